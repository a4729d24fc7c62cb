package com.brilavia.newstickersforwhatsap.di;

import com.google.firebase.database.FirebaseDatabase;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class FirebaseDatabaseProvider extends Lambda<FirebaseDatabase> implements Function2<Scope, DefinitionParameters, FirebaseDatabase> {
    public static final FirebaseDatabaseProvider INSTANCE = new FirebaseDatabaseProvider();

    FirebaseDatabaseProvider() {
        super(2);
    }

    @Override
    public final FirebaseDatabase invoke(Scope scope, DefinitionParameters it) {
        // Runs once per container as a single, so setPersistenceEnabled(true) is applied before any consumer receives
        // the database.
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        database.setPersistenceEnabled(true);
        return database;
    }
}

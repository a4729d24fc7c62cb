/*
 * Supplies the FirebaseAuth single by returning the default Firebase app's shared FirebaseAuth
 * instance.
 */
package com.brilavia.newstickersforwhatsap.di;

import com.google.firebase.auth.FirebaseAuth;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class FirebaseAuthProvider extends Lambda<FirebaseAuth> implements Function2<Scope, DefinitionParameters, FirebaseAuth> {
    public static final FirebaseAuthProvider INSTANCE = new FirebaseAuthProvider();

    FirebaseAuthProvider() {
        super(2);
    }

    @Override
    public final FirebaseAuth invoke(Scope scope, DefinitionParameters it) {
        // The default Firebase app must be initialized before the first FirebaseAuth lookup.
        return FirebaseAuth.getInstance();
    }
}

/*
 * Builds the AdSettingsRepository single from five other definitions fetched from the same scope.
 * Koin calls invoke with the resolving scope and the lookup parameters. Each scope.get finds its
 * definition by class with no name; for a single it returns the cached instance, or creates it at
 * that moment.
 */
package com.brilavia.newstickersforwhatsap.di;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.brilavia.newstickersforwhatsap.settings.AdSettingsRepository;
import com.brilavia.newstickersforwhatsap.utility.StickerPackDownloader;

import com.tinydb.TinyDB;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class AppRepositoryFactory extends Lambda<AdSettingsRepository> implements Function2<Scope, DefinitionParameters, AdSettingsRepository> {
    public static final AppRepositoryFactory INSTANCE = new AppRepositoryFactory();

    AppRepositoryFactory() {
        // Arity 2 matches invoke's Scope and DefinitionParameters arguments.
        super(2);
    }

    @Override
    public final AdSettingsRepository invoke(Scope scope, DefinitionParameters it) {
        // Argument order is FirebaseRemoteConfig, FirebaseAuth, FirebaseDatabase, TinyDB, StickerPackDownloader; building the
        // repository first creates any of these singles not yet built.
        return new AdSettingsRepository(scope.get(Reflection.getOrCreateKotlinClass(FirebaseRemoteConfig.class), null, null), scope.get(Reflection.getOrCreateKotlinClass(FirebaseAuth.class), null, null), scope.get(Reflection.getOrCreateKotlinClass(FirebaseDatabase.class), null, null), scope.get(Reflection.getOrCreateKotlinClass(TinyDB.class), null, null), scope.get(Reflection.getOrCreateKotlinClass(StickerPackDownloader.class), null, null));
    }
}

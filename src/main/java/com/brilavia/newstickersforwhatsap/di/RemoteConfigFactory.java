/*
 * Provides the FirebaseRemoteConfig single by asking RemoteConfigManager for its remote config
 * object instead of building one here.
 */
package com.brilavia.newstickersforwhatsap.di;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.brilavia.newstickersforwhatsap.utility.RemoteConfigManager;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class RemoteConfigFactory extends Lambda<FirebaseRemoteConfig> implements Function2<Scope, DefinitionParameters, FirebaseRemoteConfig> {
    public static final RemoteConfigFactory INSTANCE = new RemoteConfigFactory();

    RemoteConfigFactory() {
        super(2);
    }

    @Override
    public final FirebaseRemoteConfig invoke(Scope scope, DefinitionParameters it) {
        // Called once for the single. Koin caches the returned object, so consumers keep it even
        // if getRemoteConfig later returns something else.
        return RemoteConfigManager.INSTANCE.getRemoteConfig();
    }
}

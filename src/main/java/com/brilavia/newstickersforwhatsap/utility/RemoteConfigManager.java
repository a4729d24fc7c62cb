/*
 * Sets up the Firebase Remote Config singleton each time getRemoteConfig is called. It applies a
 * one-hour minimum fetch interval and sets a default for the ad settings key: a RemoteAdValues
 * object with every flag false, serialized to JSON by Gson. Neither async setter is awaited before
 * the instance is returned.
 */
package com.brilavia.newstickersforwhatsap.utility;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import java.util.Map;

public final class RemoteConfigManager {

    public static final RemoteConfigManager INSTANCE = new RemoteConfigManager();

    private RemoteConfigManager() {
    }



    public final FirebaseRemoteConfig getRemoteConfig() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

        // 3600 seconds, so fetches made within an hour of the last one are served from cached
        // values.
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600L).build();

        remoteConfig.setConfigSettingsAsync(settings);

        // Defaults for the ad settings key
        Map defaults = MapsKt.mapOf(TuplesKt.to("wa_stickers_ad_settings", new Gson().toJson(new RemoteAdValues(false,false,false,false,false,false,false,false,false,false,false))));
        // Callers see this default until a fetched value is activated.
        remoteConfig.setDefaultsAsync(defaults);
        return remoteConfig;
    }

}

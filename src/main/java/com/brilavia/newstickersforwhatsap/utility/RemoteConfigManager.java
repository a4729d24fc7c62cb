package com.brilavia.newstickersforwhatsap.utility;

import com.google.firebase.remoteconfig.k_2;
import com.google.firebase.remoteconfig.p;

import i.s;
import i.z.z;

import java.util.Map;

public final class RemoteConfigManager {

    public static final RemoteConfigManager INSTANCE = new RemoteConfigManager();

    private RemoteConfigManager() {
    }



    /**
     * Each call applies the settings and defaults to the same shared instance again.
     */
    public final k_2 getRemoteConfig() {
        k_2 remoteConfig;
        remoteConfig  = k_2.d();

        p build = new p.b().d(3600L).c();

        remoteConfig.o(build);

        // Defaults for the ad settings key
        Map defaults = z.b(s.a("wa_stickers_ad_settings", new f.b.d.e_2().r(new RemoteAdValues(false,false,false,false,false,false,false,false,false,false,false,2047,null))));
        // Until a fetch supplies the key, reads of it return this serialized object with every
        // flag false.
        remoteConfig.p(defaults);
        return remoteConfig;
    }

}

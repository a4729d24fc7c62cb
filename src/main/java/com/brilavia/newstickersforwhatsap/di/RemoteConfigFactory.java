package com.brilavia.newstickersforwhatsap.di;

import com.google.firebase.remoteconfig.k_2;
import com.brilavia.newstickersforwhatsap.utility.RemoteConfigManager;

import i.e0.c.p;
import i.e0.d.j_2;

final class RemoteConfigFactory extends j_2<k_2> implements p<l.b.c.m.a, l.b.c.j.a, k_2> {
    public static final RemoteConfigFactory INSTANCE = new RemoteConfigFactory();

    RemoteConfigFactory() {
        super(2);
    }

    @Override
    public final k_2 m(l.b.c.m.a $this$single, l.b.c.j.a it) {
        // The container keeps whatever getRemoteConfig returns on the first request and reuses it
        // afterwards.
        return RemoteConfigManager.INSTANCE.getRemoteConfig();
    }
}

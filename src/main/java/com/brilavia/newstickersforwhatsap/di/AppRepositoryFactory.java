package com.brilavia.newstickersforwhatsap.di;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.g_2;
import com.google.firebase.remoteconfig.k_2;
import com.brilavia.newstickersforwhatsap.settings.AdSettingsRepository;
import com.brilavia.newstickersforwhatsap.utility.StickerPackDownloader;

import f.d.a.e.b;

import i.e0.c.p;
import i.e0.d.j_2;
import i.e0.d.q;

/**
 * Single: one repository shared by all five view models.
 */
final class AppRepositoryFactory extends j_2<AdSettingsRepository> implements p<l.b.c.m.a, l.b.c.j.a, AdSettingsRepository> {
    public static final AppRepositoryFactory INSTANCE = new AppRepositoryFactory();

    AppRepositoryFactory() {
        super(2);
    }

    @Override
    public final AdSettingsRepository m(l.b.c.m.a $this$single, l.b.c.j.a it) {
        // Argument order is k_2, FirebaseAuth, g_2, b, StickerPackDownloader; building the
        // repository first creates any of these singles not yet built.
        return new AdSettingsRepository($this$single.g(q.a(k_2.class), null, null), $this$single.g(q.a(FirebaseAuth.class), null, null), $this$single.g(q.a(g_2.class), null, null), $this$single.g(q.a(b.class), null, null), $this$single.g(q.a(StickerPackDownloader.class), null, null));
    }
}

package com.brilavia.newstickersforwhatsap.di;

import android.content.Context;

import com.brilavia.newstickersforwhatsap.utility.StickerPackDownloader;

import i.e0.c.p;
import i.e0.d.j_2;
import i.e0.d.q;

final class SharedPrefsHelperFactory extends j_2<StickerPackDownloader> implements p<l.b.c.m.a, l.b.c.j.a, StickerPackDownloader> {
    public static final SharedPrefsHelperFactory INSTANCE = new SharedPrefsHelperFactory();

    SharedPrefsHelperFactory() {
        super(2);
    }

    @Override
    public final StickerPackDownloader m(l.b.c.m.a $this$single, l.b.c.j.a it) {
        // Builds a StickerPackDownloader from the container's Context; as with
        // ContextHelperFactory, another module must provide that Context.
        return new StickerPackDownloader($this$single.g(q.a(Context.class), null, null));
    }
}

package com.brilavia.newstickersforwhatsap.di;

import android.content.Context;

import f.d.a.e.b;

import i.e0.c.p;
import i.e0.d.j_2;
import i.e0.d.q;

final class ContextHelperFactory extends j_2<b> implements p<l.b.c.m.a, l.b.c.j.a, b> {
    public static final ContextHelperFactory INSTANCE = new ContextHelperFactory();

    ContextHelperFactory() {
        super(2);
    }

    @Override
    public final b m(l.b.c.m.a $this$single, l.b.c.j.a it) {
        // Context is not defined in AppModuleDefinition; another loaded module must supply it, or
        // this lookup fails.
        return new b($this$single.g(q.a(Context.class), null, null));
    }
}

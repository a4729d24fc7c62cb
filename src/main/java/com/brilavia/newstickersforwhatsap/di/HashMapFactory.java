package com.brilavia.newstickersforwhatsap.di;

import i.e0.c.p;
import i.e0.d.j_2;

import java.util.HashMap;

final class HashMapFactory extends j_2<HashMap<Integer, Integer>> implements p<l.b.c.m.a, l.b.c.j.a, HashMap<Integer, Integer>> {
    public static final HashMapFactory INSTANCE = new HashMapFactory();

    HashMapFactory() {
        super(2);
    }

    @Override
    public final HashMap<Integer, Integer> m(l.b.c.m.a $this$single, l.b.c.j.a it) {
        // A new empty map, but as a single it is created once and then shared.
        return new HashMap<Integer, Integer>();
    }
}

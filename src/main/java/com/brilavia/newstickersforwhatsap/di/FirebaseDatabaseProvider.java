package com.brilavia.newstickersforwhatsap.di;

import com.google.firebase.database.g_2;

import i.e0.c.p;
import i.e0.d.j_2;

final class FirebaseDatabaseProvider extends j_2<g_2> implements p<l.b.c.m.a, l.b.c.j.a, g_2> {
    public static final FirebaseDatabaseProvider INSTANCE = new FirebaseDatabaseProvider();

    FirebaseDatabaseProvider() {
        super(2);
    }

    @Override
    public final g_2 m(l.b.c.m.a $this$single, l.b.c.j.a it) {
        // Runs once per container as a single, so h(true) is applied before any consumer receives
        // the database.
        g_2 database = g_2.c();
        database.h(true);
        return database;
    }
}

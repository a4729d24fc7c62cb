package com.brilavia.newstickersforwhatsap.di;

import com.google.firebase.auth.FirebaseAuth;

import i.e0.c.p;
import i.e0.d.j_2;

final class FirebaseAuthProvider extends j_2<FirebaseAuth> implements p<l.b.c.m.a, l.b.c.j.a, FirebaseAuth> {
    public static final FirebaseAuthProvider INSTANCE = new FirebaseAuthProvider();

    FirebaseAuthProvider() {
        super(2);
    }

    @Override
    public final FirebaseAuth m(l.b.c.m.a $this$single, l.b.c.j.a it) {
        // Registered as a single, so the container keeps the first instance returned here.
        return FirebaseAuth.getInstance();
    }
}

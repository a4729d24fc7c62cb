/*
 * Attaches a caller's ValueEventListener to the "release" child of the database root through one
 * shared instance. It keeps no reference to the listener, so detaching it is up to the caller.
 */
package com.brilavia.newstickersforwhatsap.database;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import kotlin.jvm.internal.Intrinsics;

public final class ReleaseDatabaseHelper {
    public static final ReleaseDatabaseHelper instance = new ReleaseDatabaseHelper();

    private ReleaseDatabaseHelper() {
    }

    public final void attachReleaseListener(FirebaseDatabase firebaseDatabase, ValueEventListener valueEventListener) {
        Intrinsics.checkNotNullParameter(firebaseDatabase, "firebaseDatabase");
        Intrinsics.checkNotNullParameter(valueEventListener, "valueEventListener");
        DatabaseReference releaseRef = firebaseDatabase.getReference().child("release");
        Intrinsics.checkNotNullExpressionValue(releaseRef, "firebaseDatabase.reference.child(\"release\")");
        // addValueEventListener keeps the listener registered, so it fires with the current data
        // and again on each change.
        releaseRef.addValueEventListener(valueEventListener);
    }
}

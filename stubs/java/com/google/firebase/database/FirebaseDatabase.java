// Stand-in for Firebase Realtime Database (not served here): the tree is one JSON document, read
// from the file or URL that the system property firebase.database.url names.
package com.google.firebase.database;

public class FirebaseDatabase {
    public static FirebaseDatabase getInstance() {
        return new FirebaseDatabase();
    }

    public void setPersistenceEnabled(boolean enabled) {
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new String[0]);
    }
}

// Stand-in for Firebase Realtime Database (not served here): a path into the tree. A listener gets
// the snapshot at that path on the main thread, or onCancelled when the document can't be read.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class DatabaseReference {
    private final String[] path;

    DatabaseReference(String[] path) {
        this.path = path;
    }

    public DatabaseReference child(String name) {
        String[] longer = Arrays.copyOf(path, path.length + 1);
        longer[path.length] = name;
        return new DatabaseReference(longer);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        String source = System.getProperty("firebase.database.url");
        try (InputStream in = source.contains("://") ? new URL(source).openStream() : new FileInputStream(source)) {
            DataSnapshot snapshot = new DataSnapshot(new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)));
            for (String name : path) {
                snapshot = snapshot.child(name);
            }
            DataSnapshot delivered = snapshot;
            main.post(() -> listener.onDataChange(delivered));
        } catch (Exception e) {
            main.post(() -> listener.onCancelled(new DatabaseError()));
        }
        return listener;
    }
}

package com.google.firebase.database;

import java.util.HashMap;
import java.util.Map;

/**
 * Small working replacement for the Firebase Realtime Database client, which is not served here:
 * an in-memory store of values by path, with no server.
 */
public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    final Map<String, Object> values = new HashMap<>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }
}

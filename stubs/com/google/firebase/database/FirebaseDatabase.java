package com.google.firebase.database;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Small working replacement for the Firebase Realtime Database client, which is not served here:
 * an in-memory store of values by path, and the listeners added and not yet removed, with no
 * server.
 */
public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    final Map<String, Object> values = new HashMap<>();
    final Set<ValueEventListener> listeners = new HashSet<>();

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

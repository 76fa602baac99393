package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

/**
 * Replacement for the Realtime Database client: a path in the in-memory store of FirebaseDatabase.
 */
public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /**
     * Delivers the value now stored at this path to the listener, on the main thread, unless it
     * has been removed by then.
     */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        final Object value = database.values.get(path);
        database.listeners.add(listener);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (database.listeners.contains(listener)) {
                    listener.onDataChange(new DataSnapshot(value));
                }
            }
        });
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.listeners.remove(listener);
    }
}

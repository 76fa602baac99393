package com.google.firebase.database;

/**
 * Replacement for the Realtime Database client: told the value at a path.
 */
public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError error);
}

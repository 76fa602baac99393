package com.google.firebase.database;

/**
 * Replacement for the Realtime Database client: a failed read, which the in-memory store never has.
 */
public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public RuntimeException toException() {
        return new RuntimeException(message);
    }
}

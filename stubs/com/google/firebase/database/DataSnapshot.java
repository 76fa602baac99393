package com.google.firebase.database;

/**
 * Replacement for the Realtime Database client: the value read at a path, null when none is stored.
 */
public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public <T> T getValue(Class<T> valueType) {
        return valueType.cast(value);
    }
}

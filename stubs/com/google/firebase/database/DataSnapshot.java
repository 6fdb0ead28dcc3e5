// Part of the in-memory replacement of the Firebase Realtime Database (see FirebaseDatabase): the
// value read at a path, or null where nothing is stored.
package com.google.firebase.database;

import com.google.gson.JsonElement;

public class DataSnapshot {
    private final FirebaseDatabase database;
    private final JsonElement value;

    DataSnapshot(FirebaseDatabase database, JsonElement value) {
        this.database = database;
        this.value = value;
    }

    public <T> T getValue(Class<T> valueType) {
        // Gson maps fields here, while the SDK also uses getters.
        return value == null ? null : database.gson.fromJson(value, valueType);
    }
}

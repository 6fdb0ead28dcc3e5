// A small in-memory replacement of the Firebase Realtime Database, whose SDK and server are not
// served here: values are kept by path for the life of the process, read back as snapshots, and
// objects are mapped to and from JSON trees by Gson.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    final Gson gson = new Gson();
    final Map<String, JsonElement> values = new ConcurrentHashMap<>();

    /**
     * Needs no initialized FirebaseApp here, unlike the SDK, which throws without one.
     */
    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }
}

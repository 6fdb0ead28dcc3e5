// Part of the in-memory replacement of the Firebase Realtime Database (see FirebaseDatabase): a
// path in it. Reads answer on the main thread after the call returns, as the server's would.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /**
     * Writes at once, with the path as one flat key, unlike the SDK's asynchronous nested tree.
     */
    public void setValue(Object value) {
        if (value == null) {
            database.values.remove(path);
        } else {
            database.values.put(path, database.gson.toJsonTree(value));
        }
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(new DataSnapshot(database, database.values.get(path)));
            }
        });
    }
}

// Part of the in-memory replacement of the Firebase Realtime Database (see FirebaseDatabase): a
// failed read. The in-memory store has no failure of its own to report.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    public DatabaseError(String message) {
        this.message = message;
    }

    public Exception toException() {
        return new RuntimeException(message);
    }
}

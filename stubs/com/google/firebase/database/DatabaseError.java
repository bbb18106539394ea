// Stand-in for DatabaseError of the Firebase Realtime Database SDK (not served): why the data file could
// not be read.
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

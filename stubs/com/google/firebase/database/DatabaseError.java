/*
 * Local stand-in for Firebase's DatabaseError.
 */
package com.google.firebase.database;

/**
 * Carries only a message; Firebase's DatabaseError also has a code.
 */
public class DatabaseError {
    private final String mMessage;

    DatabaseError(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }

    public DatabaseException toException() {
        return new DatabaseException(mMessage);
    }
}

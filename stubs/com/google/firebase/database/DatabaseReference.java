/*
 * Local stand-in for Firebase's DatabaseReference: a path ('/'-separated keys) into the JSON
 * document of FirebaseDatabase.
 */
package com.google.firebase.database;

public class DatabaseReference extends Query {

    DatabaseReference(String path) {
        super(path, 0);
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(mPath + "/" + path);
    }
}

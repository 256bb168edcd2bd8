// Stand-in for the Firebase Realtime Database client, which no registry here serves. It keeps
// the database in a local properties file: see DatabaseReference.
package com.google.firebase.database;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /**
     * Needs no FirebaseApp initialisation, unlike Firebase's getInstance.
     */
    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /** The root of the database. */
    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }
}

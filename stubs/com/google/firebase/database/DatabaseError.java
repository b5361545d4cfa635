package com.google.firebase.database;

/** Stand-in for Firebase's DatabaseError: a read that failed. */
public class DatabaseError {
}

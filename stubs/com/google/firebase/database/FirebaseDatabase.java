package com.google.firebase.database;

import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;

/**
 * Stand-in for the Firebase Realtime Database client: the server's data is the JSON file, laid
 * out like a Firebase export, that the system property firebase.database names (none: empty).
 */
public class FirebaseDatabase {

    private static final String TAG = "FirebaseDatabase";
    private static FirebaseDatabase instance;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(null, null);
    }

    /**
     * Only logs here; the real client opens its connection.
     */
    public void goOnline() {
        Log.i(TAG, "online");
    }

    public void goOffline() {
        Log.i(TAG, "offline");
    }

    /** The server's current data, read afresh on each call. */
    static JSONObject read() {
        String file = System.getProperty("firebase.database");
        try {
            return file == null || !Files.exists(Paths.get(file)) ? new JSONObject()
                    : new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read database " + file, e);
        }
    }
}

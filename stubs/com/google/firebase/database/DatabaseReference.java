package com.google.firebase.database;

import android.util.Log;

import org.json.JSONObject;

/** Stand-in for a Firebase Realtime Database reference: a path in the stand-in's JSON data. */
public class DatabaseReference {

    private final DatabaseReference parent;
    private final String key;

    DatabaseReference(DatabaseReference parent, String key) {
        this.parent = parent;
        this.key = key;
    }

    public DatabaseReference child(String path) {
        DatabaseReference ref = this;
        for (String name : path.split("/")) {
            ref = new DatabaseReference(ref, name);
        }
        return ref;
    }

    public String getKey() {
        return key;
    }

    public void keepSynced(boolean keepSynced) {
        Log.i("FirebaseDatabase", "keepSynced " + keepSynced + " " + this);
    }

    /** This path's value in the server's current data; null where there is none. */
    public Object value() {
        Object parentValue = parent == null ? FirebaseDatabase.read() : parent.value();
        return parent == null ? parentValue
                : parentValue instanceof JSONObject ? ((JSONObject) parentValue).opt(key) : null;
    }

    @Override
    public String toString() {
        return parent == null ? "" : parent + "/" + key;
    }
}

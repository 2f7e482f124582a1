/*
 * Local stand-in for Firebase's Query: reads the node at a path of the JSON document named by
 * the system property "firebase.database.file", fresh on each request, and reports it on the
 * main thread after the call returns.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

public class Query {
    protected final String mPath;
    private final int mLimitToLast;

    Query(String path, int limitToLast) {
        mPath = path;
        mLimitToLast = limitToLast;
    }

    /** Keeps only the last {@code limit} children in key order. */
    public Query limitToLast(int limit) {
        // A limit of zero or less is kept and means no limit in read, where Firebase throws
        // IllegalArgumentException.
        return new Query(mPath, limit);
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                DataSnapshot snapshot;
                try {
                    snapshot = read();
                } catch (Exception e) {
                    listener.onCancelled(new DatabaseError("Can not read the database: " + e));
                    return;
                }
                listener.onDataChange(snapshot);
            }
        });
    }

    private DataSnapshot read() throws Exception {
        JsonElement node;
        Reader reader = new InputStreamReader(new FileInputStream(System.getProperty("firebase.database.file")), "UTF-8");
        try {
            node = new JsonParser().parse(reader);
        } finally {
            reader.close();
        }
        String key = null;
        for (String part : mPath.split("/")) {
            if (!part.isEmpty()) {
                key = part;
                node = DataSnapshot.child(node, part);
            }
        }
        DataSnapshot snapshot = new DataSnapshot(key, node);
        if (mLimitToLast > 0 && node != null && (node.isJsonObject() || node.isJsonArray())) {
            List<DataSnapshot> children = snapshot.childList();
            JsonObject limited = new JsonObject();
            for (DataSnapshot child : children.subList(Math.max(0, children.size() - mLimitToLast), children.size())) {
                limited.add(child.getKey(), child.mNode);
            }
            snapshot = new DataSnapshot(key, limited);
        }
        return snapshot;
    }
}

// Stand-in for DatabaseReference of the Firebase Realtime Database SDK (not served): a node of the JSON file
// that FirebaseDatabase reads. A child listener gets each child of the node through onChildAdded, in file
// order, on the main thread; a listener removed before then gets nothing more.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DatabaseReference {

    private final String path;
    private final List<ChildEventListener> listeners = new ArrayList<>();

    DatabaseReference(String path) {
        this.path = path;
    }

    public ChildEventListener addChildEventListener(final ChildEventListener listener) {
        listeners.add(listener);
        Handler main = new Handler(Looper.getMainLooper());
        JSONObject node;
        try {
            // The file is read on the calling thread, unlike the SDK.
            node = FirebaseDatabase.read(path);
        } catch (Exception e) {
            final DatabaseError error = new DatabaseError(e.toString());
            main.post(() -> {
                if (listeners.contains(listener)) listener.onCancelled(error);
            });
            return listener;
        }
        if (node == null) return listener;
        String previous = null;
        for (Iterator<String> keys = node.keys(); keys.hasNext(); ) {
            final String key = keys.next();
            final DataSnapshot child = new DataSnapshot(key, node.opt(key));
            final String before = previous;
            main.post(() -> {
                if (listeners.contains(listener)) listener.onChildAdded(child, before);
            });
            previous = key;
        }
        return listener;
    }

    public void removeEventListener(ChildEventListener listener) {
        listeners.remove(listener);
    }
}

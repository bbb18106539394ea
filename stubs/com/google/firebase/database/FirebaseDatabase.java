// Stand-in for FirebaseDatabase of the Firebase Realtime Database SDK (com.google.firebase:firebase-database),
// which is not served and whose server can't be had: only the members the app calls. The server's tree is a
// JSON file named by the string resource "firebase_database_file": a path inside the app's assets, or an
// absolute file path.
package com.google.firebase.database;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /** The file is the only copy, so there is nothing to persist. */
    public void setPersistenceEnabled(boolean enabled) {
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }

    /** Reads the file and returns the node at path, or null when the path names no object. */
    static JSONObject read(String path) throws IOException, JSONException {
        Context context = FirebaseApp.getInstance().getApplicationContext();
        String file = context.getString(context.getResources()
                .getIdentifier("firebase_database_file", "string", context.getPackageName()));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = file.startsWith("/") ? new FileInputStream(file) : context.getAssets().open(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        }
        Object node = new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
        for (String part : path.split("/")) {
            if (!part.isEmpty() && node instanceof JSONObject) node = ((JSONObject) node).opt(part);
        }
        return node instanceof JSONObject ? (JSONObject) node : null;
    }
}

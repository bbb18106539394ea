// Stand-in for ChildEventListener of the Firebase Realtime Database SDK (not served). The JSON file never
// changes while the app runs, so only onChildAdded and onCancelled are ever called.
package com.google.firebase.database;

public interface ChildEventListener {

    void onChildAdded(DataSnapshot snapshot, String previousChildName);

    void onChildChanged(DataSnapshot snapshot, String previousChildName);

    void onChildRemoved(DataSnapshot snapshot);

    void onChildMoved(DataSnapshot snapshot, String previousChildName);

    void onCancelled(DatabaseError error);
}

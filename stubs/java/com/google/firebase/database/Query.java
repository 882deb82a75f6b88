// Stand-in for firebase-database (not served by any registry): a location with optional ordering/filter;
// listeners added here get the current data and every later change, on the main looper.
package com.google.firebase.database;

public class Query {
    final FirebaseDatabase db;
    final String path;
    final String orderBy;
    final Double start;

    Query(FirebaseDatabase db, String path, String orderBy, Double start) {
        this.db = db;
        this.path = path;
        this.orderBy = orderBy;
        this.start = start;
    }

    /**
     * Repeating orderByChild or startAt replaces the earlier call; Firebase throws
     * IllegalArgumentException.
     */
    public Query orderByChild(String path) { return new Query(db, this.path, path, start); }

    public Query startAt(double value) { return new Query(db, path, orderBy, value); }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        db.register(this, listener);
        return listener;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.register(this, listener);
        return listener;
    }

    /** As in Firebase, removing from a plain reference also removes the listener from queries at that location. */
    public void removeEventListener(ChildEventListener listener) { db.unregister(this, listener); }

    public void removeEventListener(ValueEventListener listener) { db.unregister(this, listener); }

    public DatabaseReference getRef() { return new DatabaseReference(db, path); }

    boolean isDefault() { return orderBy == null && start == null; }
}

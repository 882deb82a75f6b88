// Stand-in for firebase-database (not served by any registry): a location in the in-memory database; writes
// through it (from the app or from an in-JVM server stand-in) reach the listeners of every affected location.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class DatabaseReference extends Query {
    DatabaseReference(FirebaseDatabase db, String path) { super(db, path, null, null); }

    public DatabaseReference child(String pathString) { return new DatabaseReference(db, FirebaseDatabase.join(path, pathString)); }

    public String getKey() { return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1); }

    /**
     * Returns an already finished task; Firebase finishes it only once the server accepts the
     * write.
     */
    public Task<Void> setValue(Object value) {
        db.write(Collections.singletonMap(path, value));
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() { return setValue(null); }

    /** Writes each relative path of the map at once (a null value deletes). */
    public Task<Void> updateChildren(Map<String, Object> update) {
        Map<String, Object> writes = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : update.entrySet()) writes.put(FirebaseDatabase.join(path, e.getKey()), e.getValue());
        db.write(writes);
        return Tasks.forResult(null);
    }

    @Override
    public String toString() { return "stub-db:/" + path; }
}

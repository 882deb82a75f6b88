// Stand-in for firebase-database (not served by any registry): an immutable copy of the data at a location;
// getValue(Class) maps the plain tree (Map/Long/Double/String/Boolean) onto a class the way Gson does.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() { return key; }

    public boolean exists() { return value != null; }

    /**
     * Array-like data stays a Map keyed "0", "1", ..., while real Firebase returns a List for such
     * data.
     */
    public Object getValue() { return value; }

    public <T> T getValue(Class<T> valueType) {
        return value == null ? null : FirebaseDatabase.GSON.fromJson(FirebaseDatabase.GSON.toJsonTree(value), valueType);
    }

    public DataSnapshot child(String path) {
        Object v = value;
        List<String> segs = FirebaseDatabase.segments(path);
        for (String s : segs) v = v instanceof Map ? ((Map<?, ?>) v).get(s) : null;
        return new DataSnapshot(segs.isEmpty() ? key : segs.get(segs.size() - 1), v);
    }

    public long getChildrenCount() { return value instanceof Map ? ((Map<?, ?>) value).size() : 0; }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> list = new ArrayList<>();
        if (value instanceof Map)
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) list.add(new DataSnapshot((String) e.getKey(), e.getValue()));
        return list;
    }

    @Override
    public String toString() { return "DataSnapshot { key = " + key + ", value = " + value + " }"; }
}

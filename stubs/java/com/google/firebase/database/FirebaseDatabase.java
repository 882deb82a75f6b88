// Stand-in for firebase-database (not served by any registry): the Realtime Database as an in-memory tree per
// FirebaseApp (plain Map/Long/Double/String/Boolean values, Gson-mapped). Any in-JVM component may write to it,
// e.g. FirebaseDatabase.getInstance(app).getReference(path).setValue(map); listeners get events on the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FirebaseDatabase {
    /** Field "mFooBar" or "fooBar" maps to key "fooBar" (bean-style names, as Firebase's mapper uses); @SerializedName wins. */
    static final Gson GSON = new GsonBuilder().setFieldNamingStrategy(f -> {
        String n = f.getName();
        return n.length() > 1 && n.charAt(0) == 'm' && Character.isUpperCase(n.charAt(1)) ? Character.toLowerCase(n.charAt(1)) + n.substring(2) : n;
    }).create();
    private static final Map<String, FirebaseDatabase> INSTANCES = new HashMap<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Registration> registrations = new ArrayList<>();
    private Object root;

    public static synchronized FirebaseDatabase getInstance(FirebaseApp app) {
        FirebaseDatabase db = INSTANCES.get(app.getName());
        if (db == null) INSTANCES.put(app.getName(), db = new FirebaseDatabase());
        return db;
    }

    public DatabaseReference getReference() { return new DatabaseReference(this, ""); }

    public DatabaseReference getReference(String path) { return new DatabaseReference(this, join("", path)); }

    static List<String> segments(String path) {
        List<String> segs = new ArrayList<>(Arrays.asList(path == null ? new String[0] : path.split("/")));
        segs.removeAll(Collections.singleton(""));
        return segs;
    }

    static String join(String base, String path) {
        List<String> segs = segments(base);
        segs.addAll(segments(path));
        return String.join("/", segs);
    }

    /**
     * Keys are not checked for the characters Firebase forbids (".", "#", "$", "[", "]"), so
     * writes that Firebase rejects with DatabaseException succeed here.
     */
    synchronized void write(Map<String, Object> writes) {
        for (Map.Entry<String, Object> w : writes.entrySet())
            root = put(root, segments(w.getKey()), 0, plain(GSON.toJsonTree(w.getValue())));
        for (Registration r : registrations) r.refresh();
    }

    synchronized void register(Query query, Object listener) {
        Registration r = new Registration(query, listener);
        registrations.add(r);
        r.refresh();
    }

    synchronized void unregister(Query query, Object listener) {
        registrations.removeIf(r -> r.listener == listener && r.query.path.equals(query.path)
                && (query.isDefault() || (Objects.equals(r.query.orderBy, query.orderBy) && Objects.equals(r.query.start, query.start))));
    }

    private synchronized boolean isActive(Registration r) { return registrations.contains(r); }

    /** Copies the maps along the path, so snapshots handed out earlier never change. */
    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> segs, int i, Object value) {
        if (i == segs.size()) return value;
        Map<String, Object> m = node instanceof Map ? new LinkedHashMap<>((Map<String, Object>) node) : new LinkedHashMap<>();
        Object child = put(m.get(segs.get(i)), segs, i + 1, value);
        if (child == null) m.remove(segs.get(i));
        else m.put(segs.get(i), child);
        return m.isEmpty() ? null : m;
    }

    private static Object get(Object node, String path) {
        for (String s : segments(path)) node = node instanceof Map ? ((Map<?, ?>) node).get(s) : null;
        return node;
    }

    /** Json tree -> plain values: integral numbers become Long, arrays become maps keyed "0", "1", ...; empty maps vanish. */
    private static Object plain(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isBoolean()) return p.getAsBoolean();
            if (p.isString()) return p.getAsString();
            BigDecimal d = p.getAsBigDecimal();
            try { return d.longValueExact(); } catch (ArithmeticException x) { return d.doubleValue(); }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        if (e.isJsonArray()) {
            for (int i = 0; i < e.getAsJsonArray().size(); i++) {
                Object v = plain(e.getAsJsonArray().get(i));
                if (v != null) m.put(String.valueOf(i), v);
            }
        } else {
            for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) {
                Object v = plain(c.getValue());
                if (v != null) m.put(c.getKey(), v);
            }
        }
        return m.isEmpty() ? null : m;
    }

    /** Firebase ordering: null < false < true < numbers < strings < objects. */
    private static int compareValues(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        if (ra == 3) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        return ra == 4 ? ((String) a).compareTo((String) b) : 0;
    }

    private static int rank(Object v) {
        return v == null ? 0 : v instanceof Boolean ? ((Boolean) v ? 2 : 1) : v instanceof Number ? 3 : v instanceof String ? 4 : 5;
    }

    /** Keys that are 32-bit integers come first, numerically; then the rest as strings. */
    private static int compareKeys(String a, String b) {
        boolean ia = a.matches("-?\\d{1,9}"), ib = b.matches("-?\\d{1,9}");
        return ia && ib ? Integer.compare(Integer.parseInt(a), Integer.parseInt(b)) : ia ? -1 : ib ? 1 : a.compareTo(b);
    }

    /** The children of node that the query selects, in query order. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> children(Query q, Object node) {
        List<Map.Entry<String, Object>> list = new ArrayList<>();
        if (node instanceof Map)
            for (Map.Entry<String, Object> e : ((Map<String, Object>) node).entrySet())
                if (q.start == null || compareValues(orderValue(q, e), q.start) >= 0) list.add(e);
        list.sort((a, b) -> {
            int c = compareValues(orderValue(q, a), orderValue(q, b));
            return c != 0 ? c : compareKeys(a.getKey(), b.getKey());
        });
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : list) out.put(e.getKey(), e.getValue());
        return out;
    }

    private static Object orderValue(Query q, Map.Entry<String, Object> e) {
        return q.orderBy == null ? null : get(e.getValue(), q.orderBy);
    }

    private final class Registration {
        final Query query;
        final Object listener;
        boolean fired;
        Object last;

        Registration(Query query, Object listener) {
            this.query = query;
            this.listener = listener;
        }

        @SuppressWarnings("unchecked")
        void refresh() {
            Object node = get(root, query.path);
            String key = query.getRef().getKey();
            if (listener instanceof ValueEventListener) {
                // A default query hands over the stored map as is, so getChildren runs in write
                // order, while Firebase gives key order.
                Object v = query.isDefault() ? node : children(query, node);
                if (v instanceof Map && ((Map<?, ?>) v).isEmpty()) v = null;
                if (fired && Objects.equals(v, last)) return;
                fired = true;
                last = v;
                DataSnapshot s = new DataSnapshot(key, v);
                post(() -> ((ValueEventListener) listener).onDataChange(s));
                return;
            }
            // onChildMoved and onCancelled are never called in this stub, while Firebase calls
            // onChildMoved when a child's place in the query order changes, and calls onCancelled
            // when a read is denied.
            ChildEventListener l = (ChildEventListener) listener;
            Map<String, Object> old = last == null ? Collections.<String, Object>emptyMap() : (Map<String, Object>) last;
            Map<String, Object> now = children(query, node);
            for (Map.Entry<String, Object> e : old.entrySet())
                if (!now.containsKey(e.getKey())) {
                    DataSnapshot s = new DataSnapshot(e.getKey(), e.getValue());
                    post(() -> l.onChildRemoved(s));
                }
            String prev = null;
            for (Map.Entry<String, Object> e : now.entrySet()) {
                Object was = old.get(e.getKey());
                DataSnapshot s = new DataSnapshot(e.getKey(), e.getValue());
                String p = prev;
                if (was == null) post(() -> l.onChildAdded(s, p));
                else if (!was.equals(e.getValue())) post(() -> l.onChildChanged(s, p));
                prev = e.getKey();
            }
            last = now;
        }

        private void post(Runnable r) {
            mainHandler.post(() -> {
                if (isActive(this)) r.run();
            });
        }
    }
}

/*
 * Stand-in for Firebase Realtime Database: one JSON tree held in this process as nested maps,
 * ordered like the real service (integer keys first, numerically, then other keys). Writes
 * replace the value at a path; value listeners hear back on the Android main thread.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer x = intKey(a), y = intKey(b);
        if (x != null && y != null) return x.compareTo(y);
        if (x != null) return -1;
        if (y != null) return 1;
        return a.compareTo(b);
    };

    private static FirebaseDatabase instance;

    private Object root;
    private final List<Registration> registrations = new ArrayList<>();

    /**
     * Unlike the real getInstance, which throws when no default FirebaseApp is set up, this needs
     * no app and makes one shared tree on its first call.
     */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    /** Empties the tree and drops every listener, so one test starts where no other left off. */
    public static synchronized void reset() {
        // Not part of the public class; it only clears the static, so the next getInstance builds
        // a new empty tree with no registrations.
        instance = null;
    }

    /** The tree lives as long as the process does; nothing is kept on disk. */
    public void setPersistenceEnabled(boolean enabled) {
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.emptyList());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    synchronized Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return copy(node);
    }

    synchronized void write(List<String> path, Object value) {
        root = put(root, path, 0, normalize(value));
        for (Registration registration : registrations) post(registration);
    }

    synchronized void listen(List<String> path, ValueEventListener listener, boolean once) {
        Registration registration = new Registration(path, listener, once);
        if (!once) registrations.add(registration);
        post(registration);
    }

    synchronized void unlisten(List<String> path, ValueEventListener listener) {
        registrations.removeIf(registration -> registration.path.equals(path) && registration.listener == listener);
    }

    private void post(Registration registration) {
        new Handler(Looper.getMainLooper()).post(() -> deliver(registration));
    }

    private void deliver(Registration registration) {
        Object value;
        synchronized (this) {
            if (!registration.once && !registrations.contains(registration)) return;
            value = read(registration.path);
            if (registration.delivered && equal(value, registration.last)) return;
            registration.delivered = true;
            registration.last = value;
        }
        registration.listener.onDataChange(new DataSnapshot(value));
    }

    private static Object put(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) return value;
        if (!(node instanceof Map) && value == null) return node;
        @SuppressWarnings("unchecked")
        Map<String, Object> map = node instanceof Map ? (Map<String, Object>) node : new TreeMap<>(KEY_ORDER);
        String key = path.get(i);
        Object child = put(map.get(key), path, i + 1, value);
        if (child == null) map.remove(key); else map.put(key, child);
        return map.isEmpty() ? null : map;
    }

    /** Turns what a caller writes into tree values: maps, strings, booleans, longs and doubles. */
    private static Object normalize(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Double || value instanceof Float) return ((Number) value).doubleValue();
        if (value instanceof Number) return ((Number) value).longValue();
        // The real service fills in its own clock when the write reaches it; here, wherever
        // normalize meets the marker, it becomes this process's clock at the moment of the write.
        if (ServerValue.TIMESTAMP.equals(value)) return System.currentTimeMillis();
        Map<String, Object> map = new TreeMap<>(KEY_ORDER);
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                Object v = normalize(e.getValue());
                if (v != null) map.put(String.valueOf(e.getKey()), v);
            }
        } else if (value instanceof Collection) {
            int i = 0;
            for (Object item : (Collection<?>) value) {
                Object v = normalize(item);
                if (v != null) map.put(String.valueOf(i), v);
                i++;
            }
        } else {
            for (Map.Entry<String, Object> e : DataSnapshot.fieldsOf(value).entrySet()) {
                Object v = normalize(e.getValue());
                if (v != null) map.put(e.getKey(), v);
            }
        }
        return map.isEmpty() ? null : map;
    }

    private static Object copy(Object node) {
        if (!(node instanceof Map)) return node;
        Map<String, Object> map = new TreeMap<>(KEY_ORDER);
        for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) map.put((String) e.getKey(), copy(e.getValue()));
        return map;
    }

    private static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    private static Integer intKey(String key) {
        try {
            int i = Integer.parseInt(key);
            return String.valueOf(i).equals(key) ? i : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static final class Registration {
        final List<String> path;
        final ValueEventListener listener;
        final boolean once;
        boolean delivered;
        Object last;

        Registration(List<String> path, ValueEventListener listener, boolean once) {
            this.path = path;
            this.listener = listener;
            this.once = once;
        }
    }
}

/*
 * Stand-in for Firebase Realtime Database: a copy of the value at one path, taken when the
 * listener was called. getValue(Class) converts the way the real mapper does: numbers between
 * number types, maps into beans by field name (setter or field), anything else must match.
 */
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    public DataSnapshot child(String path) {
        Object node = value;
        for (String key : path.split("/")) {
            if (key.isEmpty()) continue;
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return new DataSnapshot(node);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        // Only a Map yields children here; a list value, which Firebase also iterates, yields
        // none.
        if (value instanceof Map) {
            for (Object child : ((Map<?, ?>) value).values()) children.add(new DataSnapshot(child));
        }
        return children;
    }

    public <T> T getValue(Class<T> type) {
        return convert(value, type);
    }

    @SuppressWarnings("unchecked")
    private static <T> T convert(Object value, Class<T> type) {
        if (value == null) return null;
        Class<?> boxed = box(type);
        if (boxed.isInstance(value)) return (T) value;
        if (value instanceof Number) {
            Number n = (Number) value;
            // Out-of-range numbers wrap silently through intValue, where Firebase's mapper throws
            // a DatabaseException.
            if (boxed == Integer.class) return (T) Integer.valueOf(n.intValue());
            if (boxed == Long.class) return (T) Long.valueOf(n.longValue());
            if (boxed == Double.class) return (T) Double.valueOf(n.doubleValue());
            if (boxed == Float.class) return (T) Float.valueOf(n.floatValue());
        }
        if (value instanceof Map && !boxed.getName().startsWith("java.")) return toBean((Map<?, ?>) value, type);
        // Firebase throws DatabaseException here; this stub throws a plain RuntimeException, so a
        // catch of DatabaseException misses it.
        throw new RuntimeException("Failed to convert value of type " + value.getClass().getName() + " to " + type.getName());
    }

    private static <T> T toBean(Map<?, ?> map, Class<T> type) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T bean = constructor.newInstance();
            for (Map.Entry<?, ?> e : map.entrySet()) {
                String name = (String) e.getKey();
                Method setter = setter(type, name);
                if (setter != null) {
                    setter.invoke(bean, convert(e.getValue(), setter.getParameterTypes()[0]));
                    continue;
                }
                Field field = field(type, name);
                if (field != null) field.set(bean, convert(e.getValue(), field.getType()));
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not read a " + type.getName() + " from the database", e);
        }
    }

    private static Method setter(Class<?> type, String name) {
        String setterName = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (Method method : type.getMethods()) {
            if (method.getName().equals(setterName) && method.getParameterTypes().length == 1) return method;
        }
        return null;
    }

    private static Field field(Class<?> type, String name) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equals(name) && stored(field)) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    /** A bean's stored fields by name, as a write of the bean puts them in the tree. */
    static Map<String, Object> fieldsOf(Object bean) {
        Map<String, Object> fields = new LinkedHashMap<>();
        try {
            for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (!stored(field) || fields.containsKey(field.getName())) continue;
                    field.setAccessible(true);
                    fields.put(field.getName(), field.get(bean));
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Could not write a " + bean.getClass().getName() + " to the database", e);
        }
        return fields;
    }

    /**
     * Private fields count here too; Firebase's mapper reads and writes only public fields or
     * accessors.
     */
    private static boolean stored(Field field) {
        int modifiers = field.getModifiers();
        return !field.isSynthetic() && !Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers);
    }

    private static Class<?> box(Class<?> type) {
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == boolean.class) return Boolean.class;
        return type;
    }
}

// Stand-in for DataSnapshot of the Firebase Realtime Database SDK (not served): one child of a node of the
// JSON data file. getValue maps the child's fields onto a class by name, through its setters (setK for "k")
// or public fields; fields the class lacks are skipped.
package com.google.firebase.database;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Iterator;

public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public boolean exists() {
        return value != null && value != JSONObject.NULL;
    }

    public String getKey() {
        return key;
    }

    public <T> T getValue(Class<T> type) {
        // Unlike the SDK, a plain value such as a number or string gives null here.
        if (!(value instanceof JSONObject)) return null;
        JSONObject object = (JSONObject) value;
        try {
            T result = type.getDeclaredConstructor().newInstance();
            for (Iterator<String> names = object.keys(); names.hasNext(); ) {
                String name = names.next();
                String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
                Method method = null;
                for (Method m : type.getMethods()) {
                    if (m.getName().equals(setter) && m.getParameterTypes().length == 1) method = m;
                }
                if (method != null) {
                    method.invoke(result, convert(object.get(name), method.getParameterTypes()[0]));
                } else {
                    try {
                        Field field = type.getField(name);
                        field.set(result, convert(object.get(name), field.getType()));
                    } catch (NoSuchFieldException ignored) {
                    }
                }
            }
            return result;
        } catch (Exception e) {
            // The SDK throws DatabaseException instead.
            throw new IllegalStateException("Can't convert " + key + " to " + type.getName(), e);
        }
    }

    private static Object convert(Object value, Class<?> type) {
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == int.class || type == Integer.class) return number.intValue();
            if (type == long.class || type == Long.class) return number.longValue();
            if (type == double.class || type == Double.class) return number.doubleValue();
        }
        return value;
    }
}

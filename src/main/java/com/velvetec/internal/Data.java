/*
 * Stores a worker's key-value input or output, filled through the nested Builder and read back
 * through typed getters. build copies the builder's map into a new Data, so later puts on the same
 * Builder leave earlier Data objects unchanged; the values themselves, arrays included, are shared
 * rather than copied.
 */
package com.velvetec.internal;

import java.util.HashMap;
import java.util.Map;

/**
 * Key-value input or output of a worker. Values are kept as given; a getter returns its default
 * when the key is missing or holds another type.
 */
public final class Data {

    private final Map<String, Object> values;

    Data(Map<String, Object> values) {
        this.values = new HashMap<>(values);
    }

    public Object getObject(String key) {
        return values.get(key);
    }

    public String getString(String key) {
        Object value = values.get(key);
        // Null comes back both for a missing key and for a value of another type, so a caller
        // cannot tell the two apart.
        return value instanceof String ? (String) value : null;
    }

    public String[] getStringArray(String key) {
        Object value = values.get(key);
        return value instanceof String[] ? (String[]) value : null;
    }

    public int[] getIntArray(String key) {
        Object value = values.get(key);
        return value instanceof int[] ? (int[]) value : null;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = values.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public int getInt(String key, int defaultValue) {
        Object value = values.get(key);
        // Only a boxed Integer matches: a value stored with putLong("n", 5L) makes getInt("n", 0)
        // return 0, and a missing key or a null value also gives the default.
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public long getLong(String key, long defaultValue) {
        Object value = values.get(key);
        return value instanceof Long ? (Long) value : defaultValue;
    }

    @Override
    public String toString() {
        return values.toString();
    }

    public static final class Builder {

        private final Map<String, Object> values = new HashMap<>();

        public Builder put(String key, Object value) {
            // put accepts any Object, null included; each typed put below only boxes its argument
            // and calls it.
            values.put(key, value);
            return this;
        }

        public Builder putString(String key, String value) {
            return put(key, value);
        }

        public Builder putBoolean(String key, boolean value) {
            return put(key, value);
        }

        public Builder putInt(String key, int value) {
            return put(key, value);
        }

        public Builder putLong(String key, long value) {
            return put(key, value);
        }

        public Builder putIntArray(String key, int[] value) {
            return put(key, value);
        }

        public Data build() {
            return new Data(values);
        }
    }
}

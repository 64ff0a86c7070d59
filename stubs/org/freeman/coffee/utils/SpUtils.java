package org.freeman.coffee.utils;

/**
 * Stand-in for a preference facade of the app maker's utility library (org.freeman.coffee):
 * a view of the one store kept by {@link SPUtils}.
 */
public final class SpUtils {
    private SpUtils() {
    }

    /** The stored value as text, or null when the key is absent. */
    public static String get(String key) {
        Object value = SPUtils.get(key);
        return value == null ? null : value.toString();
    }

    public static <T> T get(String key, T defValue) {
        return SPUtils.get(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return SPUtils.getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return SPUtils.getLong(key, defValue);
    }

    public static String getString(String key) {
        return SPUtils.getString(key);
    }

    public static boolean getValue(String key, boolean defValue) {
        return SPUtils.getBoolean(key, defValue);
    }

    public static void put(String key, Object value) {
        SPUtils.put(key, value);
    }

    public static void putInt(String key, int value) {
        SPUtils.putInt(key, value);
    }

    public static void putLong(String key, long value) {
        SPUtils.putLong(key, value);
    }

    public static void putValue(String key, boolean value) {
        SPUtils.putBoolean(key, value);
    }
}

package org.freeman.coffee.utils;

/**
 * Stand-in for a preference facade of the app maker's utility library (org.freeman.coffee):
 * a view of the one store kept by {@link SPUtils}.
 */
public final class PreferenceUtils {
    private PreferenceUtils() {
    }

    public static long getLong(String key, long defValue) {
        return SPUtils.getLong(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return SPUtils.getString(key, defValue);
    }

    public static void put(String key, Object value) {
        SPUtils.put(key, value);
    }

    public static void putLong(String key, long value) {
        SPUtils.putLong(key, value);
    }

    public static void putString(String key, String value) {
        SPUtils.put(key, value);
    }
}

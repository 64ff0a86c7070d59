package org.freeman.coffee.utils;

/**
 * Stand-in for a preference facade of the app maker's utility library (org.freeman.coffee):
 * a view of the one store kept by {@link SPUtils}.
 */
public final class PrefsUtils {
    private PrefsUtils() {
    }

    public static <T> T get(String key, T defValue) {
        return SPUtils.get(key, defValue);
    }

    public static boolean getBoolean(String key) {
        return SPUtils.getBoolean(key);
    }

    public static void put(String key, Object value) {
        SPUtils.put(key, value);
    }
}

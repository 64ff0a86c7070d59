package org.freeman.coffee.utils;

/**
 * Stand-in for a preference facade of the app maker's utility library (org.freeman.coffee):
 * a view of the one store kept by {@link SPUtils}.
 */
public final class PreferenceUtil {
    private PreferenceUtil() {
    }

    public static String get(String key, String defValue) {
        return SPUtils.getString(key, defValue);
    }

    public static void put(String key, Object value) {
        SPUtils.put(key, value);
    }
}

package org.freeman.coffee.utils;

/**
 * Stand-in for a preference facade of the app maker's utility library (org.freeman.coffee):
 * a view of the one store kept by {@link SPUtils}.
 */
public final class PrefUtils {
    private PrefUtils() {
    }

    public static int getInt(String key, int defValue) {
        return SPUtils.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        SPUtils.putInt(key, value);
    }
}

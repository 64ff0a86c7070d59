package org.freeman.coffee.utils;

/**
 * Stand-in for the config reader of the app maker's utility library (org.freeman.coffee):
 * a view of the one preference store kept by {@link SPUtils}, where the config parsers write.
 */
public final class ConfigUtils {
    private ConfigUtils() {
    }

    public static String getString(String key, String defValue) {
        return SPUtils.getString(key, defValue);
    }
}

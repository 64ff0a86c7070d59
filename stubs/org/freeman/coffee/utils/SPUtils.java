package org.freeman.coffee.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the preference helper of the app maker's utility library (org.freeman.coffee).
 * It holds the one SharedPreferences store that every preference facade of this library reads
 * and writes (SPUtils, SpUtils, PrefsUtils, PrefUtils, PreferenceUtil, PreferenceUtils,
 * ConfigUtils), because the app writes a key through one facade and reads it through another.
 * The application context is taken here and nowhere else: from {@link #init(Context)}, which the
 * Application calls first in onCreate, or, when something runs before that, from the framework's
 * current Application (ActivityThread.currentApplication()). Values are stored by their runtime
 * type, so a key put as a Boolean, Integer, Long or String is read back with the same type.
 */
public final class SPUtils {
    private static final String FILE = "coffee_prefs";
    private static Context context;

    private SPUtils() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /** The application context shared by this library's helpers. */
    @SuppressLint("PrivateApi")
    static Context context() {
        if (context == null) {
            try {
                init((Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null));
            } catch (Exception e) {
                throw new IllegalStateException("SPUtils.init(Context) was not called", e);
            }
        }
        return context;
    }

    private static SharedPreferences prefs() {
        return context().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String key) {
        return (T) prefs().getAll().get(key);
    }

    public static <T> T get(String key, T defValue) {
        T value = get(key);
        return value != null ? value : defValue;
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static long getLong(String key) {
        return getLong(key, 0L);
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public static void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public static void putInt(String key, int value) {
        put(key, value);
    }

    public static void putLong(String key, long value) {
        put(key, value);
    }
}

/*
 * Thin pass-throughs to android.util.Log; the three-argument error form also logs the throwable's
 * stack trace.
 */
package a.earn.network.utils;

import android.util.Log;

/**
 * Debug log of the app's network module.
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}

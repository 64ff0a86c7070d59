package cn.jpush.android.helper;

import android.util.Log;

/**
 * Stand-in for the push SDK's logger: writes to the Android log.
 */
public class Logger {
    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}

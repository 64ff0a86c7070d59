package cn.zenvenix.logging;

import android.util.Log;

/**
 * Stand-in for the push SDK core's common logger: writes to the Android log.
 */
public class CommonLogger {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}

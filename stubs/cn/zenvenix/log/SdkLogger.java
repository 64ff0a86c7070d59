package cn.zenvenix.log;

import android.util.Log;

/**
 * Stand-in for the push SDK core's logger: writes to the Android log.
 */
public class SdkLogger {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}

package com.xiaomi.common.utils.logger;

import android.util.Log;

/**
 * Stand-in for the Xiaomi push SDK's logger: writes to the Android log.
 */
public class Logger {
    public static void log(String msg) {
        Log.d("xiaomi", msg);
    }
}

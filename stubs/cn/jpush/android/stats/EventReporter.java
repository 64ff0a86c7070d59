package cn.jpush.android.stats;

import android.content.Context;

import cn.jpush.android.helper.Logger;

/**
 * Stand-in for the push SDK's error-event report to the push server (a host, not rebuilt): the
 * event is logged.
 */
public class EventReporter {
    public static void reportError(Context context, String where, String msgId) {
        Logger.w("EventReporter", "error in " + where + ", msgId: " + msgId);
    }
}

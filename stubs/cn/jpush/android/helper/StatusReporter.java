package cn.jpush.android.helper;

import android.content.Context;

/**
 * Stand-in for the push SDK's status report to the push server (a host, not rebuilt): the report is
 * logged.
 */
public class StatusReporter {
    public static void report(String msgId, int code, Context context) {
        Logger.d("StatusReporter", "msgId: " + msgId + ", code: " + code);
    }
}

package cn.jpush.android.helper;

import android.content.Context;

/**
 * Stand-in for the push SDK's message-status report to the push server (a host, not rebuilt): the
 * report is logged.
 */
public class ServiceErrorReporter {
    public static void report(String msgId, String content, byte received, int code, Context context, String regId) {
        Logger.d("ServiceErrorReporter", "msgId: " + msgId + ", received: " + received + ", code: " + code
                + ", regId: " + regId + ", content: " + content);
    }
}

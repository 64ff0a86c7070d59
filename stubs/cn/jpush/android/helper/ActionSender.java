package cn.jpush.android.helper;

import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the push SDK's way of sending an action to its core (a host, not rebuilt): the
 * action is logged.
 */
public class ActionSender {
    public static void send(Context context, String sdkType, String action, Bundle bundle) {
        Logger.d("ActionSender", sdkType + " action: " + action + ", " + bundle);
    }
}

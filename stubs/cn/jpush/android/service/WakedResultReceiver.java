package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the push SDK's wake receiver (the push service is a host and is not rebuilt): the
 * broadcast {@link #ACTION_WAKED} calls {@link #onWake} with its int extra "wakeType".
 */
public class WakedResultReceiver extends BroadcastReceiver {
    public static final String ACTION_WAKED = "cn.jpush.android.intent.WakedReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_WAKED.equals(intent.getAction())) {
            onWake(context, intent.getIntExtra("wakeType", 0));
        }
    }

    public void onWake(Context context, int wakeType) {
    }
}

package cn.jpush.android.core;

import android.content.Context;
import android.os.Bundle;

import cn.jpush.android.helper.Logger;

/**
 * Stand-in for the push SDK core's action dispatch (a host, not rebuilt): the action is logged.
 */
public class ActionDispatcher {
    private static final ActionDispatcher INSTANCE = new ActionDispatcher();

    public static ActionDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch(Context context, String action, Bundle bundle) {
        Logger.d("ActionDispatcher", "action: " + action + ", " + bundle);
    }
}

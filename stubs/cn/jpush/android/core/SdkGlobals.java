package cn.jpush.android.core;

import android.content.Context;

/**
 * Stand-in for the push SDK's global state: the application context that JPushInterface keeps.
 */
public class SdkGlobals {
    public static Context appContext;
}

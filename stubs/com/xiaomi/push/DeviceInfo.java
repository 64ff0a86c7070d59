package com.xiaomi.push;

import android.content.Context;
import android.os.Build;

/**
 * Stand-in for the Xiaomi push SDK's device description in a stats packet.
 */
public class DeviceInfo {
    public static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.SDK_INT;
    }
}

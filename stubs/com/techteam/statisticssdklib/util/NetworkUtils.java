package com.techteam.statisticssdklib.util;

import android.content.Context;

import app.config.schedule.ConfigScheduleManager;

/**
 * Stand-in for the maker's statistics SDK network helper: whether a network is connected, as the
 * in-tree scheduler part's ConfigScheduleManager tells.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        return ConfigScheduleManager.isNetworkConnected(context);
    }
}

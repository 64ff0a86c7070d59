package com.techteam.common.util;

import android.text.format.DateUtils;

/**
 * Stand-in for the maker's time helper; hands on to Android's DateUtils.
 */
public class TimeUtils {

    public static boolean isToday(long timeMillis) {
        return DateUtils.isToday(timeMillis);
    }
}

package com.techteam.common.utils;

import android.app.Activity;

/**
 * Stand-in for the maker's context helper, called by every screen before its onCreate. Nothing the
 * app shows or reads depends on what it prepares, so it does nothing here.
 */
public class ContextUtils {

    public static void prepare(Activity activity) {
    }
}

package org.freeman.coffee.utils;

import android.content.Context;

/**
 * Stand-in for the screen helper of the app maker's utility library (org.freeman.coffee):
 * dp conversion and screen width from the display metrics.
 */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static int dpToPx(Context context, int dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return DisplayUtils.getScreenWidth(context);
    }
}

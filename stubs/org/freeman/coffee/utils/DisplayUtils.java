package org.freeman.coffee.utils;

import android.content.Context;

/**
 * Stand-in for the display helper of the app maker's utility library (org.freeman.coffee):
 * dp conversion and screen width from the display metrics.
 */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

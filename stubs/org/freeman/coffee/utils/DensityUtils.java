package org.freeman.coffee.utils;

import android.content.Context;

/**
 * Stand-in for the density helper of the app maker's utility library (org.freeman.coffee):
 * converts dp to pixels with the display metrics of the given context.
 */
public final class DensityUtils {
    private DensityUtils() {
    }

    public static float toPixels(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int dp2px(Context context, float dp) {
        return (int) (toPixels(context, dp) + 0.5f);
    }

    public static int dp2Px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, int dp) {
        return dp2px(context, dp);
    }
}

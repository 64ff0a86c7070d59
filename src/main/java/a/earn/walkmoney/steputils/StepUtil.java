/*
 * Keeps the three step values in the private step_data preferences under the keys below.
 * StepService writes them on each sensor reading, and other code reads the total through
 * getTodayStep. The total counts only while its stored date equals today's date in DATE_PATTERN,
 * so a new day reads as 0 until the next reading rewrites the date.
 */
package a.earn.walkmoney.steputils;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * Today's step count as StepService keeps it: the day it belongs to, the steps of that day and the
 * step counter's value at the last reading.
 */
public final class StepUtil {
    static final String TODAY_DATE = "TODAY_DATE";
    static final String TODAY_STEP = "TODAY_STEP";
    static final String LAST_SENSOR_STEP = "LAST_SENSOR_STEP";
    static final String DATE_PATTERN = "yyyy-MM-dd";

    private StepUtil() {
    }

    /**
     * Steps walked today; 0 before the first step of the day or without a context.
     */
    public static int getTodayStep(Context context) {
        if (context == null) {
            return 0;
        }
        SharedPreferences prefs = prefs(context);
        // Compares day strings in yyyy-MM-dd; a stored date other than today, or no stored date,
        // yields 0 without clearing the stored total.
        if (!StepDateUtils.getCurrentDate(DATE_PATTERN).equals(prefs.getString(TODAY_DATE, ""))) {
            return 0;
        }
        return prefs.getInt(TODAY_STEP, 0);
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("step_data", Context.MODE_PRIVATE);
    }

    /**
     * Turns on a receiver that the manifest declares disabled.
     */
    static void enable(Context context, Class<?> receiver) {
        // DONT_KILL_APP keeps the app's process running while the component state changes; the
        // state persists across restarts, and enabling a receiver that is already enabled changes
        // nothing.
        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, receiver),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }
}

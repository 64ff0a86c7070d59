/*
 * Once enable has switched this receiver on, each broadcast it gets writes 0 as the step counter's
 * last reading.
 */
package a.earn.walkmoney.steputils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The step counter starts from 0 after the next boot: its first reading then counts in full.
 */
public class StepShutdownReceiver extends BroadcastReceiver {

    public static void enable(Context context) {
        StepUtil.enable(context, StepShutdownReceiver.class);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // commit writes before returning, unlike apply. Example: last reading 300, first reading
        // after boot 500; with 0 stored that adds 500, with 300 it would add only 200.
        StepUtil.prefs(context).edit().putInt(StepUtil.LAST_SENSOR_STEP, 0).commit();
    }
}

/*
 * enable switches this receiver on through StepUtil. Once on, each broadcast it receives starts
 * StepService.
 */
package a.earn.walkmoney.steputils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Starts counting again after the device has booted.
 */
public class StepBootCompleteReceiver extends BroadcastReceiver {

    public static void enable(Context context) {
        StepUtil.enable(context, StepBootCompleteReceiver.class);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's action is not checked; any delivered broadcast starts the service.
        StepService.start(context);
    }
}

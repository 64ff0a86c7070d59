/*
 * Feeds StepService readings through Robolectric's sensor shadow and checks the count of today's
 * steps that it keeps. startService registers the counter with the shadow SensorManager before
 * building the service, and counterReads then delivers a running total to every listener. The
 * first test goes from the launcher start through the boot receiver to the service and the home
 * screen's step text. The second seeds the stored day and readings through StepUtil's preferences
 * and traces a day change and a counter restart.
 */
package a.earn.walkmoney.steputils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import a.earn.walkmoney.AppTestCase;
import a.earn.walkmoney.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * Step counting: StepService reads the device's step counter (Robolectric's sensor shadow) and keeps
 * today's steps for the screens.
 */
public class StepServiceTest extends AppTestCase {

    private final Context app = RuntimeEnvironment.getApplication();
    private final SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
    /**
     * One sensor object serves both registration and events, so each event names the sensor that
     * the service listens to.
     */
    private final Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);

    /** The step counter's reading: the steps since the device booted. */
    private void counterReads(int steps) {
        // The value is the counter's running total, not a delta; the service derives the steps
        // from successive totals.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{steps}).build());
    }

    private ServiceController<StepService> startService(Intent start) {
        // The sensor is added before create, so a service that looks up the step counter when it
        // is created finds one.
        shadowOf(sensors).addSensor(counter);
        return Robolectric.buildService(StepService.class, start).create().startCommand(0, 1);
    }

    @Test
    public void afterBootTheServiceCountsTodaysStepsForTheHomeScreen() throws Exception {
        Activity home = startFromLauncher();
        ComponentName boot = new ComponentName(app, StepBootCompleteReceiver.class);
        // The boot receiver is enabled at runtime, so the test waits until the package manager
        // reports it enabled; before that the boot broadcast would not reach it.
        assertTrue(waitFor(() -> app.getPackageManager().getComponentEnabledSetting(boot)
                == PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 5000));
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle(100);
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(StepService.class.getName(), start.getComponent().getClassName());

        ServiceController<StepService> service = startService(start);
        counterReads(5000);
        counterReads(5300);
        // 5000 becomes the baseline and 5300 adds 300, which the home screen must show.
        assertEquals("300", ((TextView) home.findViewById(R.id.tv_step_count)).getText().toString());
        service.destroy();
    }

    @Test
    public void aNewDayStartsFromTheLastReadingAndARestartedCounterCountsWhole() {
        // The stored day is in the past, with 8000 steps for it and a last counter total of 10000.
        StepUtil.prefs(app).edit().putString(StepUtil.TODAY_DATE, "2001-01-01")
                .putInt(StepUtil.TODAY_STEP, 8000).putInt(StepUtil.LAST_SENSOR_STEP, 10000).commit();
        ServiceController<StepService> service = startService(new Intent(app, StepService.class));
        // On start the past day is dropped: today begins at 0, while 10000 stays as the baseline.
        assertEquals(0, StepUtil.getTodayStep(app));
        counterReads(10300);
        // 10300 minus the baseline of 10000 gives 300.
        assertEquals(300, StepUtil.getTodayStep(app));

        // The shutdown receiver is enabled first so that the shutdown broadcast reaches it.
        StepShutdownReceiver.enable(app);
        app.sendBroadcast(new Intent(Intent.ACTION_SHUTDOWN));
        idle(100);
        // After a shutdown the counter restarts from 0, so 120 is counted whole: 300 plus 120 is
        // 420.
        counterReads(120);
        assertEquals(420, StepUtil.getTodayStep(app));
        // 30 is below the last reading of 120, yet it is counted whole, giving 450, so a falling
        // reading is taken as another restart.
        counterReads(30);
        assertEquals(450, StepUtil.getTodayStep(app));
        service.destroy();
    }
}

/*
 * Folds each step counter reading into today's total in the step_data preferences, through
 * StepUtil, and keeps an ongoing notification that shows that total and the coins waiting in
 * bubbles. A sensor reading, a date or clock change and a RefreshNotification event each rebuild
 * the notification under one id, which replaces the one passed to startForeground. Readings also
 * post RefreshStepData so screens reload the total, and clock changes post TimeChangeEvent.
 * onCreate registers the sensor listener, the time receiver and the EventBus subscription, and
 * onDestroy removes all three.
 */
package a.earn.walkmoney.steputils;

import a.earn.walkmoney.R;
import a.earn.walkmoney.bean.QiPaoMark;
import a.earn.walkmoney.event.RefreshNotification;
import a.earn.walkmoney.event.RefreshStepData;
import a.earn.walkmoney.event.TimeChangeEvent;
import a.earn.walkmoney.provider.UserDataProvider;
import a.earn.walkmoney.utils.CheckTimeUtils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Counts today's steps from the step counter sensor while the app lives, and keeps a notification
 * with them and the coin bubbles waiting; a tap on it opens the main screen through MyReceiver.
 */
public class StepService extends Service implements SensorEventListener {
    private static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "step";

    /**
     * Set true in onCreate and false in onDestroy, so other code can tell whether an instance
     * exists; being a static of the process, it starts false again after the process restarts.
     */
    public static boolean isRunning;

    private SensorManager sensorManager;

    /**
     * A new day or a changed clock: the screens reload their daily state and steps, or lock while the
     * clock is out of step with the server.
     */
    private final BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            EventBus.getDefault().post(new TimeChangeEvent(CheckTimeUtils.checkLocalTime()));
            showNotification();
        }
    };

    public static void start(Context context) {
        // On Android 8 and later, startForegroundService lets the service start while the app is
        // in the background, but the service must then call startForeground soon after; onCreate
        // does so.
        ContextCompat.startForegroundService(context, new Intent(context, StepService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isRunning = true;
        // Notification channels exist from Android 8 on, and the channel must exist before
        // anything is posted on it, so it is created ahead of startForeground; creating it again
        // on a later onCreate keeps the existing channel, and low importance keeps it silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "走路赚钱", NotificationManager.IMPORTANCE_LOW));
        }
        // Later updates reuse NOTIFICATION_ID, so they replace this notification rather than add a
        // second one.
        startForeground(NOTIFICATION_ID, buildNotification());
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor stepCounter = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        // A device without a step counter gets no listener: the service and notification still
        // run, but the stored total never grows.
        if (stepCounter != null) {
            sensorManager.registerListener(this, stepCounter, SensorManager.SENSOR_DELAY_NORMAL);
        }
        IntentFilter filter = new IntentFilter(Intent.ACTION_DATE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        registerReceiver(timeReceiver, filter);
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it; the intent is
        // never read, so a restart with a null intent takes the same path.
        return START_STICKY;
    }

    /**
     * The counter gives the steps since boot. The steps since its last reading count for today; a
     * counter below that reading has restarted, so all of it counts. The first reading ever only
     * sets the base.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // The counter reports a float, cut to an int here to match the integer counts that are
        // stored.
        int sensorStep = (int) event.values[0];
        SharedPreferences prefs = StepUtil.prefs(this);
        int lastSensorStep = prefs.getInt(StepUtil.LAST_SENSOR_STEP, -1);
        // Examples: no stored reading (-1) and a reading of 5000 adds 0; last 5000 and a reading
        // of 5030 adds 30; last 5000 and a reading of 40 adds 40.
        int walked = lastSensorStep < 0 ? 0 : sensorStep >= lastSensorStep ? sensorStep - lastSensorStep : sensorStep;
        // getTodayStep reads the saved date before this edit lands, so when that date is an
        // earlier day the base is 0 and the new day starts from just these steps; the date is then
        // set to today.
        prefs.edit()
                .putString(StepUtil.TODAY_DATE, StepDateUtils.getCurrentDate(StepUtil.DATE_PATTERN))
                .putInt(StepUtil.TODAY_STEP, StepUtil.getTodayStep(this) + walked)
                .putInt(StepUtil.LAST_SENSOR_STEP, sensorStep)
                .apply();
        // Posted after the edit, so subscribers that call StepUtil.getTodayStep see the new total.
        EventBus.getDefault().post(new RefreshStepData());
        showNotification();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Delivered on the main thread, so any sender can ask for a rebuild without building the
     * notification itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshNotification(RefreshNotification event) {
        showNotification();
    }

    private void showNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.notify(NOTIFICATION_ID, buildNotification());
    }

    private Notification buildNotification() {
        int coins = 0;
        // Sums the show count of every stored bubble; with no bubbles the sum stays 0 and the text
        // falls back to the walking prompt.
        for (QiPaoMark mark : UserDataProvider.INSTANCE.getQiPaoMark(this).values()) {
            coins += mark.getShowCount();
        }
        // An explicit broadcast to MyReceiver by class name with request code 0;
        // FLAG_UPDATE_CURRENT reuses the same PendingIntent on each rebuild.
        PendingIntent openMain = PendingIntent.getBroadcast(this, 0,
                new Intent().setClassName(this, "a.earn.walkmoney.receiver.MyReceiver"), PendingIntent.FLAG_UPDATE_CURRENT);
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_home_coinreward)
                .setContentTitle("今日步数：" + StepUtil.getTodayStep(this) + "步")
                .setContentText(coins > 0 ? "有" + coins + "个金币待领取，点击领取" : "多走路，赚金币")
                .setContentIntent(openMain)
                .setOngoing(true)
                .build();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind; the service only runs started.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isRunning = false;
        EventBus.getDefault().unregister(this);
        unregisterReceiver(timeReceiver);
        sensorManager.unregisterListener(this);
        // true also removes the notification posted under NOTIFICATION_ID.
        stopForeground(true);
    }
}

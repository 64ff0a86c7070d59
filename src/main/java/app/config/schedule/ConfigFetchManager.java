/*
 * Runs one remote config fetch and its retries. fetch hands ConfigRequest this object as the
 * callback, and this object forwards success and failure to the callback taken from ConfigAction.
 * On failure, the count that callback returns picks a one-shot elapsed-realtime alarm. The alarm's
 * broadcast matches the retry receiver's filter on getAction(), which starts another fetch two
 * seconds later. A separate connectivity receiver calls the wrapped callback's onRetry whenever a
 * network is available. Both receivers are registered in the constructor on the application
 * context.
 */
package app.config.schedule;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.SystemClock;

import com.techteam.statisticssdklib.util.NetworkUtils;

public class ConfigFetchManager implements FetchCallback {

    public String fetcherId;
    public AlarmManager alarmManager;
    public PendingIntent alarmIntent;
    public ConfigRequest fetcher;
    public FetchCallback callback;
    public Context context;
    public Handler handler = new Handler();

    //网络状态监听，网络恢复后，重新请求网络
    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                ConfigLogger.getInstance().debug(getAction(),
                        "Received CONNECTIVITY_ACTION ");
                // The retry is passed on only when NetworkUtils reports a usable network, so a
                // disconnect broadcast does nothing.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    onRetry();
                }
            }
        }
    };

    public ConfigFetchManager(Context context, ConfigAction configAction) {
        ConfigLogger.getInstance().info("ConfigFetchManager",configAction.toString() );
        this.context = context.getApplicationContext();
        this.fetcher = new ConfigRequest(configAction.getModuleIds());
        this.fetcherId = configAction.getAction();
        this.callback = configAction.getCallback();

        this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // getAction reads fetcherId, so fetcherId must be assigned before this intent is built and
        // before the receivers are registered. Otherwise the alarm and the retry filter would use
        // "FETCHER_null".
        Intent alarmAction = new Intent(getAction());
        this.alarmIntent = PendingIntent.getBroadcast(this.context, 0, alarmAction, 0);

        registerConnectivityReceiver();
        registerRetryReceiver();
    }

    /**
     * Maps the failure count to a delay. Counts up to 3 wait one minute, 4 and 5 wait fifteen
     * minutes, and 6 or more leave interval at 0, which cancels any pending alarm and ends alarm
     * retries. For example, failuresNum 4 gives INTERVAL_FIFTEEN_MINUTES.
     */
    private void resetRetryDelay2(int failuresNum) {
        ConfigLogger.getInstance().debug(getAction(),"resetRetryDelay() ");
        long interval = 0;
        if (failuresNum <= 3) {
            interval = 60 * 1000L;
        } else if (failuresNum < 6) {
            interval = AlarmManager.INTERVAL_FIFTEEN_MINUTES;
        }
        if (interval > 0) {
            resetAlarm2(interval);
        } else {
            // Too many failures, cancel the alarm.
            alarmManager.cancel(alarmIntent);
        }
    }

    /**
     * Replaces any pending alarm with a single one due the given milliseconds from now on the
     * elapsed-realtime clock. That clock ignores wall-clock changes, and this alarm type does not
     * wake a sleeping device.
     */
    private void resetAlarm2(long milliseconds) {
        ConfigLogger.getInstance().debug(getAction(),"resetAlarm() called with: interval = [" + milliseconds + "]");
        // Cancel any existing alarm
        alarmManager.cancel(alarmIntent);
        long triggerTime = SystemClock.elapsedRealtime();
        triggerTime += milliseconds;
        // Schedule the alarm
        alarmManager.set(AlarmManager.ELAPSED_REALTIME, triggerTime, alarmIntent);
    }

    @Override
    public void onRetry() {
        callback.onRetry();
    }

    @Override
    public void onSuccess(int statusCode, String responseString) {
        callback.onSuccess(statusCode, responseString);
    }

    @Override
    public int onFailure(int statusCode, Exception error) {
        // The wrapped callback returns -1 to mean "wait for connectivity" and otherwise returns a
        // failure count. Only a count schedules an alarm. This method always returns -1 to its own
        // caller.
        int failuresNum = callback.onFailure(statusCode, error);
        if (failuresNum != -1) {
            resetRetryDelay2(failuresNum);
        }
        return -1;
    }

    private void registerRetryReceiver() {
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ConfigLogger.getInstance().debug(getAction(), "onReceive: retry");
                // This alarm tells us to fetch
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fetch();
                    }
                }, /*delay*/2000);
            }
        }, new IntentFilter(getAction()));
    }

    private void registerConnectivityReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(connectivityReceiver, filter);
    }

    /**
     * Serves as both the alarm intent action and the log tag. With the id used by
     * ConfigScheduleManager it is "FETCHER_APP_REMOTE_CONFIG".
     */
    public String getAction() {
        return "FETCHER_" + fetcherId;
    }

    /**
     * Starts one request; its result comes back through this object's onSuccess or onFailure.
     */
    public void fetch() {
        this.fetcher.fetch(this);
    }
}

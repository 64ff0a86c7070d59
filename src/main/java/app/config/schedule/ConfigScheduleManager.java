/*
 * Singleton that builds one ConfigFetchManager requesting config for every module type registered
 * with SchedulerManager, then routes the JSON reply to each module's callbacks. Failures take one
 * of two paths. A network-type error while offline sets a persisted flag and waits for
 * connectivity. Any other failure raises a persisted retry count that drives the alarm backoff. A
 * success clears both values and, on the main thread, sends each module's value to its callbacks'
 * onMessage, or calls onComplete on every callback when the reply is empty. refresh2 starts a
 * fetch.
 */
package app.config.schedule;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.techteam.scheduler.SchedulerManager;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONObject;

/**
 * configSchedule入口。
 */

public class ConfigScheduleManager {

    public static ConfigScheduleManager instance;
    public final Handler handler = new Handler();

    public final ConfigFetchManager fetchManager;

    public ConfigScheduleManager() {
        // Module ids are the SparseArray keys captured once at construction. Types registered
        // later are neither requested nor parsed by this instance.
        SparseArray<List<com.techteam.scheduler.callback.Callback>> jobsByType = SchedulerManager.getJobsByType();
        int[] moduleIds = new int[jobsByType.size()];
        for (int i = 0; i < jobsByType.size(); i++) {
            moduleIds[i] = jobsByType.keyAt(i);
        }
        fetchManager = new ConfigFetchManager(AppContext.getContext(), new ConfigAction(
                "APP_REMOTE_CONFIG", moduleIds, new FetchCallback() {
            // Returns -1 when the device is offline and the error is network-type. No alarm is
            // set in that case; the error flag lets the next connectivity broadcast refetch
            // through onRetry. Any other failure increments the persisted count and returns it,
            // and ConfigFetchManager turns that count into a backoff delay.
            @Override
            public int onFailure(int statusCode, Exception e) {
                //网络错误
                if (!isNetworkConnected(AppContext.getContext())
                        && (e instanceof SocketTimeoutException
                        || e instanceof ConnectException
                        || e instanceof SSLHandshakeException
                        || e instanceof UnknownHostException)) {
                    // 无法连接网络
                    ConfigLogger.getInstance().debug(fetchManager.getAction(), "网络出错 ，网络状态恢复后重试" + e.getMessage());
                    // The flag is persisted and survives restarts. onRetry checks it when the next
                    // connectivity broadcast arrives.
                    FetchMatePrefs.setLastCheckError(true);
                    return -1;
                } else {
                    ConfigLogger.getInstance().debug(fetchManager.getAction(), "设备网络可用，连接出错,延后请求 " + e.getMessage());
                    // The count starts at 0 when none is stored. The first non-offline failure
                    // returns 1 and gets a one-minute alarm; the sixth returns 6 and cancels the
                    // alarm.
                    int triedTimes = FetchMatePrefs.getRetryTimes(0) + 1;
                    FetchMatePrefs.setRetryTimes(triedTimes);
                    return triedTimes;
                }
            }

            @Override
            public void onSuccess(int statusCode, final String responseString) {
                // Parsing is posted to the main looper, so onMessage and onComplete run on the
                // main thread whichever thread ConfigClient replies on.
                Threads.getMainHandler().post(() -> parseConfig(responseString, jobsByType));
            }

            private void parseConfig(String config, SparseArray<List<com.techteam.scheduler.callback.Callback>> jobsByType) {
                // Both values are reset before anything is parsed, so a reply that fails to parse
                // still counts as a success.
                FetchMatePrefs.setLastCheckError(false);
                FetchMatePrefs.setRetryTimes(0);
                if (TextUtils.isEmpty(config)) {
                    notifyListeners();
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(config);
                        for (int i = 0; i < jobsByType.size(); i++) {
                            // Each module's value is looked up by its id as a string key. For
                            // example, a reply {"12":"x"} sends "x" only to the callbacks of
                            // module 12; modules with a missing or empty value get nothing.
                            String alarm = jsonObject.optString(String.valueOf(jobsByType.keyAt(i)), "");
                            if (!TextUtils.isEmpty(alarm)) {
                                List<com.techteam.scheduler.callback.Callback> callbacks = jobsByType.valueAt(i);
                                for (com.techteam.scheduler.callback.Callback callback : callbacks) {
                                    callback.onMessage(alarm);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A JSON error or a callback exception stops the loop, so remaining
                        // modules are skipped while earlier ones have already been notified.
                        e.printStackTrace();
                    }
                }
            }

            private void refreshConfig() {
                refresh2();
            }

            @Override
            public void onRetry() {
                // Refetches only after the offline case. The flag is cleared only on success, so
                // every connectivity broadcast until then triggers another fetch; after other
                // failures, the alarms handle retries instead.
                if (FetchMatePrefs.isLastCheckError()) {
                    Log.d(fetchManager.getAction(),
                            "上次获取配置的时候网络出错了，再次请求");
                    handler.postDelayed(this::refreshConfig, 1000 * 2L);
                }
            }
        }));
    }

    public static synchronized ConfigScheduleManager getInstance() {
        if (instance == null) {
            instance = new ConfigScheduleManager();
        }
        return instance;
    }

    /**
     * Returns false for a null context, a missing service or no active network.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo netInfo = cm.getActiveNetworkInfo();
                return netInfo != null && netInfo.isConnected();
            }
        }
        return false;
    }

    @SuppressLint("CheckResult")
    public void refresh2() {
        ConfigLogger.getInstance().debug("ScheduleConfigManager","refresh() called with: ");
        fetchManager.fetch();
    }

    /**
     * Reads SchedulerManager's current registrations, unlike parseConfig, which uses the snapshot
     * taken at construction.
     */
    public void notifyListeners() {
        SparseArray<List<com.techteam.scheduler.callback.Callback>> jobsByType = SchedulerManager.getJobsByType();
        for (int i = 0; i < jobsByType.size(); i++) {
            List<com.techteam.scheduler.callback.Callback> callbacks = jobsByType.valueAt(i);
            for (com.techteam.scheduler.callback.Callback callback : callbacks) {
                callback.onComplete();
            }
        }
    }
}

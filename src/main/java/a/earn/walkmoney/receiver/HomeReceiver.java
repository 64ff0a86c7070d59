/*
 * Watches a system broadcast whose action is stored Base64-encoded, and passes home-key and
 * recent-apps presses to a static list of listeners. registerHomeKeyReceiver decodes the action
 * and registers a new receiver with the given context. onReceive re-encodes each incoming action,
 * compares it with the stored text, and then branches on the "reason" extra. A recent-apps press
 * records its time in shared static state. For the next 10 seconds, that time stops home presses
 * from reaching AvoidRecentPressListener subscribers.
 */
package a.earn.walkmoney.receiver;

import a.earn.network.utils.LogUtil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Base64;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HomeReceiver extends BroadcastReceiver {

    private static final String LOG_TAG = "HWatcherReceiver";

    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";

    private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

    private static final String SYSTEM_DIALOG_REASON_LOCK = "lock";

    private static final String SYSTEM_DIALOG_REASON_ASSIST = "assist";

    // Base64 编码的 action
    private static final String ACTION = "YW5kcm9pZC5pbnRlbnQuYWN0aW9uLkNMT1NFX1NZU1RFTV9ESUFMT0dT";

    /**
     * A copy-on-write list lets listeners be added or removed while onReceive is iterating,
     * without a ConcurrentModificationException.
     */
    private static List<HomePressListener> sHomePressListenerList = new CopyOnWriteArrayList<>();

    /**
     * Wall-clock millis of the last recent-apps press. It stays 0 until such a press happens, so
     * before that every home press passes the 10-second check.
     */
    private static long sLastClickRecent = 0;

    /**
     * Each call registers a new receiver instance. Any exception thrown while decoding or
     * registering is swallowed without logging.
     */
    public static void registerHomeKeyReceiver(Context context) {
        try {
            String action = new String(Base64.decode(ACTION, Base64.DEFAULT));
            BroadcastReceiver mHomeKeyReceiver = new HomeReceiver();
            final IntentFilter theFilter = new IntentFilter(action);
            context.registerReceiver(mHomeKeyReceiver, theFilter);
        } catch (Exception e) {

        }
    }

    public static void addHomePressListeners(HomePressListener listener) {
        sHomePressListenerList.add(listener);
    }

    public static void removeHomePressListener(HomePressListener listener) {
        sHomePressListenerList.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        // The stored text holds only letters and digits, so URL_SAFE leaves the output unchanged.
        // NO_WRAP keeps a trailing newline out of the encoding, which lets the match be an exact
        // string comparison.
        String actionBase64 = Base64.encodeToString(action.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);
        if (ACTION.equals(actionBase64)) {
            String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
            // The new Throwable attaches the current call stack to each log entry.
            LogUtil.e(LOG_TAG, "reason: " + reason, new Throwable());
            if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
                // 短按Home键
                LogUtil.e(LOG_TAG, "homekey", new Throwable());
                for (HomeReceiver.HomePressListener listener : sHomePressListenerList) {
                    // Example: recent-apps at t=1000 ms and home at t=8000 ms gives 7000, which is
                    // not above 10000, so this listener is skipped. Plain HomePressListeners are
                    // still notified.
                    if (listener instanceof HomeReceiver.AvoidRecentPressListener) {
                        if (System.currentTimeMillis() - sLastClickRecent > 10000) {
                            listener.onHomePressed();
                        } else {
                            LogUtil.e(LOG_TAG, "距离上次点击任务键盘点击不超过 10s，忽略本次 home 键消息", new Throwable());
                        }
                    } else {
                        listener.onHomePressed();
                    }
                }
            } else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
                // 长按Home键 或者 activity切换键
                LogUtil.e(LOG_TAG, "recent", new Throwable());
                // The time is stored before listeners run, so a home press arriving right after is
                // already measured against it.
                sLastClickRecent = System.currentTimeMillis();
                for (HomeReceiver.HomePressListener listener : sHomePressListenerList) {
                    listener.onRecentPressed();
                }
            } else if (SYSTEM_DIALOG_REASON_LOCK.equals(reason)) {
                // 锁屏
                LogUtil.e(LOG_TAG, "lock", new Throwable());
            } else if (SYSTEM_DIALOG_REASON_ASSIST.equals(reason)) {
                LogUtil.e(LOG_TAG, "assist", new Throwable());
            }
        }
    }

    /**
     * Adds no members. The instanceof check in onReceive is what gives its subclasses the
     * 10-second suppression.
     */
    public static abstract class AvoidRecentPressListener extends HomePressListener {

    }

    /**
     * Both callbacks default to no-ops, so a subclass overrides only the events it cares about.
     */
    public static abstract class HomePressListener {
        public void onRecentPressed() {

        }

        public void onHomePressed() {

        }
    }

}

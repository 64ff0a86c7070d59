/*
 * Persists the config fetch's retry state in a private preferences file: a failure count, and
 * whether the last failure was the offline network case. Writes use apply, so they reach disk
 * asynchronously but are visible to later reads in the same process.
 */
package app.config.schedule;

import android.content.Context;
import android.content.SharedPreferences;

public class FetchMatePrefs {

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("config_fetch_mate_data", Context.MODE_PRIVATE);
    }

    public static void setRetryTimes(int times) {
        getPrefs(AppContext.getContext())
                .edit()
                .putInt("schedule_mate_retry_times", times)
                .apply();
    }

    public static void setLastCheckError(boolean last) {
        getPrefs(AppContext.getContext())
                .edit()
                .putBoolean("schedule_mate_is_last_check_error", last)
                .apply();
    }

    public static boolean isLastCheckError() {
        return getPrefs(AppContext.getContext())
                .getBoolean("schedule_mate_is_last_check_error", false);
    }

    /**
     * defVal is returned when no count has been stored.
     */
    public static int getRetryTimes(int defVal) {
        return getPrefs(AppContext.getContext())
                .getInt("schedule_mate_retry_times", defVal);
    }
}

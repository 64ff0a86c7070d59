/*
 * Keeps scheduling state in a private preferences file. It stores the day of year of the last
 * upload, which is compared with today in a fixed time zone, and the last periodic schedule time,
 * from which the remaining delay is computed. getDelayUntilNextDay picks a random point in the
 * first ten minutes after the next midnight.
 */
package app.config.schedule;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;
import java.util.Random;
import java.util.TimeZone;

public class ScheduleStore {

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("config_schedule", Context.MODE_PRIVATE);
    }

    public static boolean isUploadedToday() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Chongqing"));
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Only the day-of-year number is stored and compared, without the year. When nothing is
        // stored, the default -1 never matches.
        boolean result
                = calendar.get(Calendar.DAY_OF_YEAR) == getPrefs(AppContext.getContext()).getInt("last_upload_day", -1);
        ConfigLogger.getInstance().debug("", "Is 19 calls upload today:" + result);
        return result;
    }

    public static void recordUploadDay() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Chongqing"));
        calendar.setTimeInMillis(System.currentTimeMillis());
        getPrefs(AppContext.getContext())
                .edit()
                .putInt("last_upload_day", calendar.get(Calendar.DAY_OF_YEAR))
                .apply();
    }

    /**
     * 获取定时任务的延迟时间
     *
     * @param defaultDelay 默认延迟时间
     * @param interval     任务间隔时间
     */
    public static long getScheduleDelay(long defaultDelay, long interval) {
        // On the first call the time is recorded and defaultDelay is returned. After that, with
        // interval 60000 and 45000 ms elapsed, the result is 15000; at 60000 or more it is 0. The
        // stored time is written only on that first call or by recordScheduleTime. Math.abs makes
        // a clock moved backwards count as elapsed time.
        long lastScheduleTime = getPrefs(AppContext.getContext()).getLong("periodic_schedule_time", -1);
        if (lastScheduleTime == -1) {
            recordScheduleTime();
            return defaultDelay;
        } else {
            if (Math.abs(System.currentTimeMillis() - lastScheduleTime) >= interval) {
                // 立即调度一次
                return 0;
            } else {
                // 计算差值
                return interval - Math.abs(System.currentTimeMillis() - lastScheduleTime);
            }
        }
    }

    public static void recordScheduleTime() {
        getPrefs(AppContext.getContext())
                .edit()
                .putLong("periodic_schedule_time", System.currentTimeMillis())
                .apply();
    }

    public static long getDelayUntilNextDay() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Chongqing"));
        calendar.setTimeInMillis(System.currentTimeMillis());
        long currentTimeMills = calendar.getTimeInMillis();
        Random random = new Random();

        // Moves to tomorrow, then sets midnight plus 0 to 9 random minutes. For example, called at
        // 23:30 it returns a delay of 30 to 39 minutes. Math.max keeps the result from going below
        // zero.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, random.nextInt(10));
        calendar.set(Calendar.MILLISECOND, 0);
        long delta = calendar.getTimeInMillis() - currentTimeMills;
        return Math.max(0, delta);
    }
}

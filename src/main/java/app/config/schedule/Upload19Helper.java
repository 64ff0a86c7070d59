/*
 * Limits the statistics upload to once per calendar day in the store's time zone. If today's
 * upload has not been done, it dispatches a StatisticUploadRequest and records the day. Otherwise
 * it posts an Upload19Event, so listeners reschedule right away.
 */
package app.config.schedule;

import android.content.Context;

import com.techteam.scheduler.SchedulerManager;
import com.techteam.statisticssdklib.StatisticsManager;
import com.techteam.statisticssdklib.request.StatisticUploadRequest;

import org.greenrobot.eventbus.EventBus;

/**
 * 每天执行一次19上传.
 */
public class Upload19Helper {

    public static void upload(Context context) {
        if (!ScheduleStore.isUploadedToday()) {
            performUpload(context);
        } else {
            ConfigLogger.getInstance().warn("", "upload19 has been called today,ignore this times!!!");
            EventBus.getDefault().post(new Upload19Event());
        }
    }

    public static void performUpload(Context context) {
        ConfigLogger.getInstance().debug("", "upload19 call");

        StatisticsManager.getInstance()
                .dispatchEvent(
                        new StatisticUploadRequest(
                                SchedulerManager.getAppName(),
                                "",
                                false
                        )
                );
        // The day is recorded as soon as dispatchEvent returns, so any later call the same day
        // skips the upload whatever its outcome.
        ScheduleStore.recordUploadDay();
    }
}

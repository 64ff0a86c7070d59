/*
 * Schedules a one-off job about 24 hours after the first scheduling call and, when the job runs,
 * reports one next-day retention event. Four preference entries carry the state across app
 * launches: the saved target time, a flag saying that target was saved, a flag set when the job
 * starts running, and a flag set after the event is sent. scheduleExactJob reads them to choose a
 * delay or to skip scheduling. onRunJob sets the two run flags, and reset returns all four to
 * their defaults so the cycle can begin again.
 */
package a.earn.walkmoney.utils;

import a.earn.network.utils.LogUtil;
import a.earn.walkmoney.WalkMoneyApplication;
import a.earn.walkmoney.statistic.StatisticSdkHelper;

import android.content.Context;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.techteam.common.utils.PreferenceHelper;
import com.techteam.statisticssdklib.event.StatisticEvent;

import java.util.Map;

public class TrackerJob extends Job {
    public static final String TAG = "track_log_job_tag";

    @Override
    protected Result onRunJob(Params params) {
        LogUtil.d("TrackerJob", "执行TrackerJob任务,开始24小时次日留存打点");
        // The run flag is written before the upload. If the process ends before sendEvent below,
        // the next scheduleExactJob call sees the job as run but unsent and schedules it again
        // after only 2 s.
        schedule(true);
        uploadData(WalkMoneyApplication.getInstance(), "af_next_day_retain", null);
        sendEvent(true);
        return Result.SUCCESS;
    }

    /**
     * 在保存的目标时间之后2s调度TrackerJob任务；目标时间已过或任务已执行但未上传成功时，2s后执行
     */
    public static void scheduleExactJob() {
        // Only the first call after install or reset fixes the target; later calls reuse it, so
        // repeated app starts don't push the 24-hour point back.
        if (!PreferenceHelper.getInstance().getBoolean("is_save_job_target_time", false)) {
            saveScheduleJobTime();
            PreferenceHelper.getInstance().put("is_save_job_target_time", true);
        }

        long delay = 2000L;
        boolean isSchedule = isSchedule();
        boolean isSendEvent = isSendEvent();
        if (isSendEvent) {
            LogUtil.d("TrackerJob", "已经上传过不再上传 ");
            return;
        }
        if (isSchedule) {
            LogUtil.d("TrackerJob", "执行过该定时任务，但是没上传成功 ");
        } else {
            long currentT = System.currentTimeMillis();
            long targetT = getScheduleJobTime();
            // reset() stores -1 and clears is_save_job_target_time, so a new target is saved on
            // the next call; if no target is stored, this branch returns without scheduling.
            if (targetT == -1) {
                LogUtil.e("TrackerJob", "执行出错 定时时间失效");
                return;
            }

            if (currentT > targetT) {
                LogUtil.d("TrackerJob", "超过要上传的时间，立即执行 ");
            } else {
                // Example: a call made 10 h after the target was saved leaves 14 h, which is
                // 50,400,000 ms, so the delay is 50,402,000 ms.
                delay += (targetT - currentT);
            }
        }
        // setUpdateCurrent(true) makes this request replace a pending job with the same tag
        // instead of adding another, so calling this on every launch keeps a single job.
        JobRequest req = new JobRequest.Builder(TAG)
                .setExact(delay)
                .setUpdateCurrent(true)
                .build();
        req.schedule();
    }

    private static boolean isSchedule() {
        return PreferenceHelper.getInstance().getBoolean("sub_job_sechedule", false);
    }

    private static void schedule(boolean isSchedule) {
        PreferenceHelper.getInstance().put("sub_job_sechedule", isSchedule);
    }

    private static void sendEvent(boolean isSend) {
        PreferenceHelper.getInstance().put("sub_job_event", isSend);
    }

    private static boolean isSendEvent() {
        return PreferenceHelper.getInstance().getBoolean("sub_job_event", false);
    }

    public static long getScheduleJobTime() {
        return PreferenceHelper.getInstance().getLong("sub_job_target_time", -1);

    }

    public static void saveScheduleJobTime() {
        // 24 * 3600 * 1000L = 86,400,000 ms; the L on the last factor makes the final product a
        // long.
        long target = System.currentTimeMillis() + 24 * 3600 * 1000L;
        PreferenceHelper.getInstance().put("sub_job_target_time", target);
    }

    private static void uploadData(Context context, String eventName, Map<String, Object> map) {
        // Only the event name is sent, through the statistics helper's real-time call.
        StatisticSdkHelper.statisticActionRealTime(new StatisticEvent(eventName));
    }

    /**
     * Puts the target and all flags back to their defaults, writing each only when it differs.
     */
    public static void reset() {
        if (getScheduleJobTime() != -1) {
            PreferenceHelper.getInstance().put("sub_job_target_time", -1L);
        }
        if (isSendEvent()) {
            sendEvent(false);
        }
        if (isSchedule()) {
            schedule(false);
        }
        if (PreferenceHelper.getInstance().getBoolean("is_save_job_target_time", false)) {
            PreferenceHelper.getInstance().put("is_save_job_target_time", false);
        }
    }
}

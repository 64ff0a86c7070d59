/*
 * Static wrapper around the statistics SDK. init sets the SDK up once per process.
 * onMainProcessCreate creates a JobManager, adds a creator that builds TrackerJob for its tag, and
 * then schedules that job. uploadProperty and statisticActionRealTime each dispatch an event to
 * the SDK and then broadcast a fixed action string.
 */
package a.earn.walkmoney.statistic;

import a.earn.walkmoney.WalkMoneyApplication;
import a.earn.walkmoney.utils.TrackerJob;

import android.content.Context;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;
import com.evernote.android.job.JobManager;
import com.techteam.statisticssdklib.event.StatisticEvent;
import com.techteam.statisticssdklib.event.PropertyEvent;
import com.techteam.statisticssdklib.StatisticsManager;

/**
 * 关于统计 SDK 的内容
 */
public class StatisticSdkHelper {

    private static final String LAST_UPLOAD_DAY = "last_upload_day";

    private static final String TAG = "StatisticSdkHelper";

    private static final String STATISTIC = "statistic";

    /**
     * The flag is set before the SDK call. A later init is therefore skipped even if the first
     * init2 threw.
     */
    private static boolean sInit = false;

    /**
     * 初始化
     */
    public static void init(final Context context) {
        if (!sInit) {
            sInit = true;
            StatisticsManager.init2(context.getApplicationContext(), "http://cgi.stats.example/ss/cgi", context.getPackageName());
            StatisticsManager.getInstance().setDebug(false);
        }
    }

    /**
     * 主进程初始化做的事情
     */
    public static void onMainProcessCreate() {
        // The manager is created before JobManager.instance() is used, as that call requires.
        JobManager.create(WalkMoneyApplication.getInstance());
        JobManager.instance().addJobCreator(new JobCreator() {
            @Override
            public Job create(String tag) {
                // Only "track_log_job_tag" maps to a job. Any other tag returns null, which tells
                // JobManager that this creator does not handle that tag.
                switch (tag) {
                    case "track_log_job_tag":
                        return new TrackerJob();
                    default:
                        return null;
                }
            }
        });
        // The job is scheduled after the creator is added, so JobManager can build it when it
        // runs.
        TrackerJob.scheduleExactJob();
    }

    /**
     * 更新用户属性
     */
    public static void uploadProperty(String property, String value) {
        // Dispatches the property event first, then broadcasts "action_property_change".
        StatisticsManager.getInstance().dispatchEvent(new PropertyEvent(property, value));
        StatisticsManager.getInstance().broadcastAction2("action_property_change");
    }

    /**
     * 实时统计 Action
     */
    public static void statisticActionRealTime(StatisticEvent event) {
        // Same dispatch-then-broadcast order as uploadProperty, using the "action_action_force"
        // action instead.
        StatisticsManager.getInstance().dispatchEvent(event);
        StatisticsManager.getInstance().broadcastAction2("action_action_force");
    }

}

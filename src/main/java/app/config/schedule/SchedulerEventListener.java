/*
 * EventBus subscriber that asks SchedulerManager to reschedule all jobs on the main thread. It
 * does so when an Upload19Event arrives or when a statistics upload reports value 0 or 1; other
 * values are only logged.
 */
package app.config.schedule;

import com.techteam.statisticssdklib.ValueHolder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SchedulerEventListener {

    public void requestRefresh() {
        Threads.getMainHandler().post(com.techteam.scheduler.SchedulerManager::rescheduleAll);
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onUpload19Request(Upload19Event event) {
        requestRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onStatisticUploaded(ValueHolder integerHolder) {
        ConfigLogger.getInstance().info("StatisticsSdk",String.format("onStatisticUploadSuc:%d", integerHolder.value));
        if(integerHolder.value == 0 || integerHolder.value == 1){
            requestRefresh();
        }
    }

}

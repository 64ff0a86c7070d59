/*
 * Runs the main process's startup work when the application is created, then tracks the last
 * created activity. onAppCreate registers a home-key receiver and this object's lifecycle
 * callbacks, then sets up VersionTracker, a scheduled job, statistics, buy-channel and database
 * helpers, and game data. It registers an AdReceiver that picks up the broadcasts
 * StubProcessInitializer sends, and finally posts MainProcessInitFinishEvent on EventBus. Page, ad
 * and splash state lives in static fields, read and written through the single Companion instance
 * or the static wrappers.
 */
package a.earn.walkmoney.initializer;

import a.earn.network.utils.LogUtil;
import a.earn.walkmoney.abtest.AbTest;
import a.earn.walkmoney.base.DelegateInitializer;
import a.earn.walkmoney.buyuser.BuyChannelIntegrator;
import a.earn.walkmoney.config.RemoteConfigManager;
import a.earn.walkmoney.dao.DbController;
import a.earn.walkmoney.event.MainProcessInitFinishEvent;
import a.earn.walkmoney.receiver.AdReceiver;
import a.earn.walkmoney.receiver.HomeReceiver;
import a.earn.walkmoney.statistic.StatisticSdkHelper;
import a.earn.walkmoney.utils.AppUtils;
import a.earn.walkmoney.utils.DeviceJsonUtils;
import a.earn.walkmoney.utils.game.GameSdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.techteam.common.version.VersionTracker;
import com.techteam.scheduler.Schedulable;
import com.techteam.scheduler.SchedulerManager;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * 主进程初始化
 */
public final class MainProcessInitializer extends DelegateInitializer implements
        Application.ActivityLifecycleCallbacks {

    /**
     * Only instance of Companion, since its constructor is private; its accessors read and write
     * this class's static fields, so all callers share one copy of that state.
     */
    public static final Companion Companion = new Companion();
    private static final String TAG = "MainProcessInitializer";

    /**
     * 正在显示的页面
     */
    private static String showingActivity = "";

    /**
     * 最近打开的页面
     */
    private static String lastActivityName = "";

    /**
     * 最近的广告Id
     */
    private static int lastAdId = -1;

    /**
     * 最近暂停的页面
     */
    private static String lastPauseActivityName = "";

    private Toast toast1;
    private Disposable toastTask;
    /**
     * 是否显示toast
     */
    private static boolean isShowVideoToast;
    /**
     * toast显示的文本
     */
    private static String toastText = "正在领取红包，请勿退出";

    /**
     * Starts true; in the shown code only nextTimeUnShowSplash or setNextTimeIsUpSplash change it,
     * and nothing here sets it back to true.
     */
    private static boolean nextTimeIsUpSplash = true;


    /**
     * The steps run in order on one call, and the completion event is posted last, so subscribers
     * see every registration below already in place.
     */
    @Override
    @SuppressLint("MissingPermission")
    protected void onAppCreate(final Application appContext) {
        Context context = appContext;
        HomeReceiver.registerHomeKeyReceiver(context);
        // Gives onActivityCreated below the chance to record each newly created activity's name in
        // showingActivity.
        appContext.registerActivityLifecycleCallbacks(this);

        // The listener is attached before init so it is already in place when VersionTracker
        // starts; VersionUpdateListener reacts to first launch by checking the buy-channel
        // campaign.
        VersionTracker.setListener(new VersionUpdateListener());
        VersionTracker.init(context);
        // The scheduler is enabled at init only when VersionTracker reports an upgrade user, so
        // this call has to come after VersionTracker.init above.
        SchedulerManager.init(new SchedulerManager.ConfigBuilder(context)
                .setAppName(AppUtils.getChannel(context))
                .setEnableOnInit(VersionTracker.isUpgradeUser(context))
                .setDebugMode(false));
        // Each scheduled run refreshes remote config and then game data. The job is registered
        // before start() so it is known when the scheduler begins.
        SchedulerManager.register(new Schedulable() {
            @Override
            public final void schedule() {
                RemoteConfigManager.getInstance().refresh();
                GameSdk.INSTANCE.initOrRefreshData(appContext);
            }
        });
        SchedulerManager.start();

        AbTest.INSTANCE.uploadUserType();
        StatisticSdkHelper.onMainProcessCreate();
        BuyChannelIntegrator.init(appContext, true, VersionTracker.isUpgradeUser(context), true);
        DbController.Companion.getInstance(context);

        //获取游戏did
        GameSdk.INSTANCE.initOrRefreshData(context);
        // The measured span covers only the game device id lookup and its log line, not the whole
        // of onAppCreate.
        long start = System.currentTimeMillis();
        LogUtil.e("DID", "main : " + DeviceJsonUtils.INSTANCE.getGameDeviceId());
        long end = System.currentTimeMillis();
        LogUtil.e("MainProcess", "create time : " + (end - start));


        // 注册广告广播接收器
        IntentFilter filter = new IntentFilter();
        // The action string is AdReceiver's class name, the same string StubProcessInitializer
        // uses when it broadcasts on activity pause and resume.
        filter.addAction(AdReceiver.class.getName());
        BroadcastReceiver receiver = new AdReceiver();
        // The third argument makes Android deliver only broadcasts from senders that hold a
        // permission with this name. A null scheduler means onReceive runs on the main thread.
        appContext.registerReceiver(receiver, filter, AdReceiver.class.getName(), null);
        //通知主进程初始化完成
        EventBus.getDefault().post(new MainProcessInitFinishEvent());
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Holds the class name without its package, e.g. a.earn.walkmoney.ui.MainActivity gives
        // "MainActivity". It is set only on creation, so returning to an older activity does not
        // update it.
        String simpleName = activity.getClass().getSimpleName();
        showingActivity = simpleName;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }


    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * Returns true when the component's class name starts with "a.earn.walkmoney", e.g.
     * a.earn.walkmoney.ui.MainActivity gives true and com.other.Foo gives false. Any exception,
     * such as a null componentName, is caught and yields false.
     */
    private boolean isInner(ComponentName componentName) {
        boolean flag = false;
        try {
            String className = componentName.getClassName();
            flag = className.startsWith("a.earn.walkmoney");
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return flag;
    }

    /**
     * Static shortcut so callers need not go through Companion.
     */
    public static void nextTimeUnShowSplash() {
        Companion.nextTimeUnShowSplash();
    }

    public static void showVideoToast(String str) {
        Companion.showVideoToast(str);
    }

    public static final class Companion {
        private Companion() {
        }

        public final String getShowingActivity() {
            return showingActivity;
        }

        public final void setShowingActivity(String str) {
            showingActivity = str;
        }

        public final String getLastActivityName() {
            return lastActivityName;
        }

        public final void setLastActivityName(String str) {
            lastActivityName = str;
        }

        public final int getLastAdId() {
            return lastAdId;
        }

        public final void setLastAdId(int i) {
            lastAdId = i;
        }

        public final String getLastPauseActivityName() {
            return lastPauseActivityName;
        }

        public final void setLastPauseActivityName(String str) {
            lastPauseActivityName = str;
        }

        public final boolean getNextTimeIsUpSplash() {
            return nextTimeIsUpSplash;
        }

        public final void setNextTimeIsUpSplash(boolean z) {
            nextTimeIsUpSplash = z;
        }

        public final void nextTimeUnShowSplash() {
            setNextTimeIsUpSplash(false);
        }

        public final void showVideoToast(String str) {
            // Null or empty text returns early, so neither isShowVideoToast nor the earlier
            // toastText changes; showVideoToast("") leaves both as they were.
            if (TextUtils.isEmpty(str)) {
                return;
            }
            isShowVideoToast = true;
            toastText = str;
        }
    }
}

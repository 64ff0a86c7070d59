/*
 * Sets up services needed in every process of the app, passing the given InitialDelegate to its
 * DelegateInitializer superclass. appCreate runs the superclass step, then enables
 * StepBootCompleteReceiver and StepShutdownReceiver on a separate thread. onAppCreate does its
 * startup work in a fixed order: signature printing, LeakCanary, Stetho, exception monitoring,
 * statistics, JPush, remote configuration, and finally the network layer's base URL. The
 * LeakCanary watcher it keeps is exposed through getRefWatcher.
 */
package a.earn.walkmoney.initializer;

import a.earn.network.http.Network;
import a.earn.walkmoney.base.DelegateInitializer;
import a.earn.walkmoney.base.InitialDelegate;
import a.earn.walkmoney.compt.RxUnCatchExceptionHandler;
import a.earn.walkmoney.compt.WatchDogKiller;
import a.earn.walkmoney.statistic.StatisticSdkHelper;
import a.earn.walkmoney.steputils.StepBootCompleteReceiver;
import a.earn.walkmoney.steputils.StepShutdownReceiver;
import a.earn.walkmoney.utils.AppUtils;
import a.earn.walkmoney.utils.SignUtils;
import a.earn.walkmoney.utils.UrlApi;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import cn.jpush.android.message.JPushInterface;

import com.O00000Oo.O000000o.O00000o0_2;
import com.facebook.stetho.Stetho;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.techteam.common.utils.AppKeyUtils;
import com.techteam.common.utils.CommonInitializer;
import com.techteam.config.ConfigClient;
import com.techteam.config.ConfigSettings;
import com.techteam.config.UserMessageCollector;
import com.techteam.statisticssdklib.StatisticsSdk;

import net.idik.lib.cipher.so.CipherClient;

/**
 * 所有进程中都需要初始化的业务
 *
 */

public final class CommonProcessInitializer extends DelegateInitializer {

    public CommonProcessInitializer(InitialDelegate mNext) {
        super(mNext);
    }

    /**
     * Null until onAppCreate installs LeakCanary, so getRefWatcher returns null before that point.
     */
    private RefWatcher refWatcher;

    public final RefWatcher getRefWatcher() {
        return refWatcher;
    }

    private void setRefWatcher(RefWatcher refWatcher) {
        this.refWatcher = refWatcher;
    }

    @Override
    public void appCreate(final Application appContext) {
        super.appCreate(appContext);

        // The receivers are enabled on a new thread, so appCreate returns without waiting for
        // them. appContext is declared final so the anonymous thread can capture it.
        new Thread("Attach-Base-Init") {
            @Override
            public void run() {
                super.run();
                StepBootCompleteReceiver.enable(appContext);
                StepShutdownReceiver.enable(appContext);
            }
        }.start();
    }

    @Override
    protected void onAppCreate(Application appContext) {
        SignUtils.printSignature(appContext);

        com.O00000oo.O000000o.O0000Oo0.O000000o(CipherClient.O00000o0(), CipherClient.O00000Oo());

        //检测内存泄漏
        refWatcher = LeakCanary.install(appContext);

        WatchDogKiller.stopWatchDog();

        //初始化Stetho
        Stetho.initializeWithDefaults(appContext);

        //进行线程异常监控
        RxUnCatchExceptionHandler.init();

        //初始化统计
        StatisticSdkHelper.init(appContext);

        O00000o0_2.O000000o(false);
        O00000o0_2.O000000o(appContext, AppKeyUtils.getAppKey(appContext));

        JPushInterface.init(appContext);

        // The install id is read from StatisticsSdk at this point, after StatisticSdkHelper.init
        // has already run earlier in this method.
        ConfigClient.getInstance().init(appContext,
                "https://cgi.config.example/cs/cgi",
                StatisticsSdk.getInstance().getInstallId());

        // The user-message collector is attached only after ConfigClient has been initialized
        // above.
        setConfigurationUserMessage(appContext);

        ConfigSettings.debug = false;

        CommonInitializer.init(appContext);

        Network.init(UrlApi.BASE_URL);
    }

    private void setConfigurationUserMessage(final Context context) {
        ConfigClient configClient = ConfigClient.getInstance();
        // The collector reports a fixed version code of 20005 and country CN instead of reading
        // them from the device. Channel, OS level and install time come from the running app.
        UserMessageCollector userMessageCollector = new UserMessageCollector(true) {

            @Override
            public String channel() {
                return AppUtils.getChannel(context);
            }

            @Override
            public Integer osInt() {
                return Build.VERSION.SDK_INT;
            }

            @Override
            public Integer versionCode() {
                return 20005;
            }

            @Override
            public Long installTime() {
                try {
                    // Looks up the app's own package, which is installed while the app runs, so
                    // the NameNotFoundException branch is not expected. If it did occur, it would
                    // surface as a RuntimeException.
                    PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    return pi.firstInstallTime;
                } catch (PackageManager.NameNotFoundException e) {
                    throw new RuntimeException(e);
                }
            }

            @Override
            public String country() {
                return "CN";
            }
        };
        configClient.setUserMessageCollector(userMessageCollector);
    }
}

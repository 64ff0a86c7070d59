/*
 * Runs a one-time red package rain reward for a host activity. startRain checks the network and a
 * stored claimed flag, then shows RainRedPackDialog, whose count callback picks a lottery id and
 * calls noAdCtrl, which leads to getLottery. getLottery subscribes a network callback to
 * GameModel's lottery observable; a non-null result stores the claimed flag and either credits
 * points directly or shows a result dialog, depending on AppMode. runDismiss ends the flow once
 * per rain and detaches the home-press listener. create and destroy register and unregister this
 * object with EventBus and must bracket its use.
 */
package a.earn.walkmoney.ui.rain;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.Observer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import a.earn.network.utils.LogUtil;
import a.earn.walkmoney._extrasKt;
import a.earn.walkmoney.ads.AppAds;
import a.earn.walkmoney.bean.LotteryResultBean;
import a.earn.walkmoney.callback.CallDialogDismiss;
import a.earn.walkmoney.event.RainHomeUpEvent;
import a.earn.walkmoney.event.RefreshUserData;
import a.earn.walkmoney.mvp.GameModel;
import a.earn.walkmoney.provider.LotteryProvider;
import a.earn.walkmoney.receiver.HomeReceiver;
import a.earn.walkmoney.statistic.StatisticSdkHelper;
import a.earn.walkmoney.ui.MainActivity;
import a.earn.walkmoney.ui.dialog.LoadingDialog;
import a.earn.walkmoney.ui.functionback.IActivityProxy;
import a.earn.walkmoney.ui.game.luckyPan.NewV3NetCallBack;
import a.earn.walkmoney.utils.NetworkUtil;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

import com.app.core.AppMode;
import com.techteam.statisticssdklib.event.StatisticEvent;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;

import org.freeman.coffee.utils.SpUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public final class RainRedPackageProxy implements IActivityProxy {

    /**
     * Process-wide flag, read and written only through Companion; nothing else in this class
     * consults it.
     */
    private static boolean isHomeStart = false;

    public static final Companion Companion = new Companion();
    /**
     * Weak so the proxy does not keep the activity reachable; several methods return early when
     * get() yields null.
     */
    final WeakReference<AppCompatActivity> act;
    private RainRedPackDialog rainRedPackDialog;
    /**
     * Reset by startRain and set by runDismiss, so runDismiss's work happens at most once per
     * rain.
     */
    private boolean isRunDismiss;
    private Disposable mdDisposable;
    @NotNull
    LoadingDialog loginPd;
    /**
     * Saved by startRain and null before the first call, which is why runDismiss and the more-coin
     * handler check it.
     */
    CallDialogDismiss callDialogDismiss;
    private int resultCount;
    /**
     * Stays -1 until the count callback picks one of the two rain lottery ids.
     */
    private int lotteryId = -1;
    /**
     * True from subscribe until onError or onComplete, so overlapping requests from the dialog and
     * the home listener are dropped.
     */
    private boolean isLotteryLoading;

    private CompositeDisposable composite = new CompositeDisposable();

    /**
     * Kept as one instance so the same listener object can be added in noAdCtrl and removed in
     * runDismiss.
     */
    private final HomeReceiver.HomePressListener receiverEvent;

    private final GameModel mMvpModel;


    @NotNull
    public final GameModel getMMvpModel() {
        return this.mMvpModel;
    }

    /**
     * Needed for the homeUp subscriber; destroy undoes it.
     */
    public void create() {
        EventBus.getDefault().register(this);


    }

    /**
     * Returns early once a reward has been stored or while a request is running, so repeat
     * triggers from home, recents and the dialog claim at most once.
     */
    public final void getLottery() {
        LogUtil.e("Rain", "getLottery()");
        Boolean rainPackageTaken = SpUtils.get("IS_REIN_REDPACKAGE", false);
        if (rainPackageTaken) {
            return;
        }
        if (this.isLotteryLoading) {
            return;
        }
        LogUtil.e("Rain", "getLottery() : " + SpUtils.get("IS_REIN_REDPACKAGE"));
        this.loginPd.show();
        final NewV3NetCallBack coActivitiesBeanNewCallBack = new NewV3NetCallBack((Type) LotteryResultBean.class) {
            public void onSubscribe(@NotNull Disposable d) {
                // The subscription is not kept.
            }

            public void onResult(Object data) {
                LogUtil.e("Rain", "getLottery() : onResult");
                // Posted before the null check, so user data refreshes even when no result comes
                // back.
                EventBus.getDefault().post(new RefreshUserData());
                LotteryResultBean result = (LotteryResultBean) data;
                if (result == null) {
                    return;
                }
                // Stored only for a non-null result, so an empty response leaves the rain
                // claimable again.
                SpUtils.put("IS_REIN_REDPACKAGE", true);
                AppCompatActivity appCompatActivity = (AppCompatActivity) RainRedPackageProxy.this.act.get();
                if (appCompatActivity == null) {
                    return;
                }
                // Mode 0 credits points directly: award content "50" adds 50, while non-numeric
                // content or an empty award list is caught and adds 0; other modes show the award
                // text in a result dialog instead.
                if ((AppMode.getMode() == 0)) {
                    int point;
                    try {
                        point = Integer.parseInt(((LotteryResultBean.Award) result.getAwards().get(0)).getContent());
                    } catch (Exception e) {
                        e.printStackTrace();
                        point = 0;
                    }
                    MainActivity.Companion.addPoint(point);
                    RainRedPackageProxy.this.runDismiss();
                } else {
                    RainRedPackageResultDialog rainRedPackageResultDialog = new RainRedPackageResultDialog();
                    rainRedPackageResultDialog.setReward(((LotteryResultBean.Award) result.getAwards().get(0)).getContent());
                    // The more-coin action calls the caller's callback directly rather than
                    // runDismiss, so isRunDismiss and the home listener stay as they are.
                    rainRedPackageResultDialog.setMoreCoin(new Function0() {
                                                               public Object invoke() {
                                                                   dismissDialog();
                                                                   return Unit.INSTANCE;
                                                               }

                                                               public final void dismissDialog() {
                                                                   if (RainRedPackageProxy.this.callDialogDismiss != null) {
                                                                       RainRedPackageProxy.this.callDialogDismiss.clickDismiss();
                                                                   }
                                                               }
                                                           }
                    );
                    rainRedPackageResultDialog.showCustomDialog(appCompatActivity);
                }
            }

            // A failure clears the loading state and ends the flow; the claimed flag is not
            // stored, so a later startRain can try again.
            public void onError(@NotNull Throwable e) {
                super.onError(e);
                LogUtil.e("Rain", "getLottery() : onError");
                RainRedPackageProxy.this.isLotteryLoading = false;
                RainRedPackageProxy.this.loginPd.dismiss();
                RainRedPackageProxy.this.runDismiss();
            }

            // Only clears the loading state; on success, dismissal is left to the mode branch in
            // onResult.
            public void onComplete() {
                super.onComplete();
                LogUtil.e("Rain", "getLottery() : onComplete");
                RainRedPackageProxy.this.isLotteryLoading = false;
                RainRedPackageProxy.this.loginPd.dismiss();
            }
        };
        Observable observable = this.mMvpModel.getLottery(this.lotteryId);
        if (observable != null) {
            Observer observer = (Observer) coActivitiesBeanNewCallBack;
            // Set just before subscribing and only when the model returned an observable.
            this.isLotteryLoading = true;
            observable.subscribe(observer);
        }
    }

    /**
     * Each early exit calls the caller's callback immediately, except when the activity is already
     * gone, which returns without calling it.
     */
    public final void startRain(@NotNull CallDialogDismiss callDialogDismiss) {
        if (!NetworkUtil.isNetworkOK(this.act.get())) {
            callDialogDismiss.clickDismiss();
            return;
        }
        // Cleared before any other check so runDismiss can act again for this rain.
        this.isRunDismiss = false;
        this.callDialogDismiss = callDialogDismiss;
        // Compares against Boolean true, so a missing or false flag lets the rain start.
        if (Intrinsics.areEqual(SpUtils.get("IS_REIN_REDPACKAGE", false), true)) {
            callDialogDismiss.clickDismiss();
            return;
        }
        AppCompatActivity appCompatActivity = (AppCompatActivity) this.act.get();
        if (appCompatActivity == null) {
            return;
        }
        StatisticSdkHelper.statisticActionRealTime(new StatisticEvent("redRain_show"));
        RainRedPackDialog rainRedPackDialog = new RainRedPackDialog();
        // The open callback receives the caught count and starts the lottery; the back callback
        // only dismisses.
        rainRedPackDialog.setClickOpen(new RainCountCallback(callDialogDismiss));
        rainRedPackDialog.setClickBack(new ClickBackCallback(callDialogDismiss));
        this.rainRedPackDialog = rainRedPackDialog;
        RainRedPackDialog rainRedPackDialog2 = this.rainRedPackDialog;
        if (rainRedPackDialog2 != null) {
            rainRedPackDialog2.showCustomDialog(this.act.get());
        }
    }

    /**
     * The lottery runs only for the rain video id; the count callback always passes that id. From
     * here until runDismiss, leaving by home or recents still requests the lottery.
     */
    private final void noAdCtrl(int id) {
        if (id == AppAds.INSTANCE.getRAIN_RED_PACKAGE_VIDEO()) {
            HomeReceiver.addHomePressListeners(this.receiverEvent);
            this.getLottery();
        }

    }

    @NotNull
    public final HomeReceiver.HomePressListener getReceiverEvent() {
        return this.receiverEvent;
    }


    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void homeUp(@NotNull RainHomeUpEvent event) {
        // No action on home-up events.
    }

    public void resume() {

    }

    /**
     * Guarded so repeat calls from error and success paths notify the caller once; it also
     * detaches the listener added in noAdCtrl.
     */
    final void runDismiss() {
        if (this.isRunDismiss) {
            return;
        }
        this.isRunDismiss = true;
        if (this.callDialogDismiss != null) {
            this.callDialogDismiss.clickDismiss();
        }
        HomeReceiver.removeHomePressListener(this.receiverEvent);
    }

    public void stop() {
    }


    /**
     * Drops the dialog reference and undoes create's EventBus registration.
     */
    public void destroy() {
        this.rainRedPackDialog = null;
        EventBus.getDefault().unregister(this);
    }


    /**
     * Static accessors for the shared isHomeStart flag.
     */
    public static final class Companion {

        private Companion() {
        }

        public final boolean isHomeStart() {
            return RainRedPackageProxy.isHomeStart;
        }

        public final void setHomeStart(boolean homeStart) {
            RainRedPackageProxy.isHomeStart = homeStart;
        }
    }


    /**
     * Builds the loading dialog, the shared home-press listener and the model that getLottery
     * uses.
     */
    public RainRedPackageProxy(@NotNull AppCompatActivity activity) {
        this.act = new WeakReference(activity);
        this.loginPd = new LoadingDialog((Activity) activity);
        this.receiverEvent = (HomeReceiver.HomePressListener) (new HomeReceiver.HomePressListener() {
            public void onHomePressed() {
                super.onHomePressed();
                _extrasKt.sendStatisticSdk(_extrasKt.sendUMEvent(new StatisticEvent("redRainAd_homeclick")));
                // Leaving via home or recents still requests the lottery; the loading and stored
                // flags stop a second claim.
                RainRedPackageProxy.this.getLottery();
            }

            public void onRecentPressed() {
                // Recents does the same as home but sends no statistic event.
                super.onRecentPressed();
                RainRedPackageProxy.this.getLottery();
            }
        });
        this.mMvpModel = new GameModel();
    }


    /**
     * Receives the count from the rain dialog and turns it into a lottery choice: a count of 14
     * picks RedPackageRainOne, 15 or more picks RedPackageRainTwo.
     */
    final class RainCountCallback extends Lambda implements Function1 {
        final CallDialogDismiss callDialogDismiss;

        RainCountCallback(CallDialogDismiss callDialogDismiss) {
            super(1);
            this.callDialogDismiss = callDialogDismiss;
        }

        // Unboxes the count passed by the dialog.
        public Object invoke(Object count) {
            // The dialog passes a boxed Number.
            this.invoke(((Number) count).intValue());
            return Unit.INSTANCE;
        }

        public final void invoke(int it) {
            RainRedPackageProxy.this.resultCount = it;
            LogUtil.e("Rain", "count = " + it);
            RainRedPackageProxy.this.lotteryId = RainRedPackageProxy.this.resultCount < 15 ? LotteryProvider.INSTANCE.getRedPackageRainOne() : LotteryProvider.INSTANCE.getRedPackageRainTwo();
            // Always passes the rain video id, so noAdCtrl's check passes and the lottery request
            // starts.
            RainRedPackageProxy.this.noAdCtrl(AppAds.INSTANCE.getRAIN_RED_PACKAGE_VIDEO());
        }
    }

    /**
     * Back from the rain dialog only notifies the caller; it neither requests the lottery nor goes
     * through runDismiss.
     */
    final class ClickBackCallback extends Lambda implements Function0 {
        final CallDialogDismiss callDialogDismiss;

        public Object invoke() {
            this.dismissDialog();
            return Unit.INSTANCE;
        }

        public final void dismissDialog() {
            this.callDialogDismiss.clickDismiss();
        }

        ClickBackCallback(CallDialogDismiss callDialogDismiss) {
            super(0);
            this.callDialogDismiss = callDialogDismiss;
        }
    }
}

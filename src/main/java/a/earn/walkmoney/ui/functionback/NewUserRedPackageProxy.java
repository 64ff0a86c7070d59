/*
 * Drives the new-user red-package flow on MainActivity: it shows a reward dialog, asks the
 * presenter for a lottery result, then shows result or double-reward dialogs and posts statistics
 * at each step. State lives in instance fields (type, type_AD, the reward flags and
 * currentDialog). The static isHomeStart flag is also shared with the callback classes through
 * Companion. create must run first so the EventBus and home-key listeners are registered, and
 * destroy removes both. A home or recent-apps press goes to homeCtrl, which acts on whichever
 * stage type records and then resets it to TYPE_NO.
 */
package a.earn.walkmoney.ui.functionback;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import a.earn.walkmoney._extrasKt;
import a.earn.walkmoney.ads.AppAds;
import a.earn.walkmoney.bean.LotteryResultBean;
import a.earn.walkmoney.constant.EventConstant;
import a.earn.walkmoney.event.HomeUpEvent;
import a.earn.walkmoney.event.RefreshUserData;
import a.earn.walkmoney.mvp.presenter.MainPresenter;
import a.earn.walkmoney.receiver.HomeReceiver;
import a.earn.walkmoney.statistic.StatisticSdkHelper;
import a.earn.walkmoney.ui.MainActivity;
import a.earn.walkmoney.utils.NetworkUtil;

import com.techteam.statisticssdklib.event.Statistic;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.freeman.coffee.utils.SPUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 回来之后的业务，各种广告和弹窗
 */
public final class NewUserRedPackageProxy implements IActivityProxy {

    /**
     * Single static accessor through which other classes in the package read and set isHomeStart
     * and read HOME_BACK.
     */
    public static final Companion Companion = new Companion(null);

    private CompositeDisposable composite;

    private final String TAG;
    /**
     * Held weakly so the proxy does not keep MainActivity reachable. Every use calls get() and
     * skips its work when that returns null.
     */
    private final WeakReference<MainActivity> activity;
    private final HomeReceiver.HomePressListener receiverEvent;
    /**
     * The TYPE_ strings are stage markers compared against type with Intrinsics.areEqual. TYPE_NO
     * is package-visible so GetNewUserRedPackageDismiss can reset type_AD with it.
     */
    private final String TYPE_RED_PACKAGE_DIALOG;
    private final String TYPE_VIDEO_SHOWING;
    private final String TYPE_VIDEO_DOUBLE_SHOWING;
    final String TYPE_NO;
    /**
     * Current stage of the flow. It is set to TYPE_RED_PACKAGE_DIALOG while the red-package dialog
     * is up, and reset to TYPE_NO by homeCtrl, noAdCtrl and the dialog's dismiss callback.
     */
    private String type;

    private final String TYPE_NORMAL = "TYPE_NORMAL";
    private final String TYPE_DOUBLE = "TYPE_DOUBLE";

    /**
     * Ad kind checked on a home press. TYPE_DOUBLE and TYPE_NORMAL each pick a statistic to send;
     * any other value, including TYPE_NO, sends none.
     */
    String type_AD;

    private NewUserRewardDialog currentDialog;
    /**
     * isRewardVideo and isRewardDoubleVideo record that a normal or double lottery result has
     * already arrived. While set, homeCtrl and noAdCtrl skip requesting that lottery again;
     * getNewUserRedPackage clears both at the start of a run.
     */
    private boolean isRewardVideo;
    private boolean isRewardDoubleVideo;
    /**
     * Set when the normal or double video stage is left through a home or recent-apps press.
     * backNewUserLottery then shows the normal result directly instead of offering the double
     * video. noAdCtrl clears it on the normal-video path.
     */
    private boolean isHomeBackVideo;
    /**
     * Static, so every proxy instance and the callback classes see the same value.
     */
    private static boolean isHomeStart;

    public NewUserRedPackageProxy(MainActivity act) {
        TAG = "NewUserRedPackageProxy";
        composite = new CompositeDisposable();
        activity = new WeakReference<MainActivity>(act);
        TYPE_RED_PACKAGE_DIALOG = "TYPE_RED_PACKAGE_DIALOG";
        TYPE_VIDEO_SHOWING = "TYPE_VIDEO_SHOWING";
        TYPE_VIDEO_DOUBLE_SHOWING = "TYPE_VIDEO_DOUBLE_SHOWING";
        TYPE_NO = "TYPE_NO";
        type = TYPE_NO;
        type_AD = TYPE_NO;
        // Home and recent-apps presses both run homeCtrl. Only a home press also logs an ad
        // statistic chosen by type_AD.
        receiverEvent = new HomeReceiver.HomePressListener() {
            @Override
            public void onRecentPressed() {
                super.onRecentPressed();
                homeCtrl();
            }

            @Override
            public void onHomePressed() {
                super.onHomePressed();
                homeCtrl();
                if (Intrinsics.areEqual(type_AD, TYPE_DOUBLE)) {
                    // For TYPE_DOUBLE, two events are recorded: dbcentreAd_homeclick through the
                    // helper pair, and decentre_ad with value 0 in real time.
                    _extrasKt.sendUMEvent(_extrasKt.sendStatisticSdk(new Statistic("dbcentreAd_homeclick")));
                    StatisticSdkHelper.statisticActionRealTime(new Statistic("decentre_ad").setValue("0"));
                } else if (Intrinsics.areEqual(type_AD, TYPE_NORMAL)) {
                    _extrasKt.sendStatisticSdk(_extrasKt.sendUMEvent(new Statistic("centreAd_homeclick")));
                }
            }
        };


    }

    @Override
    public void create() {
        // Lets homeUpActivity receive HomeUpEvent on the main thread. It must be paired with the
        // unregister in destroy, or EventBus keeps this proxy registered.
        EventBus.getDefault().register(this);
        HomeReceiver.addHomePressListeners(receiverEvent);
    }

    /**
     * Reads the persisted flag that backNewUserLottery sets to true on the first normal lottery
     * result. It returns false when the flag was never written.
     */
    public final boolean isGetNewUserRedPackage() {
        Boolean isGet = SPUtils.getBoolean("IS_GET_NEW_USER_RED_PACKAGE", false);
        return isGet.booleanValue();
    }


    /**
     * Consumes isHomeStart once, on the first HomeUpEvent after it was set. When the activity
     * reference is already null, it returns before clearing, so the flag stays set for the next
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void homeUpActivity(HomeUpEvent event) {
        MainActivity activity = this.activity.get();
        if (activity == null) return;
        if (!isHomeStart) return;
        isHomeStart = false;
        if (activity.isFinishing()) return;
    }

    /**
     * Acts on a home or recent-apps press according to the current stage. type is always reset to
     * TYPE_NO at the end, so a second press matches no branch.
     */
    private void homeCtrl() {
        String str = type;
        // While the red-package dialog is up, it is dismissed and the activity's checkRain runs.
        if (Intrinsics.areEqual(str, TYPE_RED_PACKAGE_DIALOG)) {
            NewUserRewardDialog newUserRewardDialog = currentDialog;
            if (newUserRewardDialog != null) {
                newUserRewardDialog.dismiss();
            }
            MainActivity mainActivity = this.activity.get();
            if (mainActivity != null) {
                mainActivity.checkRain();
            }

        } else if (Intrinsics.areEqual(str, TYPE_VIDEO_SHOWING)) {
            StatisticSdkHelper.statisticActionRealTime(new Statistic("home_window"));
            isHomeBackVideo = true;
            if (!isRewardVideo) {
                MainActivity activity = this.activity.get();
                if (activity != null) {
                    MainPresenter presenter = activity.getPresenter();
                    if (presenter != null) {
                        presenter.getNewUserLottery(false);
                    }
                }
            }
        } else if (Intrinsics.areEqual(str, TYPE_VIDEO_DOUBLE_SHOWING)) {
            isHomeBackVideo = true;
            if (!isRewardDoubleVideo) {
                MainActivity activity = this.activity.get();
                if (activity != null) {
                    MainPresenter presenter = activity.getPresenter();
                    if (presenter != null) {
                        presenter.getNewUserLottery(true);
                    }
                }
            }
        }
        type = TYPE_NO;
    }

    /**
     * The three ShowBackReward callbacks are attached in showBackReward. Dismiss and back-pass
     * forward to the caller's function, while next starts the reward video path through noAdCtrl.
     */
    final class ShowBackRewardDismissClick extends Lambda implements Function0 {
        final Function0 dismissClickM;
        final MainActivity act;

        ShowBackRewardDismissClick(Function0 function0, MainActivity mainActivity) {
            super(0);
            this.dismissClickM = function0;
            this.act = mainActivity;
        }

        public final void onInvoke() {
            this.dismissClickM.invoke();
        }

        @Override
        public Object invoke() {
            onInvoke();
            return Unit.INSTANCE;
        }
    }

    final class ShowBackRewardBackPassClick extends Lambda implements Function0 {
        final Function0 dismissClickM;
        final MainActivity act;

        ShowBackRewardBackPassClick(Function0 function0, MainActivity mainActivity) {
            super(0);
            this.dismissClickM = function0;
            this.act = mainActivity;
        }

        public final void onInvoke() {
            this.dismissClickM.invoke();
        }

        @Override
        public Object invoke() {
            onInvoke();
            return Unit.INSTANCE;
        }
    }

    /**
     * Unlike its two siblings, this callback calls noAdCtrl for the new-user reward video type
     * rather than the caller's function.
     */
    final class ShowBackRewardClickNext extends Lambda implements Function0 {
        final Function0 dismissClickM;
        final MainActivity act;

        ShowBackRewardClickNext(Function0 function0, MainActivity mainActivity) {
            super(0);
            this.dismissClickM = function0;
            this.act = mainActivity;
        }

        public final void onInvoke() {
            noAdCtrl(AppAds.INSTANCE.getNEW_USER_REWARD_VIDEO());
        }

        @Override
        public Object invoke() {
            onInvoke();
            return Unit.INSTANCE;
        }
    }

    /**
     * Shows the retain dialog for a returning user and records retain_window. It returns without
     * showing anything when the activity is gone, and clears isHomeStart before the dialog
     * appears.
     */
    public final void showBackReward(Function0<Unit> dismissClickM) {

        MainActivity activity = this.activity.get();
        if (activity == null) return;
        isHomeStart = false;
        final BackUserRewardDialog backUserRewardDialog = new BackUserRewardDialog();
        backUserRewardDialog.setClickNext(new ShowBackRewardClickNext(dismissClickM, activity));
        backUserRewardDialog.setDismissClick(new ShowBackRewardDismissClick(dismissClickM, activity));
        backUserRewardDialog.setBackPassClick(new ShowBackRewardBackPassClick(dismissClickM, activity));
        backUserRewardDialog.showCustomDialog(activity);

        StatisticSdkHelper.statisticActionRealTime(
                new Statistic("retain_window")
        );

    }

    /**
     * Starts a run. Without network it hands control straight back through backUserDismiss.
     * Otherwise it resets the run flags, marks the red-package stage and shows a
     * NewUserRewardDialog with next, close and dismiss hooks. If the activity is gone after the
     * network check, it returns without calling backUserDismiss.
     */
    public final void getNewUserRedPackage(Function0<Unit> backUserDismiss) {
        if (!NetworkUtil.isNetworkOK(activity.get())) {
            backUserDismiss.invoke();
            return;
        }
        StatisticSdkHelper.statisticActionRealTime(new Statistic("give_centre"));
        isHomeStart = false;
        // Clearing both reward flags lets this run request a normal and a double lottery again.
        isRewardVideo = false;
        isRewardDoubleVideo = false;
        final MainActivity activity = this.activity.get();
        if (activity == null) return;
        type = TYPE_RED_PACKAGE_DIALOG;
        currentDialog = new NewUserRewardDialog();
        NewUserRewardDialog newUserRewardDialog = currentDialog;
        if (newUserRewardDialog != null) {
            // Each builder call's result is null-checked, and the dialog is shown only when all
            // three hooks returned non-null.
            NewUserRewardDialog clickNext = newUserRewardDialog.clickNext(new GetNewUserRewardClickNext(backUserDismiss));
            if (clickNext != null) {
                NewUserRewardDialog clickDismiss = clickNext.clickDismiss(new GetNewUserRedPackageDismiss(activity, this, backUserDismiss));
                if (clickDismiss != null) {
                    NewUserRewardDialog dialogDismiss = clickDismiss.dialogDismiss(new GetNewUserRewardDialogDismiss(backUserDismiss));
                    if (dialogDismiss != null) {
                        dialogDismiss.showCustomDialog(this.activity.get());
                    }
                }
            }
        }
    }

    /**
     * Handles a lottery result from the presenter. The first award's content is the reward text,
     * so the award list must not be empty. When ModeConfig.getMode() is 0, that text is also
     * parsed as points and unparsable text counts as 0: "50" adds 50 and "abc" adds 0.
     */
    public final void backNewUserLottery(LotteryResultBean result, boolean isDouble, Function0<Unit> moreCoinM, Function0<Unit> checkSignIn) {

        MainActivity activity = this.activity.get();
        if (activity == null) return;
        String content = result.getAwards().get(0).getContent();
        // Double result: the double lottery is marked as received. Mode 0 adds the points and
        // calls moreCoinM at once; any other mode shows a result dialog whose more-coin action
        // calls moreCoinM.
        if (isDouble) {
            isRewardDoubleVideo = true;
            if (com.mode.config.ModeConfig.getMode() == 0) {
                int point;
                try {
                    point = Integer.parseInt(content);
                } catch (Exception e) {
                    e.printStackTrace();
                    point = 0;
                }
                MainActivity.Companion.addPoint(point);
                moreCoinM.invoke();
            } else {
                //看双倍视频获取结果弹窗
                NewUserRewardResultDialog dialog = new NewUserRewardResultDialog();
                dialog.setReward(content);
                dialog.setMoreCoin(new BackNewUserLotteryMoreCoin(content, moreCoinM, activity));
                dialog.showCustomDialog(activity);
            }
            // The map holds only user=0, so results_centre is recorded with value 0 here. The
            // home-return path below records it with 1.
            Map<String, String> mapOf = new HashMap<>();
            mapOf.put("user", "0");
            StatisticSdkHelper.statisticActionRealTime(new Statistic("results_centre").setValue(mapOf.get("user")));

        } else {
            // Normal result: it is marked as received and the flag read by isGetNewUserRedPackage
            // is persisted, before any dialog decision.
            isRewardVideo = true;
            SPUtils.putBoolean("IS_GET_NEW_USER_RED_PACKAGE", true);
            if (com.mode.config.ModeConfig.getMode() == 0) {
                int point;
                try {
                    point = Integer.parseInt(content);
                } catch (Exception e) {
                    e.printStackTrace();
                    point = 0;
                }
                MainActivity.Companion.addPoint(point);
            }
            // After a home-key return the double offer is skipped. Mode 0 calls checkRain at once;
            // other modes show the result dialog with checkRain as its action.
            if (isHomeBackVideo) {
                if (com.mode.config.ModeConfig.getMode() == 0) {
                    activity.checkRain();
                } else {
                    NewUserRewardResultDialog dialog = new NewUserRewardResultDialog();
                    dialog.setReward(content);
                    dialog.setMoreCoin(new BackNewUserLotteryCheckRain(content, activity));
                    dialog.showCustomDialog(activity);
                }
                Map<String, String> mapOf = new HashMap<>();
                mapOf.put("user", "1");
                StatisticSdkHelper.statisticActionRealTime(new Statistic("results_centre").setValue(mapOf.get("user")));
            } else {
                StatisticSdkHelper.statisticActionRealTime(new Statistic(EventConstant.INSTANCE.getEVENT_GIVE_DBCENTRE()));

                NewUserRewardDoubleDialog dialog = new NewUserRewardDoubleDialog();
                dialog.setClickNext(new BackNewUserLotteryClickNext(checkSignIn));
                dialog.setClickDismissOrBack(new BackNewUserLotteryClickDismissOrBack(checkSignIn));
                dialog.showCustomDialog(this.activity.get());
            }
        }

    }

    final class GetNewUserRewardClickNext extends Lambda implements Function0 {
        final Function0 backUserDismiss;

        GetNewUserRewardClickNext(Function0 function0) {
            super(0);
            this.backUserDismiss = function0;
        }

        public final void onInvoke() {
            EventBus.getDefault().post(new RefreshUserData());
            isHomeStart = true;
            noAdCtrl(AppAds.INSTANCE.getNEW_USER_REWARD_VIDEO());
            StatisticSdkHelper.statisticActionRealTime(new Statistic("receive_centre"));
        }

        @Override
        public Object invoke() {
            onInvoke();
            return Unit.INSTANCE;
        }
    }

    final class GetNewUserRewardDialogDismiss extends Lambda implements Function0 {
        final Function0 backUserDismiss;

        GetNewUserRewardDialogDismiss(Function0 function0) {
            super(0);
            this.backUserDismiss = function0;
        }

        public final void onInvoke() {
            type = TYPE_NO;
        }

        @Override
        public Object invoke() {
            onInvoke();
            return Unit.INSTANCE;
        }
    }

    /**
     * Entry point for a reward video stage, keyed by ad type. Both known types clear isHomeStart
     * and type, and the normal type also clears isHomeBackVideo. The lottery request is skipped
     * once that type's result flag is set, and any other type does nothing.
     */
    final void noAdCtrl(int type) {
        if (type == AppAds.INSTANCE.getNEW_USER_REWARD_VIDEO()) {
            isHomeStart = false;
            this.type = this.TYPE_NO;
            isHomeBackVideo = false;
            if (!isRewardVideo) {
                MainActivity activity = this.activity.get();
                if (activity != null) {
                    MainPresenter presenter = activity.getPresenter();
                    if (presenter != null) {
                        presenter.getNewUserLottery(false);
                    }
                }
            }
        } else if (type == AppAds.INSTANCE.getNEW_USER_REWARD_DOUBLE_VIDEO()) {
            isHomeStart = false;
            this.type = this.TYPE_NO;
            if (!isRewardDoubleVideo) {
                MainActivity activity = this.activity.get();
                if (activity != null) {
                    MainPresenter presenter = activity.getPresenter();
                    if (presenter != null) {
                        presenter.getNewUserLottery(true);
                    }
                }
            }
        }
    }

    /**
     * Accepting the double offer goes to noAdCtrl with the double-video type and records the
     * receive event. The close path runs checkSignIn instead.
     */
    final class BackNewUserLotteryClickNext extends Lambda implements Function0 {
        final Function0 checkSignIn;

        BackNewUserLotteryClickNext(Function0 function0) {
            super(0);
            this.checkSignIn = function0;
        }

        public final void onInvoke() {
            noAdCtrl(AppAds.INSTANCE.getNEW_USER_REWARD_DOUBLE_VIDEO());
            StatisticSdkHelper.statisticActionRealTime(new Statistic(EventConstant.INSTANCE.getEVENT_RECEIVE_DBCENTRE()));
        }

        @Override
        public Object invoke() {
            onInvoke();
            return Unit.INSTANCE;
        }
    }

    final class BackNewUserLotteryClickDismissOrBack extends Lambda implements Function0 {
        final Function0 checkSignIn;

        BackNewUserLotteryClickDismissOrBack(Function0 function0) {
            super(0);
            this.checkSignIn = function0;
        }

        public final void onInvoke() {
            this.checkSignIn.invoke();
        }

        @Override
        public Object invoke() {
            onInvoke();
            return Unit.INSTANCE;
        }
    }

    /**
     * Undoes create: the home listener and the EventBus registration are removed so neither calls
     * into this proxy afterwards, and the composite is cleared.
     */
    @Override
    public void destroy() {
        composite.clear();
        HomeReceiver.removeHomePressListener(receiverEvent);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void resume() {
    }

    public static final String HOME_BACK = "HOME_BACK";

    @Override
    public void stop() {
    }


    /**
     * Static access to isHomeStart and HOME_BACK. The single instance in the static Companion
     * field is built through the marker constructor with null.
     */
    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public boolean isHomeStart() {
            return isHomeStart;
        }

        public void setHomeStart(boolean b) {
            isHomeStart = b;
        }

        public String getHOME_BACK() {
            return HOME_BACK;
        }
    }
}

/*
 * Runs the launch screen: on first use it shows an agreement dialog, and once the rule has been
 * accepted it fills a progress bar over timeOut milliseconds while a matching RxJava timer runs,
 * then opens MainSimpleActivity and finishes. initView and onNewIntent both go through splashCtrl,
 * which resets the flags shared by the timer, animator and home-key callbacks. The dialog path
 * waits for a MainProcessInitFinishEvent on EventBus before it starts its timer. Both paths end in
 * run, then afterAgreeDialog, addAdView, setAdView and enterMain. onDestroy cancels the animator
 * and timer and removes every listener that was registered.
 */
package a.earn.walkmoney.ui.splash;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import io.reactivex.Observable;

import a.earn.network.utils.LogUtil;
import a.earn.walkmoney.R;
import a.earn.walkmoney._extrasKt;
import a.earn.walkmoney.base.BaseActivity;
import a.earn.walkmoney.callback.CallDialogDismiss;
import a.earn.walkmoney.callback.ClickNext;
import a.earn.walkmoney.constant.EventConstant;
import a.earn.walkmoney.event.MainProcessInitFinishEvent;
import a.earn.walkmoney.receiver.HomeReceiver;
import a.earn.walkmoney.statistic.StatisticSdkHelper;
import a.earn.walkmoney.ui.simple.MainSimpleActivity;
import a.earn.walkmoney.utils.Matchine;

import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;

import com.techteam.common.config.ConfigCallback;
import com.techteam.common.config.ConfigCallbackWrapper;
import com.techteam.common.config.ConfigParams;
import com.techteam.common.config.loader.ConfigLoader;
import com.techteam.statisticssdklib.bean.EventBean;

import java.text.MessageFormat;
import java.util.concurrent.TimeUnit;

import org.freeman.coffee.utils.SpUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public final class SplashActivity extends BaseActivity {
    /**
     * Values for type, which chooses the statistic event name when the home or recent key is
     * pressed.
     */
    private final int TYPE_WALLPAPER = 1;
    private final int TYPE_AD_SHOW = 2;
    /**
     * Never assigned, so it stays 0 and type starts equal to it.
     */
    private int TYPE_SPLASH;
    private int type = TYPE_SPLASH;
    /**
     * Matched in onActivityResult to recognise the result that marks the wallpaper as set.
     */
    private final int REQUEST_CODE = 297;
    /**
     * Set to 6300 ms. The progress animation and both splash timers use this value, so the bar
     * reaches its maximum at about the moment the timer moves on.
     */
    private long timeOut = 2100 * 3;
    /**
     * Latch for setSplashProgress. Once the maximum has been shown, later animator ticks are
     * ignored until splashCtrl clears it.
     */
    private boolean isProgressFinish;
    /**
     * Gates every statistic event sent from this screen. It is set when a timer path starts,
     * either in splashCtrl or in mainInitFinish, and it also keeps mainInitFinish from starting a
     * second timer.
     */
    private boolean isCanStatisticAction;
    private ValueAnimator animatorProgress;
    private boolean isCanFinish;
    /**
     * Disposable of the latest timer that leads to run(0). onDestroy disposes it.
     */
    private Disposable subscribe;
    private boolean mIsAdLoad;
    private boolean mIsPaperPage;
    private boolean mHomePressReady = true;
    private boolean mIsShowAd;
    private boolean isCanGoMain;

    /**
     * Maps the current type to a statistic event name. The recent key reports the same names as
     * the home key. Nothing is sent before isCanStatisticAction is true, so presses made while the
     * agreement dialog waits are not counted.
     */
    private final HomeReceiver.HomePressListener receiver = new HomeReceiver.HomePressListener() {
        @Override
        public void onHomePressed() {
            super.onHomePressed();

            String eventName = "";
            if (type == TYPE_SPLASH) {
                eventName = "app_startpage_homeclick";
            } else if (type == TYPE_WALLPAPER) {
                eventName = "wallpaper_setting_homeclick";
            } else if (type == TYPE_AD_SHOW) {
                eventName = "openad_homeclick";
            }
            if (isCanStatisticAction) {
                _extrasKt.sendUMEvent(_extrasKt.sendStatisticSdk(new EventBean(eventName)));
            }
        }

        @Override
        public void onRecentPressed() {
            super.onRecentPressed();
            String eventName = "";
            if (type == TYPE_SPLASH) {
                eventName = "app_startpage_homeclick";
            } else if (type == TYPE_WALLPAPER) {
                eventName = "wallpaper_setting_homeclick";
            } else if (type == TYPE_AD_SHOW) {
                eventName = "openad_homeclick";
            }
            if (isCanStatisticAction) {
                _extrasKt.sendUMEvent(_extrasKt.sendStatisticSdk(new EventBean(eventName)));
            }
        }
    };


    @Override
    protected void initView(Bundle savedInstanceState) {
        HomeReceiver.addHomePressListeners(homeWatchReceiver);
        // Shows the extra text view only on devices that Matchine reports as Honor or Huawei.
        if (Matchine.isHonor() || Matchine.huawei()) {
            AppCompatTextView tv_hw = findViewById(R.id.tv_hw);
            tv_hw.setVisibility(View.VISIBLE);
        }
        LogUtil.e(getTAG(), "onCreate");
        // Two separate home listeners are registered, and onDestroy removes both of them.
        HomeReceiver.addHomePressListeners(receiver);
        splashCtrl();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered to this running instance restarts the whole splash sequence,
        // including the timer and the progress bar.
        LogUtil.e(getTAG(), "onNewIntent");
        splashCtrl();
    }

    public final HomeReceiver.HomePressListener getReceiver() {
        return this.receiver;
    }

    private void setSplashProgress(int progress) {
        // The update that reaches the maximum is still drawn, and only later ones are dropped. For
        // example, with a max of 100, the tick carrying 100 sets the latch and shows "100", while
        // a stray later tick of 98 is ignored.
        if (isProgressFinish) {
            return;
        }
        ProgressBar progress_splash = findViewById(R.id.progress_splash);
        if (progress >= progress_splash.getMax()) {
            isProgressFinish = true;
        }
        ProgressBar progressBar = findViewById(R.id.progress_splash);
        // The bar and its label are revealed on the first update, so they stay hidden while the
        // agreement dialog is showing.
        if (progressBar.getVisibility() == View.GONE) {
            progressBar.setVisibility(View.VISIBLE);
        }
        AppCompatTextView tv_progress = findViewById(R.id.tv_progress);
        if (tv_progress.getVisibility() == View.GONE) {
            tv_progress.setVisibility(View.VISIBLE);
        }

        progressBar.setProgress(progress);
        // The progress number is placed into the splash_progress_text string resource through
        // MessageFormat.
        tv_progress.setText(MessageFormat.format(getString(R.string.splash_progress_text), progress));
    }

    private void splashCtrl() {
        // Resets the flags that an earlier pass may have set, so onNewIntent starts from the same
        // state as a fresh launch.
        type = TYPE_SPLASH;
        isProgressFinish = false;
        isCanFinish = false;
        isCanGoMain = false;
        // Clearing the composite drops any pending delayed run timer left from a previous pass.
        CompositeDisposable composite = getComposite();
        if (composite != null) {
            composite.clear();
        }
        // Registration is checked first because this method runs again on every onNewIntent.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // IS_READ_RULE is written to true in run, so after the first completed pass later launches
        // skip the dialog and go straight to the timer.
        if (!SpUtils.get("IS_READ_RULE", false)) {
            CompositeDisposable composite2 = getComposite();
            if (composite2 != null) {
                composite2.clear();
            }
            showAgreeWindow();
        } else {
            startProgress();
            isCanStatisticAction = true;
            this.subscribe = Observable.timer(timeOut, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public final void accept(Long aLong) {
                            run(0);
                        }
                    });
        }
        // Sent here only on the timer path, or when statistics were already enabled by an earlier
        // pass. On the dialog path the same event is sent later by mainInitFinish.
        if (isCanStatisticAction) {
            _extrasKt.sendStatisticSdk(_extrasKt.sendUMEvent(new EventBean("app_startpage_show")));
        }
    }


    private void startProgress() {
        // Cancels a running animator first so two animators cannot write to the bar at once, for
        // example when onNewIntent arrives during the animation.
        if (this.animatorProgress != null
                && this.animatorProgress.isRunning()) {
            if (this.animatorProgress != null) {
                this.animatorProgress.cancel();
            }
        }

        ProgressBar progress_splash = findViewById(R.id.progress_splash);
        // Counts linearly from 0 to the bar's maximum over timeOut, which is 6300 ms.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(new int[]{0, progress_splash.getMax()}).setDuration(timeOut);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener((ValueAnimator.AnimatorUpdateListener) (new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                Object animatedValue = valueAnimator.getAnimatedValue();
                // A value that is not an Integer is reported as 0 rather than failing.
                Integer progress = animatedValue instanceof Integer ? (Integer) animatedValue : null;
                setSplashProgress(progress != null ? progress.intValue() : 0);
            }
        }));
        valueAnimator.start();
        this.animatorProgress = valueAnimator;
    }

    public final Disposable getSubscribe() {
        return this.subscribe;
    }

    public final void setSubscribe(Disposable subscribe) {
        this.subscribe = subscribe;
    }


    /**
     * Delivered on the main thread. It only acts while isCanStatisticAction is false, so it starts
     * the timer only on the dialog path and does nothing once the timer path has begun.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void mainInitFinish(MainProcessInitFinishEvent event) {
        if (!isCanStatisticAction) {
            isCanStatisticAction = true;
            _extrasKt.sendStatisticSdk(_extrasKt.sendUMEvent(new EventBean("app_startpage_show")));
            subscribe = Observable
                    .timer(timeOut, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public final void accept(Long aLong) {
                            run(0L);
                        }
                    });
        }
    }

    public final boolean getMIsAdLoad() {
        return this.mIsAdLoad;
    }

    public final void setMIsAdLoad(boolean mIsAdLoad) {
        this.mIsAdLoad = mIsAdLoad;
    }

    private void showAgreeWindow() {
        LogUtil.e(getTAG(), "同意协议弹窗成功");
        // Accepting starts the progress bar and broadcasts the init action, but the timer waits
        // for mainInitFinish. Dismissing closes the activity.
        new SplashDialog().
                clickNext(new ClickNext() {
                    @Override
                    public void clickNext() {
                        startProgress();
                        sendBroadcast(new Intent().setAction("a.earn.walkmoney.init"));
                    }
                }).
                clickDismiss(new CallDialogDismiss() {
                    @Override
                    public void clickDismiss() {
                        finish();
                    }
                }).showCustomDialog(this);

    }


    private void run(long delay) {
        // Records that the rule was accepted before moving on, so the dialog is not shown again.
        SpUtils.put("IS_READ_RULE", true);
        refreshScratchCardSwitch();

        // A delay of 0 continues at once. Otherwise a timer continues later, and its error handler
        // continues too, so the flow cannot stop at this step.
        if (delay == 0L) {
            afterAgreeDialog();
        } else {
            Disposable subscription = Observable.timer(delay, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public final void accept(Long aLong) {
                            afterAgreeDialog();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public final void accept(Throwable throwable) {
                            afterAgreeDialog();
                        }
                    });
            // The delayed timer is kept in the composite so that splashCtrl can cancel it when
            // clearing.
            if (subscription != null) {
                CompositeDisposable compositeDisposable = getComposite();
                if (compositeDisposable != null) {
                    compositeDisposable.add(subscription);
                }
            }
        }
    }

    private void afterAgreeDialog() {

        new ComponentName(getPackageName(), "com.help.safewallpaper.service.ImageWallpaperService");
        // IS_SET_WALLPAPER defaults to true. Every branch below ends in addAdView, and the only
        // difference is that after a recorded wallpaper success the IS_SHOW_SET_WALLPAPER_AGAIN
        // flag is stored once.
        Boolean firstTime = SpUtils.get("IS_SET_WALLPAPER", true);
        if (firstTime) {
            addAdView();
        } else {
            Boolean isSuc = SpUtils.get("IS_SET_WALLPAPER_SUC", false);
            Boolean isShowAgain = SpUtils.get("IS_SHOW_SET_WALLPAPER_AGAIN", false);
            if (isSuc && !isShowAgain) {
                SpUtils.put("IS_SHOW_SET_WALLPAPER_AGAIN", true);
                addAdView();

            } else {
                addAdView();
            }
        }
    }

    /**
     * Finishing after starting MainSimpleActivity removes the splash screen from the back stack.
     */
    private final void enterMain() {
        startActivity(new Intent(this, MainSimpleActivity.class));
        finish();
    }

    /**
     * Stops the animator, disposes the pending timer and unregisters from EventBus and the home
     * key so no callback reaches a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.e(getTAG(), "onDestroy");
        if (this.animatorProgress != null
                && this.animatorProgress.isRunning()) {
            if (this.animatorProgress != null) {
                this.animatorProgress.cancel();
            }
        }
        Disposable disposable = this.subscribe;
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Each of the two listeners added in initView is removed here.
        HomeReceiver.removeHomePressListener(homeWatchReceiver);
        HomeReceiver.removeHomePressListener(receiver);

    }

    /**
     * Leaving this empty without calling super means the back key does not close the splash
     * screen.
     */
    @Override
    public void onBackPressed() {
    }

    private final void getConfig() {

        // Requests remote config id 1348 and reads "switch" from the first element of the "i"
        // array under key "1348". For example, {"1348":{"i":[{"switch":1}]}} leads to
        // newUserReplaceWallpaper. Any other value, a parse error or a load failure goes to
        // addAdView.
        int[] configs = new int[]{1348};
        ConfigLoader instance = new ConfigLoader(configs);
        instance.load(
                new ConfigCallbackWrapper(this,
                        new ConfigParams("APP_REMOTE_CONFIG",
                                configs,
                                new ConfigCallback() {
                                    @Override
                                    public void onSuccess(int type, String string) {
                                        try {
                                            JSONObject jsonObject = (new JSONObject(string)).getJSONObject("1348");
                                            JSONArray jsonArray = jsonObject.getJSONArray("i");
                                            jsonObject = jsonArray.getJSONObject(0);
                                            int switchInt = jsonObject.optInt("switch", 0);
                                            if (switchInt == 1) {

                                                newUserReplaceWallpaper();


                                            } else {
                                                addAdView();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            addAdView();
                                        }

                                    }

                                    @Override
                                    public void onNetworkChange() {

                                    }


                                    @Override
                                    public int onFailed(int type, Exception e) {
                                        addAdView();
                                        return 0;
                                    }
                                }
                        )
                ));
    }

    private final void newUserReplaceWallpaper() {
        // On OPPO devices below API 29 this returns early, but both branches still end in
        // addAdView.
        if (Matchine.oppo() && Build.VERSION.SDK_INT < 29) {
            addAdView();
            return;
        }
        addAdView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for REQUEST_CODE stores the wallpaper success flag and sends a
        // real-time statistic. Any REQUEST_CODE result clears mIsPaperPage, and every result
        // continues to main.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            SpUtils.put("IS_SET_WALLPAPER_SUC", true); //成功
            StatisticSdkHelper.statisticActionRealTime(new EventBean(EventConstant.INSTANCE.getEVENT_WALLPAPER_SETTING_SUCCEEDED()));
        }
        if (requestCode == REQUEST_CODE) {
            mIsPaperPage = false;
        }
        addAdView();
    }

    private final void addAdView() {
        // Views may only be touched on the main thread, so calls made from other threads are
        // posted through runOnUiThread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            ProgressBar progress_splash = findViewById(R.id.progress_splash);
            // Forces the bar to its maximum, which also sets the progress latch before leaving the
            // screen.
            setSplashProgress(progress_splash.getMax());
            setAdView();
        } else {
            this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {

                    ProgressBar progress_splash = findViewById(R.id.progress_splash);
                    setSplashProgress(progress_splash.getMax());
                    setAdView();
                }
            });
        }
    }

    private final void setAdView() {
        // From here on, home key presses are reported under the wallpaper event name.
        type = TYPE_WALLPAPER;

        isCanFinish = true;
        LogUtil.e(getTAG(), "   setAdView ------------ ");
        isCanGoMain = true;
        enterMain();
    }

    public final boolean getMIsPaperPage() {
        return this.mIsPaperPage;
    }

    public final void setMIsPaperPage(boolean mIsPaperPage) {
        this.mIsPaperPage = mIsPaperPage;
    }

    public final boolean getMHomePressReady() {
        return this.mHomePressReady;
    }

    public final void setMHomePressReady(boolean mHomePressReady) {
        this.mHomePressReady = mHomePressReady;
    }

    public final boolean getMIsShowAd() {
        return this.mIsShowAd;
    }

    public final void setMIsShowAd(boolean mIsShowAd) {
        this.mIsShowAd = mIsShowAd;
    }

    /**
     * Registered and removed together with receiver in initView and onDestroy.
     */
    private final HomeReceiver.HomePressListener homeWatchReceiver = new SplashHomePressListener(this);

    final void homeBackToMain() {
        LogUtil.d(this.getTAG(), "homeBackToMain");
        // Closes the splash screen without opening main.
        finish();
    }

    final void homeBackToSplash() {
        LogUtil.d(this.getTAG(), "homeBackToSplash");
        // Completes the progress bar and moves on to main through addAdView.
        addAdView();
    }

    private final void refreshScratchCardSwitch() {
    }


}

/*
 * Holds its SplashActivity and reads and sets the activity's flags directly, then calls its
 * navigation methods. Each handled press clears the ready flag and posts HomePressDebounceReset,
 * which sets it again 300 ms later. The rule flag in SpUtils gates every branch, and presses of
 * the recent-apps key do nothing.
 */
package a.earn.walkmoney.ui.splash;

import io.reactivex.disposables.CompositeDisposable;

import a.earn.network.utils.LogUtil;
import a.earn.walkmoney.receiver.HomeReceiver;

import android.os.Handler;

import org.freeman.coffee.utils.SpUtils;

/**
 * Chooses where a home press leads. Nothing navigates while the rule is still unread.
 */
public final class SplashHomePressListener extends HomeReceiver.HomePressListener {
    final SplashActivity activity;

    SplashHomePressListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecentPressed() {
    }

    @Override
    public void onHomePressed() {
        LogUtil.d(this.activity.getTAG(), "onHomePressed");
        // The ready flag debounces presses: any press within 300 ms of a handled one is ignored.
        if (this.activity.getMHomePressReady()) {

            // Cleared even when the rule is unread and nothing navigates, so that press also
            // starts the 300 ms wait; the Handler posts to the looper of the calling thread.
            this.activity.setMHomePressReady(false);
            (new Handler()).postDelayed(new HomePressDebounceReset(this), 300L);
            // An IS_READ_RULE entry that is not there counts as unread.
            boolean needShowRule = !SpUtils.get("IS_READ_RULE", false);
            LogUtil.d(this.activity.getTAG(), "是否需要显示隐私协议:" + needShowRule);
            // On the wallpaper page, a loaded ad leads to the main screen; otherwise the splash
            // just finishes.
            if (activity.getMIsPaperPage()) {
                LogUtil.d(this.activity.getTAG(), "设置墙纸页时按home");
                if (!needShowRule) {
                    // With an ad loaded this branch calls homeBackToSplash, and without one it
                    // calls homeBackToMain; it is checked before the ad-showing flag.
                    if (activity.getMIsAdLoad()) {
                        LogUtil.d(this.activity.getTAG(), "设置墙纸页时按home mIsAdLoad true");
                        this.activity.homeBackToSplash();
                    } else {
                        LogUtil.d(this.activity.getTAG(), "设置墙纸页时按home mIsAdLoad false");
                        this.activity.homeBackToMain();
                    }
                }
            } else if (this.activity.getMIsShowAd()) {
                LogUtil.d(this.activity.getTAG(), "开屏广告按下home键");
                if (!needShowRule) {
                    this.activity.homeBackToMain();
                }
            } else {
                // Before the ad shows, the same choice is made as on the wallpaper page:
                // homeBackToSplash with an ad loaded, homeBackToMain without.
                LogUtil.d(this.activity.getTAG(), "开屏广告前按下home键");
                if (!needShowRule) {
                    if (activity.getMIsAdLoad()) {
                        this.activity.homeBackToSplash();
                    } else {
                        this.activity.homeBackToMain();
                    }

                    // Cleared after choosing, which drops pending run() timers held in the
                    // composite.
                    CompositeDisposable composite = this.activity.getComposite();
                    if (composite != null) {
                        composite.clear();
                    }
                }
            }
        }

    }
}

/*
 * Shows a guide toast with a looping Lottie animation over and over while started. start posts a
 * main-thread callback after 2100 ms that shows a new toast and starts again. stop clears the
 * started flag and, 100 ms later, tears down the toast held in mToast unless start was called
 * again meanwhile. The singleton holds these flags and that toast between calls.
 */
package a.earn.walkmoney.utils;

import a.earn.walkmoney.R;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.techteam.common.utils.HandlerUtils;

import org.freeman.coffee.utils.DensityUtils;

public class ToastGuide {
    private static final String TAG = "ToastGuider";

    /**
     * Created lazily by getInstance, which is synchronized, so concurrent first calls still
     * produce one instance.
     */
    private static ToastGuide sInstance;

    private Toast mToast;
    /**
     * True when no delayed show is pending. It is cleared when a callback is posted and set back
     * when that callback runs, so repeated start calls never stack callbacks.
     */
    private boolean mNeedToConsumed = true;
    private boolean mIsStarted;

    private ToastGuide() {
    }

    public synchronized static ToastGuide getInstance() {
        if (sInstance == null) {
            sInstance = new ToastGuide();
        }
        return sInstance;
    }

    /**
     * The posted callback keeps the passed context alive until it runs, and the loop reposts with
     * the same context until stop is called.
     */
    public void start(final Context context) {
        mIsStarted = true;
        if (mNeedToConsumed) {
            mNeedToConsumed = false;
            HandlerUtils.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mNeedToConsumed = true;

                    // stop only clears mIsStarted, so a pending callback still runs once; it shows
                    // nothing and the loop ends.
                    if (mIsStarted) {
                        showGuideToast(context);
                        start(context);
                    }
                }
            }, 2100);
        }
    }

    /**
     * Calling stop when not started returns at once without posting anything.
     */
    public void stop() {
        if (!mIsStarted) {
            return;
        }
        mIsStarted = false;
        HandlerUtils.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // If start ran again within the 100 ms, the toast is left alone and the guide
                // keeps playing.
                if (mIsStarted) {
                    return;
                }
                if (null == mToast) {
                    return;
                }
                // Only the toast held in mToast, the latest one shown, is torn down: its animation
                // is cleared, its views removed and the toast cancelled.
                ViewGroup viewGroup = (ViewGroup) mToast.getView();
                LottieAnimationView lottieAnimationView =
                        (LottieAnimationView) viewGroup.findViewById(R.id.lottie_one);
                if (null != lottieAnimationView) {
                    lottieAnimationView.clearAnimation();
                }
                viewGroup.removeAllViews();
                mToast.cancel();
            }
        }, 100);
    }

    private void showGuideToast(Context context) {
        View toastViews = LayoutInflater.from(context)
                .inflate(R.layout.toast_wallpaper_guide, null);
        LottieAnimationView lottieAnimationThree = (LottieAnimationView) toastViews
                .findViewById(R.id.lottie_one);
        lottieAnimationThree.setImageAssetsFolder("main_guide_lottie");
        lottieAnimationThree
                .setAnimation("main_guide.json");
        lottieAnimationThree.loop(true);
        lottieAnimationThree.setRepeatMode(ValueAnimator.RESTART);
        lottieAnimationThree.playAnimation();
        mToast = new Toast(context);
        // Anchored at the bottom and stretched across the width, 45 dp above the bottom edge,
        // converted to pixels for the offset.
        mToast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, DensityUtils.dp2px(context, 45.0F));
        mToast.setMargin(0, 0);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setView(toastViews);
        mToast.show();
    }
}

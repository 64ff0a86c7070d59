/*
 * Shows a non-cancelable dialog that animates a treasure box opening, then puts a caller-supplied
 * ad view inside it and runs a short countdown. onActivityCreated starts a background light
 * animation and a box shake at the same time. From there, each step's end callback starts the next
 * one: shake, lid lift, lid fade, box open, container expand, ad insertion and countdown. The ad
 * view must be set before the expand animation ends, because it is read only then. The countdown
 * subscription lives in a shared CompositeDisposable, which dismiss and onDestroyView clear.
 */
package a.earn.walkmoney.ui.dialog;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.android.schedulers.AndroidSchedulers;

import org.freeman.coffee.utils.DensityUtils;

import a.earn.walkmoney.R;
import a.earn.walkmoney.widget.GlideImageView;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.ScaleAnimation;

import java.util.concurrent.TimeUnit;

/**
 * 幸运大转盘开宝箱弹窗
 */
public final class LuckPanBoxDialog extends BaseDialog {

    /**
     * Holds the countdown subscription so dismiss and onDestroyView can stop its ticks. clear()
     * disposes the contents but leaves the container reusable.
     */
    private CompositeDisposable composite = new CompositeDisposable();
    /**
     * Moved into linear_ad when the container expand animation ends. If it is null, the container
     * is left empty after its children are removed. It is nulled in onDestroyView so the dialog
     * stops holding the view.
     */
    private View                adView;
    /**
     * Only stored and returned; no code in this class reads it for its own logic.
     */
    private int                 adIndex;

    public final View getAdView() {
        return adView;
    }

    /**
     * Must be called before whiteBgAnimator's end callback runs, since the view is read only once,
     * at that point.
     */
    public final void setAdView(View adView) {
        this.adView = adView;
    }

    public final int getAdIndex() {
        return adIndex;
    }

    public final void setAdIndex(int adIndex) {
        this.adIndex = adIndex;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lightAnimator();
        boxAnimator();
        AppCompatImageView iv_dismiss = this.getView().findViewById(R.id.iv_dismiss);
        iv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                LuckPanBoxDialog.this.dismiss();
            }
        });
    }

    /**
     * 宝箱震动动画
     */
    private final void boxAnimator() {
        // The AnticipateOvershootInterpolator first pulls back, then overshoots the end value
        // before settling, which gives the inflated animation its jolt.
        Animator boxAnimator = AnimatorInflater.loadAnimator(getContext(), (int) R.animator.anim_luck_pan_box);
        Intrinsics.checkExpressionValueIsNotNull(boxAnimator, "boxAnimation");
        boxAnimator.setInterpolator((TimeInterpolator) (new AnticipateOvershootInterpolator()));
        boxAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationEnd(Animator animation) {
                // Android calls onAnimationEnd after onAnimationCancel as well, so a cancelled
                // shake still moves the chain on to the lid lift.
                LuckPanBoxDialog.this.boxTopAnimator();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }

        });
        // The target must be set before start() so the inflated property animators know which view
        // to drive.
        boxAnimator.setTarget((Object) ((ConstraintLayout) this.getView().findViewById(R.id.cl_box)));
        boxAnimator.start();
    }

    /**
     * 宝箱盖子上升
     */
    private final void boxTopAnimator() {
        GlideImageView box_top = this.getView().findViewById(R.id.iv_box_top);
        // A negative translationY moves the lid up by 35 dp. If there is no context, the end value
        // is 0, so the lid stays put but the chain still continues.
        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(box_top, "translationY", 0.0F,
                getContext() != null ? -(float) DensityUtils.dp2px(getContext(), 35.0F) : 0.0F);
        Intrinsics.checkExpressionValueIsNotNull(translationYAnimator, "translationYAnimator");
        translationYAnimator.setDuration(200L);
        // 开始前停顿100毫秒
        translationYAnimator.setStartDelay(100L);
        translationYAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Starts the fade only after the lid has finished rising.
                LuckPanBoxDialog.this.boxTopAlphaAnimator();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }

        });
        translationYAnimator.start();
    }

    /**
     * 宝箱盖子上升后，透明度动画
     */
    private final void boxTopAlphaAnimator() {
        GlideImageView box_top = this.getView().findViewById(R.id.iv_box_top);
        // Returning here ends the whole chain: no box opening, no ad and no countdown.
        if (box_top == null) return;
        Context context = getContext();
        if (context != null) {
            Animator boxTopAlphaAnimator = AnimatorInflater.loadAnimator(context, R.animator.anim_luck_pan_box_top_alpha);
            if (boxTopAlphaAnimator != null) {
                boxTopAlphaAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Opens the big box once the lid has faded.
                        LuckPanBoxDialog.this.bigBoxAnimator();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }

                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                });
                // Targets the same lid view that the null check above found.
                boxTopAlphaAnimator.setTarget((Object) ((GlideImageView) this.getView().findViewById(R.id.iv_box_top)));
                boxTopAlphaAnimator.start();
            }
        }
    }

    /**
     * 大宝箱打开动画
     */
    private final void bigBoxAnimator() {
        // Without a context the chain stops here, so the ad container and countdown never appear.
        if (getContext() == null) return;
        LinearLayoutCompat linear_ad = (LinearLayoutCompat) this.getView().findViewById(R.id.linear_ad);
        if (linear_ad != null) {
            // The container is made visible but fully transparent, so it can move with the box
            // without being seen. whiteBgAnimator sets alpha back to 1.
            linear_ad.setVisibility(View.VISIBLE);
        }
        LinearLayoutCompat linear_ad2 = (LinearLayoutCompat) this.getView().findViewById(R.id.linear_ad);
        if (linear_ad2 != null) {
            linear_ad2.setAlpha(0.0F);
        }
        // Moves the parts down by different distances: bottom 100 dp, center 60 dp, coin 70 dp and
        // the ad container 85 dp. This spreads them apart as they grow.
        ObjectAnimator box_bottom = ObjectAnimator.ofFloat(this.getView().findViewById(R.id.iv_box_bottom), "translationY", 0.0F, getContext() != null ? (float) DensityUtils.dp2px(getContext(), 100.0F) : 0.0F);
        ObjectAnimator box_center = ObjectAnimator.ofFloat(this.getView().findViewById(R.id.iv_box_center), "translationY", 0.0F, getContext() != null ? (float) DensityUtils.dp2px(getContext(), 60.0F) : 0.0F);
        ObjectAnimator coin_animator = ObjectAnimator.ofFloat(this.getView().findViewById(R.id.iv_box_bottom_coin), "translationY", 0.0F, getContext() != null ? (float) DensityUtils.dp2px(getContext(), 70.0F) : 0.0F);
        ObjectAnimator adView_Animator = ObjectAnimator.ofFloat(this.getView().findViewById(R.id.linear_ad), "translationY", 0.0F, getContext() != null ? (float) DensityUtils.dp2px(getContext(), 85.0F) : 0.0F);

        AnimatorSet bigBoxAnimator = new AnimatorSet();
        // The same factor is applied on both axes to the bottom, center and coin views, so all
        // three grow in proportion.
        ObjectAnimator bottomScaleXAnimator = ObjectAnimator.ofFloat(this.getView().findViewById(R.id.iv_box_bottom), "scaleX", 1.0F, 1.6428572F);
        ObjectAnimator bottomScaleYAnimator = ObjectAnimator.ofFloat(this.getView().findViewById(R.id.iv_box_bottom), "scaleY", 1.0F, 1.6428572F);
        ObjectAnimator centerScaleXAnimator = ObjectAnimator.ofFloat(this.getView().findViewById(R.id.iv_box_center), "scaleX", 1.0F, 1.6428572F);
        ObjectAnimator centerScaleYAnimator = ObjectAnimator.ofFloat(this.getView().findViewById(R.id.iv_box_center), "scaleY", 1.0F, 1.6428572F);
        ObjectAnimator coinScaleXAnimator = ObjectAnimator.ofFloat(this.getView().findViewById(R.id.iv_box_bottom_coin), "scaleX", 1.0F, 1.6428572F);
        ObjectAnimator coinScaleYAnimator = ObjectAnimator.ofFloat(this.getView().findViewById(R.id.iv_box_bottom_coin), "scaleY", 1.0F, 1.6428572F);
        // A duration set on an AnimatorSet applies to every child animator, so all ten run for 300
        // ms.
        bigBoxAnimator.setDuration(300L);
        bigBoxAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                LuckPanBoxDialog.this.whiteBgAnimator();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }

        });
        // play().with() chains start all ten animators together. The set ends when they finish,
        // which starts the container expand.
        bigBoxAnimator.play(bottomScaleXAnimator)
                .with(bottomScaleYAnimator)
                .with(centerScaleXAnimator)
                .with(centerScaleYAnimator)
                .with(coinScaleXAnimator)
                .with(coinScaleYAnimator)
                .with(box_bottom)
                .with(box_center)
                .with(coin_animator)
                .with(adView_Animator);
        bigBoxAnimator.start();
    }

    /**
     * 弹窗容器展开动画
     */
    private final void whiteBgAnimator() {
        // Alpha goes back to 1 before the scale starts, so the container is visible while it
        // unfolds.
        LinearLayoutCompat linear_ad = (LinearLayoutCompat) this.getView().findViewById(R.id.linear_ad);
        if (linear_ad != null) {
            linear_ad.setAlpha(1.0F);
        }
        // Width stays at scale 1, and height grows from 0 to 1 around a pivot 365 dp below the
        // container's top. For example, halfway through, each point sits at half its distance from
        // that line. With no context the pivot is 0, so the container grows down from its top
        // edge.
        Animation animScale = new ScaleAnimation(1.0F, 1.0F,
                0.0F, 1.0F,
                Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.ABSOLUTE, getContext() != null ? (float) DensityUtils.dp2px(getContext(), 365.0F) : 0.0F);
        animScale.setDuration(300L);
        // Keeps the starting transform, height 0, applied before the animation begins.
        animScale.setFillBefore(true);
        animScale.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clears whatever the layout placed in the container, so the ad view becomes its
                // only child.
                LinearLayoutCompat linear_ad = LuckPanBoxDialog.this.getView().findViewById(R.id.linear_ad);
                if (linear_ad != null) {
                    linear_ad.removeAllViews();
                }
                // addView throws if a child already has a parent, so the ad view is first detached
                // from wherever it is attached, for example an earlier showing.
                if (LuckPanBoxDialog.this.getAdView() != null && LuckPanBoxDialog.this.getAdView().getParent() != null) {
                    View adView = LuckPanBoxDialog.this.getAdView();
                    ViewParent parent = adView != null ? adView.getParent() : null;
                    ViewGroup parentView = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                    if (parentView != null) {
                        View adView0 = LuckPanBoxDialog.this.getAdView();
                        View childView = adView0;
                        parentView.removeView(childView);
                    }
                }
                if (LuckPanBoxDialog.this.getAdView() != null) {
                    LinearLayoutCompat linear_ad0 = LuckPanBoxDialog.this.getView().findViewById(R.id.linear_ad);
                    if (linear_ad0 != null) {
                        // Adds the ad view at the container's own layout settings, after the
                        // expand has finished.
                        linear_ad0.addView(LuckPanBoxDialog.this.getAdView());
                    }
                }
                // The countdown starts only after the ad is in place.
                LuckPanBoxDialog.this.setCountDown();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

        });
        LinearLayoutCompat linear_ad0 = (LinearLayoutCompat) this.getView().findViewById(R.id.linear_ad);
        if (linear_ad0 != null) {
            linear_ad0.startAnimation((Animation) animScale);
        }
    }

    /**
     * 弹窗中显示一个倒计时
     */
    private final void setCountDown() {
        // The counter is shown before the first tick, which arrives at once because the initial
        // delay is zero.
        AppCompatTextView tv_count = (AppCompatTextView) this.getView().findViewById(R.id.tv_count);
        if (tv_count != null) {
            tv_count.setVisibility(View.VISIBLE);
        }
        // intervalRange(start 0, count 4, delay 0, period 1 s) emits 0, 1, 2 and 3 at 0, 1, 2 and
        // 3 seconds, then completes. observeOn moves these emissions to the main thread so they
        // can touch views.
        Disposable disposable = Flowable.intervalRange(0L, 4L, 0L, 1L, TimeUnit.SECONDS) // 从0开始发射4个数，每隔1s发射一次
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext((Consumer<? super Long>) (new Consumer<Long>() {
                    @Override
                    public final void accept(Long aLong) {
                        AppCompatTextView tv_count = (AppCompatTextView) LuckPanBoxDialog.this.getView().findViewById(R.id.tv_count);
                        Intrinsics.checkExpressionValueIsNotNull((Object) tv_count, "tv_count");
                        Intrinsics.checkExpressionValueIsNotNull((Object) aLong, "aLong");
                        // Counts down from the emitted value: 0 shows "3s", 1 "2s", 2 "1s" and 3
                        // "0s".
                        tv_count.setText(3 - aLong + "s");
                    }
                }))
                .doOnComplete((Action) (new Action() {
                    @Override
                    public final void run() {
                        // After the last tick the counter is hidden and the dismiss button is
                        // shown.
                        AppCompatTextView tv_count = (AppCompatTextView) LuckPanBoxDialog.this.getView().findViewById(R.id.tv_count);
                        if (tv_count != null) {
                            tv_count.setVisibility(View.GONE);
                        }
                        AppCompatImageView iv_dismiss = LuckPanBoxDialog.this.getView().findViewById(R.id.iv_dismiss);
                        if (iv_dismiss != null) {
                            iv_dismiss.setVisibility(View.VISIBLE);
                        }
                    }
                }))
                .subscribe();
        // Registered so that dismissing or destroying the view disposes the timer before it
        // reaches views that are gone.
        this.composite.add(disposable);
    }

    /**
     * 宝箱背后的灯光动画
     */
    private final void lightAnimator() {
        // A separate animation on the light behind the box. It is not linked to the box chain, so
        // its end does not trigger any other step.
        GlideImageView coin_light = this.getView().findViewById(R.id.ivCoinLight);
        if (coin_light == null) return;
        Context context = getContext();
        if (context != null) {
            Animator boxTopAlphaAnimator = AnimatorInflater.loadAnimator(context, R.animator.anim_pan_box_bg_light);
            if (boxTopAlphaAnimator != null) {
                boxTopAlphaAnimator.setTarget((Object) ((GlideImageView) this.getView().findViewById(R.id.ivCoinLight)));
                boxTopAlphaAnimator.start();
            }
        }
    }

    @Override
    public boolean cancelable() {
        // Always reports false to BaseDialog.
        return false;
    }

    @Override
    public int getMainView() {
        // The layout that must contain every view id looked up in this class.
        return R.layout.dialog_luck_pan_box;
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // Disposes the countdown so its pending callbacks stop after the dialog closes.
        this.composite.clear();
    }

    @Override
    public void onDestroyView() {
        // The timer is disposed before the views are torn down, so no tick or completion callback
        // looks up views that have been destroyed.
        this.composite.clear();
        super.onDestroyView();
        // Drops the reference to the ad view, which was added into this dialog's layout.
        this.adView = null;
    }

}

/*
 * Shows a reward popup with the reward amount and, when coins are shown, the user's point total
 * and its money value, then plays a chain of animations that ends in a short countdown before the
 * close icon appears. onActivityCreated sets up the views and, after a 100 ms main-thread timer,
 * starts the light and red-packet animations. The end of the red-packet animation calls
 * windowAnimator, and its end starts setCountDown and a button animation chosen by type. Callers
 * set reward, type, the flags and the callbacks before the view is created, because they are read
 * there and in later callbacks.
 */
package a.earn.walkmoney.ui.dialog;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import a.earn.walkmoney.R;
import a.earn.walkmoney.callback.CallDialogDismiss;
import a.earn.walkmoney.callback.CallDouble;
import a.earn.walkmoney.provider.UserDataProvider;
import a.earn.walkmoney.statistic.StatisticSdkHelper;
import a.earn.walkmoney.utils.NumberUtils;

import com.techteam.statisticssdklib.bean.StatisticActionBean;

import org.freeman.coffee.utils.DisplayUtils;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;

import java.text.MessageFormat;
import java.util.concurrent.TimeUnit;

public final class RewardDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Type values are compared in windowAnimator. TYPE_QIPAO, the default, TYPE_SCRATCH_CARD and
     * any other value not checked there fall through to the double-button branch.
     */
    public static final String TYPE_QIPAO = "TYPE_QIPAO";
    public static final String TYPE_SCRATCH_CARD = "TYPE_SCRATCH_CARD";
    public static final String TYPE_SCRATCH_CARD_FIVE = "TYPE_SCRATCH_CARD_5";
    public static final String TYPE_SCRATCH_CARD_CONTINUE = "TYPE_SCRATCH_CARD_CONTINUE";
    public static final Companion Companion = new Companion();
    private final String TAG = RewardDialog.class.getSimpleName();
    /**
     * Holds the delay timer and countdown subscriptions so that onDestroyView can dispose them
     * together.
     */
    private CompositeDisposable composite = new CompositeDisposable();
    /**
     * Shown as-is in tv_gold_count and, when isAddReward is true, parsed as a float and added to
     * the point total on display.
     */
    private String reward = "0";
    private String type = TYPE_QIPAO;
    /**
     * When false, the point total is shown without the reward added to it.
     */
    private boolean isAddReward = true;
    /**
     * When false, tv_gold is set INVISIBLE, so it keeps its space in the layout, and the user's
     * points are never read.
     */
    private boolean isShowCoin = true;
    private CallDouble callDouble;
    private CallDialogDismiss callDialogDismiss;
    /**
     * Evaluated at construction, while callDouble is still null, so it starts false; setCallDouble
     * keeps it in step afterwards.
     */
    private boolean isShowDouble = callDouble != null;

    public RewardDialog() {

    }

    public final String getTAG() {
        return TAG;
    }

    public final String getReward() {
        return reward;
    }

    public final void setReward(String reward) {
        this.reward = reward;
    }

    public final String getType() {
        return type;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final boolean isAddReward() {
        return isAddReward;
    }

    public final void setAddReward(boolean addReward) {
        isAddReward = addReward;
    }

    public final boolean isShowCoin() {
        return isShowCoin;
    }

    public final void setShowCoin(boolean showCoin) {
        isShowCoin = showCoin;
    }

    public final CallDouble getCallDouble() {
        return callDouble;
    }

    public final void setCallDouble(CallDouble callDouble) {
        this.callDouble = callDouble;
        // A null callback makes onActivityCreated hide the double-button group and makes
        // windowAnimator skip rewardButtonAnimator.
        isShowDouble = callDouble != null;
    }

    public final CallDialogDismiss getCallDialogDismiss() {
        return callDialogDismiss;
    }

    public final void setCallDialogDismiss(CallDialogDismiss callDialogDismiss) {
        this.callDialogDismiss = callDialogDismiss;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both the close icon and the double button are handled by this class's onClick.
        View pagerContainer = getView().findViewById(R.id.iv_dismiss);
        ((AppCompatImageView) pagerContainer).setOnClickListener(this);
        getView().findViewById(R.id.view_bt_double).setOnClickListener(this);

        // One visibility value covers the double button, its label, the video icon and the x2
        // badge, so they show or hide as a group.
        int visibility = isShowDouble ? View.VISIBLE : View.GONE;
        View view_bt_double = getView().findViewById(R.id.view_bt_double);
        view_bt_double.setVisibility(visibility);
        AppCompatTextView tv_add_gold = getView().findViewById(R.id.tv_add_gold);
        tv_add_gold.setVisibility(visibility);
        AppCompatImageView iv_video = getView().findViewById(R.id.iv_video);
        iv_video.setVisibility(visibility);

        AppCompatImageView tv_x2 = getView().findViewById(R.id.tv_x2);
        tv_x2.setVisibility(visibility);

        // A single 100 ms timer is observed on the main thread, and doOnComplete starts the first
        // two animations there once it fires.
        Disposable subscribe = Observable.timer(100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).doOnComplete(new Action() {
            @Override
            public final void run() {
                int[] location = new int[2];
                ((AppCompatImageView) getView().findViewById(R.id.iv_title)).getLocationOnScreen(location);
                lightAnimator();
                hongBaoAnimator();
            }
        }).subscribe();
        // Registered so that onDestroyView disposes the timer if the view is torn down before it
        // fires.
        composite.add(subscribe);


        AppCompatTextView tv_gold_count = (AppCompatTextView) getView().findViewById(R.id.tv_gold_count);
        tv_gold_count.setText(reward);

        if (isShowCoin) {
            float point = UserDataProvider.INSTANCE.getUserData().getPoint();
            if (isAddReward) {
                try {
                    // Example: stored point 120.0 and reward "30" give 150.0. A reward such as
                    // "abc" throws; the exception is printed and point stays 120.0.
                    point = point + Float.parseFloat(reward);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            AppCompatTextView tv_gold = (AppCompatTextView) getView().findViewById(R.id.tv_gold);
            Context context = getContext();
            // The my_coin_ string is the MessageFormat pattern, filled with the point total as
            // text and the result of NumberUtils.pointToMoney for the same total.
            tv_gold.setText(MessageFormat.format(context != null ? context.getString(R.string.my_coin_) : null, String.valueOf(point), NumberUtils.pointToMoney(point)));
        } else {
            AppCompatTextView tv_gold = (AppCompatTextView) getView().findViewById(R.id.tv_gold);
            tv_gold.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Runs anim_reward_bg_light on ivCoinLight, and does nothing when the fragment has no context.
     */
    private final void lightAnimator() {

        Context context = getContext();
        if (context != null) {

            Animator mContainerDrawableAnim = AnimatorInflater.loadAnimator(context, R.animator.anim_reward_bg_light);
            if (mContainerDrawableAnim != null) {
                mContainerDrawableAnim.setTarget((AppCompatImageView) getView().findViewById(R.id.ivCoinLight));
                mContainerDrawableAnim.start();
            }
        }

        return;
    }

    /**
     * Makes cl_2 visible, then plays anim_reward_bg on cl_reward with an anticipate-overshoot
     * interpolator; its end listener drives the rest of the sequence.
     */
    private final void windowAnimator() {

        ConstraintLayout cl_2 = (ConstraintLayout) getView().findViewById(R.id.cl_2);
        if (cl_2 != null) {
            cl_2.setVisibility(View.VISIBLE);
        }
        Context context = getContext();
        if (context != null) {

            Animator mContainerDrawableAnim = AnimatorInflater.loadAnimator(context, R.animator.anim_reward_bg);
            if (mContainerDrawableAnim != null) {
                mContainerDrawableAnim.setInterpolator(new AnticipateOvershootInterpolator());
                mContainerDrawableAnim.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // The dialog may have been closed while the animation ran; without this
                        // check, every findViewById below would run on a null view.
                        if (getView() == null) {
                            return;
                        }
                        // The countdown starts for every type, so the close icon is revealed about
                        // three seconds after this point in all cases.
                        setCountDown();

                        // The continue type reuses the double button with a passed-in label and
                        // hides both the video icon and the x2 badge. The five type hides only x2.
                        // Any other type animates the double group only when a callback is set.
                        if (Intrinsics.areEqual(type, TYPE_SCRATCH_CARD_CONTINUE)) {
                            rewardContinueAnimator("继续刮卡");
                            AppCompatImageView appCompatImageView = getView().findViewById(R.id.iv_video);
                            if (appCompatImageView != null) {
                                appCompatImageView.setVisibility(View.GONE);
                            }
                            AppCompatImageView appCompatImageView2 = getView().findViewById(R.id.tv_x2);
                            if (appCompatImageView2 != null) {
                                appCompatImageView2.setVisibility(View.GONE);
                            }
                        } else if (Intrinsics.areEqual(type, TYPE_SCRATCH_CARD_FIVE)) {
                            rewardContinueAnimator("领取奖励");
                            AppCompatImageView appCompatImageView2 = getView().findViewById(R.id.tv_x2);
                            if (appCompatImageView2 != null) {
                                appCompatImageView2.setVisibility(View.GONE);
                            }
                        } else if (isShowDouble) {
                            rewardButtonAnimator();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                mContainerDrawableAnim.setTarget((ConstraintLayout) getView().findViewById(R.id.cl_reward));
                mContainerDrawableAnim.start();
            }
        }

        return;
    }

    /**
     * Emits 0 to 3 one second apart, starting at once, so the label reads 3s, 2s, 1s and 0s. On
     * completion the label is hidden and the close icon is made visible.
     */
    private final void setCountDown() {
        AppCompatTextView tv_count = getView().findViewById(R.id.tv_count);
        tv_count.setVisibility(View.VISIBLE);
        Disposable disposable = Flowable.intervalRange(0, 4, 0, 1, TimeUnit.SECONDS).
                observeOn(AndroidSchedulers.mainThread()).
                doOnNext(new Consumer<Long>() {
                    @Override
                    public final void accept(Long aLong) {
                        AppCompatTextView tv_count = getView().findViewById(R.id.tv_count);
                        tv_count.setText("" + (3 - aLong) + "s");
                    }
                }).doOnComplete(new Action() {
                    @Override
                    public final void run() {
                        AppCompatTextView tv_count = getView().findViewById(R.id.tv_count);
                        tv_count.setVisibility(View.GONE);

                        AppCompatImageView iv_dismiss = getView().findViewById(R.id.iv_dismiss);
                        iv_dismiss.setVisibility(View.VISIBLE);
                    }
                }).subscribe();
        composite.add(disposable);
    }

    /**
     * Plays anim_reward_hong_bao on iv_hong_bao and, through a second instance, on iv_gold. Only
     * the first instance has the listener, so windowAnimator follows the end of iv_hong_bao's
     * animation.
     */
    private final void hongBaoAnimator() {

        Animator mContainerDrawableAnim = AnimatorInflater.loadAnimator(getContext(), R.animator.anim_reward_hong_bao);

        mContainerDrawableAnim.setTarget((AppCompatImageView) getView().findViewById(R.id.iv_hong_bao));
        mContainerDrawableAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (getView() == null) {
                    return;
                }
                windowAnimator();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        mContainerDrawableAnim.start();

        // A new instance is loaded because an Animator drives one target at a time; setTarget on
        // the first instance would move it off iv_hong_bao.
        Animator mContainerDrawableAnim2 = AnimatorInflater.loadAnimator(getContext(), R.animator.anim_reward_hong_bao);


        mContainerDrawableAnim2.setTarget((AppCompatImageView) getView().findViewById(R.id.iv_gold));


        mContainerDrawableAnim2.start();

        return;
    }

    /**
     * Plays anim_reward_button on each of the four double-group views with separate instances.
     * When the x2 badge's copy ends, anim_jump_x2 then runs on the badge.
     */
    private final void rewardButtonAnimator() {

        Animator mContainerDrawableAnim = AnimatorInflater.loadAnimator(getContext(), R.animator.anim_reward_button);

        mContainerDrawableAnim.setTarget((View) getView().findViewById(R.id.view_bt_double));

        mContainerDrawableAnim.start();

        Animator mContainerDrawableAnim01 = AnimatorInflater.loadAnimator(getContext(), R.animator.anim_reward_button);

        mContainerDrawableAnim01.setTarget((AppCompatTextView) getView().findViewById(R.id.tv_add_gold));

        mContainerDrawableAnim01.start();

        Animator mContainerDrawableAnim02 = AnimatorInflater.loadAnimator(getContext(), R.animator.anim_reward_button);

        mContainerDrawableAnim02.setTarget((AppCompatImageView) getView().findViewById(R.id.iv_video));

        mContainerDrawableAnim02.start();

        Animator mContainerDrawableAnim03 = AnimatorInflater.loadAnimator(getContext(), R.animator.anim_reward_button);

        mContainerDrawableAnim03.setTarget((AppCompatImageView) getView().findViewById(R.id.tv_x2));

        mContainerDrawableAnim03.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Animator mContainerDrawableAnim011 = AnimatorInflater.loadAnimator(getContext(), R.animator.anim_jump_x2);
                mContainerDrawableAnim011.setTarget((AppCompatImageView) getView().findViewById(R.id.tv_x2));
                mContainerDrawableAnim011.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        mContainerDrawableAnim03.start();

        return;
    }

    /**
     * Animates the double button, video icon and label with anim_reward_button and replaces the
     * label text with the given text. Hiding the x2 badge is left to the caller.
     */
    private final void rewardContinueAnimator(String text) {
        Context context = getContext();
        if (context != null) {
            Animator mContainerDrawableAnim = AnimatorInflater.loadAnimator(context, R.animator.anim_reward_button);
            if (mContainerDrawableAnim != null) {
                mContainerDrawableAnim.setTarget((View) getView().findViewById(R.id.view_bt_double));
                mContainerDrawableAnim.start();
            }
            Animator mContainerDrawableAnim02 = AnimatorInflater.loadAnimator(context, R.animator.anim_reward_button);
            if (mContainerDrawableAnim02 != null) {
                mContainerDrawableAnim02.setTarget((AppCompatImageView) getView().findViewById(R.id.iv_video));
                mContainerDrawableAnim02.start();
            }
            Animator mContainerDrawableAnim01 = AnimatorInflater.loadAnimator(context, R.animator.anim_reward_button);
            if (mContainerDrawableAnim01 != null) {
                mContainerDrawableAnim01.setTarget((AppCompatTextView) getView().findViewById(R.id.tv_add_gold));
                mContainerDrawableAnim01.start();
            }

            AppCompatTextView tv_add_gold = getView().findViewById(R.id.tv_add_gold);
            if (tv_add_gold != null) {
                tv_add_gold.setText(text);
            }
        }

        return;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is matched by comparing it with the views looked up from the layout.
        if (Intrinsics.areEqual(v, (AppCompatImageView) getView().findViewById(R.id.iv_dismiss))) {

            // Sends a real-time Popup_click event with value 0 before closing; the dismiss
            // callback is read into a local and runs after dismiss().
            StatisticSdkHelper.statisticActionRealTime(new StatisticActionBean("Popup_click").setValue("0"));
            dismiss();
            CallDialogDismiss callDialogDismiss = this.callDialogDismiss;
            if (callDialogDismiss != null) {
                callDialogDismiss.clickDismiss();
            }
        } else if (Intrinsics.areEqual(v, (View) getView().findViewById(R.id.view_bt_double))) {
            // The double callback is invoked before dismiss(), since onDestroyView later sets it
            // to null.
            if (callDouble != null) {
                callDouble.clickDouble();
            }
            dismiss();
        }
        return;
    }

    /**
     * Builds a 500 ms alpha 0-to-1 animator and runs it on cl_ad, and moves cl_title up over 400
     * ms. Example: a 200 px title and a 10 dp offset converting to 30 px end at translationY -130
     * px.
     */
    private final void lastAnimator() {

        Object iv_gold = getView().findViewById(R.id.iv_gold);
        if (iv_gold == null) {
            return;
        }

        Context context = getContext();
        if (context != null) {

            ObjectAnimator scaleX =
                    ObjectAnimator.ofFloat((AppCompatImageView) getView().findViewById(R.id.iv_gold),
                            "alpha", 0f, 1f);

            if (scaleX != null) {

                scaleX.setDuration(500);
                scaleX.setTarget((ConstraintLayout) getView().findViewById(R.id.cl_ad));
                scaleX.start();
            }

            ConstraintLayout cl_title = getView().findViewById(R.id.cl_title);
            int height = cl_title.getHeight();
            ObjectAnimator scaleX2 =
                    ObjectAnimator.ofFloat((ConstraintLayout) getView().findViewById(R.id.cl_title),
                            "translationY", 0f, -(height / 2f) - DisplayUtils.dpToPx(context, 10f));
            if (scaleX2 != null) {

                scaleX2.setDuration(400);
                scaleX2.start();
            }

        }

        return;
    }

    @Override
    public void showCustomDialog(AppCompatActivity dialog) {
        super.showCustomDialog(dialog);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        callDialogDismiss = null;
        setCallDouble(null);
        composite.clear();
    }

    @Override
    public boolean cancelable() {
        return false;
    }

    @Override
    public int getMainView() {
        return R.layout.dialog_reward;
    }

    /**
     * Has no members and cannot be created outside the class; the type constants sit on
     * RewardDialog itself.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}

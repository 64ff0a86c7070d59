/*
 * Shows a non-cancelable reward popup that announces a coin reward, shows the user's new balance
 * and then reveals one of several action layouts. onActivityCreated hides the action views, fills
 * in the texts and, after a 100 ms timer, starts a chain of animations: the red-packet animation
 * ends in windowAnimator, whose end starts a three-second countdown and reveals the views picked
 * by type. A CompositeDisposable shared by the timer and the countdown is cleared on dismiss and
 * on onDestroyView, so pending Rx callbacks stop with the dialog. Clicks are routed back to the
 * host through the ClickNext and CallDialogDismiss callbacks, which are dropped when the view is
 * destroyed.
 */
package a.earn.walkmoney.ui.dialog;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.DefaultConstructorMarker;

import a.earn.walkmoney.R;
import a.earn.walkmoney.callback.CallDialogDismiss;
import a.earn.walkmoney.callback.ClickNext;
import a.earn.walkmoney.provider.UserDataProvider;
import a.earn.walkmoney.statistic.StatisticSdkHelper;
import a.earn.walkmoney.utils.NumberUtils;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;

import com.techteam.statisticssdklib.event.StatisticEvent;

import org.freeman.coffee.utils.DisplayUtils;

import java.text.MessageFormat;
import java.util.concurrent.TimeUnit;

/**
 * Acts as its own click listener for the dismiss icon and the main button, and keeps all per-show
 * settings in mutable fields that callers fill in through the setters before the dialog is shown.
 */
public final class IdiomRewardDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Static holder with no members of its own; callers reach the TYPE_ constants through the
     * class itself.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Values for the type field: windowAnimator has a branch for TYPE_DOUBLE, TYPE_888 and
     * TYPE_NEXT, while TYPE_NONE matches none of them, so only the countdown and dismiss icon
     * appear.
     */
    public static final String TYPE_888 = "TYPE_888";
    public static final String TYPE_DOUBLE = "TYPE_DOUBLE";
    public static final String TYPE_NONE = "TYPE_NONE";
    public static final String TYPE_NEXT = "TYPE_NEXT";
    private final String TAG = "IdiomRewardDialog";
    /**
     * Holds the delayed start timer and the countdown subscription so that dismiss and
     * onDestroyView can cancel both at once; their callbacks call getView() without a null check.
     */
    private final io.reactivex.disposables.CompositeDisposable composite = new io.reactivex.disposables.CompositeDisposable();

    public final String getTAG() {
        return this.TAG;
    }

    public final io.reactivex.disposables.CompositeDisposable getComposite() {
        return this.composite;
    }

    /**
     * Reward amount as text: shown as-is in tv_gold_count and parsed as a float to add to the
     * balance, so a non-numeric value still displays but adds nothing.
     */
    private String reward = "";

    public final String getReward() {
        return this.reward;
    }

    public final void setReward(String str) {
        this.reward = str;
    }

    /**
     * Chooses which action views windowAnimator reveals; compared by string equality, so a value
     * outside the TYPE_ constants reveals none.
     */
    private String type = "";

    public final String getType() {
        return this.type;
    }

    public final void setType(String str) {
        this.type = str;
    }

    /**
     * Label written into tv_add_gold only in the TYPE_NEXT branch; other types keep the layout's
     * own text.
     */
    private String nextText = "";

    public final String getNextText() {
        return this.nextText;
    }

    public final void setNextText(String str) {
        this.nextText = str;
    }

    private int adId;

    public final int getAdId() {
        return this.adId;
    }

    public final void setAdId(int i) {
        this.adId = i;
    }

    /**
     * Notified after the dialog dismisses itself when view_bt_double is tapped; cleared in
     * onDestroyView.
     */
    private ClickNext clickNext;

    public final ClickNext getClickNext() {
        return this.clickNext;
    }

    public final void setClickNext(ClickNext clickNext) {
        this.clickNext = clickNext;
    }

    /**
     * Notified after the dialog dismisses itself when iv_dismiss is tapped; cleared in
     * onDestroyView.
     */
    private CallDialogDismiss callDialogDismiss;

    public final CallDialogDismiss getCallDialogDismiss() {
        return this.callDialogDismiss;
    }

    public final void setCallDialogDismiss(CallDialogDismiss callDialogDismiss) {
        this.callDialogDismiss = callDialogDismiss;
    }

    @Override
    public boolean cancelable() {
        return false;
    }

    @Override
    public int getMainView() {
        // Layout resource handed to the base dialog; every view id looked up in this class is
        // expected in it.
        return R.layout.dialog_luck_pan_reward;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((AppCompatImageView) getView().findViewById(R.id.iv_dismiss)).setOnClickListener((View.OnClickListener) this);
        getView().findViewById(R.id.view_bt_double).setOnClickListener((View.OnClickListener) this);
        View view_bt_double = getView().findViewById(R.id.view_bt_double);
        // INVISIBLE rather than GONE keeps each hidden view's space in the layout, so revealing it
        // later does not shift the other views.
        view_bt_double.setVisibility(View.INVISIBLE);

        LinearLayoutCompat linear_888 = (LinearLayoutCompat) getView().findViewById(R.id.linear_888);
        linear_888.setVisibility(View.INVISIBLE);
        AppCompatTextView tv_add_gold = (AppCompatTextView) getView().findViewById(R.id.tv_add_gold);
        tv_add_gold.setVisibility(View.INVISIBLE);
        AppCompatImageView iv_video = (AppCompatImageView) getView().findViewById(R.id.iv_video);
        iv_video.setVisibility(View.INVISIBLE);
        // Start the light and red-packet animations shortly after the view is ready
        io.reactivex.disposables.Disposable subscribe = Observable.timer(100L, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnComplete(new io.reactivex.functions.Action() {
            @Override
            public final void run() {
                IdiomRewardDialog.this.lightAnimator();
                IdiomRewardDialog.this.hongBaoAnimator();
            }
        }).subscribe();
        // Registered so a dismiss within the first 100 ms cancels the animations before they
        // start.
        this.composite.add(subscribe);

        AppCompatTextView tv_gold_count = (AppCompatTextView) getView().findViewById(R.id.tv_gold_count);
        tv_gold_count.setText(this.reward);

        // Worked example: a stored point of 100.0 and reward "50" give 150.0; an empty or
        // non-numeric reward throws NumberFormatException, which is caught, leaving 100.0.
        float point = UserDataProvider.INSTANCE.getUserData().getPoint();
        try {
            point += Float.parseFloat(this.reward);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppCompatTextView tv_gold = (AppCompatTextView) getView().findViewById(R.id.tv_gold);
        Context context = getContext();
        // Null when the fragment is detached from its context; the string is the pattern passed to
        // MessageFormat below.
        String string = context != null ? context.getString(R.string.my_coin_) : null;
        String valueOf = String.valueOf(point);
        String pointToMoney = NumberUtils.pointToMoney(point);
        // The my_coin_ pattern receives the balance text, such as "150.0", as argument 0 and the
        // converted money value as argument 1.
        tv_gold.setText(MessageFormat.format(string, valueOf, pointToMoney));
    }

    /**
     * Plays the background light animation on ivCoinLight once, alongside the red-packet animation
     * and with no listener, so nothing waits for it.
     */
    private final void lightAnimator() {
        Animator loadAnimator;
        Context context = getContext();
        if (context != null && (loadAnimator = AnimatorInflater.loadAnimator(context, R.animator.anim_reward_bg_light)) != null) {
            loadAnimator.setTarget((AppCompatImageView) getView().findViewById(R.id.ivCoinLight));
            loadAnimator.start();
        }
    }

    private final void windowAnimator() {
        // windowAnimator runs from an animation end callback, which can arrive after the view is
        // destroyed, so it stops here instead of failing on findViewById.
        if (getView() == null) {
            return;
        }
        ConstraintLayout cl_2 = (ConstraintLayout) getView().findViewById(R.id.cl_2);
        // cl_2 is made visible before the reward card animation starts on cl_reward.
        cl_2.setVisibility(View.VISIBLE);
        Context context = getContext();
        if (context == null) {
            return;
        }
        final Animator loadAnimator = AnimatorInflater.loadAnimator(context, R.animator.anim_reward_bg);
        if (loadAnimator != null) {
            // Replaces any interpolator set in the animator resource, giving the card a pull-back
            // before it moves and an overshoot at the end.
            loadAnimator.setInterpolator(new AnticipateOvershootInterpolator());
            loadAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Same guard as at the start of windowAnimator, since this end callback can
                    // also fire after the view is gone.
                    if (IdiomRewardDialog.this.getView() == null) {
                        return;
                    }
                    // The countdown starts for every type, including TYPE_NONE and unknown values,
                    // before the type-specific views are shown.
                    IdiomRewardDialog.this.setCountDown();
                    String type = IdiomRewardDialog.this.getType();
                    // Switch on the string compiled to a hashCode test followed by equals: each
                    // constant is paired with the equals call beside it, and equals rules out a
                    // different string with the same hash.
                    int hashCode = type.hashCode();
                    if (hashCode != -959633192) {
                        if (hashCode != 107569843) {
                            if (hashCode == 933310582 && type.equals(IdiomRewardDialog.TYPE_DOUBLE)) {
                                View view_bt_double = IdiomRewardDialog.this.getView().findViewById(R.id.view_bt_double);
                                view_bt_double.setVisibility(View.VISIBLE);
                                AppCompatTextView tv_add_gold = (AppCompatTextView) IdiomRewardDialog.this.getView().findViewById(R.id.tv_add_gold);
                                tv_add_gold.setVisibility(View.VISIBLE);
                                AppCompatImageView iv_video = (AppCompatImageView) IdiomRewardDialog.this.getView().findViewById(R.id.iv_video);
                                iv_video.setVisibility(View.VISIBLE);
                                AppCompatImageView tv_x2 = (AppCompatImageView) IdiomRewardDialog.this.getView().findViewById(R.id.tv_x2);
                                tv_x2.setVisibility(View.VISIBLE);
                                // Animates the four views just made visible; the last one then
                                // chains the jumping x2 animation.
                                IdiomRewardDialog.this.rewardButtonAnimator();
                            }
                        } else if (type.equals(IdiomRewardDialog.TYPE_888)) {
                            View view_bt_double2 = IdiomRewardDialog.this.getView().findViewById(R.id.view_bt_double);
                            view_bt_double2.setVisibility(View.VISIBLE);
                            LinearLayoutCompat linear_888 = (LinearLayoutCompat) IdiomRewardDialog.this.getView().findViewById(R.id.linear_888);
                            linear_888.setVisibility(View.VISIBLE);
                            IdiomRewardDialog.this.reward888Animator();
                        }
                    } else if (type.equals(IdiomRewardDialog.TYPE_NEXT)) {
                        View view_bt_double3 = IdiomRewardDialog.this.getView().findViewById(R.id.view_bt_double);
                        view_bt_double3.setVisibility(View.VISIBLE);
                        AppCompatTextView tv_add_gold2 = (AppCompatTextView) IdiomRewardDialog.this.getView().findViewById(R.id.tv_add_gold);
                        tv_add_gold2.setVisibility(View.VISIBLE);
                        AppCompatImageView iv_video2 = (AppCompatImageView) IdiomRewardDialog.this.getView().findViewById(R.id.iv_video);
                        iv_video2.setVisibility(View.VISIBLE);
                        AppCompatTextView tv_add_gold3 = (AppCompatTextView) IdiomRewardDialog.this.getView().findViewById(R.id.tv_add_gold);
                        // tv_add_gold is looked up a second time only to set its text; it is the
                        // same view made visible two lines above.
                        tv_add_gold3.setText(IdiomRewardDialog.this.getNextText());
                        IdiomRewardDialog.this.rewardNextAnimator();
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationStart(Animator animation) {
                }
            });
            // The animator resource is applied to cl_reward, the card inside cl_2.
            loadAnimator.setTarget((ConstraintLayout) getView().findViewById(R.id.cl_reward));
            loadAnimator.start();
        }
    }

    private final void setCountDown() {
        // Makes tv_count visible, then runs a four-step countdown whose completion swaps tv_count
        // for the dismiss icon.
        AppCompatTextView tv_count = (AppCompatTextView) getView().findViewById(R.id.tv_count);
        if (tv_count != null) {
            tv_count.setVisibility(View.VISIBLE);
        }
        // Count down 3..0 seconds, then show the dismiss button
        io.reactivex.disposables.Disposable subscribe = Flowable.intervalRange(0L, 4L, 0L, 1L, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
            @Override
            public final void accept(Long aLong) {
                AppCompatTextView tv_count = (AppCompatTextView) IdiomRewardDialog.this.getView().findViewById(R.id.tv_count);
                // Worked values: 0 shows "3s", 1 shows "2s", 2 shows "1s", 3 shows "0s".
                tv_count.setText((3 - aLong) + "s");
            }
        }).doOnComplete(new io.reactivex.functions.Action() {
            @Override
            public final void run() {
                AppCompatTextView tv_count = (AppCompatTextView) IdiomRewardDialog.this.getView().findViewById(R.id.tv_count);
                if (tv_count != null) {
                    tv_count.setVisibility(View.GONE);
                }
                AppCompatImageView iv_dismiss = (AppCompatImageView) IdiomRewardDialog.this.getView().findViewById(R.id.iv_dismiss);
                if (iv_dismiss != null) {
                    iv_dismiss.setVisibility(View.VISIBLE);
                }
            }
        }).subscribe();
        // Added to the composite so dismiss stops the ticks before they reach getView() on a
        // destroyed view.
        this.composite.add(subscribe);
    }

    private final void hongBaoAnimator() {
        Animator loadAnimator;
        Context context = getContext();
        if (context != null) {
            // Two separate animators are inflated from the same resource because one Animator
            // drives one target at a time; only this one, on iv_hong_bao, has a listener.
            Animator hongBaoAnimator = AnimatorInflater.loadAnimator(context, R.animator.anim_reward_hong_bao);
            if (hongBaoAnimator != null) {
                hongBaoAnimator.setTarget((AppCompatImageView) getView().findViewById(R.id.iv_hong_bao));
                hongBaoAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The end of the red-packet animation starts the next stage, so
                        // windowAnimator waits for it.
                        IdiomRewardDialog.this.windowAnimator();
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                    }
                });
                hongBaoAnimator.start();
            }
            // Second instance of the same animation, on iv_gold, running alongside the red packet
            // and starting no further stage.
            if ((loadAnimator = AnimatorInflater.loadAnimator(context, R.animator.anim_reward_hong_bao)) != null) {
                loadAnimator.setTarget((AppCompatImageView) getView().findViewById(R.id.iv_gold));
                loadAnimator.start();
            }
        }
    }

    private final void rewardButtonAnimator() {
        Animator loadAnimator;
        Animator loadAnimator2;
        Animator loadAnimator3;
        Context context = getContext();
        if (context != null) {
            // Inflates anim_reward_button four times, once for each of view_bt_double,
            // tv_add_gold, iv_video and tv_x2, so all four play the same entrance together.
            Animator loadAnimator4 = AnimatorInflater.loadAnimator(context, R.animator.anim_reward_button);
            if (loadAnimator4 != null) {
                loadAnimator4.setTarget((View) getView().findViewById(R.id.view_bt_double));
                loadAnimator4.start();
            }
            if ((loadAnimator3 = AnimatorInflater.loadAnimator(context, R.animator.anim_reward_button)) != null) {
                loadAnimator3.setTarget((AppCompatTextView) getView().findViewById(R.id.tv_add_gold));
                loadAnimator3.start();
            }
            if ((loadAnimator2 = AnimatorInflater.loadAnimator(context, R.animator.anim_reward_button)) != null) {
                loadAnimator2.setTarget((AppCompatImageView) getView().findViewById(R.id.iv_video));
                loadAnimator2.start();
            }
            if ((loadAnimator = AnimatorInflater.loadAnimator(context, R.animator.anim_reward_button)) != null) {
                loadAnimator.setTarget((AppCompatImageView) getView().findViewById(R.id.tv_x2));
                // Only the tv_x2 animator has a listener; when it ends, a separate jump animation
                // is started on the same view.
                loadAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The dialog may have been dismissed while the button animation ran, so
                        // the jump is skipped when the context or view is gone.
                        if (IdiomRewardDialog.this.getContext() == null || IdiomRewardDialog.this.getView() == null) {
                            return;
                        }
                        Animator loadAnimator = AnimatorInflater.loadAnimator(IdiomRewardDialog.this.getContext(), R.animator.anim_jump_x2);
                        loadAnimator.setTarget((AppCompatImageView) IdiomRewardDialog.this.getView().findViewById(R.id.tv_x2));
                        loadAnimator.start();
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                    }
                });
                loadAnimator.start();
            }
        }
    }

    /**
     * Plays the button entrance on view_bt_double and linear_888, the two views made visible by
     * the TYPE_888 branch.
     */
    private final void reward888Animator() {
        Animator loadAnimator;
        Context context = getContext();
        if (context != null) {
            Animator loadAnimator2 = AnimatorInflater.loadAnimator(context, R.animator.anim_reward_button);
            if (loadAnimator2 != null) {
                loadAnimator2.setTarget((View) getView().findViewById(R.id.view_bt_double));
                loadAnimator2.start();
            }
            if ((loadAnimator = AnimatorInflater.loadAnimator(context, R.animator.anim_reward_button)) != null) {
                loadAnimator.setTarget((LinearLayoutCompat) getView().findViewById(R.id.linear_888));
                loadAnimator.start();
            }
        }
    }

    /**
     * Plays the button entrance on view_bt_double, tv_add_gold and iv_video for the TYPE_NEXT
     * branch, without the tv_x2 jump used for TYPE_DOUBLE.
     */
    private final void rewardNextAnimator() {
        Animator loadAnimator;
        Animator loadAnimator2;
        if (getContext() != null) {
            Animator loadAnimator3 = AnimatorInflater.loadAnimator(getContext(), R.animator.anim_reward_button);
            if (loadAnimator3 != null) {
                loadAnimator3.setTarget((View) getView().findViewById(R.id.view_bt_double));
                loadAnimator3.start();
            }
            if ((loadAnimator2 = AnimatorInflater.loadAnimator(getContext(), R.animator.anim_reward_button)) != null) {
                loadAnimator2.setTarget((AppCompatTextView) getView().findViewById(R.id.tv_add_gold));
                loadAnimator2.start();
            }
            if ((loadAnimator = AnimatorInflater.loadAnimator(getContext(), R.animator.anim_reward_button)) != null) {
                loadAnimator.setTarget((AppCompatImageView) getView().findViewById(R.id.iv_video));
                loadAnimator.start();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Identity comparison against a fresh lookup; any other view passed in does nothing.
        if (view == (AppCompatImageView) getView().findViewById(R.id.iv_dismiss)) {
            // Dismisses first, which also clears the composite, then logs a Popup_click event with
            // value "0" and notifies the host.
            dismiss();
            StatisticSdkHelper.statisticActionRealTime(new StatisticEvent("Popup_click").setValue("0"));
            CallDialogDismiss callDialogDismiss = this.callDialogDismiss;
            if (callDialogDismiss != null) {
                callDialogDismiss.clickDismiss();
            }
        } else if (view == (View) getView().findViewById(R.id.view_bt_double)) {
            // The main button dismisses and hands control to ClickNext for every type, logging no
            // statistic.
            dismiss();
            ClickNext clickNext = this.clickNext;
            if (clickNext != null) {
                clickNext.clickNext();
            }
        }
    }

    private final void lastAnimator() {
        if (((AppCompatImageView) getView().findViewById(R.id.iv_gold)) != null) {
            // The fade is created for iv_gold, but setTarget below replaces the target, so the
            // alpha change from 0 to 1 over 500 ms runs on cl_ad.
            ObjectAnimator hindAnimator = ObjectAnimator.ofFloat((AppCompatImageView) getView().findViewById(R.id.iv_gold), "alpha", new float[]{0.0f, 1.0f});
            hindAnimator.setDuration(500);
            hindAnimator.setTarget((ConstraintLayout) getView().findViewById(R.id.cl_ad));
            hindAnimator.start();
            ConstraintLayout cl_title = (ConstraintLayout) getView().findViewById(R.id.cl_title);
            // Moves cl_title up by half its height plus 10 dp: for a 200 px title at a density of
            // 3, 10 dp is 30 px, so the end value is -100 - 30 = -130 px.
            ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat((ConstraintLayout) getView().findViewById(R.id.cl_title), "translationY", new float[]{0.0f, ((-((float) cl_title.getHeight())) / 2.0f) - ((float) DisplayUtils.dpToPx(getContext(), 10.0f))});
            translationYAnimator.setDuration(400);
            translationYAnimator.start();
        }
    }

    @Override
    public void onStop() {
        // Adds nothing to the base onStop; running subscriptions are not touched here.
        super.onStop();
    }

    @Override
    public void dismiss() {
        // The base dismiss runs first, then composite.clear().
        super.dismiss();
        // Cancels the start timer and the countdown if they are still running, so their callbacks
        // never look up views after the dialog has closed.
        this.composite.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears again for the case where the view is torn down without dismiss, then drops both
        // callbacks so the dialog no longer references the host.
        this.composite.clear();
        this.clickNext = null;
        this.callDialogDismiss = null;
    }

    @Override
    public void showCustomDialog(android.support.v7.app.AppCompatActivity customDialog) {
        // Delegates straight to the base class; the fields above must already be set, since
        // onActivityCreated reads them.
        super.showCustomDialog(customDialog);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Extra constructor taking a Kotlin DefaultConstructorMarker, which the static field above
         * passes as null; it only calls the private constructor.
         */
        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}

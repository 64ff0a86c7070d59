/*
 * Non-cancelable dialog that shows the user's coin balance, plays an entrance animation, then runs
 * a countdown before revealing the close and double buttons. Control runs onActivityCreated →
 * windowAnimator → (entrance animation ends) setCountDown → (countdown completes)
 * rewardButtonAnimator. Either button dismisses the dialog first and then invokes its callback, if
 * one was set. The callbacks and the countdown subscription are released in onDestroyView.
 */
package a.earn.walkmoney.ui.dialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import io.reactivex.Flowable;

import a.earn.walkmoney.R;
import a.earn.walkmoney.callback.CallDialogDismiss;
import a.earn.walkmoney.callback.CallDouble;
import a.earn.walkmoney.provider.UserDataProvider;
import a.earn.walkmoney.utils.NumberUtils;

import android.animation.Animator;
import android.animation.AnimatorInflater;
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

public final class AnswerErrorDialog extends BaseDialog implements View.OnClickListener {
    private final String TAG = "AnswerErrorDialog";
    private CallDouble callDouble;
    private CallDialogDismiss callDialogDismiss;
    /**
     * Holds the countdown subscription so onDestroyView can dispose it and stop its handlers from
     * touching a destroyed view.
     */
    private CompositeDisposable composite = new CompositeDisposable();

    public final String getTAG() {
        return TAG;
    }

    public final CallDouble getCallDouble() {
        return callDouble;
    }

    public final void setCallDouble(CallDouble callDouble) {
        this.callDouble = callDouble;
    }

    public final CallDialogDismiss getCallDialogDismiss() {
        return callDialogDismiss;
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
        return R.layout.dialog_answer_error;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        ((AppCompatImageView) getView().findViewById(R.id.iv_dismiss)).setOnClickListener(this);
        getView().findViewById(R.id.view_bt_double).setOnClickListener(this);

        // The double button is made INVISIBLE rather than GONE, so it keeps its layout space and
        // appears in place when the countdown completes.
        View doubleButton = getView().findViewById(R.id.view_bt_double);
        doubleButton.setVisibility(View.INVISIBLE);
        windowAnimator();

        // The balance pattern receives the raw point count as its first argument and the point
        // value converted by NumberUtils.pointToMoney as its second.
        float point = UserDataProvider.INSTANCE.getUserData().getPoint();
        AppCompatTextView goldView = (AppCompatTextView) getView().findViewById(R.id.tv_gold);
        goldView.setText(MessageFormat.format(getContext() != null ? getContext().getString(R.string.my_coin_) : null, new Object[] {String.valueOf(point)
                , NumberUtils.pointToMoney(point)}));
    }

    /**
     * Makes cl_2 visible, then plays anim_reward_bg on cl_reward with an anticipate-overshoot
     * interpolator. The countdown starts only from the animation's end callback; nothing starts it
     * if the context or the animator is null.
     */
    private void windowAnimator() {

        //设置ConstraintLayout布局为显示
        ConstraintLayout layout = (ConstraintLayout) getView().findViewById(R.id.cl_2);
        if (layout != null) {
            layout.setVisibility(View.VISIBLE);
        }

        Context context = getContext();
        if (context != null) {
            Animator animator = AnimatorInflater.loadAnimator(context, R.animator.anim_reward_bg);
            if (animator != null) {
                animator.setInterpolator(new AnticipateOvershootInterpolator());
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // The animation can end after the fragment's view is gone, and
                        // setCountDown dereferences getView(), so the countdown is skipped in that
                        // case.
                        if (getView() != null) {
                            setCountDown();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                });
                animator.setTarget((ConstraintLayout) getView().findViewById(R.id.cl_reward));
                animator.start();
            }
        }
    }

    private void setCountDown() {
        AppCompatTextView countView = (AppCompatTextView) getView().findViewById(R.id.tv_count);
        countView.setVisibility(View.VISIBLE);

        //倒计时结束后显示关闭和翻倍按钮
        Disposable disposable = Flowable
                .intervalRange(0L, 4L, 0L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {

                        AppCompatTextView countView = (AppCompatTextView) getView().findViewById(R.id.tv_count);
                        countView.setText(String.valueOf(3 - aLong) + "s");
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() {

                        AppCompatTextView countView = (AppCompatTextView) getView().findViewById(R.id.tv_count);
                        countView.setVisibility(View.GONE);

                        AppCompatImageView dismissView = (AppCompatImageView) getView().findViewById(R.id.iv_dismiss);
                        dismissView.setVisibility(View.VISIBLE);

                        View doubleButton = getView().findViewById(R.id.view_bt_double);
                        doubleButton.setVisibility(View.VISIBLE);
                        // The pulse animation starts only after both buttons have become visible.
                        rewardButtonAnimator();
                    }
                })
                .subscribe();
        composite.add(disposable);
    }

    /**
     * Loads anim_reward_button twice, so the double button and the tv_add_gold text each get their
     * own Animator instance, because one animator drives a single target. No animation runs when
     * there is no context.
     */
    private void rewardButtonAnimator() {

        Context context = getContext();
        if (context != null) {
            Animator animator = AnimatorInflater.loadAnimator(context, R.animator.anim_reward_button);
            animator.setTarget(getView().findViewById(R.id.view_bt_double));
            animator.start();

            Animator doubleButtonTextAnimator = AnimatorInflater.loadAnimator(context, R.animator.anim_reward_button);
            if (doubleButtonTextAnimator != null) {
                doubleButtonTextAnimator.setTarget(getView().findViewById(R.id.tv_add_gold));
                doubleButtonTextAnimator.start();
            }
        }
    }

    @Override
    public void onClick(View view) {

        // The clicked view is matched by identity against fresh lookups. Each branch dismisses
        // first, then invokes its callback, so the callback runs while the dialog is already
        // closing.
        if (view == getView().findViewById(R.id.iv_dismiss)) {
            dismiss();
            CallDialogDismiss callDialogDismiss = this.callDialogDismiss;
            if (callDialogDismiss != null) {
                callDialogDismiss.clickDismiss();
            }
        } else if (view == getView().findViewById(R.id.view_bt_double)) {
            dismiss();
            CallDouble callDouble = this.callDouble;
            if (callDouble != null) {
                callDouble.clickDouble();
            }
        }
    }

    @Override
    public void showCustomDialog(AppCompatActivity act) {

        super.showCustomDialog(act);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the callbacks releases the caller's objects along with the view. Clearing the
        // composite disposes the countdown, so its handlers cannot run on a destroyed view.
        callDouble = null;
        callDialogDismiss = null;
        composite.clear();
    }
}

/*
 * Non-cancelable sign-in reward dialog that runs a light animation and a show animation on cl_red.
 * When the show animation ends it slides the reward content up and fills in the reward amount and
 * the account balance. The reward text must be set with setRewards before the animation ends.
 * Tapping the close icon or the text background dismisses it; dismiss clears the subscriptions and
 * fires the dismiss listener once.
 */
package a.earn.walkmoney.ui.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import io.reactivex.disposables.CompositeDisposable;

import org.freeman.coffee.utils.DensityUtils;

import a.earn.walkmoney.R;
import a.earn.walkmoney.bean.UserInfoBean;
import a.earn.walkmoney.provider.UserDataProvider;
import a.earn.walkmoney.utils.NumberUtils;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

public final class GaoJiSignInDialog extends BaseDialog {
    /**
     * Reward as text, parsed to a float for display; a value that cannot be parsed counts as zero.
     */
    private String rewards = "";
    /**
     * One-shot: dismiss invokes it and then sets it to null, so a later dismiss does not fire it
     * again.
     */
    private Function0<Unit> dismissListener;
    private CompositeDisposable composite = new CompositeDisposable();

    public final String getRewards() {
        return rewards;
    }

    public final void setRewards(String rewards) {
        this.rewards = rewards;
    }

    public final Function0<Unit> getDismissListener() {
        return dismissListener;
    }

    public final void setDismissListener(Function0<Unit> dismissListener) {
        this.dismissListener = dismissListener;
    }

    public final CompositeDisposable getComposite() {
        return composite;
    }

    public final void setComposite(CompositeDisposable composite) {
        this.composite = composite;
    }

    @Override
    public boolean cancelable() {
        return false;
    }

    @Override
    public int getMainView() {

        return R.layout.dialog_gaoji_sign_in;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {

        super.onActivityCreated(bundle);

        // The light animation is started first and runs alongside the show animation, not after
        // it.
        lightAnimator();
        Animator animator = AnimatorInflater.loadAnimator(getContext(), R.animator.anim_gao_ji_sign_in_show);
        animator.setTarget((ConstraintLayout) getView().findViewById(R.id.cl_red));
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {

                // The reward is read through the getter when the animation ends, so a value set
                // after onActivityCreated but before then is still shown.
                getRewardSuc(getRewards());
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animator.start();

        ((AppCompatImageView) getView().findViewById(R.id.iv_dismiss))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        dismiss();
                    }
                });
        ((AppCompatImageView) getView().findViewById(R.id.iv_text_bg))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        dismiss();
                    }
                });
    }

    private void getRewardSuc(String reward) {

        // The show animation can finish after the view is torn down; returning early skips every
        // view update below.
        if (getView() == null || getView().findViewById(R.id.cl_reward_content) == null) {
            return;
        }

        ConstraintLayout rewardContent = (ConstraintLayout) getView().findViewById(R.id.cl_reward_content);
        float[] values = new float[2];
        values[0] = 0f;
        Context context = getContext();
        // The end offset is 130 dp from DensityUtils.dp2px, negated so the content moves upward.
        // Without a context the end value is 0 and the content does not move.
        values[1] = context != null ? -(float) DensityUtils.dp2px(context, 130f) : 0f;
        // Animates translationY from 0 to that offset over 400 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(rewardContent, "translationY", values);

        if (animator != null) {
            animator.setDuration(400L);
        }

        if (animator != null) {
            animator.start();
        }

        UserInfoBean userData = UserDataProvider.INSTANCE.getUserData();
        float rewardPoint;
        try {
            // For example, "1.5" gives 1.5, while "", "abc" or null throws; the catch turns any
            // such failure into 0.
            rewardPoint = Float.parseFloat(reward);
        } catch (Exception e) {
            e.printStackTrace();
            rewardPoint = 0.0f;
        }

        AppCompatTextView totalMoneyView = (AppCompatTextView) getView().findViewById(R.id.tv_total_money);
        if (totalMoneyView != null) {
            // When isRefreshData is true the reward is added to the stored points before
            // conversion, so 1000 stored points and a reward of 200 show pointToMoney(1200).
            // Otherwise the stored points are shown alone.
            StringBuilder text = new StringBuilder().append("账户余额：").append(NumberUtils.pointToMoney(userData.isRefreshData()
                    ? userData.getPoint() + rewardPoint
                    : userData.getPoint()));
            totalMoneyView.setText(text.append('元').toString());
        }

        AppCompatTextView moneyView = (AppCompatTextView) getView().findViewById(R.id.tv_money);
        if (moneyView != null) {
            moneyView.setText(NumberUtils.pointToMoney(rewardPoint));
        }
    }

    private void lightAnimator() {

        Context context = getContext();
        if (context != null) {
            Animator lightAnimator = AnimatorInflater.loadAnimator(context, R.animator.anim_big_reward_bg_light);
            lightAnimator.setTarget(getView().findViewById(R.id.ivCoinLight));
            lightAnimator.start();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The subscriptions are cleared and the listener fired right after the fragment dismiss
        // call, on each path through dismiss.
        composite.clear();
        Function0<Unit> listener = dismissListener;
        if (listener != null) {
            listener.invoke();
        }

        dismissListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Also cleared here, for the case where the view is destroyed without dismiss being
        // called.
        composite.clear();
    }
}

/*
 * A non-cancelable dialog on dialog_reward_video_result. The caller sets reward as text, and
 * optionally callDialogDismiss, before showing. onActivityCreated wires one shared listener to the
 * close icon and the get button, writes +reward, works out the balance from UserDataProvider's
 * user data and starts the glow. onDestroyView drops the callback.
 */
package a.earn.walkmoney.ui.dialog;

import a.earn.walkmoney.R;
import a.earn.walkmoney.bean.UserInfoBean;
import a.earn.walkmoney.callback.CallDialogDismiss;
import a.earn.walkmoney.provider.UserDataProvider;
import a.earn.walkmoney.utils.NumberUtils;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import java.text.MessageFormat;

/**
 * Shows the coins a reward video brought and the balance with them. Both buttons run
 * callDialogDismiss, if set, and then dismiss.
 */
public final class RewardVideoResultDialog extends BaseDialog {
    /**
     * Kept as text because it is shown exactly as given; the default shows +0 and adds nothing to
     * the balance.
     */
    private String reward = "0";
    private CallDialogDismiss callDialogDismiss;

    public final String getReward() {
        return reward;
    }

    public final void setReward(String reward) {
        this.reward = reward;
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
        return R.layout.dialog_reward_video_result;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // One listener serves both buttons, so the close icon and the get button behave the same.
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The callback runs while the view still exists, so it can look at it.
                CallDialogDismiss object = callDialogDismiss;
                if (object != null) {
                    object.clickDismiss();
                }
                dismiss();
            }
        };
        ((AppCompatImageView) getView().findViewById(R.id.iv_dismiss)).setOnClickListener(close);
        ((AppCompatTextView) getView().findViewById(R.id.tv_get)).setOnClickListener(close);

        ((AppCompatTextView) getView().findViewById(R.id.tv_gold_count)).setText("+" + reward);
        UserInfoBean userData = UserDataProvider.INSTANCE.getUserData();
        float rewardPoint;
        // A reward that is not a number adds nothing to the balance shown.
        try {
            // Example: "50" gives 50.0, while "abc" throws NumberFormatException, which is caught
            // below; the label above still shows the raw text after the plus sign.
            rewardPoint = Float.parseFloat(reward);
        } catch (Exception e) {
            e.printStackTrace();
            rewardPoint = 0f;
        }
        // While a refresh runs the stored points do not hold the reward yet, so it is added here.
        float point = userData.isRefreshData() ? userData.getPoint() + rewardPoint : userData.getPoint();
        // my_coin_ is a MessageFormat pattern that takes the points as {0} and pointToMoney of
        // them as {1}; without a context the pattern is just {0}, so only the points appear.
        Context context = getContext();
        ((AppCompatTextView) getView().findViewById(R.id.tv_gold)).setText(MessageFormat.format(
                context != null ? context.getString(R.string.my_coin_) : "{0}", String.valueOf(point), NumberUtils.pointToMoney(point)));

        if (context != null) {
            Animator light = AnimatorInflater.loadAnimator(context, R.animator.anim_reward_bg_light);
            light.setTarget(getView().findViewById(R.id.ivCoinLight));
            light.start();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so a reused instance runs no old callback until setCallDialogDismiss is called
        // again.
        callDialogDismiss = null;
    }
}

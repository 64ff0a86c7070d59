/*
 * Non-cancelable dialog that shows a reward amount, fades a coin icon, and offers a claim view.
 * Tapping the claim view dismisses the dialog and then calls callGetReward on the registered
 * callback, if there is one. The reward is read only once, in onActivityCreated, so setReward must
 * come before that.
 */
package a.earn.walkmoney.ui.dialog;

import a.earn.walkmoney.R;
import a.earn.walkmoney.callback.CallGiveUpReward;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

public final class GiveUpRewardDialog extends BaseDialog {
    private String reward = "";
    private CallGiveUpReward callGiveUpReward;

    public final String getReward() {
        return reward;
    }

    public final void setReward(String reward) {
        this.reward = reward;
    }

    public final CallGiveUpReward getCallGiveUpReward() {
        return callGiveUpReward;
    }

    public final void setCallGiveUpReward(CallGiveUpReward callGiveUpReward) {
        this.callGiveUpReward = callGiveUpReward;
    }

    @Override
    public boolean cancelable() {
        return false;
    }

    @Override
    public int getMainView() {

        return R.layout.dialog_give_up_reward;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {

        super.onActivityCreated(bundle);

        AppCompatTextView goldCountView = (AppCompatTextView) getView().findViewById(R.id.tv_gold_count);
        // The reward string is shown verbatim, with no parsing or formatting.
        goldCountView.setText(reward);

        ((AppCompatTextView) getView().findViewById(R.id.iv_get_reward))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {

                        dismiss();
                        CallGiveUpReward object = callGiveUpReward;
                        if (object != null) {
                            object.callGetReward();
                        }
                    }
                });
        starAnimator();
    }

    private void starAnimator() {

        Context context = getContext();
        if (context != null) {
            // The coin animation is skipped when the context or the loaded animator is null.
            Animator animator = AnimatorInflater.loadAnimator(context, R.animator.anim_coin_alpha);
            if (animator != null) {
                animator.setTarget((AppCompatImageView) getView().findViewById(R.id.iv_gold));
                animator.start();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The callback is released with the view, so a later click handler cannot reach the
        // caller.
        callGiveUpReward = null;
    }
}

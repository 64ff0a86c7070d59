/*
 * A non-cancelable dialog on dialog_big_reward. The caller sets callDouble and myDismissListener
 * before showing, onActivityCreated wires the get button and close icon to them and starts the
 * glow, and onDestroyView drops both. Each button runs its callback, if one is set, and then
 * dismisses. The type field holds TYPE_LUCK_PAN unless a caller sets another value.
 */
package a.earn.walkmoney.ui.dialog;

import a.earn.walkmoney.R;
import a.earn.walkmoney.callback.CallDouble;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

/**
 * Announces a big gift. The get button runs callDouble (the video that pays the gift out), the close
 * icon runs myDismissListener; each then dismisses.
 */
public final class BigRewardDialog extends BaseDialog {
    public static final String TYPE_LUCK_PAN = "TYPE_LUCK_PAN";
    /**
     * The game that gave the gift; only the lucky pan gives one.
     */
    private String type = TYPE_LUCK_PAN;
    private CallDouble callDouble;
    private View.OnClickListener myDismissListener;

    public final String getType() {
        return type;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final CallDouble getCallDouble() {
        return callDouble;
    }

    public final void setCallDouble(CallDouble callDouble) {
        this.callDouble = callDouble;
    }

    public final View.OnClickListener getMyDismissListener() {
        return myDismissListener;
    }

    public final void setMyDismissListener(View.OnClickListener myDismissListener) {
        this.myDismissListener = myDismissListener;
    }

    @Override
    public boolean cancelable() {
        return false;
    }

    @Override
    public int getMainView() {
        return R.layout.dialog_big_reward;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        ((AppCompatTextView) getView().findViewById(R.id.tv_get)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Called before dismiss, since onDestroyView clears the callbacks.
                CallDouble object = callDouble;
                if (object != null) {
                    object.clickDouble();
                }
                dismiss();
            }
        });
        ((AppCompatImageView) getView().findViewById(R.id.iv_dismiss)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Read once into a local so that the null check and the call see the same
                // listener.
                View.OnClickListener listener = myDismissListener;
                if (listener != null) {
                    listener.onClick(view);
                }
                dismiss();
            }
        });
        Context context = getContext();
        // getContext is null once the fragment is detached; the glow is then skipped, while the
        // buttons wired above still work.
        if (context != null) {
            // Loaded again each time the view is created and bound to the ivCoinLight view before
            // it starts.
            Animator light = AnimatorInflater.loadAnimator(context, R.animator.anim_big_reward_bg_light);
            light.setTarget(getView().findViewById(R.id.ivCoinLight));
            light.start();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the dialog no longer holds the callers' listeners, or the objects they
        // capture, after its view is gone; a reused instance needs both set again before it is
        // shown.
        callDouble = null;
        myDismissListener = null;
    }
}

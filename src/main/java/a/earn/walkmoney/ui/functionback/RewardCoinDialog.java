/*
 * A non-cancelable dialog on dialog_reward_coin whose open button is a SplashButton. Tapping the
 * button dismisses and then invokes the Kotlin callback clickNext, and the button's animation
 * starts as soon as the view is created. The caller sets clickNext before showing, and
 * onDestroyView drops it.
 */
package a.earn.walkmoney.ui.functionback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import a.earn.walkmoney.R;
import a.earn.walkmoney.ui.dialog.BaseDialog;
import a.earn.walkmoney.widget.SplashButton;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

/**
 * Red packet offered to a user who is leaving. The open button dismisses, then runs clickNext (the
 * lottery that pays it); the close icon only dismisses.
 */
public final class RewardCoinDialog extends BaseDialog {
    private Function0<Unit> clickNext;

    public final Function0<Unit> getClickNext() {
        return clickNext;
    }

    public final void setClickNext(Function0<Unit> clickNext) {
        this.clickNext = clickNext;
    }

    @Override
    public boolean cancelable() {
        return false;
    }

    @Override
    public int getMainView() {
        return R.layout.dialog_reward_coin;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        SplashButton splashButton = (SplashButton) getView().findViewById(R.id.splash_button);
        splashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Copied before dismiss, so the callback still runs after onDestroyView has
                // cleared the field.
                Function0<Unit> object = clickNext;
                dismiss();
                if (object != null) {
                    object.invoke();
                }
            }
        });
        splashButton.runAnimation(1, 800L, EmptyFunction0.INSTANCE);
        ((AppCompatImageView) getView().findViewById(R.id.iv_dismiss)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clickNext = null;
    }
}

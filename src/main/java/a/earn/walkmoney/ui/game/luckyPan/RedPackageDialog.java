/*
 * A non-cancelable red-packet dialog with an animated hand and two actions. The dismiss icon runs
 * clickDismiss, and the next view runs openRedPackage. Each handler invokes its callback, if one
 * is set, before dismissing. setMaxNumber and setDesc write into views already inflated and return
 * the dialog for chaining. onDestroyView drops both callbacks.
 */
package a.earn.walkmoney.ui.game.luckyPan;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import a.earn.walkmoney.R;
import a.earn.walkmoney.ui.dialog.BaseDialog;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

public final class RedPackageDialog extends BaseDialog {
    /**
     * Optional; when it is null, tapping the icon only dismisses the dialog.
     */
    private Function0<Unit> clickDismiss;
    private Function0<Unit> openRedPackage;

    public final Function0<Unit> getOpenRedPackage() {
        return this.openRedPackage;
    }

    public final void setOpenRedPackage(Function0<Unit> function0) {
        this.openRedPackage = function0;
    }

    public final Function0<Unit> getClickDismiss() {
        return this.clickDismiss;
    }

    public final void setClickDismiss(Function0<Unit> function0) {
        this.clickDismiss = function0;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        ((AppCompatImageView) getView().findViewById(R.id.iv_dismiss)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                // The callback runs before dismiss, while the dialog is still attached.
                Function0<Unit> clickDismiss = RedPackageDialog.this.getClickDismiss();
                if (clickDismiss != null) {
                    clickDismiss.invoke();
                }
                RedPackageDialog.this.dismiss();
            }
        });
        // The hand animation is inflated and started every time onActivityCreated runs, targeting
        // the iv_hand image.
        Animator loadAnimator = AnimatorInflater.loadAnimator(getContext(), R.animator.anim_red_package_hand);
        loadAnimator.setTarget((AppCompatImageView) getView().findViewById(R.id.iv_hand));
        loadAnimator.start();
        getView().findViewById(R.id.view_next).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                Function0<Unit> openRedPackage = RedPackageDialog.this.getOpenRedPackage();
                if (openRedPackage != null) {
                    openRedPackage.invoke();
                }
                RedPackageDialog.this.dismiss();
            }
        });
    }

    /**
     * Reads through getView(), so it works only once the dialog's view exists. It returns this for
     * chained calls such as setMaxNumber(n).setDesc(text).
     */
    public final RedPackageDialog setMaxNumber(int i) {
        AppCompatTextView appCompatTextView = (AppCompatTextView) getView().findViewById(R.id.tv_number);
        Intrinsics.checkExpressionValueIsNotNull(appCompatTextView, "tv_number");
        appCompatTextView.setText(String.valueOf(i));
        return this;
    }

    /**
     * The desc must be non-null, because the Kotlin-style check throws otherwise.
     */
    public final RedPackageDialog setDesc(String str) {
        Intrinsics.checkParameterIsNotNull(str, "desc");
        AppCompatTextView appCompatTextView = (AppCompatTextView) getView().findViewById(R.id.tv_3);
        Intrinsics.checkExpressionValueIsNotNull(appCompatTextView, "tv_3");
        appCompatTextView.setText(str);
        return this;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears both callbacks when the view goes away, so the dialog no longer holds the
        // caller's lambdas. A re-created view needs them set again.
        this.openRedPackage = (Function0) null;
        this.clickDismiss = (Function0) null;
    }

    @Override
    public boolean cancelable() {
        return false;
    }

    @Override
    public int getMainView() {
        return R.layout.dialog_red_package;
    }
}

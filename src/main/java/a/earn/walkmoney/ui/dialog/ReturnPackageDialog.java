/*
 * Shows a non-cancelable dialog with a close icon and a claim button. The claim button runs the
 * optional clickGet callback and then dismisses; the close icon only dismisses.
 */
package a.earn.walkmoney.ui.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import a.earn.walkmoney.R;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

public final class ReturnPackageDialog extends BaseDialog{

    private final String TAG = "SportDialog";

    public final String getTAG() {
        return TAG;
    }

    /**
     * Optional callback for the claim button, cleared in onDestroyView so it is not kept after the
     * view is gone.
     */
    private Function0<Unit> clickGet;

    public final Function0<Unit> getClickGet() {
        return clickGet;
    }

    public final void setClickGet(Function0<Unit> clickGet) {
        this.clickGet = clickGet;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((AppCompatImageView)this.getView().findViewById(R.id.iv_dismiss)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            public final void onClick(View view) {
                ReturnPackageDialog.this.dismiss();
            }
        }));
        ((TextView)this.getView().findViewById(R.id.tv_get)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            public final void onClick(View view) {
                // The callback runs before dismiss, and the dialog still closes when no callback
                // is set.
                Function0<Unit> clickGet = ReturnPackageDialog.this.getClickGet();
                if(clickGet != null) {
                    clickGet.invoke();
                }
                ReturnPackageDialog.this.dismiss();
            }
        }));
    }

    public void onDestroyView() {
        super.onDestroyView();
        clickGet = null;
    }

    public boolean cancelable() {
        return false;
    }

    public int getMainView() {
        return R.layout.dialog_return_package;
    }
}

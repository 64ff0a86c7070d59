/*
 * Shows the dialog_not_stock layout as a dialog that closes when its cl_bg background is tapped.
 */
package a.earn.walkmoney.ui.dialog;

import a.earn.walkmoney.R;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;

public final class NotStockDialog extends BaseDialog{
    @Override
    public int getMainView() {
        return R.layout.dialog_not_stock;
    }

    @Override
    public boolean cancelable() {
        // Returns true, the same as NotEnoughMoneyBalanceDialog, whose code otherwise differs only
        // in layout.
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ConstraintLayout cl_bg = getView().findViewById(R.id.cl_bg);
        cl_bg.setOnClickListener((v)-> dismiss());
    }
}

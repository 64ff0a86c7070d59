/*
 * Shows the outcome of a reward: the reward text is parsed as a whole number and displayed through
 * NumberUtils.pointToMoney, next to an account balance line built from the cached user data. Both
 * buttons run their optional callback first and then dismiss. The callbacks are read when a button
 * is clicked, so they can be set any time before that, and they are dropped once the view is
 * destroyed.
 */
package a.earn.walkmoney.ui.game.luckyPan;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import a.earn.walkmoney.R;
import a.earn.walkmoney.bean.UserInfoBean;
import a.earn.walkmoney.provider.UserDataProvider;
import a.earn.walkmoney.ui.dialog.BaseDialog;
import a.earn.walkmoney.utils.NumberUtils;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

public final class RedPackageResultDialog extends BaseDialog {
    private final String TAG = "AnswerErrorDialog";

    public final String getTAG() {
        return this.TAG;
    }

    /**
     * 点击->领取奖励
     */
    private Function0<Unit> clickNext;

    public final Function0<Unit> getClickNext() {
        return clickNext;
    }

    public final void setClickNext(Function0<Unit> function0) {
        clickNext = function0;
    }

    /**
     * 点击->dismiss
     */
    private Function0<Unit> clickDismiss;

    public final Function0<Unit> getClickDismiss() {
        return clickDismiss;
    }

    public final void setClickDismiss(Function0<Unit> function0) {
        clickDismiss = function0;
    }

    /**
     * Holds the raw reward amount. Text that is not an integer, such as "12.5", falls back to 0 in
     * onActivityCreated instead of failing.
     */
    private String reward = "";

    public final String getReward() {
        return reward;
    }

    public final void setReward(String str) {
        reward = str;
    }

    @Override // a.earn.walkmoney.ui.dialog.BaseDialog
    public int getMainView() {
        return R.layout.dialog_red_package_result;
    }


    /**
     * Returns false to BaseDialog's cancelable hook.
     */
    @Override
    public boolean cancelable() {
        return false;
    }


    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        ((AppCompatImageView)getView().findViewById(R.id.iv_dismiss)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                // The callback runs before dismiss(), so the caller reacts while the dialog is
                // still attached.
                Function0<Unit> clickDismiss = RedPackageResultDialog.this.getClickDismiss();
                if (clickDismiss != null) {
                    clickDismiss.invoke();
                }
                RedPackageResultDialog.this.dismiss();
            }
        });
        ((AppCompatTextView)getView().findViewById(R.id.iv_get_reward)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                Function0<Unit> clickNext = RedPackageResultDialog.this.getClickNext();
                if (clickNext != null) {
                    clickNext.invoke();
                }
                RedPackageResultDialog.this.dismiss();
            }
        });
        // The balance adds the reward only when the cached user data reports isRefreshData(). For
        // example, with reward "50" and 100 stored points, the text is pointToMoney(150) when the
        // flag is true and pointToMoney(100) when it is false.
        UserInfoBean userData = UserDataProvider.INSTANCE.getUserData();
        int i = 0;
        try {
            i = Integer.parseInt(reward);
        } catch (Exception unused) {
        }
        AppCompatTextView tv_money = (AppCompatTextView)getView().findViewById(R.id.tv_money);
        float f = i;
        tv_money.setText(NumberUtils.pointToMoney(f));
        AppCompatTextView tv_current_money = (AppCompatTextView)getView().findViewById(R.id.tv_current_money);
        StringBuilder sb = new StringBuilder();
        sb.append("账户余额：");
        sb.append(NumberUtils.pointToMoney(userData.isRefreshData() ? userData.getPoint() + f : userData.getPoint()));
        sb.append('元');
        tv_current_money.setText(sb.toString());
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the callbacks stops the dialog from keeping the caller's lambdas once its views
        // are gone.
        clickNext = (Function0<Unit>)null;
        clickDismiss = (Function0<Unit>)null;
    }
}

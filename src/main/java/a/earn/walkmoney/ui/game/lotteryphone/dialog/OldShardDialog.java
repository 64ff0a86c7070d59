/*
 * Shows the saved iPhone and Huawei shard totals as plain "(count/50)" strings, such as "(12/50)"
 * for twelve shards, and animates the top panel in. Its button runs an optional ClickNext callback
 * and then dismisses. The callback is dropped when the view is destroyed.
 */
package a.earn.walkmoney.ui.game.lotteryphone.dialog;

import a.earn.walkmoney.R;
import a.earn.walkmoney.callback.ClickNext;
import a.earn.walkmoney.ui.dialog.BaseDialog;
import a.earn.walkmoney.ui.game.lotteryphone.SPLotteryPhoneDataUtils;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 *  @Describe 旧碎片弹窗
 *
 */
public final class OldShardDialog extends BaseDialog {
    private ClickNext clickNext;

    public final ClickNext getClickNext() {
        return this.clickNext;
    }

    public final void setClickNext(ClickNext clickNext) {
        this.clickNext = clickNext;
    }

    @Override
    public boolean cancelable() {
        return false;
    }

    @Override
    public int getMainView() {
        return R.layout.dialog_old_shard;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        int iphoneShardCount = SPLotteryPhoneDataUtils.INSTANCE.getIphoneShardCount();
        AppCompatTextView tvIphoneCount = this.getView().findViewById(R.id.tv_iphone_count);
        // Built by concatenation, with the goal 50 fixed in code rather than taken from a string
        // resource.
        tvIphoneCount.setText("(" + iphoneShardCount + "/50)");
        int huaWeiShardCount = SPLotteryPhoneDataUtils.INSTANCE.getHuaWeiShardCount();
        AppCompatTextView tvHwCount = this.getView().findViewById(R.id.tv_hw_count);
        tvHwCount.setText("(" + huaWeiShardCount + "/50)");
        View btDouble = this.getView().findViewById(R.id.view_bt_double);
        btDouble.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ClickNext next;
                // With no callback set, the button still dismisses.
                if (OldShardDialog.this.getClickNext() != null) {
                    next = OldShardDialog.this.getClickNext();
                    next.clickNext();
                }

                OldShardDialog.this.dismiss();
            }
        });

        Animation animation = AnimationUtils.loadAnimation(this.getContext(), R.anim.anim_reward_top);
        ConstraintLayout clTop = this.getView().findViewById(R.id.cl_top);
        clTop.startAnimation(animation);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set to null after super.onDestroyView so that the dialog stops referencing the caller's
        // callback. A reused instance needs setClickNext again.
        this.clickNext = null;
    }
}

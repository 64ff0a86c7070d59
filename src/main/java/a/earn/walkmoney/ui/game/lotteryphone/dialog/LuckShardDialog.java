/*
 * Shows both saved shard totals, each formatted against the goal of 50: the iPhone count in tv13
 * and the Huawei count in tv23. It then slides the top panel in. Its single button only dismisses;
 * it takes no callback and starts no timers.
 */
package a.earn.walkmoney.ui.game.lotteryphone.dialog;

import a.earn.walkmoney.R;
import a.earn.walkmoney.ui.dialog.BaseDialog;
import a.earn.walkmoney.ui.game.lotteryphone.SPLotteryPhoneDataUtils;

import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.text.MessageFormat;

public final class LuckShardDialog extends BaseDialog {
    @Override
    public int getMainView() {
        return R.layout.dialog_luck_shard;
    }

    @Override
    public boolean cancelable() {
        return false;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        View btDouble = this.getView().findViewById(R.id.view_bt_double);
        btDouble.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                LuckShardDialog.this.dismiss();
            }
        });

        // Both counts are read once when the view is created, so the popup does not update if
        // shards change while it is open.
        int iphoneShardCount = SPLotteryPhoneDataUtils.INSTANCE.getIphoneShardCount();
        int huaWeiShardCount = SPLotteryPhoneDataUtils.INSTANCE.getHuaWeiShardCount();

        AppCompatTextView tvIphoneCollect = this.getView().findViewById(R.id.tv13);
        Context iphoneContext = this.getContext();
        // The collect_shard_count_ pattern gets the count as argument 0 and the goal 50 as
        // argument 1.
        tvIphoneCollect.setText(MessageFormat.format(iphoneContext != null ? iphoneContext.getString(R.string.collect_shard_count_) : null, iphoneShardCount, 50));

        AppCompatTextView tvHuaweiCollect = this.getView().findViewById(R.id.tv23);
        Context huaweiContext = this.getContext();
        tvHuaweiCollect.setText(MessageFormat.format(huaweiContext != null ? huaweiContext.getString(R.string.collect_shard_count_) : null, huaWeiShardCount, 50));

        Animation animation = AnimationUtils.loadAnimation(this.getContext(), R.anim.anim_reward_top);
        // The animation is started only when loading returned one.
        if (animation != null) {
            ConstraintLayout clTop = this.getView().findViewById(R.id.cl_top);
            clTop.startAnimation(animation);
        }
    }

    /**
     * showCustomDialog, onStop and dismiss only delegate to BaseDialog.
     */
    @Override
    public void showCustomDialog(android.support.v7.app.AppCompatActivity owner) {
        super.showCustomDialog(owner);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}

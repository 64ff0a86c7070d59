/*
 * Reads the saved iPhone and Huawei shard counts once and reports them to two statistics events.
 * It then shows each count four ways: as a bare number, through its own count pattern, through the
 * collect pattern against 50, and as a progress bar out of 50. The button only dismisses, and the
 * content panel animates in last.
 */
package a.earn.walkmoney.ui.game.lotteryphone.dialog;

import a.earn.walkmoney.R;
import a.earn.walkmoney.ui.dialog.BaseDialog;
import a.earn.walkmoney.ui.game.lotteryphone.LotteryPhoneStatisticHelper;
import a.earn.walkmoney.ui.game.lotteryphone.SPLotteryPhoneDataUtils;

import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;

import java.text.MessageFormat;

/**
 *  @Describe 新活动弹出窗
 *
 */
public final class NewActivityDialog extends BaseDialog {
    @Override
    public int getMainView() {
        return R.layout.dialog_new_activity;
    }

    @Override
    public boolean cancelable() {
        return false;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        int iphoneShardCount = SPLotteryPhoneDataUtils.INSTANCE.getIphoneShardCount();
        int huaWeiShardCount = SPLotteryPhoneDataUtils.INSTANCE.getHuaWeiShardCount();
        // Both statistics calls take the Huawei count first and the iPhone count second, as
        // strings; keep that argument order.
        LotteryPhoneStatisticHelper.INSTANCE.aistributionAwards(
                String.valueOf(huaWeiShardCount),
                String.valueOf(iphoneShardCount));
        LotteryPhoneStatisticHelper.INSTANCE.receiveAwards(
                String.valueOf(huaWeiShardCount),
                String.valueOf(iphoneShardCount));

        AppCompatTextView tvIphoneCountS = this.getView().findViewById(R.id.tv_iphone_count_s);
        tvIphoneCountS.setText(String.valueOf(iphoneShardCount));
        AppCompatTextView tvHuaweiCountS = this.getView().findViewById(R.id.tv_hua_wei_count_s);
        tvHuaweiCountS.setText(String.valueOf(huaWeiShardCount));

        AppCompatTextView tvIphoneCount = this.getView().findViewById(R.id.tv_iphone_count);
        Context iphoneCountContext = this.getContext();
        // These patterns receive only the count as argument 0, unlike the collect pattern below,
        // which also gets the goal 50 as argument 1.
        tvIphoneCount.setText(MessageFormat.format(iphoneCountContext != null ? iphoneCountContext.getString(R.string.iphone_shard_count_) : null, iphoneShardCount));

        AppCompatTextView tvHwCount = this.getView().findViewById(R.id.tv_hw_count);
        Context hwCountContext = this.getContext();
        tvHwCount.setText(MessageFormat.format(hwCountContext != null ? hwCountContext.getString(R.string.huaWei_shard_count_) : null, huaWeiShardCount));

        View btDouble = this.getView().findViewById(R.id.view_bt_double);
        btDouble.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                NewActivityDialog.this.dismiss();
            }
        });

        AppCompatTextView tvIphoneCollect = this.getView().findViewById(R.id.tv13);
        Context iphoneCollectContext = this.getContext();
        tvIphoneCollect.setText(MessageFormat.format(iphoneCollectContext != null ? iphoneCollectContext.getString(R.string.collect_shard_count_) : null, iphoneShardCount, 50));

        AppCompatTextView tvHuaweiCollect = this.getView().findViewById(R.id.tv23);
        Context huaweiCollectContext = this.getContext();
        tvHuaweiCollect.setText(MessageFormat.format(huaweiCollectContext != null ? huaweiCollectContext.getString(R.string.collect_shard_count_) : null, huaWeiShardCount, 50));

        // setMax runs before setProgress because ProgressBar clamps progress to the current max.
        // With max 50, a count of 60 shows a full bar and a count of 20 fills 40 percent.
        ProgressBar progressbar1 = this.getView().findViewById(R.id.progressbar_1);
        progressbar1.setMax(50);

        // Looks up progressbar_1 again; it is the same view as progressbar1.
        ProgressBar progressbar11 = this.getView().findViewById(R.id.progressbar_1);
        progressbar11.setProgress(iphoneShardCount);

        // progressbar_2 carries the Huawei count, and progressbar_1 the iPhone count.
        ProgressBar progressBar1 = this.getView().findViewById(R.id.progressbar_2);
        progressBar1.setMax(50);

        ProgressBar progressBar2 = this.getView().findViewById(R.id.progressbar_2);
        progressBar2.setProgress(huaWeiShardCount);

        Animation animation = AnimationUtils.loadAnimation(this.getContext(), R.anim.anim_reward_top);
        ConstraintLayout clContent = this.getView().findViewById(R.id.cl_content);
        clContent.startAnimation(animation);
    }
}

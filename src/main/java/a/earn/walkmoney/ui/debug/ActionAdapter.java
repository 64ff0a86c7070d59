/*
 * Debug list adapter that renders each lottery configuration as two text blocks: its name with
 * lifetime and per-day draw limits, and the list of its configured prizes. BaseQuickAdapter calls
 * convert once for each bound row.
 */
package a.earn.walkmoney.ui.debug;

import a.earn.walkmoney.R;
import a.earn.walkmoney.bean.AwardsBean;
import a.earn.walkmoney.bean.LotteryDetailBean;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public final class ActionAdapter extends BaseQuickAdapter<LotteryDetailBean, BaseViewHolder> {

    public ActionAdapter(List<LotteryDetailBean> data) {
        super(R.layout.adapter_action, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LotteryDetailBean item) {
        String desc = "name：" + item.getName() + "\n次数：终身（" + item.getMax_lottery_count() +
                ")\t当天("
                + item.getMax_lottery_count_per_day() + ")";
        String rewards = "";
        // With no awards, the reward block shows a fixed placeholder message instead of staying
        // blank.
        if (item.getAwards().isEmpty()) {
            rewards = "没配奖品";
        } else {
            for (AwardsBean bean : item.getAwards()) {
                // A newline is added only before the second and later entries, so the text has no
                // leading or trailing blank line.
                if (rewards.length() > 0) {
                    rewards = rewards + "\n";
                }
                // An empty or null content means the coin amount is not a fixed value, so a range
                // notice replaces the number.
                rewards = rewards + "name：" + bean.getName() +
                        (TextUtils.isEmpty(bean.getContent()) ? "\n金币：后台设置了区间金币奖励" :
                                "\n金币：" + bean.getContent());
            }
        }
        helper.setText(R.id.tv_desc, desc)
                .setText(R.id.tv_reward, rewards);
    }
}

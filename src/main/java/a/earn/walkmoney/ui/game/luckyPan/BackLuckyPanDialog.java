/*
 * A non-cancelable dialog on dialog_back_lucky_pan that lists, as text rows, every extra reward
 * from a new LuckyPanConfigProvider. The caller sets clickNext and clickDismiss before showing.
 * Each path runs its callback, if one is set, and then dismisses. The reward rows and the next
 * button share next, and the rows pass their item while the button passes null.
 */
package a.earn.walkmoney.ui.game.luckyPan;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import a.earn.walkmoney.R;
import a.earn.walkmoney.ui.dialog.BaseDialog;

import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Shown when leaving the wheel while an extra reward is left today: "next" with null goes on
 * spinning, "next" with a reward that can be claimed claims it, and the close icon dismisses.
 */
public final class BackLuckyPanDialog extends BaseDialog {
    private Function1<? super ExtraRewardItem, Unit> clickNext;
    private Function0<Unit> clickDismiss;

    public final void setClickNext(Function1<? super ExtraRewardItem, Unit> clickNext) {
        this.clickNext = clickNext;
    }

    public final void setClickDismiss(Function0<Unit> clickDismiss) {
        this.clickDismiss = clickDismiss;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        LinearLayout rewards = getView().findViewById(R.id.ll_rewards);
        for (final ExtraRewardItem item : new LuckyPanConfigProvider().getExtraRewardItems()) {
            AppCompatTextView row = new AppCompatTextView(getContext());
            // Any state other than UNCLAIMED or ALREADY reads as not reached. Example: 10 draws,
            // 500 coins and UNCLAIMED give "抽满10次 得500金币  可领取".
            String state = item.getState() == ExtraRewardItem.UNCLAIMED ? "可领取"
                    : item.getState() == ExtraRewardItem.ALREADY ? "已领取" : "未达成";
            row.setText("抽满" + item.getRewardCount() + "次 得" + item.getCoinCount() + "金币  " + state);
            // setPadding takes pixels, so the row spacing changes with screen density.
            row.setPadding(0, 12, 0, 12);
            // Only rows that can be claimed are highlighted and tappable; a tap hands that item to
            // clickNext.
            if (item.getState() == ExtraRewardItem.UNCLAIMED) {
                row.setTextColor(getResources().getColor(R.color.font_ff6700));
                row.setOnClickListener(v -> next(item));
            }
            rewards.addView(row);
        }
        getView().findViewById(R.id.view_next).setOnClickListener(v -> next(null));
        getView().findViewById(R.id.iv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickDismiss != null) {
                    clickDismiss.invoke();
                }
                dismiss();
            }
        });
    }

    /**
     * The callback runs first, then dismiss; when clickNext is null the dialog still closes.
     */
    private void next(ExtraRewardItem item) {
        if (clickNext != null) {
            clickNext.invoke(item);
        }
        dismiss();
    }

    @Override
    public boolean cancelable() {
        return false;
    }

    @Override
    public int getMainView() {
        return R.layout.dialog_back_lucky_pan;
    }
}

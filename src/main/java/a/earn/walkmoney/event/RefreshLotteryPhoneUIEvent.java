/*
 * Wraps a list of LotteryPhoneBean for the UI refresh. The constructor stores the caller's list
 * reference itself, so later changes to that list are visible through getData.
 */
package a.earn.walkmoney.event;

import a.earn.walkmoney.bean.LotteryPhoneBean;

import java.util.List;

public final class RefreshLotteryPhoneUIEvent {
    private final List<LotteryPhoneBean> data;

    public RefreshLotteryPhoneUIEvent(List<LotteryPhoneBean> data) {
        this.data = data;
    }

    public final List<LotteryPhoneBean> getData() {
        return data;
    }
}

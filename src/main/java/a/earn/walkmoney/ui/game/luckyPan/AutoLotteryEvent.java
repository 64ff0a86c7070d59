/*
 * Holds one immutable flag, fixed at construction and read through isAutoLottery.
 */
package a.earn.walkmoney.ui.game.luckyPan;

/**
 * Asks the wheel to spin on by itself (true) or not.
 */
public class AutoLotteryEvent {
    private final boolean autoLottery;

    public AutoLotteryEvent(boolean autoLottery) {
        this.autoLottery = autoLottery;
    }

    public boolean isAutoLottery() {
        return autoLottery;
    }
}

/*
 * Pairs two no-argument hooks, one for each reward choice, so implementers must handle both.
 */
package a.earn.walkmoney.callback;

public interface CallGiveUpReward {
    /**
     * 点击领取奖励
     */
    void callGetReward();

    /**
     * 点击放弃奖励
     */
    void callGiveUpReward();
}

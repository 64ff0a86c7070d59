/*
 * Holds one extra-reward tier: a coin amount, a reward count, a lottery id, a claim state and its
 * own jump animator. Items sort in ascending order of coin count.
 */
package a.earn.walkmoney.ui.game.luckyPan;

import a.earn.walkmoney.R;
import a.earn.walkmoney.WalkMoneyApplication;

import android.animation.Animator;
import android.animation.AnimatorInflater;

public class ExtraRewardItem implements Comparable<ExtraRewardItem> {
    public static final int NROMAL = 0;
    public static final int UNCLAIMED = 1;
    public static final int ALREADY = 2;
    int coinCount;
    private int rewardCount;
    public boolean isRunning;
    /**
     * Holds one of NROMAL, UNCLAIMED or ALREADY, and starts as NROMAL.
     */
    int state = NROMAL;
    private int lotteryId;
    /**
     * Each item inflates its own animator from the application context when it is built, so every
     * card's bounce is owned by its item.
     */
    public Animator animator = AnimatorInflater.loadAnimator(WalkMoneyApplication.getInstance(), R.animator.anim_jump_mission_coin);

    public ExtraRewardItem(int coinCount, int rewardCount, int lotteryId) {
        this.coinCount = coinCount;
        this.rewardCount = rewardCount;
        this.lotteryId = lotteryId;
    }

    public int getLotteryId() {
        return lotteryId;
    }

    public int getRewardCount() {
        return rewardCount;
    }

    public void setRewardCount(int rewardCount) {
        this.rewardCount = rewardCount;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getCoinCount() {
        return coinCount;
    }

    /**
     * Compares by coinCount only. If this has 50 and o has 20, it returns 1, so the 20 item sorts
     * first; equal coin counts tie at 0 whatever the other fields hold.
     */
    public int compareTo(ExtraRewardItem o) {
        if (o.coinCount < this.coinCount) {
            return 1;
        } else if (o.coinCount > this.coinCount) {
            return -1;
        } else {
            return 0;
        }
    }
}

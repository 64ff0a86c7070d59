package a.earn.walkmoney.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Describe: 刷新刮刮卡
 */
public final class RefreshScratchCard {
    /**
     * Defaults to zero when built with the no-argument constructor.
     */
    private float coinCount = 0f;

    public final float getCoinCount() {
        return this.coinCount;
    }

    public final void setCoinCount(float coinCount) {
        this.coinCount = coinCount;
    }

    public RefreshScratchCard(float coinCount) {
        this.coinCount = coinCount;
    }

    // Uses the default coin count when bit 0 of the mask is set.
    public RefreshScratchCard(float coinCount, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0.0F : coinCount);
    }

    /**
     * Mask 1 selects the default, so coinCount starts at 0.
     */
    public RefreshScratchCard() {
        this(0.0F, 1, null);
    }
}

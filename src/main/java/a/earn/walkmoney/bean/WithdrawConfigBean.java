/*
 * Holds withdrawal settings: two long values, firstShowTime and lastShowAdTime, and four boolean
 * flags, each with a getter and a setter. The six-argument constructor sets every field, and the
 * eight-argument form swaps chosen arguments for defaults, driven by a bit mask, before delegating
 * to it.
 */
package a.earn.walkmoney.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Describe：提现配置的实体类
 */
public final class WithdrawConfigBean {
    private long firstShowTime;
    private boolean isGetMoney;
    private boolean isOpenOne;
    private long lastShowAdTime;
    public final long getFirstShowTime() {
        return this.firstShowTime;
    }

    public final void setFirstShowTime(long firstShowTime) {
        this.firstShowTime = firstShowTime;
    }

    public final boolean isGetMoney() {
        return this.isGetMoney;
    }

    public final void setGetMoney(boolean isGetMoney) {
        this.isGetMoney = isGetMoney;
    }

    public final boolean isOpenOne() {
        return this.isOpenOne;
    }

    public final void setOpenOne(boolean isOpenOne) {
        this.isOpenOne = isOpenOne;
    }

    public final long getLastShowAdTime() {
        return this.lastShowAdTime;
    }

    public final void setLastShowAdTime(long lastShowAdTime) {
        this.lastShowAdTime = lastShowAdTime;
    }

    public final boolean isOpenTwo() {
        return this.isOpenTwo;
    }

    public final void setOpenTwo(boolean isOpenTwo) {
        this.isOpenTwo = isOpenTwo;
    }

    public WithdrawConfigBean(long firstShowTime, boolean isGetMoney, boolean isOpenOne, long lastShowAdTime, boolean isOpenTwo, boolean isOpenThree) {
        this.firstShowTime = firstShowTime;
        this.isGetMoney = isGetMoney;
        this.isOpenOne = isOpenOne;
        this.lastShowAdTime = lastShowAdTime;
        this.isOpenTwo = isOpenTwo;
        this.isOpenThree = isOpenThree;
    }

    // Uses defaults for the parameters whose bits are set in the mask.
    public WithdrawConfigBean(long firstShowTime, boolean isGetMoney, boolean isOpenOne, long lastShowAdTime, boolean isOpenTwo, boolean isOpenThree, int mask, DefaultConstructorMarker marker) {
        // Bit 4 forces isOpenOne to false, 8 sets lastShowAdTime to 0, and 0x10 and 0x20 force
        // isOpenTwo and isOpenThree to false. Bits 1 and 2 are never tested, so firstShowTime and
        // isGetMoney always pass through. Example: mask 0x0C with isOpenOne true and
        // lastShowAdTime 500 yields false and 0, with the rest unchanged. The marker argument is
        // never read.
        this(firstShowTime, isGetMoney, (mask & 4) != 0 ? false : isOpenOne, (mask & 8) != 0 ? 0L : lastShowAdTime,
                (mask & 0x10) != 0 ? false : isOpenTwo, (mask & 0x20) != 0 ? false : isOpenThree);
    }

    /**
     * Declared after the constructors, which is harmless because it has no initializer.
     */
    private boolean isOpenTwo;

    public final boolean isOpenThree() {
        return this.isOpenThree;
    }

    public final void setOpenThree(boolean isOpenThree) {
        this.isOpenThree = isOpenThree;
    }

    private boolean isOpenThree;
}

/*
 * Declares a single no-argument hook for a confirmed coin-doubling tap.
 */
package a.earn.walkmoney.callback;

public interface CallDouble {
    /**
     * 点击再次确认 进行金币双倍
     */
    void clickDouble();
}

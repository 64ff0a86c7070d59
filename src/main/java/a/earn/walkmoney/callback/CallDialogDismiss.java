/*
 * One no-argument method, so implementers may pass a lambda or method reference.
 */
package a.earn.walkmoney.callback;

public interface CallDialogDismiss {
    /**
     * 点击掉弹窗本身
     */
    void clickDismiss();
}

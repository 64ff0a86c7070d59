/*
 * Declares one hook that takes a type string, under the method name clickNext.
 */
package a.earn.walkmoney.callback;

public interface ClickReward {
    void clickNext(String type);
}

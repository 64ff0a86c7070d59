/*
 * Declares one no-argument hook, so any lambda with no parameters fits it.
 */
package a.earn.walkmoney.callback;

public interface ClickNext {
    void clickNext();
}

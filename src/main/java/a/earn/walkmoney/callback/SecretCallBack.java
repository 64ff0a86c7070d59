/*
 * Declares a single no-argument hook named secretCallBack, so a lambda can implement it.
 */
package a.earn.walkmoney.callback;

public interface SecretCallBack {
    void secretCallBack();
}

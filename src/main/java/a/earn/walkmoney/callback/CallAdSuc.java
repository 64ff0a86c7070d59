/*
 * Declares a single no-argument hook, so a lambda can implement it.
 */
package a.earn.walkmoney.callback;

public interface CallAdSuc {
    /**
     * 激励类视频播放成功
     */
    void adShowSuc();
}

/*
 * Passes a lottery result bean along with a Bundle of extras through one method.
 */
package a.earn.walkmoney.callback;

import a.earn.walkmoney.bean.LotteryResultBean;

import android.os.Bundle;

public interface LotteryResultCallBack {
    void lotteryResultCallBack(LotteryResultBean bean, Bundle bundle);
}

/*
 * Declares one hook taking a type, a Bundle and a code, named getLottery.
 */
package a.earn.walkmoney.callback;

import android.os.Bundle;

public interface MainCallBack {

    void getLottery(int type, Bundle bundle, int code);
}

/*
 * Zero-argument Kotlin callback that forwards invoke to the wrapped moreCoinM function and returns
 * Unit. backNewUserLottery uses it to hand the caller's follow-up action to the double-reward
 * result dialog's more-coin button.
 */
package a.earn.walkmoney.ui.functionback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import a.earn.walkmoney.ui.MainActivity;

final class BackNewUserLotteryMoreCoin extends Lambda implements Function0 {
    final String content;
    final Function0 moreCoinM;
    final MainActivity act;

    @Override
    public Object invoke() {
        onInvoke();
        return Unit.INSTANCE;
    }

    public final void onInvoke() {
        moreCoinM.invoke();
    }

    BackNewUserLotteryMoreCoin(String str, Function0 function0, MainActivity mainActivity) {
        super(0);
        this.content = str;
        this.moreCoinM = function0;
        this.act = mainActivity;
    }
}

/*
 * Zero-argument Kotlin callback that calls checkRain on the stored MainActivity and returns Unit.
 * backNewUserLottery attaches it as the result dialog's more-coin action after a home-key return.
 */
package a.earn.walkmoney.ui.functionback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import a.earn.walkmoney.ui.MainActivity;

final class BackNewUserLotteryCheckRain extends Lambda implements Function0 {
    final String content;
    final MainActivity act;

    @Override
    public Object invoke() {
        onInvoke();
        return Unit.INSTANCE;
    }

    public final void onInvoke() {
        act.checkRain();
    }

    BackNewUserLotteryCheckRain(String str, MainActivity mainActivity) {
        super(0);
        this.content = str;
        this.act = mainActivity;
    }
}

/*
 * Singleton no-argument callback that reports a real-time "LuckDraw_rretain" statistic with
 * parameter "1" and returns Unit. LuckyPanActivity passes it to the back dialog as its dismiss
 * handler.
 */
package a.earn.walkmoney.ui.game.luckyPan;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import a.earn.walkmoney.statistic.StatisticSdkHelper;

import com.techteam.statisticssdklib.action.StatisticAction;

final class ClickDismissFunction extends Lambda implements Function0 {
    public static final ClickDismissFunction INSTANCE = new ClickDismissFunction();

    ClickDismissFunction() {
        // Arity 0 matches Function0's no-argument invoke.
        super(0);
    }

    @Override
    public Object invoke() {
        trackDismiss();
        return Unit.INSTANCE;
    }

    public final void trackDismiss() {
        StatisticSdkHelper.statisticActionRealTime(new StatisticAction("LuckDraw_rretain").setParam("1"));
    }
}

/*
 * Reports lottery-screen analytics events in real time through StatisticSdkHelper, with one method
 * per EventConstant event name and its values placed in the ordered first-to-fourth parameter
 * slots. The helper keeps no state of its own. phoneDraw is the only method that reads stored
 * data: it takes the remaining draw count and both shard counts from SPLotteryPhoneDataUtils at
 * the moment it is called.
 */
package a.earn.walkmoney.ui.game.lotteryphone;

import a.earn.walkmoney.constant.EventConstant;
import a.earn.walkmoney.statistic.StatisticSdkHelper;

import com.techteam.statisticssdklib.event.StatisticEvent;

public final class LotteryPhoneStatisticHelper {

    public static final LotteryPhoneStatisticHelper INSTANCE = new LotteryPhoneStatisticHelper();

    private LotteryPhoneStatisticHelper() {
    }

    public final void phonePageShow() {
        StatisticSdkHelper.statisticActionRealTime(new StatisticEvent(EventConstant.INSTANCE.getEVENT_PHONEPAGE_SHOW()));
    }

    /**
     * hwCount always goes in the first slot and iphoneCount in the second, the same order
     * receiveAwards uses.
     */
    public final void aistributionAwards(String hwCount, String iphoneCount) {
        StatisticSdkHelper.statisticActionRealTime(new StatisticEvent(EventConstant.INSTANCE.getEVENT_AISTRIBUTION_AWARDS()).setFirstParam(hwCount).setSecondParam(iphoneCount));
    }

    public final void receiveAwards(String hwCount, String iphoneCount) {
        StatisticSdkHelper.statisticActionRealTime(new StatisticEvent(EventConstant.INSTANCE.getEVENT_RECEIVE_AWARDS()).setFirstParam(hwCount).setSecondParam(iphoneCount));
    }

    public final void phoneDraw(String result) {
        // The counts are read when the event fires, so calling this before or after the draw's new
        // counts are saved changes the numbers that get reported.
        int lotteryTime = SPLotteryPhoneDataUtils.INSTANCE.getCanLotteryTime();
        int huaWeiCount = SPLotteryPhoneDataUtils.INSTANCE.getHuaWeiShardCount();
        int iphoneCount = SPLotteryPhoneDataUtils.INSTANCE.getIphoneShardCount();
        // Slot order is draws left, Huawei shards, iPhone shards, then the caller's result string,
        // each number sent as its decimal text.
        StatisticSdkHelper.statisticActionRealTime(new StatisticEvent(EventConstant.INSTANCE.getEVENT_PHONE_DRAW()).setFirstParam(String.valueOf(lotteryTime)).setSecondParam(String.valueOf(huaWeiCount)).setThirdParam(String.valueOf(iphoneCount)).setFourthParam(result));
    }

    public final void receiveDraw() {
        StatisticSdkHelper.statisticActionRealTime(new StatisticEvent(EventConstant.INSTANCE.getEVENT_RECEIVE_DRAW()));
    }

    /**
     * The tab label is the event's only parameter, and phoneDoubleDraw sends its tab the same way.
     */
    public final void phoneClick(String tab) {
        StatisticSdkHelper.statisticActionRealTime(new StatisticEvent(EventConstant.INSTANCE.getEVENT_PHONE_CLICK()).setFirstParam(tab));
    }

    public final void phoneDoubleDraw(String tab) {
        StatisticSdkHelper.statisticActionRealTime(new StatisticEvent(EventConstant.INSTANCE.getEVENT_PHONE_DOUBLEDRAW()).setFirstParam(tab));
    }
}

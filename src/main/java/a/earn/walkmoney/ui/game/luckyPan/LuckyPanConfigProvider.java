/*
 * Supplies the wheel's rules from the server turntable-probability config and from counters kept
 * in PrefsHelper. The daily draw count resets lazily: it is zeroed whenever the stored last-draw
 * time is not today. updateRemain advances that count and logs milestone statistics. The count
 * drives which extra-reward milestones in circles are reached, and claims of those milestones are
 * stored per count in the "extra_reward" preferences and expire daily. Slot layout and weights are
 * cached in a static array shared by every instance, while slot, coin and gift choices are random,
 * some weighted by config.
 */
package a.earn.walkmoney.ui.game.luckyPan;

import a.earn.network.utils.LogUtil;
import a.earn.walkmoney.WalkMoneyApplication;
import a.earn.walkmoney.bean.AwardsBean;
import a.earn.walkmoney.bean.LotteryItem;
import a.earn.walkmoney.bean.TurntableProbabilityBean;
import a.earn.walkmoney.provider.LotteryProvider;
import a.earn.walkmoney.provider.UserDataProvider;
import a.earn.walkmoney.statistic.StatisticSdkHelper;

import android.text.format.DateUtils;

import com.techteam.common.prefs.PrefsHelper;
import com.techteam.statisticssdklib.action.StatisticAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class LuckyPanConfigProvider implements IConfigProvider {
    private static final String LAST_PRIZE_DRAW_TIME = "last_prize_draw_time";
    private static final String LUCKY_PAN_IS_AUTO = "lucky_pan_is_auto";
    private static final String PRIZE_DRAW_TIMES_TODAY = "prize_draw_times_today";
    /**
     * Built once per process from the first instance's config. Later instances return the cached
     * array even if the config has changed since.
     */
    private static LuckyPanItem[] luckyPanItems;
    private static final int totalItmes = 8;
    /**
     * Draw counts that unlock extra rewards, in ascending order. getExtraRewardItems assigns them
     * to rewards by list position.
     */
    public static int[] circles = {10, 30, 80, 100};

    private final Random mRandom = new Random();
    /**
     * Read once at construction. Most methods dereference and parse it, which is why the activity
     * refuses to open while it is null.
     */
    private final TurntableProbabilityBean turntableProbability = UserDataProvider.INSTANCE.getTurntableProbability();

    @Override
    public int limitAday() {
        // parseInt throws NumberFormatException for a non-numeric limit.
        return Integer.parseInt(this.turntableProbability.getLimit());
    }

    @Override
    public int currentDayTimes() {
        // The stored count is zeroed when the last draw was not today, including the never-drawn
        // default of 0, so the count starts fresh each day without a scheduled job.
        if (!DateUtils.isToday(getLastPrizeDrawTime())) {
            PrefsHelper.getDefault().putInt(PRIZE_DRAW_TIMES_TODAY, 0);
        }
        return PrefsHelper.getDefault().getInt(PRIZE_DRAW_TIMES_TODAY, 0);
    }

    @Override
    public void updateRemain() {
        // The count is written before the timestamp. In this branch the last draw is still today,
        // so currentDayTimes does not reset it. A first draw of the day writes 1 directly.
        if (DateUtils.isToday(getLastPrizeDrawTime())) {
            int currentDayTimes = currentDayTimes() + 1;
            PrefsHelper.getDefault().putInt(PRIZE_DRAW_TIMES_TODAY, currentDayTimes);
        } else {
            PrefsHelper.getDefault().putInt(PRIZE_DRAW_TIMES_TODAY, 1);
        }
        PrefsHelper.getDefault().putLong(LAST_PRIZE_DRAW_TIME, System.currentTimeMillis());

        // Read after the timestamp update, so this is the count that includes the draw just made.
        int currentDayTimes2 = currentDayTimes();

        // Only these five draw counts report Extra_draw, e.g. the 60th draw today sends parameter
        // "2" and the 80th sends "4".
        if (currentDayTimes2 == 5 || currentDayTimes2 == 30 || currentDayTimes2 == 60 || currentDayTimes2 == 80 || currentDayTimes2 == 100) {
            String param1 = "0";
            if (currentDayTimes2 == 5) {
                param1 = "0";
            } else if (currentDayTimes2 == 30) {
                param1 = "1";
            } else if (currentDayTimes2 == 60) {
                param1 = "2";
            } else if (currentDayTimes2 == 80) {
                param1 = "4";
            } else if (currentDayTimes2 == 100) {
                param1 = "3";
            }
            StatisticSdkHelper.statisticActionRealTime(new StatisticAction("Extra_draw").setParam(param1));
        }
    }

    @Override
    public long getLastPrizeDrawTime() {
        return PrefsHelper.getDefault().getLong(LAST_PRIZE_DRAW_TIME, 0L);
    }

    @Override
    public boolean isAutoStart() {
        return PrefsHelper.getDefault().getBoolean(LUCKY_PAN_IS_AUTO, true);
    }

    @Override
    public void changeAutoStart(boolean z) {
        PrefsHelper.getDefault().putBoolean(LUCKY_PAN_IS_AUTO, z);
    }

    @Override
    public CoinType getCoinType(int i) {
        try {
            // Each config value is a "low-high" range, checked in the order DIRECT, DOUBLE,
            // SHOW_AD, and the first match wins. For example, with coin_gain "0-10", i = 5 gives
            // DIRECT. No match, a missing dash or a non-numeric part falls through to DOUBLE.
            String[] split = this.turntableProbability.getCoin_gain().split("-");
            int parseInt = Integer.parseInt(split[0]);
            int parseInt2 = Integer.parseInt(split[1]);
            String[] split2 = this.turntableProbability.getCoin_double().split("-");
            int parseInt3 = Integer.parseInt(split2[0]);
            int parseInt4 = Integer.parseInt(split2[1]);
            String[] split3 = this.turntableProbability.getCoin_ad().split("-");
            int parseInt5 = Integer.parseInt(split3[0]);
            int parseInt6 = Integer.parseInt(split3[1]);
            if (i >= parseInt && i <= parseInt2) {
                return CoinType.DIRECT;
            }
            if (i >= parseInt3 && i <= parseInt4) {
                return CoinType.DOUBLE;
            }
            if (i >= parseInt5 && i <= parseInt6) {
                return CoinType.SHOW_AD;
            }
        } catch (Exception e) {
        }
        return CoinType.DOUBLE;
    }

    @Override
    public CoinType getCoinType() {
        // nextInt(100) yields 0 to 99. Values 0–10 (11 chances) give DIRECT, 11–50 (40) give
        // DOUBLE and 51–99 (49) give SHOW_AD.
        int nextInt = this.mRandom.nextInt(100);
        if (nextInt <= 10) {
            return CoinType.DIRECT;
        }
        if (nextInt <= 50) {
            return CoinType.DOUBLE;
        }
        return CoinType.SHOW_AD;
    }

    @Override
    public int getLuckyPanIndex() {
        List<LuckyPanItem> asList = Arrays.asList(getLuckyPanItems());
        List<LuckyPanItem> arrayList = new ArrayList<>();
        double d = 0.0d;
        double d2 = 0.0d;
        // Items are deduplicated by equals, and d2 collects the total weight of the distinct
        // items.
        for (LuckyPanItem luckyPanItem : asList) {
            if (!arrayList.contains(luckyPanItem)) {
                arrayList.add(luckyPanItem);
                d2 = d2 + ((double) luckyPanItem.getWeight());
            }
        }
        // Weighted random pick over the distinct items
        double random = Math.random();
        // Used when no running share exceeds random. If every weight is 0, 0/0 is NaN, the
        // comparison is never true, and the first item wins.
        LuckyPanItem luckyPanItem2 = asList.get(0);
        for (LuckyPanItem luckyPanItem3 : arrayList) {
            d += (double) luckyPanItem3.getWeight();
            // Returns the first item whose cumulative weight share exceeds random. With a total of
            // 20 and random 0.42, it is the first item whose running sum passes 8.4.
            if (d / d2 > random) {
                LogUtil.e("LuckyPanFragment", "targetLuckPanItem" + luckyPanItem3);
                luckyPanItem2 = luckyPanItem3;
                break;
            }
        }
        LogUtil.e("LuckyPanFragment", "randomNumber = " + random + " \n item = " + luckyPanItem2);
        return luckyPanItem2.position;
    }

    @Override
    public LuckyPanItem[] getLuckyPanItems() {
        if (luckyPanItems != null) {
            return luckyPanItems;
        }
        // A null money gift weight becomes 0, so the red-packet slot is never picked. The other
        // two weights must parse.
        int parseInt = Integer.parseInt(this.turntableProbability.getWeight_gift());
        int parseInt2 = this.turntableProbability.getMoney_gift() == null ? 0 : Integer.parseInt(this.turntableProbability.getMoney_gift());
        int parseInt3 = Integer.parseInt(this.turntableProbability.getWeight_coin());
        luckyPanItems = new LuckyPanItem[8];
        // Fixed layout with position equal to index: slot 1 is the red packet (type 3), slots 3, 5
        // and 7 are gifts (type 0), and slots 0, 2, 4 and 6 are coins (type 1).
        for (int i = 0; i < 8; i++) {
            if (i == 1) {
                luckyPanItems[i] = new LuckyPanItem(3, "红包+" + i, parseInt2, i);
            } else if (i % 2 == 1) {
                luckyPanItems[i] = new LuckyPanItem(0, "礼物+" + i, parseInt, i);
            } else {
                luckyPanItems[i] = new LuckyPanItem(1, "金币+" + i, parseInt3, i);
            }
        }
        return luckyPanItems;
    }

    @Override
    public GiftType getGiftType() {
        // GIFT_B has probability ad / (ad + gain), e.g. 3 and 7 give 0.3. If both are 0 the ratio
        // is NaN and GIFT_A is returned.
        int parseInt = Integer.parseInt(this.turntableProbability.getWeight_gift_ad());
        int parseInt2 = Integer.parseInt(this.turntableProbability.getWeight_gift_gain()) + parseInt;
        if (Math.random() <= ((float) parseInt) * 1.0f / (((float) parseInt2) * 1.0f)) {
            return GiftType.GIFT_B;
        }
        return GiftType.GIFT_A;
    }

    @Override
    public List<ExtraRewardItem> getExtraRewardItems() {
        List<ExtraRewardItem> arrayList = new ArrayList<>();

        String content;
        int currentDayTimes = currentDayTimes();

        // Keeps lottery entries whose id is one of the three configured extra-reward ids. Each
        // reward amount is the first award's content parsed as an int, so the awards list must be
        // non-empty and numeric.
        List<LotteryItem> luckyPanLottery = LotteryProvider.INSTANCE.getLuckyPanLottery(WalkMoneyApplication.getInstance().getApplicationContext());
        List arrayList2 = new ArrayList();
        arrayList2.add(Integer.valueOf(LotteryProvider.INSTANCE.getLuckyPanExtraRewardOne()));
        arrayList2.add(Integer.valueOf(LotteryProvider.INSTANCE.getLuckyPanExtraRewardTwo()));
        arrayList2.add(Integer.valueOf(LotteryProvider.INSTANCE.getLuckyPanExtraRewardThree()));
        for (int i = 0; i < luckyPanLottery.size(); i++) {
            LotteryItem lotteryItem = luckyPanLottery.get(i);
            if (arrayList2.contains(lotteryItem.getId())) {
                content = ((AwardsBean) lotteryItem.getAwards().get(0)).getContent();
                arrayList.add(new ExtraRewardItem(Integer.parseInt(content), circles[0], lotteryItem.getId()));
            }
        }

        // Milestones are assigned by position: the first kept reward gets 10 draws, the second 30,
        // the third 80. Any beyond the fourth keep circles[0].
        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            if (i2 < circles.length) {
                arrayList.get(i2).setRewardCount(circles[i2]);
            }
        }
        // A reached milestone is state 2 if claimed today and 1 if it is still claimable.
        // Unreached ones keep the state the constructor gave them.
        for (ExtraRewardItem extraRewardItem : arrayList) {
            if (extraRewardItem.getRewardCount() <= currentDayTimes) {
                if (haveReward(String.valueOf(extraRewardItem.getRewardCount()))) {
                    extraRewardItem.setState(2);
                } else {
                    extraRewardItem.setState(1);
                }
            }
        }
        return arrayList;
    }

    /**
     * A claim counts only if its timestamp is today. Otherwise the flag is cleared and false is
     * returned, so every milestone becomes claimable again each day.
     */
    private boolean haveReward(String param) {
        if (!DateUtils.isToday(PrefsHelper.getNamed("extra_reward").getLong("last_extra_reward_time_" + param, 0L))) {
            PrefsHelper.getNamed("extra_reward").putBoolean(param, false);
            return false;
        }
        return PrefsHelper.getNamed("extra_reward").getBoolean(param, false);
    }

    @Override
    public void extraReward(ExtraRewardItem extraRewardItem) {
        // The timestamp and the flag share the milestone count in their keys, e.g. 30 gives
        // "last_extra_reward_time_30" and "30", which haveReward reads back.
        PrefsHelper.getNamed("extra_reward").putLong("last_extra_reward_time_" + String.valueOf(extraRewardItem.getRewardCount()), System.currentTimeMillis());
        PrefsHelper.getNamed("extra_reward").putBoolean(String.valueOf(extraRewardItem.getRewardCount()), true);
        extraRewardItem.setState(2);
    }

    @Override
    public boolean isNeedExtraTips() {
        // Scans the milestones directly rather than the reward list. For example, 35 draws with
        // only the 10-draw reward claimed leaves 30 unclaimed, so this returns true.
        int currentDayTimes = currentDayTimes();
        for (int i : circles) {
            if (i <= currentDayTimes && !haveReward(String.valueOf(i))) {
                return true;
            }
        }
        return false;
    }


}

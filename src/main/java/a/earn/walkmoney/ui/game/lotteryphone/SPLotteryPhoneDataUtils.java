/*
 * Stores the phone lottery's progress in SPUtils key-value storage. It holds the round's
 * first-date timestamp, the last play time, two shard counters, today's remaining draws, the time
 * extra draws were last added, and a flag for the add-draws offer. Each getter reads its key with
 * a fixed default, and each setter writes the value straight through. The constants
 * CAN_PLAY_TIME_A_DAY and MAX_SHARD_COUNT are not applied by any method here, so no count is
 * clamped on save.
 */
package a.earn.walkmoney.ui.game.lotteryphone;

import org.freeman.coffee.utils.SPUtils;

public final class SPLotteryPhoneDataUtils {

    public static final int CAN_PLAY_TIME_A_DAY = 5;
    private static final String FIRST_DATE_TIMESTAMP = "FIRST_DATE_TIMESTAMP";
    private static final String HUAWEI_SHARD_COUNT = "HUAWEI_SHARD_COUNT";
    public static final SPLotteryPhoneDataUtils INSTANCE = new SPLotteryPhoneDataUtils();
    private static final String IPHONE_SHARD_COUNT = "IPHONE_SHARD_COUNT";
    private static final String IS_SHOW_ADD_LOTTERY_TIME = "IS_SHOW_ADD_LOTTERY_TIME";
    private static final String LAST_TIME_ADD = "LAST_TIME_ADD";
    private static final String LAST_TIME_PLAY_TIMESTAMP = "LAST_TIME_PLAY_TIMESTAMP";
    public static final int MAX_SHARD_COUNT = 50;
    private static final String TODAY_CAN_PLAY_TIME = "TODAY_CAN_PLAY_TIME";

    private SPLotteryPhoneDataUtils() {
    }

    // A new round starts when the clock went back or seven days have passed since the first date.
    public final boolean isStartNewActivity() {
        // A missing first date reads as 0, which makes the difference equal to the current epoch
        // time, far more than seven days, so a new round starts.
        Long first = SPUtils.getLong(FIRST_DATE_TIMESTAMP, 0L);
        long currentTimeMillis = System.currentTimeMillis();
        // 604800000 ms is 7 × 24 × 3600 × 1000, which is seven days.
        if (currentTimeMillis - first.longValue() < 0 || currentTimeMillis - first.longValue() > 604800000) {
            return true;
        }
        return false;
    }

    public final void saveFirstDateTimestamp(long j) {
        SPUtils.putLong(FIRST_DATE_TIMESTAMP, Long.valueOf(j));
    }

    public final long getFirstDateTimestamp() {
        // This read defaults to the current time instead of the 0 used in isStartNewActivity, so
        // with nothing stored it reports now.
        Long date = SPUtils.getLong(FIRST_DATE_TIMESTAMP, Long.valueOf(System.currentTimeMillis()));
        return date.longValue();
    }

    public final void saveLastPlayTimestamp(long j) {
        SPUtils.putLong(LAST_TIME_PLAY_TIMESTAMP, Long.valueOf(j));
    }

    public final long getLastPlayTimestamp() {
        // With nothing stored this returns the current time, so the last play appears to have been
        // just now.
        Long date = SPUtils.getLong(LAST_TIME_PLAY_TIMESTAMP, Long.valueOf(System.currentTimeMillis()));
        return date.longValue();
    }

    public final boolean lastTimeHasShard() {
        int hw = SPUtils.getInt(HUAWEI_SHARD_COUNT, 0);
        int ip = SPUtils.getInt(IPHONE_SHARD_COUNT, 0);
        // The result is true only when both counters are nonzero; for example, 3 Huawei shards and
        // 0 iPhone shards gives false.
        return (hw == 0 || ip == 0) ? false : true;
    }

    public final int getHuaWeiShardCount() {
        return SPUtils.getInt(HUAWEI_SHARD_COUNT, 0);
    }

    public final int getIphoneShardCount() {
        return SPUtils.getInt(IPHONE_SHARD_COUNT, 0);
    }

    public final void setIPhoneCount(int i) {
        SPUtils.putInt(IPHONE_SHARD_COUNT, i);
    }

    public final void setHuaWeiCount(int i) {
        SPUtils.putInt(HUAWEI_SHARD_COUNT, i);
    }

    public final void setTodayCanPlayTime(int i) {
        SPUtils.putInt(TODAY_CAN_PLAY_TIME, i);
    }

    public final int getCanLotteryTime() {
        return SPUtils.getInt(TODAY_CAN_PLAY_TIME, 0);
    }

    public final long getLastTimeAdd() {
        // Defaults to 0, so with nothing stored the elapsed time the dialog computes equals the
        // current epoch time and is past the five-minute wait.
        Long add = SPUtils.getLong(LAST_TIME_ADD, 0L);
        return add.longValue();
    }

    public final void saveLastTimeAdd(long j) {
        SPUtils.putLong(LAST_TIME_ADD, Long.valueOf(j));
    }

    public final void saveShowAddLotteryTime(boolean z) {
        SPUtils.putBoolean(IS_SHOW_ADD_LOTTERY_TIME, Boolean.valueOf(z));
    }

    public final boolean isShowAddLotteryTime() {
        Boolean add = SPUtils.getBoolean(IS_SHOW_ADD_LOTTERY_TIME, false);
        return add.booleanValue();
    }
}

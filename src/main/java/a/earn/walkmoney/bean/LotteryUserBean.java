/*
 * Holds one user's entry in a lottery period: activity name and period id, start and end times, a
 * code, a count, a period label and the user id. It is immutable once built; all times are plain
 * strings that are never parsed here.
 */
package a.earn.walkmoney.bean;

public final class LotteryUserBean {
    private final String activityName;
    /**
     * An int here, while GameRequestBody keeps activityPeriodId as a String, so moving it between
     * the two needs a conversion.
     */
    private final int activityPeriodId;
    private final String endTime;
    private final String lotteryCode;
    private final int lotteryCount;
    private final String period;
    private final String startTime;
    private final String userId;

    /**
     * Six of the eight arguments are String, so swapped arguments such as startTime and endTime
     * still compile.
     */
    public LotteryUserBean(String activityName, int activityPeriodId, String endTime, String lotteryCode, int lotteryCount, String period, String startTime, String userId) {
        this.activityName = activityName;
        this.activityPeriodId = activityPeriodId;
        this.endTime = endTime;
        this.lotteryCode = lotteryCode;
        this.lotteryCount = lotteryCount;
        this.period = period;
        this.startTime = startTime;
        this.userId = userId;
    }

    public final String getActivityName() {
        return this.activityName;
    }

    public final int getActivityPeriodId() {
        return this.activityPeriodId;
    }

    public final String getEndTime() {
        return this.endTime;
    }

    public final String getLotteryCode() {
        return this.lotteryCode;
    }

    public final int getLotteryCount() {
        return this.lotteryCount;
    }

    public final String getPeriod() {
        return this.period;
    }

    public final String getStartTime() {
        return this.startTime;
    }

    public final String getUserId() {
        return this.userId;
    }
}

/*
 * Holds the play counts for a challenge: the right answers, today's count and the total, plus six
 * reward-type strings for slots one to six. All fields are final and set only by the constructor.
 * The three TYPE_ constants give string codes, and Companion is an empty nested class with a
 * single shared instance.
 */
package a.earn.walkmoney.bean;

/**
 * <pre>
 *     desc   :成语大挑战
 * </pre>
 */
public final class IdiomTimeBean {

    /**
     * These codes are Strings like the reward-type fields, so they must be compared with equals,
     * not ==.
     */
    public static final String TYPE_CAN_GET = "1";
    public static final String TYPE_GET = "2";
    public static final String TYPE_CANNOT_GET = "3";
    /**
     * The constructor is private, so this field holds the only Companion instance.
     */
    public static final Companion Companion = new Companion();

    private final int playRightTime;
    private final int todayTime;
    private final int totalPlayTime;
    private final String oneRewardType;
    private final String twoRewardType;
    private final String threeRewardType;
    private final String fourRewardType;
    private final String fiveRewardType;
    private final String sixRewardType;

    public IdiomTimeBean(int playRightTime, int todayTime, int totalPlayTime, String oneRewardType, String twoRewardType, String threeRewardType, String fourRewardType, String fiveRewardType, String sixRewardType) {
        this.playRightTime = playRightTime;
        this.todayTime = todayTime;
        this.totalPlayTime = totalPlayTime;
        this.oneRewardType = oneRewardType;
        this.twoRewardType = twoRewardType;
        this.threeRewardType = threeRewardType;
        this.fourRewardType = fourRewardType;
        this.fiveRewardType = fiveRewardType;
        this.sixRewardType = sixRewardType;
    }

    public final int getPlayRightTime() {
        return this.playRightTime;
    }

    public final int getTodayTime() {
        return this.todayTime;
    }

    public final int getTotalPlayTime() {
        return this.totalPlayTime;
    }

    public final String getOneRewardType() {
        return this.oneRewardType;
    }

    public final String getTwoRewardType() {
        return this.twoRewardType;
    }

    public final String getThreeRewardType() {
        return this.threeRewardType;
    }

    public final String getFourRewardType() {
        return this.fourRewardType;
    }

    public final String getFiveRewardType() {
        return this.fiveRewardType;
    }

    public final String getSixRewardType() {
        return this.sixRewardType;
    }

    public static final class Companion {
        private Companion() {
        }

    }
}

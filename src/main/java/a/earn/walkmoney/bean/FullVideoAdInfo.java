/*
 * Holds counters and last-shown timestamps for full-screen video ads in four places: the home
 * page, a global setting, the home lottery and the settings page. Each int count is paired with a
 * long timestamp, but the class links neither to the other, does no reset and no range check; it
 * only stores and returns values. Every field starts at 0 until set, and counts and timestamps
 * must be kept in step by the code that uses them.
 */
package a.earn.walkmoney.bean;

/**
 * <pre>
 *     desc   :  全屏视频相关配置
 * </pre>
 */
public final class FullVideoAdInfo {

    // 首页全屏展示次数
    private int homeShowTime;

    // 上一次首页全屏展示时间戳
    private long homeLastTimestamp;

    // 全局配置用时
    private int adFullVideoTime;
    // 上次全屏展示时间戳
    private long adFullVideoLastTimestamp;

    // 首页抽奖全屏展示次数
    private int lotteryPhoneShowTime;

    // 首页抽奖全屏展示上次展示时间戳
    private long lotteryPhoneLastTimestamp;

    //设置中心 次数
    private int settingShowTime;

    //设置中心上次 时间戳
    private long settingLastTimestamp;

    /**
     * Getters and setters pass values through unchanged, so a negative count or a timestamp in any
     * unit is kept as given.
     */
    public final int getHomeShowTime() {
        return this.homeShowTime;
    }

    public final void setHomeShowTime(int homeShowTime) {
        this.homeShowTime = homeShowTime;
    }

    public final long getHomeLastTimestamp() {
        return this.homeLastTimestamp;
    }

    public final void setHomeLastTimestamp(long homeLastTimestamp) {
        this.homeLastTimestamp = homeLastTimestamp;
    }

    public final int getAdFullVideoTime() {
        return this.adFullVideoTime;
    }

    public final void setAdFullVideoTime(int adFullVideoTime) {
        this.adFullVideoTime = adFullVideoTime;
    }

    public final long getAdFullVideoLastTimestamp() {
        return this.adFullVideoLastTimestamp;
    }

    public final void setAdFullVideoLastTimestamp(long adFullVideoLastTimestamp) {
        this.adFullVideoLastTimestamp = adFullVideoLastTimestamp;
    }

    public final int getLotteryPhoneShowTime() {
        return this.lotteryPhoneShowTime;
    }

    public final void setLotteryPhoneShowTime(int lotteryPhoneShowTime) {
        this.lotteryPhoneShowTime = lotteryPhoneShowTime;
    }

    public final long getLotteryPhoneLastTimestamp() {
        return this.lotteryPhoneLastTimestamp;
    }

    public final void setLotteryPhoneLastTimestamp(long lotteryPhoneLastTimestamp) {
        this.lotteryPhoneLastTimestamp = lotteryPhoneLastTimestamp;
    }

    public final int getSettingShowTime() {
        return this.settingShowTime;
    }

    public final void setSettingShowTime(int settingShowTime) {
        this.settingShowTime = settingShowTime;
    }

    public final long getSettingLastTimestamp() {
        return this.settingLastTimestamp;
    }

    public final void setSettingLastTimestamp(long settingLastTimestamp) {
        this.settingLastTimestamp = settingLastTimestamp;
    }
}

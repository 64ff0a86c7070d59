package a.earn.walkmoney.ui.game.luckyPan;

import java.util.List;

public interface IConfigProvider {
    /**
     * @return 配置信息 LuckyPanItems
     */
    LuckyPanItem[] getLuckyPanItems();

    /**
     * 获取礼品类型
     */
    GiftType getGiftType();

    /**
     * 可以获取到的金币
     *
     * @return 金币种类
     */
    CoinType getCoinType();

    /**
     * 获取该等级的金币奖励
     */
    CoinType getCoinType(int level);
    /**
     * @return 当前是第几项
     */
    int getLuckyPanIndex();

    /**
     * @return boolean 是否自动抽奖
     */
    boolean isAutoStart();

    /**
     * @param isAuto 当前抽奖的模式是否自动
     */
    void changeAutoStart(boolean isAuto);

    /**
     * 更新剩余次数
     */
    void updateRemain();

    /**
     * 是否要显示额外的提示
     */
    boolean isNeedExtraTips();

    /**
     * 获取上次抽奖时间
     *
     * @return long 上次抽奖时间 timestamp
     */
    long getLastPrizeDrawTime();

    /**
     * 获取每天的次数上限
     */
    int limitAday();

    /**
     * Number of draws made today. It is shown as progress against limitAday.
     */
    int currentDayTimes();

    /**
     * Items backing the extra-reward list, shown in the order returned.
     */
    List<ExtraRewardItem> getExtraRewardItems();

    /**
     * Called after a successful draw to record the item's reward. The list is then redrawn.
     */
    void extraReward(ExtraRewardItem extraReward);
}

/*
 * Pairs an int `time` with a lottery or action id for each idiom reward. Six tiers carry times 1,
 * 10, 20, 30, 40 and 50 with their own LotteryProvider ids. The two game entries use time 0 and
 * the idiom action id. The ids are read once, when the enum class initializes, so later changes in
 * the providers are not seen.
 */
package a.earn.walkmoney.ui.game.idiom;

import a.earn.walkmoney.provider.LotteryProvider;
import a.earn.walkmoney.provider.UserDataProvider;

public enum IdiomRewardBean {

    IDIOM_REWARD_ONE(1, LotteryProvider.INSTANCE.getIdiomRewardOneId()),

    IDIOM_REWARD_TWO(10, LotteryProvider.INSTANCE.getIdiomRewardTwoId()),

    IDIOM_REWARD_THREE(20, LotteryProvider.INSTANCE.getIdiomRewardThreeId()),

    IDIOM_REWARD_FOUR(30, LotteryProvider.INSTANCE.getIdiomRewardFourId()),

    IDIOM_REWARD_FIVE(40, LotteryProvider.INSTANCE.getIdiomRewardFiveId()),

    IDIOM_REWARD_SIX(50, LotteryProvider.INSTANCE.getIdiomRewardSixId()),

    /**
     * Each _DOUBLE constant holds exactly the same time and id as its plain twin, so the two can
     * only be told apart by the constant itself, never through getTime or getId.
     */
    IDIOM_REWARD_ONE_DOUBLE(1, LotteryProvider.INSTANCE.getIdiomRewardOneId()),

    IDIOM_REWARD_TWO_DOUBLE(10, LotteryProvider.INSTANCE.getIdiomRewardTwoId()),

    IDIOM_REWARD_THREE_DOUBLE(20, LotteryProvider.INSTANCE.getIdiomRewardThreeId()),

    IDIOM_REWARD_FOUR_DOUBLE(30, LotteryProvider.INSTANCE.getIdiomRewardFourId()),

    IDIOM_REWARD_FIVE_DOUBLE(40, LotteryProvider.INSTANCE.getIdiomRewardFiveId()),

    IDIOM_REWARD_SIX_DOUBLE(50, LotteryProvider.INSTANCE.getIdiomRewardSixId()),

    IDIOM_REWARD_GAME(0, UserDataProvider.INSTANCE.getIdiomActionId()),

    IDIOM_REWARD_GAME_DOUBLE(0, UserDataProvider.INSTANCE.getIdiomActionId());


    private final int time;
    private final int id;

    IdiomRewardBean(int time, int id) {
        this.time = time;
        this.id = id;
    }


    public final int getId() {
        return this.id;
    }

    public final int getTime() {
        return this.time;
    }
}

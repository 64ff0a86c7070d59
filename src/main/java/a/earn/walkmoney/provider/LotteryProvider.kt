/*
 * The fixed ids are copied from ID.Lottery when the object is first used. Group and single lookups
 * turn a nullable context into DbController reads, so they reflect whatever rows are stored at the
 * time of the call. Those reads run on the caller's thread.
 */
package a.earn.walkmoney.provider

import a.earn.walkmoney.bean.LotteryItem
import a.earn.walkmoney.constant.ID
import a.earn.walkmoney.dao.DbController

import android.content.Context

/**
 * Which lottery each feature draws: fixed lottery ids of ID.Lottery, and the lotteries of a
 * feature's group as stored by DbController. Without a context or stored data the lists are empty
 * and the single lotteries null.
 */
object LotteryProvider {
    val backLottery = ID.Lottery.ID_BACK
    val newUserRedPackage = ID.Lottery.ID_NEW_USER_RED_PACKAGE
    val goodsIdNewUser = ID.Lottery.ID_GOODS_NEW_USER
    val luckyPanRedPackage = ID.Lottery.LUCK_PAN_RED_PACKAGE
    val scratchWinOne = ID.Lottery.ID_SCRATCH_WIN_ONE
    val scratchWinTwo = ID.Lottery.ID_SCRATCH_WIN_TWO
    val scratchWinThree = ID.Lottery.ID_SCRATCH_WIN_THREE
    val scratchWinFour = ID.Lottery.ID_SCRATCH_WIN_FOUR
    val scratchWinFive = ID.Lottery.ID_SCRATCH_WIN_FIVE
    val idiomRewardOneId = ID.Lottery.ID_IDIOM_REWARD_ONE
    val idiomRewardTwoId = ID.Lottery.ID_IDIOM_REWARD_TWO
    val idiomRewardThreeId = ID.Lottery.ID_IDIOM_REWARD_THREE
    val idiomRewardFourId = ID.Lottery.ID_IDIOM_REWARD_FOUR
    val idiomRewardFiveId = ID.Lottery.ID_IDIOM_REWARD_FIVE
    val idiomRewardSixId = ID.Lottery.ID_IDIOM_REWARD_SIX
    val luckyPanExtraRewardOne = ID.Lottery.ID_LUCKYPAN_EXTRA_REWARD_ONE
    val luckyPanExtraRewardTwo = ID.Lottery.ID_LUCKYPAN_EXTRA_REWARD_TWO
    val luckyPanExtraRewardThree = ID.Lottery.ID_LUCKYPAN_EXTRA_REWARD_THREE
    val redPackageRainOne = ID.Lottery.RED_PACKAGE_RAIN_ONE
    val redPackageRainTwo = ID.Lottery.RED_PACKAGE_RAIN_TWO

    fun getGaoJiSignIn() = ID.Lottery.ID_GAO_JI_SIGNIN

    fun getIdiomRewardId() = ID.Lottery.ID_IDIOM_REWARD

    /**
     * Ordered by sequence, then id, as DbController returns it; SignInPresenter hands this list
     * straight to its view.
     */
    fun getSignInLottery(context: Context?) = group(context, ID.Lottery.GROUP_SIGN_IN)

    fun getIdiomLottery(context: Context?) = group(context, ID.Lottery.GROUP_IDIOM)

    fun getScratchCardLottery(context: Context?) = group(context, ID.Lottery.GROUP_SCRATCH_CARD)

    fun getLuckyPanLottery(context: Context?) = group(context, ID.Lottery.GROUP_LUCKYPAN)

    fun getQiPaoLottery(context: Context?) = group(context, ID.Lottery.GROUP_QIPAO)

    /**
     * The video mission pays the first lottery of its group.
     */
    fun getTodayMissionLottery(context: Context?) = group(context, ID.Lottery.GROUP_TODAY_MISSION).firstOrNull()

    /**
     * Single lotteries come by id and are null when that id has no stored row.
     */
    fun getStepLottery(context: Context?) = byId(context, ID.Lottery.ID_STEP)

    fun getBackRedPackageLottery(context: Context?) = byId(context, ID.Lottery.ID_BACK_RED_PACKAGE)

    /**
     * A null context gives an empty list without touching the database, the same as a group with
     * no rows.
     */
    private fun group(context: Context?, group: Int): List<LotteryItem> =
            context?.let { DbController.getInstance(it).searchByGroup(group) } ?: emptyList()

    /**
     * Null both for a null context and for a missing row, so callers cannot tell the two apart.
     */
    private fun byId(context: Context?, id: Int): LotteryItem? =
            context?.let { DbController.getInstance(it).searchById(id) }
}

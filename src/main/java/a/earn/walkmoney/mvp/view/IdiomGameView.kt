/*
 * IdiomGamePresenter fills both arguments: the server's result and the IdiomRewardBean it was
 * given, unchanged.
 */
package a.earn.walkmoney.mvp.view

import a.earn.walkmoney.bean.LotteryResultBean
import a.earn.walkmoney.mvp.BaseView
import a.earn.walkmoney.ui.game.idiom.IdiomRewardBean

/**
 * The idiom game: a won draw comes back with the reward it was asked for.
 */
interface IdiomGameView : BaseView {
    fun backLotteryResult(lotteryResultBean: LotteryResultBean, idiomRewardBean: IdiomRewardBean)
}

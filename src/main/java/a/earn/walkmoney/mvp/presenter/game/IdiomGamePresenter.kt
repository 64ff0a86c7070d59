/*
 * Draws the lottery whose id is on an IdiomRewardBean. A win goes to the view together with that
 * bean. Progress shows from the call until completion or error.
 */
package a.earn.walkmoney.mvp.presenter.game

import a.earn.walkmoney.bean.LotteryResultBean
import a.earn.walkmoney.callback.LotteryCallBack
import a.earn.walkmoney.mvp.BasePresenter
import a.earn.walkmoney.mvp.GameModel
import a.earn.walkmoney.mvp.view.IdiomGameView
import a.earn.walkmoney.ui.game.idiom.IdiomRewardBean

class IdiomGamePresenter : BasePresenter<IdiomGameView, GameModel>() {

    override fun createModel(): GameModel {
        return GameModel()
    }

    /**
     * Draws the reward's lottery; a win goes back with the reward it was asked for.
     */
    fun getLottery(idiomRewardBean: IdiomRewardBean) {
        view.starProgress()
        // The bean's id picks the lottery. The callback captures the same bean and hands it back
        // unchanged, so the view knows which reward the win is for.
        mMvpModel.getLottery(idiomRewardBean.id).subscribe(object : LotteryCallBack(view) {
            override fun success(result: LotteryResultBean) {
                this@IdiomGamePresenter.view.backLotteryResult(result, idiomRewardBean)
            }

            override fun onComplete() {
                super.onComplete()
                // Progress ends on completion as well as on error, after LotteryCallBack's own
                // handling.
                this@IdiomGamePresenter.view.endProgress()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                this@IdiomGamePresenter.view.endProgress()
            }
        })
    }
}

/*
 * Draws the lottery with the given action id and returns a win with isWatchAd. Progress shows from
 * the call until completion or error.
 */
package a.earn.walkmoney.mvp.presenter.game

import a.earn.walkmoney.bean.LotteryResultBean
import a.earn.walkmoney.callback.LotteryCallBack
import a.earn.walkmoney.mvp.BasePresenter
import a.earn.walkmoney.mvp.GameModel
import a.earn.walkmoney.mvp.view.ScratchCardDetailView

class ScratchCardDetailPresenter : BasePresenter<ScratchCardDetailView, GameModel>() {

    override fun createModel(): GameModel {
        return GameModel()
    }

    /**
     * Draws the lottery of the card's win count; a win goes back with isWatchAd, which tells the
     * doubled draw after the video from the first one.
     */
    fun getLottery(actionId: Int, isWatchAd: Boolean = false) {
        // isWatchAd is a Kotlin default parameter, so Java callers must pass both arguments. The
        // flag never changes the request; it only travels to backLotteryResult.
        view.starProgress()
        mMvpModel.getLottery(actionId).subscribe(object : LotteryCallBack(view) {
            override fun success(result: LotteryResultBean) {
                this@ScratchCardDetailPresenter.view.backLotteryResult(result, isWatchAd)
            }

            override fun onComplete() {
                super.onComplete()
                // Progress ends on completion as well as on error, after the base callback's own
                // handling.
                this@ScratchCardDetailPresenter.view.endProgress()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                this@ScratchCardDetailPresenter.view.endProgress()
            }
        })
    }
}

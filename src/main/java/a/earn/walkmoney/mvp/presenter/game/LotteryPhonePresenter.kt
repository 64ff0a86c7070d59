/*
 * Draws one fixed lottery and returns a win with the is888 flag the caller gave. Progress shows
 * from the call until completion or error.
 */
package a.earn.walkmoney.mvp.presenter.game

import a.earn.walkmoney.bean.LotteryResultBean
import a.earn.walkmoney.callback.LotteryCallBack
import a.earn.walkmoney.mvp.BasePresenter
import a.earn.walkmoney.mvp.GameModel
import a.earn.walkmoney.mvp.view.LotteryPhoneView
import a.earn.walkmoney.provider.UserDataProvider

class LotteryPhonePresenter : BasePresenter<LotteryPhoneView, GameModel>() {

    override fun createModel(): GameModel {
        return GameModel()
    }

    /**
     * Draws the coin red packet of the board's coin cell, the same lottery as the idiom game's
     * red packet; a win goes back with is888, true for the doubled draw after the video.
     */
    fun getLottery(is888: Boolean) {
        view.starProgress()
        // The lottery id is read from UserDataProvider at call time, not passed in. is888 only
        // rides along to the result, so the normal and doubled draws send the same request.
        mMvpModel.getLottery(UserDataProvider.getIdiomActionId()).subscribe(object : LotteryCallBack(view) {
            override fun success(result: LotteryResultBean) {
                this@LotteryPhonePresenter.view.backLotteryResult(result, is888)
            }

            override fun onComplete() {
                super.onComplete()
                // Progress ends on completion as well as on error, after LotteryCallBack's own
                // handling.
                this@LotteryPhonePresenter.view.endProgress()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                this@LotteryPhonePresenter.view.endProgress()
            }
        })
    }
}

/*
 * Runs one draw for the debug screen. It shows progress, subscribes a LotteryCallBack to the
 * model's lottery request, and hides progress on both completion and error.
 */
package a.earn.walkmoney.mvp.presenter.debug

import a.earn.walkmoney.bean.LotteryResultBean
import a.earn.walkmoney.callback.LotteryCallBack
import a.earn.walkmoney.mvp.BasePresenter
import a.earn.walkmoney.mvp.model.debug.DebugModel
import a.earn.walkmoney.mvp.view.DebugView

class DebugPresenter : BasePresenter<DebugView, DebugModel>() {

    override fun createModel(): DebugModel {
        return DebugModel()
    }

    /**
     * Draws the lottery with the given id on the server; a win goes back to the view.
     */
    fun getLottery(id: Int) {
        // Every starProgress here is matched by endProgress in onComplete or onError.
        view.starProgress()
        val mLotteryCallBack = object : LotteryCallBack(view) {
            override fun success(resultBean: LotteryResultBean) {
                this@DebugPresenter.view.backLotteryResult(resultBean)
            }

            override fun onComplete() {
                // super runs first, so LotteryCallBack's own completion handling happens before
                // progress is hidden.
                super.onComplete()
                this@DebugPresenter.view.endProgress()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                this@DebugPresenter.view.endProgress()
            }
        }
        // view is read again inside each callback, so the answer goes to whichever view is
        // attached when it arrives.
        mMvpModel.getLottery(id).subscribe(mLotteryCallBack)
    }
}

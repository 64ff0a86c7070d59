/*
 * Treasure screen requests, each made inside checkLogin's block. Pool pages go through
 * TreasurePageCallBack. Detail and join answers go through their own TreasureNetCallBack and call
 * success only with a non-null raffle.
 */
package a.earn.walkmoney.mvp.presenter.treasure

import a.earn.walkmoney.bean.ActItemBean
import a.earn.walkmoney.http.TreasureNetCallBack
import a.earn.walkmoney.mvp.BaseTreasurePresenter
import a.earn.walkmoney.mvp.BaseView
import a.earn.walkmoney.mvp.model.treasure.TreasureModel
import a.earn.walkmoney.provider.UserDataProvider
import org.freeman.coffee.utils.ToastUtils

class TreasurePresenter : BaseTreasurePresenter<BaseView, TreasureModel>() {

    override fun createModel(): TreasureModel {
        return TreasureModel()
    }

    /**
     * One page of the raffle pool, type "1" today's or "2" tomorrow's; loading shows the progress
     * while it comes.
     */
    fun getActivityPool(page: Int, type: String, loading: Boolean,
                        success: (page: Int, pages: Int, list: List<ActItemBean>) -> Unit,
                        complete: (page: Int, success: Boolean) -> Unit) {
        // With loading false no progress starts, yet TreasurePageCallBack still calls endProgress
        // when the answer comes.
        if (loading) {
            view.starProgress()
        }
        checkLogin {
            // The page number is sent as text; type passes through unchanged.
            mMvpModel.getActivityPool(page.toString(), type).subscribe(TreasurePageCallBack(view, page, success, complete))
        }
    }

    /**
     * One raffle as the treasure server has it now.
     */
    fun getActivityDetail(id: Int, success: (ActItemBean) -> Unit) {
        view.starProgress()
        checkLogin {
            mMvpModel.getActivityDetail(id.toString()).subscribe(object : TreasureNetCallBack<ActItemBean>(view, ActItemBean::class.java) {
                override fun onResult(result: ActItemBean?) {
                    // A null answer only closes the progress: success is not called and nothing is
                    // shown.
                    view.get()?.endProgress()
                    result?.let(success)
                }
            })
        }
    }

    /**
     * Joins a running raffle: the user gains one lottery number in it. success gets the raffle as
     * it is after joining; a refusal shows the server's message.
     */
    fun gainLottery(id: Int, gainChannel: String, success: (ActItemBean) -> Unit) {
        view.starProgress()
        checkLogin {
            // userId is read at call time and may be null when no login bean is stored; it is
            // passed on as it is.
            mMvpModel.getGainLottery(id, gainChannel, UserDataProvider.getLoginBean()?.userId)
                    .subscribe(object : TreasureNetCallBack<ActItemBean>(view, ActItemBean::class.java) {
                        override fun onResult(result: ActItemBean?) {
                            view.get()?.endProgress()
                            if (result != null) {
                                success(result)
                            } else {
                                // msg is the server's text held by the callback, shown only when
                                // no raffle came back.
                                ToastUtils.show(view.get()?.getActivityContext(), msg)
                            }
                        }
                    })
        }
    }
}

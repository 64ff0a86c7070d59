/*
 * Asks for one page of the raffles the user joined, sending the request inside checkLogin's block.
 * TreasurePageCallBack passes the page back through success and complete.
 */
package a.earn.walkmoney.mvp.presenter.treasure

import a.earn.walkmoney.bean.ActItemBean
import a.earn.walkmoney.mvp.BaseTreasurePresenter
import a.earn.walkmoney.mvp.BaseView
import a.earn.walkmoney.mvp.model.treasure.TreasureModel

class ParticipateRecodePresenter : BaseTreasurePresenter<BaseView, TreasureModel>() {

    override fun createModel(): TreasureModel {
        return TreasureModel()
    }

    /**
     * One page of the raffles the user joined, type 1 those not drawn yet, 0 those drawn.
     */
    fun getJoinActivity(page: Int, type: Int,
                        success: (page: Int, pages: Int, list: List<ActItemBean>) -> Unit,
                        complete: (page: Int, success: Boolean) -> Unit) {
        checkLogin {
            // The page number is sent as text; type passes through unchanged.
            mMvpModel.getJoinActivityPeriod(page.toString(), type).subscribe(TreasurePageCallBack(view, page, success, complete))
        }
    }
}

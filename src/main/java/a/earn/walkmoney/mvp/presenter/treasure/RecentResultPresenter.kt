/*
 * Asks for one page of recently drawn raffles inside checkLogin's block. TreasurePageCallBack
 * passes the page back through success and complete.
 */
package a.earn.walkmoney.mvp.presenter.treasure

import a.earn.walkmoney.bean.ActItemBean
import a.earn.walkmoney.mvp.BaseTreasurePresenter
import a.earn.walkmoney.mvp.BaseView
import a.earn.walkmoney.mvp.model.treasure.TreasureModel

class RecentResultPresenter : BaseTreasurePresenter<BaseView, TreasureModel>() {

    override fun createModel(): TreasureModel {
        return TreasureModel()
    }

    /**
     * One page of the raffles drawn lately.
     */
    fun getPeriodRecord(page: Int,
                        success: (page: Int, pages: Int, list: List<ActItemBean>) -> Unit,
                        complete: (page: Int, success: Boolean) -> Unit) {
        checkLogin {
            // The page number is sent as text.
            mMvpModel.getPeriodRecord(page.toString()).subscribe(TreasurePageCallBack(view, page, success, complete))
        }
    }
}

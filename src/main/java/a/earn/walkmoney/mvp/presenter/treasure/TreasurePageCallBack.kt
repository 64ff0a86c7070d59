/*
 * Shared by the treasure presenters. The answer alone does not carry the page that was asked for,
 * so this callback keeps it and passes it back. The generic PageBean type reaches the parser
 * through a TypeToken.
 */
package a.earn.walkmoney.mvp.presenter.treasure

import a.earn.walkmoney.bean.ActItemBean
import a.earn.walkmoney.bean.PageBean
import a.earn.walkmoney.http.TreasureNetCallBack
import a.earn.walkmoney.mvp.BaseView
import com.google.gson.reflect.TypeToken

/**
 * Hands one page of a treasure list on: success gets the page, the number of pages and the page's
 * raffles when the page came; complete runs for every answer, with the page and whether it came.
 */
internal class TreasurePageCallBack(
    baseView: BaseView,
    private val page: Int,
    private val success: (page: Int, pages: Int, list: List<ActItemBean>) -> Unit,
    private val complete: (page: Int, success: Boolean) -> Unit
) : TreasureNetCallBack<PageBean<ActItemBean>>(baseView, object : TypeToken<PageBean<ActItemBean>>() {}.type) {

    override fun onResult(result: PageBean<ActItemBean>?) {
        if (result != null) {
            // A null list is passed on as empty; pages still comes from the answer.
            success(page, result.pages, result.list ?: emptyList())
        }
        // Progress ends only if the view is still held. success has run already, so complete comes
        // after the list is applied.
        view.get()?.endProgress()
        complete(page, result != null)
    }
}

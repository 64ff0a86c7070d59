/*
 * Loads the withdraw goods list and reports through two lambdas instead of a view method. The
 * request goes through V3NetCallBack with a parsed list type.
 */
package a.earn.walkmoney.mvp.presenter.me

import a.earn.walkmoney.bean.GoodsBean
import a.earn.walkmoney.constant.NetConstant
import a.earn.walkmoney.http.V3NetCallBack
import a.earn.walkmoney.mvp.BasePresenter
import a.earn.walkmoney.mvp.BaseView
import a.earn.walkmoney.mvp.GameModel
import com.google.gson.reflect.TypeToken

class MePresenter : BasePresenter<BaseView, GameModel>() {

    override fun createModel(): GameModel {
        return GameModel()
    }

    /**
     * The withdraw goods from the server; any other code or a failed request calls onFail.
     */
    fun getGoodsList(onSuccess: (MutableList<GoodsBean>) -> Unit, onFail: () -> Unit) {
        // A TypeToken subclass keeps the generic list type for parsing; a plain class literal
        // would lose the GoodsBean element type.
        val type = object : TypeToken<MutableList<GoodsBean>>() {}.type
        val callback = object : V3NetCallBack<MutableList<GoodsBean>>(view, type) {
            override fun onResult(result: MutableList<GoodsBean>?) {
                // Success needs both the OK code and a non-null body. An OK answer with no list
                // still goes to onFail.
                if (code == NetConstant.RESULT_OK && result != null) {
                    onSuccess(result)
                } else {
                    onFail()
                }
            }
        }
        mMvpModel.getGoodsList().subscribe(callback)
    }
}

/*
 * Sends one redeem request for a goods id to an account. It turns the answer's code into either
 * submitSuc or a toast.
 */
package a.earn.walkmoney.mvp.presenter.me

import a.earn.walkmoney.bean.UserInfoBean
import a.earn.walkmoney.constant.NetConstant
import a.earn.walkmoney.http.V3NetCallBack
import a.earn.walkmoney.mvp.BasePresenter
import a.earn.walkmoney.mvp.model.me.SubmitWithDrawInfoModel
import a.earn.walkmoney.mvp.view.SubmitWithDrawInfoView
import org.freeman.coffee.utils.ToastUtils

class SubmitWithDrawInfoPresenter : BasePresenter<SubmitWithDrawInfoView, SubmitWithDrawInfoModel>() {

    override fun createModel(): SubmitWithDrawInfoModel {
        return SubmitWithDrawInfoModel()
    }

    /**
     * Redeems the goods to the given Alipay account; the view hears only of a success.
     */
    fun exchangeMoney(name: String, account: String, goodsId: Int) {
        view.starProgress()
        val callback = object : V3NetCallBack<UserInfoBean>(view, UserInfoBean::class.java) {
            override fun onResult(result: UserInfoBean?) {
                val submitView = this@SubmitWithDrawInfoPresenter.view
                // endProgress runs first for every code, so the progress from starProgress closes
                // whether the redeem worked or not.
                submitView.endProgress()
                // Toast texts: insufficient points, out of stock, and network error. Any code
                // other than the three named ones, including unknown ones, shows the network-error
                // text.
                when (code) {
                    NetConstant.RESULT_OK -> submitView.submitSuc()
                    NetConstant.INSUFFICIENT_POINTS -> ToastUtils.show(submitView.getActivityContext(), "积分不足")
                    NetConstant.OUT_OF_STOCK -> ToastUtils.show(submitView.getActivityContext(), "库存不足")
                    else -> ToastUtils.show(submitView.getActivityContext(), "网络错误")
                }
            }
        }
        // name and account go to the model exactly as given; nothing here checks them.
        mMvpModel.exchangeMoney(name, account, goodsId).subscribe(callback)
    }
}

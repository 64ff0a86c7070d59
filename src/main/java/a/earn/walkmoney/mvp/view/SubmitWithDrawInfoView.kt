/*
 * submitSuc is called only for RESULT_OK, after progress has ended.
 */
package a.earn.walkmoney.mvp.view

import a.earn.walkmoney.mvp.BaseView

/**
 * 提现账号页的view：兑换提交成功
 */
interface SubmitWithDrawInfoView : BaseView {
    fun submitSuc()
}

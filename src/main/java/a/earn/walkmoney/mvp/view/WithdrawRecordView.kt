/*
 * WithdrawRecordPresenter calls backRecordList synchronously, on the thread that called getRedeem.
 */
package a.earn.walkmoney.mvp.view

import a.earn.walkmoney.bean.RedeemRecordDao
import a.earn.walkmoney.mvp.BaseView

/**
 * 提现记录页的view：本地保存的提现记录
 */
interface WithdrawRecordView : BaseView {
    fun backRecordList(list: List<RedeemRecordDao.RedeemRecord>)
}

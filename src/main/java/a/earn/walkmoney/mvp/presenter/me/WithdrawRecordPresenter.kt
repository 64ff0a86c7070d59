/*
 * Reads the withdraw records from the local database and hands them to the view. The model is a
 * plain BaseModel because nothing goes to the network.
 */
package a.earn.walkmoney.mvp.presenter.me

import a.earn.walkmoney.bean.RedeemRecordDao
import a.earn.walkmoney.mvp.BaseModel
import a.earn.walkmoney.mvp.BasePresenter
import a.earn.walkmoney.mvp.view.WithdrawRecordView
import a.earn.walkmoney.sql.MySQLiteHelper

class WithdrawRecordPresenter : BasePresenter<WithdrawRecordView, BaseModel>() {

    override fun createModel(): BaseModel {
        return BaseModel()
    }

    /**
     * The withdraw records kept on this device (record.db), in the order they were stored.
     */
    fun getRedeem() {
        // Each call makes a new MySQLiteHelper on the view's context, and the query runs on the
        // caller's thread.
        val db = MySQLiteHelper(view.getActivityContext()).readableDatabase
        view.backRecordList(RedeemRecordDao().queryList(db))
    }
}

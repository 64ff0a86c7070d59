/*
 * Binds each redeem record's payment, amount and date, plus an arrival note built from the day
 * limit the adapter was created with.
 */
package a.earn.walkmoney.adapter

import a.earn.walkmoney.R
import a.earn.walkmoney.bean.RedeemRecordDao
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * The withdraw records; every row shows the same arrival period, dayLimit working days.
 */
class WithdrawRecordAdapter(data: MutableList<RedeemRecordDao.RedeemRecord>, private val dayLimit: String) :
    BaseQuickAdapter<RedeemRecordDao.RedeemRecord, BaseViewHolder>(R.layout.adapter_withdraw_record, data) {

    override fun convert(helper: BaseViewHolder, item: RedeemRecordDao.RedeemRecord) {
        // dayLimit fills the string resource's format argument; mContext is the context
        // BaseQuickAdapter holds.
        helper.setText(R.id.tv_payment, item.payment)
            .setText(R.id.tv_money, item.money + "元")
            .setText(R.id.tv_pay_date, item.payDate)
            .setText(R.id.tv_arrive_time, mContext.getString(R.string.withdraw_arrive_time_about_7, dayLimit))
    }
}

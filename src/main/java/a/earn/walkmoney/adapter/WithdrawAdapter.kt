/*
 * Binds each goods item's payout and coin cost; the grid shows whatever list the adapter is given.
 */
package a.earn.walkmoney.adapter

import a.earn.walkmoney.R
import a.earn.walkmoney.bean.GoodsBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * The withdraw goods grid: each cell shows the money paid out and the coins it costs.
 */
class WithdrawAdapter(data: MutableList<GoodsBean>) :
    BaseQuickAdapter<GoodsBean, BaseViewHolder>(R.layout.adapter_withdraw, data) {

    override fun convert(helper: BaseViewHolder, item: GoodsBean) {
        // price is text and is shown as sent, so "10" becomes "10元"; a point_price of 500 becomes
        // "500金币".
        helper.setText(R.id.tv_price, item.price + "元")
            .setText(R.id.tv_point_price, "${item.point_price}金币")
    }
}

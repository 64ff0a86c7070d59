/*
 * One adapter serves both tabs: a single type field decides which countdown view every row shows.
 */
package a.earn.walkmoney.adapter

import a.earn.walkmoney.R
import a.earn.walkmoney.bean.ActItemBean
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * Raffle rows of TreasureActivity: type "1" (today's) shows the end countdown, type "2"
 * (tomorrow's) the start countdown; the activity fills them in each second.
 */
class TreasureAdapter(data: ArrayList<ActItemBean>) :
    BaseQuickAdapter<ActItemBean, BaseViewHolder>(R.layout.adapter_treasure, data) {
    private var type = "1"

    /**
     * convert reads type only while binding, so rows already bound keep their old countdown until
     * they are rebound.
     */
    fun setType(type: String) {
        this.type = type
    }

    override fun convert(helper: BaseViewHolder, item: ActItemBean) {
        helper.setText(R.id.tv_name, item.activityName)
        // A type other than "1" or "2" hides both countdowns.
        helper.getView<View>(R.id.tv_end_time).visibility = if (type == "1") View.VISIBLE else View.GONE
        helper.getView<View>(R.id.tv_start_time).visibility = if (type == "2") View.VISIBLE else View.GONE
    }
}

/*
 * Binds only each raffle's activity name; the rest of the row is left for the hosting activities
 * to write.
 */
package a.earn.walkmoney.adapter

import a.earn.walkmoney.R
import a.earn.walkmoney.bean.ActItemBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * Raffle rows of the recent-result and participation lists; the activities fill in the status
 * each second.
 */
class RecentResultAdapter(data: MutableList<ActItemBean>) :
    BaseQuickAdapter<ActItemBean, BaseViewHolder>(R.layout.adapter_recent_result, data) {

    /**
     * Status views are never touched here, so their text comes only from the activities'
     * per-second updates.
     */
    override fun convert(helper: BaseViewHolder, item: ActItemBean) {
        helper.setText(R.id.tv_name, item.activityName)
    }
}

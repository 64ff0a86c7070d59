/*
 * Declares what an index screen provides beyond BaseView: its walk progress group, handling a
 * lottery bubble by id and optional bundle, showing a delayed video mission, and clearing page
 * data.
 */
package a.earn.walkmoney.mvp.view

import a.earn.walkmoney.bean.LotteryMissionBean
import a.earn.walkmoney.mvp.BaseView
import a.earn.walkmoney.widget.walkprogress.WalkProgressViewGroup
import android.os.Bundle

interface IndexView : BaseView {
    fun getWalkProgressGroup(): WalkProgressViewGroup

    fun getLotteryQiPao(
            id: Int,
            bundle: Bundle?
    )

    /**
     * delay defaults to 0 when a caller omits it.
     */
    fun showVideoMission(
            previewi: LotteryMissionBean,
            delay: Long = 0
    )

    fun removePageData()
}

package a.earn.walkmoney.mvp.view

import a.earn.walkmoney.bean.LotteryItem
import a.earn.walkmoney.bean.LotteryMissionBean
import a.earn.walkmoney.mvp.BaseView

/**
 * 签到页的view的接口实现
 */
interface SignInView : BaseView {

   /**
    * isFromLastDay defaults to false, so callers pass it only when needed.
    */
   fun showSignDay(
            day: Int,
            isSigned: Boolean,
            isToday: Boolean,
            items: List<LotteryItem>,
            isFromLastDay: Boolean = false
    )

    fun showVideoMission(
            previewi: LotteryMissionBean,
            delay: Long = 0
    )

    fun removePageData()


}

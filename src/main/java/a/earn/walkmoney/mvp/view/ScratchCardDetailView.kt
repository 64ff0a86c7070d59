/*
 * ScratchCardDetailPresenter passes isWatchAd through unchanged, using false when its caller
 * leaves it out.
 */
package a.earn.walkmoney.mvp.view

import a.earn.walkmoney.bean.LotteryResultBean
import a.earn.walkmoney.mvp.BaseView

/**
 * One scratch card: a won draw comes back with isWatchAd, true for the doubled draw after the
 * video.
 */
interface ScratchCardDetailView : BaseView {
    fun backLotteryResult(result: LotteryResultBean, isWatchAd: Boolean)
}

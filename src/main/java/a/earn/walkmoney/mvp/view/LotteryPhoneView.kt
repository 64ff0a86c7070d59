/*
 * LotteryPhonePresenter passes is888 exactly as its caller gave it; the result alone does not tell
 * the two draws apart.
 */
package a.earn.walkmoney.mvp.view

import a.earn.walkmoney.bean.LotteryResultBean
import a.earn.walkmoney.mvp.BaseView

/**
 * The phone lottery: a won coin draw comes back with is888, true for the doubled draw after the
 * video.
 */
interface LotteryPhoneView : BaseView {
    fun backLotteryResult(lotteryResultBean: LotteryResultBean, is888: Boolean)
}

/*
 * bundle may be null. Both bundle and index are only passed back, so a screen can match each
 * result to the request it made.
 */
package a.earn.walkmoney.mvp.view

import a.earn.walkmoney.bean.LotteryResultBean
import a.earn.walkmoney.mvp.BaseView
import android.os.Bundle

/**
 * The main screens: the result of a draw goes back with the bundle and index it was asked with.
 */
interface MainView : BaseView {
    fun backLotteryResult(result: LotteryResultBean, bundle: Bundle?, index: Int)

    fun backNewUserLottery(result: LotteryResultBean, isDouble: Boolean)
}

/*
 * DebugPresenter calls backLotteryResult only from the callback's success.
 */
package a.earn.walkmoney.mvp.view

import a.earn.walkmoney.bean.LotteryResultBean
import a.earn.walkmoney.mvp.BaseView

/**
 * 调试页的view：加金币抽奖的结果
 */
interface DebugView : BaseView {
    fun backLotteryResult(result: LotteryResultBean)
}

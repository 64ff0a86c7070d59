package a.earn.walkmoney.widget.lotteryphone

import a.earn.walkmoney.bean.LotteryPhoneBean

/**
 * Told by the phone-lottery board: no plays left, or the cell a draw stopped on.
 */
interface LotteryPhoneResultCallBack {
    fun callTimeOver()
    fun callResult(lotteryPhoneBean: LotteryPhoneBean)
}

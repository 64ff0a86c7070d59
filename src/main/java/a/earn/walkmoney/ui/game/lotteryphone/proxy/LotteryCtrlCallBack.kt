package a.earn.walkmoney.ui.game.lotteryphone.proxy

/**
 * What LotteryPhoneProxy asks of the phone-lottery screen.
 */
interface LotteryCtrlCallBack {
    /**
     * A new seven-day round starts.
     */
    fun startNewActivity()

    /**
     * A new round starts while shards of both phones are kept from the last one.
     */
    fun showOldShardDialog()

    /**
     * Shakes the "get plays" button (isShow true) while no play is left today, or stops it.
     */
    fun showBatteryAnimator(isShow: Boolean)
}

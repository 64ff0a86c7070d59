package a.earn.walkmoney.adapter

import a.earn.walkmoney.bean.WinInfoBean

/**
 * The phone lottery's winners marquee, the same endless list as the scratch cards'.
 */
class LotteryPhoneMarqueeAdapter(list: List<WinInfoBean>) : ScratchCardMarqueeAdapter(list)

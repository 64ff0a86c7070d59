package a.earn.walkmoney.bean

/**
 * A step tier: from start to end steps, coin reward, its label and the lottery that pays it.
 */
class StepBean(val start: Int, val end: Int, val coin: Int, val desc: String, val lotteryId: Int = 0)

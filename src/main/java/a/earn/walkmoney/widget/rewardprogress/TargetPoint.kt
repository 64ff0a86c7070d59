package a.earn.walkmoney.widget.rewardprogress

/**
 * A mark on the reward progress bar at target; claimed when its reward is taken.
 */
class TargetPoint(val target: Int, val claimed: Boolean)

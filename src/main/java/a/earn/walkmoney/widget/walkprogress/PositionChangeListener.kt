/*
 * Single callback that gets the moving point's current and total position.
 */
package a.earn.walkmoney.widget.walkprogress

/**
 * Progress of the step ring's moving point.
 */
interface PositionChangeListener {
    fun position(curPosition: Float, totalPosition: Float, stepValue: Float, playRun: Boolean)
}

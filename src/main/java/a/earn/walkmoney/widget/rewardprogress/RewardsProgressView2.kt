/*
 * setData and setProgress only store state and invalidate. onDraw walks the segments left to right
 * and carries each segment's right edge and end target into the next, so each segment maps only
 * the progress between its own two targets onto its width.
 */
package a.earn.walkmoney.widget.rewardprogress

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A bar of segments, as wide relative to each other as lineWidths, with a target point at the end
 * of each segment but the last (which ends at max). Each segment fills between the targets at its
 * two ends; a claimed point is drawn filled.
 */
class RewardsProgressView2(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var max = 1
    private var lineWidths = IntArray(0)
    private var points = emptyArray<TargetPoint>()
    private var progress = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = 2 * resources.displayMetrics.density }

    fun setData(max: Int, lineWidths: IntArray, points: Array<TargetPoint>) {
        this.max = max
        this.lineWidths = lineWidths
        this.points = points
        invalidate()
    }

    fun setProgress(progress: Int, animate: Boolean) {
        if (!animate) {
            this.progress = progress.toFloat()
            invalidate()
            return
        }
        // An animated call always runs from 0 up to the new value over 1000 ms, and every frame
        // sets progress and redraws.
        ValueAnimator.ofFloat(0f, progress.toFloat()).apply {
            duration = 1000
            addUpdateListener {
                this@RewardsProgressView2.progress = it.animatedValue as Float
                invalidate()
            }
        }.start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val total = lineWidths.sum()
        // An empty or all-zero lineWidths would divide by zero when sizing segments, so nothing is
        // drawn.
        if (total == 0) {
            return
        }
        val centerY = height / 2f
        val barHeight = height / 4f
        val dotRadius = height / 3f
        var left = 0f
        var from = 0
        for (i in lineWidths.indices) {
            // Segment width is proportional to its weight: widths [1,3] on a 400px view give 100px
            // and 300px.
            val right = left + width * lineWidths[i].toFloat() / total
            // Segments past the end of points end at max, so the last segment runs from the last
            // target to max.
            val to = if (i < points.size) points[i].target else max
            // Targets 10 and 20 with progress 15 give a share of 0.5; an empty or reversed range
            // draws no fill.
            val share = if (to > from) ((progress - from) / (to - from)).coerceIn(0f, 1f) else 0f
            paint.color = Color.parseColor("#FFE0B2")
            canvas.drawRect(left, centerY - barHeight / 2, right, centerY + barHeight / 2, paint)
            paint.color = Color.parseColor("#FF6700")
            canvas.drawRect(left, centerY - barHeight / 2, left + (right - left) * share, centerY + barHeight / 2, paint)
            if (i < points.size) {
                paint.style = if (points[i].claimed) Paint.Style.FILL else Paint.Style.STROKE
                // The dot turns orange once progress reaches its target and is grey before that.
                paint.color = if (progress >= to) Color.parseColor("#FF6700") else Color.parseColor("#BDBDBD")
                canvas.drawCircle(right, centerY, dotRadius - paint.strokeWidth, paint)
                // The style goes back to FILL because the next segment's rectangles use the same
                // paint.
                paint.style = Paint.Style.FILL
            }
            left = right
            from = to
        }
    }
}

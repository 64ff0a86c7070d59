/*
 * Draws a pill-shaped bar: a light track across the whole view, then an orange fill from the left
 * sized by progress over maxProgress. Each setter only stores its value and invalidates, so onDraw
 * reads both on the next frame.
 */
package a.earn.walkmoney.widget.rewardprogress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A plain horizontal bar: progress out of maxProgress.
 */
class RewardsProgressView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var maxProgress = 1
    private var progress = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setMaxProgress(maxProgress: Int) {
        this.maxProgress = maxProgress
        invalidate()
    }

    fun setProgress(progress: Int) {
        this.progress = progress
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = height / 2f
        paint.color = Color.parseColor("#FFE0B2")
        canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), radius, radius, paint)
        paint.color = Color.parseColor("#FF6700")
        // The share is clamped to 0..1, and there is no fill when maxProgress is not positive. For
        // example, 3 of 4 on a 200px view fills 150px, and 6 of 4 fills all 200px.
        val share = if (maxProgress > 0) (progress.toFloat() / maxProgress).coerceIn(0f, 1f) else 0f
        canvas.drawRoundRect(0f, 0f, width * share, height.toFloat(), radius, radius, paint)
    }
}

package a.earn.walkmoney.widget

import a.earn.walkmoney.R
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View

/**
 * Draws a line around the view it covers, as if traced by hand. star runs the drawing and reports
 * its end.
 */
class DrawLineFgView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {

    interface CallAnimationEnd {
        fun onAnimationEnd()
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3 * resources.displayMetrics.density
        color = ContextCompat.getColor(context, R.color.dialogs_button)
    }
    private val line = Path()
    private val drawn = Path()
    private var animator: ValueAnimator? = null
    /**
     * Share of the line drawn so far, 0 to 1.
     */
    private var progress = 0f

    /**
     * Waits delay ms, draws the line in 800 ms, then calls callAnimationEnd.
     */
    fun star(callAnimationEnd: CallAnimationEnd?, delay: Long) {
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 800
            startDelay = delay
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    callAnimationEnd?.onAnimationEnd()
                }
            })
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (progress <= 0f) {
            return
        }
        val inset = paint.strokeWidth / 2
        val radius = 8 * resources.displayMetrics.density
        line.reset()
        line.addRoundRect(RectF(inset, inset, width - inset, height - inset), radius, radius, Path.Direction.CW)
        val measure = PathMeasure(line, false)
        drawn.reset()
        measure.getSegment(0f, measure.length * progress, drawn, true)
        canvas.drawPath(drawn, paint)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
    }
}

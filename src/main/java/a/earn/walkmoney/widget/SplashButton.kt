package a.earn.walkmoney.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet

/**
 * Button with a shine: runAnimation sweeps a light band across it from left to right.
 */
class SplashButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle)
    : AppCompatTextView(context, attrs, defStyleAttr) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        alpha = 120
    }
    private var animator: ValueAnimator? = null
    /**
     * Position of the band from 0 (left of the button) to 1 (past its right edge); below 0 no band
     * is drawn.
     */
    private var progress = -1f

    /**
     * Sweeps the band count times, each sweep taking duration ms, then calls end. A new call stops
     * the running sweep without calling its end.
     */
    fun runAnimation(count: Int, duration: Long, end: () -> Unit) {
        animator?.removeAllListeners()
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            this.duration = duration
            repeatCount = count - 1
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    progress = -1f
                    invalidate()
                    end()
                }
            })
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (progress < 0) {
            return
        }
        val band = width / 5f
        // The skew shifts the band's bottom right by half the height, so it starts that far further
        // left to be fully outside at 0.
        val left = (width + band + height / 2f) * progress - band - height / 2f
        canvas.save()
        canvas.skew(0.5f, 0f)
        canvas.drawRect(left, 0f, left + band, height.toFloat(), paint)
        canvas.restore()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.removeAllListeners()
        animator?.cancel()
    }
}

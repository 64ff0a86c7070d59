/*
 * Draws a tall strip bitmap whose vertical offset follows currentValue, so the strip moves down
 * through the view as the value falls. setImage decodes the strip. run() plays a single 1.5 s pass
 * from 900 down to 60, and runRepeat() loops a 5 s linear version; both write currentValue and
 * invalidate. Detaching pauses the animator and frees the bitmap, so nothing is drawn after
 * reattach until setImage runs again.
 */
package a.earn.walkmoney.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import org.freeman.coffee.utils.DensityUtils

class LuckRunView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {
    private var paint = Paint()
    val options = BitmapFactory.Options()
    private var decodeResource: Bitmap? = null
    val playTime = 3f
    private var animator: ValueAnimator? = null
    /**
     * Starts at maxValue, so before any animation onDraw uses per 1 and puts the strip's bottom at
     * the view's bottom.
     */
    var currentValue = 900f
    val maxValue = 900f
    /**
     * src keeps left and top at 0 and dst keeps left at 0; the other edges are rewritten on each
     * frame, so the rects are reused rather than allocated per draw.
     */
    var src = Rect(0, 0, 0, 0)
    var dst = Rect(0, 0, 0, 0)

    init {
        paint.isAntiAlias = true

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val width = canvas.width
        val height = canvas.height
        decodeResource?.run {

            src.right = this.width
            src.bottom = this.height
            val maxLoopTime = maxValue / playTime
            // maxLoopTime is 300. The value 900 is special-cased because 900 % 300 is 0, which
            // would snap to per 0 instead of 1. currentValue 60, where run() stops, gives per 0.2.
            val per: Float = if (currentValue == maxValue) 1f else currentValue % maxLoopTime / maxLoopTime
            // The strip is drawn at width * 1368 / 171, which is eight times the view width; a 100
            // px wide view gives an 800 px tall strip.
            val bitmapRealHeight = (width * 1368f / 171).toInt().toFloat()
            // At per 1 the strip's bottom sits at the view's bottom. At per 0.2, an 800 px strip
            // has its top 160 px above the view's bottom.
            val top = height - per * bitmapRealHeight
            val bottom = top + bitmapRealHeight
            dst.top = top.toInt()
            dst.right = width
            dst.bottom = bottom.toInt()
            canvas.drawBitmap(this, src, dst, paint)

        }
    }

    fun run(animatorListener: Animator.AnimatorListener? = null) {
        animator?.run {
            if (isRunning) {
                cancel()
            }
        }
        // Counts down, so per falls from 1, wraps back to near 1 just below 600 and 300, and ends
        // at 60.
        animator = ValueAnimator.ofFloat(maxValue, 60f)
        animator?.duration = 1500
        animator?.setTarget(currentValue)
        animator?.addUpdateListener {
            currentValue = it.animatedValue as Float
            invalidate()
        }
        // The caller's listener is attached to this animator only, so it can react to the end of
        // this 1.5 s pass.
        animatorListener?.run {
            animator?.addListener(this)
        }

        animator?.start()
    }

    fun runRepeat() {
        animator?.run {
            if (isRunning) {
                cancel()
            }
        }
        animator = ValueAnimator.ofFloat(maxValue, 60f)
        animator?.duration = 5000
        animator?.setTarget(currentValue)
        // Repeats forever with a linear interpolator, restarting from 900 on each cycle.
        animator?.repeatCount = ValueAnimator.INFINITE
        animator?.interpolator = LinearInterpolator()
        animator?.addUpdateListener {
            currentValue = it.animatedValue as Float
            invalidate()
        }

        animator?.start()
    }

    fun setImage(resId: Int) {
        decodeResource?.recycle()
        options.outWidth = DensityUtils.dp2Px(context, 56f)
        // outHeight uses the same 171:1368 ratio that onDraw uses for the drawn height.
        options.outHeight = (options.outWidth * 1368f / 171).toInt()
        decodeResource = BitmapFactory.decodeResource(resources, resId, options)
        invalidate()

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resumes the animator paused on detach. The bitmap recycled then is not decoded here, so
        // onDraw draws nothing until setImage is called.
        animator?.resume()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.pause()
        decodeResource?.recycle()
        decodeResource = null
    }
}

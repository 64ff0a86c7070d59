/*
 * Draws a loading placeholder in which a bitmap decoded from a drawable sweeps left to right
 * across the view, with dark bars painted over it. run() starts a 3-second ValueAnimator whose
 * updates write currentValue and invalidate the view. onDraw turns currentValue into the bitmap's
 * horizontal position. The bitmap is recycled on detach and decoded again on reattach, and onDraw
 * skips it while it is null.
 */
package a.earn.walkmoney.widget

import a.earn.walkmoney.R
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import org.freeman.coffee.utils.DensityUtils

class AdLoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {
    private var paint = Paint()
    /**
     * Pixels cropped from both the top and the bottom of the bitmap in onDraw; the bitmap must be
     * taller than twice this for the source rect to have positive height.
     */
    val topBottom = DensityUtils.dp2Px(context, 120f)
    val options = BitmapFactory.Options()
    private var decodeResource: Bitmap? = null
    val playTime = 3f
    val maxValue = 900f
    private var animator: ValueAnimator? = null
    var currentValue = 0f

    init {
        paint.isAntiAlias = true
        options.outWidth = DensityUtils.dp2Px(context, 180f)
        options.outHeight = DensityUtils.dp2Px(context, 274f)
        decodeResource = BitmapFactory.decodeResource(resources, R.drawable.img_fullad_loading_line, options)

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val width = canvas.width
        val height = canvas.height
        decodeResource?.run {
            val src = Rect(0, topBottom, this.width, this.height - topBottom)
            val maxLoopTime = maxValue / playTime
            val per: Float
            // maxLoopTime is 900 / 3 = 300, so the sweep repeats three times as currentValue runs
            // from 0 to 900. For example, currentValue 450 gives 150 / 300 = 0.5.
            per = currentValue % maxLoopTime / maxLoopTime
            // The image starts one image width off the left edge at per 0 and ends at the right
            // edge at per 1. With a 1000 px canvas and a 500 px image, per 0.5 gives left 250 and
            // right 750.
            val left = (canvas.width + options.outWidth) * per - options.outWidth
            val right = left + options.outWidth
            val dst = Rect(left.toInt(), 0, right.toInt(), height)
            canvas.drawBitmap(this, src, dst, paint)

        }
        // The bars are drawn after the bitmap so they cover it: two 20dp-wide side columns 80dp
        // tall, and two full-width bands at 26 to 42dp and 68 to 84dp.
        paint.color = Color.parseColor("#313235")
        canvas.drawRect(0f, 0f, DensityUtils.dp2Px(context, 20f).toFloat(), DensityUtils.dp2Px(context, 80f).toFloat(), paint)
        canvas.drawRect(width - DensityUtils.dp2Px(context, 20f).toFloat(), 0f, width.toFloat(), DensityUtils.dp2Px(context, 80f).toFloat(), paint)
        canvas.drawRect(0f, DensityUtils.dp2Px(context, 26f).toFloat(), width.toFloat(), DensityUtils.dp2Px(context, 42f).toFloat(), paint)
        canvas.drawRect(0f, DensityUtils.dp2Px(context, 68f).toFloat(), width.toFloat(), DensityUtils.dp2Px(context, 84f).toFloat(), paint)

    }

    fun run() {
        // A running animation is cancelled first so that only one animator writes currentValue.
        animator?.run {
            if (isRunning) {
                cancel()
            }
        }
        // Going from 0 to 900 over 3000 ms gives three sweeps per call, one per second.
        animator = ValueAnimator.ofFloat(0f, maxValue)
        animator?.duration = 3000
        animator?.setTarget(currentValue)
        animator?.addUpdateListener {
            currentValue = it.animatedValue as Float
            invalidate()
        }
        animator?.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Decodes again the bitmap that onDetachedFromWindow recycled, so the sweep reappears when
        // the view is attached again.
        if (decodeResource == null) {
            decodeResource = BitmapFactory.decodeResource(resources, R.drawable.img_fullad_loading_line, options)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        decodeResource?.recycle()
        // Setting the field to null after recycling makes onDraw skip the bitmap instead of
        // drawing a recycled one.
        decodeResource = null
    }

}

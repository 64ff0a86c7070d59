package a.earn.walkmoney.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.view.MotionEvent
import android.view.View

/**
 * A dim layer over the screen with a clear circle at a point given in screen coordinates. A tap
 * inside or outside the circle is reported to the OnClickCircle.
 */
class TipCircleView(context: Context) : View(context) {
    private var centerX = 0f
    private var centerY = 0f
    private var radius = 0f
    private var onClickCircle: OnClickCircle? = null
    private val location = IntArray(2)
    private val path = Path()
    private val dimPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xB3000000.toInt() }

    fun setCenterXY(x: Float, y: Float, radius: Float) {
        centerX = x
        centerY = y
        this.radius = radius
        invalidate()
    }

    fun setOnClickCircle(onClickCircle: OnClickCircle) {
        this.onClickCircle = onClickCircle
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        getLocationOnScreen(location)
        path.reset()
        path.fillType = Path.FillType.INVERSE_WINDING
        path.addCircle(centerX - location[0], centerY - location[1], radius, Path.Direction.CW)
        canvas.drawPath(path, dimPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val dx = event.rawX - centerX
            val dy = event.rawY - centerY
            if (dx * dx + dy * dy <= radius * radius) onClickCircle?.clickInSide() else onClickCircle?.clickOutSide()
        }
        return true
    }

    interface OnClickCircle {
        fun clickOutSide()
        fun clickInSide()
    }
}

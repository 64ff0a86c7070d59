package a.earn.walkmoney.widget

import a.earn.walkmoney.bean.ScratchCardFinishEvent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import org.greenrobot.eventbus.EventBus

/**
 * The grey layer over a scratch card. A finger clears it along its way; once the cleared part
 * reaches FINISH_SHARE of the card the whole layer goes and ScratchCardFinishEvent is posted, once
 * per card. The cleared part is counted on a GRID x GRID grid of cells.
 */
class ScratchCardView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var canScratch = true
    private var finished = false
    private var layer: Bitmap? = null
    private var layerCanvas: Canvas? = null
    private val path = Path()
    private val cells = BooleanArray(GRID * GRID)
    private var lastX = 0f
    private var lastY = 0f
    private val scratchPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        strokeWidth = 30 * resources.displayMetrics.density
    }

    fun setCanScratch(canScratch: Boolean) {
        this.canScratch = canScratch
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w > 0 && h > 0) {
            layer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            layerCanvas = Canvas(layer!!).apply { drawColor(Color.parseColor("#BDBDBD")) }
            path.reset()
            cells.fill(false)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!finished) {
            layer?.let { canvas.drawBitmap(it, 0f, 0f, null) }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!canScratch || finished || width == 0 || height == 0) {
            return false
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                path.moveTo(event.x, event.y)
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_MOVE -> path.lineTo(event.x, event.y)
            else -> return true
        }
        layerCanvas?.drawPath(path, scratchPaint)
        clear(lastX, lastY, event.x, event.y)
        lastX = event.x
        lastY = event.y
        if (cells.count { it } >= FINISH_SHARE * cells.size) {
            finished = true
            EventBus.getDefault().post(ScratchCardFinishEvent())
        }
        invalidate()
        return true
    }

    /**
     * Marks the cells that a stroke from (x0, y0) to (x1, y1) passes over as cleared.
     */
    private fun clear(x0: Float, y0: Float, x1: Float, y1: Float) {
        val radius = scratchPaint.strokeWidth / 2
        val cellWidth = width.toFloat() / GRID
        val cellHeight = height.toFloat() / GRID
        val steps = (Math.hypot((x1 - x0).toDouble(), (y1 - y0).toDouble()) / (minOf(cellWidth, cellHeight) / 2)).toInt() + 1
        for (step in 0..steps) {
            val x = x0 + (x1 - x0) * step / steps
            val y = y0 + (y1 - y0) * step / steps
            for (row in 0 until GRID) {
                for (column in 0 until GRID) {
                    val dx = (column + 0.5f) * cellWidth - x
                    val dy = (row + 0.5f) * cellHeight - y
                    if (dx * dx + dy * dy <= radius * radius) {
                        cells[row * GRID + column] = true
                    }
                }
            }
        }
    }

    companion object {
        private const val GRID = 10
        private const val FINISH_SHARE = 0.6f
    }
}

/*
 * A square custom view that draws an outer ring, a filled inner disc, two pulse rings that shrink
 * from the outer radius toward the inner one, and a small dot that circles the outer ring.
 * onMeasure and onSizeChanged fix the size, radii, centre and cached paths, and onDraw reads three
 * fractions in the 0..1 range that the animators from startPlay keep writing. Only the rotation
 * animator calls invalidate, so its frames also redraw the pulse rings. stopPlay and detaching
 * cancel all three animators, and isAttached stops the delayed second pulse from starting once the
 * view is detached.
 */
package a.earn.walkmoney.widget.walkprogress

import a.earn.walkmoney.R
import android.annotation.TargetApi
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.techteam.common.utils.HandlerUtils

class WalkProgressView : View {
    val TAG = "WalkProgressView2"

    private val circlePaint = Paint()
    private val centerPaint = Paint()
    private val circleInSidePaint = Paint()
    private val moveCirclePaint = Paint()
    private var radiusOutSide = 0f
    private var radiusInSide = 0f
    private var centerX = 0F
    private var centerY = 0F
    private var radiusMoveCircle = 0f

    //外圈环颜色
    private var lineOutSideColor = Color.rgb(255, 141, 0)
    //内环颜色
    private val lineInSideColor = Color.rgb(255, 248, 235)

    //外圈路径
    val pathOutSdie = Path()
    //内圈路径
    val pathInSide = Path()

    //外圆距离上边距离百分比
    val psOutSide = 0.12f
    //内圆距离上边距离百分比
    val psInSide = 0.18f

    /**
     * Fraction of one full turn for the orbiting dot, so 0.25 draws it rotated 90 degrees
     * clockwise from the top.
     */
    var currentValueMove = 0f
    //内点半径移动距离
    var currentValueOne = 0f

    /**
     * Same 0..1 pulse fraction as currentValueOne, but its animator starts 500 ms later, so the
     * two rings stay half a cycle apart.
     */
    var currentValueTwo = 0f

    /**
     * Read by the delayed runnable in startPlay, so animatorTwo is not created after the view has
     * been detached.
     */
    var isAttached = false
    var positionChangeListener: PositionChangeListener? = null

    init {
        circlePaint.isAntiAlias = true
        circlePaint.style = Paint.Style.STROKE
        circlePaint.strokeWidth = dip2px(1f)
        circlePaint.strokeJoin = Paint.Join.ROUND // 交汇处
        circlePaint.strokeCap = Paint.Cap.ROUND
        circlePaint.color = lineOutSideColor

        centerPaint.isAntiAlias = true
        centerPaint.style = Paint.Style.STROKE
        centerPaint.strokeWidth = dip2px(0.85f)
        centerPaint.strokeJoin = Paint.Join.ROUND // 交汇处
        centerPaint.strokeCap = Paint.Cap.ROUND
        centerPaint.color = lineOutSideColor

        moveCirclePaint.isAntiAlias = true
        moveCirclePaint.style = Paint.Style.STROKE
        moveCirclePaint.strokeWidth = dip2px(1f)
        moveCirclePaint.strokeJoin = Paint.Join.ROUND
        moveCirclePaint.strokeCap = Paint.Cap.ROUND
        moveCirclePaint.color = lineOutSideColor

        circleInSidePaint.isAntiAlias = true
        circleInSidePaint.style = Paint.Style.FILL
        circleInSidePaint.strokeWidth = dip2px(1f)
        circleInSidePaint.color = lineInSideColor
        // The init block runs after super() in every constructor, so the paints and background are
        // ready before initAttribute is called.
        setBackgroundResource(R.drawable.img_home_progress)
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        initAttribute(attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(context, attributeSet, defStyle) {
        initAttribute(attributeSet)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attributeSet, defStyleAttr, defStyleRes) {
        initAttribute(attributeSet)
    }

    private fun initAttribute(attributeSet: AttributeSet?) {

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)

        var widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
        var widthSize = MeasureSpec.getSize(widthMeasureSpec)

        // 宽高默认大小
        val size = if (MeasureSpec.AT_MOST == widthSpecMode) {
            200
        } else {
            Math.min(heightSize, widthSize)
        }
        // Set here because dip2px needs the display density from context.
        radiusMoveCircle = dip2px(2.68f)
        setMeasuredDimension(size, size)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Both radii are fractions of the width: w = 300 gives an outer radius of 150 - 36 = 114
        // and an inner radius of 150 - 54 = 96.
        radiusOutSide = w / 2f - w * psOutSide
        radiusInSide = w / 2f - w * psInSide
        centerX = width / 2f
        centerY = height / 2f
        // Resetting first keeps repeated size changes from piling extra circles into the cached
        // paths.
        pathOutSdie.reset()
        pathInSide.reset()
        pathOutSdie.addCircle(centerX, centerY, radiusOutSide, Path.Direction.CW)
        pathInSide.addCircle(centerX, centerY, radiusInSide, Path.Direction.CW)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        var distance = radiusOutSide - radiusInSide
        //内点
        centerPaint.alpha = (255 * (0.5 - currentValueOne * 0.2)).toInt()
        canvas.drawCircle(centerX, centerY, radiusOutSide - distance * currentValueOne, centerPaint)
        centerPaint.alpha = (255 * (0.5 - currentValueTwo * 0.2)).toInt()
        canvas.drawCircle(centerX, centerY, radiusOutSide - distance * currentValueTwo, centerPaint)
        //外环
        canvas.drawPath(pathOutSdie, circlePaint)
        //内环
        canvas.drawPath(pathInSide, circleInSidePaint)
        // 旋转点
        drawMoveCircle(canvas)
    }

    /**
     * save/restore keeps the translate and rotate from affecting later drawing. The dot starts at
     * the top of the outer ring and turns about the centre.
     */
    private fun drawMoveCircle(canvas: Canvas) {
        canvas.save()
        canvas.translate(centerX, centerY)
        canvas.rotate(360 * currentValueMove)
        moveCirclePaint.color = Color.WHITE
        moveCirclePaint.style = Paint.Style.FILL
        canvas.drawCircle(0f, -radiusOutSide, radiusMoveCircle, moveCirclePaint)
        // Resets the shared paint to orange stroke after the white fill, so it has the same colour
        // and style on every frame.
        moveCirclePaint.color = lineOutSideColor
        moveCirclePaint.style = Paint.Style.STROKE
        canvas.drawCircle(0f, -radiusOutSide, radiusMoveCircle, moveCirclePaint)
        canvas.restore()
    }

    private fun dip2px(dpValue: Float): Float {
        val scale = context.resources.displayMetrics.density // 获取屏幕密度
        // The result is a Float, so the + 0.5 adds half a pixel instead of rounding: 1 dp at
        // density 3 gives 3.5 px.
        return dpValue * scale + 0.5f
    }

    var animatorMore: ValueAnimator? = null
    var animatorOne: ValueAnimator? = null
    var animatorTwo: ValueAnimator? = null

    /**
     * Each animator is cancelled before it is replaced, so calling this again does not stack
     * animations.
     */
    fun startPlay() {
        animatorMore?.cancel()
        animatorMore = ValueAnimator.ofFloat(0f, 1f)
        animatorMore?.interpolator = LinearInterpolator()
        animatorMore?.duration = 5 * 1000
        animatorMore?.repeatCount = ValueAnimator.INFINITE
        animatorMore?.setTarget(currentValueMove)
        // This is the only listener that invalidates. The other two only store their value and are
        // drawn on this animator's frames.
        animatorMore?.addUpdateListener { valueAnimator ->
            currentValueMove = valueAnimator.animatedValue as Float
            invalidate()
        }
        animatorMore?.start()
        animatorOne?.cancel()
        animatorOne = ValueAnimator.ofFloat(0f, 1f)
        animatorOne?.interpolator = LinearInterpolator()
        animatorOne?.duration = 1 * 1000
        animatorOne?.repeatCount = ValueAnimator.INFINITE
        animatorOne?.setTarget(currentValueOne)
        animatorOne?.addUpdateListener { valueAnimator ->
            currentValueOne = valueAnimator.animatedValue as Float
        }
        animatorOne?.start()
        // 延迟500毫秒后开始第二个动画
        HandlerUtils.getMainHandler().postDelayed({
            if (!isAttached) {
                return@postDelayed
            }
            animatorTwo?.cancel()
            animatorTwo = ValueAnimator.ofFloat(0f, 1f)
            animatorTwo?.interpolator = LinearInterpolator()
            animatorTwo?.duration = 1 * 1000
            animatorTwo?.repeatCount = ValueAnimator.INFINITE
            animatorTwo?.setTarget(currentValueTwo)
            animatorTwo?.addUpdateListener { valueAnimator ->
                currentValueTwo = valueAnimator.animatedValue as Float
            }
            animatorTwo?.start()
        }, 500)
    }

    /**
     * Cancelling leaves the three fractions at their last values, and nothing invalidates here, so
     * the last frame stays on screen.
     */
    fun stopPlay() {
        animatorMore?.cancel()
        animatorOne?.cancel()
        animatorTwo?.cancel()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        isAttached = true
    }


    override fun onDetachedFromWindow() {
        // Clearing isAttached also makes any pending delayed start return without creating
        // animatorTwo.
        animatorMore?.cancel()
        animatorOne?.cancel()
        animatorTwo?.cancel()
        isAttached = false
        super.onDetachedFromWindow()

    }
}

/*
 * A FrameLayout that shows a reward badge, picking one of four layouts from a mode attribute at
 * construction and binding an image and two text views from it. show() fills the badge with a coin
 * or red-packet image and text, records an id, makes it visible and plays a jump animator.
 * dismiss() clears the id and text, then either hides at once or shrinks the view over 600 ms
 * before hiding it and running the callback. isShow and coinId record between these calls which
 * reward is on screen.
 */
package a.earn.walkmoney.widget.walkprogress

import a.earn.network.utils.LogUtil
import a.earn.walkmoney.R
import android.animation.AnimatorInflater
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.TextView
import org.freeman.coffee.utils.DensityUtils

class CoinView : FrameLayout {

    companion object {
        const val TAG = "CoinView"
        /**
         * Duration in milliseconds of the scale-out in dismiss().
         */
        const val showAndDismissTime = 600L
    }

    var isShow: Boolean = false
    var position: Int = 0
    lateinit var textPaint: Paint
    private lateinit var tvPoint: TextView
    private lateinit var tvPoint2: TextView
    lateinit var viewGg: AppCompatImageView
    var coinId: String = ""
    private val MODE_FIRST: Int = 1
    private val MODE_SECOND: Int = 2
    private val MODE_THIRD: Int = 3
    private val MODE_FOURTH: Int = 4
    private val MODE_REDPACKAGE: Int = 5
    var mode: Int = MODE_FIRST
    var text: String = ""

    constructor(context: Context) : super(context) {
        initView(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
            super(context, attrs, defStyleAttr, defStyleRes) {
        initView(attrs, defStyleAttr)
    }

    private fun initView(attrs: AttributeSet?, defStyleAttr: Int) {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CoinView, defStyleAttr, 0)
            // Index 0 reads the first attribute of the CoinView styleable, and MODE_FIRST is used
            // when it is absent.
            mode = typedArray.getInt(0, MODE_FIRST)
            typedArray.recycle()
        }
        // Unknown modes fall back to the first layout, and MODE_REDPACKAGE shares the fourth
        // layout.
        val layout = when (mode) {
            MODE_FIRST -> R.layout.layout_coin1
            MODE_SECOND -> R.layout.layout_coin2
            MODE_THIRD -> R.layout.layout_coin3
            MODE_FOURTH, MODE_REDPACKAGE -> R.layout.layout_coin4
            else -> R.layout.layout_coin1
        }
        LogUtil.e(TAG, "mode = $mode")
        // Attaching to this view means the ids found below must exist in each of the four layouts.
        LayoutInflater.from(context).inflate(layout, this)
        viewGg = findViewById(R.id.view_bg)
        tvPoint = findViewById(R.id.tv_point)
        tvPoint2 = findViewById(R.id.tv_point_2)
        textPaint = Paint()
        textPaint.color = Color.BLACK
        textPaint.textSize = DensityUtils.toPixels(context, 16f)
    }


    fun show(text: String, id: String, isRed: Boolean = false) {
        this.text = text
        // A red packet shows only its image, so both texts are emptied and the text argument is
        // kept only in the text field.
        if (isRed) {
            viewGg.setImageResource(R.drawable.ic_home_redpackreward)
            tvPoint.text = ""
            tvPoint2.text = ""
        } else {
            viewGg.setImageResource(R.drawable.ic_home_coinreward)
            tvPoint.text = text
            tvPoint2.text = text
        }
        coinId = id
        // Stops a scale-out still running from dismiss() so the badge is at full size before it
        // jumps.
        clearAnimation()
        visibility = View.VISIBLE
        jumpAnimation()
        isShow = true
    }

    fun dismiss(isAnim: Boolean = true, animationEnd: () -> Unit) {
        // State is cleared before the animation, so during the scale-out the view is still visible
        // while isShow is already false.
        isShow = false
        coinId = ""
        tvPoint.text = ""
        tvPoint2.text = ""
        clearAnimation()
        // On this path the view hides immediately and animationEnd is not called.
        if (!isAnim) visibility = View.GONE
        else {
            // Scales both axes from 1 to 0 around the view's centre (0.5 of its own width and
            // height).
            val rotateAnimation = ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            rotateAnimation.repeatCount = 0
            rotateAnimation.duration = showAndDismissTime

            rotateAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                    visibility = View.GONE
                    animationEnd.invoke()
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
            startAnimation(rotateAnimation)
        }
    }

    private fun jumpAnimation() {
        val objectAnimator = AnimatorInflater.loadAnimator(context, R.animator.anim_jump)
        // Binds the inflated animator to this view so its property changes move the whole badge.
        objectAnimator.setTarget(this)
        objectAnimator.start()
    }
}

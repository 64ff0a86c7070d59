/*
 * Shows a lottery-number panel in a frame that inflates layout_lottery into itself.
 * getNumberFromCoin and getNumberFromAd switch the panel between a coin-cost group and a
 * play-video prompt, and each starts a background animation on iv_num_bg. showResult then hides
 * the get-lottery group, writes the number and cancels that animation. The animator field holds
 * that one background animation, so each call can cancel the previous one before starting another.
 */
package a.earn.walkmoney.widget

import a.earn.walkmoney.R
import a.earn.walkmoney.addSpace
import android.animation.Animator
import android.animation.AnimatorInflater
import android.content.Context
import android.graphics.Typeface
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

class GetLotteryView @JvmOverloads constructor(context: Context, attrs: AttributeSet?)
    : FrameLayout(context, attrs) {
    var typeface: Typeface? = null
    var animator: Animator? = null

    init {

        addView(LayoutInflater.from(context).inflate(R.layout.layout_lottery, null))
        // The font is loaded from assets once, here, and applied only to tv_number.
        typeface = Typeface.createFromAsset(context.assets, "Oswald-Medium.ttf")
        findViewById<AppCompatTextView>(R.id.tv_number).typeface = typeface

    }

    fun showResult(number: String, needGone: Boolean = true) {

        // With needGone set, the group fades to alpha 0 over 1 s and is set to GONE only when the
        // fade ends. Otherwise it is hidden at once.
        if (needGone) {
            findViewById<ConstraintLayout>(R.id.cl_get_lottery).animate().alpha(0f).setDuration(1000L).setListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {

                    findViewById<ConstraintLayout>(R.id.cl_get_lottery).visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                }

            }).start()
        } else {
            findViewById<ConstraintLayout>(R.id.cl_get_lottery).visibility = View.GONE
        }
        findViewById<AppCompatTextView>(R.id.tv_number).apply {
            text = number.addSpace()
        }
        // Stops the background animation started by getNumberFromCoin or getNumberFromAd; if
        // neither has run, the field is null and nothing happens.
        animator?.cancel()

    }

    fun getNumberFromCoin(needCoin: String, mineCoin: String, opt: String) {
        findViewById<AppCompatTextView>(R.id.tv_opt).apply {
            // opt is followed by a fixed second line of text.
            text = opt + "\n自动开奖"
        }
        // The coin path hides the play-video prompt and shows cl_from_coin; getNumberFromAd does
        // the opposite.
        findViewById<AppCompatTextView>(R.id.tv_play_video).apply {
            visibility = View.GONE
        }
        findViewById<ConstraintLayout>(R.id.cl_from_coin).apply {
            visibility = View.VISIBLE
        }
        findViewById<AppCompatTextView>(R.id.tv_need_coin).apply {
            text = needCoin
        }
        findViewById<AppCompatTextView>(R.id.tv_coin).apply {
            text = "我的金币：" + mineCoin
        }

        // Cancelling first keeps a repeated call from leaving the earlier animator running on
        // iv_num_bg, since a fresh animator is inflated each time.
        animator?.cancel()
        animator = AnimatorInflater.loadAnimator(context, R.animator.anim_bg_move)
        animator?.setTarget(findViewById<AppCompatImageView>(R.id.iv_num_bg))
        animator?.start()

    }

    /**
     * Works like getNumberFromCoin but sets no coin texts, so tv_need_coin and tv_coin keep
     * whatever an earlier call wrote.
     */
    fun getNumberFromAd(opt: String) {
        findViewById<AppCompatTextView>(R.id.tv_opt).apply {
            text = opt + "\n自动开奖"
        }
        findViewById<AppCompatTextView>(R.id.tv_play_video).apply {
            visibility = View.VISIBLE
        }
        findViewById<ConstraintLayout>(R.id.cl_from_coin).apply {
            visibility = View.GONE
        }
        animator?.cancel()
        animator = AnimatorInflater.loadAnimator(context, R.animator.anim_bg_move)
        animator?.setTarget(findViewById<AppCompatImageView>(R.id.iv_num_bg))
        animator?.start()
    }
}

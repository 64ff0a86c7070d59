/*
 * Plays a three-reel slot animation in a non-cancelable dialog fragment, then reveals a close
 * button and a short coin animation. When the activity is created, a background light animator
 * starts and each LuckRunView gets its image. 700 ms later the up image is swapped for the down
 * image and the reels start one after another. Only the third reel's end listener restores the up
 * image, shows the close button and runs showCoin. All delayed steps go through one main-looper
 * handler that is cleared in onDestroyView, and dismiss notifies callDialogDismiss before closing.
 */
package a.earn.walkmoney.ui.dialog

import a.earn.walkmoney.R
import a.earn.walkmoney.callback.CallDialogDismiss
import a.earn.walkmoney.widget.GlideImageView
import a.earn.walkmoney.widget.LuckRunView
import android.animation.Animator
import android.animation.AnimatorInflater
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils

class LuckWinnerDialog : BaseDialog(), View.OnClickListener {
    var callDialogDismiss: CallDialogDismiss? = null
    /**
     * Posts to the main looper so the delayed reel steps run on the UI thread; its queue is
     * emptied in onDestroyView so no pending step runs after the view is gone.
     */
    private val handler = Handler(Looper.getMainLooper())
    val TAG = "LuckWinnerDialog"
    override fun cancelable(): Boolean {
        return false
    }

    override fun getMainView(): Int {
        return R.layout.dialog_luck_winner
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        lightAnimator()
        view!!.findViewById<LuckRunView>(R.id.luckRun1)
            .setImage(R.drawable.img_ad_777_fill1)
        view!!.findViewById<LuckRunView>(R.id.luckRun2)
            .setImage(R.drawable.img_ad_777_fill2)
        view!!.findViewById<LuckRunView>(R.id.luckRun3)
            .setImage(R.drawable.img_ad_777_fill3)
        // Timeline from here: reel 1 starts at 700 ms, reel 2 at 700+300 = 1000 ms and reel 3 at
        // 700+500 = 1200 ms.
        handler.postDelayed({
            view!!.findViewById<GlideImageView>(R.id.iv_up).visibility = View.GONE
            view!!.findViewById<GlideImageView>(R.id.iv_down).visibility = View.VISIBLE
            view!!.findViewById<LuckRunView>(R.id.luckRun1).run()
            handler.postDelayed({
                view!!.findViewById<LuckRunView>(R.id.luckRun2).run()
            }, 300)
            handler.postDelayed({
                view!!.findViewById<LuckRunView>(R.id.luckRun3)
                    .run(object : Animator.AnimatorListener {
                        override fun onAnimationEnd(animation: Animator?) {
                            // The reel animation can finish after the view has been torn down, so
                            // the listener returns early instead of hitting the view!! calls
                            // below.
                            if (view == null) return
                            dialog?.setOnKeyListener(null)
                            // iv_up is shown again but disabled, so it cannot be clicked once the
                            // spin is over.
                            view!!.findViewById<GlideImageView>(R.id.iv_up).isEnabled = false
                            view!!.findViewById<GlideImageView>(R.id.iv_up).visibility =
                                View.VISIBLE
                            view!!.findViewById<GlideImageView>(R.id.iv_down).visibility =
                                View.GONE
                            view!!.findViewById<GlideImageView>(R.id.iv_dismiss).visibility =
                                View.VISIBLE
                            showCoin()
                        }

                        override fun onAnimationRepeat(animation: Animator?) {

                        }

                        override fun onAnimationCancel(animation: Animator?) {

                        }

                        override fun onAnimationStart(animation: Animator?) {

                        }

                    })
            }, 500)
        }, 700)
        // Closing goes through the overridden dismiss, so the callback fires on this click too.
        view!!.findViewById<GlideImageView>(R.id.iv_dismiss).setOnClickListener {
            dismiss()
        }

    }

    /**
     * Makes the coin visible, plays anim_luck_winner_coin on it and hides it again when the
     * animation ends; with no context, only the visibility change happens.
     */
    internal fun showCoin() {
        view!!.findViewById<GlideImageView>(R.id.iv_coin)?.visibility = View.VISIBLE
        context?.let { let ->
            val anim = AnimationUtils.loadAnimation(let, R.anim.anim_luck_winner_coin)
            if (anim != null) {
                anim.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {}
                    override fun onAnimationEnd(animation: Animation?) {
                        view!!.findViewById<GlideImageView>(R.id.iv_coin)?.visibility =
                            View.GONE
                    }

                    override fun onAnimationRepeat(animation: Animation?) {}
                })
                view!!.findViewById<GlideImageView>(R.id.iv_coin)?.startAnimation(anim)

            }


        }
    }

    /**
     * Runs the bg-light animator on ivCoinLight; nothing happens if the fragment has no context.
     */
    private fun lightAnimator() {
        context?.let {
            AnimatorInflater.loadAnimator(it, R.animator.anim_luck_winner_bg_light)?.apply {
                setTarget(view!!.findViewById<GlideImageView>(R.id.ivCoinLight))
                start()
            }
        }
    }

    /**
     * The callback is invoked before super.dismiss, so it runs while the dialog is still showing.
     */
    override fun dismiss() {
        callDialogDismiss?.clickDismiss()
        super.dismiss()
    }

    override fun onClick(v: View?) {
    }

    /**
     * Dropping the callback here means a dismiss that comes after the view is destroyed notifies
     * no one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacksAndMessages(null)
        callDialogDismiss = null
    }
}

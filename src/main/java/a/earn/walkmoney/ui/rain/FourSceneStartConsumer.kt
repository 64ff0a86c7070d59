/*
 * Reveals the result screen of the rain. It shows iv_desc_bg and plays rain_red_package_bg on it,
 * and only when that animation ends does it fade the groupResult views in and run the splash
 * button animation. SceneFourTimerObserver calls accept directly as its last step, so all of this
 * runs on the main thread and reaches views through owner.dialog.
 */
package a.earn.walkmoney.ui.rain

import a.earn.walkmoney.R
import a.earn.walkmoney.widget.SplashButton

import android.support.constraint.Group
import android.support.v7.widget.AppCompatImageView
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import io.reactivex.functions.Consumer

class FourSceneStartConsumer(val owner: SceneFourTimerObserver) : Consumer<Long> {
    override fun accept(t: Long?) {
        // The emitted value is ignored; the image is made visible first and then animated.
        owner.dialog.view!!.findViewById<AppCompatImageView>(R.id.iv_desc_bg)
                .visibility = View.VISIBLE
        owner.dialog.view!!.findViewById<AppCompatImageView>(R.id.iv_desc_bg)
                .startAnimation(AnimationUtils.loadAnimation(owner.dialog.context, R.anim.rain_red_package_bg)
                        .apply {
                            setAnimationListener(object : Animation.AnimationListener {
                                override fun onAnimationRepeat(animation: Animation?) {

                                }

                                override fun onAnimationEnd(animation: Animation?) {
                                    owner.dialog.view!!.findViewById<Group>(R.id.groupResult)
                                            ?.visibility = View.VISIBLE
                                    // Alpha is reset to 0 right after the group becomes visible,
                                    // so the 300 ms animate() call fades it in from fully
                                    // transparent.
                                    owner.dialog.view!!.findViewById<Group>(R.id.groupResult)?.alpha = 0f
                                    owner.dialog.view!!.findViewById<Group>(R.id.groupResult)?.animate()?.alpha(1f)?.setDuration(300)?.start()
                                    owner.dialog.view!!.findViewById<SplashButton>(R.id.splash_button)?.runAnimation(1, 800) {
                                    }
                                }

                                override fun onAnimationStart(animation: Animation?) {

                                }
                            })
                        })
    }
}

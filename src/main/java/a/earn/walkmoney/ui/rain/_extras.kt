/*
 * Alpha goes 0 to 1 to 0 and peaks at 300 ms, leaving the view fully transparent at the end.
 */
package a.earn.walkmoney.ui.rain

import android.animation.ObjectAnimator
import android.view.View

/**
 * One pulse of the rain's light circles: the view fades in and out again in 600 ms.
 */
fun View.fadeAnimation() {
    ObjectAnimator.ofFloat(this, "alpha", 0f, 1f, 0f).setDuration(600).start()
}

package a.earn.walkmoney.widget

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet

/**
 * One symbol under the scratch layer; a winning symbol (setAnim(true)) pulses once the card is
 * scratched.
 */
class ScratchImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    private var anim = false

    fun setAnim(anim: Boolean) {
        this.anim = anim
    }

    fun starAnim() {
        if (!anim) {
            return
        }
        ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat("scaleX", 1f, 1.3f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 1.3f, 1f)).apply {
            duration = 600
            repeatCount = 2
        }.start()
    }
}

/*
 * Glide target that plays a loaded GIF exactly once in the dialog's iv_gif view, because loop
 * count 1 is set before start(). Any drawable that is not a GifDrawable is ignored and nothing is
 * shown.
 */
package a.earn.walkmoney.ui.rain

import a.earn.walkmoney.R

import android.graphics.drawable.Drawable
import android.support.v7.widget.AppCompatImageView

import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class GifTarget(val owner: SceneFourTimerObserver) : SimpleTarget<Drawable>() {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        if (resource is GifDrawable) {
            resource.setLoopCount(1)
            owner.dialog.view!!.findViewById<AppCompatImageView>(R.id.iv_gif)
                    .setImageDrawable(resource)
            resource.start()
        }
    }
}

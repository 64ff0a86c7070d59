/*
 * Shows a full-screen loading dialog over an activity that the back key and outside touches cannot
 * close, with an image view whose frame animation starts as soon as the dialog is constructed.
 */
package a.earn.walkmoney.ui.dialog

import a.earn.walkmoney.R
import a.earn.walkmoney.utils.StatusBarUtils
import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.AnimationDrawable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatImageView
import android.view.KeyEvent
import android.view.LayoutInflater
import java.lang.ref.WeakReference

class LoadingDialog(activity: Activity) : Dialog(activity, R.style.dialog) {

    private val act = WeakReference(activity)

    init {
        setContentView(LayoutInflater.from(act.get()).inflate(R.layout.dialog_loading, null))
        // -1 is MATCH_PARENT for both width and height, so the dialog fills the window.
        window?.setLayout(-1, -1)
        // Consume the back key so the loading dialog cannot be dismissed with it
        setOnKeyListener { dialog, keyCode, event ->
            keyCode == KeyEvent.KEYCODE_BACK
        }
        StatusBarUtils.setStatusBar(window!!, -1)
        setCanceledOnTouchOutside(false)
        // The cast throws if animation_loading is not an AnimationDrawable.
        val drawable = ContextCompat.getDrawable(
            activity,
            R.drawable.animation_loading
        ) as AnimationDrawable
        val findViewById = findViewById<AppCompatImageView>(R.id.iv_loading)
        findViewById.background = drawable
        // Started in init, so the animation is already running before show() is called.
        drawable.start()
    }
}

/*
 * Acts as an activity-lifecycle proxy for full-screen video ads: resume and stop toggle a
 * foreground flag, and destroy clears the RxJava disposables collected in composite. Calling
 * showFullVideoAd reports false to the supplied callback straight away and returns, so no ad is
 * requested or shown.
 */
package a.earn.walkmoney.ui.fullvideo

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import a.earn.walkmoney.ui.dialog.LoadingDialog
import a.earn.walkmoney.ui.functionback.IActivityProxy
import android.app.Activity
import java.lang.ref.WeakReference

class ShowFullVideoAdProxy(activity: Activity) : IActivityProxy {
    companion object {
        const val TYPE_HOME = 0
        const val TYPE_LOTTERY_PHONE = 1
        const val TYPE_FULL_VIDEO = 2
        const val TYPE_SETTING = 3
    }

    private var showTime: Int = 0
    private var lastTimestamp: Long = 0
    private val TAG = "ShowFullVideoAd"
    private val TYPE_TAG = "TYPE_TAG"
    private val ACTIVITY_TAG = "ACTIVITY_TAG"
    val timeOut = 8300L
    private var type = -1
    /**
     * The activity is held weakly, so this proxy alone does not keep it alive after it finishes.
     */
    private val activity = WeakReference(activity)
    var composite = CompositeDisposable()
    private var isForeground = true
    private var loadingDialog: LoadingDialog = LoadingDialog(activity)
    private var isShowVideo: ((Boolean) -> Unit)? = null
    private var clickAdDismiss: (() -> Unit)? = null
    private var videoAdId = 0
    private var adTimeOutDisposable: Disposable? = null
    /**
     * 展示全屏广告
     * @param act              Activity
     * @param type             请求广告的类型
     * @param isShowVideo      广告成功，是否展示广告
     * @param clickAdDismiss   点击广告消失的回调
     */
    fun showFullVideoAd(
            act: Activity,
            type: Int,
            isShowVideo: (Boolean) -> Unit,
            clickAdDismiss: (() -> Unit)? = null
    ) {
        // The caller always receives false here, and the method returns before type, act or
        // clickAdDismiss are used.
        isShowVideo(false)
        return
    }


    private fun adFailCtrl() {
        // Nothing is invoked when no callback is stored, but the loading dialog is dismissed
        // either way.
        isShowVideo?.invoke(false)
        loadingDialog.dismiss()
    }

    override fun create() {

    }

    override fun resume() {
        isForeground = true
    }

    override fun stop() {
        isForeground = false
    }

    override fun destroy() {
        // clear disposes every added subscription while leaving composite usable for later
        // additions.
        composite.clear()
    }
}

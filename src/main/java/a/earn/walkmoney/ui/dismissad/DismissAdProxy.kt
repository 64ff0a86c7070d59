/*
 * Implements the activity lifecycle proxy without loading any ad. getAdAndShow stores the given
 * callback and calls its clickDismiss at once. destroy clears the disposable container, and the
 * other lifecycle hooks and getAd do nothing.
 */
package a.earn.walkmoney.ui.dismissad

import io.reactivex.disposables.CompositeDisposable
import a.earn.walkmoney.base.BaseActivity
import a.earn.walkmoney.callback.CallDialogDismiss
import a.earn.walkmoney.ui.functionback.IActivityProxy
import android.app.Dialog
import java.lang.ref.WeakReference

class DismissAdProxy(activity: BaseActivity?, val targetName: String) : IActivityProxy {
    override fun create() {
    }

    override fun destroy() {
        composite.clear()
    }

    override fun resume() {
    }

    override fun stop() {
    }

    fun getAd(name: String) {}
    fun getAdAndShow(callDialogDismiss: CallDialogDismiss?=null) {
        this.callDialogDismiss = callDialogDismiss
        callDialogDismiss?.clickDismiss()
    }

    private val activity: WeakReference<BaseActivity>
    private var dialog: Dialog? = null
    private var callDialogDismiss: CallDialogDismiss? = null
    private val TAG = "DismissAdProxy"
    /**
     * destroy calls clear rather than dispose, so this container still accepts new disposables
     * afterwards.
     */
    private var composite = CompositeDisposable()

    init {
        this.activity = WeakReference(activity)
    }
}

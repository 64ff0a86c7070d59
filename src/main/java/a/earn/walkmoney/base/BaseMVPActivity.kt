/*
 * Binds a presenter to a BaseActivity screen and provides the BaseView hooks that the presenter
 * uses. createPresenter runs lazily, on the first access, which is the attachView call at the
 * start of onCreate. Detaching comes after the base onDestroy has cleared the disposables and the
 * helper. Progress calls go to the activity's delayed loading dialog.
 */
package a.earn.walkmoney.base

import a.earn.walkmoney.mvp.BasePresenter
import a.earn.walkmoney.mvp.BaseView
import android.content.Context
import android.os.Bundle
import io.reactivex.disposables.CompositeDisposable
import org.freeman.coffee.view.helper.VaryViewHelper

/**
 * Base MVP based on BaseActivity
 */
abstract class BaseMVPActivity<P : BasePresenter<*, *>> : a.earn.walkmoney.base.BaseActivity(), BaseView {

    /**
     * Get presenter implementation
     */
    abstract fun createPresenter(): P

    private val mPresenter: P by lazy {
        createPresenter()
    }

    @Suppress("UNUSED")
    val presenter: P
        get() = mPresenter

    override fun getActivityContext(): Context = this

    // Subclasses read these two as properties as well as calling the BaseView functions.
    val activityContext: Context @JvmName("activityContextOf") get() = this
    val viewHelper: VaryViewHelper? @JvmName("viewHelperOf") get() = mVaryViewHelper

    override fun getCompositeDisposable(): CompositeDisposable? {
        return composite
    }

    override fun getViewHelper(): VaryViewHelper? {
        return mVaryViewHelper
    }

    /**
     * closeProgress gets its default of true, not shouldWaitOneSecond, so a dialog shown under a
     * second ago always waits the extra second.
     */
    override fun endProgress(shouldWaitOneSecond: Boolean) {
        closeProgress()
    }

    override fun starProgress() {
        showProgress()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Attaching before super.onCreate means the presenter already has its view when initView
        // runs.
        mPresenter.attachView(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
}

/*
 * Binds a presenter to a BaseFragment and sends loading-dialog calls to the host activity. The
 * presenter is created lazily and attached in onActivityCreated, once the view exists. It is
 * detached in onDestroyView after the base class has released the helper and cleared the
 * disposables. The host must be a BaseActivity, or onActivityCreated throws after attachView has
 * already run.
 */
package a.earn.walkmoney.base

import a.earn.walkmoney.mvp.BasePresenter
import a.earn.walkmoney.mvp.BaseView
import android.os.Bundle
import io.reactivex.disposables.CompositeDisposable
import org.freeman.coffee.view.helper.VaryViewHelper

abstract class BaseMVPFragment<P : BasePresenter<*, *>> : a.earn.walkmoney.base.BaseFragment(), BaseView {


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

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mPresenter.attachView(this)
        if (activity !is a.earn.walkmoney.base.BaseActivity) {
            throw RuntimeException("activity must be BaseActivity")
        }
    }

    override fun getActivityContext() = context

    override fun getViewHelper(): VaryViewHelper? {
        return mVaryViewHelper
    }

    /**
     * shouldWaitOneSecond is passed on here, so false dismisses a showing dialog at once.
     */
    override fun endProgress(shouldWaitOneSecond: Boolean) {
        (activity as a.earn.walkmoney.base.BaseActivity).closeProgress(shouldWaitOneSecond)
    }

    override fun starProgress() {
        (activity as a.earn.walkmoney.base.BaseActivity).showProgress()
    }

    override fun getCompositeDisposable(): CompositeDisposable? {
        return composite
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter.detachView()
    }
}

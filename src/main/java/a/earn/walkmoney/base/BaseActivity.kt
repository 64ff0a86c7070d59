/*
 * Gives every screen a shared start-up and teardown. onCreate prepares the context, inflates the
 * subclass layout, makes the status bar white, builds the optional state-switching helper and then
 * runs the subclass initView, logging how long this took. A subclass that returns a view id from
 * setMainView gets a helper that swaps that view for loading, empty or error views, and clicks on
 * them go to netError. The loading dialog appears only after a 50 ms delay, and closing it within
 * a second of showing delays the dismiss. onDestroy releases the disposables, the dialog and the
 * helper before the framework teardown.
 */
package a.earn.walkmoney.base

import a.earn.network.utils.LogUtil
import a.earn.walkmoney.R
import a.earn.walkmoney.callback.ActivityCallback
import a.earn.walkmoney.initializer.MainProcessInitializer
import a.earn.walkmoney.ui.dialog.LoadingDialog
import a.earn.walkmoney.utils.MemoryLeakUtil
import a.earn.walkmoney.utils.StatusBarUtils
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.techteam.common.utils.ContextUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.freeman.coffee.view.helper.VaryViewHelper
import java.util.Random
import java.util.concurrent.TimeUnit

abstract class BaseActivity : AppCompatActivity() {
    val TAG: String = this.javaClass.simpleName
    /**
     * Nulled in onDestroy after clearing, so callers reach it through a safe call.
     */
    var composite: CompositeDisposable? = CompositeDisposable()
    var mVaryViewHelper: VaryViewHelper? = null
    private var mActivityCallback: ActivityCallback? = null
    private var mActivityRequestCode: Int = 0

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Runs when an existing instance receives a new intent instead of a new activity being
        // created.
        MainProcessInitializer.nextTimeUnShowSplash()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val startTime = System.currentTimeMillis()
        ContextUtils.prepare(this)
        super.onCreate(savedInstanceState)
        setContentView(getContentViewId())
        StatusBarUtils.setStatusBar(window, Color.WHITE)
        // Must follow setContentView because it finds the main view by id, and precede initView so
        // subclasses can already use mVaryViewHelper there.
        createMainView()
        initView(savedInstanceState)
        val endTime = System.currentTimeMillis()
        val procTime = endTime - startTime
        LogUtil.e("BaseActivity", this.javaClass.simpleName + " need time " + procTime)
    }

    /**
     * 设置view
     */
    protected abstract fun getContentViewId(): Int

    protected abstract fun initView(savedInstanceState: Bundle?)

    /**
     * 跳到Activity
     */
    fun openActivity(clz: Class<*>, bundle: Bundle? = null) {
        val intent = Intent()
        intent.setClass(this, clz)
        if (null != bundle) {
            intent.putExtras(bundle)
        }
        startActivity(intent)
    }

    /**
     * 跳到Activity
     */
    fun startActivityForResult(cls: Class<*>, requestCode: Int, bundle: Bundle? = null) {
        val intent = Intent()
        intent.setClass(this, cls)
        if (null != bundle) {
            intent.putExtras(bundle)
        }
        startActivityForResult(intent, requestCode)
    }

    /**
     * Starts the intent with a random request code and hands its result to the callback made by [callback].
     */
    fun startActivityForResultB(intent: Intent, bundle: Bundle? = null, callback: () -> ActivityCallback) {
        // Only one callback request can be pending: while one is set, later calls are dropped
        // without invoking the callback factory.
        if (mActivityCallback == null) {
            mActivityCallback = callback.invoke()
            // Picks a code from 0 to 254; a code passed to the other overload may be the same, so
            // onActivityResult also checks that a callback is pending.
            mActivityRequestCode = Random().nextInt(0xff)
            // This is the framework overload whose third argument is launch options, so bundle is
            // not added to the intent as extras.
            startActivityForResult(intent, mActivityRequestCode, bundle)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for other codes, or any result while no callback is pending, take the normal
        // framework path.
        if (mActivityCallback == null || mActivityRequestCode != requestCode) {
            super.onActivityResult(requestCode, resultCode, data)
        } else {
            mActivityCallback?.onActivityResult(resultCode, data)
            // Clearing the callback lets the next startActivityForResultB call start a new
            // request.
            mActivityCallback = null
        }
    }

    /**
     * Creates the helper that switches between the loading, empty, error and content views
     */
    private fun createMainView() {
        // 0 means there is nothing to swap, so mVaryViewHelper stays null; the same happens if the
        // id is missing from the layout.
        if (setMainView() == 0) {
            return
        }
        findViewById<View>(setMainView())?.let {
            val noDataView = LayoutInflater.from(this).inflate(R.layout.layout_no_data, null)
            // The empty and error layouts both load the same background image into their
            // iv_base_image view.
            Glide.with(this).load(R.drawable.img_bg).into(noDataView.findViewById(R.id.iv_base_image) as ImageView)
            val errorView = LayoutInflater.from(this).inflate(R.layout.layout_error, null)
            Glide.with(this).load(R.drawable.img_bg).into(errorView.findViewById(R.id.iv_base_image) as ImageView)
            mVaryViewHelper = VaryViewHelper.Builder().setLoadingView(LayoutInflater.from(this).inflate(R.layout.layout_loading, null)).setDataView(it)
                    .setEmptyView(noDataView).setErrorView(errorView)
                    .setRefreshListener(View.OnClickListener {
                        netError()
                    })
                    .build()
        }
    }

    /**
     * Id of the view that the loading, empty and error views stand in for; 0 for none
     */
    open fun setMainView(): Int {
        return 0
    }

    open fun netError() {}


    override fun getResources(): Resources {
        val res = super.getResources()
        val config = Configuration()
        config.setToDefaults()//设置默认
        // Applies default configuration values, such as a font scale of 1, on every call, so the
        // system font size setting does not change text size.
        res.updateConfiguration(config, res.displayMetrics)
        return res
    }

    private var loginPd: LoadingDialog? = null
    /**
     * Holds whichever timer is pending, either the 50 ms show delay or the delayed dismiss; each
     * new timer disposes the previous one first.
     */
    private var progressDisposable: Disposable? = null
    private var showProgressTime: Long = 0 //显示时的时间戳
    fun closeProgress(dismiss: Boolean = true) {
        if (loginPd == null) {
            return
        }
        if (loginPd!!.isShowing()) {
            progressDisposable?.dispose()
            //小于1s  制造方案让其进度条展示一秒
            if (dismiss && (System.currentTimeMillis() - showProgressTime < 1000)) {
                // Example: shown at t=0 and closed at t=400 ms, the dialog is dismissed at t=1400
                // ms, a full second after the close.
                progressDisposable = Observable.timer(1000, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread()).subscribe { loginPd?.dismiss() }
            } else {
                loginPd?.dismiss()
            }
        } else {
            // Not showing yet: cancelling the 50 ms timer means the dialog never appears if the
            // work finished within 50 ms.
            progressDisposable?.dispose()
        }
    }

    fun showProgress() {
        // Already visible: the current dialog and its start time are kept.
        if (loginPd != null && loginPd!!.isShowing()) {
            return
        }
        if (loginPd == null) {
            loginPd = LoadingDialog(this)
        }
        //加一个延迟 如果50毫秒界面内的数据就回来了 则不显示加载框 则防止 在极短时间内的进度条闪烁 增加体验
        progressDisposable?.dispose()
        progressDisposable = Observable.timer(50, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe {
                    // The start time is recorded only when the dialog really appears, and
                    // closeProgress measures its one-second check from it.
                    showProgressTime = System.currentTimeMillis()
                    loginPd?.show()
                }
    }

    override fun onDestroy() {
        composite?.clear()
        composite = null
        closeProgress()
        loginPd = null
        mVaryViewHelper?.releaseVaryView()
        mVaryViewHelper = null
        MemoryLeakUtil.fixInputMethodMemoryLeak(this)
        super.onDestroy()
    }
}

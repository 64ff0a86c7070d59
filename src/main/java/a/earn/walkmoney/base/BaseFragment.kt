package a.earn.walkmoney.base

import a.earn.walkmoney.R
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import io.reactivex.disposables.CompositeDisposable
import org.freeman.coffee.view.helper.VaryViewHelper

abstract class BaseFragment : Fragment() {
    val TAG: String = this.javaClass.simpleName
    var rootView: View? = null//定义属性接收fragment的mRootView视图
    val composite = CompositeDisposable()
    var mVaryViewHelper: VaryViewHelper? = null
    /**
     * Fragment当前状态是否可见
     */
    protected var mIsVisible: Boolean? = false

    /**
     * 设置布局
     */
    abstract fun setMainLayout(): Int


    override fun onSaveInstanceState(outState: Bundle) {
        // Deliberately saves no state
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        // onDestroyView sets rootView to null, so each new view lifecycle inflates the layout
        // again.
        if (rootView == null) {
            setView(inflater, container)
        }
        return rootView
    }

    /**
     * Set the View
     *
     * @param inflater   布局加载器
     * @param container  容器
     */
    private fun setView(inflater: LayoutInflater, container: ViewGroup?) {
        // With attachToRoot false, the inflated view is returned to the fragment manager rather
        // than added to container here.
        rootView = inflater.inflate(setMainLayout(), container, false)
        createMainView()
    }

    /**
     * Find the control
     *
     * @param id     The layout of the controlId
     * <T>          The control object view
     * @return view
     */
    @Suppress("UNCHECKED_CAST")
    protected fun <T : View> findViewById(id: Int): T {
        // This only finds views between onCreateView and onDestroyView, since rootView is null
        // outside that span.
        return rootView?.findViewById<View>(id) as T
    }

    /**
     * The view made by onCreateView; support-fragment 28 has no requireView of its own.
     */
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this has no view")

    /**
     * Creates the helper that switches between the loading, empty, error and content views
     */
    private fun createMainView() {

        // This runs right after inflation from setView. The id from setMainView must therefore be
        // in this fragment's own layout.
        if (setMainView() == 0 || rootView == null) {
            return
        }
        val mainView = rootView?.findViewById<View>(setMainView())
        if (mainView != null) {
            val noDataView = LayoutInflater.from(context).inflate(R.layout.layout_no_data, null)
            Glide.with(this).load(R.drawable.img_bg).into(noDataView.findViewById(R.id.iv_base_image) as ImageView)
            val errorView = LayoutInflater.from(context).inflate(R.layout.layout_error, null)
            Glide.with(this).load(R.drawable.img_bg).into(errorView.findViewById(R.id.iv_base_image) as ImageView)

            mVaryViewHelper = VaryViewHelper.Builder().setLoadingView(LayoutInflater.from(context).inflate(R.layout.layout_loading, null)).setDataView(mainView)
                    .setEmptyView(noDataView).setErrorView(errorView).setRefreshListener(View.OnClickListener {
                        netError()
                    }).build()
        }

    }

    /**
     * Id of the view that the loading, empty and error views stand in for; 0 for none
     */
    open fun setMainView(): Int {
        return 0
    }


    /**
     * Called when the error view is clicked
     */
    open fun netError() {}


    /**
     * Skip to activity, no parameter bundle means no parameter passed.
     */
    fun openActivity(clz: Class<*>, bundle: Bundle? = null) {
        val intent = Intent()
        intent.setClass(context!!, clz)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        startActivity(intent)
    }

    fun startActivityForResult(cls: Class<*>, requestCode: Int, bundle: Bundle? = null) {
        val intent = Intent()
        intent.setClass(context!!, cls)
        if (null != bundle) {
            intent.putExtras(bundle)
        }
        startActivityForResult(intent, requestCode)
    }


    /**
     * 第一次执行懒加载 fragment处于可见状态
     */
    open fun onVisible() {

    }

    open fun onHidden() {

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // Hints that arrive before the view exists are dropped, so onVisible does not fire for
        // them.
        if (rootView == null) {
            return
        }
        //用户可见 判断是否第一次执行懒加载
        if (userVisibleHint) {
            //第一次走这里
            if (mIsVisible == false) {
                mIsVisible = true
                onVisible()
            }
        } else {
            if (mIsVisible == true) {
                mIsVisible = false
                onHidden()
            }
        }
    }


    override fun onDestroyView() {
        AppApplication.refWatcher?.watch(this)
        mVaryViewHelper?.releaseVaryView()
        mVaryViewHelper = null
        rootView = null
        super.onDestroyView()
        // clear() keeps the CompositeDisposable usable, unlike dispose(), so this val can serve
        // the next view.
        composite.clear()
    }
}

/*
 * Wraps a SmartRefreshLayout to drive a paged list: it holds the current page and the total page
 * count, and turns pull-to-refresh and load-more gestures into callbacks that carry a page number.
 * A refresh always restarts at page 1. A load-more moves forward one page until the total is
 * reached, and after that it marks the list as having no more data. The caller must call
 * onComplete once its data arrives so the animations stop. The layout is held only weakly, so
 * every call does nothing once the view has been collected.
 */
package a.earn.walkmoney.utils

import a.earn.walkmoney.R
import a.earn.walkmoney.toast
import a.earn.walkmoney.widget.MyClassicsFooter
import android.support.v4.content.ContextCompat
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import java.lang.ref.WeakReference

class SmartRefreshUtils(smartRefreshLayout: SmartRefreshLayout) {
    /**
     * This defaults to 1, so load-more reports no more data until setTotalPager gives a larger
     * value.
     */
    private var totalPager = 1
    var currentPager = 1
        set(pager) {
            // The setter clamps the value, so 0 or a negative number such as -3 becomes page 1.
            field = if (pager > 0) pager else 1
        }

    private val smartRefreshLayout = WeakReference<SmartRefreshLayout>(smartRefreshLayout)

    /**
     * Both gestures stay off until the matching listener setter enables them.
     */
    init {
        smartRefreshLayout.setEnableRefresh(false)
        smartRefreshLayout.setEnableLoadMore(false)
    }

    fun onComplete() {
        smartRefreshLayout.get()?.finishRefresh()
        smartRefreshLayout.get()?.finishLoadMore()
    }

    /**
     * Resets to the first page and clears the no-more-data footer, for example before reloading
     * from scratch.
     */
    fun init() {
        currentPager = 1
        smartRefreshLayout.get()?.setNoMoreData(false)
    }

    fun setTotalPager(pager: Int): SmartRefreshUtils {
        totalPager = pager
        return this
    }

    fun setCallRefreshListener(onRefresh: (refreshLayout: RefreshLayout, currentPager: Int) -> Unit): SmartRefreshUtils {
        smartRefreshLayout.get()?.let { refresh ->
            refresh.setEnableRefresh(true)
            // Every refresh resets the page and clears no-more-data, so the callback always
            // receives page 1.
            refresh.setOnRefreshListener { refreshLayout ->
                currentPager = 1
                refresh.setNoMoreData(false)
                smartRefreshLayout.get()?.setNoMoreData(false)
                onRefresh.invoke(refreshLayout,currentPager)
            }
            refresh.setRefreshHeader(ClassicsHeader(refresh.context).apply {
                setTextSizeTitle(14f)
                setArrowDrawable(ContextCompat.getDrawable(refresh.context, R.drawable.ic_refresh_arrow_down))
            })
            // Ends any refresh state at once, with a delay of 0 ms.
            refresh.finishRefresh(0)
        }
        return this
    }

    fun setCallLoadMoreListener(onLoadMore: (refreshLayout: RefreshLayout, currentPager: Int, success: Boolean) -> Unit): SmartRefreshUtils {
        smartRefreshLayout.get()?.let { refresh ->
            refresh.setEnableLoadMore(true)
            // Example: with totalPager 3 and currentPager 2, a pull moves to page 3 with success
            // true. The next pull stays on page 3 and passes success false, yet the callback still
            // runs, so the caller must check success.
            refresh.setOnLoadMoreListener { refreshLayout ->
                var success = true
                if (totalPager > currentPager)
                    currentPager++
                else {
                    success = false
                    onComplete()
                    refresh.setNoMoreData(true)
                    smartRefreshLayout.get()?.setNoMoreData(true)
                    refresh.context.toast(refresh.context.getString(R.string.no_more_data))
                }
                onLoadMore.invoke(refreshLayout, currentPager, success)
            }
            refresh.finishLoadMore(0)
            refresh.setRefreshFooter(MyClassicsFooter(refresh.context).apply {
                setTextSizeTitle(14f)
                setArrowDrawable(ContextCompat.getDrawable(refresh.context, R.drawable.ic_refresh_arrow_up))
            })
        }
        return this
    }
}

/*
 * Shows a paged list of participation records whose request type is chosen by tabs. The list
 * reloads on pull-to-refresh, load-more, network retry and two EventBus events. Every load goes
 * through getData, which sends the pager's current page and `type` to the presenter. Its success
 * callback resets the total and clears the list on page 1, then appends the new data. Its
 * completion callback steps the page back on some later-page results and ends the refresh
 * animation. A one-second interval rewrites the status text of each item that has a bound view,
 * and EventBus is registered in initView and unregistered in onDestroy.
 */
package a.earn.walkmoney.ui.treasure

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import a.earn.walkmoney.R
import a.earn.walkmoney.adapter.RecentResultAdapter
import a.earn.walkmoney.base.BaseMVPActivity
import a.earn.walkmoney.event.RefreshTreasureEvent
import a.earn.walkmoney.event.TimeChangeEvent
import a.earn.walkmoney.mvp.presenter.treasure.ParticipateRecodePresenter
import a.earn.walkmoney.utils.SmartRefreshUtils
import a.earn.walkmoney.utils.TimeTools

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.RecyclerView
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ParticipateRecodeActivity : BaseMVPActivity<ParticipateRecodePresenter>() {
    /**
     * Starts at 1, so the load at startup requests type 1; the tab listener sets it to 0 or 1
     * before reloading.
     */
    private var type = 1
    private val smartRefreshLayout: SmartRefreshLayout get() = findViewById(R.id.smartRefreshLayout)
    private val iv_back: View get() = findViewById(R.id.iv_back)
    private val tv_title: AppCompatTextView get() = findViewById(R.id.tv_title)
    private val recycler: RecyclerView get() = findViewById(R.id.recycler)
    private val tabLayout: TabLayout get() = findViewById(R.id.tabLayout)
    /**
     * Lazy, so the layout lookup waits until first use rather than running during construction.
     */
    private val smartRefreshUtils by lazy { SmartRefreshUtils(smartRefreshLayout) }
    private val recentResultAdapter by lazy { RecentResultAdapter(mutableListOf()) }

    override fun createPresenter(): ParticipateRecodePresenter = ParticipateRecodePresenter()

    override fun getContentViewId(): Int = R.layout.activity_participate_recode

    override fun setMainView(): Int = 2131231403

    override fun initView(savedInstanceState: Bundle?) {
        iv_back.setOnClickListener { finish() }
        EventBus.getDefault().register(this)
        tv_title.text = "参与记录"
        //RecyclerView
        recentResultAdapter.bindToRecyclerView(recycler)
        // The non-null assertion throws if getItem returns null for the tapped position.
        recentResultAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            TreasureDetailActivity.start(activityContext, recentResultAdapter.getItem(position)!!)
        }
        //TabLayout
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Runs on every selection, before the label is matched, so a label that matches no
                // branch still calls init but leaves `type` and the list unchanged.
                smartRefreshUtils.init()
                when (tab.text.toString()) {
                    "已中奖"->{
                        type=0
                        // This branch empties the adapter and calls show without sending a
                        // request; its `type` of 0 is only used by the next refresh.
                        recentResultAdapter.replaceData(mutableListOf())
                        viewHelper?.show()
                    }
                    "未中奖"->{
                        type=0
                        smartRefreshUtils.init()
                        getData()
                    }
                    "未开奖" -> {
                        type=1
                        smartRefreshUtils.init()
                        getData()
                    }

                }
            }

        })
        //下拉刷新
        smartRefreshUtils.setCallRefreshListener { refreshLayout, currentPager ->
            smartRefreshUtils.init()
            getData()
        }
        //加载更多
        smartRefreshUtils.setCallLoadMoreListener { refreshLayout, currentPager, loadMore ->
            if (loadMore) getData()
        }
        // The first load uses type 1 and whatever page the pager holds at this point.
        getData()
        // Refresh the countdown of every visible item once per second
        composite?.add(Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    (0 until recentResultAdapter.itemCount).forEach { position ->
                        recentResultAdapter.getItem(position)?.let {
                            // Items without a bound view yield null here and are skipped until a
                            // later tick.
                            recentResultAdapter.getViewByPosition(recycler, position, R.id.iv_status)?.let { view ->
                                view as AppCompatTextView
                                // Example: an openTime 90,000 ms in the future gives a gap of
                                // 90000, which shows a countdown in the first colour; a gap of
                                // zero or less switches to the grey branch.
                                val gap = it.openTime - System.currentTimeMillis()
                                if (gap > 0L) {
                                    view.setTextColor(ContextCompat.getColor(activityContext, R.color.font_ff6700))
                                    view.text = "${TimeTools.getGapTime(gap)}后开奖"
                                } else {
                                    view.setTextColor(ContextCompat.getColor(activityContext, R.color.font_aaaaaa))
                                    // A gainedNum of 0 picks the first text; any other value picks
                                    // the second.
                                    view.text = "${if (it.gainedNum == 0) "未参与" else "未中奖"}"
                                }
                            }
                        }
                    }
                }, { Throwable -> Throwable.printStackTrace() }))
    }

    private fun getData() {
        // The page is read from the pager at call time, so callers call init first when they want
        // the pager reset before the request.
        presenter.getJoinActivity(smartRefreshUtils.currentPager,type,{ currentPager, total, data ->
            if (currentPager == 1) {
                smartRefreshUtils.setTotalPager(total)
                recentResultAdapter.data.clear()
            }
            recentResultAdapter.addData(data)
        }) { currentPager, isEmpty ->
            if (currentPager != 1 && !isEmpty) smartRefreshUtils.currentPager--
            smartRefreshUtils.onComplete()
        }
    }

    override fun netError() {
        // A retry reloads with the current page and type and does not reset the pager.
        getData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(event: RefreshTreasureEvent) {
        smartRefreshUtils.init()
        getData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun timeChange(timeChangeEvent: TimeChangeEvent) {
        // Events whose isSynchronize is false are ignored.
        if (timeChangeEvent.isSynchronize) {
            smartRefreshUtils.init()
            getData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initView, so this activity is not kept subscribed after
        // it is destroyed.
        EventBus.getDefault().unregister(this)
    }
}

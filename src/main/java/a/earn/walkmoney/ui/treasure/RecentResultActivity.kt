/*
 * Shows a paged list of past period records and keeps each row's status label current. getData
 * asks the presenter for the page held in smartRefreshUtils; the success callback replaces the
 * list on page 1 and appends otherwise, and the failure callback steps the page counter back.
 * EventBus refresh events and synchronising time-change events reset the pager and reload. A
 * one-second timer stored in composite rewrites each visible row's label by comparing its openTime
 * with the clock.
 */
package a.earn.walkmoney.ui.treasure

import a.earn.walkmoney.R
import a.earn.walkmoney.adapter.RecentResultAdapter
import a.earn.walkmoney.base.BaseMVPActivity
import a.earn.walkmoney.event.RefreshTreasureEvent
import a.earn.walkmoney.event.TimeChangeEvent
import a.earn.walkmoney.mvp.presenter.treasure.RecentResultPresenter
import a.earn.walkmoney.utils.SmartRefreshUtils
import a.earn.walkmoney.utils.TimeTools
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

class RecentResultActivity : BaseMVPActivity<RecentResultPresenter>() {

    private val smartRefreshUtils by lazy { SmartRefreshUtils(findViewById(R.id.smartRefreshLayout)) }
    /**
     * Starts empty and is filled only by getData's success callback.
     */
    private val recentResultAdapter by lazy { RecentResultAdapter(ArrayList()) }

    override fun createPresenter(): RecentResultPresenter {
        return RecentResultPresenter()
    }

    override fun setMainView(): Int = 2131231403

    override fun getContentViewId(): Int = R.layout.activity_recent_result

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<AppCompatTextView>(R.id.tv_title).text = "近期结果"
        EventBus.getDefault().register(this)
        recentResultAdapter.bindToRecyclerView(findViewById(R.id.recyclerList))
        smartRefreshUtils.setCallRefreshListener { _, _ -> getData() }
        // Load-more reloads only when the helper passes isRefresh as true; otherwise the callback
        // does nothing.
        smartRefreshUtils.setCallLoadMoreListener { _, _, isRefresh -> if (isRefresh) getData() }
        // The !! throws if the clicked position has no item.
        recentResultAdapter.setOnItemClickListener { _, _, position -> TreasureDetailActivity.start(activityContext, recentResultAdapter.getItem(position)!!) }
        getData()
        // Update each visible item's countdown / status label once per second
        val indexDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // getViewByPosition gives null for rows without a bound view, so the let block
                    // skips them.
                    for (i in 0 until recentResultAdapter.itemCount) {
                        val bean = recentResultAdapter.getItem(i)
                        if (bean != null) {
                            recentResultAdapter.getViewByPosition(i, R.id.iv_status)?.let {
                                val text = it as AppCompatTextView
                                // For example, an openTime 90,000 ms ahead gives gap 90000 and an
                                // orange countdown. At or past openTime the grey label depends on
                                // whether gainedNum is 0.
                                val gap = bean.openTime - System.currentTimeMillis()
                                if (gap > 0) {
                                    text.setTextColor(ContextCompat.getColor(activityContext, R.color.font_ff6700))
                                    text.text = TimeTools.getGapTime(gap) + "后开奖"
                                } else {
                                    text.setTextColor(ContextCompat.getColor(activityContext, R.color.font_aaaaaa))
                                    text.text = if (bean.gainedNum == 0) "未参与" else "未中奖"
                                }
                            }
                        }
                    }
                }, Throwable::printStackTrace)
        composite?.add(indexDisposable)
    }

    private fun getData() {
        presenter.getPeriodRecord(smartRefreshUtils.currentPager, { cPager, pagers, datas ->
            if (cPager == 1) {
                smartRefreshUtils.setTotalPager(pagers)
                recentResultAdapter.data.clear()
            }
            recentResultAdapter.addData(datas)
        }, { currentPager, isEmpty ->
            if (currentPager != 1 && !isEmpty)
                smartRefreshUtils.currentPager--
            smartRefreshUtils.onComplete()
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun timeChange(event: TimeChangeEvent) {
        // Only synchronising time changes reset to the first page and reload.
        if (event.isSynchronize) {
            smartRefreshUtils.init()
            getData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(event: RefreshTreasureEvent) {
        // init runs before getData so the request uses the reset pager state.
        smartRefreshUtils.init()
        getData()
    }

    /**
     * A network error retries by reloading the current page.
     */
    override fun netError() {
        getData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this)
    }
}

/*
 * Shows a paged list of treasure activities under a header with back, history, record and rule
 * buttons and a tab layout that picks the list type. getData sends the current page and type to
 * the presenter, whose success callback fills the adapter and whose failure callback rolls back
 * the page and ends the refresh UI. Tab changes, pull-to-refresh, load-more, EventBus events and
 * network errors each call getData. A one-second timer rewrites the countdown texts of bound rows,
 * and onDestroy disposes it and ends the EventBus registration.
 */
package a.earn.walkmoney.ui.treasure

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import a.earn.network.utils.LogUtil
import a.earn.walkmoney.R
import a.earn.walkmoney.adapter.TreasureAdapter
import a.earn.walkmoney.base.BaseMVPActivity
import a.earn.walkmoney.bean.ActItemBean
import a.earn.walkmoney.event.RefreshTreasureEvent
import a.earn.walkmoney.event.TimeChangeEvent
import a.earn.walkmoney.mvp.presenter.treasure.TreasurePresenter
import a.earn.walkmoney.statistic.StatisticSdkHelper
import a.earn.walkmoney.ui.game.lotteryphone.LotteryPhoneStatisticHelper.INSTANCE as LotteryPhoneStatisticHelper
import a.earn.walkmoney.utils.CheckTimeUtils
import a.earn.walkmoney.utils.SmartRefreshUtils
import a.earn.walkmoney.utils.TimeTools
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.RecyclerView
import android.view.View
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.techteam.statisticssdklib.event.StatisticEvent
import org.freeman.coffee.utils.SPUtils
import org.freeman.coffee.utils.decoration.DividerDecoration
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

class TreasureActivity : BaseMVPActivity<TreasurePresenter>(), View.OnClickListener {
    override fun createPresenter(): TreasurePresenter {
        return TreasurePresenter()
    }

    /**
     * List type sent to the presenter, either "1" or "2", taken from the selected tab's label;
     * initView sets it to "1" before the first load.
     */
    private var type = "1"

    /**
     * Created lazily on first use, so the layout must already be set; holds the current page and
     * the total page count used by getData.
     */
    private val smartRefreshUtils: SmartRefreshUtils by lazy {
        SmartRefreshUtils(findViewById<SmartRefreshLayout>(a.earn.walkmoney.R.id.smart_refresh_layout))
    }

    private val treasureAdapter: TreasureAdapter by lazy {
        TreasureAdapter(ArrayList())
    }

    /**
     * Handle of the one-second countdown timer, kept so onDestroy can dispose it.
     */
    private var subscribe: Disposable? = null

    override fun getContentViewId(): Int {
        return a.earn.walkmoney.R.layout.activity_treasure
    }

    override fun setMainView(): Int {
        return R.id.cl_main
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Pairs with the unregister in onDestroy; the two @Subscribe methods receive events only
        // between these calls.
        EventBus.getDefault().register(this)
        treasureAdapter.bindToRecyclerView(findViewById(a.earn.walkmoney.R.id.recycler))
        // The header is added to the adapter, so it takes adapter position 0 and shifts every data
        // row down by one.
        val headView = layoutInflater.inflate(a.earn.walkmoney.R.layout.layout_header_treasure, null)
        headView.findViewById<View>(R.id.iv_back).setOnClickListener {
            finish()
        }
        headView.findViewById<View>(R.id.tv_yester_day).setOnClickListener(this)
        headView.findViewById<View>(R.id.iv_recode).setOnClickListener(this)
        headView.findViewById<View>(R.id.tv_rule).setOnClickListener(this)
        tabLayout = headView.findViewById(a.earn.walkmoney.R.id.tab_layout)
        treasureAdapter.addHeaderView(headView)
        val recycler = findViewById<RecyclerView>(R.id.recycler)
        // Adds the divider only when none is present, so the list never gets a second one.
        if (recycler.itemDecorationCount == 0) {
            val divider = DividerDecoration(this, 0, R.drawable.divider_treasure)
            findViewById<RecyclerView>(R.id.recycler).addItemDecoration(divider)
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            // Resets paging before the reload; a label other than the two listed keeps the
            // previous type.
            override fun onTabSelected(tab: TabLayout.Tab) {
                smartRefreshUtils.init()
                when (tab.text.toString()) {
                    "今日夺宝" -> type = "1"
                    "明日预告" -> type = "2"
                }
                getData(false)
            }
        })
        smartRefreshUtils.setCallRefreshListener { _, _ ->
            getData(false)
        }
        // Load-more fetches only when the callback's third flag is true, and then with the loading
        // flag on by default.
        smartRefreshUtils.setCallLoadMoreListener { _, _, isRefresh ->
            if (isRefresh) {
                getData()
            }
        }
        treasureAdapter.setOnItemClickListener { _, _, position ->
            val data: ActItemBean = (treasureAdapter.getItem(position)) as ActItemBean
            TreasureDetailActivity.start(activityContext, data)
        }
        type = "1"
        getData()
        // 每秒刷新列表中可见条目的倒计时，位置 0 为列表头
        subscribe = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( {
                    LogUtil.e("DDDDD","treasureAdapter.itemCount : ${treasureAdapter.itemCount}")
                    // The count includes the header, so adapter position i reads data index i - 1;
                    // for example, with 3 rows, positions 1 to 3 read items 0 to 2, and position 0
                    // is skipped.
                    val count = treasureAdapter.itemCount
                    var i = 0
                    while (i < count) {
                        if (i!=0){
                            val data = treasureAdapter.getItem(i - 1 ) as ActItemBean?
                            if (data != null) {
                                // When getViewByPosition returns null the row is left alone, and a
                                // hidden end-time view is not touched either.
                                val view = treasureAdapter.getViewByPosition(findViewById(a.earn.walkmoney.R.id.recycler), i, a.earn.walkmoney.R.id.tv_end_time)
                                if (view != null && view.visibility == View.VISIBLE) {
                                    val tvEndTime = view as AppCompatTextView
                                    // Remaining milliseconds until openTime; for example, openTime
                                    // 90000 ms ahead gives a gap text for 90 s, and zero or less
                                    // shows the ended text.
                                    val time = data.openTime - System.currentTimeMillis()
                                    if (time > 0) {
                                        tvEndTime.text = TimeTools.getGapTime(time) + "后结束"
                                    } else {
                                        tvEndTime.text = "活动已结束"
                                    }
                                }
                                val view2 = treasureAdapter.getViewByPosition(findViewById(a.earn.walkmoney.R.id.recycler), i, a.earn.walkmoney.R.id.tv_start_time)
                                if (view2 != null && view2.visibility == View.VISIBLE) {
                                    val tvStartTime = view2 as AppCompatTextView
                                    // Same countdown measured against period, which serves as the
                                    // start time.
                                    val time = data.period - System.currentTimeMillis()
                                    if (time > 0) {
                                        tvStartTime.text = TimeTools.getGapTime(time) + "后开始"
                                    } else {
                                        tvStartTime.text = "活动已开始"
                                    }
                                }
                            }
                        }
                        i++
                    }
                },{ e->e.printStackTrace()})
        // 今日首次进入夺宝页时上报统计
        val todayFirstEnterTime = SPUtils.get("TODAY_FIRST_ENTER_TREASURE", 0L)
        val nowDate = System.currentTimeMillis()
        var isNotTodayFirstSign = !CheckTimeUtils.isTheSameDay(todayFirstEnterTime, nowDate)
        if (isNotTodayFirstSign) {
            // Stores now before reporting, so later entries on the same day skip the report.
            SPUtils.put("TODAY_FIRST_ENTER_TREASURE", nowDate)
            StatisticSdkHelper.statisticActionRealTime(
                    StatisticEvent("page_show")
                            .setPosition("4"))
            LotteryPhoneStatisticHelper.phonePageShow()
        }
    }

    private fun getData(loading: Boolean = true) {
        composite?.clear()
        // The success callback gets the page, total and list; page 1 sets the total and empties
        // the adapter before appending, so a reload replaces the list instead of extending it.
        presenter.getActivityPool(smartRefreshUtils.currentPager, type, loading, { page, count, list ->
            if (page == 1) {
                smartRefreshUtils.setTotalPager(count)
                treasureAdapter.data.clear()
            }
            treasureAdapter.setType(type)
            treasureAdapter.addData(list)
        }, { page, refresh ->
            if (page != 1 && !refresh) {
                // A failed load-more (page above 1, not a refresh) steps the page counter back by
                // one, for example from 3 to 2; onComplete runs in every failure case.
                smartRefreshUtils.currentPager = (smartRefreshUtils.currentPager - 1)
            }
            smartRefreshUtils.onComplete()
        })
    }

    override fun netError() {
        // Retries with the loading flag on, keeping the current page and type.
        getData()
    }

    override fun onClick(view: View?) {
        // Handles only the three header buttons registered in initView; the back button has its
        // own lambda.
        when (view?.id) {
            R.id.tv_yester_day -> openActivity(RecentResultActivity::class.java)
            a.earn.walkmoney.R.id.iv_recode -> openActivity(ParticipateRecodeActivity::class.java)
            R.id.tv_rule -> openActivity(TreasureRuleActivity::class.java)
        }
    }

    /**
     * Assigned in initView from the header, so reading it before then throws.
     */
    lateinit var tabLayout: TabLayout

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun timeChange(timeChangeEvent: TimeChangeEvent) {
        // Reloads from the first page with loading off, but only when the event reports a
        // synchronisation.
        if (timeChangeEvent.isSynchronize) {
            smartRefreshUtils.init()
            getData(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(event: RefreshTreasureEvent) {
        // Reloads from the first page with the loading flag on.
        smartRefreshUtils.init()
        getData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops the timer from touching views after the activity is gone.
        if (subscribe != null) {
            if (!(subscribe!!.isDisposed)){
                subscribe!!.dispose()
            }
        }
        EventBus.getDefault().unregister(this)
    }
}

/*
 * Shows a list of scratch cards below a header. The header holds the user's coin and cash totals,
 * a rule link and an auto-scrolling marquee of win messages. onActivityCreated inflates the
 * header, adds it to the adapter, binds the adapter to the root RecyclerView, registers with
 * EventBus and fills the totals and the list. onDestroyView undoes the binding and the
 * registration. The list comes from UserDataProvider and is filtered and reordered against the
 * card type stored under "LAST_SCRATCH_CARD_TYPE". RefreshScratchCard and TimeChangeEvent events
 * rebuild or empty the list, and tapping a card opens ScratchCardDetailActivity with that card's
 * id.
 */
package a.earn.walkmoney.ui.game.scratchcard

import a.earn.network.utils.LogUtil
import a.earn.walkmoney.R
import a.earn.walkmoney.adapter.ScratchCardAdapter
import a.earn.walkmoney.adapter.ScratchCardMarqueeAdapter
import a.earn.walkmoney.base.BaseFragment
import a.earn.walkmoney.bean.RefreshScratchCard
import a.earn.walkmoney.bean.ScratchItemBean
import a.earn.walkmoney.event.TimeChangeEvent
import a.earn.walkmoney.provider.UserDataProvider
import a.earn.walkmoney.statistic.StatisticSdkHelper
import a.earn.walkmoney.ui.MainActivity
import a.earn.walkmoney.ui.dialog.RuleDialog
import a.earn.walkmoney.utils.CheckTimeUtils
import a.earn.walkmoney.utils.NumberUtils
import a.earn.walkmoney.utils.UrlApi
import a.earn.walkmoney.widget.AutoScrollRecyclerView
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.techteam.statisticssdklib.event.StatisticEvent
import org.freeman.coffee.utils.PreferenceUtils
import org.freeman.coffee.utils.decoration.SpaceItemDecoration
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ScratchCardFragment : BaseFragment(), ScratchCardAdapter.CallItemClick {

    /**
     * Built once per fragment instance with an empty list and this fragment as its click callback;
     * setDataToAdapter replaces its contents wholesale.
     */
    private val scratchCardAdapter by lazy {
        ScratchCardAdapter(ArrayList(), this@ScratchCardFragment)
    }

    //  点击去刮金币或者刮钞票的卡片对应的id
    var scratchItemId: String = "0"

    /**
     * The layout's root is later cast to RecyclerView, so this layout must have one as its root.
     */
    override fun setMainLayout(): Int {
        return R.layout.fragment_scratch_card
    }

    override fun setMainView(): Int {
        return 0
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The header is inflated without a parent so the adapter can show it as the first list
        // row; the widgets below are looked up in it rather than in the fragment's root.
        val headerView = layoutInflater.inflate(R.layout.header_scratch_card, null, false)
        scratchCardAdapter.addHeaderView(headerView)
        include_title = headerView.findViewById(R.id.include_title)
        iv_back = headerView.findViewById(R.id.include_title)
        tv_title = headerView.findViewById(R.id.tv_title)
        iv_1 = headerView.findViewById(R.id.iv_1)
        tv_rule = headerView.findViewById(R.id.tv_rule)
        tv_cash = headerView.findViewById(R.id.tv_cash)
        tv_coin = headerView.findViewById(R.id.tv_coin)
        marquee_view = headerView.findViewById(R.id.marquee_view)

        //  是否显示title
        include_title.setBackgroundColor(Color.TRANSPARENT)
        // Inside ScratchCardActivity the activity closes only when functionBackProxy.finish("1")
        // returns true; in any other host it closes at once.
        iv_back.setOnClickListener {
            StatisticSdkHelper.statisticActionRealTime(StatisticEvent("Card_Click").setObject("0"))
            (activity as? ScratchCardActivity)?.let {
                if (it.functionBackProxy.finish("1")) {
                    activity?.finish()
                }
            } ?: activity?.finish()
        }

        // Missing arguments or a missing key count as false, and INVISIBLE keeps the title bar's
        // space in the header.
        val isShowTitle = arguments?.getBoolean("isShowTitle") ?: false
        include_title.visibility = if (isShowTitle) View.VISIBLE else View.INVISIBLE
        tv_title.text = "幸运刮刮卡"
        iv_1.setColorFilter(
            ContextCompat.getColor(
                context!!,
                R.color.black_510909
            )
        )

        (rootView as RecyclerView).run {
            // The list is laid out vertically.
            layoutManager = LinearLayoutManager(context)
            isNestedScrollingEnabled = false
            // The count check stops a second spacing decoration from being added if this setup
            // runs again on the same RecyclerView.
            if (itemDecorationCount == 0)
                addItemDecoration(
                    SpaceItemDecoration.Builder(context!!)
                        .setOrientation(0)
                        .setSpaceInDimen(R.dimen.space_12)
                        .build()
                )
            scratchCardAdapter.bindToRecyclerView(this)
            // Only in MainActivity, pull-to-refresh is enabled while the first visible row's top
            // is at 0 or below it, for example disabled once the list scrolls so that row's top
            // sits at -40. An empty list keeps refresh enabled.
            if (activity is MainActivity) {
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        activity?.let {
                            val swipeRefreshLayout = it.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
                            swipeRefreshLayout?.let {
                                if (recyclerView.childCount == 0) {
                                    it.isEnabled = true
                                    return
                                }
                                val view = recyclerView.getChildAt(0)
                                it.isEnabled = view.top >= 0
                            }
                        }
                    }
                })
            }
        }
        // This registration pairs with the unregister in onDestroyView; both subscribers below
        // touch views, so they rely on it.
        EventBus.getDefault().register(this@ScratchCardFragment)
        initData()

        // With no win info the marquee gets no layout manager or adapter and shows nothing.
        val winInfo = UserDataProvider.getWinInfo()
        if (winInfo.isNotEmpty()) {
            marquee_view.layoutManager = LinearLayoutManager(activity)
            marquee_view.adapter = ScratchCardMarqueeAdapter(winInfo)
        }

        tv_rule.setOnClickListener {
            StatisticSdkHelper.statisticActionRealTime(StatisticEvent("Card_Click").setObject("2"))
            LogUtil.e(TAG, "rule : " + UrlApi.URL_SCRATCH_CARD_RULE)
            val ruleDialog = RuleDialog()
            ruleDialog.setUrl(UrlApi.URL_SCRATCH_CARD_RULE)
            ruleDialog.showCustomDialog(activity as? AppCompatActivity)
        }

        setDataToAdapter()

        // The stored time defaults to 0, so the first visit ever counts as a new day; page_show is
        // sent at most once per day as judged by CheckTimeUtils.isTheSameDay.
        val timer = PreferenceUtils.getLong("TODAY_FIRST_ENTER_SCRATCH_CARD", 0L)
        val currentTimeMillis = System.currentTimeMillis()
        if (!CheckTimeUtils.isTheSameDay(timer, currentTimeMillis)) {
            PreferenceUtils.putLong(
                "TODAY_FIRST_ENTER_SCRATCH_CARD",
                currentTimeMillis
            )
            StatisticSdkHelper.statisticActionRealTime(StatisticEvent("page_show").setObject("1"))
        }

        // dy is assigned in post because the marquee's height is still 0 before layout; after
        // that, each step moves one full marquee height.
        marquee_view.run {
            //  滚动时间间隔
            period = 3000
            //  执行自动任务
            post {
                //  完成item高度的赋值
                dy = marquee_view.height
            }
        }
    }

    /**
     * Both branches open the detail page with the card's id. Only cards with maxPlayCount > 0 also
     * keep the id in scratchItemId, and the Card_Click tab records "1" or "0" for the same split.
     */
    override fun clickItem(position: Int, it: ScratchItemBean) {
        StatisticSdkHelper.statisticActionRealTime(
            StatisticEvent("ScrapingCard").setObject(it.data.cash)
                .setTab(if (it.maxPlayCount > 0) "1" else "0")
        )
        if (it.maxPlayCount > 0) {
            scratchItemId = it.id
            val bundle = Bundle()
            bundle.putString("id", scratchItemId)
            openActivity(ScratchCardDetailActivity::class.java, bundle)
            StatisticSdkHelper.statisticActionRealTime(
                StatisticEvent("Card_Click").setObject("1").setTab("1")
            )
        } else {
            val bundle = Bundle()
            bundle.putString("id", it.id)
            openActivity(ScratchCardDetailActivity::class.java, bundle)
            StatisticSdkHelper.statisticActionRealTime(
                StatisticEvent("Card_Click").setObject("1").setTab("0")
            )
        }
    }

    private lateinit var include_title: View
    private lateinit var iv_back: View
    private lateinit var tv_title: AppCompatTextView
    private lateinit var iv_1: AppCompatImageView
    private lateinit var tv_rule: AppCompatTextView
    private lateinit var tv_cash: AppCompatTextView
    private lateinit var tv_coin: AppCompatTextView
    private lateinit var marquee_view: AutoScrollRecyclerView

    /**
     * Does nothing without a view. With coinCount 0 the stored point value is shown as it is;
     * otherwise the float sum is shown, for example 1200 plus 30 gives "1230.0". Cash always comes
     * from the float sum through NumberUtils.pointToMoney.
     */
    fun initData(coinCount: Float = 0F) {
        if (view == null) return
        UserDataProvider.getUserData().run {
            tv_coin.text = if (coinCount != 0F) {
                (point.toFloat() + coinCount).toString()
            } else {
                point.toString()
            }
            tv_cash.text = NumberUtils.pointToMoney(point.toFloat() + coinCount)
        }
    }

    private fun setDataToAdapter() {
        if (view == null) return
        // When the local time check fails, the list keeps whatever it showed before.
        if (!CheckTimeUtils.checkLocalTime()) return
        val data = UserDataProvider.getScratchCardList()
        val type = PreferenceUtils.getString(
            "LAST_SCRATCH_CARD_TYPE", "TYPE_A"
        )
        // Walks backward so removeAt never shifts entries not yet visited. Only cards of the
        // stored type are dropped. With maxPlayCount > 0, a card goes once playCount reaches that
        // limit, for example limit 3 and 3 plays. With maxPlayCount 0 or less, a card goes after a
        // single play.
        var i = data.size - 1
        while (i >= 0) {
            if (data[i].type == type)
                if (data[i].maxPlayCount > 0) {
                    if (data[i].maxPlayCount <= data[i].playCount) {
                        data.removeAt(i)
                    }
                } else {
                    if (data[i].playCount > 0) {
                        data.removeAt(i)
                    }
                }
            --i
        }
        // The comparator looks only at its first argument, returning -1 for the stored type and 1
        // otherwise, to move those cards ahead of the rest.
        data.sortWith { item1, _ ->
            if (item1.type == type) -1 else 1
        }
        // The adapter's list is fully replaced, then one full refresh is signalled.
        scratchCardAdapter.data.clear()
        scratchCardAdapter.addData(data)
        scratchCardAdapter.notifyDataSetChanged()
    }

    /**
     * The list is rebuilt first, then the header totals, with the event's coinCount added to the
     * shown balance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshData(event: RefreshScratchCard) {
        setDataToAdapter()
        initData(event.coinCount)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun timeChange(timeChangeEvent: TimeChangeEvent) {
        // A synchronized time rebuilds the list; otherwise the cards are cleared while the header
        // row stays.
        if (timeChangeEvent.isSynchronize) {
            setDataToAdapter()
        } else {
            scratchCardAdapter.data.clear()
            scratchCardAdapter.notifyDataSetChanged()
        }
    }

    override fun onStart() {
        super.onStart()
        // The marquee scrolls only while the fragment is started.
        marquee_view.start()
    }

    override fun onStop() {
        super.onStop()
        marquee_view.stop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // unBind pairs with bindToRecyclerView in onActivityCreated, and unregister pairs with the
        // EventBus registration there.
        scratchCardAdapter.unBind()
        EventBus.getDefault().unregister(this)
    }

    companion object {
        const val INDEX = 0

        /**
         * The flag goes into arguments and is read back in onActivityCreated; the default false
         * keeps the title bar invisible.
         */
        fun newInstance(isShowTitle: Boolean = false): ScratchCardFragment {
            return ScratchCardFragment().apply {
                val bundle = Bundle()
                bundle.putBoolean("isShowTitle", isShowTitle)
                arguments = bundle
            }
        }
    }
}

/*
 * Runs the home screen: today's step count, the coin balance with its money value, sign-in status,
 * a time-limited withdraw banner, a reward button and a list of entry tiles built from stored
 * JSON. It is the view side of IndexPresenter: the fragment calls initQiPao, todayMissionInit,
 * refreshCoin and watchMissionVideoAdSuc, and the presenter answers through showVideoMission,
 * removePageData, getLotteryQiPao and getWalkProgressGroup. The three ad proxies are built in
 * onAttach and onActivityCreated, then follow the fragment through resume, stop and destroy.
 * EventBus registration in onActivityCreated and unregistration in onDestroyView bracket the
 * @Subscribe handlers, which refresh parts of the screen on the main thread. isRewardVideo1,
 * isCanGetMission, activityId and the two countdown disposables are shared between click handlers,
 * timers and presenter callbacks.
 */
package a.earn.walkmoney.ui.index

import a.earn.walkmoney.R
import a.earn.walkmoney.adapter.IndexItemAdapter
import a.earn.walkmoney.ads.AppAds
import a.earn.walkmoney.base.BaseActivity
import a.earn.walkmoney.base.BaseMVPFragment
import a.earn.walkmoney.bean.EntryBean
import a.earn.walkmoney.bean.IndexRefreshBean
import a.earn.walkmoney.bean.LotteryMissionBean
import a.earn.walkmoney.bean.LotteryResultBean
import a.earn.walkmoney.callback.ClickReward
import a.earn.walkmoney.callback.LotteryResultCallBack
import a.earn.walkmoney.callback.MainCallBack
import a.earn.walkmoney.dao.DbController
import a.earn.walkmoney.event.ChangeSystemTimeEvent
import a.earn.walkmoney.event.LotteryListResultEvent
import a.earn.walkmoney.event.RefreshQiPaoData
import a.earn.walkmoney.event.RefreshSignInEvent
import a.earn.walkmoney.event.RefreshStepData
import a.earn.walkmoney.event.RefreshWithdrawEvent
import a.earn.walkmoney.event.TimeChangeEvent
import a.earn.walkmoney.mvp.presenter.index.IndexPresenter
import a.earn.walkmoney.mvp.view.IndexView
import a.earn.walkmoney.provider.LotteryProvider
import a.earn.walkmoney.provider.UserDataProvider
import a.earn.walkmoney.schedule.DailyUploadedTask
import a.earn.walkmoney.statistic.StatisticSdkHelper
import a.earn.walkmoney.steputils.StepUtil
import a.earn.walkmoney.ui.MainActivity
import a.earn.walkmoney.ui.debug.DebugActivity
import a.earn.walkmoney.ui.dialog.RewardVideoResultDialog
import a.earn.walkmoney.ui.dismissad.DismissAdProxy
import a.earn.walkmoney.ui.fullvideo.ShowFullVideoAdProxy
import a.earn.walkmoney.ui.game.idiom.IdiomGameActivity
import a.earn.walkmoney.ui.game.lotteryphone.LotteryPhoneActivity
import a.earn.walkmoney.ui.game.luckyPan.LuckyPanActivity
import a.earn.walkmoney.ui.game.scratchcard.ScratchCardActivity
import a.earn.walkmoney.utils.CheckTimeUtils
import a.earn.walkmoney.utils.NumberUtils
import a.earn.walkmoney.widget.SignDayView
import a.earn.walkmoney.widget.walkprogress.WalkProgressViewGroup
import a.earn.walkmoney.isRedPackage
import a.earn.walkmoney.toast
import android.animation.AnimatorInflater
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutCompat
import android.view.View
import android.view.ViewStub
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.techteam.common.handler.HandlerHolder
import com.techteam.statisticssdklib.action.StatisticAction
import java.util.concurrent.TimeUnit
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import org.freeman.coffee.utils.SpUtils
import org.freeman.coffee.utils.TaskUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class IndexFragment : BaseMVPFragment<IndexPresenter>(), LotteryResultCallBack, IndexView, View.OnClickListener {

    private var indexItemAdapter: IndexItemAdapter? = null
    /**
     * Set in onAttach from the host context; noAdCtrl uses it to request the mission lottery.
     */
    private var mainCallBack: MainCallBack? = null
    /**
     * Lottery id passed to mainCallBack.getLottery. It stays -1 until a watch_videos tile tap sets
     * it, and becomes 0 if no mission lottery is stored for today.
     */
    private var activityId = -1
    private lateinit var clickRewardProxy: ClickRewardProxy
    private lateinit var dismissAdProxy: DismissAdProxy

    private lateinit var showFullVideoAdProxy: ShowFullVideoAdProxy
    /**
     * Gates the watch_videos tile. removePageData clears it and the video countdown's completion
     * sets it again; a tile tap only starts the mission ad while it is true.
     */
    var isCanGetMission = true


    override fun createPresenter(): IndexPresenter = IndexPresenter()

    override fun setMainLayout(): Int = R.layout.fragment_index

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host does not implement MainCallBack, so this
        // fragment only works inside such an activity.
        mainCallBack = context as MainCallBack
        // These two proxies need the activity, so they are built at attach time; their create()
        // calls wait until onActivityCreated.
        dismissAdProxy = DismissAdProxy(activity as BaseActivity, this.javaClass.simpleName)
        clickRewardProxy = ClickRewardProxy(activity!!)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Unlike the other two proxies, this one is both built and created here, after the view
        // exists.
        showFullVideoAdProxy = ShowFullVideoAdProxy(activity!!)
        showFullVideoAdProxy.create()
        view!!.findViewById<AppCompatTextView>(R.id.tv_receive_reward).setOnClickListener(this)
        view!!.findViewById<AppCompatTextView>(R.id.tv_debug).setOnClickListener(this)
        view!!.findViewById<AppCompatImageView>(R.id.iv_luck_pan).setOnClickListener(this)

        reSetStep()

        view!!.findViewById<AppCompatTextView>(R.id.tv_debug).visibility = View.GONE
        // Tapping the progress ring re-reads today's step count.
        view!!.findViewById<WalkProgressViewGroup>(R.id.walk_progress_group).setOnClickListener { reSetStep() }
        // Events posted from here on reach the @Subscribe methods; onDestroyView unregisters, so
        // the two calls must stay paired.
        EventBus.getDefault().register(this)
        Glide.with(this).load(R.drawable.ic_home_wheel).into(view!!.findViewById<AppCompatImageView>(R.id.iv_luck_pan))

        dismissAdProxy.create()
        clickRewardProxy.create()
        setHandAnimate()

        // The banner is shown only when the stored system time falls on today and money has not
        // been taken yet. initNewUserRedPackage repeats the same test.
        val isSameDay = CheckTimeUtils.isTheSameDay(UserDataProvider.getSystemTime(), System.currentTimeMillis())
        val withdrawConfig = UserDataProvider.getWithdrawConfig()
        if (isSameDay && !withdrawConfig.isGetMoney) {
            // The stub is inflated here first, so initNewUserRedPackage can find
            // linear_withdraw_item just below.
            view!!.findViewById<ViewStub>(R.id.viewstub_withdraw).inflate()
        }

        // The subscriber methods are called directly with fresh events, so startup reuses the same
        // setup that later events trigger.
        initNewUserRedPackage(ChangeSystemTimeEvent())
        initSignIn(RefreshSignInEvent())
        //视图初始化状态
        initData()

        presenter.initQiPao(true)
        // After five rewards today the button becomes a game shortcut. This label matches the
        // branch that onClick takes.
        if (UserDataProvider.getTodayGetReward() >= 5) {
            view!!.findViewById<AppCompatTextView>(R.id.tv_receive_reward).text =
                    "更多金币"
        }

        initEntry()
        // todayMissionInit runs 300 ms after setup on the main thread and again in every onResume.
        // The timer subscription is kept in composite.
        Observable.timer(300, TimeUnit.MILLISECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe {
                    presenter.todayMissionInit()
                }?.let { composite.add(it) }
    }

    /**
     * Builds the tile list from the HOME_ENTRY JSON. Any exception ends the method and leaves the
     * adapter as it was, so refreshListMenu can retry while the list is empty.
     */
    private fun initEntry() {
        try {
            // An empty stored string builds nothing, and indexItemAdapter stays null.
            val string = SpUtils.getString("HOME_ENTRY")
            if (string.isNotEmpty()) {
                val type = object : TypeToken<List<EntryBean>>() {}.type
                // Gson returns null for a JSON null, which becomes an empty list here.
                val list = Gson().fromJson<List<EntryBean>>(string, type) ?: mutableListOf()

                // The first pass turns off the listed activities whatever the stored flag says.
                // ScrapinCard is turned off only while isShowScratchCard() is false.
                list.forEach {
                    when (it.activity) {
                        "watch_videos" -> {
                            it.switch = "0"
                        }
                        "Eating_activities" -> {
                            it.switch = "0"
                        }

                        "ScrapinCard" -> {
                            if (!UserDataProvider.isShowScratchCard())
                                it.switch = "0"
                        }
                        "toutiao_farm" -> {
                            it.switch = "0"
                        }
                        "toutiao_eliminate" -> {
                            it.switch = "0"
                        }
                        "toutiao_drawLottery" -> {
                            it.switch = "0"
                        }
                        "toutiao_idiom" -> {
                            it.switch = "0"
                        }
                    }
                }
                // Sorts by number read as an int; a value that does not parse counts as 0. For
                // example "3", "x", "1" give the order x, 1, 3. sortedBy is stable, so equal
                // numbers keep their JSON order. Only entries whose switch is "1" remain.
                val listNotMission = list.sortedBy {
                    try {
                        Integer.parseInt(it.number)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        0
                    }
                }.filter {
                    it.switch == "1"
                }


                // The second pass fills in icon, title and description by activity. Activities not
                // named here keep whatever the JSON gave them.
                listNotMission.forEach {
                    when (it.activity) {
                        "watch_videos" -> {
                            it.itemIcon = R.drawable.ic_home_mission_video
                            it.itemTitle = "看视频赚金币（0/9）"
                            it.itemDesc = "海量视频\t有趣又赚钱"
                        }
                        "Eating_activities" -> {
                            it.itemIcon = R.drawable.ic_money_meal
                            it.itemTitle = "免费伙食费"
                            it.itemDesc = "每天领补贴\t吃饭不花钱"
                        }
                        "toutiao_idiom" -> {
                            it.itemIcon = R.drawable.ic_money_wordwealth
                            it.itemTitle = "知识改变命运"
                            it.itemDesc = "学习赚钱两不误"
                        }
                        "ScrapinCard" -> {
                            it.itemIcon = R.drawable.ic_money_card
                            it.itemTitle = "领取1000元的刮刮卡"
                            it.itemDesc = "百分比中奖\t你还在等什么"
                        }
                        "idiom" -> {
                            it.itemIcon = R.drawable.ic_money_idiom
                            it.itemTitle = "答题拿大奖"
                            it.itemDesc = "答得多赚得多，丰厚大奖等你拿"
                        }
                        "draw_phone" -> {
                            it.itemIcon = R.drawable.ic_money_phone
                            it.itemTitle = "好运抽手机\t百万手机等你抽"
                            it.itemDesc = "免费包邮寄到家"
                        }
                        "toutiao_drawLottery" -> {
                            it.itemIcon = R.drawable.ic_money_rool
                            it.itemTitle = "生钱老虎机，分分爆爆款"
                            it.itemDesc = "中奖概率高，随时爆百万大奖"
                        }
                        "luck_draw" -> {
                            it.itemIcon = R.drawable.ic_luck_pan
                            it.itemTitle = "玩转大转盘\t百万大奖等你拿"
                            it.itemDesc = "领取更多奖励\t上不封顶"

                        }
                        "toutiao_farm" -> {
                            it.itemIcon = R.drawable.ic_money_farm
                            it.itemTitle = "浇水种菜可换钱"
                            it.itemDesc = "千万玩家热爱，你还可以偷偷菜"
                        }
                        "toutiao_eliminate" -> {
                            it.itemIcon = R.drawable.ic_money_link
                            it.itemTitle = "开心消消乐，点点就有钱"
                            it.itemDesc = "爆款游戏，边玩边生钱"
                        }
                    }
                }
                // A new adapter is created and bound on each successful run, replacing the old
                // list. Child taps go to listener.
                indexItemAdapter = IndexItemAdapter(listNotMission)
                indexItemAdapter?.bindToRecyclerView(view!!.findViewById(R.id.recyclerItem))
                indexItemAdapter?.setOnItemChildClickListener(listener)
            }
        } catch (e: Exception) {
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun initNewUserRedPackage(e: ChangeSystemTimeEvent) {
        val isSameDay = CheckTimeUtils.isTheSameDay(UserDataProvider.getSystemTime(), System.currentTimeMillis())
        val userWithdrawConfig = UserDataProvider.getWithdrawConfig()
        if (isSameDay && !userWithdrawConfig.isGetMoney) {
            // The null-safe chain skips the inflation when the stub lookup returns null, as it can
            // on a repeat call after the first inflation.
            view?.findViewById<ViewStub>(R.id.viewstub_withdraw)?.inflate()
            linear_withdraw_item = findViewById(R.id.linear_withdraw_item) as LinearLayoutCompat?
            linear_withdraw_item?.setOnClickListener {

                val userWithdrawConfig = UserDataProvider.getWithdrawConfig()
                // The statistic parameter is "0" while less than 48 hours have passed since the
                // banner was first shown, otherwise "1".
                StatisticSdkHelper.statisticActionRealTime(StatisticAction("withdrawals_click").param(
                        if (System.currentTimeMillis() - userWithdrawConfig.firstShowTime < 48 * 3600L * 1000) {
                            "0"
                        } else {
                            "1"
                        }
                ))
                if (activity is MainActivity) {
                    (activity as MainActivity).selectTab(4)
                }
            }
            // The first display time is recorded only once and then persisted, so the 48-hour
            // window runs from the first showing, not from each launch.
            if (userWithdrawConfig.firstShowTime == 0L) {
                userWithdrawConfig.firstShowTime = System.currentTimeMillis()
                UserDataProvider.putWithdrawConfig(userWithdrawConfig)
            }

            // Example: first shown at 10:00 on day 1 and now 09:00 on day 2 leaves 25 hours, so
            // countTime is 90000 seconds.
            if (System.currentTimeMillis() < userWithdrawConfig.firstShowTime + 48 * 3600L * 1000) {
                val countTime = (userWithdrawConfig.firstShowTime + 48 * 3600L * 1000 - System.currentTimeMillis()) / 1000

                // The previous countdown is disposed first, so only one timer can hide the banner.
                if (countDownWithdraw != null && countDownWithdraw?.isDisposed == false) {
                    countDownWithdraw?.dispose()
                }
                // Emits countTime ticks one second apart, starting at once. Only completion
                // matters: it hides the banner when the window ends.
                countDownWithdraw = Flowable.intervalRange(0, countTime, 0, 1, TimeUnit.SECONDS)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .doOnComplete(io.reactivex.functions.Action {
                            linear_withdraw_item?.visibility = View.GONE
                        })
                        .subscribe()
                composite.add(countDownWithdraw!!)
            } else {
                // The window has already passed, so the banner is hidden at once.
                linear_withdraw_item?.visibility = View.GONE
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun initSignIn(e: RefreshSignInEvent) {
        (activity as? MainActivity)?.let {
            it.signInProxy.let { signInProxy ->
                view!!.findViewById<SignDayView>(R.id.signDayView)
                        .setDayNum(signInProxy.signInDay().toString())
                view!!.findViewById<SignDayView>(R.id.signDayView)
                        .setSignName(if (signInProxy.isSignInToday()) "已签到" else "签到有礼")
                view!!.findViewById<SignDayView>(R.id.signDayView)
                        .setOnClickListener {
                            signInProxy.clickSignIn()
                        }

            }
        }
    }

    /**
     * 转盘引导手势的显示与动画
     */
    private fun setHandAnimate() {
        // The flag defaults to true, so the guide hand shows until the wheel is tapped for the
        // first time.
        val isShowHand = SpUtils.get("IS_SHOW_INDEX_HAND", true)
        view!!.findViewById<AppCompatImageView>(R.id.iv_home_hand).visibility =
                if (isShowHand) View.VISIBLE else View.GONE
        if (isShowHand) {
            val animMission =
                    AnimatorInflater.loadAnimator(context, R.animator.anim_home_hand)
            animMission.setTarget(view!!.findViewById<AppCompatImageView>(R.id.iv_home_hand))
            animMission.start()
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume refreshes coins, steps and today's mission, resumes the proxies and restarts
        // the progress animation, which onDestroyView stops.
        initData()
        reSetStep()
        presenter.todayMissionInit()
        dismissAdProxy.resume()
        clickRewardProxy.resume()
        showFullVideoAdProxy.resume()
        view!!.findViewById<WalkProgressViewGroup>(R.id.walk_progress_group).starPlay()
    }

    override fun onStop() {
        super.onStop()
        // Pauses the three proxies that were resumed in onResume.
        clickRewardProxy.stop()
        dismissAdProxy.stop()
        showFullVideoAdProxy.stop()
    }

    /**
     * Timer for the watch_videos tile. It is disposed in removePageData and onDestroyView and is
     * not kept in composite.
     */
    private var countDown: Disposable? = null
    private fun createCountDownVideo(cdTime: Long) {
        if (countDown != null && countDown?.isDisposed == false) {
            countDown?.dispose()
        }
        // cdTime is in milliseconds and is cut to whole seconds.
        val countTime = cdTime / 1000
        countDown = Flowable.intervalRange(0, countTime, 0, 1, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(Consumer<Long> { aLong ->
                    if (indexItemAdapter?.getItem(indexItemAdapter?.positionWatchVideos
                                    ?: 0
                            )?.activity == "watch_videos") {
                        // Remaining seconds split into minutes and seconds, each padded to two
                        // digits. With countTime 125 and aLong 0 this gives "02：05"; aLong 124
                        // gives "00：01". Minutes are not capped, so 3700 seconds shows "61：40".
                        val hSN = (countTime - aLong) / 60
                        val HSEndL = (countTime - aLong) % 60
                        val hSSStr = if (hSN < 10) "0$hSN" else hSN.toString()
                        val hSendStr =
                                if (HSEndL < 10) "0$HSEndL" else HSEndL.toString()
                        indexItemAdapter?.getTvReward(
                                indexItemAdapter?.positionWatchVideos
                                        ?: 0
                        )?.text = "$hSSStr：$hSendStr"
                    }
                })
                .doOnComplete(io.reactivex.functions.Action {
                    // When the countdown ends, the tile's button is restyled, the coin animation
                    // starts and isCanGetMission allows the mission again.
                    if (indexItemAdapter?.getItem(indexItemAdapter?.positionWatchVideos
                                    ?: 0
                            )?.activity == "watch_videos") {
                        indexItemAdapter?.getTvReward(
                                indexItemAdapter?.positionWatchVideos
                                        ?: 0
                        )?.background = ContextCompat.getDrawable(
                                context!!, R.drawable.shape_solid_org_r_4
                        )
                        indexItemAdapter?.getTvReward(
                                indexItemAdapter?.positionWatchVideos
                                        ?: 0
                        )?.text = ("去完成")
                        indexItemAdapter?.getTvReward(
                                indexItemAdapter?.positionWatchVideos
                                        ?: 0
                        )?.setTextColor(Color.WHITE)
                        indexItemAdapter?.startAnimatorMissionCoin()
                        isCanGetMission = true
                    }
                })
                .subscribe()
    }

    override fun showVideoMission(videoMissionBean: LotteryMissionBean, cdTime: Long) {
        // The watch_videos row is removed only when today's mission lottery exists and that row is
        // at positionWatchVideos.
        if (LotteryProvider.getTodayMissionLottery(context) != null) {
            if (indexItemAdapter?.getItem(indexItemAdapter?.positionWatchVideos
                            ?: 0
                    )?.activity == "watch_videos") {
                indexItemAdapter?.let {
                    // The row leaves the adapter's data list at once, but the list is redrawn only
                    // when the posted refresh runs 500 ms later.
                    it.data.removeAt(it.positionWatchVideos)
                    HandlerHolder.getHandler().postDelayed({ it.notifyDataSetChanged() }, 500)
                }
            }
        }
    }

    override fun removePageData() {
        // Stops the tile countdown, then resets the watch_videos row to its starting title, label,
        // color and "+0", and cancels the running coin animation.
        countDown?.let {
            if (it.isDisposed == false) {
                it.dispose()
            }
        }
        if (indexItemAdapter?.getItem(indexItemAdapter?.positionWatchVideos ?: 0)?.activity == "watch_videos") {

            indexItemAdapter?.setTitle(indexItemAdapter?.positionWatchVideos
                    ?: 0, "看视频赚金币（0/9）")

            indexItemAdapter?.getTvReward(indexItemAdapter?.positionWatchVideos
                    ?: 0)?.background = ContextCompat.getDrawable(context!!, R.drawable.shape_solid_org_r_4)
            indexItemAdapter?.getTvReward(indexItemAdapter?.positionWatchVideos
                    ?: 0)?.text = ("立即领取")
            indexItemAdapter?.getTvReward(indexItemAdapter?.positionWatchVideos
                    ?: 0)?.setTextColor(Color.WHITE)
            // Tile taps stay blocked until a countdown completes and sets this back to true.
            isCanGetMission = false
            indexItemAdapter?.getTvNumBer(indexItemAdapter?.positionWatchVideos?: 0)?.text = "+0"
            indexItemAdapter?.let {
                if (it.missionAnimator?.isRunning == true) {
                    it.missionAnimator?.cancel()
                }
            }
        }
    }


    fun getMissionVideoAd() {
        // Logs two statistics, then requests the mission lottery through noAdCtrl.
        StatisticSdkHelper.statisticActionRealTime(StatisticAction("Earn_click").param("3"))
        StatisticSdkHelper.statisticActionRealTime(StatisticAction("tasks_receive").param("0"))
        noAdCtrl(AppAds.MISSION_VIDEO_AD)
    }

    override fun onClick(v: View?) {
        // Compares the clicked view by equality with each view looked up again from the layout.
        when (v) {
            view!!.findViewById<AppCompatImageView>(R.id.iv_luck_pan) -> {
                // The first wheel tap persists the flag, and setHandAnimate then hides the guide
                // hand.
                SpUtils.put("IS_SHOW_INDEX_HAND", false)
                setHandAnimate()
                LuckyPanActivity.start(context)
                StatisticSdkHelper.statisticActionRealTime(StatisticAction("homepage_click").param("3"))
            }
            view!!.findViewById<AppCompatTextView>(R.id.tv_debug) -> {
                openActivity(DebugActivity::class.java)
            }
            view!!.findViewById<AppCompatTextView>(R.id.tv_receive_reward) -> {
                // From five rewards on, the button cycles through four games, and the next slot is
                // kept under INDEX_GO_GAME_INDEX.
                if (UserDataProvider.getTodayGetReward() >= 5) {
                    var clickIndex = SpUtils.get("INDEX_GO_GAME_INDEX", 0)
                    when(clickIndex){
                        0 -> LuckyPanActivity.start(context)
                        1 -> LotteryPhoneActivity.start(context)
                        2 -> IdiomGameActivity.start(context)
                        3 -> {
                            if (UserDataProvider.isShowScratchCard()) {
                                context?.let {
                                    ScratchCardActivity.start(it)
                                }
                            } else {
                                context?.let {
                                    LuckyPanActivity.start(it)
                                }
                                // When the scratch card is hidden, slot 3 opens the wheel and
                                // resets the index, so the next slot is 1 after the increment
                                // below.
                                clickIndex = 0
                            }
                        }
                    }
                    // Normal wrap: slot 3 becomes 4, which goes back to 0.
                    clickIndex++
                    val nextIndex = if (clickIndex >= 4) {
                        0
                    } else {
                        clickIndex
                    }
                    SpUtils.put("INDEX_GO_GAME_INDEX", nextIndex)
                } else {
                    // Without a stored step lottery it shows data_error and stops before any ad is
                    // requested.
                    val stepLottery = LotteryProvider.getStepLottery(context)
                            ?: return toast(getString(R.string.data_error))
                    StatisticSdkHelper.statisticActionRealTime(StatisticAction("homepage_click").param("0"))
                    // Each request alternates between the two step ad keys; which key comes first
                    // depends on the random value isRewardVideo1 starts with.
                    val adKey = if (isRewardVideo1) {
                        AppAds.STEP_REWARD_VIDEO_1
                    } else {
                        AppAds.STEP_REWARD_VIDEO_2
                    }
                    isRewardVideo1 = !isRewardVideo1
                    clickRewardProxy.getAdAndShow(adKey, stepLottery.id, ClickRewardProxy.TYPE_QUESTION,
                            object : ClickReward {
                                override fun clickNext(codeId: String) {
                                    // The daily count goes up only in clickNext. The label changes
                                    // when the count reaches exactly 5, which matches the >= 5
                                    // test above.
                                    UserDataProvider.putTodayGetReward(
                                            UserDataProvider.getTodayGetReward() + 1)

                                    if (UserDataProvider.getTodayGetReward() == 5) {
                                        view!!.findViewById<AppCompatTextView>(
                                                R.id.tv_receive_reward).text =
                                                "更多金币"
                                    }
                                }
                            })
                }
            }
        }
    }

    override fun getLotteryQiPao(lotteryId: Int, args: Bundle?) {
        // An id not found in the database, or null args, ends the method with no ad shown.
        val bean = DbController.getInstance(context!!).searchById(lotteryId)
                ?: return
        args?.run {
            val position = getInt("position")
            var moduleId = ""
            // A red-package lottery gets TYPE_RED_PACKAGE and module "2". One whose first award
            // has content gets TYPE_NUMBER and module "0". Anything else gets TYPE_QUESTION and
            // module "1".
            val codeId =
                    if (isRedPackage(bean)) {
                        moduleId = "2"
                        ClickRewardProxy.TYPE_RED_PACKAGE
                    } else if (bean.awards.isNotEmpty() && !bean.awards[0].content.isNullOrEmpty()) {
                        moduleId = "0"
                        ClickRewardProxy.TYPE_NUMBER
                    } else {
                        moduleId = "1"
                        ClickRewardProxy.TYPE_QUESTION
                    }
            val adKey = if (isRewardVideo1) {
                AppAds.STEP_REWARD_VIDEO_1
            } else {
                AppAds.STEP_REWARD_VIDEO_2
            }
            isRewardVideo1 = !isRewardVideo1

            clickRewardProxy.getAdAndShow(adKey, lotteryId, codeId, object : ClickReward {
                override fun clickNext(codeId: String) {
                    StatisticSdkHelper.statisticActionRealTime(StatisticAction("reward_bubble").param(codeId).module(moduleId))
                    // Passes the bubble position from args back to the presenter together with the
                    // lottery id.
                    presenter.refreshCoin(position, lotteryId)
                }

            })
        }
    }

    override fun getWalkProgressGroup(): WalkProgressViewGroup =
            view!!.findViewById(R.id.walk_progress_group)

    private fun reSetStep() {
        // Returns early when the view is not there yet or is gone, because of the view!! call
        // below.
        if (view == null) {
            return
        }
        val todayStep = StepUtil.getTodayStep(context)
        view!!.findViewById<AppCompatTextView>(R.id.tv_step_count).text =
                todayStep.toString()
    }

    @SuppressLint("SetTextI18n")
    fun initData() {
        if (view == null)
            return
        val user = UserDataProvider.getUserData()
        view!!.findViewById<AppCompatTextView>(R.id.tv_coin_count).text =
                "我的金币：${user.point}" + " ≈ "
        view!!.findViewById<AppCompatTextView>(R.id.tv_money).text =
                NumberUtils.pointToMoney(user.point)
    }

    override fun lotteryResultCallBack(result: LotteryResultBean, bundle: Bundle?) {
        // A null bundle matches no branch. A bundle without the TYPE key defaults to the
        // mission-video branch, which noAdCtrl sets up.
        when (bundle?.getString(TYPE, TYPE_MISSION_VIDEO)) {
            TYPE_MISSION_VIDEO -> {
                val dialog = RewardVideoResultDialog()
                // Reads the first award's content, so the result must carry at least one award.
                dialog.setReward((result.awards[0] as LotteryResultBean.Award).content)
                dialog.showCustomDialog(activity as? AppCompatActivity)
                presenter.watchMissionVideoAdSuc()
                StatisticSdkHelper.statisticActionRealTime(StatisticAction("task_finish").param("1").value((result.awards[0] as LotteryResultBean.Award).content))
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshListMenu(event: IndexRefreshBean) {
        // Rebuilds the tiles only while nothing is showing.
        if (indexItemAdapter?.data.isNullOrEmpty()) {
            initEntry()
        }
    }

    fun refreshItem(){
        // When no tiles are shown and the stored JSON holds an empty list, DailyUploadedTask is
        // posted through TaskUtils. An empty stored string posts nothing.
        if (indexItemAdapter?.data.isNullOrEmpty()) {
            val string = SpUtils.getString("HOME_ENTRY")
            if (string.isNotEmpty()) {
                val type = object : TypeToken<List<EntryBean>>() {}.type
                val list = Gson().fromJson<List<EntryBean>>(string, type) ?: mutableListOf()
                if (list.isNullOrEmpty()) {
                    TaskUtils.post(DailyUploadedTask())
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshWithdrawEvent(event: RefreshWithdrawEvent) {
        // Hides the withdraw banner if it was ever inflated.
        linear_withdraw_item?.visibility = View.GONE
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshQiPao(event: RefreshQiPaoData) {
        presenter.initQiPao(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshStep(event: RefreshStepData) {
        reSetStep()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun timeChange(event: TimeChangeEvent) {
        // Synchronized time changes are ignored. Any other change resets the video tile and
        // reloads steps, bubbles and today's mission.
        if (event.isSynchronize)
            return
        removePageData()
        reSetStep()
        presenter.initQiPao()
        presenter.todayMissionInit()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshCoin(event: LotteryListResultEvent) {
        // Refreshes only on TYPE_SUC results.
        if (event.type == LotteryListResultEvent.TYPE_SUC) {
            initData()
            presenter.todayMissionInit()
        }
    }

    private val listener = object : BaseQuickAdapter.OnItemChildClickListener {
        // Handles taps only on cl_item of EntryBean rows.
        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
            val data = adapter.getItem(position)

            if (data !is EntryBean) return
            if (view?.id == R.id.cl_item) {
                when (data.activity) {
                    "idiom" -> {
                        StatisticSdkHelper.statisticActionRealTime(StatisticAction("homepage_click").param("4"))
                        StatisticSdkHelper.statisticActionRealTime(StatisticAction("tasks_receive").param("3"))
                        // The game opens from the second callback, or from the first callback when
                        // it receives false.
                        showFullVideoAdProxy.showFullVideoAd(activity!!,2,{
                            if(!it){
                                IdiomGameActivity.start(this@IndexFragment.context)
                            }
                        }){
                            IdiomGameActivity.start(this@IndexFragment.context)
                        }
                    }
                    "luck_draw" -> {
                        StatisticSdkHelper.statisticActionRealTime(StatisticAction("homepage_click").param("3"))
                        StatisticSdkHelper.statisticActionRealTime(StatisticAction("tasks_receive").param("2"))
                        showFullVideoAdProxy.showFullVideoAd(activity!!,2,{
                            if(!it){
                                LuckyPanActivity.start(this@IndexFragment.context)
                            }
                        }){
                            LuckyPanActivity.start(this@IndexFragment.context)
                        }
                    }
                    "Eating_activities" -> {
                    }
                    "draw_phone" -> {
                        showFullVideoAdProxy.showFullVideoAd(activity!!,2,{
                            if(!it){
                                LotteryPhoneActivity.start(this@IndexFragment.context)
                            }
                        }){
                            LotteryPhoneActivity.start(this@IndexFragment.context)
                        }
                        StatisticSdkHelper.statisticActionRealTime(StatisticAction("homepage_click").param("5"))
                    }
                    "ScrapinCard" -> {
                        StatisticSdkHelper.statisticActionRealTime(StatisticAction("homepage_click").param("2"))
                        StatisticSdkHelper.statisticActionRealTime(StatisticAction("tasks_receive").param("1"))
                        showFullVideoAdProxy.showFullVideoAd(activity!!,2,{
                            if(!it){
                                ScratchCardActivity.start(this@IndexFragment.context)
                            }
                        }){
                            ScratchCardActivity.start(this@IndexFragment.context)
                        }
                    }
                    "watch_videos" -> {
                        // The mission video starts only while allowed, and the mission lottery id
                        // is captured first for noAdCtrl.
                        if (isCanGetMission) {
                            activityId = LotteryProvider.getTodayMissionLottery(context)?.id
                                    ?: 0
                            getMissionVideoAd()
                        }
                    }
                }
            }
        }
    }


    override fun onDestroyView() {
        // Stops the progress animation, destroys the proxies, disposes both countdowns and
        // unregisters from EventBus.
        super.onDestroyView()

        view!!.findViewById<WalkProgressViewGroup>(R.id.walk_progress_group).stopPlay()

        clickRewardProxy.destroy()
        dismissAdProxy.destroy()
        if (countDown?.isDisposed == false) {
            countDown?.dispose()
        }
        if(countDownWithdraw?.isDisposed == false){
            countDownWithdraw?.dispose()
        }
        showFullVideoAdProxy.destroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Hide timer for the withdraw banner; it is replaced on each initNewUserRedPackage run.
     */
    private var countDownWithdraw: Disposable? = null
    /**
     * Stays null until the withdraw stub has been inflated and found, so every use is null-safe.
     */
    private var linear_withdraw_item: LinearLayoutCompat? = null

    private fun noAdCtrl(adKey: Int) {
        // Only MISSION_VIDEO_AD is handled. The TYPE entry routes the result to the mission branch
        // of lotteryResultCallBack.
        if (adKey == AppAds.MISSION_VIDEO_AD) {
            val args = Bundle().apply {
                putString(TYPE, TYPE_MISSION_VIDEO)
            }
            mainCallBack?.getLottery(activityId,args,2)
        }
    }

    /**
     * Starts randomly true or false and flips on each step reward request.
     */
    var isRewardVideo1 = Math.random() > 0.5

    companion object {
        const val INDEX = 0x02
        /**
         * Bundle key and value that tell lotteryResultCallBack which kind of result arrived.
         */
        const val TYPE_MISSION_VIDEO = "TYPE_MISSION_VIDEO"
        const val POSITION = "position"
        const val TYPE = "type"

    }
}

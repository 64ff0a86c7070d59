/*
 * Runs a phone-shard lottery screen: it shows the activity dates, two shard counters capped below
 * 50 and the remaining plays, and turns each draw result into shard updates, dialogs and
 * statistics. Draw results arrive through the result callback that refreshUiShow installs on the
 * lottery view each time a RefreshLotteryPhoneUIEvent is posted. Follow-up rewards (doubling
 * shards, five extra plays, the 888 draw) all run through noAdCtrl, keyed by the id a dialog's
 * "next" click chooses. State such as play counts, shard counts and the one-time tip flag lives in
 * SPLotteryPhoneDataUtils, and play counts are written through lotteryPhoneProxy, which must be
 * created in onActivityCreated before any other use. The back button goes through a full-screen ad
 * proxy that decides whether to finish, show a one-time tip or do nothing.
 */
package a.earn.walkmoney.ui.game

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import a.earn.network.utils.LogUtil
import a.earn.walkmoney.R
import a.earn.walkmoney.WalkMoneyApplication
import a.earn.walkmoney.adapter.LotteryPhoneMarqueeAdapter
import a.earn.walkmoney.ads.AppAds
import a.earn.walkmoney.base.BaseMVPFragment
import a.earn.walkmoney.bean.LotteryPhoneBean
import a.earn.walkmoney.bean.LotteryResultBean
import a.earn.walkmoney.callback.ClickNext
import a.earn.walkmoney.event.RefreshLotteryPhoneUIEvent
import a.earn.walkmoney.event.TimeChangeEvent
import a.earn.walkmoney.mvp.presenter.game.LotteryPhonePresenter
import a.earn.walkmoney.mvp.view.LotteryPhoneView
import a.earn.walkmoney.provider.UserDataProvider
import a.earn.walkmoney.statistic.StatisticSdkHelper
import a.earn.walkmoney.ui.dialog.IdiomRewardDialog
import a.earn.walkmoney.ui.dialog.RewardVideoResultDialog
import a.earn.walkmoney.ui.dialog.RuleDialog
import a.earn.walkmoney.ui.fullvideo.ShowFullVideoAdProxy
import a.earn.walkmoney.ui.game.lotteryphone.LotteryPhoneStatisticHelper.INSTANCE as LotteryPhoneStatisticHelper
import a.earn.walkmoney.ui.game.lotteryphone.SPLotteryPhoneDataUtils.INSTANCE as SPLotteryPhoneDataUtils
import a.earn.walkmoney.ui.game.lotteryphone.dialog.AddLotteryTimeDialog
import a.earn.walkmoney.ui.game.lotteryphone.dialog.LotteryShardDialog
import a.earn.walkmoney.ui.game.lotteryphone.dialog.LuckShardDialog
import a.earn.walkmoney.ui.game.lotteryphone.dialog.NewActivityDialog
import a.earn.walkmoney.ui.game.lotteryphone.dialog.OldShardDialog
import a.earn.walkmoney.ui.game.lotteryphone.proxy.LotteryCtrlCallBack
import a.earn.walkmoney.ui.game.lotteryphone.proxy.LotteryPhoneProxy
import a.earn.walkmoney.utils.CheckTimeUtils
import a.earn.walkmoney.utils.UrlApi
import a.earn.walkmoney.widget.AutoScrollRecyclerView
import a.earn.walkmoney.widget.TipCircleView
import a.earn.walkmoney.widget.lotteryphone.LotteryPhoneResultCallBack

import android.animation.Animator
import android.animation.AnimatorInflater
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.widget.NestedScrollView
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutCompat
import android.view.View
import android.widget.ProgressBar

import java.text.MessageFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

import com.techteam.statisticssdklib.event.StatisticEventBuilder
import org.freeman.coffee.utils.SpUtils
import org.freeman.coffee.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LotteryPhoneFragment : BaseMVPFragment<LotteryPhonePresenter>(), LotteryPhoneView,
    LotteryCtrlCallBack {

    /**
     * Lazy, so activity!! is only evaluated on first use (showFullVideoAdProxy.create() in
     * onActivityCreated), when the fragment is attached; touching it while detached throws.
     */
    private val showFullVideoAdProxy: ShowFullVideoAdProxy by lazy { ShowFullVideoAdProxy(activity!!) }
    /**
     * Prize of the last shard dialog whose "next" was clicked; noAdCtrl's doubling branch reads
     * this field, and while it is null that branch yields -1.
     */
    private var lotteryPhoneBean: LotteryPhoneBean? = null
    /**
     * Holds the id most recently passed to noAdCtrl; -1 until the first such call.
     */
    private var videoAdId = -1
    /**
     * Built on the first showBatteryAnimator call and reused afterwards.
     */
    var lotteryPhoneAnimator: Animator? = null

    companion object {
        //isHasBack 是否需要返回按钮
        fun newInstance(isHasBack: Boolean): LotteryPhoneFragment {
            val args = Bundle()
            args.putBoolean("isHasBack", isHasBack)
            val fragment = LotteryPhoneFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Sent as the parameter "3" of the daily page_show statistic.
         */
        const val INDEX = 3
    }

    /**
     * Month and day only, no year; used for both ends of the activity range shown in
     * refreshUiShow.
     */
    private val simpleDateFormat = SimpleDateFormat("MM月dd日")

    /**
     * Time of the last back press that got past the tip check; starting at 0 means the first press
     * never hits the 10-minute finish path.
     */
    var lastClickTime = 0L

    /**
     * Set once in onActivityCreated; refreshUI, the lifecycle callbacks and every draw handler
     * assume that has already run.
     */
    private lateinit var lotteryPhoneProxy: LotteryPhoneProxy

    override fun setMainLayout(): Int {
        return R.layout.fragment_lottery_phone
    }

    override fun createPresenter() = LotteryPhonePresenter()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Registered here, once though a new view runs this again, and unregistered in onDestroy, so
        // both subscribers stay active while the fragment is stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // The back button does not finish directly; isFinishActivity decides after the ad proxy
        // calls back.
        view!!.findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener {
            isFinishActivity()
        }
        arguments?.let {
            if (!arguments!!.getBoolean("isHasBack", false)) {
                view!!.findViewById<AppCompatImageView>(R.id.iv_back).visibility = View.GONE
            }
        }

        // The stored value is the timestamp of the first entry on the last counted day; a missing
        // value reads as 0.
        val TODAY_FIRST_ENTER_LOTTERY_PHONE = "TODAY_FIRST_ENTER_LOTTERY_PHONE"
        val todayFirstLotteryTime: Long =
            SpUtils.get(TODAY_FIRST_ENTER_LOTTERY_PHONE, 0L)
        val currentTime = System.currentTimeMillis()
        // Only when the stored time and now fall on different days is the timestamp replaced and
        // the page statistics sent, so these fire once per day as judged by isTheSameDay.
        if (!CheckTimeUtils.isTheSameDay(
                todayFirstLotteryTime,
                currentTime
            )
        ) {
            SpUtils.put(TODAY_FIRST_ENTER_LOTTERY_PHONE, currentTime)
            StatisticSdkHelper.statisticActionRealTime(StatisticEventBuilder("page_show").addParam(
                INDEX.toString()))
            LotteryPhoneStatisticHelper.phonePageShow()
        }

        // Initial sync state; timeChange later updates the same view whenever a TimeChangeEvent
        // arrives.
        view!!.findViewById<a.earn.walkmoney.widget.lotteryphone.LotteryPhoneView>(R.id.lottery_phone_view).setSynchronize(CheckTimeUtils.checkLocalTime())
        // The proxy is built with this fragment and created here; refreshUI calls create() again
        // later.
        lotteryPhoneProxy = LotteryPhoneProxy(this)
        lotteryPhoneProxy.create()

        view!!.findViewById<LinearLayoutCompat>(R.id.linear_get_time).setOnClickListener {
            showAddLotteryTimeDialog()
        }

        view!!.findViewById<AppCompatTextView>(R.id.tv_rule).setOnClickListener {
            LotteryPhoneStatisticHelper.phoneClick("1")
            val ruleDialog = RuleDialog()
            ruleDialog.setUrl(UrlApi.URL_LOTTERY_PHONE_RULE)
            ruleDialog.showCustomDialog(activity as? AppCompatActivity)
        }
        val lotteryPhoneWinInfo = UserDataProvider.lotteryPhoneWinInfo
        // With an empty winner list no adapter, period or dy is set, yet onStart and onStop still
        // start and stop the view.
        if (lotteryPhoneWinInfo.isNotEmpty()) {
            val lotteryPhoneMarqueeAdapter = LotteryPhoneMarqueeAdapter(lotteryPhoneWinInfo)
            view!!.findViewById<AutoScrollRecyclerView>(R.id.marquee_view).setAdapter(lotteryPhoneMarqueeAdapter)
            view!!.findViewById<AutoScrollRecyclerView>(R.id.marquee_view).period = 3000L
            // Deferred with post because the view's height reads 0 until it has been laid out.
            view!!.findViewById<AutoScrollRecyclerView>(R.id.marquee_view).post {
                view!!.findViewById<AutoScrollRecyclerView>(R.id.marquee_view).dy =
                    view!!.findViewById<AutoScrollRecyclerView>(R.id.marquee_view).height
            }
        }

        // First access to the lazy proxy, so it is constructed here with the attached activity.
        showFullVideoAdProxy.create()
    }

    /**
     * Re-runs the proxy's setup; the rootView check skips it when the base class holds no view.
     */
    fun refreshUI() {
        if (rootView != null) {
            lotteryPhoneProxy.create()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun timeChange(timeChangeEvent: TimeChangeEvent) {
        view?.findViewById<a.earn.walkmoney.widget.lotteryphone.LotteryPhoneView>(R.id.lottery_phone_view)?.setSynchronize(timeChangeEvent.isSynchronize)
    }

    /**
     * Shows the dialog after a one-second delay; the subscription is kept in the base class's
     * composite.
     */
    override fun startNewActivity() {
        composite.add(Observable.timer(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
            val newActivityDialog = NewActivityDialog()
            newActivityDialog.showCustomDialog(activity as? AppCompatActivity)
        })
    }

    /**
     * After an 800 ms delay shows OldShardDialog, whose "next" opens NewActivityDialog using that
     * dialog's own activity.
     */
    override fun showOldShardDialog() {
        composite.add(Observable.timer(800, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
            val oldShardDialog = OldShardDialog()
            oldShardDialog.setClickNext(object : ClickNext{
                override fun clickNext() {
                    val newActivityDialog = NewActivityDialog()
                    newActivityDialog.showCustomDialog(oldShardDialog.activity as? AppCompatActivity)
                }
            })
            oldShardDialog.showCustomDialog(activity as? AppCompatActivity)
        })
    }

    /**
     * Runs on the main thread and fully redraws the screen: clicks re-enabled, dates, both shard
     * counters, play count, and a fresh result callback bound to this event's data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshUiShow(event: RefreshLotteryPhoneUIEvent) {
        LogUtil.d("OKOKOK", "event RefreshLotteryPhoneUIEvent")
        if (rootView == null) {
            return
        }
        LogUtil.d("OKOKOK", "event RefreshLotteryPhoneUIEvent=-----------------")

        view!!.findViewById<a.earn.walkmoney.widget.lotteryphone.LotteryPhoneView>(R.id.lottery_phone_view).setCanClick(true)
        //初始化时间UI
        val string = getString(R.string.activity_time_)
        val instance = SPLotteryPhoneDataUtils.firstDateTimestamp
        val firstTimeStr: String = simpleDateFormat.format(Date(instance))
        //以开始时间的毫秒数为基准，加7天
        val lastTimeStr = simpleDateFormat.format(Date(instance + 7 * 24 * 60 * 60 * 1000))
        view!!.findViewById<AppCompatTextView>(R.id.tv_time).text =
            MessageFormat.format(string, firstTimeStr, lastTimeStr)

        //碎片数量
        val iPhoneCount: Int = SPLotteryPhoneDataUtils.iphoneShardCount
        val huaWeiCount: Int = SPLotteryPhoneDataUtils.huaWeiShardCount
        // Both counters are shown against a fixed 50, matching the bar maximum below; a count of
        // 25 draws a half-full bar.
        view!!.findViewById<AppCompatTextView>(R.id.tv13).text =
            MessageFormat.format(getString(R.string.collect_shard_count_), iPhoneCount, 50)
        view!!.findViewById<AppCompatTextView>(R.id.tv23).text =
            MessageFormat.format(getString(R.string.collect_shard_count_), huaWeiCount, 50)
        view!!.findViewById<ProgressBar>(R.id.progressbar_1).max = 50
        view!!.findViewById<ProgressBar>(R.id.progressbar_1).progress = iPhoneCount
        view!!.findViewById<ProgressBar>(R.id.progressbar_2).max = 50
        view!!.findViewById<ProgressBar>(R.id.progressbar_2).progress = huaWeiCount
        //可抽次数
        val canLotteryTime: Int = SPLotteryPhoneDataUtils.canLotteryTime
        view!!.findViewById<a.earn.walkmoney.widget.lotteryphone.LotteryPhoneView>(R.id.lottery_phone_view).setLotteryTime(canLotteryTime)

        // callTimeOver sends the user to the extra-plays dialog; callResult applies one draw.
        view!!.findViewById<a.earn.walkmoney.widget.lotteryphone.LotteryPhoneView>(R.id.lottery_phone_view).setProbabilityData(event.data, object : LotteryPhoneResultCallBack {
            override fun callTimeOver() {
                showAddLotteryTimeDialog()
            }

            override fun callResult(lotteryPhoneBean: LotteryPhoneBean) {
                // While the fragment is hidden the whole result is dropped: no play is deducted,
                // nothing is stored and the view is not refreshed.
                if (isHidden) {
                    return
                }
                // Every gift except "6" costs one play here, including "7", "8" and unknown codes;
                // e.g. 5 remaining becomes 4.
                if (lotteryPhoneBean.gift != "6") {
                    var canLotteryTimeCurr: Int = SPLotteryPhoneDataUtils.canLotteryTime
                    canLotteryTimeCurr -= 1
                    lotteryPhoneProxy.setTodayCanPlayTime(canLotteryTimeCurr)
                }
                when (lotteryPhoneBean.gift) {
                    "1" -> {
                        // Gifts "1"/"2" add 1 or 3 to the count checked by setHWShard, "3"/"4" to
                        // the one checked by setIPhoneShard; when the sum reaches 50 (48 + 3 = 51)
                        // the toast shows and no dialog or statistic follows, though the play was
                        // already deducted above.
                        var iPhoneCountCurr: Int = SPLotteryPhoneDataUtils.huaWeiShardCount
                        iPhoneCountCurr += 1
                        if(setHWShard(iPhoneCountCurr)){
                            SPLotteryPhoneDataUtils.setHuaWeiCount(iPhoneCountCurr)
                            showLotteryShardDialog(lotteryPhoneBean, AppAds.DIALOG_NAITVE_HUA_WEI_SHARD_X1)
                            LotteryPhoneStatisticHelper.phoneDraw("0")
                        }
                    }
                    "2" -> {
                        var iPhoneCountCurr: Int = SPLotteryPhoneDataUtils.huaWeiShardCount
                        iPhoneCountCurr += 3
                        if(setHWShard(iPhoneCountCurr)){
                            SPLotteryPhoneDataUtils.setHuaWeiCount(iPhoneCountCurr)
                            showLotteryShardDialog(lotteryPhoneBean, AppAds.DIALOG_NAITVE_HUA_WEI_SHARD_X3)
                            LotteryPhoneStatisticHelper.phoneDraw("1")
                        }
                    }
                    "3" -> {
                        var iPhoneCountCurr: Int = SPLotteryPhoneDataUtils.iphoneShardCount
                        iPhoneCountCurr += 1
                        if(setIPhoneShard(iPhoneCountCurr)){
                            SPLotteryPhoneDataUtils.setIPhoneCount(iPhoneCountCurr)
                            showLotteryShardDialog(lotteryPhoneBean, AppAds.DIALOG_NAITVE_IPHONE_SHARD_X1)
                            LotteryPhoneStatisticHelper.phoneDraw("2")
                        }
                    }
                    "4" -> {
                        var iPhoneCountCurr: Int = SPLotteryPhoneDataUtils.iphoneShardCount
                        iPhoneCountCurr += 3
                        if(setIPhoneShard(iPhoneCountCurr)){
                            SPLotteryPhoneDataUtils.setIPhoneCount(iPhoneCountCurr)
                            showLotteryShardDialog(lotteryPhoneBean, AppAds.DIALOG_NAITVE_IPHONE_SHARD_X3)
                            LotteryPhoneStatisticHelper.phoneDraw("3")
                        }
                    }
                    "5" -> {
                        // Gift "5" changes no counts; it only opens LuckShardDialog.
                        val luckShardDialog = LuckShardDialog()
                        luckShardDialog.showCustomDialog(activity as? AppCompatActivity)
                        LotteryPhoneStatisticHelper.phoneDraw("5")
                    }
                    "6" -> {
                        // Gift "6" takes no play here; the presenter is asked for a result with
                        // the flag false.
                        LotteryPhoneStatisticHelper.phoneDraw("4")
                        presenter.getLottery(false)
                    }
                    "7", "8" -> {
                        // Only a toast is shown; the play deduction above still applies.
                        ToastUtils.show(WalkMoneyApplication.application, getString(R.string.data_error))
                    }
                }
                // Redraws the lottery after every result handled while visible.
                lotteryPhoneProxy.initLotteryPhone()
            }
        })
    }

    override fun showBatteryAnimator(isShow: Boolean) {
        if (lotteryPhoneAnimator == null) {
            // Loaded once and aimed at the get-more-plays button; later calls only start or end
            // it.
            lotteryPhoneAnimator = AnimatorInflater.loadAnimator(context, R.animator.extra_icon_shake)
            lotteryPhoneAnimator?.setTarget(view!!.findViewById<LinearLayoutCompat>(R.id.linear_get_time))
        }
        if (isShow) {
            lotteryPhoneAnimator?.start()
        } else {
            lotteryPhoneAnimator?.end()
            // end() leaves the target at the animator's final values, so rotation is set back to 0
            // explicitly.
            view!!.findViewById<LinearLayoutCompat>(R.id.linear_get_time).rotation = 0F
        }
    }

    /**
     * Accepts a new total only below 50, storing it and returning true, so the highest value
     * stored through here is 49; at 50 or more it toasts and stores nothing.
     */
    private fun setHWShard(iPhoneCount:Int):Boolean{
        if (iPhoneCount >= 50) {
            ToastUtils.show(WalkMoneyApplication.application, getString(R.string.data_error))
            return false
        } else {
            SPLotteryPhoneDataUtils.setHuaWeiCount(iPhoneCount)
            return true
        }
    }

    /**
     * Same 50 limit and behaviour as setHWShard, applied to the other shard count.
     */
    private fun setIPhoneShard(iPhoneCount:Int):Boolean{
        if (iPhoneCount >= 50) {
            ToastUtils.show(WalkMoneyApplication.application, getString(R.string.data_error))
            return false
        } else {
            SPLotteryPhoneDataUtils.setIPhoneCount(iPhoneCount)
            return true
        }
    }

    /**
     * 增加抽奖次数弹窗
     */
    internal fun showAddLotteryTimeDialog() {
        // Refused with a toast while the local clock is reported out of sync; no statistic is sent
        // in that case.
        if (!CheckTimeUtils.checkLocalTime()) {
            ToastUtils.show(WalkMoneyApplication.application, getString(R.string.time_un_sync))
            return
        }
        LotteryPhoneStatisticHelper.phoneClick("0")
        val addLotteryTimeDialog = AddLotteryTimeDialog()
        // The five extra plays are granted right away by noAdCtrl inside this click handler.
        addLotteryTimeDialog.setClickNext(object : ClickNext {
            override fun clickNext() {
                videoAdId = AppAds.ADD_PLAY_TIME_VIDEO
                noAdCtrl(videoAdId)
                LotteryPhoneStatisticHelper.receiveDraw()
            }
        })
        addLotteryTimeDialog.showCustomDialog(activity as? AppCompatActivity)
    }

    private fun showLotteryShardDialog(lotteryPhoneBean: LotteryPhoneBean, adId: Int) {
        val lotteryShardDialog = LotteryShardDialog()
        lotteryShardDialog.setLotteryPhoneBean(lotteryPhoneBean)
        // TYPE_NORMAL marks the first award; noAdCtrl later shows the same dialog as TYPE_DOUBLE.
        lotteryShardDialog.setType("TYPE_NORMAL")
        lotteryShardDialog.setAdId(adId)
        lotteryShardDialog.setClickNext(object : ClickNext {
            override fun clickNext() {
                // Must be stored before noAdCtrl runs, because the doubling branch reads this
                // field rather than the dialog.
                this@LotteryPhoneFragment.lotteryPhoneBean = lotteryShardDialog.getLotteryPhoneBean()
                // Gifts "1" to "4" each map to their own doubling id; any other gift gives -1.
                videoAdId = when (lotteryShardDialog.getLotteryPhoneBean()?.gift) {
                    "1" -> {
                        AppAds.VIDEO_HUA_WEI_SHARD_X1_DOUBLE
                    }
                    "2" -> {
                        AppAds.VIDEO_HUA_WEI_SHARD_X3_DOUBLE
                    }
                    "3" -> {
                        AppAds.VIDEO_IPHONE_SHARD_X1_DOUBLE
                    }
                    "4" -> {
                        AppAds.VIDEO_IPHONE_SHARD_X3_DOUBLE
                    }
                    else -> {
                        -1
                    }
                }

                noAdCtrl(videoAdId)
            }

        })
        lotteryShardDialog.showCustomDialog(activity as? AppCompatActivity)
    }

    fun isFinishActivity() {
        // The proxy is called with 1 and a callback; with isVipFreeAd true the callback returns
        // without finishing or showing anything.
        showFullVideoAdProxy.showFullVideoAd(activity!!, 1, { isVipFreeAd: Boolean ->
            if (isVipFreeAd) {
                return@showFullVideoAd
            }
            // While the lottery view is not clickable the back press does nothing.
            if (!view!!.findViewById<a.earn.walkmoney.widget.lotteryphone.LotteryPhoneView>(R.id.lottery_phone_view).isCanClick) {
                return@showFullVideoAd
            }
            // A second press within 600,000 ms (10 minutes) of the recorded one finishes the
            // activity.
            if (System.currentTimeMillis() - lastClickTime < 10 * 60 * 1000) {
                activity?.finish()
                return@showFullVideoAd
            }
            lastClickTime = System.currentTimeMillis()
            val showAddLotteryTime = SPLotteryPhoneDataUtils.isShowAddLotteryTime
            // First qualifying press on this install: overlay a tip circle on the get-more-plays
            // button instead of leaving.
            if (!showAddLotteryTime) {
                val location = IntArray(2) //一个整型数组，用来存储按钮的 X，Y 坐标
                view!!.findViewById<LinearLayoutCompat>(R.id.linear_get_time).getLocationOnScreen(location) //获取按钮坐标
                //形成帮助图层
                val tipCircleView = TipCircleView(this@LotteryPhoneFragment.context!!)
                tipCircleView.layoutParams =
                    ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
                view!!.findViewById<ConstraintLayout>(R.id.cl_main).addView(tipCircleView)
                // Centre is the button's screen position plus half its size, radius half its
                // height; at (100, 800) with size 200 × 60 this gives centre (200, 830) and radius
                // 30.
                tipCircleView.setCenterXY(
                    location[0].toFloat() + view!!.findViewById<LinearLayoutCompat>(R.id.linear_get_time).width / 2f,
                    location[1].toFloat() + view!!.findViewById<LinearLayoutCompat>(R.id.linear_get_time).height / 2f,
                    view!!.findViewById<LinearLayoutCompat>(R.id.linear_get_time).height / 2f
                )
                tipCircleView.setOnClickCircle(object : TipCircleView.OnClickCircle {
                    override fun clickOutSide() {
                        LogUtil.e(TAG, "clickOutSide")
                        view!!.findViewById<ConstraintLayout>(R.id.cl_main).removeView(tipCircleView)
                    }

                    override fun clickInSide() {
                        LogUtil.e(TAG, "clickInSide")
                        view!!.findViewById<ConstraintLayout>(R.id.cl_main).removeView(tipCircleView)
                        showAddLotteryTimeDialog()
                    }
                })
                // Scrolls to the top and saves the flag, so the tip appears only once; later
                // qualifying presses take the finish path below.
                view!!.findViewById<NestedScrollView>(R.id.scrollView).scrollTo(0, 0)
                SPLotteryPhoneDataUtils.saveShowAddLotteryTime(true)
            }
            if (showAddLotteryTime) {
                activity?.finish()
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // Marquee scrolling is paired with stop() in onStop.
        view!!.findViewById<AutoScrollRecyclerView>(R.id.marquee_view).start()
    }

    override fun onResume() {
        super.onResume()
        // Both proxies are resumed here, stopped in onStop and destroyed in onDestroy.
        lotteryPhoneProxy.resume()
        showFullVideoAdProxy.resume()
    }

    override fun onStop() {
        super.onStop()
        lotteryPhoneProxy.stop()
        showFullVideoAdProxy.stop()
        view!!.findViewById<AutoScrollRecyclerView>(R.id.marquee_view).stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        lotteryPhoneProxy.destroy()
        showFullVideoAdProxy.destroy()
        // Matches the guarded register in onActivityCreated; both subscribers stay live until
        // here.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Reads awards[0], so the result must carry at least one award.
     */
    override fun backLotteryResult(lotteryResultBean: LotteryResultBean, is888: Boolean) {
        if (is888) {
            val rewardVideoResultDialog = RewardVideoResultDialog()
            rewardVideoResultDialog.setReward(lotteryResultBean.awards[0].content)
            rewardVideoResultDialog.showCustomDialog(activity as? AppCompatActivity)
        } else {
            // This branch takes one play, e.g. 3 remaining becomes 2, before showing the coin
            // result.
            var lotteryTime = SPLotteryPhoneDataUtils.canLotteryTime
            lotteryTime--
            lotteryPhoneProxy.setTodayCanPlayTime(lotteryTime)
            val rewardDialog = IdiomRewardDialog()
            rewardDialog.setAdId(AppAds.DIALOG_NAITVE_LOTTERY_PHONE_COIN_RESULT)
            rewardDialog.setType("TYPE_888")
            rewardDialog.setReward(lotteryResultBean.awards[0].content)
            // "Next" requests the 888 draw through noAdCtrl, which calls
            // presenter.getLottery(true).
            rewardDialog.setClickNext(object : ClickNext {
                override fun clickNext() {
                    videoAdId = AppAds.LOTTERY_PHONE_888_VIDEO
                    noAdCtrl(videoAdId)
                }
            })
            rewardDialog.showCustomDialog(activity as? AppCompatActivity)
        }
    }

    /**
     * Dispatches on the given id and grants its reward immediately; no ad is shown inside this
     * method.
     */
    internal fun noAdCtrl(adId: Int) {
        when(adId){
            AppAds.VIDEO_HUA_WEI_SHARD_X1_DOUBLE,AppAds.VIDEO_HUA_WEI_SHARD_X3_DOUBLE,AppAds.VIDEO_IPHONE_SHARD_X1_DOUBLE,AppAds.VIDEO_IPHONE_SHARD_X3_DOUBLE -> {
                // -1: 碎片数量已满或无对应奖品，不弹双倍结果窗
                val dialogAdId = when (lotteryPhoneBean?.gift) {
                    "1" -> {
                        if(setHWShard(SPLotteryPhoneDataUtils.huaWeiShardCount + 1)){
                            AppAds.DIALOG_NAITVE_HUAWEI_SHARD_X1_DOUBLE_RESULT
                        } else {
                            -1
                        }
                    }
                    "2" -> {
                        if(setHWShard(SPLotteryPhoneDataUtils.huaWeiShardCount + 3)){
                            AppAds.DIALOG_NAITVE_HUAWEI_SHARD_X3_DOUBLE_RESULT
                        } else {
                            -1
                        }
                    }
                    "3" -> {
                        if(setIPhoneShard(SPLotteryPhoneDataUtils.iphoneShardCount + 1)){
                            AppAds.DIALOG_NAITVE_IPHONE_SHARD_X1_DOUBLE_RESULT
                        } else {
                            -1
                        }
                    }
                    "4" -> {
                        if(setIPhoneShard(SPLotteryPhoneDataUtils.iphoneShardCount + 3)){
                            AppAds.DIALOG_NAITVE_IPHONE_SHARD_X3_DOUBLE_RESULT
                        } else {
                            -1
                        }
                    }
                    else -> {
                        -1
                    }
                }
                // Refreshes the lottery even when the doubling was rejected.
                lotteryPhoneProxy.initLotteryPhone()
                if(dialogAdId == -1){
                    return
                }
                val lotteryShardDialog = LotteryShardDialog()
                lotteryShardDialog.setLotteryPhoneBean(lotteryPhoneBean)
                lotteryShardDialog.setType("TYPE_DOUBLE")
                lotteryShardDialog.setAdId(dialogAdId)
                // Empty handler: the TYPE_DOUBLE dialog ends the chain.
                lotteryShardDialog.setClickNext(object :ClickNext{
                    override fun clickNext() {
                    }
                })
                lotteryShardDialog.showCustomDialog(activity as? AppCompatActivity)
            }
            AppAds.ADD_PLAY_TIME_VIDEO -> {
                // Records when plays were added and raises the count by 5, e.g. 2 remaining
                // becomes 7.
                SPLotteryPhoneDataUtils.saveLastTimeAdd(System.currentTimeMillis())
                var lotteryTime = SPLotteryPhoneDataUtils.canLotteryTime
                lotteryTime += 5
                lotteryPhoneProxy.setTodayCanPlayTime(lotteryTime)
                lotteryPhoneProxy.initLotteryPhone()
            }
            AppAds.LOTTERY_PHONE_888_VIDEO -> {
                // Asks the presenter for a result with the flag true.
                presenter.getLottery(true)
            }

        }
    }

}

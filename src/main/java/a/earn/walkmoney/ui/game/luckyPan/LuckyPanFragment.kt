/*
 * Runs the lucky-wheel screen: it sizes and binds the wheel, starts spins, and turns each spin
 * result into a reward dialog whose buttons request a lottery result from GameModel. A
 * LuckyPanConfigProvider created in onActivityCreated is shared by the wheel view, the title view
 * and the extra-reward strip, so it must exist before any of them is bound. The wheel reports
 * results back through the LotteryHelper.OnLuckListener callbacks (giftRedPackage, giftResult,
 * coinResult). Each callback first calls remain() to refresh the counts, then shows a dialog.
 * Closing that dialog spins again when the title's auto-continue box is checked. EventBus events
 * can also start a spin or refresh the counts, but only while the host activity is on top.
 */
package a.earn.walkmoney.ui.game.luckyPan

import a.earn.walkmoney.R
import a.earn.walkmoney.ads.AppAds
import a.earn.walkmoney.base.BaseActivity
import a.earn.walkmoney.base.BaseFragment
import a.earn.walkmoney.callback.CallGiveUpReward
import a.earn.walkmoney.mvp.GameModel
import a.earn.walkmoney.provider.LotteryProvider
import a.earn.walkmoney.statistic.StatisticSdkHelper
import a.earn.walkmoney.ui.MainActivity
import a.earn.walkmoney.ui.dialog.BigRewardDialog
import a.earn.walkmoney.ui.dialog.GiveUpRewardDialog
import a.earn.walkmoney.ui.dialog.LuckPanBoxDialog
import a.earn.walkmoney.ui.dialog.LuckPanRewardDialog
import a.earn.walkmoney.ui.dialog.RewardVideoResultDialog
import a.earn.walkmoney.utils.AppUtils
import a.earn.walkmoney.utils.CheckTimeUtils
import a.earn.walkmoney.widget.LuckPanTitleView
import a.earn.walkmoney.widget.LuckPanView
import a.earn.walkmoney.widget.rewardprogress.RewardsProgressView2
import a.earn.walkmoney.widget.rewardprogress.TargetPoint
import a.earn.network.utils.LogUtil
import android.animation.AnimatorInflater
import android.content.Context
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.widget.NestedScrollView
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.CardView
import android.view.View
import com.techteam.statisticssdklib.event.StatisticEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.freeman.coffee.utils.ScreenUtils
import org.freeman.coffee.utils.SpUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * Acts as the wheel's result listener; initLuckPan registers it with the LuckPanView before any
 * spin can report back.
 */
class LuckyPanFragment : BaseFragment(), LotteryHelper.OnLuckListener {
    /**
     * Created in onActivityCreated and null before that, so every later !! use assumes that
     * callback has already run.
     */
    internal var luckyPanConfigProvider: LuckyPanConfigProvider? = null
    /**
     * Set to the parsed reward string just before a SHOW_AD reward request starts.
     */
    private var mCoinCount: Int = 0
    /**
     * Passed unchanged, together with circles[3], to the rewards progress view's setData.
     */
    private val lineWidths = intArrayOf(39, 72, 73, 28)
    private var iv1: View? = null
    private var tvRule: View? = null
    private var mScrollView: NestedScrollView? = null
    private val mainModel: GameModel = GameModel()
    /**
     * Starts at 20 and is replaced by the previous scroll offset on each scroll change.
     */
    private var mOldY = 20
    private var adRoot: CardView? = null
    /**
     * Holds the pending shake timer, so a later refresh can dispose it before scheduling a new
     * one.
     */
    private var subscribeState: Disposable? = null
    /**
     * Images of extra rewards in state 1; it is rebuilt on every initExtraReward call and read
     * when the shake timer fires.
     */
    private val animatorImage = ArrayList<AppCompatImageView>()

    /**
     * Stored by getExtraReward and read by the LUCK_PAN_EXTRA_VIDEO branch of noAdCtrl, so it must
     * be set before that branch runs.
     */
    private var extraRewardItem: ExtraRewardItem? = null

    override fun setMainLayout(): Int = R.layout.fragment_lucky

    /**
     * Wires the whole screen in a fixed order: provider, wheel, scroll listener, title binding,
     * start button, EventBus registration, first count refresh, daily page statistic, extra-reward
     * strip.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Inside LuckyPanActivity the back arrow goes through onBackPressed; in any other host
        // activity it simply finishes that activity.
        findViewById<View>(R.id.iv_back).setOnClickListener {
            if (activity != null && activity is LuckyPanActivity) {
                (activity as LuckyPanActivity).onBackPressed()
            } else if (activity != null) {
                activity!!.finish()
            }
        }

        // arguments!! means the fragment must be created through newInstance, which always puts
        // this flag.
        val isShowTitle = arguments!!.getBoolean("isShowTitle")
        findViewById<View>(R.id.iv_back).visibility = if (isShowTitle) View.VISIBLE else View.GONE
        // The provider must exist before initLuckPan and the title view bind to it below.
        luckyPanConfigProvider = LuckyPanConfigProvider()

        tvRule = findViewById(R.id.tv_rule)//规则

        initLuckPan()

        mScrollView = findViewById<View>(R.id.scroll_view) as NestedScrollView
        // Only records the previous vertical scroll offset into mOldY.
        mScrollView!!.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            mOldY = oldScrollY
        })

        val titleView = requireView().findViewById<LuckPanTitleView>(R.id.luck_pan_title)
        titleView?.bindConfigProvider(luckyPanConfigProvider)
        adRoot = findViewById<CardView>(R.id.ad_root)
        iv1 = findViewById<View>(R.id.iv1)

        // The ad card starts hidden.
        adRoot!!.visibility = View.GONE

        (tvRule!!.layoutParams as ConstraintLayout.LayoutParams)
            .setMargins(0, ScreenUtils.dp2px(context!!, 50f), 0, 0)

        // A manual press passes open=false; spins started from dialogs and events pass true.
        findViewById<View>(R.id.start).setOnClickListener {
            startLottery(false)
            val statisticsEvent = StatisticEvent("draw_click").setPosition("1")
            StatisticSdkHelper.statisticActionRealTime(statisticsEvent)
        }

        // Registration is undone in onDestroyView; it is what lets onAutoLotteryEvent and
        // updateLuckPan receive events.
        EventBus.getDefault()
            .register(this)
        check()

        // The stored default is 0, so on the very first visit the same-day test fails and the
        // page_show event is sent.
        val lastDate = SpUtils.getLong(
            "TODAY_FIRST_ENTER_LUCKYPAN",
            0L
        )
        val currentTimeMillis = System.currentTimeMillis()
        // For example, if the last entry was yesterday evening and now is this morning, the
        // timestamp is overwritten with now and page_show is logged once. Later visits today skip
        // this branch.
        if (!CheckTimeUtils.isTheSameDay(lastDate, currentTimeMillis)) {
            SpUtils.putLong(
                "TODAY_FIRST_ENTER_LUCKYPAN",
                currentTimeMillis
            )
            val statisticsEvent = StatisticEvent("page_show").setPosition("0")
            StatisticSdkHelper.statisticActionRealTime(statisticsEvent)
        }

        // Passes first=true, unlike the refresh inside check(), which passes false.
        initExtraReward()


    }

    /**
     * Rebuilds the extra-reward strip from the provider's items. It hides the strip when fewer
     * than three items exist, otherwise it styles three fixed images by item state, schedules a
     * shake, wires clicks to items 0 to 2 and fills the progress view. first is passed straight to
     * the progress view's setProgress.
     */
    fun initExtraReward(first: Boolean = true) {
        val currentDayTimes = luckyPanConfigProvider!!.currentDayTimes()
        val extraRewardItems = luckyPanConfigProvider!!.getExtraRewardItems()
        // The click handlers and progress points below index items 0, 1 and 2, so with fewer than
        // three items the strip is hidden and nothing else runs.
        if (extraRewardItems.size < 3) {
            findViewById<View>(R.id.cl_extra).visibility = View.GONE
            return
        } else {
            findViewById<View>(R.id.cl_extra).visibility = View.VISIBLE
        }

        // Cleared first so repeated refreshes don't keep images whose items are no longer in state
        // 1.
        animatorImage.clear()
        luckyPanConfigProvider!!.getExtraRewardItems()?.let {
            val listOf = listOf<AppCompatImageView>(
                requireView().findViewById(R.id.iv_extra_1),
                requireView().findViewById(R.id.iv_extra_2),
                requireView().findViewById(R.id.iv_extra_3)
            )
            // Disposing the earlier timer keeps repeated refreshes from stacking several shakes on
            // the same images.
            if (null != subscribeState && !subscribeState!!.isDisposed) {
                subscribeState?.dispose()
            }
            // shake the rewards that can be claimed
            subscribeState = Observable.timer(1200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Reads animatorImage when the timer fires, 1200 ms later. By then the loop
                    // below has already filled it for this refresh.
                    for (view in getAnimatorImage()) {
                        val animator = AnimatorInflater.loadAnimator(
                            context,
                            R.animator.anim_red_package_shake
                        )
                        animator.setTarget(view)
                        animator.start()
                    }
                }, { t -> t.printStackTrace() })
            // Adding the subscription to composite ties it to the same container that the lottery
            // requests below use.
            composite.add(subscribeState!!)

            // Alpha is reset to 1 first so that a refresh undoes dimming left over from an earlier
            // state.
            for (i in 0 until it.size) {
                listOf[i].alpha=1f
                // State 1 images join the shake list. State 2 images are drawn at half opacity.
                // Any other state leaves the image at full opacity without shaking.
                when (it[i].getState()) {
                    1 -> {
                        animatorImage.add(listOf[i])
                    }
                    2 -> {
                        listOf[i].alpha = 0.5f
                    }
                }
            }
        }

        // Each image looks the item up again at click time, so a click uses the provider's current
        // list rather than the one captured here.
        requireView().findViewById<AppCompatImageView>(R.id.iv_extra_1).setOnClickListener {
            val extraRewardItem = luckyPanConfigProvider!!.getExtraRewardItems()[0]
            getExtraReward(extraRewardItem)
        }

        requireView().findViewById<AppCompatImageView>(R.id.iv_extra_2).setOnClickListener {
            val extraRewardItem = luckyPanConfigProvider!!.getExtraRewardItems()[1]
            getExtraReward(extraRewardItem)
        }

        requireView().findViewById<AppCompatImageView>(R.id.iv_extra_3).setOnClickListener {
            val extraRewardItem = luckyPanConfigProvider!!.getExtraRewardItems()[2]
            getExtraReward(extraRewardItem)
        }
        // Builds three progress markers: marker i uses circles[i] and is flagged true when item i
        // is in state 2.
        val targetPoints =
            Array<TargetPoint>(3, init = { index ->
                TargetPoint(
                    LuckyPanConfigProvider.circles[index],
                    extraRewardItems.get(index).getState() == 2
                )
            })
        // circles[3] is the first argument to setData, alongside the three markers built above.
        requireView().findViewById<RewardsProgressView2>(R.id.rewardsProgressView).setData(
            LuckyPanConfigProvider.circles[3],
            lineWidths,
            targetPoints
        )
        requireView().findViewById<RewardsProgressView2>(R.id.rewardsProgressView)
            .setProgress(
                currentDayTimes,
                first
            )
    }

    /**
     * Exposes the live list rather than a copy; the shake timer reads it through this method.
     */
    fun getAnimatorImage(): ArrayList<AppCompatImageView> {
        return animatorImage
    }

    /**
     * Handles a tap on an extra-reward image; taps on items not in state 1 are ignored.
     */
    fun getExtraReward(extraRewardItem: ExtraRewardItem) {
        // Before requesting the reward, it stops any running spin and stores the item for
        // noAdCtrl's extra branch.
        if (extraRewardItem.getState() == 1) {
            cancelAll()
            this.extraRewardItem = extraRewardItem
            loadVideo(AppAds.LUCK_PAN_EXTRA_VIDEO)
        }
    }

    /**
     * Refreshes the remaining-draw display on the title view and redraws the extra-reward strip
     * without the first-time flag.
     */
    private fun check() {
        requireView().findViewById<LuckPanTitleView>(R.id.luck_pan_title)?.changeRemain()
        initExtraReward(false)
    }

    /**
     * Spins the wheel unless the fragment is a MainActivity tab that isn't selected, or
     * LuckPanInterceptor blocks the spin.
     */
    fun startLottery(open: Boolean) {

        // When hosted in MainActivity, only the tab whose index equals INDEX (1) may spin. This
        // stops auto-spins from events and dialogs while another tab is showing.
        if (activity is MainActivity) {
            if ((activity as MainActivity).currentSelect != LuckyPanFragment.INDEX) {
                return
            }
        }

        // A true result means the spin is blocked, and the wheel isn't touched.
        val intercept = LuckPanInterceptor.intercept(luckyPanConfigProvider)
        if (!intercept) { //没有被拦，开始转
            requireView().findViewById<LuckPanView>(R.id.luck_pan_view).start(
                luckyPanConfigProvider!!.getLuckyPanIndex(),
                open
            )
        }
    }

    /**
     * Reads the running state straight from the wheel view; requireView makes this throw when no
     * view exists.
     */
    fun isRunning(): Boolean {
        return requireView().findViewById<LuckPanView>(R.id.luck_pan_view).isRunning()

    }

    /**
     * Registers this fragment as the wheel's listener, resets its luck number to 0, sizes it to a
     * square and binds the shared provider.
     */
    private fun initLuckPan() {
        requireView().findViewById<LuckPanView>(R.id.luck_pan_view).setListener(this)
        requireView().findViewById<LuckPanView>(R.id.luck_pan_view).setLuckNumber(0)

        // Luck pan
        val layoutParams =
            requireView().findViewById<LuckPanView>(R.id.luck_pan_view).getLayoutParams()
        // Width is the screen width minus 39 dp on each side. For example, a 1080 px screen at
        // density 3 loses 78 dp = 234 px, which gives 846 px.
        layoutParams.width =
            ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, (39 * 2).toFloat())
        // Height copies the width so the wheel stays square.
        layoutParams.height = layoutParams.width
        requireView().findViewById<LuckPanView>(R.id.luck_pan_view).setLayoutParams(layoutParams)
        // Binding here needs luckyPanConfigProvider to be set already, which onActivityCreated
        // guarantees.
        requireView().findViewById<LuckPanView>(R.id.luck_pan_view).bind(luckyPanConfigProvider)
    }

    /**
     * Wheel callback for a red-package result: it refreshes the counts, then offers to open the
     * package, which requests the luckyPanRedPackage lottery through loadVideo.
     */
    override fun giftRedPackage() {

        // Counts are refreshed before the dialog appears, so the title already shows the new
        // remaining number.
        remain()
        val redPackageDialog = RedPackageDialog()
        redPackageDialog
            .setOpenRedPackage {
                // The red-package id leads noAdCtrl into its luckyPanRedPackage branch, which
                // shows a RedPackageResultDialog on success.
                loadVideo(AppAds.LUCK_PAN_RED_PACKAGE_VIDEO)
                val statisticsEvent = StatisticEvent("LuckDraw_resultPage").setPosition("5")
                    .setAction("0")
                StatisticSdkHelper.statisticActionRealTime(statisticsEvent)
            }
        redPackageDialog
            .setClickDismiss {
                // Spinning continues automatically only if the wheel's auto-continue box
                // (luck_pan_title) is checked; this pattern repeats for every result dialog below.
                val titleView = rootView?.findViewById<LuckPanTitleView>(R.id.luck_pan_title)
                if (titleView != null && titleView.isChecked()) {
                    startLottery(true)
                }

                val statisticsEvent = StatisticEvent("LuckDraw_resultPage").setPosition("5")
                    .setAction("1")
                StatisticSdkHelper.statisticActionRealTime(statisticsEvent)
            }
        redPackageDialog
            .showCustomDialog(activity as? AppCompatActivity)

    }

    /**
     * Wheel callback for a gift result. GIFT_B shows a box dialog with the ad view and index the
     * wheel supplied. Any other type shows a big-reward dialog whose double button requests the
     * GIFT_A lottery.
     */
    override fun giftResult(giftType: GiftType, view: View?, adIndex: Int) {
        LogUtil.e("TEST000", "giftResult")

        remain()
        // Statistic positions separate the dialogs: 4 for the box and 3 for the big reward; 5 is
        // the red package and 0 to 2 are the coin types.
        if (giftType == GiftType.GIFT_B) {
            LogUtil.d("LuckPan", "GIFT_B 类型")
            val mLuckPanBoxDialog = LuckPanBoxDialog()
            mLuckPanBoxDialog.setAdIndex(adIndex)
            mLuckPanBoxDialog.setAdView(view)
            mLuckPanBoxDialog.showCustomDialog(activity as? AppCompatActivity)
            // The dialog exists only once the show transaction has run.
            activity?.supportFragmentManager?.executePendingTransactions()
            val dialog = mLuckPanBoxDialog.getDialog()
            if (null != dialog) {
                // The box dialog is given no dismiss callback of its own, so auto-continue is
                // attached to its underlying Dialog. It is skipped if getDialog still returns
                // null.
                dialog.setOnDismissListener {
                    val titleView = rootView?.findViewById<LuckPanTitleView>(R.id.luck_pan_title)
                    if (titleView != null && titleView.isChecked()) {
                        startLottery(true)
                    }
                }
            }
            val statisticsEvent = StatisticEvent("LuckDraw_resultPage").setPosition("4")
            StatisticSdkHelper.statisticActionRealTime(statisticsEvent)
        } else {
            LogUtil.d("LuckPan", "GIFT_A 类型")
            val mBigRewardDialog = BigRewardDialog()
            mBigRewardDialog.setType(BigRewardDialog.TYPE_LUCK_PAN)
            // The double button leads to loadCoin with the GIFT_A id and isCoinType false.
            mBigRewardDialog.setCallDouble {
                loadVideo(AppAds.LUCK_PAN_GIFT_A_VIDEO) //加倍奖励
            }
            mBigRewardDialog.setMyDismissListener(View.OnClickListener {
                val titleView = rootView?.findViewById<LuckPanTitleView>(R.id.luck_pan_title)
                if (titleView != null && titleView.isChecked()) {
                    startLottery(true)
                }
            })
            mBigRewardDialog.showCustomDialog(activity as? AppCompatActivity)
            val statisticsEvent = StatisticEvent("LuckDraw_resultPage").setPosition("3")
            StatisticSdkHelper.statisticActionRealTime(statisticsEvent)
        }
    }

    /**
     * Wheel callback for a coin result. The reward dialog's next button, its dismissal and the
     * extra give-up dialog differ by coin type; in every case it is shown once at the end.
     */
    override fun coinResult(coinType: CoinType, rewardStr: String) {

        LogUtil.e("TEST000", "coinResult")
        remain()
        val mLuckPanRewardDialog = LuckPanRewardDialog()
        mLuckPanRewardDialog.setReward(rewardStr)
        // The when covers SHOW_AD, DOUBLE and DIRECT. Each branch sets the dialog's type,
        // next-button text and handlers; only SHOW_AD and DOUBLE attach an ad id.
        when (coinType) {
            // SHOW_AD: next requests the COIN_100 lottery. Dismissing does not continue directly
            // but opens a GiveUpRewardDialog that offers the same reward again.
            CoinType.SHOW_AD -> {
                LogUtil.d("LuckPan", "SHOW_AD 类型")
                mLuckPanRewardDialog.setType("TYPE_NEXT")
                mLuckPanRewardDialog.setAdId(AppAds.LUCK_PAN_COIN_100_DIALOG)
                mLuckPanRewardDialog.setNextText("领取奖励")
                mLuckPanRewardDialog.setClickNext {
                    // rewardStr must be a plain integer string, since Integer.parseInt throws
                    // NumberFormatException otherwise.
                    mCoinCount = Integer.parseInt(rewardStr)
                    loadVideo(AppAds.LUCK_PAN_COIN_100_VIDEO)

                    val statisticsEvent =
                        StatisticEvent("LuckDraw_resultPage").setPosition("2").setAction("0")
                    StatisticSdkHelper.statisticActionRealTime(statisticsEvent)

                }
                // The give-up dialog below decides whether the wheel continues (give up) or the
                // COIN_100 request runs (get reward).
                mLuckPanRewardDialog.setCallDialogDismiss {
                    val mGiveUpRewardDialog = GiveUpRewardDialog()
                    mGiveUpRewardDialog.setReward(rewardStr)
                    // Giving up continues only when auto-continue is checked. Taking the reward
                    // repeats the next-button path: it parses rewardStr and requests COIN_100.
                    mGiveUpRewardDialog.setCallGiveUpReward(object : CallGiveUpReward {
                        override fun callGiveUpReward() {
                            val titleView =
                                rootView?.findViewById<LuckPanTitleView>(R.id.luck_pan_title)
                            if (titleView != null && titleView.isChecked()) {
                                startLottery(true)
                            }

                            val statisticsEvent = StatisticEvent("LuckDraw_resultPage")
                                .setPosition("2").setAction("1")
                            StatisticSdkHelper.statisticActionRealTime(statisticsEvent)

                        }

                        override fun callGetReward() {
                            mCoinCount = Integer.parseInt(rewardStr)
                            loadVideo(AppAds.LUCK_PAN_COIN_100_VIDEO)
                            val statisticsEvent =
                                StatisticEvent("LuckDraw_resultPage").setPosition("2")
                                    .setAction("1")
                            StatisticSdkHelper.statisticActionRealTime(statisticsEvent)
                        }
                    })
                    // Shown on the activity that the reward dialog is attached to.
                    mGiveUpRewardDialog.showCustomDialog(mLuckPanRewardDialog.activity as? AppCompatActivity)
                }

            }
            // DOUBLE: next requests the COIN_50 lottery, and dismissal continues only when
            // auto-continue is checked.
            CoinType.DOUBLE -> {
                LogUtil.d("LuckPan", "DOUBLE 类型")
                mLuckPanRewardDialog.setAdId(AppAds.LUCK_PAN_COIN_50_DIALOG)
                mLuckPanRewardDialog.setType("TYPE_NEXT")
                mLuckPanRewardDialog.setNextText("领取奖励")
                // Statistic action 0 marks the next button and 1 marks dismissal, with position 1
                // for this coin type.
                mLuckPanRewardDialog.setClickNext {
                    loadVideo(AppAds.LUCK_PAN_COIN_50_VIDEO)
                    val statisticsEvent =
                        StatisticEvent("LuckDraw_resultPage").setPosition("1").setAction("0")
                    StatisticSdkHelper.statisticActionRealTime(statisticsEvent)
                }
                mLuckPanRewardDialog.setCallDialogDismiss {

                    val titleView = rootView?.findViewById<LuckPanTitleView>(R.id.luck_pan_title)
                    if (titleView != null && titleView.isChecked()) {
                        startLottery(true)
                    }

                    val statisticsEvent =
                        StatisticEvent("LuckDraw_resultPage").setPosition("1").setAction("1")
                    StatisticSdkHelper.statisticActionRealTime(statisticsEvent)

                }
            }
            // DIRECT: no lottery request is involved. Next spins again whether or not
            // auto-continue is checked, and dismissal spins only when it is checked.
            CoinType.DIRECT -> {
                LogUtil.d("LuckPan", "DIRECT 类型")
                mLuckPanRewardDialog.setType("TYPE_NEXT")
                mLuckPanRewardDialog.setNextText("继续抽奖")
                // Calls startLottery(true) unconditionally, unlike the dismiss handler below.
                mLuckPanRewardDialog.setClickNext {
                    startLottery(true)
                    val statisticsEvent =
                        StatisticEvent("LuckDraw_resultPage").setPosition("0").setAction("0")
                    StatisticSdkHelper.statisticActionRealTime(statisticsEvent)
                }
                mLuckPanRewardDialog.setCallDialogDismiss {
                    val titleView = rootView?.findViewById<LuckPanTitleView>(R.id.luck_pan_title)
                    if (titleView != null && titleView.isChecked()) {
                        startLottery(true)
                    }
                    val statisticsEvent =
                        StatisticEvent("LuckDraw_resultPage").setPosition("0").setAction("1")
                    StatisticSdkHelper.statisticActionRealTime(statisticsEvent)

                }
            }
        }
        // Shown after the branch has configured it.
        mLuckPanRewardDialog.showCustomDialog(activity as? AppCompatActivity)
    }


    /**
     * Passes the logic id straight to noAdCtrl, so the request for that id starts at once.
     */
    internal fun loadVideo(adLogicId: Int) {
        noAdCtrl(adLogicId)
    }

    /**
     * Assumes the host activity is a BaseActivity; the cast throws otherwise.
     */
    internal fun closeProgress() {
        (activity as BaseActivity).closeProgress(true)
    }

    internal fun showProgress() {
        (activity as BaseActivity).showProgress()
    }

    /**
     * True only for the five luck-pan video ids listed.
     */
    private fun isLuckVideo(logicId: Int): Boolean {
        return (logicId == AppAds.LUCK_PAN_RED_PACKAGE_VIDEO
                || logicId == AppAds.LUCK_PAN_COIN_100_VIDEO
                ||
                logicId == AppAds.LUCK_PAN_COIN_50_VIDEO
                || logicId == AppAds.LUCK_PAN_GIFT_A_VIDEO
                || logicId == AppAds.LUCK_PAN_EXTRA_VIDEO)
    }

    /**
     * Maps a logic id to a lottery request. COIN_50, COIN_100 and GIFT_A go through loadCoin. The
     * red-package and extra ids each make their own request and show a RedPackageResultDialog on
     * success. Any other id does nothing.
     */
    private fun noAdCtrl(logicId: Int) {

        // COIN_50 pairs with CoinType.DOUBLE and COIN_100 with CoinType.SHOW_AD; both pass
        // isCoinType true, and GIFT_A passes false.
        if (logicId == AppAds.LUCK_PAN_COIN_50_VIDEO) {
            loadCoin(CoinType.DOUBLE.id, true)
        } else if (logicId == AppAds.LUCK_PAN_COIN_100_VIDEO) {
            loadCoin(CoinType.SHOW_AD.id, true)
        } else if (logicId == AppAds.LUCK_PAN_GIFT_A_VIDEO) {
            loadCoin(GiftType.GIFT_A.id, false)
        } else if (logicId == AppAds.LUCK_PAN_RED_PACKAGE_VIDEO) {

            // getLottery may return null, and then no request is made and no progress is shown.
            mainModel.getLottery(LotteryProvider.luckyPanRedPackage)?.subscribe(object :
                LuckPanLotteryCallBack() {

                // The disposable goes into composite, and the progress indicator shows until end()
                // closes it.
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    composite.add(d)
                    showProgress()
                }

                // end() closes the progress indicator opened in onSubscribe.
                override fun end() {
                    closeProgress()
                }

                // The result value is shown as the reward. Both next and dismiss continue the
                // wheel only when auto-continue is checked.
                override fun success(result: Int) {
                    val redPackageResultDialog = RedPackageResultDialog()
                    redPackageResultDialog.setReward("" + result.toString())
                    redPackageResultDialog.setClickNext {
                        val titleView =
                            rootView?.findViewById<LuckPanTitleView>(R.id.luck_pan_title)
                        if (titleView != null && titleView.isChecked()) {
                            startLottery(true)
                        }
                    }
                    redPackageResultDialog.setClickDismiss {
                        val titleView =
                            rootView?.findViewById<LuckPanTitleView>(R.id.luck_pan_title)
                        if (titleView != null && titleView.isChecked()) {
                            startLottery(true)
                        }
                    }
                    redPackageResultDialog.showCustomDialog(activity as? AppCompatActivity)

                }
            })


        } else if (logicId == AppAds.LUCK_PAN_EXTRA_VIDEO) {
            LogUtil.e(TAG, "onVideoAdDismiss--------------++++++++++++++")
            // Relies on getExtraReward having stored the item; the !! throws if this branch runs
            // without one.
            mainModel.getLottery(extraRewardItem!!.getLotteryId())?.subscribe(object :
                LuckPanLotteryCallBack() {

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    composite.add(d)
                    showProgress()
                }

                override fun end() {
                    closeProgress()
                }

                override fun success(result: Int) {
                    // Marks the item as claimed in the provider before the dialog appears. The
                    // strip is redrawn only when the dialog closes, through
                    // initExtraReward(false).
                    luckyPanConfigProvider?.extraReward(extraRewardItem)
                    val redPackageResultDialog = RedPackageResultDialog()
                    redPackageResultDialog.setReward("" + result.toString())
                    redPackageResultDialog.setClickNext {
                        val titleView =
                            rootView?.findViewById<LuckPanTitleView>(R.id.luck_pan_title)
                        if (titleView != null && titleView.isChecked()) {
                            startLottery(true)
                        }
                        // Redrawing here picks up the state change made by extraReward, so the
                        // claimed item stops shaking.
                        initExtraReward(false)
                    }
                    redPackageResultDialog.setClickDismiss {
                        val titleView =
                            rootView?.findViewById<LuckPanTitleView>(R.id.luck_pan_title)
                        if (titleView != null && titleView.isChecked()) {
                            startLottery(true)
                        }
                        initExtraReward(false)
                    }
                    redPackageResultDialog.showCustomDialog(activity as? AppCompatActivity)

                }
            })
        }

    }

    /**
     * Only reacts when the host activity is the top activity; an auto-lottery event then starts a
     * spin with open=true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAutoLotteryEvent(autoLotteryEvent: AutoLotteryEvent) {
        // The activity!! and the Context cast assume the fragment is still attached when the event
        // arrives.
        if (!AppUtils.isActivityTop(activity as Context, activity!!.componentName.className)) {
            return
        }
        if (autoLotteryEvent.isAutoLottery) {
            startLottery(true)
        }
    }

    /**
     * Refreshes counts and the extra strip on a LuckUpdateEvent, again only while the host
     * activity is on top.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateLuckPan(event: LuckUpdateEvent) {
        if (!AppUtils.isActivityTop(activity as Context, activity!!.componentName.className)) {
            return
        }
        check()
    }

    /**
     * Stops the wheel through its cancelAll; when the fragment has no view, the safe calls make
     * this do nothing beyond logging.
     */
    fun cancelAll() {
        LogUtil.e(
            "LuckyPanFragment",
            "-----------------------luck_pan_view.isRunning = " + view?.findViewById<LuckPanView?>(
                R.id.luck_pan_view
            )?.isRunning()
        )
        view?.findViewById<LuckPanView?>(R.id.luck_pan_view)?.cancelAll()
    }

    /**
     * Requests the lottery for logicId, shows progress while it runs and shows a
     * RewardVideoResultDialog with the result. isCoinType is forwarded to showResultDialog.
     */
    private fun loadCoin(logicId: Int, isCoinType: Boolean) {

        // No request is made when getLottery returns null.
        mainModel.getLottery(logicId)?.subscribe(object : LuckPanLotteryCallBack() {

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                composite.add(d)
                showProgress()
            }

            override fun end() {
                closeProgress()
            }

            // The integer result becomes the reward shown in the dialog.
            override fun success(result: Int) {
                showResultDialog(result, isCoinType)
            }
        })


    }

    /**
     * Adds nothing beyond the base class behaviour.
     */
    override fun onVisible() {
        super.onVisible()
    }

    /**
     * Shows the reward amount; closing the dialog continues only when auto-continue is checked.
     */
    private fun showResultDialog(reward: Int, isCoinType: Boolean) {
        val mRewardVideoResultDialog = RewardVideoResultDialog()
        mRewardVideoResultDialog.setReward(reward.toString())
        mRewardVideoResultDialog.setCallDialogDismiss {
            val titleView = rootView?.findViewById<LuckPanTitleView>(R.id.luck_pan_title)
            if (titleView != null && titleView.isChecked()) {
                startLottery(true)
            }
        }
        mRewardVideoResultDialog.showCustomDialog(activity as? AppCompatActivity)
    }

    /**
     * Called at the start of each wheel result callback: the provider updates its remaining count
     * first, then check() redraws the title and extra strip from it.
     */
    private fun remain() {
        luckyPanConfigProvider!!.updateRemain()
        check()
    }

    /**
     * Undoes the EventBus registration and the wheel binding made in onActivityCreated, then logs
     * draw_click with position 0.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Without this, events would keep arriving at a fragment whose view is gone.
        EventBus.getDefault().unregister(this)
        // Releases the wheel view's binding to the provider made in initLuckPan.
        requireView().findViewById<LuckPanView>(R.id.luck_pan_view).unBind()

        val statisticsEvent = StatisticEvent("draw_click").setPosition("0")
        StatisticSdkHelper.statisticActionRealTime(statisticsEvent)
    }


    /**
     * Accessors for the private fields; the setters replace references without touching the views.
     */
    fun getTvRule(): View? {
        return tvRule
    }

    fun setTvRule(tvRule: View?) {
        this.tvRule = tvRule
    }

    fun getSubscribeState(): Disposable? {
        return subscribeState
    }

    fun setSubscribeState(subscribeState: Disposable?) {
        this.subscribeState = subscribeState
    }

    /**
     * Returns the array itself, so changes made by a caller affect what later initExtraReward
     * calls pass on.
     */
    fun getLineWidths(): IntArray {
        return lineWidths
    }

    fun getIv1(): View? {
        return iv1
    }

    fun setIv1(iv1: View?) {
        this.iv1 = iv1
    }

    fun getMCoinCount(): Int {
        return mCoinCount
    }

    fun setMCoinCount(mCoinCount: Int) {
        this.mCoinCount = mCoinCount
    }

    fun getExtraRewardItem(): ExtraRewardItem? {
        return extraRewardItem
    }

    fun setExtraRewardItem(extraRewardItem: ExtraRewardItem?) {
        this.extraRewardItem = extraRewardItem
    }

    /**
     * newInstance is the only path shown that supplies the isShowTitle argument that
     * onActivityCreated reads with !!.
     */
    companion object {

        /**
         * isShowTitle controls whether the back arrow is visible.
         */
        fun newInstance(isShowTitle: Boolean): LuckyPanFragment {
            val args = Bundle()
            args.putBoolean("isShowTitle", isShowTitle)
            val fragment = LuckyPanFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Compared with MainActivity.currentSelect in startLottery, so spins only run when this
         * tab is selected.
         */
        const val INDEX = 1
    }
}

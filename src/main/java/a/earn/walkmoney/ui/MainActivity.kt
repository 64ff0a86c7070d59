/*
 * Hosts the app's six-tab main screen: a bottom bar whose positions map one-to-one to the fragment
 * slots from getFragments, plus a listener that refuses a switch when that tab's config data is
 * missing. On startup it runs a fixed chain of popups: the new-user red package, then the rain red
 * package, whose dismissal leads to the daily sign-in check. Six proxy helpers are created in
 * onCreate and receive resume, stop and destroy in step with the activity. Greenrobot EventBus
 * events (delivered on the main thread) refresh user data, swap the tab-4 label and show
 * feature-tip dialogs. Companion state collects reward points across the new-user flow until
 * onDestroy clears it.
 */
package a.earn.walkmoney.ui

import a.earn.walkmoney.R
import a.earn.walkmoney.ads.AppAds
import a.earn.walkmoney.base.BaseFragmentMVPActivity
import a.earn.walkmoney.bean.EnterFunctionTipBean
import a.earn.walkmoney.bean.FunctionBackBean
import a.earn.walkmoney.bean.LotteryResultBean
import a.earn.walkmoney.bean.RefreshScratchCard
import a.earn.walkmoney.callback.ActivityCallback
import a.earn.walkmoney.callback.CallDialogDismiss
import a.earn.walkmoney.callback.CallDouble
import a.earn.walkmoney.callback.ClickNext
import a.earn.walkmoney.callback.LotteryResultCallBack
import a.earn.walkmoney.callback.MainCallBack
import a.earn.walkmoney.constant.EventConstant
import a.earn.walkmoney.event.MainResumeShowRedPackageEvent
import a.earn.walkmoney.event.RefreshIdiomGameEvent
import a.earn.walkmoney.event.RefreshLotteryListEvent
import a.earn.walkmoney.event.RefreshUserData
import a.earn.walkmoney.event.RefreshWithdrawEvent
import a.earn.walkmoney.initializer.MainProcessInitializer
import a.earn.walkmoney.mvp.presenter.MainPresenter
import a.earn.walkmoney.mvp.view.MainView
import a.earn.walkmoney.provider.LotteryProvider
import a.earn.walkmoney.provider.UserDataProvider
import a.earn.walkmoney.schedule.DailyUploadedTask
import a.earn.walkmoney.statistic.StatisticSdkHelper
import a.earn.walkmoney.steputils.StepService
import a.earn.walkmoney.ui.dialog.ReturnPackageDialog
import a.earn.walkmoney.ui.dialog.RewardDialog
import a.earn.walkmoney.ui.dialog.RewardVideoResultDialog
import a.earn.walkmoney.ui.dialog.SportDialog
import a.earn.walkmoney.ui.enterfunctiontip.EnterFunctionTipProxy
import a.earn.walkmoney.ui.fullvideo.ShowFullVideoAdProxy
import a.earn.walkmoney.ui.functionback.FunctionBackProxy
import a.earn.walkmoney.ui.functionback.IdiomDialog
import a.earn.walkmoney.ui.functionback.LuckyPanDialog
import a.earn.walkmoney.ui.functionback.NewUserRedPackageProxy
import a.earn.walkmoney.ui.functionback.ScratchCardDialog
import a.earn.walkmoney.ui.functionback.SignInProxy
import a.earn.walkmoney.ui.game.LotteryPhoneFragment
import a.earn.walkmoney.ui.game.idiom.IdiomGameActivity
import a.earn.walkmoney.ui.game.idiom.IdiomGameFragment
import a.earn.walkmoney.ui.game.luckyPan.LuckyPanFragment
import a.earn.walkmoney.ui.game.scratchcard.ScratchCardFragment
import a.earn.walkmoney.ui.index.IndexFragment
import a.earn.walkmoney.ui.me.MeFragment
import a.earn.walkmoney.ui.rain.RainRedPackageProxy
import a.earn.walkmoney.ui.rain.RainRedPackageResultDialog
import a.earn.walkmoney.ui.signin.SignInFragment
import a.earn.walkmoney.utils.CheckTimeUtils
import a.earn.walkmoney.utils.NetworkUtil
import a.earn.walkmoney.utils.StatusBarUtils
import a.earn.walkmoney.utils.game.GameSdk
import a.earn.walkmoney.sendStatisticSdk
import a.earn.walkmoney.sendUMEvent
import a.earn.walkmoney.toast

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.RecyclerView

import org.freeman.coffee.utils.SpUtils
import org.freeman.coffee.utils.TaskExecutor
import org.freeman.coffee.view.bottom_bar.BottomBar
import org.freeman.coffee.view.bottom_bar.BottomBarTab
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import com.lib.core.AppState
import com.techteam.statisticssdklib.bean.StatisticBean

class MainActivity : BaseFragmentMVPActivity<MainPresenter>(), MainCallBack, MainView {

    /**
     * Each proxy is built lazily on first access; onCreate touches all six through create(), and
     * the lifecycle overrides forward resume, stop and destroy to them.
     */
    val signInProxy by lazy { SignInProxy(this) }
    private val functionBackProxy by lazy { FunctionBackProxy(this) }
    private val newUserRedPackageProxy by lazy { NewUserRedPackageProxy(this) }
    internal val enterFunctionTipProxy by lazy { EnterFunctionTipProxy(this) }
    internal val showFullVideoAdProxy: ShowFullVideoAdProxy by lazy { ShowFullVideoAdProxy(this) }
    private val rainRedPackageProxy by lazy { RainRedPackageProxy(this) }

    /**
     * Chooses the reward dialog in noAdCtrl: false shows the plain reward with a double option,
     * true shows the result dialog after doubling.
     */
    var isDouble = false
    override fun createPresenter() = MainPresenter()

    /**
     * Slot order must match the bottom bar tabs and the fixed-index casts below: 1 is always
     * LuckyPanFragment, 2 IndexFragment, 3 LotteryPhoneFragment, 4 MeFragment, 5 SignInFragment. Slot 0
     * depends on isShowScratchCard, the same flag that picks tab 0's label.
     */
    override fun getFragments(): Array<Fragment> {
        return arrayOf(
            if (UserDataProvider.isShowScratchCard) ScratchCardFragment() else IdiomGameFragment.newInstance(false),
            LuckyPanFragment.newInstance(false),
            IndexFragment(),
            LotteryPhoneFragment.newInstance(false),
            MeFragment(),
            SignInFragment()
        )
    }

    /**
     * Records a "home_pullback" statistic only when the new intent carries HOME_BACK set to true;
     * a missing extra counts as false.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            val isBack = it.getBooleanExtra(NewUserRedPackageProxy.HOME_BACK, false)
            if (isBack)
                StatisticSdkHelper.statisticActionRealTime(StatisticBean("home_pullback"))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Slot 2 is IndexFragment, the home tab whose centre icon selectMainTab toggles.
        setDefaultSelect(2)
        super.onCreate(savedInstanceState)
        // isA is used only in the tab-4 label condition below.
        val isA = CheckTimeUtils.isTheSameDay(UserDataProvider.systemTime, System.currentTimeMillis())

        // Items are added in slot order, so bar position n selects fragments[n]; tab 0's label
        // follows the same isShowScratchCard flag that fills slot 0.
        findViewById<BottomBar>(R.id.bottomBar)
            .addItem(if (UserDataProvider.isShowScratchCard)
                BottomBarTab(this, R.drawable.ic_tab_card_s, R.drawable.ic_tab_card_n, "试手气")
            else BottomBarTab(this, R.drawable.ic_tab_word_s, R.drawable.ic_tab_word_n, "成语"))
            .addItem(BottomBarTab(this, R.drawable.ic_tab_wheel_s, R.drawable.ic_tab_wheel_n, "抽大奖"))
            .addItem(BottomBarTab(this, 0, 0, "走路赚钱"))
            .addItem(BottomBarTab(this, R.drawable.ic_tab_phone_s, R.drawable.ic_tab_phone_n, "抽手机"))
            .addItem(if ((isA && !UserDataProvider.withdrawConfig.isGetMoney && UserDataProvider.withdrawConfig.firstShowTime == 0L) || System.currentTimeMillis() < UserDataProvider.withdrawConfig.firstShowTime + 2 * 24 * 60 * 60 * 1000)
                BottomBarTab(this, R.drawable.ic_tab_newget_s, R.drawable.ic_tab_newget_n, "提现") else BottomBarTab(
                this,
                R.drawable.ic_teb_water,
                R.drawable.ic_teb_water_unselect,
                "我的"
            ))
            .addItem(BottomBarTab(this, R.drawable.ic_tab_task_s, R.drawable.ic_tab_task_n, "任务"))

        // The returned Boolean reports whether the switch happened; it is false only when a tab's
        // required data is missing, and then chooseFragment is skipped.
        findViewById<BottomBar>(R.id.bottomBar).setOnTabSelectedListener(object : BottomBar.OnTabSelectedListener {
            override fun onTabSelected(pos: Int, prePos: Int): Boolean {

                selectMainTab(pos == 2)

                // Leaving the lucky-pan tab cancels its pending work, even when the new tab is
                // later refused.
                if (pos != 1) {
                    val luckyPan = fragments[1] as LuckyPanFragment
                    luckyPan.cancelAll()
                }

                // Pull-to-refresh is re-enabled for every tab but 0; on tab 0 the scratch-card
                // branch sets it from the list's scroll position instead.
                if (pos != 0) {
                    findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isEnabled = true
                }

                var isAdd = true
                when (pos) {

                    0 -> {
                        // Slot 0 holds one of two fragment types, so the data checked depends on
                        // which one getFragments created.
                        if (fragments[0] is ScratchCardFragment) {
                            val probability = UserDataProvider.probability
                            val scratchCardList = UserDataProvider.scratchCardList
                            if (probability != null && !scratchCardList.isEmpty()) {

                            } else {
                                // Missing data starts DailyUploadedTask on the executor so that a
                                // later tap can succeed, shows the data-error toast and refuses
                                // the switch.
                                TaskExecutor.execute(DailyUploadedTask())
                                val data = getString(R.string.data_error)
                                this@MainActivity.toast(data)
                                isAdd = false
                            }

                            val card = fragments[0] as ScratchCardFragment
                            val rootView = card.rootView
                            if (rootView != null) {
                                val recyclerView = rootView as RecyclerView
                                val swip = findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
                                // Refresh stays enabled only when the list is at the top. Example:
                                // first child top = -40 gives false; top 0 or an empty list gives
                                // true.
                                swip.isEnabled = !(recyclerView.childCount != 0 && recyclerView.getChildAt(0).top < 0)
                            }

                            StatisticSdkHelper.statisticActionRealTime(StatisticBean("page_click").setEntrance("3"))

                        } else if (fragments[0] is IdiomGameFragment) {
                            val idiomData = UserDataProvider.idiomData
                            val idiomLottery = LotteryProvider.getIdiomLottery(this@MainActivity)
                            if (idiomData.isEmpty() || idiomLottery.isEmpty()) {
                                TaskExecutor.execute(DailyUploadedTask())
                                val data = getString(R.string.data_error)
                                this@MainActivity.toast(data)
                                isAdd = false
                            }
                        }
                    }

                    1 -> {
                        // The turntable tab needs turntableProbability; when it is present the
                        // fragment is told it is now visible.
                        if (null == UserDataProvider.turntableProbability) {
                            TaskExecutor.execute(DailyUploadedTask())
                            val data = getString(R.string.data_error)
                            this@MainActivity.toast(data)
                            isAdd = false
                        } else {
                            val luckPanFragment = (fragments[1] as LuckyPanFragment)
                            luckPanFragment.onVisible()
                            StatisticSdkHelper.statisticActionRealTime(StatisticBean("page_click").setEntrance("4"))
                        }
                    }

                    2 -> {
                        // Ad slot 0: the first callback receives a Boolean, and enterModel("0")
                        // runs when it is false; the second callback always runs enterModel("0").
                        showFullVideoAdProxy.showFullVideoAd(this@MainActivity, 0, {
                            if (!it) {
                                enterFunctionTipProxy.enterModel("0")
                            }
                        }, {
                            enterFunctionTipProxy.enterModel("0")
                        })
                        StatusBarUtils.setStatusBar(window, Color.WHITE)
                        StatisticSdkHelper.statisticActionRealTime(StatisticBean("page_click").setEntrance("0"))
                    }

                    3 -> {
                        when {
                            // Unlike tabs 0 and 1, missing phone-lottery data here does not start
                            // DailyUploadedTask.
                            UserDataProvider.lotteryPhoneProbability.isEmpty() -> {
                                val data = getString(R.string.data_error)
                                this@MainActivity.toast(data)
                                isAdd = false
                            }
                            else -> {
                                StatisticSdkHelper.statisticActionRealTime(StatisticBean("page_click").setEntrance("5"))
                                (fragments[3] as LotteryPhoneFragment).refreshUI()
                            }
                        }
                    }

                    4 -> {
                        // Tab 5 has no branch, so it is always accepted with no checks.
                        enterFunctionTipProxy.enterModel("2")
                        StatusBarUtils.setStatusBar(window, ContextCompat.getColor(this@MainActivity, R.color.main_color))
                        StatisticSdkHelper.statisticActionRealTime(StatisticBean("page_click").setEntrance("1"))
                    }
                }
                if (isAdd)
                    chooseFragment(pos)

                return isAdd
            }

            override fun onTabUnselected(pos: Int) {

            }

            override fun onTabReselected(pos: Int) {
            }
        })

        presenter.createNewSecret()
        refreshData()


        // Moves the refresh spinner down by the refresh_to_top_space dimension.
        findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)?.let {
            swipeRefreshLayout ->
            swipeRefreshLayout.setProgressViewOffset(true, 0, resources.getDimensionPixelSize(R.dimen.refresh_to_top_space))
        }

        // A pull re-runs the same refresh used at startup.
        findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener { refreshData() }

        // Registered here and unregistered in onDestroy, so the @Subscribe methods below only
        // receive events while the activity exists.
        EventBus.getDefault().register(this)
        newUserRedPackageProxy.create()
        functionBackProxy.create()
        signInProxy.create()
        rainRedPackageProxy.create()
        enterFunctionTipProxy.create()
        showFullVideoAdProxy.create()
        // Starts the popup chain. If the new-user package was already taken, go straight to rain;
        // otherwise rain waits until the package flow finishes.
        if (newUserRedPackageProxy.isGetNewUserRedPackage) {
            checkRain()
        } else {
            newUserRedPackageProxy.getNewUserRedPackage {
                checkRain()
            }
        }

        MainProcessInitializer.nextTimeUnShowSplash()

        // Starts the step service only when it is not already running.
        if (!StepService.isRunning) StepService.start(this)
    }

    /**
     * Both outcome callbacks continue the popup chain with checkRain.
     */
    override fun backNewUserLottery(result: LotteryResultBean, isDouble: Boolean) {
        newUserRedPackageProxy.backNewUserLottery(result, isDouble, {
            checkRain()
        }) {
            checkRain()
        }
    }

    fun selectMainTab(isSelect: Boolean) {
        findViewById<AppCompatImageView>(R.id.iv_main_tab).setImageResource(if (isSelect) R.drawable.ic_tab_home_s else R.drawable.ic_tab_home_n)
    }

    /**
     * A network refresh fetches user info before redrawing; otherwise fragments redraw from the
     * data already stored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshUserData(refreshUserData: RefreshUserData) {
        if (refreshUserData.isNetworkRefresh)
            presenter.getUserInfo { backUserInfo() }
        else
            backUserInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showRedPackage(event: MainResumeShowRedPackageEvent) {
        // Only resumes the chain when the new-user package is still unclaimed; otherwise the event
        // does nothing.
        if (!newUserRedPackageProxy.isGetNewUserRedPackage) {
            newUserRedPackageProxy.getNewUserRedPackage {
                checkRain()
            }
        }
    }

    /**
     * Refreshes only the visible tab's content, then reloads game data and user info. Slot 0 is
     * reached through a RefreshScratchCard event whichever fragment type it holds, and slot 5 gets
     * no tab-specific refresh.
     */
    private fun refreshData() {

        if (currentSelect == 3) {
            val phoneFragment = fragments[3] as LotteryPhoneFragment
            phoneFragment.refreshUI()
        } else if (currentSelect == 0) {
            EventBus.getDefault().post(RefreshScratchCard())
        } else if (currentSelect == 4) {
            (fragments[4] as? MeFragment)?.getGoodsList()
        } else if (2 == currentSelect) {
            (fragments[2] as? IndexFragment)?.refreshItem()
        }
        GameSdk.initOrRefreshData(this)
        presenter.getUserInfo { backUserInfo() }

    }

    /**
     * The safe casts make each line a no-op when the slot holds another type, so only one of the
     * two slot-0 calls runs.
     */
    private fun backUserInfo() {
        (fragments[3] as? LotteryPhoneFragment)?.refreshUI()
        (fragments[0] as? ScratchCardFragment)?.initData()
        (fragments[4] as? MeFragment)?.initData()
        (fragments[0] as? IdiomGameFragment)?.idiom(RefreshIdiomGameEvent())
        (fragments[2] as? IndexFragment)?.initData()
    }

    /**
     * Forwards to the presenter; the answer comes back through backLotteryResult.
     */
    override fun getLottery(type: Int, bundle: Bundle?, phoneIndex: Int) {
        presenter.getLottery(type, bundle, phoneIndex)
    }

    override fun backLotteryResult(
        result: LotteryResultBean,
        bundle: Bundle?,
        phoneIndex: Int
    ) {
        // phoneIndex is used as a fragment slot, and the result is delivered only if that fragment
        // implements LotteryResultCallBack. An index outside 0..5 throws.
        if (fragments[phoneIndex] is LotteryResultCallBack)
            (fragments[phoneIndex] as LotteryResultCallBack).lotteryResultCallBack(result, bundle)
    }

    override fun getContentViewId() = R.layout.activity_main
    override fun replaceLayout() = R.id.frame

    override fun starProgress() {
        findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = true
    }

    /**
     * isSuccess is ignored; the spinner stops either way.
     */
    override fun endProgress(isSuccess: Boolean) {
        findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
    }

    fun selectTab(index: Int) {
        // Indices past the last slot are ignored.
        if (index >= fragments.size) return
        findViewById<BottomBar>(R.id.bottomBar).setCurrentItem(index)
    }

    override fun onResume() {
        super.onResume()
        functionBackProxy.resume()
        signInProxy.resume()
        rainRedPackageProxy.resume()
        enterFunctionTipProxy.resume()
        newUserRedPackageProxy.resume()
        showFullVideoAdProxy.resume()

    }

    override fun onStop() {
        super.onStop()
        functionBackProxy.stop()
        enterFunctionTipProxy.stop()
        signInProxy.stop()
        rainRedPackageProxy.stop()
        newUserRedPackageProxy.stop()
        showFullVideoAdProxy.stop()
    }

    /**
     * Switches tab 4 permanently to the "我的" look for this activity instance, overriding the
     * withdraw look chosen in onCreate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshWithdrawEvent(refreshWithdrawEvent: RefreshWithdrawEvent) {
        val bottomBarTab = findViewById<BottomBar>(R.id.bottomBar).getItem(4)
        if (null != bottomBarTab) {
            bottomBarTab.setIcon(R.drawable.ic_teb_water, R.drawable.ic_teb_water_unselect)
            bottomBarTab.setTitle("我的")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun functionBackShow(
        mainPageEvent: FunctionBackBean
    ) {
        // The "pull_show" statistic is sent for every event, including enter values that show no
        // dialog.
        StatisticSdkHelper.statisticActionRealTime(
            StatisticBean("pull_show").setEntrance(mainPageEvent.quit)
                .setPosition(mainPageEvent.enter)
        )
        // "1" and "0" open a dialog whose button switches to slot 0 or 1; "2" starts
        // IdiomGameActivity instead of switching tabs. The scratch dialog appears only when the
        // scratch card is enabled.
        when (mainPageEvent.enter) {
            "1" -> {
                if (UserDataProvider.isShowScratchCard) {
                    val scratchCardDialog = ScratchCardDialog()
                    scratchCardDialog.setClickNext {
                        selectTab(0)
                        eventPullUse(mainPageEvent)
                    }
                    scratchCardDialog.showCustomDialog(this)
                }
            }
            "0" -> {
                val luckyPanDialog = LuckyPanDialog()
                luckyPanDialog.setClickNext {
                    selectTab(1)
                    eventPullUse(mainPageEvent)
                }
                luckyPanDialog.showCustomDialog(this)
            }
            "2" -> {
                val idiomDialog = IdiomDialog()
                idiomDialog.setClickNext(object : ClickNext {
                    override fun clickNext() {
                        IdiomGameActivity.start(this@MainActivity)
                        eventPullUse(mainPageEvent)
                    }
                })
                idiomDialog.showCustomDialog(this)
            }

        }

    }

    /**
     * Logs the confirmed use with the same quit and enter values as the matching "pull_show".
     */
    private fun eventPullUse(bean: FunctionBackBean) {
        StatisticSdkHelper.statisticActionRealTime(
            StatisticBean("pull_use").setEntrance(bean.quit)
                .setPosition(bean.enter)
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun enterFunctionTip(enterFunctionTipBean: EnterFunctionTipBean) {
        // Works like functionBackShow, but the guide string picks the dialog and the logged
        // position is "0", "1" or "2" per dialog.
        when (enterFunctionTipBean.guide) {
            "TYPE_TIP_LUCK_PAN" -> {
                val luckyPanDialog = LuckyPanDialog()
                luckyPanDialog.setClickNext {
                    selectTab(1)
                    eventGuideUse(enterFunctionTipBean, "0")
                }
                luckyPanDialog.showCustomDialog(this)
            }
            "TYPE_TIP_SCRATCH_CARD" -> {

                if (UserDataProvider.isShowScratchCard) {
                    val scratchCardDialog = ScratchCardDialog()
                    scratchCardDialog.setClickNext {
                        selectTab(0)
                        eventGuideUse(enterFunctionTipBean, "1")
                    }
                    scratchCardDialog.showCustomDialog(this)
                }

            }
            "TYPE_TIP_IDIOM_GAME" -> {
                val idiomDialog = IdiomDialog()
                idiomDialog.setClickNext(object : ClickNext {
                    override fun clickNext() {
                        IdiomGameActivity.start(this@MainActivity)
                        eventGuideUse(enterFunctionTipBean, "2")
                    }
                })
                idiomDialog.showCustomDialog(this)
            }

        }

    }

    private fun eventGuideUse(bean: EnterFunctionTipBean, guideType: String) {
        StatisticSdkHelper.statisticActionRealTime(
            StatisticBean(EventConstant.EVENT_GUIDE_USE).setEntrance(bean.enter)
                .setPosition(guideType)
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshLotteryData(event: RefreshLotteryListEvent) {
        GameSdk.initOrRefreshData(this)
    }

    /**
     * Makes sure "homepage_show" is sent at most once per activity instance, whichever branch of
     * checkSignIn reaches it first.
     */
    var isHomePageEvent = false

    /**
     * The rain proxy's dismiss callback continues the chain into checkSignIn.
     */
    fun checkRain() {
        rainRedPackageProxy.startRain(object : CallDialogDismiss {
            override fun clickDismiss() {
                checkSignIn()
            }
        })
    }

    /**
     * 检测签到，每次一天只显示一次
     */
    internal fun checkSignIn() {
        // Without a network connection the chain stops here: no sign-in, no homepage statistic and
        // no points dialog.
        if (!NetworkUtil.isNetworkOK(this@MainActivity)) return
        // When the user has not signed in today, the follow-up steps wait for the sign-in popup to
        // finish; otherwise they run at once. The follow-up is the same in both branches.
        if (!signInProxy.isSignInToday()) {
            signInProxy.showNewSignIn {
                if (!isHomePageEvent) sendUMEvent(sendStatisticSdk(StatisticBean("homepage_show")))
                isHomePageEvent = true
                // Shows the collected points only when AppState reports 0 and addPoint has run.
                // Example: addPoint(30) then addPoint(20) gives a dialog reward of "50".
                if (AppState.getState() == 0 && isNewUserProcess) {
                    val rainRedPackageResultDialog = RainRedPackageResultDialog()
                    rainRedPackageResultDialog.reward = point.toString()
                    rainRedPackageResultDialog.showCustomDialog(this)
                }
            }
        } else {
            if (!isHomePageEvent) sendUMEvent(sendStatisticSdk(StatisticBean("homepage_show")))
            isHomePageEvent = true
            if (AppState.getState() == 0 && isNewUserProcess) {
                val rainRedPackageResultDialog = RainRedPackageResultDialog()
                rainRedPackageResultDialog.reward = point.toString()
                rainRedPackageResultDialog.showCustomDialog(this)
            }
        }
    }

    private fun campaignToIdiom() {
        val startIntent = IdiomGameActivity.startIntent(this)
        if (startIntent != null) {
            startActivityForResultB(startIntent, null) { ActivityCallback { _, _ -> checkSignIn() } }
            return
        }
    }


    private fun pullUp() {

        if (!signInProxy.isSignInToday()) {
            StatisticSdkHelper.statisticActionRealTime(StatisticBean("pullpop_show").setPosition("0"))
            checkRain()
        } else {

            val flag: Boolean = SpUtils.getValue("PULL_UP_DIALOG", true)
            if (flag) {
                StatisticSdkHelper.statisticActionRealTime(StatisticBean("pullpop_show").setPosition("1"))
                val sportDialog = SportDialog()
                sportDialog.setClickGet {
                    isDouble = false
                    noAdCtrl(AppAds.GET_SPORT_LOTTERY_VIDEO)
                    StatisticSdkHelper.statisticActionRealTime(StatisticBean("receive_sportscoin"))
                }
                sportDialog.showCustomDialog(this)
            } else {
                StatisticSdkHelper.statisticActionRealTime(StatisticBean("pullpop_show").setPosition("2"))
                val returnPackageDialog = ReturnPackageDialog()
                returnPackageDialog.setClickGet {
                    isDouble = false
                    noAdCtrl(AppAds.GET_RETURN_PACKAGE_VIDEO)
                    StatisticSdkHelper.statisticActionRealTime(StatisticBean("receive_backcoin"))
                }
                returnPackageDialog.showCustomDialog(this)
            }
            SpUtils.putValue("PULL_UP_DIALOG", !flag)
        }

    }

    /**
     * Acts only for the sport and return-package ad ids. Each call requests one lottery draw and
     * shows the first award's content.
     */
    internal fun noAdCtrl(adId: Int) {
        if (adId == AppAds.GET_SPORT_LOTTERY_VIDEO || adId == AppAds.GET_RETURN_PACKAGE_VIDEO) {
            presenter.getLottery(LotteryProvider.backLottery) {
                if (isDouble) {
                    val rewardVideoResultDialog =
                        RewardVideoResultDialog()
                    rewardVideoResultDialog.reward = it.awards[0].content
                    rewardVideoResultDialog.showCustomDialog(this)
                } else {
                    val rewardDialog =
                        RewardDialog()
                    rewardDialog.reward = it.awards[0].content
                    rewardDialog.type = "TYPE_QIPAO"
                    // Doubling sets isDouble and calls noAdCtrl again with the same id. That draws
                    // again and shows the result dialog in place of a second RewardDialog.
                    rewardDialog.setCallDouble(object : CallDouble {
                        override fun clickDouble() {
                            isDouble = true
                            noAdCtrl(adId)
                        }
                    })
                    rewardDialog.showCustomDialog(this)
                }

            }
        }

    }


    override fun onBackPressed() {
        // The default back action runs only when isBackPressed allows it.
        if (isBackPressed())
            super.onBackPressed()
    }

    private fun isBackPressed(): Boolean {
        // After the new-user package is claimed, functionBackProxy.finish("-1") decides whether to
        // leave. Before that, a back-reward popup is shown and the activity finishes from its
        // callback, and false keeps super.onBackPressed from running.
        if (newUserRedPackageProxy.isGetNewUserRedPackage) {
            return functionBackProxy.finish("-1")
        } else {
            newUserRedPackageProxy.showBackReward {
                finish()
            }
        }
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        functionBackProxy.destroy()
        signInProxy.destroy()
        rainRedPackageProxy.destroy()
        enterFunctionTipProxy.destroy()
        newUserRedPackageProxy.destroy()
        showFullVideoAdProxy.destroy()
        // Companion state outlives the instance, so it is cleared here to keep points from a
        // finished new-user flow out of the next activity.
        isNewUserProcess = false
        point = 0
        EventBus.getDefault().unregister(this)
    }

    companion object {
        /**
         * Set by addPoint and read by checkSignIn to decide whether the points dialog is shown.
         */
        var isNewUserProcess = false
        var point = 0
        /**
         * Adds to the running total instead of replacing it, and marks the new-user flow as
         * active.
         */
        fun addPoint(point: Int) {
            isNewUserProcess = true
            this.point += point
        }
    }

}

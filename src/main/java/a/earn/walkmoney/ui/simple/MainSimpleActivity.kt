/*
 * Main screen activity that hosts a single IndexSimpleFragment and keeps its user data current. On
 * creation, on pull-to-refresh and on RefreshUserData events, the presenter loads user info, and
 * backUserInfo then tells the fragment to redraw its coin views. Lottery requests from the
 * fragment go through getLottery to the presenter, and results come back through backLotteryResult
 * to the fragment at the given position. The swipe-refresh spinner is turned on and off by the
 * presenter through starProgress and endProgress.
 */
package a.earn.walkmoney.ui.simple

import a.earn.walkmoney.R
import a.earn.walkmoney.base.BaseFragmentMVPActivity
import a.earn.walkmoney.bean.LotteryResultBean
import a.earn.walkmoney.callback.LotteryResultCallBack
import a.earn.walkmoney.callback.MainCallBack
import a.earn.walkmoney.event.RefreshLotteryListEvent
import a.earn.walkmoney.event.RefreshUserData
import a.earn.walkmoney.initializer.MainProcessInitializer
import a.earn.walkmoney.mvp.presenter.MainPresenter
import a.earn.walkmoney.mvp.view.MainView
import a.earn.walkmoney.statistic.StatisticSdkHelper
import a.earn.walkmoney.ui.functionback.NewUserRedPackageProxy
import a.earn.walkmoney.ui.simple.IndexSimpleFragment.Companion.INDEX
import a.earn.walkmoney.utils.game.GameSdk
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import com.techteam.statisticssdklib.bean.StatisticBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 主界面
 *
 */
class MainSimpleActivity : BaseFragmentMVPActivity<MainPresenter>(), MainCallBack, MainView {
    var isDouble = false
    private val swipeRefresh: SwipeRefreshLayout get() = findViewById(R.id.swipeRefresh)
    override fun createPresenter(): MainPresenter {
        return MainPresenter()
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_main_simple
    }

    override fun getFragments(): Array<Fragment> {
        // Only one fragment is created, so INDEX (0) is the only valid position for fragments
        // lookups.
        return arrayOf(IndexSimpleFragment())
    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A null intent returns early; the statistics event is sent only when the HOME_BACK extra
        // is true.
        val back = intent?.getBooleanExtra(NewUserRedPackageProxy.HOME_BACK, false) ?: return
        if (back) {
            StatisticSdkHelper.statisticActionRealTime(StatisticBean("home_pullback"))
        }
    }

    override fun replaceLayout(): Int {
        return R.id.frame
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // The default selection is set before super.onCreate, so it is already in place when the
        // base class's onCreate runs.
        setDefaultSelect(INDEX)
        super.onCreate(savedInstanceState)

        presenter.createNewSecret()
        //这里是每次打开首页 刷新数据
        refreshData()

        swipeRefresh.setProgressViewOffset(true, 0, resources.getDimensionPixelSize(R.dimen.refresh_to_top_space))
        swipeRefresh.setOnRefreshListener {
            refreshData()
        }

        EventBus.getDefault().register(this)

        MainProcessInitializer.nextTimeUnShowSplash()

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshUserData(data: RefreshUserData) {
        // Network refreshes fetch user info first and then update the fragment; local refreshes
        // update it straight away from stored data.
        if (data.isNetworkRefresh) {
            (presenter as MainPresenter).getUserInfo {
                backUserInfo()
            }
        } else {
            backUserInfo()
        }
    }

    private fun refreshData() {//刷新数据
        GameSdk.initOrRefreshData(this)
        (presenter as MainPresenter).getUserInfo {
            backUserInfo()
        }
    }

    private fun backUserInfo() {
        // The safe cast leaves the fragment untouched if the slot holds another type.
        val fragment = fragments[INDEX] as? IndexSimpleFragment
        fragment?.initData()
    }

    override fun backLotteryResult(bean: LotteryResultBean, lotteryData: Bundle?, position: Int) {
        val fragment = fragments[position]
        // Results are forwarded only when the fragment at that position implements
        // LotteryResultCallBack.
        if (fragment is LotteryResultCallBack) {
            (fragments[position] as LotteryResultCallBack).lotteryResultCallBack(bean, lotteryData)
        }
    }


    override fun starProgress() {
        swipeRefresh.isRefreshing = true
    }

    override fun endProgress(success: Boolean) {
        // The spinner is hidden whether the load succeeded or failed.
        swipeRefresh.isRefreshing = false
    }

    override fun getLottery(type: Int, lotteryData: Bundle?, position: Int) {
        presenter.getLottery(type, lotteryData, position)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshLotteryData(refreshLotteryListEvent: RefreshLotteryListEvent) {
        GameSdk.initOrRefreshData(this)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Balances the register call in onCreate, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    override fun backNewUserLottery(bean: LotteryResultBean, isRandomNewUserRedPackage: Boolean) {

    }
}

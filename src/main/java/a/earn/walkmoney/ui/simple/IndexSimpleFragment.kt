/*
 * Home screen fragment that shows today's step count and the user's coin balance with its cash
 * equivalent, and lets the user claim rewards by watching ads. Reward claims from the button and
 * from progress-view bubbles go through a ClickRewardProxy that is created in onAttach and then
 * driven through create, resume, stop and destroy to follow the fragment's lifecycle. EventBus
 * events on the main thread trigger refreshes of steps, coins or bubbles. A daily claim counter
 * stored in UserDataProvider caps button claims at five and chooses the ad slot for each claim.
 */
package a.earn.walkmoney.ui.simple

import a.earn.walkmoney.R
import a.earn.walkmoney.ads.AppAds
import a.earn.walkmoney.base.BaseMVPFragment
import a.earn.walkmoney.bean.LotteryMissionBean
import a.earn.walkmoney.bean.LotteryResultBean
import a.earn.walkmoney.callback.ClickReward
import a.earn.walkmoney.callback.LotteryResultCallBack
import a.earn.walkmoney.callback.MainCallBack
import a.earn.walkmoney.dao.DbController
import a.earn.walkmoney.event.ChangeSystemTimeEvent
import a.earn.walkmoney.event.LotteryListResultEvent
import a.earn.walkmoney.event.RefreshQiPaoData
import a.earn.walkmoney.event.RefreshStepData
import a.earn.walkmoney.event.RefreshWithdrawEvent
import a.earn.walkmoney.event.TimeChangeEvent
import a.earn.walkmoney.isRedPackage
import a.earn.walkmoney.mvp.presenter.index.IndexPresenter
import a.earn.walkmoney.mvp.view.IndexView
import a.earn.walkmoney.provider.LotteryProvider
import a.earn.walkmoney.provider.UserDataProvider
import a.earn.walkmoney.statistic.StatisticSdkHelper
import a.earn.walkmoney.steputils.StepUtil
import a.earn.walkmoney.toast
import a.earn.walkmoney.ui.debug.DebugActivity
import a.earn.walkmoney.ui.dialog.RewardVideoResultDialog
import a.earn.walkmoney.ui.index.ClickRewardProxy
import a.earn.walkmoney.utils.NumberUtils
import a.earn.walkmoney.widget.walkprogress.WalkProgressViewGroup
import android.content.Context
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.techteam.statisticssdklib.bean.StatisticBean
import org.freeman.coffee.utils.SpUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Lottery results reach this fragment from the host activity through LotteryResultCallBack, and
 * the bubble claims on the walk progress view reach it through getLotteryQiPao.
 */
class IndexSimpleFragment : BaseMVPFragment<IndexPresenter>(), LotteryResultCallBack, IndexView, View.OnClickListener {
    companion object {
        const val INDEX = 0

        const val TYPE_MISSION_VIDEO = "TYPE_MISSION_VIDEO"

        const val TYPE = "type"
        const val POSITION = "position"

    }

    override fun showVideoMission(videoMissionBean: LotteryMissionBean, missionReward: Long) {
    }

    override fun setMainLayout(): Int {
        return R.layout.fragment_index_simple
    }

    private var mainCallBack: MainCallBack? = null
    /**
     * Each view getter below calls findViewById on every access and throws if the fragment has no
     * view, which is why reSetStep and initData return early when view is null.
     */
    private val tv_receive_reward: TextView get() = view!!.findViewById(R.id.tv_receive_reward)
    private val tv_debug: View get() = view!!.findViewById(R.id.tv_debug)
    private val linear_mine: View get() = view!!.findViewById(R.id.linear_mine)
    private val walk_progress_group: WalkProgressViewGroup get() = view!!.findViewById(R.id.walk_progress_group)
    private val tv_step_count: TextView get() = view!!.findViewById(R.id.tv_step_count)
    private val tv_coin_count: TextView get() = view!!.findViewById(R.id.tv_coin_count)
    private val tv_money: TextView get() = view!!.findViewById(R.id.tv_money)

    override fun createPresenter(): IndexPresenter {
        return IndexPresenter()
    }


    override fun removePageData() {

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement MainCallBack, or this cast throws ClassCastException.
        mainCallBack = context as MainCallBack
        // The proxy is lateinit, so it must be built here, before onActivityCreated calls create
        // on it.
        clickRewardProxy = ClickRewardProxy(activity!!)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        tv_receive_reward.setOnClickListener(this)
        tv_debug.setOnClickListener(this)
        linear_mine.setOnClickListener(this)

        reSetStep()

        tv_debug.visibility = View.GONE


        walk_progress_group.setOnClickListener {
            reSetStep()
        }


        // Registered here and unregistered in onDestroyView, so events are only handled while the
        // view exists.
        EventBus.getDefault().register(this)

        clickRewardProxy.create()

        initData()

        presenter.initQiPao(true)


        // Restores the capped label after re-creation, matching the switch made in clickNext when
        // the count reaches 5.
        if (UserDataProvider.getTodayGetReward() >= 5) {
            tv_receive_reward.text = "更多金币"
        }

    }

    private lateinit var clickRewardProxy: ClickRewardProxy

    override fun onResume() {
        super.onResume()
        initData()
        reSetStep()
        clickRewardProxy.resume()
        walk_progress_group.starPlay()
    }


    override fun onStop() {
        super.onStop()
        clickRewardProxy.stop()
    }

    override fun onClick(v: View?) {
        if (v == linear_mine) {
            openActivity(MeSimpleActivity::class.java)
        } else if (v == tv_debug) {
            openActivity(DebugActivity::class.java)
        } else if (v == tv_receive_reward) {
            val tempTodayGetReward = UserDataProvider.getTodayGetReward()
            if (tempTodayGetReward >= 5) {
                // Once the daily cap of 5 is reached, a tap only shows a toast and advances a
                // stored index that cycles 0, 1, 2, 3, then back to 0 (3 + 1 = 4 wraps to 0).
                var index = SpUtils.getInt("INDEX_GO_GAME_INDEX", 0)
                toast("领取次数已达上限，请明天再来~")
                index += 1
                if (index >= 4) {
                    index = 0
                }
                SpUtils.putInt("INDEX_GO_GAME_INDEX", index)
            } else {
                val bean = LotteryProvider.getStepLottery(context)
                if (bean == null) {
                    toast(getString(R.string.data_error))
                    return
                }
                StatisticSdkHelper.statisticActionRealTime(StatisticBean("homepage_click").setValue("0"))
                // Alternates ad slots by claim count: with 0 or 2 earlier claims it uses
                // STEP_REWARD_VIDEO_1, and with 1 or 3 it uses STEP_REWARD_VIDEO_2.
                val space = if (tempTodayGetReward % 2 == 0) {
                    AppAds.STEP_REWARD_VIDEO_1
                } else AppAds.STEP_REWARD_VIDEO_2

                clickRewardProxy.getAdAndShow(space, bean.id, ClickRewardProxy.TYPE_QUESTION,
                        object : ClickReward {
                            override fun clickNext(reward: String) {
                                //累加
                                UserDataProvider.putTodayGetReward(UserDataProvider.getTodayGetReward() + 1)

                                // Checks for exactly 5 so the label changes once, on the claim
                                // that reaches the cap.
                                if (UserDataProvider.getTodayGetReward() == 5) {
                                    tv_receive_reward.text = "更多金币"
                                }
                            }
                        })
            }
        }
    }


    override fun lotteryResultCallBack(bean: LotteryResultBean, bundle: Bundle?) {
        // If the bundle lacks a TYPE entry, the default is TYPE_MISSION_VIDEO; a null bundle gives
        // "", which matches no branch and does nothing.
        val type = bundle?.getString(TYPE, TYPE_MISSION_VIDEO) ?: ""
        when (type) {
            TYPE_MISSION_VIDEO -> {
                // Reads the first award's content, which is shown in the dialog and sent with the
                // statistics event.
                val reward = bean.awards[0].content
                val rewardVideoResultDialog = RewardVideoResultDialog()
                rewardVideoResultDialog.setReward(reward)
                rewardVideoResultDialog.showCustomDialog(activity as? AppCompatActivity)

                presenter.watchMissionVideoAdSuc()


                StatisticSdkHelper.statisticActionRealTime(StatisticBean("task_finish").setValue("1").setContent(bean.awards[0].content))

            }
        }
    }

    /**
     * Looks up the bubble's lottery in the local database and does nothing if it isn't found or
     * the bundle is null. The ad type and statistics module id are chosen in this order: a red
     * package gives TYPE_RED_PACKAGE and "2"; otherwise a first award with non-empty content gives
     * TYPE_NUMBER and "0"; anything else stays TYPE_QUESTION and "1".
     */
    override fun getLotteryQiPao(lotteryId: Int, qiPaoBundle: Bundle?) {
        val lotteryItem = DbController.getInstance(context!!).searchById(lotteryId)
        if (lotteryItem != null) {
            // With a non-null bundle that has no POSITION, getInt returns 0.
            val position = qiPaoBundle?.getInt(POSITION) ?: return
            var type = ClickRewardProxy.TYPE_QUESTION
            var moduleId = "1"
            if (lotteryItem.isRedPackage()) {
                type = ClickRewardProxy.TYPE_RED_PACKAGE
                moduleId = "2"
            } else if (lotteryItem.awards.isNotEmpty()) {
                if (!TextUtils.isEmpty(lotteryItem.awards[0].content)) {
                    type = ClickRewardProxy.TYPE_NUMBER
                    moduleId = "0"
                }
            }

            clickRewardProxy.getAdAndShow(0, lotteryId, type,
                    object : ClickReward {
                        override fun clickNext(reward: String) {
                            //打点
                            StatisticSdkHelper.statisticActionRealTime(StatisticBean("reward_bubble").setValue(reward).setModuleId(moduleId))

                            // After the reward is granted, the presenter updates the coin bubble
                            // at the saved position.
                            presenter.refreshCoin(position, lotteryId)
                        }
                    })
        }
    }


    override fun getWalkProgressGroup(): WalkProgressViewGroup {
        return walk_progress_group
    }


    private fun reSetStep() {
        if (view == null) {
            return
        }
        val todayStep = StepUtil.getTodayStep(context)
        tv_step_count.text = todayStep.toString()
    }

    fun initData() {
        if (view == null) {
            return
        }
        //我的金币
        val userDataBean = UserDataProvider.getUserData()
        // Shows the stored point balance, followed by its money value computed by
        // NumberUtils.pointToMoney.
        tv_coin_count.text = "我的金币：" + userDataBean.point.toString() + " ≈ "
        tv_money.text = NumberUtils.pointToMoney(userDataBean.point)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshQiPao(refreshQiPaoData: RefreshQiPaoData) {
        presenter.initQiPao()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshStep(refreshStepData: RefreshStepData) {
        reSetStep()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun timeChange(timeChange: TimeChangeEvent) {
        // Synchronized time events are ignored; only other time changes reload steps and bubbles.
        if (timeChange.isSynchronize) {
            return
        }
        removePageData()
        reSetStep()
        presenter.initQiPao()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshCoin(success1: LotteryListResultEvent) {
        // Coins are reloaded only for successful lottery list results.
        if (success1.type == LotteryListResultEvent.TYPE_SUC) {
            initData()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Cleanup here mirrors setup in onActivityCreated and onResume: the animation stops, the
        // proxy is destroyed and the EventBus subscription ends.
        walk_progress_group.stopPlay()
        clickRewardProxy.destroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun initNewUserRedPackage(reNewUserRedPackage: ChangeSystemTimeEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshWithdrawEvent(withdrawEvent: RefreshWithdrawEvent) {
    }

}

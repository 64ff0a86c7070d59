/*
 * Runs an earn page: it wires taps on several game entries, starts looping coin animations and
 * asks the presenter to load the page, which reports back through showVideoMission to put the
 * video-mission row in a finished, ready or counting-down state. Tapping a ready mission asks the
 * host MainCallBack for a lottery, with a type tag in a Bundle. lotteryResultCallBack reads that
 * tag to pick the reward dialog and the presenter call. countDown holds the one active countdown
 * subscription and is disposed before a new one starts, on page reset and when the view is
 * destroyed. EventBus events reset or refresh the page, and the full-video ad proxy follows the
 * fragment's create, resume, stop and destroy steps.
 */
package a.earn.walkmoney.ui.signin

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import a.earn.network.utils.LogUtil
import a.earn.walkmoney.R
import a.earn.walkmoney.WalkMoneyApplication
import a.earn.walkmoney.base.BaseActivity
import a.earn.walkmoney.base.BaseMVPFragment
import a.earn.walkmoney.bean.LotteryItem
import a.earn.walkmoney.bean.LotteryMissionBean
import a.earn.walkmoney.bean.LotteryResultBean
import a.earn.walkmoney.callback.LotteryResultCallBack
import a.earn.walkmoney.callback.MainCallBack
import a.earn.walkmoney.event.LotteryListResultEvent
import a.earn.walkmoney.event.TimeChangeEvent
import a.earn.walkmoney.mvp.presenter.signin.SignInPresenter
import a.earn.walkmoney.mvp.view.SignInView
import a.earn.walkmoney.provider.LotteryProvider
import a.earn.walkmoney.provider.UserDataProvider
import a.earn.walkmoney.schedule.DailyUploadedTask
import a.earn.walkmoney.statistic.StatisticSdkHelper
import a.earn.walkmoney.ui.MainActivity
import a.earn.walkmoney.ui.dialog.RewardVideoResultDialog
import a.earn.walkmoney.ui.fullvideo.ShowFullVideoAdProxy
import a.earn.walkmoney.ui.game.idiom.IdiomGameActivity
import a.earn.walkmoney.ui.game.lotteryphone.LotteryPhoneActivity
import a.earn.walkmoney.ui.game.luckyPan.LuckyPanActivity
import a.earn.walkmoney.ui.game.scratchcard.ScratchCardActivity
import a.earn.walkmoney.ui.treasure.TreasureActivity
import a.earn.walkmoney.utils.NumberUtils
import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutCompat
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.techteam.statisticssdklib.bean.StatisticBean
import org.freeman.coffee.utils.TaskExecutor
import org.freeman.coffee.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

class SignInFragment : BaseMVPFragment<SignInPresenter>(), LotteryResultCallBack, SignInView,
    View.OnClickListener {

    /**
     * Jump animation on linear_coin; it is started only while the video mission can be claimed and
     * cancelled in every other state.
     */
    private lateinit var animatorObject: Animator
    /**
     * Lottery id for the pending mission draw; a row click sets it just before
     * getMissionVideoLottery reads it, and it stays -1 until the first click.
     */
    private var activityId = -1
    private var videoAdId = -1

    companion object {
        const val INDEX = 3
    }

    private var mainCallBack: MainCallBack? = null
    private var countDown: Disposable? = null
    private lateinit var showFullVideoAdProxy: ShowFullVideoAdProxy
    /**
     * The Bundle key and its two values; lotteryResultCallBack compares against these exact
     * strings to choose the reward path.
     */
    private val TYPE = "type"
    private val TYPE_DOUBLE = "TYPE_DOUBLE"
    private val TYPE_MISSION_VIDEO = "TYPE_MISSION_VIDEO"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement MainCallBack, or this cast throws when the fragment
        // attaches.
        mainCallBack = context as MainCallBack
    }

    override fun createPresenter(): SignInPresenter = SignInPresenter()

    /**
     * Returns the view as non-null so the class can use `view` directly; it may only be read while
     * the fragment's view exists, since `!!` throws otherwise.
     */
    override fun getView(): View = super.getView()!!

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The proxy must be built here, before onResume calls resume() on it, and the activity
        // must be a BaseActivity.
        showFullVideoAdProxy = ShowFullVideoAdProxy(activity!! as BaseActivity)
        view.findViewById<ConstraintLayout>(R.id.cl_lottery_phone).setOnClickListener(this)
        view.findViewById<ConstraintLayout>(R.id.cl_lottery_treasure)
            .setOnClickListener(this)
        view.findViewById<ConstraintLayout>(R.id.cl_scratch_card).setOnClickListener(this)
        view.findViewById<ConstraintLayout>(R.id.cl_luck_pan).setOnClickListener(this)
        view.findViewById<ConstraintLayout>(R.id.cl_idiom).setOnClickListener(this)
        view.findViewById<AppCompatImageView>(R.id.iv_pig).setOnClickListener(this)
        // Loaded but not started here; showVideoMission and the countdown's completion start it
        // once the mission is claimable.
        animatorObject = AnimatorInflater.loadAnimator(context, R.animator.anim_jump_mission_coin)
        animatorObject.setTarget(view.findViewById<LinearLayoutCompat>(R.id.linear_coin))
        getData()

        LogUtil.e(TAG, "onActivityCreated")
        // Registered once per created view and unregistered in onDestroyView, so a recreated view
        // does not register twice.
        EventBus.getDefault().register(this)

        // Five decorative coin animations start at once and are not kept, so nothing cancels them
        // later; the fifth targets linear_coin_6.
        val coin1 = AnimatorInflater.loadAnimator(context, R.animator.anim_jump_mission_coin)
        coin1.setTarget(view.findViewById<LinearLayoutCompat>(R.id.linear_coin_1))
        coin1.start()
        val coin2 = AnimatorInflater.loadAnimator(context, R.animator.anim_jump_mission_coin)
        coin2.setTarget(view.findViewById<LinearLayoutCompat>(R.id.linear_coin_2))
        coin2.start()
        val coin3 = AnimatorInflater.loadAnimator(context, R.animator.anim_jump_mission_coin)
        coin3.setTarget(view.findViewById<LinearLayoutCompat>(R.id.linear_coin_3))
        coin3.start()
        val coin4 = AnimatorInflater.loadAnimator(context, R.animator.anim_jump_mission_coin)
        coin4.setTarget(view.findViewById<LinearLayoutCompat>(R.id.linear_coin_4))
        coin4.start()
        val coin5 = AnimatorInflater.loadAnimator(context, R.animator.anim_jump_mission_coin)
        coin5.setTarget(view.findViewById<LinearLayoutCompat>(R.id.linear_coin_6))
        coin5.start()

        showFullVideoAdProxy.create()

    }

    fun getData() {
        view ?: return
        presenter.initSignInPage()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the balance fades in and counts up again each time the page
        // comes back.
        initData()
        showFullVideoAdProxy.resume()
    }

    fun initData() {
        view ?: return
        val userData = UserDataProvider.getUserData()
        // Both balance views start hidden and fade to full opacity over 500 ms after a 1000 ms
        // delay.
        view.findViewById<AppCompatImageView>(R.id.iv_yue).alpha = 0f
        view.findViewById<AppCompatTextView>(R.id.tv_money).alpha = 0f

        view.findViewById<AppCompatImageView>(R.id.iv_yue).animate().alpha(1f)
            .setDuration(500)
            .setStartDelay(1000L)
            .start()

        view.findViewById<AppCompatTextView>(R.id.tv_money).animate().alpha(1f)
            .setDuration(500)
            .setStartDelay(1000L)
            .start()
        // The money text is set at once while still hidden; pointToMoney turns the point total
        // into the shown amount.
        view.findViewById<AppCompatTextView>(R.id.tv_money).text =
            NumberUtils.pointToMoney(userData.point) + "元"

        // Counts tv_point up from 0 to the point total over 1000 ms, slowing near the end; with
        // 500 points the text climbs quickly and then eases into 500.
        val ani = ValueAnimator.ofInt(0, userData.point)
        ani.duration = 1000
        ani.addUpdateListener {
            view.findViewById<AppCompatTextView>(R.id.tv_point).text =
                it.animatedValue.toString()
        }
        ani.interpolator = DecelerateInterpolator()
        ani.start()

    }

    override fun setMainLayout(): Int {
        return R.layout.fragment_sign_in
    }

    /**
     * Puts the mission row back to a neutral state: it stops any countdown, resets the title to a
     * zero count, restyles the button, makes the row inert and stops the jump animation.
     */
    override fun removePageData() {
        if (countDown != null && !countDown?.isDisposed!!)
            countDown?.dispose()
        view.findViewById<AppCompatTextView>(R.id.tv_mission_title).text =
            "看视频赚金币（0/9）"
        view.findViewById<AppCompatTextView>(R.id.tv_get_reward).also {
            it.background = ContextCompat.getDrawable(context!!, R.drawable.shape_solid_org_r_4)
            it.text = "立即领取"
            it.setTextColor(Color.WHITE)
        }
        // An empty listener, not null, keeps the row clickable but makes taps do nothing.
        view.findViewById<ConstraintLayout>(R.id.cl_video_mission).setOnClickListener { }
        view.findViewById<AppCompatTextView>(R.id.tv_video_reward).text = "+0"

        if (animatorObject.isRunning)
            animatorObject.cancel()

    }

    override fun showSignDay(
        day: Int,
        isSigned: Boolean,
        isChecked: Boolean,
        data: List<LotteryItem>,
        isFull: Boolean
    ) {

    }


    /**
     * time is the remaining cooldown in milliseconds. Exactly 9 views today marks the mission
     * finished, time 0 makes it claimable, and anything else starts a countdown. With no mission
     * lottery for today, the row is hidden and any running countdown is left alone.
     */
    override fun showVideoMission(videoMissionBean: LotteryMissionBean, time: Long) {

        val videoMissionLottery = LotteryProvider.getTodayMissionLottery(context)
        if (videoMissionLottery == null) {
            view.findViewById<ConstraintLayout>(R.id.cl_video_mission).visibility =
                View.GONE
            return
        }
        // Disposes any earlier countdown so two streams never write to the same button.
        if (countDown != null && !countDown?.isDisposed!!)
            countDown?.dispose()

        // The lottery is expected to have at least one award; the first award's content is shown
        // as the reward.
        view.findViewById<AppCompatTextView>(R.id.tv_video_reward).text =
            "+" + videoMissionLottery.awards[0].content
        view.findViewById<AppCompatTextView>(R.id.tv_mission_title).text =
            getString(R.string.video_mission_times, "" + videoMissionBean.todayTimes)
        if (videoMissionBean.todayTimes == 9) {
            view.findViewById<AppCompatTextView>(R.id.tv_get_reward).also {
                it.text = "已完成"
                it.background = ContextCompat.getDrawable(context!!, R.drawable.shape_solid_org_r_4)
                it.setTextColor(Color.WHITE)
            }
            view.findViewById<ConstraintLayout>(R.id.cl_video_mission)
                .setOnClickListener {}
            animatorObject.cancel()

        } else if (time == 0L) {
            // Retargets the animator before starting, the same way the countdown's completion
            // does.
            animatorObject.setTarget(view.findViewById<LinearLayoutCompat>(R.id.linear_coin))
            animatorObject.start()
            view.findViewById<AppCompatTextView>(R.id.tv_get_reward).also {
                it.background = ContextCompat.getDrawable(context!!, R.drawable.shape_solid_org_r_4)
                it.text = "去完成"
                it.setTextColor(Color.WHITE)
            }
            view.findViewById<ConstraintLayout>(R.id.cl_video_mission).setOnClickListener {
                activityId = videoMissionLottery.id
                getMissionVideoLottery()
            }
        } else {
            animatorObject.cancel()
            view.findViewById<AppCompatTextView>(R.id.tv_get_reward)
                .also {
                    it.background = ContextCompat.getDrawable(context!!, R.drawable.bt_countdown_video)
                    it.setTextColor(
                        ContextCompat.getColor(
                            context!!,
                            R.color.font_gray_99
                        )
                    )
                }
            view.findViewById<ConstraintLayout>(R.id.cl_video_mission)
                .setOnClickListener {}
            // From here the countdown keeps the row inert until it completes.
            createCountDownVideo(time, videoMissionLottery.id)
        }
    }


    private fun createCountDownVideo(time: Long, id: Int) {
        if (countDown != null && !countDown?.isDisposed!!)
            countDown?.dispose()
        // Whole seconds by integer division; 90500 ms gives 90 ticks. A value under 1000 gives 0
        // ticks, so the stream completes without ticking and the row turns claimable at once.
        val timeLong = time / 1000
        // Ticks once per second and shows the remaining time as mm：ss
        countDown = Flowable.intervalRange(0, timeLong, 0L, 1, TimeUnit.SECONDS)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnNext(Consumer<Long> {
                // The tick value counts up from 0, so the remaining time is timeLong minus the
                // tick; with timeLong 90 the first tick shows 01：30 and the last one 00：01.
                val time1 = (timeLong - it) / 60
                val timeArray1 = if (time1 < 10) "0$time1" else time1.toString()
                val time2 = (timeLong - it) % 60
                val timeArray2 = if (time2 < 10) "0$time2" else time2.toString()
                view.findViewById<AppCompatTextView>(R.id.tv_get_reward).text =
                    "$timeArray1：$timeArray2"

            })
            .doOnComplete(io.reactivex.functions.Action {
                // On completion the row is styled and wired exactly like the time == 0 branch of
                // showVideoMission.
                view.findViewById<AppCompatTextView>(R.id.tv_get_reward).also {
                    it.background = ContextCompat.getDrawable(context!!, R.drawable.shape_solid_org_r_4)
                    it.text = "去完成"
                    it.setTextColor(Color.WHITE)
                }
                animatorObject.setTarget(view.findViewById<LinearLayoutCompat>(R.id.linear_coin))
                animatorObject.start()
                view.findViewById<ConstraintLayout>(R.id.cl_video_mission)
                    .setOnClickListener {
                        activityId = id
                        getMissionVideoLottery()
                    }
            }).subscribe()
    }

    /**
     * Draws the mission video's lottery (no ad is shown) through the host; slot 5 of
     * MainActivity.getFragments() is this fragment, so the result comes back to lotteryResultCallBack.
     */
    private fun getMissionVideoLottery() {
        mainCallBack?.getLottery(activityId, Bundle().apply { putString(TYPE, TYPE_MISSION_VIDEO) }, 5)
    }

    /**
     * Finds the tapped view by looking each registered view up again; only the six views wired in
     * onActivityCreated reach this.
     */
    override fun onClick(view: View?) {
        when {
            view == this.view.findViewById<ConstraintLayout>(R.id.cl_lottery_treasure) -> {
                openActivity(TreasureActivity::class.java)
            }
            view == this.view.findViewById<ConstraintLayout>(R.id.cl_lottery_phone) -> {
                // Each game entry goes through the full-video ad proxy first, and the target
                // screen opens only when the callback's flag is false.
                showFullVideoAdProxy.showFullVideoAd(activity!!, 0, {
                    if (!it) {
                        LotteryPhoneActivity.start(context)
                    }
                })
            }
            view == this.view.findViewById<ConstraintLayout>(R.id.cl_scratch_card) -> {
                // The positions 1, 2 and 3 tell the scratch card, lucky pan and idiom entries
                // apart in the statistics.
                StatisticSdkHelper.statisticActionRealTime(StatisticBean("tasks_receive").setPosition("1"))
                showFullVideoAdProxy.showFullVideoAd(activity!!, 0, {
                    if (!it) {
                        // The scratch card needs a probability and a non-empty card list; without
                        // them it queues DailyUploadedTask, shows an error toast and returns from
                        // the callback only, without opening the screen.
                        if (UserDataProvider.getProbability() == null || UserDataProvider.getScratchCardList().isEmpty()) {
                            TaskExecutor.execute(DailyUploadedTask())
                            ToastUtils.show(
                                WalkMoneyApplication.application,
                                getString(R.string.data_error)
                            )
                            return@showFullVideoAd
                        }
                        ScratchCardActivity.start(context)
                    }
                })
            }
            view == this.view.findViewById<ConstraintLayout>(R.id.cl_luck_pan) -> {
                StatisticSdkHelper.statisticActionRealTime(StatisticBean("tasks_receive").setPosition("2"))
                showFullVideoAdProxy.showFullVideoAd(activity!!, 0, {
                    if (!it) {
                        LuckyPanActivity.start(context)
                    }
                })
            }
            view == this.view.findViewById<ConstraintLayout>(R.id.cl_idiom) -> {
                StatisticSdkHelper.statisticActionRealTime(StatisticBean("tasks_receive").setPosition("3"))
                showFullVideoAdProxy.showFullVideoAd(activity!!, 0, {
                    if (!it) {
                        IdiomGameActivity.start(context)
                    }
                })
            }
            view == this.view.findViewById<AppCompatImageView>(R.id.iv_pig) -> {
                (activity as MainActivity).selectTab(4)
                // The host must be MainActivity; the tap switches the host to tab 4 and logs a
                // click.
                StatisticSdkHelper.statisticActionRealTime(StatisticBean("Earn_click").setPosition("0"))
            }
        }


    }


    override fun lotteryResultCallBack(result: LotteryResultBean, bundle: Bundle?) {
        // A missing bundle, or a type other than the two known ones, is ignored. Both known types
        // show the first award, cast to Award, in a reward dialog.
        bundle ?: return
        val type = bundle.getString(TYPE)
        if (type == TYPE_DOUBLE) {
            val rewardVideoResultDialog = RewardVideoResultDialog()
            rewardVideoResultDialog.setReward((result.awards[0] as LotteryResultBean.Award).content)
            rewardVideoResultDialog.showCustomDialog(activity as? AppCompatActivity)
            // A double reward reports to doubleSuc, while a mission reward reports to
            // watchMissionVideoAdSuc and logs a task_finish event with the award content.
            presenter.doubleSuc()
        } else if (type == TYPE_MISSION_VIDEO) {
            val rewardVideoResultDialog = RewardVideoResultDialog()
            rewardVideoResultDialog.setReward((result.awards[0] as LotteryResultBean.Award).content)
            rewardVideoResultDialog.showCustomDialog(activity as? AppCompatActivity)
            presenter.watchMissionVideoAdSuc()

            StatisticSdkHelper.statisticActionRealTime(
                StatisticBean(
                    "task_finish"
                )
                    .setPosition("1").setContent((result.awards[0] as LotteryResultBean.Award).content)
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun timeChange(timeChangeEvent: TimeChangeEvent) {
        // Synchronizing time events are skipped. Any other time change clears the page first, so a
        // stale countdown and click handler do not survive the reload.
        if (timeChangeEvent.isSynchronize) return
        removePageData()
        getData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshCoin(lotteryListResultEvent: LotteryListResultEvent) {
        // Only successful lottery list results trigger a refresh of the sign page.
        if (lotteryListResultEvent.type == LotteryListResultEvent.TYPE_SUC)
            presenter.refreshSignPage()
    }


    override fun onStop() {
        super.onStop()
        showFullVideoAdProxy.stop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Destroys the ad proxy together with the view, matching the create() call in
        // onActivityCreated.
        showFullVideoAdProxy.destroy()
        // Disposing here stops the countdown from writing to views that no longer exist.
        if (countDown != null && !countDown?.isDisposed!!)
            countDown?.dispose()
        EventBus.getDefault().unregister(this)
    }


}

/*
 * Runs a daily idiom-guessing round. It picks a puzzle from stored idiom data, fills eight
 * candidate buttons, and reacts to the answer that the IdiomView reports back. EventBus drives the
 * refreshes: RefreshIdiomGameEvent rebuilds the puzzle or the out-of-plays screen,
 * ResetIdiomTimeEvent redraws the counters, and TimeChangeEvent locks or unlocks play. Rewards go
 * through the presenter's getLottery, and its reply arrives in backLotteryResult, which chooses
 * the dialog to open. A dialog's next click routes through noAdCtrl into another lottery request
 * for the doubled reward, and daily counters and claim flags live in SPUtils keys read back
 * through UserDataProvider.
 */
package a.earn.walkmoney.ui.game.idiom

import a.earn.network.utils.LogUtil
import a.earn.walkmoney.R
import a.earn.walkmoney.ads.AppAds
import a.earn.walkmoney.base.BaseActivity
import a.earn.walkmoney.base.BaseMVPFragment
import a.earn.walkmoney.bean.IdiomItemBean
import a.earn.walkmoney.bean.LotteryResultBean
import a.earn.walkmoney.callback.CallDialogDismiss
import a.earn.walkmoney.callback.ClickNext
import a.earn.walkmoney.event.RefreshIdiomGameEvent
import a.earn.walkmoney.event.ResetIdiomTimeEvent
import a.earn.walkmoney.event.TimeChangeEvent
import a.earn.walkmoney.mvp.presenter.game.IdiomGamePresenter
import a.earn.walkmoney.mvp.view.IdiomGameView
import a.earn.walkmoney.provider.UserDataProvider
import a.earn.walkmoney.statistic.StatisticSdkHelper
import a.earn.walkmoney.ui.dialog.AnswerErrorDialog
import a.earn.walkmoney.ui.dialog.IdiomRewardDialog
import a.earn.walkmoney.ui.dialog.OtherRewardDialog
import a.earn.walkmoney.ui.dialog.RewardVideoResultDialog
import a.earn.walkmoney.ui.dialog.RuleDialog
import a.earn.walkmoney.ui.dismissad.DismissAdProxy
import a.earn.walkmoney.ui.functionback.FunctionBackProxy
import a.earn.walkmoney.utils.CheckTimeUtils
import a.earn.walkmoney.utils.UrlApi
import a.earn.walkmoney.widget.idiom.AnswerIdiomResult
import a.earn.walkmoney.widget.idiom.IdiomSelectTextView
import a.earn.walkmoney.widget.idiom.IdiomView
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import com.google.gson.Gson
import com.techteam.statisticssdklib.action.StatisticAction
import java.text.MessageFormat
import java.util.Collections
import org.freeman.coffee.utils.SPUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class IdiomGameFragment : BaseMVPFragment<IdiomGamePresenter>(), IdiomGameView,
    OtherRewardDialog.OnClickGetListener, AnswerIdiomResult, View.OnClickListener {

    /**
     * Created lazily by getFunctionBackProxy, and only when the host activity is a BaseActivity;
     * it stays null otherwise, so every caller uses safe calls.
     */
    private var functionBackProxy: FunctionBackProxy? = null

    /**
     * Built on first use with the host activity (null when that is not a BaseActivity) and this
     * class's simple name, the same tag later passed to getAd.
     */
    private val dismissAdProxy: DismissAdProxy by lazy {
        DismissAdProxy(activity as? BaseActivity, this::class.java.simpleName)
    }

    override fun createPresenter(): IdiomGamePresenter {
        return IdiomGamePresenter()
    }

    private val ACTIVITY_TAG = "ACTIVITY_TAG"

    /**
     * Index into tvSelect of the last candidate button tapped; it stays -1 until the player taps
     * one.
     */
    private var selectPosition = -1

    /**
     * The eight candidate buttons in layout order; idiom() pairs index i with answer field
     * ans_(i+1), so the list must hold exactly eight views.
     */
    private val tvSelect = ArrayList<IdiomSelectTextView>()

    /**
     * The doubled reward to request when a doubling dialog's next click reaches noAdCtrl; set in
     * showOtherRewardDialog just before that call.
     */
    private var doubleRewardBean: IdiomRewardBean? = null

    /**
     * Guard for callDialogDismiss so only the first dismissal after an answer runs the follow-up
     * ad step; callResult clears it for each new answer.
     */
    var isShowFiveTime = false

    /**
     * Read from the "isShowBack" argument in onCreate, and true when no arguments were given.
     */
    private var isShowBack = true

    override fun setMainLayout(): Int {
        return R.layout.fragment_idiom_game
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isShowBack = it.getBoolean("isShowBack", true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Paired with the unregister in onDestroyView, so the handlers below, which call
        // requireView, receive events only within the view's lifetime.
        EventBus.getDefault().register(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        LogUtil.e(TAG, "注册了EventBus")
        // The decoration animation is skipped when there is no context or the animation fails to
        // load.
        context?.let { c ->
            val anim = AnimationUtils.loadAnimation(c, R.anim.anim_decoration)
            anim?.let {
                requireView().findViewById<AppCompatImageView>(R.id.iv_decoration)
                    .startAnimation(anim)
            }
        }

        // Makes this fragment the receiver of callResult when the player completes an answer in
        // the IdiomView.
        requireView().findViewById<IdiomView>(R.id.idiom_view).setAnswerIdiomResult(this)

        requireView().findViewById<AppCompatTextView>(R.id.tv_rule).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.tv_reward_count)
            .setOnClickListener(this)

        // Cleared first so a recreated view does not append eight more buttons after the stale
        // ones.
        tvSelect.clear()
        tvSelect.add(requireView().findViewById(R.id.tv_select_1))
        tvSelect.add(requireView().findViewById(R.id.tv_select_2))
        tvSelect.add(requireView().findViewById(R.id.tv_select_3))
        tvSelect.add(requireView().findViewById(R.id.tv_select_4))
        tvSelect.add(requireView().findViewById(R.id.tv_select_5))
        tvSelect.add(requireView().findViewById(R.id.tv_select_6))
        tvSelect.add(requireView().findViewById(R.id.tv_select_7))
        tvSelect.add(requireView().findViewById(R.id.tv_select_8))

        // Both this button and the back arrow close the activity only when isCanFinish allows it,
        // that is, when the back proxy does not hold the exit.
        requireView().findViewById<AppCompatTextView>(R.id.tv_get_more_reward).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (isCanFinish()) {
                        activity?.finish()
                    }
                }
            })
        requireView().findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                StatisticSdkHelper.statisticActionRealTime(StatisticAction("Idiom_click").addValue( "0"))
                if (isCanFinish()) {
                    activity?.finish()
                }
            }
        })

        context?.let {
            requireView().findViewById<AppCompatImageView>(R.id.iv_back).setColorFilter(
                ContextCompat.getColor(
                    it,
                    R.color.idiom_back_color
                )
            )
        }

        requireView().findViewById<AppCompatImageView>(R.id.iv_back).visibility =
            if (isShowBack) View.VISIBLE else View.GONE

        // Posting reaches every registered subscriber, this fragment included, and that builds the
        // first puzzle; resetTime is called directly so the counters are filled at once.
        EventBus.getDefault().post(RefreshIdiomGameEvent())
        resetTime(ResetIdiomTimeEvent())

        getFunctionBackProxy()?.create()

        // page_show is reported only when the stored entry time is not on the same day as now, and
        // the stored time is then moved to now, so it is sent at most once per day.
        val todayFirstGameEnter =
            SPUtils.get("TODAY_FIRST_ENTER_IDIOM_GAME", 0L)
        val currentTimeMillis = System.currentTimeMillis()
        if (!CheckTimeUtils.isTheSameDay(todayFirstGameEnter, currentTimeMillis)) {
            SPUtils.put("TODAY_FIRST_ENTER_IDIOM_GAME", currentTimeMillis)
            StatisticSdkHelper.statisticActionRealTime(StatisticAction("page_show").addValue( "2"))
        }

        dismissAdProxy.create()
    }

    /**
     * Lazy getter that returns null while the activity is missing or not a BaseActivity, and tries
     * again on the next call.
     */
    fun getFunctionBackProxy(): FunctionBackProxy? {
        if (functionBackProxy == null && activity != null
            && activity is BaseActivity
        ) {
            functionBackProxy = FunctionBackProxy(activity as BaseActivity)
        }

        return functionBackProxy
    }

    /**
     * Redraws the counters from UserDataProvider's time bean; it is also called directly after
     * answers and rewards so the text follows the new SPUtils counts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun resetTime(event: ResetIdiomTimeEvent) {
        //还可以玩几次
        val idiomTimeBean = UserDataProvider.getIdiomTimeBean()

        // Remaining plays, for example totalPlayTime 10 and todayTime 3 show 7.
        val canPlayTime = idiomTimeBean.totalPlayTime - idiomTimeBean.todayTime
        requireView().findViewById<AppCompatTextView>(R.id.tv_can_play_time).text =
            MessageFormat.format(
                getString(R.string.idiom_play_times_),
                canPlayTime
            )

        //今日答对多少
        requireView().findViewById<AppCompatTextView>(R.id.tv_answer_right_count).text =
            MessageFormat.format(
                getString(R.string.answer_right_count),
                idiomTimeBean.playRightTime
            )

        // Right-answer thresholds of the six reward tiers in order; position i matches the i-th
        // reward type read below.
        val answerRightRewardList = ArrayList<IdiomRewardBean>().apply {
            add(IdiomRewardBean.IDIOM_REWARD_ONE)
            add(IdiomRewardBean.IDIOM_REWARD_TWO)
            add(IdiomRewardBean.IDIOM_REWARD_THREE)
            add(IdiomRewardBean.IDIOM_REWARD_FOUR)
            add(IdiomRewardBean.IDIOM_REWARD_FIVE)
            add(IdiomRewardBean.IDIOM_REWARD_SIX)
        }

        val rewardTypeList = ArrayList<String>().apply {
            add(idiomTimeBean.oneRewardType)
            add(idiomTimeBean.twoRewardType)
            add(idiomTimeBean.threeRewardType)
            add(idiomTimeBean.fourRewardType)
            add(idiomTimeBean.fiveRewardType)
            add(idiomTimeBean.sixRewardType)
        }

        //获取还需多少答对才可领取的文案
        var nextTimeRewardTip = "获取红包"
        // Scans the tiers in order and stops at the first whose type is "3", showing how many more
        // right answers that tier's time needs; for example time 10 with 4 right answers shows 6.
        // With no such tier the default text stays.
        for (i in rewardTypeList.indices) {
            if (rewardTypeList[i] == "3") {
                val needRightNumber = answerRightRewardList[i].time - idiomTimeBean.playRightTime
                nextTimeRewardTip = MessageFormat.format(
                    getString(R.string.idiom_reward_count_),
                    needRightNumber
                )
                break
            }
        }

        requireView().findViewById<AppCompatTextView>(R.id.tv_reward_count).text = nextTimeRewardTip
    }

    /**
     * Only the reward-count and rule views use this listener; any other view falls through the
     * when without action.
     */
    override fun onClick(v: View?) {
        v?.let { view ->
            when {
                //打开领取奖励dialog
                view == requireView().findViewById<AppCompatTextView>(R.id.tv_reward_count) -> {
                    activity?.let {
                        // The dialog reports the chosen tier back through clickGetListener, which
                        // starts the lottery for it.
                        OtherRewardDialog().apply {
                            onClickGetListener = this@IdiomGameFragment
                        }.showCustomDialog(it as AppCompatActivity)
                    }
                    StatisticSdkHelper.statisticActionRealTime(StatisticAction("Idiom_click").addValue( "2"))
                }
                //打开规则dialog
                view == requireView().findViewById<AppCompatTextView>(R.id.tv_rule) -> {
                    StatisticSdkHelper.statisticActionRealTime(StatisticAction("Idiom_click").addValue( "3"))
                    activity?.let {
                        RuleDialog().apply {
                            setUrl(UrlApi.URL_IDIOM_GAME_RULE)
                        }.showCustomDialog(it as AppCompatActivity)
                    }
                }
            }
        }
    }

    /**
     * Builds a new round, or the no-plays-left screen once todayTime has reached totalPlayTime.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun idiom(event: RefreshIdiomGameEvent) {
        LogUtil.e(TAG, "activity : ${activity?.javaClass?.simpleName}")
        // The main screen calls this on a refresh, also before this tab was ever shown.
        if (view == null) return

        val idiomTimeBean = UserDataProvider.getIdiomTimeBean()
        //如果今日玩的次数 >= 总共可以玩的次数，则不让玩了
        if (idiomTimeBean.todayTime >= idiomTimeBean.totalPlayTime) {
            // The puzzle area is hidden with INVISIBLE, not GONE, because timeChange checks for
            // INVISIBLE to decide whether to post a refresh.
            requireView().findViewById<AppCompatTextView>(R.id.tv_get_more_reward).visibility =
                View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.cl_result).visibility = View.INVISIBLE
            requireView().findViewById<IdiomView>(R.id.idiom_view).reset()
            requireView().findViewById<AppCompatTextView>(R.id.tv_msg).text =
                "今日答题次数已用完\n请明天再来"
            requireView().findViewById<AppCompatTextView>(R.id.tv_msg).visibility = View.VISIBLE
            return
        }

        requireView().findViewById<AppCompatTextView>(R.id.tv_msg).text =
            ""
        requireView().findViewById<AppCompatTextView>(R.id.tv_msg).visibility = View.GONE

        requireView().findViewById<AppCompatTextView>(R.id.tv_get_more_reward).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.cl_result).visibility = View.VISIBLE

        val idiomList = UserDataProvider.getIdiomData()
        // With no idiom data the round is not built and the method stops here.
        if (idiomList.isEmpty()) {
            return
        }

        // Shuffling first makes both the first-unplayed pick and the fallback random; if every
        // idiom was played today, idiomList[0] is a random played one.
        Collections.shuffle(idiomList)
        //今日未玩过的成语
        var willPlayInfo = idiomList.firstOrNull { !it.isTodayPlay }
        //如果今日玩过了，那还是随机出来一个
        if (willPlayInfo == null) {
            willPlayInfo = idiomList[0]
        }

        // The eight answer fields, in the same order as tvSelect.
        val answerArray = arrayOf(
            willPlayInfo.ans_1,
            willPlayInfo.ans_2,
            willPlayInfo.ans_3,
            willPlayInfo.ans_4,
            willPlayInfo.ans_5,
            willPlayInfo.ans_6,
            willPlayInfo.ans_7,
            willPlayInfo.ans_8
        )

        requireView().findViewById<IdiomView>(R.id.idiom_view).setIdiom(willPlayInfo)

        tvSelect.forEachIndexed { index, view ->
            view.setDefaultText(answerArray[index]!!)
            // Tapping a candidate sends its text to the IdiomView as the fill-in and records its
            // index; each refresh replaces these listeners.
            view.setOnClickListener {
                requireView().findViewById<IdiomView>(R.id.idiom_view)
                    .setTargetText(tvSelect[index].getDefaultText())
                selectPosition = index
            }
        }
    }

    /**
     * Called by OtherRewardDialog with the chosen tier; the reply comes back to backLotteryResult
     * carrying the same bean.
     */
    override fun clickGetListener(idiomRewardBean: IdiomRewardBean) {
        presenter.getLottery(idiomRewardBean)
    }

    /**
     * The presenter's lottery reply, dispatched by which reward was requested; every branch reads
     * awards[0], so the reply needs at least one award.
     */
    override fun backLotteryResult(
        lotteryResultBean: LotteryResultBean,
        idiomRewardBean: IdiomRewardBean
    ) {
        when (idiomRewardBean) {
            //答对了显示的888红包数据
            IdiomRewardBean.IDIOM_REWARD_GAME -> {
                // After a right answer the next round is built first, then the right-answer count
                // is raised and reported only at 1, 10, 20, 30, 40 and 50.
                EventBus.getDefault().post(RefreshIdiomGameEvent())
                //今日答对的次数+1
                SPUtils.put(
                    "IDIOM_TODAY_PLAY_RIGHT_TIME",
                    SPUtils.getInt("IDIOM_TODAY_PLAY_RIGHT_TIME") + 1
                )
                val time = SPUtils.getInt("IDIOM_TODAY_PLAY_RIGHT_TIME")
                // For example the tenth right answer sends "1", while a count such as 11 maps to
                // the empty string and nothing is sent.
                val value = when (time) {
                    1 -> "0"
                    10 -> "1"
                    20 -> "2"
                    30 -> "3"
                    40 -> "4"
                    50 -> "5"
                    else -> ""
                }
                if (!TextUtils.isEmpty(value)) {
                    StatisticSdkHelper.statisticActionRealTime(StatisticAction("Idiom_achieve_awards").addValue( value))
                }

                // Runs after the increment so the right-answer count and the tier tip show the new
                // value.
                resetTime(ResetIdiomTimeEvent())

                // Prepares the dismiss ad under this class's name before the dialog opens;
                // callDialogDismiss later decides whether it is shown.
                dismissAdProxy.getAd(this::class.java.simpleName)

                activity?.let {
                    IdiomRewardDialog().apply {
                        adId = AppAds.AD_IDIOM_NAITVE
                        type = "TYPE_888"
                        reward = lotteryResultBean.awards[0].content
                        // Next in this dialog goes through noAdCtrl, which requests
                        // IDIOM_REWARD_GAME_DOUBLE, and that reply lands in the branch below.
                        clickNext = object : ClickNext {
                            override fun clickNext() {
                                noAdCtrl(AppAds.IDIOM_GAME_RESULT_888_VIDEO)
                            }
                        }
                        callDialogDismiss = this@IdiomGameFragment.callDialogDismiss
                    }.showCustomDialog(it as? AppCompatActivity)
                }
            }
            //双倍888红包数据
            IdiomRewardBean.IDIOM_REWARD_GAME_DOUBLE -> {
                // The doubled result uses TYPE_NONE with no clickNext, so the chain ends here
                // apart from the shared dismiss callback.
                activity?.let {
                    IdiomRewardDialog().apply {
                        adId = AppAds.AD_IDIOM_NAITVE
                        type = "TYPE_NONE"
                        reward = lotteryResultBean.awards[0].content
                        callDialogDismiss = this@IdiomGameFragment.callDialogDismiss
                    }.showCustomDialog(it as? AppCompatActivity)
                }
            }
            // Each tier branch stores its claim flag under the tier's name, then offers the
            // matching _DOUBLE tier.
            IdiomRewardBean.IDIOM_REWARD_ONE -> {
                SPUtils.put("IDIOM_REWARD_ONE", true)
                showOtherRewardDialog(lotteryResultBean, IdiomRewardBean.IDIOM_REWARD_ONE_DOUBLE)
            }

            IdiomRewardBean.IDIOM_REWARD_TWO -> {
                SPUtils.put("IDIOM_REWARD_TWO", true)
                showOtherRewardDialog(lotteryResultBean, IdiomRewardBean.IDIOM_REWARD_TWO_DOUBLE)
            }

            IdiomRewardBean.IDIOM_REWARD_THREE -> {
                SPUtils.put("IDIOM_REWARD_THREE", true)
                showOtherRewardDialog(lotteryResultBean, IdiomRewardBean.IDIOM_REWARD_THREE_DOUBLE)
            }

            IdiomRewardBean.IDIOM_REWARD_FOUR -> {
                SPUtils.put("IDIOM_REWARD_FOUR", true)
                showOtherRewardDialog(lotteryResultBean, IdiomRewardBean.IDIOM_REWARD_FOUR_DOUBLE)
            }

            IdiomRewardBean.IDIOM_REWARD_FIVE -> {
                SPUtils.put("IDIOM_REWARD_FIVE", true)
                showOtherRewardDialog(lotteryResultBean, IdiomRewardBean.IDIOM_REWARD_FIVE_DOUBLE)
            }

            IdiomRewardBean.IDIOM_REWARD_SIX -> {
                SPUtils.put("IDIOM_REWARD_SIX", true)
                showOtherRewardDialog(lotteryResultBean, IdiomRewardBean.IDIOM_REWARD_SIX_DOUBLE)
            }

            // All doubled tier rewards end in a plain result dialog with no further callback.
            IdiomRewardBean.IDIOM_REWARD_ONE_DOUBLE, IdiomRewardBean.IDIOM_REWARD_TWO_DOUBLE, IdiomRewardBean.IDIOM_REWARD_THREE_DOUBLE,
            IdiomRewardBean.IDIOM_REWARD_FOUR_DOUBLE, IdiomRewardBean.IDIOM_REWARD_FIVE_DOUBLE, IdiomRewardBean.IDIOM_REWARD_SIX_DOUBLE -> {
                activity?.let {
                    RewardVideoResultDialog().apply {
                        reward = lotteryResultBean.awards[0].content
                    }.showCustomDialog(it as? AppCompatActivity)
                }
            }
        }
    }

    /**
     * Redraws the counters, then opens a TYPE_DOUBLE dialog whose next click requests the given
     * doubled tier.
     */
    private fun showOtherRewardDialog(
        lotteryResultBean: LotteryResultBean,
        idiomRewardBean: IdiomRewardBean
    ) {

        resetTime(ResetIdiomTimeEvent())

        activity?.let {
            IdiomRewardDialog().apply {
                adId = AppAds.AD_IDIOM_NAITVE
                type = "TYPE_DOUBLE"
                reward = lotteryResultBean.awards[0].content
                clickNext = object : ClickNext {
                    override fun clickNext() {
                        // Stored before noAdCtrl because that method reads doubleRewardBean
                        // instead of taking the bean as a parameter.
                        doubleRewardBean = idiomRewardBean
                        noAdCtrl(AppAds.IDIOM_GAME_OTHER_REWARD_DOUBLE_VIDEO)
                    }
                }
            }.showCustomDialog(it as? AppCompatActivity)
        }
    }

    /**
     * IdiomView's answer callback. It marks the played idiom, saves the whole list back as JSON
     * under "IDIOM_DATA" and counts the play, then either requests the right-answer lottery or
     * shows the error dialog and rebuilds the round.
     */
    override fun callResult(idiomItemBean: IdiomItemBean?, right: Boolean) {
        val idiomList = UserDataProvider.getIdiomData()
        // Matches by equals and stops at the first hit; a null or unmatched bean leaves every flag
        // unchanged, but the list is still saved.
        for (item in idiomList) {
            if (item == idiomItemBean) {
                item.isTodayPlay = true
                break
            }
        }

        SPUtils.put("IDIOM_DATA", Gson().toJson(idiomList))
        // Rearms callDialogDismiss for the dialog that this answer opens.
        isShowFiveTime = false
        StatisticSdkHelper.statisticActionRealTime(StatisticAction("Idiom_result").addValue( if (right) "0" else "1"))
        StatisticSdkHelper.statisticActionRealTime(StatisticAction("Idiom_click").addValue( "1"))

        //今日玩了几次次+1
        SPUtils.put(
            "IDIOM_TODAY_PLAY_TIME",
            SPUtils.getInt("IDIOM_TODAY_PLAY_TIME") + 1
        )

        // On a right answer the refresh and counter redraw happen later in backLotteryResult,
        // after the lottery reply; on a wrong answer they happen here straight away.
        if (right) {
            presenter.getLottery(IdiomRewardBean.IDIOM_REWARD_GAME)
        } else {
            dismissAdProxy.getAd(this::class.java.simpleName)

            activity?.let {
                AnswerErrorDialog().apply {
                    callDialogDismiss = this@IdiomGameFragment.callDialogDismiss
                }.showCustomDialog(it as? AppCompatActivity)
            }

            EventBus.getDefault().post(RefreshIdiomGameEvent())
            resetTime(ResetIdiomTimeEvent())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun timeChange(timeChangeEvent: TimeChangeEvent) {
        // When synced, the round is rebuilt only if the puzzle area is INVISIBLE, as after used-up
        // plays or an earlier unsynced event; when not synced, the puzzle is hidden and a message
        // is shown.
        if (timeChangeEvent.isSynchronize) {
            if (requireView().findViewById<ConstraintLayout>(R.id.cl_result).visibility == View.INVISIBLE) {
                EventBus.getDefault().post(RefreshIdiomGameEvent())
            }
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.tv_get_more_reward).visibility =
                View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.cl_result).visibility = View.INVISIBLE
            requireView().findViewById<IdiomView>(R.id.idiom_view).reset()
            requireView().findViewById<AppCompatTextView>(R.id.tv_msg).text =
                getString(R.string.time_un_sync)
            requireView().findViewById<AppCompatTextView>(R.id.tv_msg).visibility = View.VISIBLE
        }
    }

    /**
     * Shared by the 888 dialogs and the error dialog. On the first dismissal after an answer, a
     * todayTime of 0 or a multiple of 5 sends the five-time slot to noAdCtrl; otherwise the
     * prepared dismiss ad is shown. For example todayTime 10 takes the first path and 7 the
     * second.
     */
    private val callDialogDismiss = object : CallDialogDismiss {
        override fun clickDismiss() {
            if (isShowFiveTime) {
                return
            }
            isShowFiveTime = true
            val idiomTimeBean = UserDataProvider.getIdiomTimeBean()
            if (idiomTimeBean.todayTime == 0 || idiomTimeBean.todayTime % 5 == 0) {
                noAdCtrl(AppAds.IDIOM_GAME_FIVE_TIME_VIDEO)
            } else {
                dismissAdProxy.getAdAndShow()
            }
        }
    }

    /**
     * 按广告位处理后续的奖励领取
     */
    private fun noAdCtrl(adStyle: Int) {
        // Maps an ad slot to its follow-up lottery request; the five-time slot has no lottery
        // step.
        when (adStyle) {
            //该广告位不做处理
            AppAds.IDIOM_GAME_FIVE_TIME_VIDEO -> {
            }
            //这个是888奖励红包的视频双倍广告
            AppAds.IDIOM_GAME_RESULT_888_VIDEO -> {
                presenter.getLottery(IdiomRewardBean.IDIOM_REWARD_GAME_DOUBLE)
            }
            //其它奖励的视频双倍广告
            AppAds.IDIOM_GAME_OTHER_REWARD_DOUBLE_VIDEO -> {
                // Nothing is requested if no doubling dialog has set doubleRewardBean.
                doubleRewardBean?.let {
                    presenter.getLottery(it)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        dismissAdProxy.resume()
        getFunctionBackProxy()?.resume()
    }

    override fun onStop() {
        super.onStop()
        getFunctionBackProxy()?.stop()
        dismissAdProxy.stop()
    }

    /**
     * Asks the back proxy with "2"; with no proxy the result is true, so finishing is allowed.
     */
    fun isCanFinish(): Boolean {
        return getFunctionBackProxy()?.finish("2")
            ?: true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dismissAdProxy.destroy()
        getFunctionBackProxy()?.destroy()
        LogUtil.e(TAG, "解绑了EventBus")
        // Matches the register in onCreateView, after both proxies are torn down.
        EventBus.getDefault().unregister(this)
    }

    companion object {
        const val INDEX = 0
        /**
         * Stores the flag under "isShowBack", the key that onCreate reads.
         */
        fun newInstance(isShoBack: Boolean) = IdiomGameFragment().apply {
            arguments = Bundle().apply {
                putBoolean("isShowBack", isShoBack)
            }
        }
    }

}

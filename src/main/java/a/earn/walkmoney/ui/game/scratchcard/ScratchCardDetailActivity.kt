/*
 * Shows one scratch card, picked by the "id" intent extra from UserDataProvider.scratchCardList,
 * and draws how many of its six cells carry the winning icon. When a ScratchCardFinishEvent
 * arrives on the main thread through EventBus, it either closes with an error toast, shows a fixed
 * top-tier reward, or asks the presenter for a lottery result after 500 ms, which comes back
 * through backLotteryResult. Reward dialogs then lead either to a second lottery request with the
 * flag set (noAdCtrl) or to DismissAdProxy.getAdAndShow followed by finish(). count and actionId
 * are set once in initData and read by every later step.
 */
package a.earn.walkmoney.ui.game.scratchcard

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import a.earn.walkmoney.R
import a.earn.walkmoney.WalkMoneyApplication
import a.earn.walkmoney.ads.AppAds
import a.earn.walkmoney.base.BaseMVPActivity
import a.earn.walkmoney.bean.AwardsBean
import a.earn.walkmoney.bean.LotteryResultBean
import a.earn.walkmoney.bean.RefreshScratchCard
import a.earn.walkmoney.bean.ScratchCardFinishEvent
import a.earn.walkmoney.bean.ScratchItemBean
import a.earn.walkmoney.callback.CallDialogDismiss
import a.earn.walkmoney.callback.CallDouble
import a.earn.walkmoney.callback.CallGiveUpReward
import a.earn.walkmoney.mvp.presenter.game.ScratchCardDetailPresenter
import a.earn.walkmoney.mvp.view.ScratchCardDetailView
import a.earn.walkmoney.provider.LotteryProvider
import a.earn.walkmoney.provider.UserDataProvider
import a.earn.walkmoney.schedule.DailyUploadedTask
import a.earn.walkmoney.statistic.StatisticSdkHelper
import a.earn.walkmoney.ui.dialog.GiveUpRewardDialog
import a.earn.walkmoney.ui.dialog.RewardDialog
import a.earn.walkmoney.ui.dialog.RewardVideoResultDialog
import a.earn.walkmoney.ui.dialog.RuleDialog
import a.earn.walkmoney.ui.dismissad.DismissAdProxy
import a.earn.walkmoney.utils.NumberUtils
import a.earn.walkmoney.utils.UrlApi
import a.earn.walkmoney.widget.ScratchCardView
import a.earn.walkmoney.widget.ScratchImageView

import android.os.Bundle
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import com.techteam.statisticssdklib.event.StatisticEvent

import java.text.MessageFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Random
import java.util.concurrent.TimeUnit

import org.freeman.coffee.utils.ImageUtils
import org.freeman.coffee.utils.TaskUtils
import org.freeman.coffee.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ScratchCardDetailActivity : BaseMVPActivity<ScratchCardDetailPresenter>(), ScratchCardDetailView {

    /**
     * Loaded in initData and read by initAnimation, so initData must run first or this lateinit
     * property throws on access.
     */
    private lateinit var animation: Animation
    /**
     * The card whose id matches the intent extra; stays null when no list item matches.
     */
    private var scratchItemBean: ScratchItemBean? = null
    /**
     * Number of winning icons drawn, 0 to 5; it picks the dialog flow and is sent to statistics as
     * count - 1, so count 3 reports "2".
     */
    var count = 0

    /**
     * Lottery id of the drawn tier, or -1 when no tier was drawn or the probability data is
     * missing.
     */
    private var actionId = -1

    override fun createPresenter(): ScratchCardDetailPresenter = ScratchCardDetailPresenter()

    /**
     * Both lists hold six views in layout order; index i of ivScratchList shows
     * scratchOrderList[i] in initData.
     */
    private val ivWinList = ArrayList<AppCompatImageView>()
    private val ivScratchList = ArrayList<ScratchImageView>()

    /**
     * Label text of the fifth tier, captured in scratchCardFinish when count is 5 and reused by
     * later dialogs.
     */
    var rewardFive = "0"

    /**
     * Its create, resume, stop and destroy calls follow this activity's lifecycle; getAd is called
     * before each getAdAndShow.
     */
    val dismissAdProxy = DismissAdProxy(this, javaClass.simpleName)

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        val id = intent.getStringExtra("id")

        // No break, so if several items share the id the last one wins.
        for (item in UserDataProvider.scratchCardList) {
            if (id == item.id) {
                scratchItemBean = item
            }
        }

        // finish() does not return from initView, so setup below still runs; later reads of the
        // card use safe calls with empty-string fallbacks.
        if (scratchItemBean == null) {
            EventBus.getDefault().post(RefreshScratchCard())
            finish()
        }

        // Must be registered before the card can be finished so scratchCardFinish receives the
        // event; onDestroy unregisters it.
        EventBus.getDefault().register(this)

        ivWinList.clear()
        ivWinList.add(findViewById(R.id.iv_win_1))
        ivWinList.add(findViewById(R.id.iv_win_2))
        ivWinList.add(findViewById(R.id.iv_win_3))
        ivWinList.add(findViewById(R.id.iv_win_4))
        ivWinList.add(findViewById(R.id.iv_win_5))
        ivWinList.add(findViewById(R.id.iv_win_6))

        ivScratchList.clear()
        ivScratchList.add(findViewById(R.id.iv_scratch_1))
        ivScratchList.add(findViewById(R.id.iv_scratch_2))
        ivScratchList.add(findViewById(R.id.iv_scratch_3))
        ivScratchList.add(findViewById(R.id.iv_scratch_4))
        ivScratchList.add(findViewById(R.id.iv_scratch_5))
        ivScratchList.add(findViewById(R.id.iv_scratch_6))

        // While a finger is on the card the parent is told not to intercept, so scrolling does not
        // steal the scratch gesture; returning false leaves the event to the ScratchCardView
        // itself.
        findViewById<ScratchCardView>(R.id.scratch_card_view).setOnTouchListener { v, event ->

            if (v.id == R.id.scratch_card_view) {
                // 告知父控件不要拦截我的事件
                v.parent.requestDisallowInterceptTouchEvent(true)
                if (event.action == MotionEvent.ACTION_UP) {
                    // 记得放开
                    v.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            false
        }
        // Order matters: initData assigns animation, which initAnimation then attaches to the hand
        // view.
        initData()
        initAnimation()
        findViewById<AppCompatTextView>(R.id.tv_rule).setOnClickListener {
            RuleDialog().apply {
                url = UrlApi.URL_SCRATCH_CARD_RULE
            }.showCustomDialog(this)
        }
        dismissAdProxy.create()
    }

    /**
     * Attaches the preloaded animation to the hand hint and starts it at once; scratchCardFinish
     * later clears it and hides the view.
     */
    private fun initAnimation() {
        val ivHand = findViewById<AppCompatImageView>(R.id.iv_hand)
        //加载动画
        ivHand.animation = animation
        animation.startNow()
    }

    private fun initData() {

        // Fills the five tier labels from the first award of each matching lottery entry; any
        // exception, such as an empty awards list or a failed cast, is printed and the rest of
        // setup continues.
        try {
            val scratchLotteryList = LotteryProvider.getScratchCardLottery(this)

            for (item in scratchLotteryList) {
                when (item.id) {
                    LotteryProvider.scratchWinOne -> findViewById<AppCompatTextView>(R.id.tv_scratch_1).text = (item.awards[0] as AwardsBean).content
                    LotteryProvider.scratchWinTwo -> findViewById<AppCompatTextView>(R.id.tv_scratch_2).text = (item.awards[0] as AwardsBean).content
                    LotteryProvider.scratchWinThree -> findViewById<AppCompatTextView>(R.id.tv_scratch_3).text = (item.awards[0] as AwardsBean).content
                    LotteryProvider.scratchWinFour -> findViewById<AppCompatTextView>(R.id.tv_scratch_4).text = (item.awards[0] as AwardsBean).content
                    LotteryProvider.scratchWinFive -> findViewById<AppCompatTextView>(R.id.tv_scratch_5).text = (item.awards[0] as AwardsBean).content
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        //加载动画
        animation = AnimationUtils.loadAnimation(this, R.anim.hand_translate)

        val user = UserDataProvider.userData

        findViewById<AppCompatTextView>(R.id.tv_coin).text = user.point.toString()
        findViewById<AppCompatTextView>(R.id.tv_cash).text = NumberUtils.pointToMoney(user.point)

        // Formats the card's cash value into the rmb_unit_ string; a null card or data passes null
        // to MessageFormat.
        findViewById<AppCompatTextView>(R.id.tv_reward_1).text = MessageFormat.format(getString(R.string.rmb_unit_), scratchItemBean?.data?.cash)

        // The win image URL; cells are later marked as winners by comparing their URL to this
        // string.
        val img = scratchItemBean?.data?.ic_win ?: ""

        for (item in ivWinList) {
            ImageUtils.showImageNoPlaceHolder(this, img, item)
        }

        // Without probability data the method stops here: count stays 0, actionId stays -1, and
        // the scratch cells get no images.
        val probability = UserDataProvider.probability ?: return

        val total = probability.total.toInt()

        // total must be positive, because Random.nextInt throws otherwise; the draw is uniform
        // over 0 until total.
        val random = Random().nextInt(total)
        //刮卡区域的顺序
        val scratchOrderList = ArrayList<String>()
        // The first threshold greater than random decides the tier, so the thresholds act as
        // rising cut-offs: with cut-offs 5, 15, 30, 50, 70 and random 20, the third branch matches
        // and count becomes 3; random at or above the fifth cut-off gives count 0.
        when {
            random < probability.winProbability1() -> {
                count = 1
                actionId = LotteryProvider.scratchWinOne
            }
            random < probability.winProbability2() -> {
                count = 2
                actionId = LotteryProvider.scratchWinTwo
            }
            random < probability.winProbability3() -> {
                count = 3
                actionId = LotteryProvider.scratchWinThree
            }
            random < probability.winProbability4() -> {
                count = 4
                actionId = LotteryProvider.scratchWinFour
            }
            random < probability.winProbability5() -> {
                count = 5
                actionId = LotteryProvider.scratchWinFive
            }
            else -> {
                count = 0
                actionId = -1
            }
        }

        //笑脸数量 不足6个补其他个
        for (i in 0 until count) {
            scratchOrderList.add(img)
        }

        // Fills up to six with miss images; each slot takes the first entry after a shuffle, so
        // the same miss image can repeat.
        if (scratchOrderList.size != 6) {
            val other = 6 - scratchOrderList.size

            val otherImgList = ArrayList<String>()
            otherImgList.add(scratchItemBean?.data?.ic_miss1 ?: "")
            otherImgList.add(scratchItemBean?.data?.ic_miss2 ?: "")
            otherImgList.add(scratchItemBean?.data?.ic_miss3 ?: "")

            for (i in 0 until other) {
                Collections.shuffle(otherImgList)
                scratchOrderList.add(otherImgList[0])
            }
        }

        // Shuffles win and miss images together so winners land in random cells.
        Collections.shuffle(scratchOrderList)

        for (item in 0 until ivScratchList.size) {
            //随机范围
            val f = Random().nextInt(30) - 15.0f
            ivScratchList[item].rotation = f
            ImageUtils.showImageNoPlaceHolder(this, scratchOrderList[item], ivScratchList[item])
            // Only cells whose URL equals the win image get the animation flag that starAnim later
            // uses.
            ivScratchList[item].setAnim(scratchOrderList[item] == img)
        }
    }

    /**
     * Runs once the card is fully scratched: further scratching is blocked and the hand hint is
     * removed before any result flow starts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scratchCardFinish(bean: ScratchCardFinishEvent) {

        findViewById<ScratchCardView>(R.id.scratch_card_view).setCanScratch(false)
        val ivHand = findViewById<AppCompatImageView>(R.id.iv_hand)
        ivHand.clearAnimation()
        ivHand.visibility = View.GONE
        // No tier was drawn, so there is no lottery to request; the card closes after a toast and
        // a DailyUploadedTask run.
        if (-1 == actionId) {
            TaskUtils.execute(DailyUploadedTask())
            ToastUtils.show(WalkMoneyApplication.application, getString(R.string.data_error))
            finish()
            return
        }

        for (item in ivScratchList) {
            item.starAnim()
        }

        // The top tier skips the presenter: the reward is the fifth label's text, and the play
        // count is raised and saved here rather than in backLotteryResult.
        if (count == 5) {
            rewardFive = findViewById<AppCompatTextView>(R.id.tv_scratch_5).text.toString()

            val id = intent.getStringExtra("id")

            val listScratch = UserDataProvider.scratchCardList

            for (item in listScratch) {
                if (id == item.id) {
                    item.playCount += 1
                }
            }
            UserDataProvider.putScratchCardList(listScratch)

            // count is always 5 in this branch, so a double callback is always created.
            val callDouble = if (count != 1) {
                object : CallDouble {
                    override fun clickDouble() {
                        noAdCtrl(AppAds.SCRATCH_CARD_VIDEO_AD)
                        StatisticSdkHelper.statisticActionRealTime(StatisticEvent("Card_resultclick").setValue("0"))
                        if (count > 0) {
                            StatisticSdkHelper.statisticActionRealTime(StatisticEvent("Card_resultPage").setValue((count - 1).toString()).setExtra("0"))
                        }
                    }
                }
            } else {
                null
            }

            // Loads an ad ahead of time so the dismiss path can show it with getAdAndShow.
            dismissAdProxy.getAd(javaClass.simpleName)
            // Statistics extra "1" marks a dismiss and "0" a double or continue; for count 5 the
            // dismiss opens the give-up dialog instead of closing.
            val dismissFive = object : CallDialogDismiss {
                override fun clickDismiss() {
                    if (count > 0) {
                        StatisticSdkHelper.statisticActionRealTime(StatisticEvent("Card_resultPage").setValue((count - 1).toString()).setExtra("1"))
                    }
                    if (count == 5) {
                        showGiveUpDialog(rewardFive)
                    } else {
                        dismissAdProxy.getAdAndShow(object : CallDialogDismiss {
                            override fun clickDismiss() {
                                finish()
                            }
                        })
                    }
                }
            }

            RewardDialog().apply {
                reward = rewardFive
                this.callDouble = callDouble
                this.callDialogDismiss = dismissFive
                isAddReward = false
                type = "TYPE_SCRATCH_CARD_5"
            }.showCustomDialog(this)
        } else {
            // Other tiers wait 500 ms on the main thread before asking the presenter for the
            // lottery result; the subscription joins composite.
            val disposable = Observable.timer(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        presenter.getLottery(actionId)
                    }
            composite?.add(disposable)
        }
    }

    /**
     * Handles the presenter's result; the first award's content is used as the reward text and,
     * where posted, parsed with toFloat, which throws for non-numeric text.
     */
    override fun backLotteryResult(result: LotteryResultBean, isWatchAd: Boolean) {

        // The flagged branch posts the new amount, shows the result dialog and closes the card on
        // its dismiss.
        if (isWatchAd) {
            EventBus.getDefault().post(RefreshScratchCard((result.awards[0] as LotteryResultBean.Award).content.toFloat()))
            RewardVideoResultDialog().apply {
                reward = (result.awards[0] as LotteryResultBean.Award).content
                callDialogDismiss = object : CallDialogDismiss {
                    override fun clickDismiss() {
                        if (count > 0) {
                            StatisticSdkHelper.statisticActionRealTime(StatisticEvent("Card_resultPage").setValue((count - 1).toString()).setExtra("0"))
                        }
                        finish()
                    }
                }
            }.showCustomDialog(this)
        } else {

            // Top-tier continue dialog: both buttons log the result page and close, and the play
            // count is not touched because scratchCardFinish already raised it.
            if (count == 5) {

                RewardDialog().apply {
                    reward = rewardFive
                    callDialogDismiss = object : CallDialogDismiss {
                        override fun clickDismiss() {
                            StatisticSdkHelper.statisticActionRealTime(StatisticEvent("Card_resultPage").setValue((count - 1).toString()).setExtra("0"))
                            finish()
                        }
                    }
                    type = "TYPE_SCRATCH_CARD_CONTINUE"
                    isAddReward = false
                    callDouble = object : CallDouble {
                        override fun clickDouble() {
                            if (count > 0) {
                                StatisticSdkHelper.statisticActionRealTime(StatisticEvent("Card_resultPage").setValue((count - 1).toString()).setExtra("0"))
                            }
                            finish()
                        }
                    }
                }.showCustomDialog(this)
            } else {
                // Every other tier counts the play here, saves the list, and posts the amount so
                // other screens can refresh.
                val id = intent.getStringExtra("id")

                val listScratch = UserDataProvider.scratchCardList

                for (item in listScratch) {
                    if (id == item.id) {
                        item.playCount += 1
                    }
                }
                UserDataProvider.putScratchCardList(listScratch)
                EventBus.getDefault().post(RefreshScratchCard((result.awards[0] as LotteryResultBean.Award).content.toFloat()))

                // No double callback is passed when exactly one icon won.
                val callDouble = if (count != 1) {
                    object : CallDouble {
                        override fun clickDouble() {
                            noAdCtrl(AppAds.SCRATCH_CARD_VIDEO_AD)
                            StatisticSdkHelper.statisticActionRealTime(StatisticEvent("Card_resultclick").setValue("0"))
                            if (count > 0) {
                                StatisticSdkHelper.statisticActionRealTime(StatisticEvent("Card_resultPage").setValue((count - 1).toString()).setExtra("0"))
                            }
                        }
                    }
                } else {
                    null
                }

                dismissAdProxy.getAd(javaClass.simpleName)
                val dismissFive = object : CallDialogDismiss {
                    override fun clickDismiss() {
                        if (count > 0) {
                            StatisticSdkHelper.statisticActionRealTime(StatisticEvent("Card_resultPage").setValue((count - 1).toString()).setExtra("1"))
                        }
                        if (count == 5) {
                            showGiveUpDialog((result.awards[0] as LotteryResultBean.Award).content)
                        } else {
                            dismissAdProxy.getAdAndShow(object : CallDialogDismiss {
                                override fun clickDismiss() {
                                    finish()
                                }
                            })
                        }
                    }
                }

                RewardDialog().apply {
                    reward = (result.awards[0] as LotteryResultBean.Award).content
                    this.callDouble = callDouble
                    // count is never 5 in this branch, so the coin line is shown and the type is
                    // "TYPE_SCRATCH_CARD".
                    isShowCoin = count != 5
                    this.callDialogDismiss = dismissFive
                    type = if (count == 5) "TYPE_SCRATCH_CARD_5" else "TYPE_SCRATCH_CARD"
                }.showCustomDialog(this)
            }
        }
    }

    /**
     * Preloads an ad, then offers the reward once more: giving up shows the ad and closes, taking
     * it goes through noAdCtrl.
     */
    fun showGiveUpDialog(reward: String) {
        dismissAdProxy.getAd(javaClass.simpleName)
        val callGiveUpReward = object : CallGiveUpReward {
            override fun callGiveUpReward() {
                dismissAdProxy.getAdAndShow(object : CallDialogDismiss {
                    override fun clickDismiss() {
                        finish()
                    }
                })
            }

            override fun callGetReward() {
                noAdCtrl(AppAds.SCRATCH_CARD_VIDEO_AD)
                StatisticSdkHelper.statisticActionRealTime(StatisticEvent("Card_resultclick").setValue("0"))
            }
        }
        GiveUpRewardDialog().apply {
            this.reward = reward
            this.callGiveUpReward = callGiveUpReward
        }.showCustomDialog(this)
    }

    /**
     * Only SCRATCH_CARD_VIDEO_AD is handled; it asks for the lottery of the stored actionId with
     * the second argument true, whose result comes back with isWatchAd set. Other ids do nothing.
     */
    fun noAdCtrl(id: Int) {
        when (id) {
            AppAds.SCRATCH_CARD_VIDEO_AD -> if (count == 5) {
                presenter.getLottery(actionId, true)
            } else {
                presenter.getLottery(actionId, true)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        dismissAdProxy.resume()
    }

    override fun onStop() {
        super.onStop()
        dismissAdProxy.stop()
    }

    /**
     * Releases the ad proxy and removes the EventBus registration made in initView.
     */
    override fun onDestroy() {
        super.onDestroy()
        dismissAdProxy.destroy()
        EventBus.getDefault().unregister(this)
    }

    override fun getContentViewId(): Int = R.layout.activity_scratch_card_detail
}

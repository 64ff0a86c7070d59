/*
 * Runs the daily sign-in flow for one activity. clickSignIn and showNewSignIn first require the
 * sign-in lottery list to have exactly seven entries. If the user already signed in today,
 * clickSignIn shows SignInDialog; otherwise gaoJisignIn shows a loading dialog, noAdCtrl keeps it
 * open for its minimum time and then dismisses it, and getLottery requests the reward. On a
 * result, the stored sign-in config gets today's time and the next day index, a reward dialog
 * opens and refresh events are posted. Rx subscriptions go into composite, which destroy disposes,
 * and the activity is read through a weak reference before each use.
 */
package a.earn.walkmoney.ui.functionback

import a.earn.network.utils.LogUtil
import a.earn.walkmoney.R
import a.earn.walkmoney.WalkMoneyApplication
import a.earn.walkmoney.ads.AppAds
import a.earn.walkmoney.bean.LotteryResultBean
import a.earn.walkmoney.event.RefreshSignInEvent
import a.earn.walkmoney.event.RefreshUserData
import a.earn.walkmoney.initializer.MainProcessInitializer
import a.earn.walkmoney.mvp.GameModel
import a.earn.walkmoney.provider.LotteryProvider
import a.earn.walkmoney.provider.UserDataProvider
import a.earn.walkmoney.statistic.StatisticSdkHelper
import a.earn.walkmoney.ui.MainActivity
import a.earn.walkmoney.ui.dialog.GaoJiSignInDialog
import a.earn.walkmoney.ui.dialog.LoadingDialog
import a.earn.walkmoney.ui.dialog.SignInDialog
import a.earn.walkmoney.ui.game.idiom.IdiomGameActivity
import a.earn.walkmoney.ui.game.lotteryphone.LotteryPhoneActivity
import a.earn.walkmoney.ui.game.luckyPan.LuckyPanActivity
import a.earn.walkmoney.ui.game.luckyPan.NewV3NetCallBack
import a.earn.walkmoney.ui.game.scratchcard.ScratchCardActivity
import a.earn.walkmoney.ui.rain.RainRedPackageResultDialog
import a.earn.walkmoney.utils.CheckTimeUtils
import a.earn.walkmoney.utils.game.GameSdk
import android.app.Activity
import android.support.v7.app.AppCompatActivity
import com.techteam.statisticssdklib.bean.StatisticBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import org.freeman.coffee.utils.PrefUtils
import org.freeman.coffee.utils.ToastUtils
import org.greenrobot.eventbus.EventBus

/**
 * Only destroy does any work among the lifecycle callbacks; create, resume and stop are empty.
 */
class SignInProxy(activity: AppCompatActivity) : IActivityProxy {
    override fun create() {

    }

    override fun resume() {

    }

    override fun stop() {

    }

    override fun destroy() {
        // Cancels the loading-dialog timers and any pending lottery request, so no callback runs
        // after the host is gone.
        composite.dispose()
    }

    private val TAG = "SignInProxy"

    private val mMvpModel = GameModel()

    /**
     * Every use calls get() and returns early or skips work when the activity has been collected.
     */
    private val activity = WeakReference<AppCompatActivity>(activity)

    private var signInDialog: SignInDialog? = null
    /**
     * Set while the reward request is loading. Both the maxTime timer and noAdCtrl clear it after
     * dismissing the dialog.
     */
    var loadingSignInDialog: LoadingSignInDialog? = null

    private var activityId = -1
    private var videoAdId = -1

    fun signInDay() = UserDataProvider.getLotterySignInConfig().signInDayOfWeek

    var composite = CompositeDisposable()
    /**
     * Progress dialog shown by getLottery and dismissed by onResult or noAdCtrl.
     */
    val loginPd = LoadingDialog(activity as Activity)

    fun isSignInToday(): Boolean {
        val signInConfig = UserDataProvider.getLotterySignInConfig()
        var isSigned = false
        signInConfig?.run {
            // Signed today means the stored last sign-in time is zero days from now. A missing
            // config leaves the result false.
            isSigned = CheckTimeUtils.differentDays(this.lastSignInTimeMillis, System.currentTimeMillis()) == 0
        }
        return isSigned
    }

    fun clickSignIn() {
        val signInLottery = LotteryProvider.getSignInLottery(activity.get())
        // The sign-in table must hold seven days. Otherwise game data is refreshed, an error toast
        // is shown and nothing else happens.
        if (signInLottery.size != 7) {
            LogUtil.e(TAG, "签到信息 !=7 ")
            activity.get()?.let { GameSdk.initOrRefreshData(it) }
            ToastUtils.showToast(activity.get(), activity.get()?.getString(R.string.data_error))
            return
        }
        if (isSignInToday()) { //签到成功
            val activity = activity.get() ?: return
            signInDialog = SignInDialog()
            signInDialog?.setGetMoreCoin {
                // Cycles the "get more coins" button through four games. The stored index picks
                // the game, then advances and wraps from 3 back to 0, so the next tap opens the
                // next game.
                var index = PrefUtils.getInt("SIGN_IN_GO_GAME_INDEX", 0)
                when (index) {
                    0 -> LuckyPanActivity.start(activity)
                    1 -> LotteryPhoneActivity.start(activity)
                    2 -> IdiomGameActivity.start(activity)
                    3 -> ScratchCardActivity.start(activity)
                }
                index++
                if (index >= 4) {
                    index = 0
                }
                PrefUtils.putInt("SIGN_IN_GO_GAME_INDEX", index)
            }

            signInDialog?.showCustomDialog(this@SignInProxy.activity.get())
        } else { //未签到的第几天 即将签到
            val signInDayOfWeek = UserDataProvider.getLotterySignInConfig().signInDayOfWeek
            var day = 0
            // Day becomes signInDayOfWeek when it is a valid index (0–6), else stays 0. After the
            // increment, a stored value of 2 gives position 3, and 7 or more gives 1.
            for (index in signInLottery.indices) {
                if (index == signInDayOfWeek) {
                    day = index
                }
            }
            day++
            if(!CheckTimeUtils.checkLocalTime()){
                ToastUtils.showToast(WalkMoneyApplication.application, activity.get()?.getString(R.string.time_un_sync))
            }else{
                gaoJisignIn(day)
            }
        }
    }

    /**
     * Tag passed to getLottery so that only the sign-in request updates the sign-in config.
     */
    val TYPE_GAO_JI_SIGN_IN = "TYPE_GAO_JI_SIGN_IN"

    private fun gaoJisignIn(position: Int) {
        if (activity.get() == null) {
            return
        }
        // Logs the sign-in action with the one-based day position before the loading dialog
        // appears.
        StatisticSdkHelper.statisticActionRealTime(StatisticBean("SignIn")
                .position(position.toString()).entrance("2").tab("0"))
        loadingSignInDialog = LoadingSignInDialog()
        loadingSignInDialog?.showCustomDialog(activity.get())
        videoAdId = AppAds.INSTANCE.getGAO_JI_SIGN_IN_VIDEO()
        // Upper bound on the loading dialog: after maxTime it is dismissed and cleared, even if no
        // result has arrived.
        val disposable = Observable.timer(loadingSignInDialog!!.maxTime, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Long>{
                    override fun accept(t: Long) {
                        loadingSignInDialog?.dismiss()
                        loadingSignInDialog = null
                    }
                })
        composite.add(disposable)
        // Called with videoAdId itself, so the first branch of noAdCtrl runs right away.
        noAdCtrl(videoAdId)

    }

    private fun noAdCtrl(adKey: Int) {
        if (adKey == videoAdId) {
            loginPd.dismiss()
            LogUtil.e(TAG, "showAd")
            if (adKey == AppAds.INSTANCE.getGAO_JI_SIGN_IN_VIDEO()) {
                val gaoJiSignInDialog = loadingSignInDialog
                if (gaoJiSignInDialog != null) {
                    // Keeps the loading dialog visible for at least minTime. With a minTime of
                    // 2000 ms and a dialog shown 500 ms ago, it waits 1500 ms more before toasting
                    // and dismissing.
                    if (System.currentTimeMillis() - gaoJiSignInDialog.showTime <= gaoJiSignInDialog.minTime) {
                        val disposable = Observable.timer(gaoJiSignInDialog.minTime - (System.currentTimeMillis() - gaoJiSignInDialog.showTime)
                                , TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(object : Consumer<Long>{
                                    override fun accept(t: Long) {
                                        MainProcessInitializer.showVideoToast(gaoJiSignInDialog.activity?.getString(R.string.getting_sign_in_reward))
                                        gaoJiSignInDialog.dismiss()
                                        loadingSignInDialog = null
                                    }
                                })
                        // This timer is owned by the dialog's own composite, not this class's.
                        gaoJiSignInDialog.composite.add(disposable)
                    } else {
                        gaoJiSignInDialog.dismiss()
                        MainProcessInitializer.showVideoToast(gaoJiSignInDialog.activity?.getString(R.string.getting_sign_in_reward))
                        loadingSignInDialog = null
                    }
                }
            }


        }
        // The reward request goes out in parallel with the dialog timing, not after it.
        if (adKey == AppAds.INSTANCE.getGAO_JI_SIGN_IN_VIDEO()) {
            getLottery(LotteryProvider.getGaoJiSignIn(), TYPE_GAO_JI_SIGN_IN)
        }
    }


    /**
     * 新V3 签到
     */
    private fun getLottery(lotteryId: Int, type:String) {
        loginPd.show()
        // The returned observable may be null, in which case no request is made and loginPd stays
        // shown. onSubscribe registers the request in composite.
        mMvpModel.getLottery(lotteryId)?.subscribe(object : NewV3NetCallBack<LotteryResultBean>(LotteryResultBean::class.java) {
            override fun onResult(bean: LotteryResultBean?) {
                loginPd.dismiss()
                // User data is refreshed even when the result bean is null.
                EventBus.getDefault().post(RefreshUserData())
                bean ?: return
                if(type==TYPE_GAO_JI_SIGN_IN){
                    // Stamps today's time and advances the day, so isSignInToday returns true
                    // until the date changes.
                    UserDataProvider.getLotterySignInConfig().run {
                        lastSignInTimeMillis = System.currentTimeMillis()
                        signInDayOfWeek = signInDayOfWeek + 1
                        UserDataProvider.putLotterySignInConfig(this)
                    }
                    if(activity.get()!=null){
                        if (MainActivity.isNewUserProcess) {
                            // New users get the first award's content as points. Content that is
                            // not a number counts as 0.
                            val point = try {
                                Integer.parseInt(bean.awards[0].content)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                0
                            }
                            MainActivity.addPoint(point)

                            val signInResultDailog = RainRedPackageResultDialog()
                            // Shows MainActivity's running point total, not just this award.
                            signInResultDailog.setReward(MainActivity.point.toString())
                            signInResultDailog.showCustomDialog(activity.get())
                        } else {
                            val gaoJiSignInDialog = GaoJiSignInDialog()
                            gaoJiSignInDialog.setRewards(bean.awards[0].content)
                            gaoJiSignInDialog.setDismissListener {
                            }
                            gaoJiSignInDialog.showCustomDialog(activity.get())
                        }
                    }
                    // Posted whenever a bean is returned, even if the activity is gone and no
                    // dialog was shown.
                    EventBus.getDefault().post(RefreshSignInEvent())
                }
            }

            override fun onSubscribe(d: Disposable) {
                composite.add(d)
            }
        })
    }
    /**
     * Like clickSignIn, but always opens SignInDialog. The dialog supplies the position for the
     * sign-in, and cancelling forwards to cancelDialog.
     */
    fun showNewSignIn(cancelDialog: (() -> Unit)? = null){
        activity.get()?:return
        val signInLottery = LotteryProvider.getSignInLottery(activity.get())
        if (signInLottery.size != 7) {
            LogUtil.e(TAG, "签到信息 !=7 ")
            activity.get()?.let { GameSdk.initOrRefreshData(it) }
            ToastUtils.showToast(activity.get(), activity.get()?.getString(R.string.data_error))
            return
        }
        signInDialog = SignInDialog()
        signInDialog?.setGetMoreCoin {
        }
        signInDialog?.setHeightSignIn {
            // The same clock check as clickSignIn, with the toast text read from the application
            // context.
            if(!CheckTimeUtils.checkLocalTime()){
                ToastUtils.showToast(WalkMoneyApplication.application, WalkMoneyApplication.application?.getString(R.string.time_un_sync))
            }else{
                gaoJisignIn(it)
            }
        }
        signInDialog?.setCancelSignIn {
            cancelDialog?.invoke()
        }
        signInDialog?.showCustomDialog(this@SignInProxy.activity.get())
    }

}

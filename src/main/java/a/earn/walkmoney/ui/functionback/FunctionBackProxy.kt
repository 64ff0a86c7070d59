/*
 * Decides, when the user leaves a screen identified by a quit type, whether to show a back red
 * package or to post a function-back bean over EventBus. finish reads both configurations from
 * UserDataProvider and the last show times from SPUtils, converting interval minutes to
 * milliseconds, and returns false only when the red package dialog is shown. Confirming that
 * dialog runs noAdCtrl, which requests a lottery through GameModel, counts the win per quit type
 * and shows the reward. Lottery subscriptions are kept in composite so destroy can cancel them.
 */
package a.earn.walkmoney.ui.functionback

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import a.earn.walkmoney.base.BaseActivity
import a.earn.walkmoney.bean.BackRedPackageBean
import a.earn.walkmoney.bean.FunctionBackBean
import a.earn.walkmoney.mvp.GameModel
import a.earn.walkmoney.provider.LotteryProvider
import a.earn.walkmoney.provider.UserDataProvider
import a.earn.walkmoney.statistic.StatisticSdkHelper
import a.earn.walkmoney.ui.dialog.RewardVideoResultDialog
import a.earn.walkmoney.ui.game.luckyPan.LuckPanLotteryCallBack
import android.text.TextUtils
import com.techteam.statisticssdklib.bean.Track
import java.lang.ref.WeakReference
import org.freeman.coffee.utils.SPUtils
import org.greenrobot.eventbus.EventBus

class FunctionBackProxy(activity: BaseActivity) : IActivityProxy {
    private val TAG = "backproxy"

    companion object {
        const val TYPE_ENTER_LUCK_PAN = "0"
        const val TYPE_ENTER_SCRATCH_CARD = "1"
        const val TYPE_ENTER_IDIOM_GAME = "2"
        const val TYPE_QUIT_APP = "-1"
    }

    private var backRedPackage: BackRedPackageBean? = null
    private var composite = CompositeDisposable()
    private val mainModel = GameModel()
    private val activity = WeakReference(activity)

    /**
     * 退出时选择弹出红包或功能回流，弹出红包时返回 false
     */
    fun finish(quitType: String): Boolean {
        // Only the first red package whose quit equals quitType is used. The three branches below
        // cover both configurations present, only function-back data present, and only a red
        // package present.
        val functionBackData = UserDataProvider.getFunctionBackData()
        var specialRedPackageBean: BackRedPackageBean? = null
        val redPackages = UserDataProvider.getBackRedPackage()
        for (backRedPackageBean in redPackages) {
            if (quitType == backRedPackageBean.quit) {
                specialRedPackageBean = backRedPackageBean
                break
            }
        }
        if (functionBackData.isNotEmpty() && specialRedPackageBean != null) {
            var functionBackBean: FunctionBackBean? = null
            var lastExitTime: Long = -1
            for (functionBean in functionBackData) {
                if (functionBean.getQuit() == quitType) {
                    functionBackBean = functionBean
                    // For a TYPE_QUIT_APP bean no branch matches, so lastExitTime stays -1 and the
                    // function-back interval always counts as elapsed.
                    when (functionBackBean!!.getQuit()) {
                        TYPE_ENTER_LUCK_PAN -> lastExitTime = SPUtils.getLong("LAST_BACK_LUCK_PAN_TIME", 0L)
                        TYPE_ENTER_SCRATCH_CARD -> lastExitTime = SPUtils.getLong("LAST_BACK_SCRATCH_CARD_TIME", 0L)
                        TYPE_ENTER_IDIOM_GAME -> lastExitTime = SPUtils.getLong("LAST_BACK_IDIOM_GAME_TIME", 0L)
                    }
                    break
                }
            }
            if (functionBackBean == null) {
                return selectRedPackage(specialRedPackageBean)
            }
            // Intervals are in minutes: an interval of 5 gives 300000 ms, so a red package last
            // taken 200000 ms ago makes canShowRP1 false and the function-back path is taken
            // instead.
            val backRedPackageTime = specialRedPackageBean.interval.toFloat() * 60 * 1000
            val currentTime = System.currentTimeMillis()
            val canShowRP1 = currentTime - specialRedPackageBean.lastGetTime > backRedPackageTime && isCanShowRedPackage()
            val canShowRP2 = currentTime - lastExitTime > functionBackBean.interval.toFloat() * 60 * 1000

            if (canShowRP1 && canShowRP2) {
                return selectRedPackage(specialRedPackageBean)
            } else {
                // The result of selectQuit is ignored here, so finish returns true even when the
                // function-back interval has not passed and nothing is posted.
                selectQuit(functionBackBean, lastExitTime)
                return true
            }
        } else if (functionBackData.isNotEmpty() && specialRedPackageBean == null) {
            for (backBean in functionBackData) {
                if (backBean.getQuit() == quitType) {
                    val time = when (backBean.getQuit()) {
                        TYPE_ENTER_LUCK_PAN -> SPUtils.getLong("LAST_BACK_LUCK_PAN_TIME", 0L)
                        TYPE_ENTER_SCRATCH_CARD -> SPUtils.getLong("LAST_BACK_SCRATCH_CARD_TIME", 0L)
                        TYPE_ENTER_IDIOM_GAME -> SPUtils.getLong("LAST_BACK_IDIOM_GAME_TIME", 0L)
                        else -> -1L
                    }
                    // A matching bean whose quit is not one of the three game types has no stored
                    // time and is skipped, which lets a later entry with the same quit still
                    // match.
                    if (time == -1L) {
                        continue
                    }
                    selectQuit(backBean, time)
                    return true
                }
            }
            // Reached when no entry matched or every match was skipped; the caller is told to
            // proceed without a red package.
            return true
        } else if (specialRedPackageBean != null) {
            return try {
                // With no function-back data, the dialog is gated only by the daily limit and by
                // the red package's own interval, which selectRedPackage checks.
                if (isCanShowRedPackage()) {
                    selectRedPackage(specialRedPackageBean)
                } else {
                    true
                }
            }catch (e:Exception){
                e.printStackTrace()
                true
            }
        }
        return true
    }

    /**
     * Counts today's red packages across every quit type, not just the current one. For example,
     * todayTime values 1 and 2 against a max of 3 give 3 < 3, which is false. A missing lottery
     * config or any exception also yields false.
     */
    private fun isCanShowRedPackage():Boolean {
        try {
            val backRedPackageLottery = LotteryProvider.getBackRedPackageLottery(activity.get())
            if (backRedPackageLottery != null) {
                var count = 0
                for (red in UserDataProvider.getBackRedPackage()) {
                    count += red.todayTime
                }
                return if (count < backRedPackageLottery.max_lottery_count_per_day) true else false
            }
            return false
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    private fun selectRedPackage(b: BackRedPackageBean): Boolean {
        val backRedPackageTime = b.interval.toFloat() * 60 * 1000
        val currentTime = System.currentTimeMillis()
        // The interval is checked here as well because the third branch of finish calls this
        // method without checking it.
        if (currentTime - b.lastGetTime > backRedPackageTime) {
            getRedPackage()
            when (b.quit) {
                TYPE_ENTER_LUCK_PAN -> SPUtils.putLong("LAST_RP_TIME_LUCK_PAN", currentTime)
                TYPE_ENTER_SCRATCH_CARD -> SPUtils.putLong("LAST_RP_TIME_SCRATCH_CARD", currentTime)
                TYPE_ENTER_IDIOM_GAME -> SPUtils.putLong("LAST_RP_TIME_IDIOM_GAME", currentTime)
                TYPE_QUIT_APP -> SPUtils.putLong("LAST_RP_TIME_QUIT_APP", currentTime)
            }
            // Remembered so that the success handler in noAdCtrl knows which quit type's counter
            // to increment.
            backRedPackage = b
            return false
        } else {
            return true
        }
    }

    private fun selectQuit(backBean: FunctionBackBean, lastTime: Long): Boolean {
        try{
            val backTime = backBean.interval.toFloat() * 60 * 1000
            val currentTime = System.currentTimeMillis()
            // TYPE_QUIT_APP beans are posted but get no stored timestamp. EventBus delivers the
            // bean to whatever subscribers are registered.
            if (currentTime - lastTime > backTime) {
                when (backBean.getQuit()) {
                    TYPE_ENTER_LUCK_PAN -> SPUtils.putLong("LAST_BACK_LUCK_PAN_TIME", currentTime)
                    TYPE_ENTER_SCRATCH_CARD -> SPUtils.putLong("LAST_BACK_SCRATCH_CARD_TIME", currentTime)
                    TYPE_ENTER_IDIOM_GAME -> SPUtils.putLong("LAST_BACK_IDIOM_GAME_TIME", currentTime)
                }
                EventBus.getDefault().post(backBean)
                return true
            }else{
                return false
            }
        }catch (e:Exception){
            e.printStackTrace()
            return false
        }

    }

    private fun getRedPackage() {
        activity.get()?.let {
            val dialog = RewardCoinDialog()
            // Confirming the dialog starts the lottery request and records a receive event. The
            // RedP event below is recorded as soon as the dialog is shown.
            dialog.clickNext = {
                noAdCtrl()
                StatisticSdkHelper.statisticActionRealTime(Track("receive_RedP"))
            }
            dialog.showCustomDialog(it)
            StatisticSdkHelper.statisticActionRealTime(Track("RedP"))
        }
    }

    private fun noAdCtrl() {
        activity.get()?.showProgress()
        val callBack = object : LuckPanLotteryCallBack() {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                // Adding the disposable lets destroy cancel a lottery request that is still in
                // flight.
                composite.add(d)
            }

            override fun end() {
                activity.get()?.closeProgress()
            }

            override fun success(reward: Int) {
                activity.get()?.closeProgress()
                backRedPackage?.let {
                    val typeTag = when (it.quit) {
                        TYPE_ENTER_LUCK_PAN -> "GET_RP_TIME_LUCK_PAN"
                        TYPE_ENTER_SCRATCH_CARD -> "GET_RP_TIME_SCRATCH_CARD"
                        TYPE_ENTER_IDIOM_GAME -> "GET_RP_TIME_IDIOM_GAME"
                        TYPE_QUIT_APP -> "GET_RP_TIME_QUIT_APP"
                        else -> ""
                    }
                    // Quit types outside the four known constants map to an empty tag and
                    // increment no counter.
                    if (!TextUtils.isEmpty(typeTag)) {
                        val get = SPUtils.getInt(typeTag, 0)
                        SPUtils.putInt(typeTag, get + 1)
                    }
                }
                activity.get()?.let {
                    val dialog = RewardVideoResultDialog()
                    dialog.reward = reward.toString()
                    dialog.showCustomDialog(it)
                }
            }
        }

        // The request is made only when a lottery config exists and getLottery returns a non-null
        // value.
        val backRedPackageLottery = LotteryProvider.getBackRedPackageLottery(activity.get())
        if (backRedPackageLottery != null) {
            mainModel.getLottery(backRedPackageLottery.id)?.subscribe(callBack)
        }
    }

    override fun create() {
    }

    override fun resume() {
    }

    override fun stop() {
    }

    override fun destroy() {
        // clear disposes pending subscriptions but leaves composite usable, so lottery requests
        // started afterwards can still be tracked.
        composite.clear()
    }

}

/*
 * Builds the sign-in page from stored state only: the sign-in config, the sign-in lottery group
 * and today's video mission. Watching a video updates the stored mission and redraws just the
 * mission part. The refresh and double callbacks reload the whole page.
 */
package a.earn.walkmoney.mvp.presenter.signin

import a.earn.walkmoney.mvp.BasePresenter
import a.earn.walkmoney.mvp.GameModel
import a.earn.walkmoney.mvp.view.SignInView
import a.earn.walkmoney.provider.LotteryProvider
import a.earn.walkmoney.provider.UserDataProvider
import a.earn.walkmoney.utils.CheckTimeUtils

class SignInPresenter : BasePresenter<SignInView, GameModel>() {

    override fun createModel(): GameModel {
        return GameModel()
    }

    /**
     * The sign-in day from the stored config, then the video mission.
     */
    fun initSignInPage() {
        val signInConfig = UserDataProvider.getLotterySignInConfig()
        // isSigned is true only when differentDays gives 0 between the last sign-in time and now.
        val isSigned = CheckTimeUtils.differentDays(signInConfig.lastSignInTimeMillis, System.currentTimeMillis()) == 0
        view.showSignDay(signInConfig.signInDayOfWeek, isSigned, true, LotteryProvider.getSignInLottery(view.getActivityContext()))
        showVideoMission()
    }

    /**
     * Refresh and doubleSuc both rebuild the page from what is stored; neither writes anything.
     */
    fun refreshSignPage() {
        initSignInPage()
    }

    fun doubleSuc() {
        initSignInPage()
    }

    /**
     * The time and count are stored before showVideoMission reads the mission back, so the new
     * wait and count show at once.
     */
    fun watchMissionVideoAdSuc() {
        val todayMission = UserDataProvider.getTodayMission()
        todayMission.lastVideoTimeMillis = System.currentTimeMillis()
        todayMission.todayTimes = todayMission.todayTimes + 1
        UserDataProvider.putTodayMission(todayMission)
        showVideoMission()
    }

    /**
     * A new day restarts the count; the next video may be watched 5 minutes after the last one.
     */
    private fun showVideoMission() {
        val todayMission = UserDataProvider.getTodayMission()
        // The count restarts when the last video was on another day; a mission never watched also
        // takes this path.
        if (!CheckTimeUtils.isTheSameDay(System.currentTimeMillis(), todayMission.lastVideoTimeMillis)) {
            todayMission.todayTimes = 0
            UserDataProvider.putTodayMission(todayMission)
        }
        // Example: a video 2 minutes ago gives 300000 - 120000 = 180000 ms to wait. One 6 minutes
        // ago gives -60000, which is out of range and shown as 0. A last time in the future gives
        // over 300000 and is also shown as 0.
        val wait = 5 * 60000 - (System.currentTimeMillis() - todayMission.lastVideoTimeMillis)
        view.showVideoMission(todayMission, if (wait in 0..5 * 60000) wait else 0)
    }
}

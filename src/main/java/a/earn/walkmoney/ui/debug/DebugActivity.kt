/*
 * A debug screen with a list of tappable rows, used to open the app's reward dialogs and game
 * screens one at a time. initView registers the activity as click listener on each row, and
 * onClick matches the clicked view to a row and opens the linked dialog or activity. The coin row
 * asks the presenter for a lottery result, which comes back through backLotteryResult and updates
 * that row's label. The rain red package proxy is created in initView and then follows the
 * activity's resume, stop and destroy callbacks. Both the back key and the back icon go through
 * close.
 */
package a.earn.walkmoney.ui.debug

import a.earn.walkmoney.R
import a.earn.walkmoney.base.BaseMVPActivity
import a.earn.walkmoney.bean.LotteryResultBean
import a.earn.walkmoney.event.RefreshUserData
import a.earn.walkmoney.mvp.presenter.debug.DebugPresenter
import a.earn.walkmoney.mvp.view.DebugView
import a.earn.walkmoney.provider.UserDataProvider
import a.earn.walkmoney.ui.dialog.AnswerErrorDialog
import a.earn.walkmoney.ui.dialog.BigRewardDialog
import a.earn.walkmoney.ui.dialog.GaoJiSignInDialog
import a.earn.walkmoney.ui.dialog.LuckPanRewardDialog
import a.earn.walkmoney.ui.dialog.LuckWinnerDialog
import a.earn.walkmoney.ui.dialog.OtherRewardDialog
import a.earn.walkmoney.ui.dialog.RewardDialog
import a.earn.walkmoney.ui.dialog.RewardVideoResultDialog
import a.earn.walkmoney.ui.dialog.SignRewardDialog
import a.earn.walkmoney.ui.functionback.BackUserRewardDialog
import a.earn.walkmoney.ui.functionback.LoadingSignInDialog
import a.earn.walkmoney.ui.functionback.NewUserRewardDialog
import a.earn.walkmoney.ui.functionback.NewUserRewardDoubleDialog
import a.earn.walkmoney.ui.functionback.NewUserRewardResultDialog
import a.earn.walkmoney.ui.game.idiom.IdiomGameActivity
import a.earn.walkmoney.ui.game.lotteryphone.LotteryPhoneActivity
import a.earn.walkmoney.ui.game.luckyPan.ExtraRewardsActivity
import a.earn.walkmoney.ui.rain.RainRedPackageProxy
import android.os.Bundle
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.view.View
import org.freeman.coffee.utils.ThreadUtils
import org.freeman.coffee.view.ItemView
import org.greenrobot.eventbus.EventBus

/**
 * Implements DebugView so the presenter can report lottery results back through backLotteryResult,
 * and acts as the single click listener for all rows.
 */
class DebugActivity : BaseMVPActivity<DebugPresenter>(), DebugView, View.OnClickListener {

    override fun getContentViewId() = R.layout.activity_debug

    override fun createPresenter() = DebugPresenter()

    /**
     * The lazy delegate builds one proxy on first access, and every later lifecycle call reuses
     * that same instance.
     */
    private val rainRedPackageProxy by lazy { RainRedPackageProxy(this) }

    /**
     * Every row below uses this activity as its listener, so all taps are sorted out by the when
     * block in onClick.
     */
    override fun initView(bundle: Bundle?) {
        findViewById<AppCompatTextView>(R.id.tv_title).text = "Debug"
        findViewById<ItemView>(R.id.item_rain_package).setOnClickListener(this)
        findViewById<ItemView>(R.id.item_gao_ji_sign_in_dialog).setOnClickListener(this)
        findViewById<ItemView>(R.id.item_new_red_package).setOnClickListener(this)
        findViewById<ItemView>(R.id.item_new_red_package_double).setOnClickListener(this)
        findViewById<ItemView>(R.id.item_new_red_package_result).setOnClickListener(this)
        findViewById<ItemView>(R.id.item_new_red_package_back).setOnClickListener(this)
        findViewById<ItemView>(R.id.item_data).setOnClickListener(this)
        findViewById<ItemView>(R.id.item_step).setOnClickListener(this)
        findViewById<ItemView>(R.id.item_add_coin).setOnClickListener(this)
        findViewById<ItemView>(R.id.item_reward).setOnClickListener(this)
        findViewById<ItemView>(R.id.item_sign).setOnClickListener(this)
        findViewById<ItemView>(R.id.item_big_reward).setOnClickListener(this)
        findViewById<ItemView>(R.id.item_luck_dialog_1).setOnClickListener(this)
        findViewById<ItemView>(R.id.item_luck_dialog_2).setOnClickListener(this)
        findViewById<ItemView>(R.id.item_luck_dialog_3).setOnClickListener(this)
        findViewById<ItemView>(R.id.item_luck_dialog_4).setOnClickListener(this)
        findViewById<ItemView>(R.id.item_luck_pan_box).setOnClickListener(this)
        findViewById<ItemView>(R.id.item_idiom_game).setOnClickListener(this)
        findViewById<ItemView>(R.id.item_idiom_answer_error).setOnClickListener(this)
        findViewById<ItemView>(R.id.item_idiom_reward).setOnClickListener(this)
        findViewById<ItemView>(R.id.item_new_user).setOnClickListener(this)
        findViewById<ItemView>(R.id.item_get_phone).setOnClickListener(this)
        findViewById<ItemView>(R.id.item_video_result).setOnClickListener(this)
        findViewById<ItemView>(R.id.item_luck_winner).setOnClickListener(this)
        findViewById<ItemView>(R.id.item_egg).setOnClickListener(this)
        findViewById<ItemView>(R.id.item_clock_in).setOnClickListener(this)
        findViewById<ItemView>(R.id.item_loading_sign_in).setOnClickListener(this)

        // Creates the proxy here so that resume, stop and destroy have an instance to act on.
        rainRedPackageProxy.create()

        findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener { close() }

        // Shows the current point balance as a Float, so a balance of 250 reads "250.0".
        findViewById<ItemView>(R.id.item_add_coin).setContent("${UserDataProvider.userData.point.toFloat()}")

    }

    /**
     * If any fragment is visible, hides every added fragment in a single transaction and keeps the
     * activity open. The activity finishes only when no fragment is visible, including when there
     * are no fragments at all. With one fragment showing, the first back press hides it and the
     * second one finishes the activity.
     */
    private fun close() {
        val fragments = supportFragmentManager.fragments
        // Visibility is checked across all fragments, but only fragments that are added get
        // hidden, because hide is applied to added fragments alone.
        if (fragments.any { !it.isHidden }) {
            val oo = supportFragmentManager.beginTransaction()
            fragments.forEach { item ->
                if (item.isAdded) {
                    oo.hide(item)
                }
            }
            // commit schedules the transaction rather than running it right away, so the fragments
            // are hidden once the transaction executes.
            oo.commit()
        } else {
            finish()
        }
    }

    /**
     * when compares the clicked view by equality against a fresh findViewById result for each
     * branch, in order, and the first match wins. A null view, or a view that matches no row,
     * falls through without doing anything.
     */
    override fun onClick(view: View?) {
        when (view) {
            // The clock-in row is registered for clicks but does nothing when tapped.
            findViewById<ItemView>(R.id.item_clock_in) -> {
                // no action
            }
            findViewById<ItemView>(R.id.item_rain_package) -> {
                // Submits 100 empty runnables to ThreadUtils. The user sees nothing.
                repeat(100) {
                    ThreadUtils.execute(Runnable { })
                }
            }
            findViewById<ItemView>(R.id.item_gao_ji_sign_in_dialog) -> {
                GaoJiSignInDialog().showCustomDialog(this)
            }
            findViewById<ItemView>(R.id.item_new_red_package) -> {
                NewUserRewardDialog().showCustomDialog(this)
            }
            findViewById<ItemView>(R.id.item_new_red_package_double) -> {
                NewUserRewardDoubleDialog().showCustomDialog(this)
            }
            findViewById<ItemView>(R.id.item_new_red_package_result) -> {
                NewUserRewardResultDialog().showCustomDialog(this)
            }
            findViewById<ItemView>(R.id.item_new_red_package_back) -> {
                BackUserRewardDialog().showCustomDialog(this)
            }
            findViewById<ItemView>(R.id.item_data) -> {
                openActivity(DataActivity::class.java)
            }
            findViewById<ItemView>(R.id.item_step) -> {
                ExtraRewardsActivity.show(this)
            }
            findViewById<ItemView>(R.id.item_add_coin) -> {
                // The reply does not come back here. It arrives later through backLotteryResult,
                // which refreshes the coin label.
                presenter.getLottery(991)
            }
            findViewById<ItemView>(R.id.item_reward) -> {
                RewardDialog().showCustomDialog(this)
            }
            findViewById<ItemView>(R.id.item_sign) -> {
                SignRewardDialog().showCustomDialog(this)
            }
            findViewById<ItemView>(R.id.item_big_reward) -> {
                val dialog = BigRewardDialog()
                // The type must be set before showCustomDialog, so the dialog is shown in its
                // luck-pan form.
                dialog.type = BigRewardDialog.TYPE_LUCK_PAN
                dialog.showCustomDialog(this)
            }
            // All four luck-dialog rows open the same LuckPanRewardDialog with its default
            // settings.
            findViewById<ItemView>(R.id.item_luck_dialog_1) -> {
                LuckPanRewardDialog().showCustomDialog(this)
            }
            findViewById<ItemView>(R.id.item_luck_dialog_2) -> {
                LuckPanRewardDialog().showCustomDialog(this)
            }
            findViewById<ItemView>(R.id.item_luck_dialog_3) -> {
                LuckPanRewardDialog().showCustomDialog(this)
            }
            findViewById<ItemView>(R.id.item_luck_dialog_4) -> {
                LuckPanRewardDialog().showCustomDialog(this)
            }
            findViewById<ItemView>(R.id.item_luck_pan_box) -> {
                starProgress()
            }
            findViewById<ItemView>(R.id.item_idiom_game) -> {
                openActivity(IdiomGameActivity::class.java)
            }
            findViewById<ItemView>(R.id.item_idiom_answer_error) -> {
                AnswerErrorDialog().showCustomDialog(this)
            }
            findViewById<ItemView>(R.id.item_idiom_reward) -> {
                OtherRewardDialog().showCustomDialog(this)
            }
            findViewById<ItemView>(R.id.item_get_phone) -> {
                LotteryPhoneActivity.start(this)
            }
            findViewById<ItemView>(R.id.item_new_user) -> {
                val dialog = NewUserRewardResultDialog()
                // The reward is set before the dialog is shown, so this row shows the result
                // dialog with a reward of "0". The new-red-package-result row shows it without
                // setting one.
                dialog.reward = "0"
                dialog.showCustomDialog(this)
            }
            findViewById<ItemView>(R.id.item_video_result) -> {
                RewardVideoResultDialog().showCustomDialog(this)
            }
            findViewById<ItemView>(R.id.item_luck_winner) -> {
                LuckWinnerDialog().showCustomDialog(this)
            }
            // Like the clock-in row, the egg row is registered for clicks but does nothing.
            findViewById<ItemView>(R.id.item_egg) -> {
                // no action
            }
            findViewById<ItemView>(R.id.item_loading_sign_in) -> {
                LoadingSignInDialog().showCustomDialog(this)
            }
        }
    }

    /**
     * Posts RefreshUserData so that other subscribers reload user data. The label is then computed
     * from the locally held point value plus 100, not from the result passed in. For example, a
     * balance of 250 shows "350.0".
     */
    override fun backLotteryResult(result: LotteryResultBean) {
        EventBus.getDefault().post(RefreshUserData())
        findViewById<ItemView>(R.id.item_add_coin).setContent("${UserDataProvider.userData.point.toFloat() + 100}")
    }

    /**
     * Sends the system back key through close, so visible fragments are hidden before the activity
     * is allowed to finish.
     */
    override fun onBackPressed() {
        close()
    }

    /**
     * super runs first, then the proxy is resumed, so it follows the activity's foreground state.
     */
    override fun onResume() {
        super.onResume()
        rainRedPackageProxy.resume()
    }

    /**
     * Stops the proxy after the activity has stopped. onResume starts it again if the user comes
     * back.
     */
    override fun onStop() {
        super.onStop()
        rainRedPackageProxy.stop()
    }

    /**
     * Releases the proxy last. This is the final lifecycle call that uses the lazily created
     * instance.
     */
    override fun onDestroy() {
        super.onDestroy()
        rainRedPackageProxy.destroy()
    }

}

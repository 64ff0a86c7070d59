/*
 * Shows the user's point balance and a three-column grid of withdrawal goods, and routes taps to
 * the withdrawal, record, policy and settings screens. onActivityCreated sets up the grid, the
 * click listeners and the EventBus subscription, and loads the goods through the presenter. It may
 * also inflate a new-user withdrawal card that counts down 48 hours. The countdown is kept in
 * countDownWithdraw and disposed in onDestroyView, which also removes the EventBus subscription. A
 * withdrawal is refused for the day when the TODAY_IS_WITHDRAW preference is true; otherwise the
 * user needs enough points before SubmitWithDrawInfoActivity opens.
 */
package a.earn.walkmoney.ui.me

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import a.earn.walkmoney.R
import a.earn.walkmoney.adapter.WithdrawAdapter
import a.earn.walkmoney.base.BaseMVPFragment
import a.earn.walkmoney.bean.GoodsBean
import a.earn.walkmoney.event.RefreshWithdrawEvent
import a.earn.walkmoney.mvp.presenter.me.MePresenter
import a.earn.walkmoney.provider.LotteryProvider
import a.earn.walkmoney.provider.UserDataProvider
import a.earn.walkmoney.statistic.StatisticSdkHelper
import a.earn.walkmoney.toast
import a.earn.walkmoney.ui.dialog.NotEnoughMoneyBalanceDialog
import a.earn.walkmoney.ui.dialog.NotStockDialog
import a.earn.walkmoney.ui.me.setting.SettingActivity
import a.earn.walkmoney.ui.me.withdraw.SubmitWithDrawInfoActivity
import a.earn.walkmoney.ui.me.withdraw.WithdrawRecordActivity
import a.earn.walkmoney.ui.web.ArticleActivity
import a.earn.walkmoney.utils.CheckTimeUtils
import a.earn.walkmoney.utils.NumberUtils
import a.earn.walkmoney.utils.StatusBarUtils
import a.earn.walkmoney.utils.TimeTools

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewStub

import com.techteam.statisticssdklib.bean.StatisticEvent

import java.util.concurrent.TimeUnit

import org.freeman.coffee.utils.SPUtils
import org.freeman.coffee.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MeFragment : BaseMVPFragment<MePresenter>(), View.OnClickListener {

    /**
     * Starts empty; getGoodsList fills it with group-0 goods only.
     */
    private val withdrawAdapter = WithdrawAdapter(mutableListOf())

    /**
     * Holds the new-user card's countdown so it can be disposed before a restart and when the view
     * is destroyed.
     */
    private var countDownWithdraw: Disposable? = null

    /**
     * Stays null until the ViewStub is inflated, so every use goes through a safe call and does
     * nothing when the card never showed.
     */
    private var cl_withdraw_item: ConstraintLayout? = null

    companion object {
        const val INDEX = 4
    }

    override fun createPresenter(): MePresenter {
        return MePresenter()
    }

    override fun setMainLayout(): Int {
        return R.layout.fragment_me
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Pushes the title down by the status bar height so it sits below the bar.
        view!!.findViewById<AppCompatTextView>(R.id.tv_title).run {
            var params = layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = StatusBarUtils.getStatusBarHeight(this@MeFragment.context)
        }

        view!!.findViewById<RecyclerView>(R.id.recycler_withdraw).run {
            layoutManager = GridLayoutManager(this.context, 3)
            // Turns off nested scrolling so the grid scrolls with its parent instead of on its
            // own.
            isNestedScrollingEnabled = false
        }
        withdrawAdapter.run {
            bindToRecyclerView(view!!.findViewById(R.id.recycler_withdraw))
            setOnItemClickListener { _, _, position ->
                StatisticSdkHelper.statisticActionRealTime(
                    StatisticEvent(
                        "mypage_click"
                    ).addValue("3")
                )
                // When the preference is absent, the default false lets the withdrawal go ahead.
                val todayDraw: Boolean = SPUtils.get("TODAY_IS_WITHDRAW", false)
                if (todayDraw) {
                    ToastUtils.show(context, "今天已提现，请明天再来")
                } else {
                    val user = UserDataProvider.userData
                    getItem(position)?.run {
                        // Compares the item's point_price to the cached balance before any network
                        // call; e.g. 2500 points against a 3000-point item opens the
                        // not-enough-balance dialog.
                        if (user.point < this.point_price) {
                            activity?.run {
                                val dialog = NotEnoughMoneyBalanceDialog()
                                dialog.showCustomDialog(this as? AppCompatActivity)
                            }
                        } else {
                            // Fetches the list again instead of reading the adapter, so stock is
                            // checked on current data; the tapped item is matched by id.
                            presenter.getGoodsList({
                                var isFind = false
                                for (goodsBean in it) {
                                    if (goodsBean.id == this.id) {
                                        isFind = true
                                        // Only a stock of exactly 0 counts as sold out; any other
                                        // value opens the submit screen with the fresh bean and
                                        // the grid position.
                                        if (goodsBean.stock == 0) {
                                            activity?.run {
                                                val dialog = NotStockDialog()
                                                dialog.showCustomDialog(this as? AppCompatActivity)
                                            }
                                        } else {
                                            val bundle = Bundle()
                                            bundle.putSerializable("data", goodsBean)
                                            bundle.putInt("position", position)
                                            openActivity(
                                                SubmitWithDrawInfoActivity::class.java,
                                                bundle
                                            )
                                        }
                                        // Stops at the first id match, so any later entries with
                                        // the same id are ignored.
                                        break
                                    }
                                }
                                // Shows the same error toast whether the id is missing from the
                                // result or the request fails.
                                if (!isFind) {
                                    toast(getString(R.string.data_error))
                                }
                            }, {
                                toast(getString(R.string.data_error))
                            })
                        }
                    }
                }
            }
        }

        view!!.findViewById<LinearLayoutCompat>(R.id.linear_withdraw_desc)
            .setOnClickListener(this)
        view!!.findViewById<LinearLayoutCompat>(R.id.linear_record)
            .setOnClickListener(this)
        view!!.findViewById<AppCompatImageView>(R.id.iv_setting)
            .setOnClickListener(this)

        getGoodsList()
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this)
        //check new withdraw
        val isNewCoin = CheckTimeUtils.isTheSameDay(
            UserDataProvider.systemTime,
            System.currentTimeMillis()
        )
        val withdrawConfigBean = UserDataProvider.withdrawConfig
        // The card appears only when the cached system time falls on today and the new-user reward
        // has not been taken.
        if (isNewCoin && !withdrawConfigBean.isGetMoney) {
            view!!.findViewById<ViewStub>(R.id.viewstub_withdraw).inflate()
            cl_withdraw_item = findViewById(R.id.cl_withdraw_item) as ConstraintLayout?
            if (withdrawConfigBean.firstShowTime == 0L) {
                withdrawConfigBean.firstShowTime = System.currentTimeMillis()
                UserDataProvider.putWithdrawConfig(withdrawConfigBean)
            }
            // 1000 * 60 * 60 * 24 * 2 is 172,800,000 ms, two days after the first display.
            if (System.currentTimeMillis()
                < withdrawConfigBean.firstShowTime + 1000 * 60 * 60 * 24 * 2
            ) {
                // Gives the remaining whole seconds; e.g. with 30 hours left, countTime is 108000.
                val countTime =
                    (withdrawConfigBean.firstShowTime + 1000 * 60 * 60 * 24 * 2 - System.currentTimeMillis()) / 1000

                setCanWithdraw()
                cl_withdraw_item?.apply { this.visibility = View.VISIBLE }
                if (countDownWithdraw != null) {
                    // Disposes a countdown that is still running, so two timers never update the
                    // same label.
                    if (!countDownWithdraw?.isDisposed!!) {//未被清除则先清除，再重来
                        countDownWithdraw?.dispose()
                    }
                }

                // Emits 0 up to countTime - 1, once per second, starting now. The label shows
                // countTime minus the tick, so with countTime 108000 it starts at 108000 s and
                // ends at 1 s. Completion then hides the card.
                countDownWithdraw = io.reactivex.Observable
                    .intervalRange(0, countTime, 0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        view!!.findViewById<AppCompatTextView>(R.id.tv_time_out)
                            .setText(TimeTools.getGapTime(1000 * (countTime - it)) + "后过期")
                    }
                    .doOnComplete {
                        cl_withdraw_item?.run { this.visibility = View.GONE }
                    }
                    .subscribe()

                // Also registers the subscription with the base class's composite.
                composite.add(countDownWithdraw!!)

            } else {
                // Once the window has passed, the card stays hidden.
                cl_withdraw_item?.run { this.visibility = View.GONE }
            }
        }
    }


    /**
     * Turns the new-user card's button into an active withdraw button and sets its click handling.
     */
    private fun setCanWithdraw() {
        view!!.findViewById<AppCompatTextView>(R.id.tv_new_withdraw).apply {
            text = "立即提现"
        }
        view!!.findViewById<AppCompatTextView>(R.id.tv_new_withdraw).setTextColor(Color.WHITE)
        view!!.findViewById<AppCompatTextView>(R.id.tv_new_withdraw)
            .setBackground(
                ContextCompat.getDrawable(
                    context!!,
                    R.drawable.bt_receive_reward
                )
            )

        view!!.findViewById<AppCompatTextView>(R.id.tv_new_withdraw).setOnClickListener {
            val todayDraw: Boolean = SPUtils.get("TODAY_IS_WITHDRAW", false)
            if (todayDraw) {
                ToastUtils.show(context, "今天已提现，请明天再来")
            } else {
                val user = UserDataProvider.userData
                // 3 * 1000 = 3000 points, the same as the point price of the bean built below.
                if (user.point < 3 * 1000) {
                    val dialog = NotEnoughMoneyBalanceDialog()
                    dialog.showCustomDialog(activity as? AppCompatActivity)
                } else {
                    // Builds the new-user good locally from LotteryProvider.goodsIdNewUser instead
                    // of fetching it. The isGetNewWithdraw flag tells the submit screen that this
                    // is the new-user path.
                    val goodsBean = GoodsBean(
                        LotteryProvider.goodsIdNewUser,
                        0,
                        "新手兑换0.3元",
                        "",
                        "0.3",
                        3000,
                        "3000金币",
                        1,
                        1,
                        1,
                        true
                    )
                    val bundle = Bundle()
                    bundle.putSerializable("data", goodsBean)
                    bundle.putBoolean("isGetNewWithdraw", true)
                    openActivity(SubmitWithDrawInfoActivity::class.java, bundle)
                }
            }
        }
    }

    /**
     * Finds the tapped view by comparing it with each looked-up view. Each branch opens a screen
     * and reports mypage_click with its own value: 2 for policy, 1 for record and 0 for settings,
     * while grid items use 3.
     */
    override fun onClick(view: View) {
        if (view == this.view!!.findViewById<LinearLayoutCompat>(R.id.linear_withdraw_desc)) {
            val bundle = Bundle()
            // The article screen receives a title and the policy page address under "content".
            bundle.putString("title", getString(R.string.withdraw_desc))
            bundle.putString(
                "content",
                "http://download.example/resources/a.earn.walkmoney/html/WithdrawPolicy.html"
            )
            openActivity(ArticleActivity::class.java, bundle)

            StatisticSdkHelper.statisticActionRealTime(
                StatisticEvent("mypage_click").addValue(
                    "2"
                )
            )

        } else if (view == this.view!!.findViewById<LinearLayoutCompat>(R.id.linear_record)) {
            openActivity(WithdrawRecordActivity::class.java)

            StatisticSdkHelper.statisticActionRealTime(
                StatisticEvent("mypage_click").addValue(
                    "1"
                )
            )
        } else if (view == this.view!!.findViewById<AppCompatImageView>(R.id.iv_setting)) {
            openActivity(SettingActivity::class.java)

            StatisticSdkHelper.statisticActionRealTime(
                StatisticEvent("mypage_click").addValue(
                    "0"
                )
            )
        }
    }

    @SuppressLint("SetTextI18n")
    fun initData() {
        // Returns when the fragment has no view, so callers may invoke it at any time without
        // touching absent views.
        if (view == null) {
            return
        }
        val userData = UserDataProvider.userData
        view!!.findViewById<AppCompatTextView>(R.id.tv_point).run {
            // Concatenating with an empty string turns the numeric point value into text.
            text = "" + userData.point
        }
        view!!.findViewById<AppCompatTextView>(R.id.tv_money).run {
            // Shows the same balance converted by NumberUtils.pointToMoney.
            text = NumberUtils.pointToMoney(userData.point)
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes on each resume, so a balance changed on another screen shows on return.
        initData()
    }

    fun getGoodsList() {
        // Returns early without rootView, so the presenter is not called before the layout exists.
        if (rootView == null) {
            return
        }
        // A failed request is ignored and leaves the grid unchanged.
        presenter.getGoodsList({
            // Removes every good whose group is not 0 from the fetched list in place before
            // handing it to the adapter; e.g. groups [0, 1, 0] leave two items.
            val each = it.iterator()
            each.forEach { goodsBean ->
                if (goodsBean.group != 0) {
                    each.remove()
                }
            }
            withdrawAdapter.replaceData(it)
        }, {

        })
    }

    /**
     * Runs on the main thread, so the card is hidden on the UI thread whichever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshWithdrawEvent(event: RefreshWithdrawEvent) {
        cl_withdraw_item?.run { this.visibility = View.GONE }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        // Stops the countdown so its callbacks no longer touch this destroyed view.
        if (countDownWithdraw != null) {
            if (!countDownWithdraw?.isDisposed!!) {
                countDownWithdraw?.dispose()
            }
        }
    }
}

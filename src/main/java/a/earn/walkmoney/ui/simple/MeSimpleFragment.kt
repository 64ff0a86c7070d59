/*
 * Shows the user's point balance with its money value, plus a three-column grid of withdrawal
 * goods whose taps lead to a withdrawal form. When the activity is created it pushes the title
 * below the status bar, sets up the grid and the clickable rows, and loads the goods list, keeping
 * only group 0 items. A tap on a good runs checks in a fixed order: a stored daily flag, then the
 * user's points against the price, then a fresh goods fetch to check stock. Only after all three
 * does it open the submit screen with the item and its grid position. The balance is re-read on
 * every onResume.
 */
package a.earn.walkmoney.ui.simple

import a.earn.walkmoney.R
import a.earn.walkmoney.adapter.WithdrawAdapter
import a.earn.walkmoney.base.BaseMVPFragment
import a.earn.walkmoney.bean.GoodsBean
import a.earn.walkmoney.mvp.presenter.me.MePresenter
import a.earn.walkmoney.provider.UserDataProvider
import a.earn.walkmoney.statistic.StatisticSdkHelper
import a.earn.walkmoney.toast
import a.earn.walkmoney.ui.dialog.NotEnoughMoneyBalanceDialog
import a.earn.walkmoney.ui.dialog.NotStockDialog
import a.earn.walkmoney.ui.me.setting.SettingActivity
import a.earn.walkmoney.ui.me.withdraw.SubmitWithDrawInfoActivity
import a.earn.walkmoney.ui.me.withdraw.WithdrawRecordActivity
import a.earn.walkmoney.ui.web.ArticleActivity
import a.earn.walkmoney.utils.NumberUtils
import a.earn.walkmoney.utils.StatusBarUtils

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.techteam.statisticssdklib.event.StatisticEvent

import org.freeman.coffee.utils.SpUtils
import org.freeman.coffee.utils.ToastUtils

class MeSimpleFragment : BaseMVPFragment<MePresenter>(), View.OnClickListener {


    companion object {
        const val INDEX = 1
    }

    /**
     * Starts empty. getGoodsList fills it through replaceData, so the grid shows nothing until the
     * first fetch succeeds.
     */
    private val withdrawAdapter = WithdrawAdapter(ArrayList())
    /**
     * Each of these getters calls findViewById on every access, and view!! throws when no view
     * exists. Use them only while the fragment's view is alive.
     */
    private val tv_title: View get() = view!!.findViewById(R.id.tv_title)
    private val recycler_withdraw: RecyclerView get() = view!!.findViewById(R.id.recycler_withdraw)
    private val linear_withdraw_desc: View get() = view!!.findViewById(R.id.linear_withdraw_desc)
    private val linear_record: View get() = view!!.findViewById(R.id.linear_record)
    private val iv_setting: View get() = view!!.findViewById(R.id.iv_setting)
    private val tv_point: TextView get() = view!!.findViewById(R.id.tv_point)
    private val tv_money: TextView get() = view!!.findViewById(R.id.tv_money)

    override fun createPresenter(): MePresenter {
        return MePresenter()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The cast assumes the title's parent is a ConstraintLayout. Any other parent throws
        // ClassCastException.
        val lP = tv_title.layoutParams as ConstraintLayout.LayoutParams
        lP.topMargin = StatusBarUtils.getStatusBarHeight(context)
        //recycler
        recycler_withdraw.layoutManager = GridLayoutManager(recycler_withdraw.context, 3)
        (recycler_withdraw as RecyclerView).isNestedScrollingEnabled = false
        // Attaches the adapter to the grid. Item positions from clicks then index into the
        // adapter's filtered list.
        withdrawAdapter.bindToRecyclerView(recycler_withdraw)

        withdrawAdapter.setOnItemClickListener { adapter, view, position ->
            //statistic
            StatisticSdkHelper.statisticActionRealTime(StatisticEvent("mypage_click").setPosition("3"))
            // The flag defaults to false when it was never stored. It is checked first, so a user
            // who already withdrew today triggers no balance check or network call.
            val todayIsWithdraw = SpUtils.get("TODAY_IS_WITHDRAW", false)
            if (todayIsWithdraw) {
                ToastUtils.showToast(context, "今天已提现，请明天再来")
                return@setOnItemClickListener
            }
            val userData = UserDataProvider.getUserData()
            val item = withdrawAdapter.getItem(position) ?: return@setOnItemClickListener
            // Example: 500 points against a 1000-point price shows the not-enough-balance dialog
            // and stops.
            if (userData.point < item.point_price) {
                NotEnoughMoneyBalanceDialog().showCustomDialog(activity as? AppCompatActivity)
                return@setOnItemClickListener
            }
            // reload the goods to check the current stock of the clicked item
            presenter.getGoodsList({ data ->
                var finalData: GoodsBean? = null
                // Matches by id, not by index, because the fresh list is unfiltered and its order
                // need not match the grid's.
                for (good in data) {
                    if (good.id == item.id) {
                        finalData = good
                        break
                    }
                }
                // Shows an error toast if the tapped id is missing from the fresh list.
                if (finalData == null) {
                    toast(getString(R.string.data_error))
                } else {
                    // Only a stock of exactly 0 shows the out-of-stock dialog. Any other value
                    // goes on to the form.
                    if (finalData.stock == 0) {
                        // The fetch is asynchronous, so the fragment may have lost its activity by
                        // the time the callback runs.
                        if (activity != null) {
                            NotStockDialog().showCustomDialog(activity as? AppCompatActivity)
                        }
                    } else {
                        val bundle = Bundle()
                        bundle.putSerializable("data", finalData)
                        bundle.putInt("position", position)
                        openActivity(SubmitWithDrawInfoActivity::class.java, bundle)
                    }
                }
            }, { toast(getString(R.string.data_error)) })
        }

        linear_withdraw_desc.setOnClickListener(this)
        linear_record.setOnClickListener(this)
        iv_setting.setOnClickListener(this)
        getGoodsList()
    }

    /**
     * Compares v against the views looked up again by id. These are the same instances that got
     * this listener, so the matching works.
     */
    override fun onClick(v: View?) {
        when (v) {
            linear_withdraw_desc -> {
                val bundle = Bundle()
                bundle.putString("title", getString(R.string.withdraw_desc))
                bundle.putString("content", "http://download.example/resources/a.earn.walkmoney/html/WithdrawPolicy.html")
                openActivity(ArticleActivity::class.java, bundle)
                StatisticSdkHelper.statisticActionRealTime(StatisticEvent("mypage_click").setPosition("2"))
            }
            linear_record -> {
                openActivity(WithdrawRecordActivity::class.java)
                StatisticSdkHelper.statisticActionRealTime(StatisticEvent("mypage_click").setPosition("1"))
            }
            iv_setting -> {
                openActivity(SettingActivity::class.java)
                StatisticSdkHelper.statisticActionRealTime(StatisticEvent("mypage_click").setPosition("0"))
            }
        }
    }

    fun initData() {
        // Returns early without a view, because the getters below would otherwise throw.
        if (view == null) return
        val userData = UserDataProvider.getUserData()
        tv_point.text = userData.point.toString()
        tv_money.text = NumberUtils.pointToMoney(userData.point)
    }

    override fun onResume() {
        super.onResume()
        initData()
    }

    fun getGoodsList() {
        // Skips the fetch until the base class has inflated the root view.
        if (rootView == null) return
        presenter.getGoodsList({ data ->
            val iterator = data.iterator()
            // Removes through the iterator so the list can change while it is walked. Example:
            // groups [0, 1, 0] leave two items.
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (item.group != 0) {
                    iterator.remove()
                }
            }
            // Replaces the grid contents with the filtered list, dropping earlier items.
            withdrawAdapter.replaceData(data)
        }, {})
    }

    /**
     * The base fragment inflates this layout, which must contain every id the getters above look
     * up.
     */
    override fun setMainLayout(): Int {
        return R.layout.fragment_me_simple
    }
}

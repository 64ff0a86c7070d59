/*
 * Debug screen that loads every lottery detail and lists only those whose group matches the code
 * picked in a spinner. initView wires the back button, title, spinner, divider, adapter and
 * pull-to-refresh, then triggers the first load. Each load runs getData, which fetches through
 * GameModel and filters by the shared groupId before swapping the adapter contents. actionAdapter
 * and groupId must be set before getData runs, since the result callback reads both.
 */
package a.earn.walkmoney.ui.debug

import a.earn.walkmoney.R
import a.earn.walkmoney.base.BaseActivity
import a.earn.walkmoney.bean.LotteryDetailBean
import a.earn.walkmoney.http.V3NetCallBack
import a.earn.walkmoney.mvp.BaseView
import a.earn.walkmoney.mvp.GameModel
import android.content.Context
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import com.google.gson.reflect.TypeToken
import org.freeman.coffee.utils.decoration.DividerItemDecoration
import java.lang.reflect.Type

class DataActivity : BaseActivity() {

    private lateinit var actionAdapter: ActionAdapter
    private val mainModel = GameModel()
    /**
     * Holds only the prefix of the chosen spinner label, kept as a string so it can be compared
     * with each bean's group rendered as text.
     */
    var groupId = ""
    /**
     * These getters call findViewById on every access rather than caching the view.
     */
    private val iv_back: View get() = findViewById(R.id.iv_back)
    private val tv_title: TextView get() = findViewById(R.id.tv_title)
    private val spinner_simple: Spinner get() = findViewById(R.id.spinner_simple)
    private val recycler: RecyclerView get() = findViewById(R.id.recycler)
    private val swipeRefresh: SwipeRefreshLayout get() = findViewById(R.id.swipeRefresh)

    override fun getContentViewId(): Int {
        return R.layout.activity_data
    }

    override fun initView(savedInstanceState: Bundle?) {
        iv_back.setOnClickListener {
            finish()
        }

        tv_title.text = "测试数据"

        val arr = arrayOf(
                "9(看创意视频赚金币)",
                "12(步数气泡奖励)",
                "13(气泡)",
                "16(签到)",
                "17(刮刮卡)",
                "18(大转盘)",
                "21(大转盘额外)",
                "22(成语答题)",
                "23(领取限时福利)",
                "24(新手红包)",
                "25(VC4_连续)",
                "26(V4大转盘)",
                "27(抽手机获得金币)"
        )
        var adapter = ArrayAdapter(this, R.layout.item_select, arr)
        adapter.setDropDownViewResource(R.layout.item_drop)
        spinner_simple.adapter = adapter
        spinner_simple.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Everything before the first "(" is the group code, so "16(签到)" gives "16".
                groupId = (arr[position]).split("(")[0]
                getData()

            }

        }
        // Seeds groupId from the first entry so the initial load at the end of initView already
        // has a filter.
        groupId = arr[0].split("(")[0]

        // Skips adding a divider when the recycler already has a decoration.
        if (recycler.itemDecorationCount == 0) {
            var itemDecoration = DividerItemDecoration(this, 0, R.drawable.divider_data)
            recycler.addItemDecoration(itemDecoration)
        }
        // The adapter starts empty and must exist before getData, because the result callback
        // writes into it.
        actionAdapter = ActionAdapter(mutableListOf())
        recycler.adapter = actionAdapter
        swipeRefresh.setOnRefreshListener {
            getData()
        }
        getData()

    }

    fun getData() {
        // A pull gesture has already turned the indicator on, so it is only switched on for loads
        // started in code.
        if (!swipeRefresh.isRefreshing) {
            swipeRefresh.isRefreshing = true
        }
        var it: Type = object : TypeToken<ArrayList<LotteryDetailBean>>() {}.type

        // The activity itself is no BaseView, so the request gets one that forwards to it
        val view = object : BaseView {
            override fun getViewHelper() = mVaryViewHelper

            override fun getActivityContext(): Context = this@DataActivity

            override fun getCompositeDisposable() = composite

            override fun endProgress(success: Boolean) {
                closeProgress()
            }

            override fun starProgress() {
                showProgress()
            }
        }

        mainModel.getAllLottery()?.subscribe(object : V3NetCallBack<ArrayList<LotteryDetailBean>?>(view, it) {

            override fun onResult(response: java.util.ArrayList<LotteryDetailBean>?) {
                swipeRefresh.isRefreshing = false
                // Only code 10000 with a non-null body changes the list; any other response just
                // stops the refresh indicator.
                if (code == 10000 && response != null) {
                    var iterator = response.iterator()
                    while (iterator.hasNext()) {
                        var next = iterator.next()
                        // Removes in place through the iterator, so a bean with group 16 survives
                        // only when groupId is "16".
                        if ("${next.group}" != groupId) {
                            iterator.remove()
                        }
                    }
                    // Clearing and notifying before addData replaces the old rows instead of
                    // appending to them.
                    actionAdapter.getData().clear()
                    actionAdapter.notifyDataSetChanged()
                    actionAdapter.addData(response)
                }
            }

        })
    }


}

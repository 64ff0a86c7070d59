/*
 * Shows the scratch-card list and drives a two-hour rotation between the card types "TYPE_A" and
 * "TYPE_B". The current type and the last switch time are kept in SPUtils. On construction,
 * initData catches up on switches missed while the app was closed. A one-second timer on the main
 * thread then writes the countdown into each visible row. When two hours have passed, the timer
 * flips the type, resets play counts and posts RefreshScratchCard so the list can be rebound.
 * convert lets only cards of the current type be clicked, and the owner must call unBind to stop
 * the timer.
 */
package a.earn.walkmoney.adapter

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import a.earn.network.utils.LogUtil
import a.earn.walkmoney.R
import a.earn.walkmoney.bean.RefreshScratchCard
import a.earn.walkmoney.bean.ScratchItemBean
import a.earn.walkmoney.provider.UserDataProvider
import a.earn.walkmoney.utils.TimeTools
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.AppCompatTextView
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.text.MessageFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import org.freeman.coffee.utils.ImageLoader
import org.freeman.coffee.utils.SPUtils
import org.greenrobot.eventbus.EventBus

class ScratchCardAdapter(mDatas: ArrayList<ScratchItemBean>, private val callItemClick: CallItemClick) :
    BaseQuickAdapter<ScratchItemBean, BaseViewHolder>(R.layout.adapter_scratch_card, mDatas) {

    /**
     * Length of one rotation period, 7,200,000 ms; a day holds exactly 12 of them.
     */
    private val countDownTime = 1000L * 60 * 60 * 2//2个小时切换

    private var subscribe: Disposable

    /**
     * Today's switch instants (midnight + 2h, + 4h, … up to the next midnight), filled by
     * initData.
     */
    private val pointInTime = ArrayList<Long>()

    init {
        // Runs before the timer starts, so the stored switch time and type are already caught up
        // when the first tick compares against them.
        initData()

        subscribe = Flowable.interval(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val currentTimeMillis = System.currentTimeMillis()
                val lastChangeTypeTime = SPUtils.get("LAST_CHANGE_CARD_TYPE_TIME_1", 0L)
                val gapTime = currentTimeMillis - lastChangeTypeTime
                // Reached once per period. This branch resets the stored time to now, so the next
                // switch is two hours after this tick.
                if ((gapTime >= countDownTime)) {
                    refreshItemTime("00:00:00")

                    val lastScratchCardType = SPUtils.get("LAST_SCRATCH_CARD_TYPE", "TYPE_A")
                    SPUtils.put("LAST_SCRATCH_CARD_TYPE", if (lastScratchCardType == "TYPE_A") "TYPE_B" else "TYPE_A")
                    SPUtils.put("LAST_CHANGE_CARD_TYPE_TIME_1", System.currentTimeMillis())

                    LogUtil.e("GGGGG", "count clear  ")
                    clearPlayCount()
                    //刷新列表
                    EventBus.getDefault().post(RefreshScratchCard())
                } else {
                    // Passes the milliseconds left until the next switch: last switch 04:00 and
                    // now 05:30 gives 1,800,000 ms.
                    refreshItemTime(TimeTools.getGapTime((lastChangeTypeTime + countDownTime) - currentTimeMillis))

                }
            }, {
                it.printStackTrace()
            })
    }

    private fun refreshItemTime(s: String) {
        val count = itemCount
        for (i in 0 until count) {
            // Null for rows not currently bound on screen; those rows are skipped here and get the
            // text on a later tick once visible.
            val tvTime = getViewByPosition(i, R.id.tv_time) ?: continue
            (tvTime as AppCompatTextView).text = s
        }
    }

    private fun initData() {
        //把当前时间置为今天的0点
        val instance = Calendar.getInstance()
        val time = Date()
        instance.time = time
        instance.set(Calendar.HOUR_OF_DAY, 0)
        instance.set(Calendar.MINUTE, 0)
        instance.set(Calendar.SECOND, 0)
        val time24 = instance.time


        val day = 24 * 60 * 60 * 1000L
        val currentTimeMillis = System.currentTimeMillis()
        pointInTime.clear()
        if (currentTimeMillis < (time24.time + day)) {
            //在24小时内
            val count = day / countDownTime
            // day / countDownTime is 12, so the points are midnight + 2h·1 through + 2h·12, the
            // last being the next midnight.
            for (i in 1..count) {
                pointInTime.add(time24.time + countDownTime * i)
            }
        }

        val lastChangeTypeTime = SPUtils.get("LAST_CHANGE_CARD_TYPE_TIME_1", 0L)
        // On first run the cycle is anchored at today's midnight, so switches fall on even hours.
        val finalLastChangeTypeTime = if (lastChangeTypeTime == 0L) {
            val timeMillis = time24.time
            SPUtils.put("LAST_CHANGE_CARD_TYPE_TIME_1", timeMillis)
            timeMillis
        } else {
            lastChangeTypeTime
        }

        val gapTime = currentTimeMillis - finalLastChangeTypeTime
        //在这段时间内转换了多少次

        val lastScratchCardType = SPUtils.get("LAST_SCRATCH_CARD_TYPE", "TYPE_A")
        // Number of whole periods missed: an anchor of 00:00 with now at 07:10 gives 3.
        val count = gapTime / countDownTime
        // Advancing by whole periods keeps the anchor on the two-hour grid; in the example it
        // becomes 06:00, not 07:10.
        if (count > 0) {
            //清除点击次数
            clearPlayCount()
            //修改刷新时间
            SPUtils.put(
                "LAST_CHANGE_CARD_TYPE_TIME_1",
                SPUtils.get<Long>("LAST_CHANGE_CARD_TYPE_TIME_1") + countDownTime * count
            )
        }
        // Each missed period flips the type once, so only an odd count changes it; a count of 3
        // turns TYPE_A into TYPE_B.
        if (count % 2 != 0L) {
            SPUtils.put("LAST_SCRATCH_CARD_TYPE", if (lastScratchCardType == "TYPE_A") "TYPE_B" else "TYPE_A")
        }
    }

    override fun convert(helper: BaseViewHolder, itemBean: ScratchItemBean) {
        ImageLoader.load(mContext, itemBean.data.banner, helper.getView(R.id.iv_item))
        val tvPlayTimes = helper.getView<AppCompatTextView>(R.id.tv_play_time)
        val tvPrice = helper.getView<AppCompatTextView>(R.id.tv_win_cash)
        val clTime = helper.getView<ConstraintLayout>(R.id.cl_time)
        // A non-positive limit hides the counter instead of showing a "0 of 0" style text.
        if (itemBean.maxPlayCount <= 0) {
            tvPlayTimes.text = ""
            tvPlayTimes.visibility = View.GONE
        } else {
            tvPlayTimes.visibility = View.VISIBLE
            tvPlayTimes.text = MessageFormat.format(
                mContext.getString(R.string.scratch_card_times),
                itemBean.playCount,
                itemBean.maxPlayCount
            )
        }
        tvPrice.text = MessageFormat.format(
            mContext.getString(R.string.rmb_unit_),
            itemBean.data.cash
        )
        //判断是不是要切换卡片

        val cardType = SPUtils.get("LAST_SCRATCH_CARD_TYPE", "TYPE_A")

        var remainingTime = 0L
        val currentTimeMillis = System.currentTimeMillis()
        try {
            for (i in pointInTime.indices) {
                if (currentTimeMillis < pointInTime[i]) {
                    remainingTime = pointInTime[i] - currentTimeMillis
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Recycled holders keep their old listeners, so both branches set one. The empty listener
        // disables clicks on cards of the other type, which show the countdown overlay instead.
        if (cardType != itemBean.type) {
            clTime.visibility = View.VISIBLE
            helper.itemView.setOnClickListener { }
        } else {
            clTime.visibility = View.GONE
            helper.itemView.setOnClickListener {
                callItemClick.clickItem(helper.adapterPosition, itemBean)
            }
        }
    }

    /**
     * 清除点击次数
     */
    private fun clearPlayCount() {
        // Resets every stored card's count and writes the list back so the reset persists.
        val scratchCardList = UserDataProvider.scratchCardList
        scratchCardList.forEach {
            it.playCount = 0
        }
        UserDataProvider.putScratchCardList(scratchCardList)
    }

    /**
     * Stops the one-second timer; until this runs, the subscription keeps ticking and holds a
     * reference to this adapter.
     */
    fun unBind() {
        if (!subscribe.isDisposed) {
            subscribe.dispose()
        }
    }

    interface CallItemClick {
        fun clickItem(position: Int, itemBean: ScratchItemBean)
    }
}

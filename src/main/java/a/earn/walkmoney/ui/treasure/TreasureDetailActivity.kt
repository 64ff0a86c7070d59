/*
 * initView reads the raffle id from the intent, asks TreasurePresenter for its details and starts
 * a one-second ticker. show stores the result and fills the views, and showCountDown, run by show
 * and by each tick, rewrites the countdown and enables or disables joining. The join button plays
 * the video through TreasureAdProxy, then asks the presenter to gain a number over the video
 * channel, shows the updated raffle and posts RefreshTreasureEvent. The proxy is created in
 * initView and destroyed in onDestroy.
 */
package a.earn.walkmoney.ui.treasure

import a.earn.walkmoney.R
import a.earn.walkmoney.base.BaseMVPActivity
import a.earn.walkmoney.bean.ActItemBean
import a.earn.walkmoney.callback.CallAdSuc
import a.earn.walkmoney.event.RefreshTreasureEvent
import a.earn.walkmoney.mvp.presenter.treasure.TreasurePresenter
import a.earn.walkmoney.utils.TimeTools
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.AppCompatTextView
import android.view.View
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * One raffle, fetched by its id from the treasure server. While it runs, the user joins it after
 * the reward video (TreasureAdProxy) and gains one lottery number; the lists then refresh.
 */
class TreasureDetailActivity : BaseMVPActivity<TreasurePresenter>() {
    /**
     * Stays -1 until initView reads the extra, and remains -1 when the intent has none; it goes to
     * the presenter unchanged.
     */
    private var id = -1
    /**
     * Null until the first detail arrives; until then showCountDown returns at once.
     */
    private var actItemBean: ActItemBean? = null
    private val treasureAdProxy by lazy { TreasureAdProxy(this) }
    /**
     * Month, day and 24-hour time in the default locale and time zone, with no year.
     */
    private val simpleDateFormat = SimpleDateFormat("MM月dd日 HH:mm")

    override fun createPresenter(): TreasurePresenter = TreasurePresenter()

    override fun getContentViewId(): Int = R.layout.activity_treasure_detail

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<AppCompatTextView>(R.id.tv_title).text = "夺宝详情"
        id = intent.getIntExtra("id", -1)
        treasureAdProxy.create()
        findViewById<View>(R.id.tv_join).setOnClickListener {
            // The presenter call runs only when TreasureAdProxy invokes this CallAdSuc.
            treasureAdProxy.getAdToLottery(CallAdSuc {
                presenter.gainLottery(id, GAIN_CHANNEL_VIDEO) {
                    show(it)
                    EventBus.getDefault().post(RefreshTreasureEvent())
                }
            })
        }
        presenter.getActivityDetail(id) { show(it) }
        // interval fires first after one second and then every second, observed on the main thread
        // because it writes views; if composite is null, no ticker runs.
        composite?.add(Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { showCountDown() })
    }

    private fun show(bean: ActItemBean) {
        actItemBean = bean
        findViewById<AppCompatTextView>(R.id.tv_name).text = bean.activityName
        findViewById<AppCompatTextView>(R.id.tv_time).text =
                simpleDateFormat.format(Date(bean.period)) + " - " + simpleDateFormat.format(Date(bean.openTime))
        findViewById<AppCompatTextView>(R.id.tv_gained_num).text = "我的抽奖码：${bean.gainedNum}个"
        showCountDown()
    }

    /**
     * The time to the start, then the time to the draw; only in between can the raffle be joined.
     */
    private fun showCountDown() {
        val bean = actItemBean ?: return
        val now = System.currentTimeMillis()
        // Example: with period 90 s ahead the text is the gap to period plus 后开始; with period past
        // and openTime an hour ahead it is the gap to openTime plus 后开奖; with both past it reads
        // 已开奖.
        findViewById<AppCompatTextView>(R.id.tv_count_down).text = when {
            bean.period > now -> TimeTools.getGapTime(bean.period - now) + "后开始"
            bean.openTime > now -> TimeTools.getGapTime(bean.openTime - now) + "后开奖"
            else -> "已开奖"
        }
        // Enabled only while period ≤ now < openTime, the same window as the 后开奖 text; each tick
        // checks it again, so the button turns on and off by itself.
        findViewById<View>(R.id.tv_join).isEnabled = bean.period <= now && bean.openTime > now
    }

    override fun onDestroy() {
        super.onDestroy()
        treasureAdProxy.destroy()
    }

    companion object {
        /**
         * The way the lottery number is gained: by watching the reward video.
         */
        private const val GAIN_CHANNEL_VIDEO = "1"

        fun start(context: Context?, bean: ActItemBean) {
            // Only the id is passed, and the screen fetches the rest itself; a null context starts
            // nothing.
            context?.startActivity(Intent(context, TreasureDetailActivity::class.java).putExtra("id", bean.id))
        }
    }
}

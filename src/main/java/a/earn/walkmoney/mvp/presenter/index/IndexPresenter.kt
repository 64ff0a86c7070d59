/*
 * Drives the home screen's walking-reward board: a video mission with a five-minute cooldown, and
 * up to six floating reward bubbles whose per-item stock lives in a TreeMap of QiPaoMark loaded
 * and saved through UserDataProvider. initQiPao first restores bubbles from each item's stored
 * showCount, or, when isInit is set, clears every slot and creates six fresh ones.
 * checkHasPositionAddCoin then starts a four-minute timer that creates one bubble per tick while a
 * slot is free. createQiPao works out which kinds still have stock and routes to the value,
 * red-package or question creator; each creator bumps showCount, draws the bubble, wires its click
 * and saves the map. refreshCoin runs when a bubble is collected, moving one from showCount to
 * todayCount and restarting the timer.
 */
package a.earn.walkmoney.mvp.presenter.index

import a.earn.network.utils.LogUtil
import a.earn.walkmoney.bean.LotteryItem
import a.earn.walkmoney.bean.QiPaoMark
import a.earn.walkmoney.dao.DbController
import a.earn.walkmoney.event.RefreshNotification
import a.earn.walkmoney.isRedPackage
import a.earn.walkmoney.mvp.BasePresenter
import a.earn.walkmoney.mvp.GameModel
import a.earn.walkmoney.mvp.view.IndexView
import a.earn.walkmoney.provider.UserDataProvider
import a.earn.walkmoney.statistic.StatisticSdkHelper
import a.earn.walkmoney.utils.CheckTimeUtils
import a.earn.walkmoney.utils.game.GameSdk
import a.earn.walkmoney.widget.walkprogress.CoinClickListener
import android.os.Bundle
import android.text.TextUtils
import com.google.gson.Gson
import com.techteam.statisticssdklib.bean.StatisticsBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.ArrayList
import java.util.Collections
import java.util.Random
import java.util.TreeMap
import java.util.concurrent.TimeUnit
import org.freeman.coffee.utils.PreferenceUtils
import org.greenrobot.eventbus.EventBus

class IndexPresenter : BasePresenter<IndexView, GameModel>() {

    /**
     * The one pending bubble timer; createCountDown disposes it before replacing it, so this
     * presenter keeps at most one countdown running.
     */
    private var countDownDisposable: Disposable? = null

    override fun createModel(): GameModel {
        return GameModel()
    }

    fun todayMissionInit() {
        val todayMission = UserDataProvider.getTodayMission()
        // When the last video watch was on a different calendar day, the day's watch count is
        // reset to 0 before the cooldown is computed.
        if (!CheckTimeUtils.isTheSameDay(
                System.currentTimeMillis(),
                todayMission.lastVideoTimeMillis
            )
        ) {
            todayMission.todayTimes = 0
            UserDataProvider.putTodayMission(todayMission)
        }
        // Cooldown is 300000 ms from the last watch; e.g. a watch 120000 ms ago gives 300000 -
        // 120000 = 180000 ms left, and one 300000 ms or more ago gives 0.
        val timeInterval = System.currentTimeMillis() - todayMission.lastVideoTimeMillis
        var time: Long = 5 * 60000
        // A negative interval means the stored watch time is later than now; it is reset to now
        // and the full 300000 ms wait is reported.
        if (timeInterval < 0) {
            todayMission.lastVideoTimeMillis = System.currentTimeMillis()
            UserDataProvider.putTodayMission(todayMission)
        } else {
            time =
                if (timeInterval >= time) 0 else {
                    time - timeInterval
                }
        }


        getView().showVideoMission(todayMission, time)
    }

    /**
     * Records a successful watch, then reruns todayMissionInit so the view receives the
     * incremented count and a fresh 300000 ms cooldown.
     */
    fun watchMissionVideoAdSuc() {
        val todayMission = UserDataProvider.getTodayMission()
        todayMission.lastVideoTimeMillis = System.currentTimeMillis()
        todayMission.todayTimes = todayMission.todayTimes + 1
        UserDataProvider.putTodayMission(todayMission)
        todayMissionInit()
    }


    /**
     * Attaches the click handler for one slot; every bubble creator calls this right after
     * showQiPaoCoin so the slot's handler matches the bubble just drawn there.
     */
    private fun setCoinClickListener(position: Int) {
        getView().getWalkProgressGroup()
            .setQiPaoClickListener(position, object : CoinClickListener {
                override fun coinClickListener(i: Int, id: String, isRedPackage: Boolean) {
                    val bundle = Bundle()
                    bundle.putInt("position", i)
                    try {
                        // The id arrives as the string passed to showQiPaoCoin; a non-numeric id
                        // makes toInt throw, which is caught and printed, and the statistic below
                        // is still sent.
                        getView().getLotteryQiPao(id.toInt(), bundle)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    StatisticSdkHelper.statisticActionRealTime(
                        StatisticsBean("homepage_click")
                            .addParams("1")
                    )
                }

            })
    }


    /**
     * Called when a bubble is collected: the slot is dismissed and the item's stock moves one from
     * showCount to todayCount; e.g. showCount 2, todayCount 1 becomes 1 and 2, while showCount 0
     * stays 0 and todayCount still rises.
     */
    fun refreshCoin(position: Int, id: Int) {
        getView().getWalkProgressGroup().dismissCoin(position) {}
        val context = getView().getActivityContext()
        context ?: return
        val data = UserDataProvider.getQiPaoMark(context)
        data ?: return
        val qiPaoMark = data[id.toString()] ?: return
        qiPaoMark.showCount = if ((qiPaoMark.showCount - 1) <= 0) 0 else qiPaoMark.showCount - 1
        qiPaoMark.todayCount = qiPaoMark.todayCount + 1
        UserDataProvider.putQiPaoMark(data)
        // Re-evaluates free slots; if one exists, any running countdown is replaced, so the next
        // automatic bubble comes a full interval after this collection.
        checkHasPositionAddCoin()
        PreferenceUtils.put("LAST_TIME_CREATE_QIPAO", System.currentTimeMillis())
        EventBus.getDefault().post(RefreshNotification())
    }


    // 初始化泡泡
    fun initQiPao(isInit: Boolean = false) {
        // An empty map means stock data is not loaded; GameSdk is asked to load or refresh it and
        // no bubbles are drawn on this call.
        val data =
            UserDataProvider.getQiPaoMark(getView().getActivityContext())
        if (data.size == 0) {
            LogUtil.e(getTAG(), "timestamp not synchronized")
            GameSdk.initOrRefreshData(getView().getActivityContext())
            return
        }

        // Skips drawing when the local clock disagrees with the stored system time: either it is a
        // different calendar day, or the local clock is more than 5 minutes behind. For example,
        // local 1000000 and stored 1400000 give 1000000 + 300000 - 1400000 < 0.
        if (!CheckTimeUtils.isTheSameDay(System.currentTimeMillis(), UserDataProvider.getSystemTime())
            || (System.currentTimeMillis() + 5 * 60000 - UserDataProvider.getSystemTime()) < 0
        ) {
            LogUtil.e(getTAG(), "timestamp not synchronized")
            return
        }
        if (data.isEmpty()) {
            LogUtil.e(getTAG(), "qiPaoMark.isEmpty()")
            return
        }

        // Restores bubbles already counted as shown: each item is drawn showCount times, each time
        // into the first position the view reports as free. A pass is skipped when no position is
        // free or the database has no item for that id.
        data.keys.forEach {
            if (data[it]!!.showCount != 0) {
                for (i in 0 until data[it]!!.showCount) { // 根据数量显示响应的泡泡个数
                    // 未显示泡泡的位置
                    val notShowPositionList = getView().getWalkProgressGroup().notShowPosition
                    // 抽奖项从数据库中获取，奖励只取第一个
                    val lotteryItem =
                        DbController.getInstance(getView().getActivityContext()!!)
                            .searchById(data[it]!!.id)
                    // 如果还有可以展示泡泡的位置，就创建泡泡
                    if (notShowPositionList.isNotEmpty() && null != lotteryItem) {
                        val position = notShowPositionList[0]
                        getView().getWalkProgressGroup()
                            .showQiPaoCoin(
                                position,
                                if (lotteryItem.awards.isNullOrEmpty() || TextUtils.isEmpty(lotteryItem.awards[0].content)) "?" else lotteryItem.awards[0].content,
                                lotteryItem.id.toString(),
                                lotteryItem.isRedPackage
                            )
                        setCoinClickListener(position)
                    }
                }
            }
        }
        // This clears positions 0 to 5, then creates six bubbles, so every slot is refilled from
        // fresh stock. A bubble takes a random free slot, so all slots are cleared first.
        if (isInit) { // 刷新泡泡池，重新创建泡泡
            for (i in 0..5) {
                getView().getWalkProgressGroup().dismissCoin(i, false) {}
            }
            // Zeroing every showCount before recreating keeps the stock counts matched to the six
            // bubbles about to be drawn. Each createQiPao call adds one back for the item it draws
            // and places it in the first free position.
            data.values.forEach { it.showCount = 0 }
            UserDataProvider.putQiPaoMark(data)
            for (i in 0..5) {
                createQiPao()
            }
        }
        // 根据是否有空的位置，启动倒计时，准备创建新泡泡
        checkHasPositionAddCoin()
    }

    // 根据是否有空的位置，启动倒计时，准备创建新泡泡
    private fun checkHasPositionAddCoin() {
        LogUtil.e(getTAG(), "checkHasPositionAddCoin")
        // With no stock data, the timer chain stops here after requesting a data refresh.
        if (UserDataProvider.getQiPaoMark(getView().getActivityContext()).size == 0) {
            GameSdk.initOrRefreshData(getView().getActivityContext())
            return
        }
        // With a free slot, a countdown starts whose end re-enters this method, so bubbles keep
        // appearing one per interval until every slot is filled; the chain then stops until
        // refreshCoin or initQiPao starts it again.
        if (getView().getWalkProgressGroup().notShowPosition.size != 0)
            createCountDown {
                checkHasPositionAddCoin()
            }
        else {
            LogUtil.e(getTAG(), "notShowPosition")

        }

    }

    /**
     * Replaces any pending timer, then after qiPaoIntervalTime (240000 ms) creates one bubble on
     * the main thread and runs end. The disposable is also added to the view's CompositeDisposable
     * when the view returns one.
     */
    private fun createCountDown(end: (() -> Unit)) {
        if (null != countDownDisposable && !countDownDisposable!!.isDisposed) {
            countDownDisposable?.dispose()
        }
        countDownDisposable =
            Observable.timer(qiPaoIntervalTime, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    this@IndexPresenter.createQiPao()
                    end()
                }
        getView().getCompositeDisposable()?.add(countDownDisposable!!)
    }


    // 创建泡泡
    private fun createQiPao() {
        // New bubbles always go to list[0], the first free position the view reports.
        val list = getView().getWalkProgressGroup().notShowPosition
        if (list.isEmpty()) {
            LogUtil.e(getTAG(), "not position add qipao")
            return
        }
        val data = UserDataProvider.getQiPaoMark(getView().getActivityContext())
        // 判断数值、红包、题目泡泡是否还有剩余
        var valueCount = false  // 是否有剩余数值泡泡
        var redPackageCount = false //是否有剩余红包泡泡
        var questionCount = false //是否有剩余题目泡泡

        // An item has stock when maxCount > todayCount + showCount; e.g. maxCount 5, todayCount 3,
        // showCount 1 leaves one more, and showCount 2 exhausts it. Items the database flags as
        // red packages count as red; others count as questions when their content is empty and as
        // values otherwise.
        data.keys.forEach {
            val lotteryItem =
                DbController.getInstance(getView().getActivityContext()!!).searchById(it.toInt())
            if (null != lotteryItem && lotteryItem.isRedPackage) {
                if (data[it]!!.maxCount > data[it]!!.todayCount + data[it]!!.showCount) {
                    redPackageCount = true
                }
            } else {  // 非红包泡泡分为 题目 和 数值泡泡
                if (TextUtils.isEmpty(data[it]!!.content) &&
                    data[it]!!.maxCount > data[it]!!.todayCount + data[it]!!.showCount) {
                    questionCount = true
                } else if (data[it]!!.maxCount > data[it]!!.todayCount + data[it]!!.showCount) {
                    valueCount = true

                }
            }
        }

        // When exactly one kind has stock it is created directly; two or three kinds go to the
        // weighted draw, and none makes selectQiPao return without drawing.
        if (valueCount && !redPackageCount && !questionCount) {
            createValueQiPao(list[0], data)
        } else if (!valueCount && redPackageCount && !questionCount) {
            createRedPackageQiPao(list[0], data)
        } else if (!valueCount && !redPackageCount && questionCount) {
            createQuestionQiPao(list[0], data)
        } else {
            selectQiPao(list, data, valueCount, redPackageCount, questionCount)
        }
        // The refresh event is posted whether or not a bubble was created.
        EventBus.getDefault().post(RefreshNotification())
    }

    /**
     * 数值0-40  红包40-80 问号80-100
     */
    private fun selectQiPao(
        list: ArrayList<Int>,
        data: TreeMap<String, QiPaoMark>,
        valueCount: Boolean,
        redPackageCount: Boolean,
        questionCount: Boolean
    ) {
        // 没有任何可创建的泡泡时不再随机
        if (!valueCount && !redPackageCount && !questionCount) {
            return
        }
        // Draws 0..99: below 40 picks value, 40 to 79 red package, 80 to 99 question. If the drawn
        // kind has no stock it redraws recursively, and the guard above ensures some kind can
        // succeed; e.g. with only value and question in stock, 40% of draws redraw.
        val random = Random()
        val num = random.nextInt(100)
        LogUtil.e(getTAG(),
            "数值[0 , 40)，红包[40 , 80)，问号[80 , 100) : result -> $num")
        if (num in 0..39) { // 当前生成数值泡泡
            if (valueCount) {
                createValueQiPao(list[0], data)
            } else {
                //重新随机选择泡泡类型
                selectQiPao(list, data, valueCount, redPackageCount, questionCount)
            }
        } else if (num in 40..79) { // 当前生成红包泡泡
            if (redPackageCount) {
                createRedPackageQiPao(list[0], data)
            } else {
                //重新随机选择泡泡类型
                selectQiPao(list, data, valueCount, redPackageCount, questionCount)
            }

        } else if (num in 80..99) { // 当前生成问号泡泡
            if (questionCount) {
                createQuestionQiPao(list[0], data)
            } else {
                //重新随机选择泡泡类型
                selectQiPao(list, data, valueCount, redPackageCount, questionCount)
            }
        }
    }

    /**
     * Unlike value and question bubbles, the red-package item is picked deterministically by key
     * order, with no shuffling.
     */
    private fun createRedPackageQiPao(i: Int, data: TreeMap<String, QiPaoMark>) {
        LogUtil.e(getTAG(), "createRedPackageQiPao")
        var lotteryItem: LotteryItem? = null
        // The last red-package item with remaining stock in key order wins. Keys are strings, so
        // the TreeMap sorts them lexicographically, and "10" comes before "9".
        data.keys.forEach {
            val item = DbController.getInstance(getView().getActivityContext()!!)
                .searchById(it.toInt())
            if (null != item && item.isRedPackage &&
                data[it]!!.maxCount > data[it]!!.todayCount + data[it]!!.showCount) {
                lotteryItem = item
            }
        }
        if (lotteryItem == null) {
            LogUtil.e(getTAG(), "RedPackageQiPao is empty")
            return
        }

        // Counting the bubble in showCount before saving makes it use up stock and lets initQiPao
        // restore it later.
        data[lotteryItem!!.id.toString()]!!.showCount =
            data[lotteryItem!!.id.toString()]!!.showCount + 1
        // The label falls back to an empty string when awards is null or empty or the first
        // award's content is null.
        getView().getWalkProgressGroup()
            .showQiPaoCoin(
                i,
                if (lotteryItem!!.awards == null) "" else (if (lotteryItem!!.awards.isEmpty()) "" else lotteryItem!!.awards[0].content
                    ?: ""),
                lotteryItem!!.id.toString(),
                lotteryItem!!.isRedPackage
            )
        setCoinClickListener(i)
        UserDataProvider.putQiPaoMark(data)
        PreferenceUtils.put("LAST_TIME_CREATE_QIPAO", System.currentTimeMillis())
    }

    /**
     * Candidates are items with empty content that exist in the database, are not red packages and
     * still have stock; shuffling then picks one with equal chance.
     */
    private fun createQuestionQiPao(i: Int, data: TreeMap<String, QiPaoMark>) {
        LogUtil.e(getTAG(), "createQuestionQiPao   ")
        val list = ArrayList<Int>() // 题目的id集合
        data.keys.forEach {
            val item = DbController.getInstance(getView().getActivityContext()!!)
                .searchById(it.toInt())
            if (TextUtils.isEmpty(data[it]!!.content) && null != item && !item.isRedPackage && data[it]!!.maxCount > data[it]!!.todayCount + data[it]!!.showCount) {   // 题目数量未达到上限
                list.add(data[it]!!.id)
            }
        }
        if (list.isEmpty()) {
            LogUtil.e(getTAG(), "questionQiPao is Empty")
            return
        }

        Collections.shuffle(list)
        val questionId: Int = list[0]

        val lotteryItem =
            DbController.getInstance(getView().getActivityContext()!!).searchById(questionId)

        lotteryItem?.run {
            data[questionId.toString()]!!.showCount = data[questionId.toString()]!!.showCount + 1
            // Question labels fall back to "?" when awards is null or empty or the first content
            // is null.
            getView().getWalkProgressGroup()
                .showQiPaoCoin(
                    i,
                    if (lotteryItem.awards == null) "?" else (if (lotteryItem.awards.isEmpty()) "?" else lotteryItem.awards[0].content
                        ?: "?"),
                    lotteryItem.id.toString(),
                    lotteryItem.isRedPackage
                )
            setCoinClickListener(i)
            UserDataProvider.putQiPaoMark(data)
            PreferenceUtils.put("LAST_TIME_CREATE_QIPAO", System.currentTimeMillis())
        }
    }

    /**
     * Candidates are chosen by non-empty content and remaining stock only, then one is picked with
     * equal chance by shuffling; the label is the first award's content.
     */
    private fun createValueQiPao(i: Int, data: TreeMap<String, QiPaoMark>) {
        LogUtil.e(getTAG(), "createValueQiPao")

        val list = ArrayList<Int>() // 数值的id集合
        data.keys.forEach {
            if (!TextUtils.isEmpty(data[it]!!.content)
                && data[it]!!.maxCount > data[it]!!.todayCount + data[it]!!.showCount
            ) {
                list.add(data[it]!!.id)
            }
        }

        // With no candidates, nothing is drawn, saved or timestamped.
        if (list.isEmpty()) {
            return
        }
        Collections.shuffle(list)
        val valueId: Int = list[0]

        val lotteryItem =
            DbController.getInstance(getView().getActivityContext()!!).searchById(valueId)

        lotteryItem?.run {
            data[valueId.toString()]!!.showCount = data[valueId.toString()]!!.showCount + 1
            getView().getWalkProgressGroup()
                .showQiPaoCoin(
                    i,
                    lotteryItem.awards[0].content,
                    lotteryItem.id.toString(),
                    lotteryItem.isRedPackage
                )
            setCoinClickListener(i)
            UserDataProvider.putQiPaoMark(data)
            PreferenceUtils.put("LAST_TIME_CREATE_QIPAO", System.currentTimeMillis())
        }
    }


    /**
     * Used only as the countdown delay: 4 × 60000 = 240000 ms between automatic bubble creations.
     */
    val qiPaoIntervalTime: Long = 4 * 60000 //泡泡的展示时间间隔  单位毫秒

    val gson: Gson = Gson()
}

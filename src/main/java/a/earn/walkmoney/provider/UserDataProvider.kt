/*
 * Stores and reads the app's user, game and configuration state as JSON strings or plain values in
 * SpUtils storage, using Gson. Almost every getter reads a key fresh on each call, parses it, and
 * falls back to an empty list, null or a default bean when the value is missing or cannot be
 * parsed. Several lookups pick a tier by comparing each stored entry's balance with the user's
 * point from getUserData. Daily counters are reset lazily when they are read: getIdiomTimeBean
 * checks the day of the month, getTodayGetReward checks the device date, and reSetData, run by
 * getQiPaoMark, also requires the stored server time to fall on today. Resets and time updates
 * post EventBus events so that listeners can refresh.
 */
package a.earn.walkmoney.provider

import a.earn.network.utils.LogUtil
import a.earn.walkmoney.bean.BackRedPackageBean
import a.earn.walkmoney.bean.ClockInBean
import a.earn.walkmoney.bean.EnterFunctionTipBean
import a.earn.walkmoney.bean.FullVideoAdInfo
import a.earn.walkmoney.bean.FunctionBackBean
import a.earn.walkmoney.bean.IdiomAidBean
import a.earn.walkmoney.bean.IdiomItemBean
import a.earn.walkmoney.bean.IdiomTimeBean
import a.earn.walkmoney.bean.LoginBean
import a.earn.walkmoney.bean.LotteryMissionBean
import a.earn.walkmoney.bean.LotteryPhoneBean
import a.earn.walkmoney.bean.LotterySignListBean
import a.earn.walkmoney.bean.ProbabilityBean
import a.earn.walkmoney.bean.QiPaoMark
import a.earn.walkmoney.bean.ScratchItemBean
import a.earn.walkmoney.bean.ScratchProbabilityBean
import a.earn.walkmoney.bean.StepBean
import a.earn.walkmoney.bean.TurntableProbabilityBean
import a.earn.walkmoney.bean.UserInfoBean
import a.earn.walkmoney.bean.WinInfoBean
import a.earn.walkmoney.bean.WithdrawConfigBean
import a.earn.walkmoney.event.ChangeSystemTimeEvent
import a.earn.walkmoney.event.RefreshIdiomGameEvent
import a.earn.walkmoney.event.ResetIdiomTimeEvent
import a.earn.walkmoney.ui.game.idiom.IdiomRewardBean
import a.earn.walkmoney.utils.CheckTimeUtils

import android.content.Context
import android.text.TextUtils
import android.util.Log

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.util.ArrayList
import java.util.Calendar
import java.util.TreeMap

import org.freeman.coffee.utils.SpUtils
import org.freeman.coffee.utils.selectphoto.utils.DateUtils
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * A stateless singleton: apart from TAG, nothing is cached here, so every read goes back to
 * SpUtils and every write replaces the whole stored value for its key.
 */
object UserDataProvider {
    private val TAG = "UserDataProvider"

    // Kotlin callers read these as properties as well as calling the functions below.
    val userData @JvmName("userData") get() = getUserData()
    /**
     * Each property access runs its getter again, so it parses the stored JSON anew and returns a
     * new object each time.
     */
    val systemTime @JvmName("systemTime") get() = getSystemTime()
    val withdrawConfig @JvmName("withdrawConfig") get() = getWithdrawConfig()
    val probability @JvmName("probability") get() = getProbability()
    val turntableProbability @JvmName("turntableProbability") get() = getTurntableProbability()
    val scratchCardList @JvmName("scratchCardList") get() = getScratchCardList()
    val idiomData @JvmName("idiomData") get() = getIdiomData()
    val lotteryPhoneProbability @JvmName("lotteryPhoneProbability") get() = getLotteryPhoneProbability()
    val lotteryPhoneWinInfo @JvmName("lotteryPhoneWinInfo") get() = getLotteryPhoneWinInfo()
    /**
     * The JVM name differs from the others because the default getter for an "is"-prefixed
     * property would be isShowScratchCard(), which would clash with the function of the same name.
     */
    val isShowScratchCard @JvmName("isShowScratchCardValue") get() = isShowScratchCard()

    /**
     * An empty value yields a fixed default bean with point 0. A non-empty value is parsed without
     * a try, so a parse exception reaches the caller. The tier lookups below call this to get the
     * user's point.
     */
    fun getUserData(): UserInfoBean {
        val data = SpUtils.get("user_data", "")
        LogUtil.d(TAG, data)
        return if (TextUtils.isEmpty(data)) {
            UserInfoBean("CN", "0.00", 0, 0, "￥", false)
        } else {
            Gson().fromJson(data, UserInfoBean::class.java)
        }

    }

    fun putUserData(userInfoBean: UserInfoBean) {
        SpUtils.put("user_data", Gson().toJson(userInfoBean))
    }

    /**
     * The table is built anew on every call, so callers may change the returned list. The first
     * two numbers chain from row to row (0–1, 1–1500, 1500–3000, … 6000–6001), and each row begins
     * where the previous one ends.
     */
    fun getStepData(): ArrayList<StepBean> {
        val stepData: ArrayList<StepBean> = arrayListOf()
        stepData.add(
            StepBean(
                0, 1, 0, "满1步领取10金币"
            )
        )
        stepData.add(
            StepBean(
                1, 1500, 10, "满1500步领取80金币",
                997
            )
        )
        stepData.add(
            StepBean(
                1500, 3000, 80, "满3000步领取100金币",
                993
            )
        )
        stepData.add(
            StepBean(
                3000, 4500, 100, "满4500步领取120金币",
                994
            )
        )
        stepData.add(
            StepBean(
                4500, 6000, 120, "满6000步领取150金币",
                995
            )
        )
        stepData.add(
            StepBean(
                6000, 6001, 150, "恭喜完成达标激励",
                996
            )
        )
        return stepData
    }

    /**
     * Gson returns null for an empty string, and that null falls back to an empty list. Malformed
     * JSON is caught, and the initial empty list is returned instead.
     */
    fun getScratchCardList(): ArrayList<ScratchItemBean> {
        val data = SpUtils.get("SCRATCH_CARD", "")
        val typeList = object : TypeToken<ArrayList<ScratchItemBean>>() {}.type
        var scratchItemData = arrayListOf<ScratchItemBean>()
        try {
            LogUtil.d(TAG, data)
            scratchItemData =
                Gson().fromJson(data, typeList) ?: arrayListOf<ScratchItemBean>()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return scratchItemData
    }

    /**
     * The playCount scan only chooses which log line is written. The list is always stored
     * unchanged, whatever the scan finds.
     */
    fun putScratchCardList(data: ArrayList<ScratchItemBean>) {
        var b = false
        data.forEach {
            if (it.playCount > 0) {
                b = true
            }
        }
        if (b) {
            LogUtil.e("GGGGG", "isHasCount = $b")
        } else {
            LogUtil.e("GGGGG", "isHasCount---------- = $b")
        }
        SpUtils.put("SCRATCH_CARD", Gson().toJson(data))
    }

    /**
     * Picks the tier for the user's current point. For example, with tiers stored as balances 0,
     * 100 and 500 and a point of 250, the reversed order 500, 100, 0 returns the 100 tier. The
     * result is null when no tier is at or below the point, or when parsing or the balance
     * conversion throws.
     */
    fun getTurntableProbability(): TurntableProbabilityBean? {
        try {
            val data = SpUtils.get("TURNTABLE_PROBABILITY_1")
            val type = object : TypeToken<ArrayList<TurntableProbabilityBean>>() {}.type
            val probabilityData: ArrayList<TurntableProbabilityBean> = Gson().fromJson(data, type)
            val point = getUserData().point
            // search from the highest balance downwards
            probabilityData.reverse()
            probabilityData.forEach {
                if (it.balance.toInt() <= point) {
                    LogUtil.e("UserDataProvider", it.toString())
                    return it
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Uses the same tier selection as getTurntableProbability. The matching row's five weight_win
     * values are converted to floats in order and wrapped in a ProbabilityBean, and null is
     * returned when nothing matches.
     */
    fun getProbability(): ProbabilityBean? {
        try {
            val data = SpUtils.get("SCRATCH_PROBABILITY")
            val type = object : TypeToken<ArrayList<ScratchProbabilityBean>>() {}.type
            val probabilityData: ArrayList<ScratchProbabilityBean> = Gson().fromJson(data, type)
            val point = getUserData().point
            // search from the highest balance downwards
            probabilityData.reverse()
            probabilityData.forEach {
                if (it.balance.toInt() <= point) {
                    val probabilityBean: ProbabilityBean =
                        ProbabilityBean(
                            it.weight_win1.toFloat(),
                            it.weight_win2.toFloat(),
                            it.weight_win3.toFloat(),
                            it.weight_win4.toFloat(),
                            it.weight_win5.toFloat()
                        )
                    LogUtil.e("UserDataProvider", probabilityBean.toString())
                    return probabilityBean
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Malformed JSON is caught, and the method then returns the empty list it started with.
     */
    fun getWinInfo(): List<WinInfoBean> {
        var winInfoList: ArrayList<WinInfoBean> = arrayListOf()
        try {
            val winInfoData = SpUtils.get("WIN_INFO", "")
            val type = object : TypeToken<ArrayList<WinInfoBean>>() {}.type
            winInfoList = Gson().fromJson(winInfoData, type)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return winInfoList
    }

    /**
     * The explicit null check means an empty stored value, which Gson parses to null, also gives
     * an empty list.
     */
    fun getLotteryPhoneWinInfo(): List<WinInfoBean> {
        var winInfoList: ArrayList<WinInfoBean> = arrayListOf()
        try {
            val winInfoData = SpUtils.get("LOTTERY_PHONE_WIN_INFO", "")
            val type = object : TypeToken<ArrayList<WinInfoBean>>() {}.type
            val list: ArrayList<WinInfoBean>? = Gson().fromJson(winInfoData, type)
            if (list != null) {
                winInfoList = list
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return winInfoList
    }

    /**
     * Uses the same highest-first balance tier search, but returns that tier's aid as an Int. When
     * no tier qualifies or an exception is caught, the value comes from
     * LotteryProvider.getIdiomRewardId().
     */
    fun getIdiomActionId(): Int {
        try {
            val idiomActionId = SpUtils.get("IDIOM_AID", "")
            val type = object : TypeToken<ArrayList<IdiomAidBean>>() {}.type
            val idiomActionIdList: ArrayList<IdiomAidBean> = Gson().fromJson(idiomActionId, type)
            val point = getUserData().point
            // search from the highest balance downwards
            idiomActionIdList.reverse()
            idiomActionIdList.forEach {
                if (it.balance.toInt() <= point) {
                    return it.aid.toInt()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return LotteryProvider.getIdiomRewardId()
    }

    fun getIdiomData(): ArrayList<IdiomItemBean> {
        var idiomItemData: ArrayList<IdiomItemBean> = arrayListOf()
        try {
            val data = SpUtils.get("IDIOM_DATA", "")
            val type = object : TypeToken<ArrayList<IdiomItemBean>>() {}.type
            LogUtil.d(TAG, data)
            idiomItemData = Gson().fromJson(data, type) ?: arrayListOf()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return idiomItemData
    }

    /**
     * Zeroes today's play counts and the six reward flags, then marks every stored idiom item as
     * not played today. If IDIOM_DATA is empty or malformed, getIdiomData gives an empty list, so
     * "[]" is written back. iosPost controls whether listeners are told: getIdiomTimeBean passes
     * false, and reSetData passes true.
     */
    fun refreshIdiomTime(iosPost: Boolean = true) {
        //set idiom today play time to 0
        SpUtils.put("IDIOM_TODAY_PLAY_TIME", 0)
        //set idiom today play right time to 0
        SpUtils.put("IDIOM_TODAY_PLAY_RIGHT_TIME", 0)
        //reset idiom reward one
        SpUtils.put("IDIOM_REWARD_ONE", false)
        //reset idiom reward two
        SpUtils.put("IDIOM_REWARD_TWO", false)
        //reset idiom reward three
        SpUtils.put("IDIOM_REWARD_THREE", false)
        //reset idiom reward four
        SpUtils.put("IDIOM_REWARD_FOUR", false)
        //reset idiom reward five
        SpUtils.put("IDIOM_REWARD_FIVE", false)
        //reset idiom reward six
        SpUtils.put("IDIOM_REWARD_SIX", false)
        //IDIOM_DATA set all idiom item  unplayed today
        val idiomItemData = getIdiomData()
        idiomItemData.forEach {
            it.isTodayPlay = false
        }
        SpUtils.put("IDIOM_DATA", Gson().toJson(idiomItemData))
        if (iosPost) {
            EventBus.getDefault().post(ResetIdiomTimeEvent())
            EventBus.getDefault().post(RefreshIdiomGameEvent())
        }
    }

    /**
     * The default of -1 never equals a real day of the month, so the first call always resets the
     * idiom state and records today. Events are not posted on this path.
     */
    fun getIdiomTimeBean(): IdiomTimeBean {
        val today: Int = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        val lastDay: Int = SpUtils.get("IDIOM_DATA_GET_TIME", -1)
        LogUtil.e("III", "today : $today , lastDay : $lastDay")
        if (today != lastDay) {
            refreshIdiomTime(false)
            SpUtils.put("IDIOM_DATA_GET_TIME", today)
        }
        val todayPlayTime: Int = SpUtils.get("IDIOM_TODAY_PLAY_TIME", 0)
        //today right
        val todayRightTime: Int = SpUtils.get("IDIOM_TODAY_PLAY_RIGHT_TIME", 0)
        //idiom reward one
        val idiomRewardOne: Boolean = SpUtils.get("IDIOM_REWARD_ONE", false)
        //idiom reward two
        val idiomRewardTwo: Boolean = SpUtils.get("IDIOM_REWARD_TWO", false)
        //idiom reward three
        val idiomRewardThree: Boolean = SpUtils.get("IDIOM_REWARD_THREE", false)
        //idiom reward four
        val idiomRewardFour: Boolean = SpUtils.get("IDIOM_REWARD_FOUR", false)
        //idiom reward five
        val idiomRewardFive: Boolean = SpUtils.get("IDIOM_REWARD_FIVE", false)
        //idiom reward six
        val idiomRewardSix: Boolean = SpUtils.get("IDIOM_REWARD_SIX", false)

        // Each of the six reward statuses is worked out the same way. The result is "2" when that
        // reward's stored flag is true, otherwise "1" when today's right count has reached the
        // reward's time threshold, otherwise "3". The flag is checked first, so a set flag gives
        // "2" even below the threshold. For example, with a threshold of 5, a right count of 7 and
        // the flag false, the status is "1".
        val one = when {
            idiomRewardOne -> {"2"}
            todayRightTime >= IdiomRewardBean.IDIOM_REWARD_ONE.time -> {"1"}
            else -> {"3"}
        }
        val two = when {
            idiomRewardTwo -> {"2"}
            todayRightTime >= IdiomRewardBean.IDIOM_REWARD_TWO.time -> {"1"}
            else -> {"3"}
        }
        val three = when {
            idiomRewardThree -> {"2"}
            todayRightTime >= IdiomRewardBean.IDIOM_REWARD_THREE.time -> {"1"}
            else -> {"3"}
        }
        val four = when {
            idiomRewardFour -> {"2"}
            todayRightTime >= IdiomRewardBean.IDIOM_REWARD_FOUR.time -> {"1"}
            else -> {"3"}
        }
        val five = when {
            idiomRewardFive -> {"2"}
            todayRightTime >= IdiomRewardBean.IDIOM_REWARD_FIVE.time -> {"1"}
            else -> {"3"}
        }
        val six = when {
            idiomRewardSix -> {"2"}
            todayRightTime >= IdiomRewardBean.IDIOM_REWARD_SIX.time -> {"1"}
            else -> {"3"}
        }

        return IdiomTimeBean(
            todayRightTime,
            todayPlayTime,
            50,
            one,
            two,
            three,
            four,
            five,
            six
        )
    }

    /**
     * Both a null parse (empty storage) and a parse exception return an empty list. The exception
     * case also logs a debug line.
     */
    fun getFunctionBackData(): ArrayList<FunctionBackBean> {
        try {
            val get = SpUtils.get("FUNCTION_BACK_DATA", "")
            val type = object : TypeToken<ArrayList<FunctionBackBean>>() {}.type
            return Gson().fromJson(get, type) ?: arrayListOf()
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d(TAG,"FunctionBack parse json error")
        }
        return arrayListOf()
    }

    fun getEnterFunctionData(): ArrayList<EnterFunctionTipBean> {
        try {
            val get = SpUtils.get("ENTER_FUNCTION_TIP", "")
            val type = object : TypeToken<ArrayList<EnterFunctionTipBean>>() {}.type
             return Gson().fromJson(get, type) ?: arrayListOf()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return arrayListOf()
    }

    /**
     * For each entry, the quit code chooses which pair of keys fills todayTime and lastGetTime.
     * Codes other than "0", "1", "2" and "-1" leave the entry as parsed. The filled values exist
     * only on the returned objects and are not saved back.
     */
    fun getBackRedPackage(): List<BackRedPackageBean> {
        try {
            val get = SpUtils.get("BACK_RED_PACKAGE", "")
            val type = object : TypeToken<ArrayList<BackRedPackageBean>>() {}.type
            val backRedPackageList: ArrayList<BackRedPackageBean> = Gson().fromJson(get, type)
            backRedPackageList.forEach {
                when (it.quit) {
                    "0" -> {
                        //GET_RP_TIME_LUCK_PAN get today reward times
                        val getRpTime: Int = SpUtils.get("GET_RP_TIME_LUCK_PAN", 0)
                        it.todayTime = getRpTime

                        //LAST_RP_TIME_LUCK_PAN last reward time
                        val aLong: Long = SpUtils.get("LAST_RP_TIME_LUCK_PAN", 0L)
                        it.lastGetTime = aLong
                    }
                    "1" -> {
                        //GET_RP_TIME_SCRATCH_CARD get today reward times
                        val getRpTime: Int = SpUtils.get("GET_RP_TIME_SCRATCH_CARD", 0)
                        it.todayTime = getRpTime
                        //LAST_RP_TIME_SCRATCH_CARD last reward time
                        val aLong: Long = SpUtils.get("LAST_RP_TIME_SCRATCH_CARD", 0L)
                        it.lastGetTime = aLong
                    }
                    "2" -> {
                        //GET_RP_TIME_IDIOM_GAME get today reward times
                        val getRpTime: Int = SpUtils.get("GET_RP_TIME_IDIOM_GAME", 0)
                        it.todayTime = getRpTime
                        //LAST_RP_TIME_IDIOM_GAME last reward time
                        val aLong: Long = SpUtils.get("LAST_RP_TIME_IDIOM_GAME", 0L)
                        it.lastGetTime = aLong
                    }
                    "-1" -> {
                        //GET_RP_TIME_QUIT_APP get today reward times
                        val getRpTime: Int = SpUtils.get("GET_RP_TIME_QUIT_APP", 0)
                        it.todayTime = getRpTime
                        //LAST_RP_TIME_QUIT_APP last reward time
                        val aLong: Long = SpUtils.get("LAST_RP_TIME_QUIT_APP", 0L)
                        it.lastGetTime = aLong
                    }
                }
            }
            return backRedPackageList
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d(TAG,"BackRedPackage parse json error")
        }
        return arrayListOf()
    }

    /**
     * An empty stored value gives an empty list through the ?: fallback, and exceptions also leave
     * it empty.
     */
    fun getLotteryPhoneProbability(): List<LotteryPhoneBean> {
        var lotteryPhoneData: ArrayList<LotteryPhoneBean> = arrayListOf()
        try {
            val data = SpUtils.get("LOTTERY_PHONE_PROBABILITY")

            val type = object : TypeToken<ArrayList<LotteryPhoneBean>>() {}.type
            val list: ArrayList<LotteryPhoneBean> = Gson().fromJson(data, type) ?: arrayListOf()
            lotteryPhoneData = list
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return lotteryPhoneData
    }

    /**
     * A default FullVideoAdInfo is returned both when the parse gives null and when it throws.
     */
    fun getFullVideoAd(): FullVideoAdInfo {
        val adInfo = FullVideoAdInfo()
        try {
            val data = SpUtils.get("HOME_PAGE_VIDEO_AD_INFO")
            val type = object : TypeToken<FullVideoAdInfo>() {}.type
            return Gson().fromJson(data, type) ?: adInfo
        } catch (e: Exception) {
            e.printStackTrace()
            return adInfo
        }
    }

    /**
     * Logging out stores an empty string. Logging in with a null bean stores Gson's "null" text,
     * which getLoginBean reads back as null.
     */
    fun loginStatus(isLogin:Boolean,loginBean: LoginBean? = null){
        SpUtils.put("LOGIN_JSON",if (isLogin) Gson().toJson(loginBean) else "")
    }

    /**
     * Returns null for an empty stored value, for the text "null", or when parsing fails.
     */
    fun getLoginBean():LoginBean?{
        try {
            return Gson().fromJson(SpUtils.get("LOGIN_JSON"), LoginBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Expects a JSON object with a "title" field. A missing key or invalid JSON throws
     * JSONException, which is caught and gives an empty title.
     */
    fun getSportTitle():String{
        try {
            val get = SpUtils.get("SPORT_TITLE")
            val jsonObject = JSONObject(get)
            return jsonObject.getString("title") ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * The same all-zero, all-false WithdrawConfigBean is returned both when the parse gives null
     * and when it throws.
     */
    fun getWithdrawConfig():WithdrawConfigBean{
        try {
            val get = SpUtils.get("WITHDRAW_CONFIG_JSON")
             return Gson().fromJson(get,WithdrawConfigBean::class.java) ?: WithdrawConfigBean(0L, false, false, 0L, false, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return WithdrawConfigBean(0L, false, false, 0L, false, false)
    }

    fun putWithdrawConfig(bean: WithdrawConfigBean){
        SpUtils.put("WITHDRAW_CONFIG_JSON",Gson().toJson(bean))
    }

    /**
     * Only an exception leads to the default LotterySignListBean(). Whatever Gson returns is
     * passed through unchanged.
     */
    fun getLotterySignInConfig():LotterySignListBean{
        try {
            val get = SpUtils.get("JSON_LOTTERY_SIGN_IN")
            return Gson().fromJson(get,LotterySignListBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return LotterySignListBean()
    }

    fun putLotterySignInConfig(bean: LotterySignListBean){
        SpUtils.put("JSON_LOTTERY_SIGN_IN",Gson().toJson(bean))
    }

    /**
     * Each save posts ChangeSystemTimeEvent, even when the value is the same as before.
     */
    fun putSystemTime(time:Long){
        SpUtils.put("SERVER_TIME",time)
        EventBus.getDefault().post(ChangeSystemTimeEvent())
    }

    /**
     * Returns 0 until a server time has been saved. While the value is 0, reSetData's same-day
     * check against the device clock does not pass for a current date, so its daily reset does not
     * run.
     */
    fun getSystemTime():Long{
        return SpUtils.get("SERVER_TIME",0L)
    }

    /**
     * There is no try here, so malformed stored JSON throws to the caller. Only a null parse falls
     * back to a default LotteryMissionBean.
     */
    fun getTodayMission():LotteryMissionBean{
        return Gson().fromJson(SpUtils.get("JSON_VIDEO_MISSION"), LotteryMissionBean::class.java)
            ?: LotteryMissionBean()
    }

    fun putTodayMission(bean: LotteryMissionBean){
        SpUtils.put("JSON_VIDEO_MISSION",Gson().toJson(bean))
    }

    /**
     * A lazy daily reset based on the device clock. When the last stamp is not today (the default
     * 0 also counts as not today), the method stores the current time, zeroes the reward count and
     * INDEX_GO_GAME_INDEX, and then returns the count, which is now 0.
     */
    fun getTodayGetReward():Int{
        val lastCountTime =
            SpUtils.get("TODAY_CLICK_GET_REWARD_TIME", 0L)
        val thisTime = System.currentTimeMillis()
        if (!DateUtils.isSameDay(thisTime, lastCountTime)) {
            SpUtils.put(
                "TODAY_CLICK_GET_REWARD_TIME",
                System.currentTimeMillis()
            )
            putTodayGetReward(0)
            SpUtils.put("INDEX_GO_GAME_INDEX", 0)
        }
        return SpUtils.get("TODAY_CLICK_GET_REWARD", 0)
    }

    fun putTodayGetReward(num:Int){
        SpUtils.put("TODAY_CLICK_GET_REWARD",num)
    }

    /**
     * Calls reSetData first, so on a new day JSON_QIPAO_MARK has already been blanked. It then
     * parses as empty, and the else branch rebuilds the marks from LotteryProvider. Entries are
     * keyed by the id's string, so the TreeMap sorts them as text: "10" comes before "9".
     */
    fun getQiPaoMark(context: Context?): TreeMap<String, QiPaoMark> {
        reSetData()
        val treeMap: TreeMap<String, QiPaoMark> = try {
            val type = object : TypeToken<java.util.ArrayList<QiPaoMark>>() {}.type
            val get = SpUtils.get("JSON_QIPAO_MARK", "")
            val list: java.util.ArrayList<QiPaoMark>? = Gson().fromJson(get, type)
            val tempTree = TreeMap<String, QiPaoMark>()
            list?.forEach {
                tempTree[it.id.toString()] = it
            }
            tempTree
        }catch (e:Exception){
            e.printStackTrace()
            null
        } ?: TreeMap()

        var isChange: Boolean

        // Brings each stored mark in line with the current lottery list. maxCount is updated to
        // the new daily limit, and todayCount is clamped down to that limit. Lotteries with no
        // stored mark are added with zeroed counts, but adding them does not set isChange.
        if (treeMap.isNotEmpty()){
            isChange = false
            LotteryProvider.getQiPaoLottery(context).forEach {
                val keys = treeMap.keys
                var isHas = false
                keys.forEach { key ->
                    if (it.id.toString() == key) {
                        isHas = true
                        // The key comes from the map's own key set, so this lookup finds an entry.
                        if (treeMap[key]!!.maxCount != it.max_lottery_count_per_day) {
                            treeMap[key]!!.maxCount = it.max_lottery_count_per_day
                            isChange = true
                        }
                        if (treeMap[key]!!.todayCount > it.max_lottery_count_per_day) {
                            treeMap[key]!!.todayCount = it.max_lottery_count_per_day
                            isChange = true
                        }
                    }
                }
                if (!isHas) {
                    treeMap[it.id.toString()] = QiPaoMark(
                        it.id.toString(), "0", it.max_lottery_count_per_day.toString(),
                        "0", it.awards[0]?.content ?: ""
                    )
                }
            }
            // Caps the total showCount over the entries in key order. The running sum includes
            // each entry before it is checked. For example, counts 3, 2, 2, 1 give sums 3, 5, 7,
            // 8, so the third and fourth entries are set to 0. This zeroing does not set isChange.
            var sum = 0
            treeMap.keys.forEach {
                sum += treeMap[it]!!.showCount
                if (sum > 6) {
                    treeMap[it]!!.showCount = 0
                }
            }
            // The marks are written back only when a maxCount or todayCount changed. Additions and
            // showCount caps alone are returned but not stored.
            if (isChange) {
                if (treeMap.isNotEmpty()){
                    putQiPaoMark(treeMap)
                }
            }
        }else{
            // With nothing stored, the marks are built from the lottery list and returned without
            // being saved. They are stored only when a caller passes them to putQiPaoMark.
            LotteryProvider.getQiPaoLottery(context).forEach {
                treeMap[it.id.toString()] = QiPaoMark(
                    it.id.toString(), "0", it.max_lottery_count_per_day.toString(),
                    "0", it.awards[0]?.content ?:""
                )
            }
        }

        return treeMap
    }

    /**
     * Stores the map's values in key order. Null values are skipped, so the stored list can be
     * shorter than the key set.
     */
    fun putQiPaoMark(data:TreeMap<String, QiPaoMark>){
        val list=ArrayList<QiPaoMark>()
        data.keys.forEach {
            data[it]?.let { it1 -> list.add(it1) }
        }
        LogUtil.e("UserDataProvider",Gson().toJson(list))
        SpUtils.put("JSON_QIPAO_MARK", Gson().toJson(list))
    }

    /**
     * The reset runs only when the device clock and the saved server time fall on the same day. It
     * then runs at most once per day, because LAST_READ_DATA_TIME is stamped before anything is
     * cleared.
     */
    private fun reSetData(){
        val getLastReadDataTime = SpUtils.get("LAST_READ_DATA_TIME", 0L)

        if (CheckTimeUtils.isTheSameDay(
                System.currentTimeMillis(),
                getSystemTime()
            )
        ) {
            val thisTime = System.currentTimeMillis()
            val isSameDay = CheckTimeUtils.isTheSameDay(thisTime, getLastReadDataTime)

            if (!isSameDay) {
                SpUtils.put(
                    "LAST_READ_DATA_TIME",
                    System.currentTimeMillis()
                )
                // Blanking the marks makes the caller, getQiPaoMark, rebuild them from the lottery
                // list on this same call.
                SpUtils.put("JSON_QIPAO_MARK", "")
                //set index = 0
                SpUtils.put("INDEX_GO_GAME_INDEX", 0)
                SpUtils.put("TODAY_IS_WITHDRAW", false)
                //****************BackRedPackage****************
                SpUtils.put("GET_RP_TIME_LUCK_PAN", 0)
                // Only the GET_RP_TIME counters that getBackRedPackage reads are zeroed here. The
                // LAST_RP_TIME timestamps are kept.
                SpUtils.put("GET_RP_TIME_SCRATCH_CARD", 0)
                SpUtils.put("GET_RP_TIME_IDIOM_GAME", 0)
                SpUtils.put("GET_RP_TIME_QUIT_APP", 0)
                //****************BackRedPackage****************

                //reset idiom game
                refreshIdiomTime(true)

                //reset today get coins
                putTodayGetReward(0)
            }
        }
    }

    fun isUninstallIcon(): Boolean {
        // The switch defaults to true, and the ?: also gives true if the storage read yields null.
        val get: Boolean? = SpUtils.get("UNINSTALL_SWITCH", true)
        return get ?: true
    }

    fun isShowScratchCard():Boolean{
        // Defaults to false, both when the key is absent and when the read yields null.
        return SpUtils.get("SCRATCH_CARD_SWITCH",false) ?: false
    }

    /**
     * Only an exception leads to the empty ClockInBean. Whatever Gson returns is passed through
     * unchanged.
     */
    fun getClockInBean(): ClockInBean {
        try {
            val get = SpUtils.get("CLOCK_IN_JSON")
            return Gson().fromJson(get,ClockInBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ClockInBean("",0,0,0,0,0,0)
    }

    /**
     * Replaces the whole stored clock-in record with the serialized bean.
     */
    fun saveClockInBean(bean: ClockInBean){
        SpUtils.put("CLOCK_IN_JSON",Gson().toJson(bean))
    }
}

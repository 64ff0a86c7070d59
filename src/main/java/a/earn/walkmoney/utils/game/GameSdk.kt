/*
 * Coordinates the game data sync as a singleton. initOrRefreshData limits refreshes to one every
 * five minutes using a stored timestamp. Until one user-info sync has succeeded it syncs the user
 * info first, and after that it goes straight to getAllLottery. getAllLottery replaces the local
 * lottery table and posts EventBus results. The isLink flag stops requests from overlapping: it is
 * set before a request starts and cleared on error, on completion or on an unhandled result code.
 * Each public entry first calls createNewSecret so that a DH key pair is generated and stored
 * once.
 */
package a.earn.walkmoney.utils.game

import a.earn.network.utils.LogUtil
import a.earn.walkmoney.bean.LotteryDetailBean
import a.earn.walkmoney.bean.LotteryItem
import a.earn.walkmoney.bean.UserInfoBean
import a.earn.walkmoney.codec.DHKeyPair
import a.earn.walkmoney.codec.DHUtils
import a.earn.walkmoney.dao.DbController
import a.earn.walkmoney.event.LotteryListResultEvent
import a.earn.walkmoney.event.RefreshPointFinishEvent
import a.earn.walkmoney.event.RefreshQiPaoData
import a.earn.walkmoney.http.HttpMethod
import a.earn.walkmoney.http.exception.SecretException
import a.earn.walkmoney.mvp.GameModel
import a.earn.walkmoney.provider.UserDataProvider
import a.earn.walkmoney.ui.game.luckyPan.NewV3NetCallBack
import android.content.Context
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.freeman.coffee.utils.SPUtils
import org.greenrobot.eventbus.EventBus

object GameSdk{
    /**
     * This is true while a user-info or lottery request is running, and further refresh calls are
     * skipped during that time.
     */
    private var isLink = false

    private val gameModel = GameModel()

    /**
     * This is the preference key for the time of the last successful lottery fetch, in
     * milliseconds.
     */
    private var LAST_REFRESH_TIME: String = "LAST_REFRESH_TIME"

    fun getGameModel(): GameModel {
        return gameModel
    }

    private fun createNewSecret(): Disposable? {
        // Returns null once a key pair has been stored. Callers ignore the returned Disposable.
        if (SPUtils.getBoolean("IS_HAS_NEW_SECRET"))
            return null
        return Observable
                .create(ObservableOnSubscribe<DHKeyPair> { emitter ->
                    val keyPair = DHUtils.generate()
                    if (null == keyPair)
                        emitter.onError(IllegalArgumentException("keyPairGenerator init fail"))
                    else
                        emitter.onNext(keyPair)
                    emitter.onComplete()
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        fun(keyPair: DHKeyPair) {
                            // ISO-8859-1 maps each byte to one char, so the key bytes can be
                            // stored as strings and read back.
                            SPUtils.put("READY_PUBLIC_KEY", keyPair.publicKey.toString(Charsets.ISO_8859_1))
                            SPUtils.put("READY_PRIVATE_KEY", keyPair.privateKey.toString(Charsets.ISO_8859_1))
                            // The flag is set only on success, so a failed generation is tried
                            // again on the next call.
                            SPUtils.put("IS_HAS_NEW_SECRET", true)
                        },
                        fun(t: Throwable) {
                            t.printStackTrace()
                        }
                )
    }

    /**
     * Five minutes, which is 300,000 ms.
     */
    private val intervalTime = 1000 * 60 * 5L//请求间隔

    fun initOrRefreshData(context: Context?) {
        createNewSecret()

        if (isLink) {
            LogUtil.e("GameSdk", "有请求执行~~~~~~~~~")
        } else if (context == null) {
            return
        } else {
            // The default of 0 lets the very first run pass the interval check.
            val lastTime: Long = SPUtils.get(LAST_REFRESH_TIME, 0L)
            val currentTime = System.currentTimeMillis()
            //间隔不足且时间未被调回时不刷新
            if (currentTime - lastTime < intervalTime && System.currentTimeMillis() - lastTime >= 0) {
                LogUtil.e("GameSdk", "修改过时间 或 请求间隔小于5分钟")
            } else {
                // After one successful user-info sync, later refreshes fetch only the lottery
                // list.
                val sync: Boolean = SPUtils.get("IS_SYNC_GAME", false)
                if (sync) {
                    getAllLottery(context, gameModel)
                    return
                } else {
                    UserDataProvider.getUserData().apply {
                        // This marks the user data as refreshing; onResult clears it whatever code
                        // comes back.
                        isRefreshData = true
                    }.let {
                        UserDataProvider.putUserData(it)
                    }

                    // Set before subscribing so that a second call made while this one runs is
                    // skipped.
                    isLink = true

                    val callBack = object : NewV3NetCallBack<UserInfoBean>(UserInfoBean::class.java) {
                        override fun onSubscribe(d: Disposable) {

                        }

                        override fun onResult(bean: UserInfoBean?) {
                            LogUtil.e("GameSdk", "sync thread : " + Thread.currentThread())
                            // Codes 10000 and 10009 are handled the same way. isLink stays true
                            // here because getAllLottery sets it again and clears it when it
                            // finishes.
                            if (this.code == 10000) {//请求成功
                                SPUtils.put("IS_SYNC_GAME", true)
                                bean?.let {
                                    UserDataProvider.getUserData().let { user ->
                                        user.point = it.point
                                        user.cash = it.cash
                                        UserDataProvider.putUserData(it)
                                    }
                                }
                                SPUtils.put("IS_FIRST_TIME", false)

                                getAllLottery(context, getGameModel())
                            } else if (this.code == 10009) {
                                SPUtils.put("IS_SYNC_GAME", true)
                                bean?.let {
                                    UserDataProvider.getUserData().let { user ->
                                        user.point = it.point
                                        user.cash = it.cash
                                        UserDataProvider.putUserData(it)
                                    }
                                }
                                SPUtils.put("IS_FIRST_TIME", false)

                                getAllLottery(context, getGameModel())
                            } else {
                                // Any other code leaves IS_SYNC_GAME false, so the next refresh
                                // tries the user-info sync again.
                                isLink = false
                            }
                            UserDataProvider.getUserData().apply{
                                isRefreshData = false
                            }.let {
                                UserDataProvider.putUserData(it)
                            }
                            // Posted after every result, whatever the code.
                            EventBus.getDefault().post(RefreshPointFinishEvent())
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            if (e is SecretException)
                                LogUtil.e("GameSdk", "解析错误 秘钥不对")
                            // Clearing the flag lets a later call retry.
                            isLink = false
                        }
                    }

                    val initUserInfo = gameModel.initUserInfo()
                    // Results are observed on the io scheduler, so onResult runs off the main
                    // thread.
                    initUserInfo?.observeOn(Schedulers.io())?.subscribe(callBack)
                }
            }
        }
    }

    internal fun getAllLottery(context: Context, model: GameModel) {
        createNewSecret()

        isLink = true

        // A TypeToken keeps the generic list type so the callback can parse the response into the
        // list.
        val callBack = object : NewV3NetCallBack<ArrayList<LotteryDetailBean>>(object : TypeToken<ArrayList<LotteryDetailBean>>() {

        }.type) {


            override fun onSubscribe(d: Disposable) {
            }

            override fun onResult(list: ArrayList<LotteryDetailBean>?) {
                LogUtil.e("GameSdk", "getData thread : " + Thread.currentThread())

                val event = LotteryListResultEvent(LotteryListResultEvent.TYPE_SUC)

                // A null list or any code other than 10000 leads to TYPE_FAIL.
                if (this.code == 10000 && list != null) {
                    val lotteryItems = ArrayList<LotteryItem>(list.size)
                    list.forEach {
                        val lotteryItem = LotteryItem().apply {
                            id = it.id
                            name = it.name
                            group = it.group
                            sequence = it.sequence
                            max_lottery_count_per_day = it.max_lottery_count_per_day
                            max_lottery_count = it.max_lottery_count
                            awards = it.awards
                        }
                        lotteryItems.add(lotteryItem)
                    }
                    // All old rows are deleted before the new items are inserted, so lotteries
                    // missing from the response do not remain.
                    DbController.getInstance(context).deleteAll()
                    DbController.getInstance(context).insertInTx(lotteryItems)

                    event.type = LotteryListResultEvent.TYPE_SUC

                    // The timestamp is saved only on success, so a failed fetch does not hold off
                    // the next attempt for five minutes.
                    SPUtils.put(LAST_REFRESH_TIME, System.currentTimeMillis())

                    EventBus.getDefault().post(RefreshQiPaoData())
                } else {
                    event.type = LotteryListResultEvent.TYPE_FAIL
                }
                // The list result event is posted on both success and failure.
                EventBus.getDefault().post(event)
            }

            override fun onComplete() {
                super.onComplete()
                // Completion or error is what releases the guard for the next request.
                isLink = false
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                isLink = false
            }
        }

        model.getAllLottery()?.observeOn(Schedulers.io())?.subscribe(callBack)
    }

    fun getLottery(lotteryId: Int): Observable<ByteArray> {
        // Returns a cold stream that the caller must subscribe to, and makes sure the key pair
        // generation has been started first.
        createNewSecret()
        return gameModel.getLottery(lotteryId)
    }

    fun getGoodsList(): Observable<ByteArray> {
        createNewSecret()
        return gameModel.addRequest(
                HttpMethod.GET,
                "/api/v3/goods",
                null,null,null)
    }
}

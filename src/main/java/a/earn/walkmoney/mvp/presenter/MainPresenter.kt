/*
 * MainPresenter connects MainView to GameModel. For each request it starts progress on the view,
 * subscribes a callback to the observable the model returns, and sends the result to the view or
 * to a caller's lambda. Progress ends when the callback completes or fails. The user info methods
 * save the shared user data with its refresh flag set before a request and clear that flag
 * afterwards. The IS_SYNC_GAME preference chooses which of the two requests getUserInfo makes.
 * createNewSecret generates a DH key pair on an io thread and stores it in preferences.
 */
package a.earn.walkmoney.mvp.presenter

import a.earn.walkmoney.bean.LotteryResultBean
import a.earn.walkmoney.bean.UserInfoBean
import a.earn.walkmoney.callback.LotteryCallBack
import a.earn.walkmoney.codec.DHKeyPair
import a.earn.walkmoney.codec.DHUtils
import a.earn.walkmoney.event.RefreshPointFinishEvent
import a.earn.walkmoney.http.V3NetCallBack
import a.earn.walkmoney.mvp.BasePresenter
import a.earn.walkmoney.mvp.GameModel
import a.earn.walkmoney.mvp.view.MainView
import a.earn.walkmoney.provider.LotteryProvider
import a.earn.walkmoney.provider.UserDataProvider
import android.os.Bundle
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import org.freeman.coffee.utils.PrefsUtils
import org.greenrobot.eventbus.EventBus

class MainPresenter : BasePresenter<MainView, GameModel>() {

    /**
     * Returns a new GameModel, the model type this presenter declares and the type that mMvpModel
     * is called on.
     */
    override fun createModel(): GameModel {
        return GameModel()
    }

    /**
     * bundle and index are never read here; they are only passed back to backLotteryResult with
     * the result, so the view can match the answer to its request.
     */
    fun getLottery(type: Int, bundle: Bundle?, index: Int) {
        view.starProgress()
        val mLotteryCallBack = object : LotteryCallBack(view) {
            override fun success(resultBean: LotteryResultBean) {
                this@MainPresenter.view.backLotteryResult(resultBean, bundle, index)
            }

            override fun onComplete() {
                // The base LotteryCallBack handling runs first, and then the view's progress is
                // ended.
                super.onComplete()
                this@MainPresenter.view.endProgress()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                this@MainPresenter.view.endProgress()
            }
        }
        val observable = mMvpModel.getLottery(type)
        // If the observable is null, no request is made and none of the callbacks run.
        observable?.subscribe(mLotteryCallBack)
    }

    /**
     * Works like the overload above, but a successful result goes to the resultBack lambda instead
     * of the view.
     */
    fun getLottery(type: Int, resultBack: (LotteryResultBean) -> Unit) {
        view.starProgress()
        val mLotteryCallBack = object : LotteryCallBack(view) {
            override fun success(resultBean: LotteryResultBean) {
                resultBack(resultBean)
            }

            override fun onComplete() {
                super.onComplete()
                this@MainPresenter.view.endProgress()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                this@MainPresenter.view.endProgress()
            }
        }
        val observable = mMvpModel.getLottery(type)
        observable?.subscribe(mLotteryCallBack)
    }


    /**
     * The lottery type is always LotteryProvider.newUserRedPackage; isDouble is not part of the
     * request and is only returned to the view.
     */
    fun getNewUserLottery(isDouble: Boolean) {
        view.starProgress()
        val mLotteryCallBack = object : LotteryCallBack(view) {
            override fun success(resultBean: LotteryResultBean) {
                this@MainPresenter.view.backNewUserLottery(resultBean, isDouble)
            }

            override fun onComplete() {
                super.onComplete()
                this@MainPresenter.view.endProgress()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                this@MainPresenter.view.endProgress()
            }
        }
        val observable = mMvpModel.getLottery(LotteryProvider.newUserRedPackage)
        observable?.subscribe(mLotteryCallBack)
    }

    fun getUserInfo(backUserInfo: () -> Unit) {
        val syncGame = PrefsUtils.get("IS_SYNC_GAME", false)
        if (syncGame) {
            // The refresh flag is saved as true before the request starts; onResult sets it back
            // to false whatever code arrives.
            val userData = UserDataProvider.userData
            userData.setRefreshData(true)
            UserDataProvider.putUserData(userData)
            val callback = object : V3NetCallBack<UserInfoBean>(view, UserInfoBean::class.java) {
                override fun onResult(bean: UserInfoBean?) {
                    // Only code 10000 stores the bean and runs backUserInfo. The cleanup below
                    // runs for every result.
                    if (code == 10000) {
                        bean?.let {
                            UserDataProvider.putUserData(it)
                        }
                        backUserInfo()
                    }
                    // The stored data is read again because it may now be the bean saved just
                    // above, and the flag is cleared on that object.
                    val userData = UserDataProvider.userData
                    userData.setRefreshData(false)
                    UserDataProvider.putUserData(userData)
                    EventBus.getDefault().post(RefreshPointFinishEvent())
                    // view.get() can return null, and then endProgress is skipped.
                    view.get()?.endProgress()
                }
            }
            val userInfo = mMvpModel.getUserInfo()
            userInfo?.subscribe(callback)
        } else {
            // Without the sync flag, the init request runs instead. If it succeeds, it sets the
            // flag so that later calls take the branch above.
            initUserInfo {
                backUserInfo()
            }
        }

    }

    /**
     * Same refresh-flag pattern as getUserInfo, but it calls initUserInfo on the model.
     */
    private fun initUserInfo(backUserInfo: () -> Unit) {
        val userData = UserDataProvider.userData
        userData.setRefreshData(true)
        UserDataProvider.putUserData(userData)
        val callback = object : V3NetCallBack<UserInfoBean>(view, UserInfoBean::class.java) {
            override fun onResult(bean: UserInfoBean?) {
                if (code == 10000) {
                    // Codes 10000 and 10009 are handled the same way. With any other code
                    // IS_SYNC_GAME stays unset, backUserInfo is not run, and the next getUserInfo
                    // call tries init again.
                    PrefsUtils.put("IS_SYNC_GAME", true)
                    bean?.let {
                        val other = UserDataProvider.userData
                        other.setPoint(it.point)
                        other.setCash(it.cash)
                        UserDataProvider.putUserData(it)
                    }
                    backUserInfo()
                    PrefsUtils.put("IS_FIRST_TIME", false)
                } else if (code == 10009) {
                    PrefsUtils.put("IS_SYNC_GAME", true)
                    bean?.let {
                        val other = UserDataProvider.userData
                        other.setPoint(it.point)
                        other.setCash(it.cash)
                        UserDataProvider.putUserData(it)
                    }
                    backUserInfo()
                    PrefsUtils.put("IS_FIRST_TIME", false)
                }
                // This cleanup runs for every code, so the refresh flag never stays true after a
                // response.
                val userData = UserDataProvider.userData
                userData.setRefreshData(false)
                UserDataProvider.putUserData(userData)
                EventBus.getDefault().post(RefreshPointFinishEvent())
                view.get()?.endProgress()
            }
        }
        val userInfo = mMvpModel.initUserInfo()
        userInfo?.subscribe(callback)
    }


    // Generates a DH key pair once in the background and stores both keys
    fun createNewSecret() {
        // Once IS_HAS_NEW_SECRET has been saved as true, later calls skip generation.
        val isHasNewSecret = PrefsUtils.getBoolean("IS_HAS_NEW_SECRET")
        if (!isHasNewSecret) {
            val secretObservable = Observable.create(ObservableOnSubscribe<DHKeyPair> {
                val dhKeyPair = DHUtils.generate()
                if (dhKeyPair == null) {
                    // A null pair becomes an error, which the handler at 181 prints. The flag
                    // stays unset, so a later call tries again.
                    it.onError(IllegalArgumentException("keyPairGenerator init fail"))
                } else {
                    it.onNext(dhKeyPair)
                }
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                    // Keys are stored as ISO-8859-1 text, the charset they are read back with.
                    PrefsUtils.put("READY_PUBLIC_KEY", String(it.publicKey, Charsets.ISO_8859_1))
                    PrefsUtils.put("READY_PRIVATE_KEY", String(it.privateKey, Charsets.ISO_8859_1))
                    // The flag is written after both keys, so it is set only when both puts have
                    // run.
                    PrefsUtils.put("IS_HAS_NEW_SECRET", true)
                }, {
                    it.printStackTrace()
                })
            // The subscription is added to the view's composite disposable, so it can be disposed
            // together with the view. If the view returns null, the subscription is not tracked.
            view.getCompositeDisposable()?.add(secretObservable)
        }
    }

}

/*
 * Turns a raw byte response into a typed result for a subscriber tied to a view. onSubscribe adds
 * the subscription to the view's composite disposable through a weak reference, so a view that has
 * been collected simply drops it. onNext decodes the bytes as UTF-8 JSON, stores code and msg,
 * applies code side effects, and parses data with Gson using the given Type only when code is "0".
 * Every other outcome, including a parse failure routed through onError, reaches onResult with
 * null.
 */
package a.earn.walkmoney.http

import a.earn.network.utils.LogUtil
import a.earn.walkmoney.R
import a.earn.walkmoney.WalkMoneyApplication
import a.earn.walkmoney.mvp.BaseView
import a.earn.walkmoney.provider.UserDataProvider
import android.text.TextUtils
import com.google.gson.Gson
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.lang.reflect.Type
import org.json.JSONObject

abstract class TreasureNetCallBack<T>(baseVew: BaseView, private val type: Type) : Observer<ByteArray> {
    internal var view: WeakReference<BaseView> = WeakReference(baseVew)
    private val TAG = "TreasureNetCallBack"
    var code: String = ""
    var msg: String = ""
    var timestamp: Long = 0L

    override fun onSubscribe(d: Disposable) {
        view.get()?.getCompositeDisposable()?.add(d)
    }

    override fun onNext(s: ByteArray) {
        try {
            val result = String(s, Charsets.UTF_8)
            LogUtil.e(TAG, result)
            val jsonObject = JSONObject(result)
            code = jsonObject.getString("code")
            msg = jsonObject.getString("msg")
            val data = jsonObject.getString("data")
            // Runs before the success check, so a code of "105" marks the user logged out even
            // though onResult then gets null.
            codeCtrl(code)
            if (code == "0") {
                val jsonRet = Gson().fromJson<T>(data, type)
                onResult(jsonRet)
                // optLong yields 0 when updateTime is absent, and 0 counts as no timestamp, so the
                // stored system time stays unchanged.
                val updateTime = jsonObject.optLong("updateTime")
                if (updateTime != 0L) {
                    saveServerTimestamp(updateTime)
                }
            } else {
                onResult(null)
            }
        } catch (e: Exception) {
            onError(e)
        }

    }

    /**
     * 保存服务器受时间戳
     */
    private fun saveServerTimestamp(time: Long) {
        UserDataProvider.putSystemTime(time)
    }

    private fun codeCtrl(code: String) {
        when (code) {
            "105"  ->UserDataProvider.loginStatus(false)
        }
    }

    override fun onError(e: Throwable) {
        LogUtil.e(TAG, e.message)
        // A msg already read from the server is kept; only an empty msg is replaced by the network
        // error text, and it stays empty if the application is not set.
        if (TextUtils.isEmpty(msg)) {
            msg = WalkMoneyApplication.application?.getString(R.string.net_error) ?: msg
        }
        onResult(null)
    }

    override fun onComplete() {
    }

    abstract fun onResult(result: T?)
}

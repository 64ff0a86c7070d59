/*
 * Receives an encrypted byte response, decrypts it and hands a typed result to the subclass.
 * onNext derives a key with DHUtils from two server keys and a stored local private key, all read
 * from SPUtils. It then decrypts the body with DESUtils, parses the JSON, saves its timestamp,
 * applies code side effects and converts data through Gson with the given Type. onResult receives
 * the parsed data whatever the code is. Every failure goes to onError, which always ends with
 * onResult(null).
 */
package a.earn.walkmoney.http

import a.earn.network.utils.LogUtil
import a.earn.walkmoney.codec.DESUtils
import a.earn.walkmoney.codec.DHUtils
import a.earn.walkmoney.http.exception.SecretException
import a.earn.walkmoney.mvp.BaseView
import a.earn.walkmoney.provider.UserDataProvider
import android.util.Base64
import com.google.gson.Gson
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.lang.reflect.Type
import org.freeman.coffee.utils.SPUtils
import org.json.JSONObject
import retrofit2.HttpException

abstract class V3NetCallBack<T>(baseVew: BaseView, private val type: Type) : Observer<ByteArray> {
    internal var view: WeakReference<BaseView> = WeakReference(baseVew)
    val TAG = "V3NetCallBack"
    var code: Int = 0
    var timestamp: Long = 0L

    override fun onSubscribe(d: Disposable) {
        view.get()?.getCompositeDisposable()?.add(d)
    }

    override fun onNext(s: ByteArray) {
        try {
            // Both server keys are stored as URL-safe Base64 without line wraps, while the local
            // private key is stored as a string whose chars map one to one onto bytes through
            // ISO-8859-1.
            val serverBobPublicKey = Base64.decode(SPUtils.getString("SERVER_SECRET_KEY"), Base64.URL_SAFE or Base64.NO_WRAP)
            val serverAlicePublicKey = Base64.decode(SPUtils.getString("SERVER_PUBLIC_KEY"), Base64.URL_SAFE or Base64.NO_WRAP)
            // 终端私钥
            val clientBobPrivateKey = SPUtils.getString("LOCAL_PRIVATE_KEY").toByteArray(Charsets.ISO_8859_1)
            // A null key here, or a null plaintext on the next line, becomes a SecretException, so
            // onError handles it like any other failure.
            val doubleKey = DHUtils.decrypt(serverBobPublicKey, serverAlicePublicKey, clientBobPrivateKey)
                    ?: throw SecretException("encrypt secret key fail")
            val decryptRet = DESUtils.decrypt(s, doubleKey) ?: throw SecretException("decrypt result data fail")
            val result = String(decryptRet, Charsets.UTF_8)
            LogUtil.e(TAG, result)
            val jsonObject = JSONObject(result)
            code = jsonObject.getInt("code")
            // getInt and getLong throw if code or timestamp is missing, which sends the response
            // to onError instead of delivering data.
            timestamp = jsonObject.getLong("timestamp")
            saveServerTimestamp(timestamp)
            var data = jsonObject.getString("data")
            codeCtrl(code)
            val jsonRet = Gson().fromJson<T>(data, type)
            onResult(jsonRet)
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

    private fun codeCtrl(code: Int) {
        // Also reached from onError when an HTTP 400 error body carries this code.
        if (code == 20000){
            SPUtils.put("GET_SECRET_TIME",0L)
        }
    }

    override fun onError(e: Throwable) {
        LogUtil.e(TAG, e.message)
        try {
            if (e is SecretException) {
                e.printStackTrace()
            }
            if (e is HttpException) {
                val errorBody = e.response()?.errorBody()?.string()
                LogUtil.e(TAG, errorBody)
                // JSONObject throws on a null or non-JSON error body; the inner catch swallows
                // that, and finally still delivers onResult(null).
                val code = JSONObject(errorBody).getInt("code")
                when (e.code()) {
                //GET/POST参数出现异常
                    400 -> codeCtrl(code)
                    else                                              -> {
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            onResult(null)
        }
    }

    override fun onComplete() {
    }

    abstract fun onResult(result: T?)
}

/*
 * Decrypts an encrypted byte response from an RxJava stream, reads its JSON envelope and hands the
 * parsed payload to subclasses. onNext derives a key from stored key material, decrypts the body
 * with it, records the server timestamp and status code, lets codeCtrl react to the code, then
 * uses Gson to parse the "data" field into the given type for onResult. Any failure goes to
 * onError, which reads a code from an HTTP error body and then calls onResult(null), so subclasses
 * get null instead of an exception.
 */
package a.earn.walkmoney.ui.game.luckyPan

import io.reactivex.Observer

import a.earn.network.utils.LogUtil
import a.earn.walkmoney.codec.DESUtils
import a.earn.walkmoney.codec.DHUtils
import a.earn.walkmoney.http.exception.SecretException
import a.earn.walkmoney.provider.UserDataProvider

import android.util.Base64

import com.google.gson.Gson

import java.lang.reflect.Type

import org.freeman.coffee.utils.SPUtils
import org.json.JSONObject

import retrofit2.HttpException

abstract class NewV3NetCallBack<T>(private val type: Type) : Observer<ByteArray> {
    val TAG: String = "NewV3NetCallBack"
    var code: Int = 0
    var timestamp: Long = 0

    override fun onNext(bytes: ByteArray) {
        try {
            // The two server values are decoded as URL-safe Base64, while the local private key is
            // taken as raw ISO-8859-1 bytes; a null key aborts with SecretException.
            val secretKey: ByteArray = DHUtils.decrypt(
                Base64.decode(
                    SPUtils.getString("SERVER_SECRET_KEY"),
                    Base64.URL_SAFE or Base64.NO_WRAP
                ),
                Base64.decode(
                    SPUtils.getString("SERVER_PUBLIC_KEY"),
                    Base64.URL_SAFE or Base64.NO_WRAP
                ),
                SPUtils.getString("LOCAL_PRIVATE_KEY").toByteArray(Charsets.ISO_8859_1)
            ) ?: throw SecretException("encrypt secret key fail")
            val realData: ByteArray = DESUtils.decrypt(bytes, secretKey) ?: throw SecretException(
                "decrypt result data fail"
            )
            val result: String = String(realData, Charsets.UTF_8)
            LogUtil.e(TAG, result)
            val jsonObject = JSONObject(result)
            // code and timestamp stay in fields so subclasses can read them inside onResult.
            code = jsonObject.getInt("code")
            timestamp = jsonObject.getLong("timestamp")
            saveServerTimestamp(timestamp)
            val resultJson: String = jsonObject.getString("data")
            // codeCtrl runs before onResult, so a reset of GET_SECRET_TIME is already stored when
            // the subclass sees the result.
            codeCtrl(code)
            onResult(Gson().fromJson(resultJson, type))
        } catch (e: Exception) {
            onError(e)
        }
    }



    private fun saveServerTimestamp(timestamp: Long) {
        UserDataProvider.putSystemTime(timestamp)
    }

    private fun codeCtrl(code: Int) {
        when(code){
            // the server asks for a new secret: reset the time it was last fetched
            20000 -> {SPUtils.put("GET_SECRET_TIME",0L)}
        }
    }


    override fun onError(e: Throwable) {
        LogUtil.e(TAG, e.message)
        try {
            if (e is SecretException) e.printStackTrace()
            // Only an HttpException body is parsed; any other throwable fails this cast and lands
            // in the catch below.
            val errorBody: String? = (e as HttpException).response()?.errorBody()?.string()
            LogUtil.e(TAG, errorBody)
            val jsonObject = JSONObject(errorBody)
            val code: Int = jsonObject.getInt("code")
            // The body's code is acted on only for HTTP 400, e.g. a 400 with code 20000 resets
            // GET_SECRET_TIME.
            if (e.code() == 400) {
                codeCtrl(code)
            }
        } catch (exc: java.lang.Exception) {
            exc.printStackTrace()
        } finally {
            // finally makes every error path end with subclasses receiving null.
            onResult(null)
        }
    }

    override fun onComplete() {}

    abstract fun onResult(result :T?)
}

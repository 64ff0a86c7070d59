/*
 * Builds the user, lottery, goods and redeem API calls, each returning an Observable of raw
 * response bytes. Public methods serialize any parameters to JSON with Gson and pass the method,
 * path and strings to addRequest, which every call goes through. addRequest reads timestamps and
 * keys kept in SPUtils to decide whether a new secret must be fetched first. If so, it chains
 * getSecret, then saveSecret on success, then makeRequest; otherwise it calls makeRequest
 * directly.
 */
package a.earn.walkmoney.mvp

import io.reactivex.Observable

import a.earn.walkmoney.codec.DHKeyPair
import a.earn.walkmoney.codec.DefaultKey
import a.earn.walkmoney.http.HttpMethod
import a.earn.walkmoney.http.exception.SecretException
import a.earn.walkmoney.utils.UUIDUtils

import com.google.gson.Gson

import java.util.HashMap

import org.freeman.coffee.utils.SPUtils
import org.json.JSONObject

open class GameModel : a.earn.walkmoney.mvp.BaseModel() {

    fun getUserInfo(): Observable<ByteArray> {
        return this.addRequest(HttpMethod.GET, "/api/v3/user", null, null, null)
    }

    fun initUserInfo(): Observable<ByteArray> {
        val rawParams = HashMap<String, Any>()
        // cash is serialized as the JSON string "0.0", while coin and point go as JSON numbers.
        rawParams["cash"] = "0.0"//人民币
        rawParams["coin"] = 0//金币
        rawParams["point"] = 0
        val jsonStr = Gson().toJson(rawParams)
        // The same JSON text is passed as both payload and json.
        return this.addRequest(HttpMethod.POST, "/api/v3/user/sync", null, jsonStr, jsonStr)
    }

    fun getAllLottery(): Observable<ByteArray> {
        return this.addRequest(HttpMethod.GET, "/api/v3/lottery", null, null, null)
    }

    fun getLottery(id: Int): Observable<ByteArray> {
        val rawParams = HashMap<String, Any>()
        // Interpolating makes the id a JSON string, so 7 is sent as "7".
        rawParams["lottery_ids"] = "$id"
        val jsonStr = Gson().toJson(rawParams)
        // Unlike the other POSTs, the body goes in the conditions slot, with payload and json left
        // null.
        return this.addRequest(HttpMethod.POST, "/api/v3/lottery", jsonStr, null, null)
    }

    fun getGoodsList(): Observable<ByteArray> {
        return this.addRequest(HttpMethod.GET, "/api/v3/goods", null, null, null)
    }

    fun exchangeMoney(name: String, account: String, goods: Int): Observable<ByteArray> {
        val rawParams = HashMap<String, Any>()
        rawParams["goods_id"] = goods//兑换商品id
        rawParams["cost_type"] = 2
        rawParams["nick_name"] = name//昵称或名字
        rawParams["pay_account"] = account
        rawParams["pay_account_type"] = 1
        val jsonStr = Gson().toJson(rawParams)
        return this.addRequest(HttpMethod.POST, "/api/v3/redeem", null, jsonStr, jsonStr)
    }

    // Fetches and stores a new secret first when the stored one has expired, then sends the request.
    fun addRequest(method: HttpMethod,
                                         urlHead: String,
                                         conditions: String?,
                                         payload: String?,
                                         json: String?): Observable<ByteArray> {
        val observable: Observable<ByteArray>
        val lastSecretTime: Long = SPUtils.getLong("GET_SECRET_TIME")
        val expiredTime: Long = SPUtils.getLong("EXPIRE_TIME")
        val currentTime = System.currentTimeMillis()
        // EXPIRE_TIME is treated as seconds and the stored timestamp as milliseconds: with
        // 1,000,000 stored and 60 seconds, calls after 1,060,000 ms fetch a new secret. The check
        // runs when addRequest is called, not at subscription.
        val isExpired = currentTime - lastSecretTime > expiredTime * 1000
        if (isExpired) {
            val canReview: Boolean = SPUtils.getBoolean("IS_HAS_NEW_SECRET", false)
            var invalidKey = DHKeyPair(DefaultKey.publicKey, DefaultKey.privateKey)
            val uuid = UUIDUtils.getUUId()
            if (canReview) {
                // ISO-8859-1 maps each char to one byte, turning the stored strings back into key
                // bytes.
                val invalidPrivateKey = SPUtils.getString("READY_PRIVATE_KEY").toByteArray(charset = Charsets.ISO_8859_1)
                val invalidPublicKey = SPUtils.getString("READY_PUBLIC_KEY").toByteArray(charset = Charsets.ISO_8859_1)
                invalidKey = DHKeyPair(invalidPublicKey, invalidPrivateKey)
            }
            observable = this.getSecret(uuid, invalidKey).flatMap({ secret ->
                val obj = JSONObject(String(secret, Charsets.UTF_8))
                // Only a code of 10000 stores the new secret; the request below is made whatever
                // the code is.
                if (obj.getInt("code") == 10000) {
                    this.saveSecret(obj, uuid, invalidKey)
                }
                this.makeRequest(method, urlHead, conditions, payload, json)
            })
        } else {
            // Without a session key no request is made; subscribers get the error that the
            // expired path's flatMap gives for it.
            observable = this.makeRequest(method, urlHead, conditions, payload, json)
                ?: Observable.error(SecretException("encrypt secret key fail"))
        }
        return observable
    }
}

/*
 * Builds and sends the app's signed backend requests. treasureLogin posts device identifiers and,
 * on a "0" code, stores the parsed LoginBean through UserDataProvider. Before signed calls, a key
 * exchange runs: getSecret posts a client DH public key, then saveSecret stores the reply and the
 * client key pair in SPUtils. makeRequest and getRequestBody later read those stored values back,
 * derive a shared key with DHUtils.decrypt, DES-encrypt the device JSON, conditions and body, and
 * sign the call with SignatureUtil. getRequest uses the stored fetch time and expiry to decide
 * whether the exchange must run again first.
 */
package a.earn.walkmoney.mvp

import io.reactivex.disposables.Disposable
import io.reactivex.Observable

import a.earn.network.http.NetWorkRequest
import a.earn.network.utils.LogUtil
import a.earn.walkmoney.getTreasureHeader
import a.earn.walkmoney.bean.GameRequestBody
import a.earn.walkmoney.bean.LoginBean
import a.earn.walkmoney.bean.SecretBean
import a.earn.walkmoney.codec.Base64.decodeBase64
import a.earn.walkmoney.codec.Base64.encodeBase64URLSafeString
import a.earn.walkmoney.codec.Charsets
import a.earn.walkmoney.codec.DESUtils
import a.earn.walkmoney.codec.DHKeyPair
import a.earn.walkmoney.codec.DHUtils
import a.earn.walkmoney.codec.DefaultKey
import a.earn.walkmoney.http.HttpMethod
import a.earn.walkmoney.http.SignatureUtil
import a.earn.walkmoney.provider.UserDataProvider
import a.earn.walkmoney.utils.DeviceJsonUtils
import a.earn.walkmoney.utils.UUIDUtils
import a.earn.walkmoney.utils.UrlApi

import android.text.TextUtils

import com.google.gson.Gson

import java.util.HashMap

import org.freeman.coffee.utils.SPUtils
import org.json.JSONObject

open class BaseModel {
    private val TAG_BaseModel = "BaseModel"
    /**
     * Callbacks run from the subscription. suc runs only after the reply's code is "0" and the
     * login data has been stored. fail gets the msg text for any other code, or the stream error.
     * The returned Disposable lets the caller cancel the pending call.
     */
    fun treasureLogin(suc: () -> Unit, fail: (e: Throwable) -> Unit): Disposable {
        val header = getTreasureHeader()
        val values: MutableMap<String, String> = HashMap()
        values["aliasName"] = ""
        values["devicePlatform"] = "Android"
        values["driveId"] = DeviceJsonUtils.getGameDeviceId()
        values["driveToken"] = ""
        values["lang"] = "zh_CN"
        // uuid and driveId carry the same device id.
        values["uuid"] = DeviceJsonUtils.getGameDeviceId()

        return NetWorkRequest
            .requestJSON(
                header,
                UrlApi.TREASURE_LOGIN,
                Gson().toJson(values))
            .subscribe({ result ->

                val resultdata = String(result)
                LogUtil.e(TAG_BaseModel, resultdata)

                // org.json getString throws if code, data or msg is absent, so all three keys must
                // be present in the reply.
                val json = JSONObject(resultdata)

                val code = json.getString("code")
                val data = json.getString("data")
                val msgData = json.getString("msg")

                if (code == "0") {
                    //控制登录后逻辑
                    val loginData = Gson().fromJson(data, LoginBean::class.java)

                    UserDataProvider.loginStatus(true, loginData)
                    suc()
                }else{
                    fail(Throwable(msgData))
                }


            }, { throwable: Throwable ->
                throwable.printStackTrace()
                fail(throwable)
            })

    }

    /**
     * Only the public half is sent, Base64 URL-safe encoded. The signature uses the plain Base64
     * device JSON because no shared key exists yet at this stage. The raw reply bytes are returned
     * unparsed; getRequest parses them and hands them to saveSecret.
     */
    fun getSecret(uuId: String, clientDHKeyPair: DHKeyPair): Observable<ByteArray> {
        val value = HashMap<String, String>()
        val publicKey = encodeBase64URLSafeString(clientDHKeyPair.publicKey)
        value["public_key"] = publicKey
        val payload = Gson().toJson(value)
        val time = System.currentTimeMillis()
        val gameJson = DeviceJsonUtils.getDeviceJson()
        val gameDevice = encodeBase64URLSafeString(gameJson.toByteArray())
        val signature = SignatureUtil.Builder(HttpMethod.POST, "/api/v3/secret", uuId, gameDevice)
            .addPayload(payload)
            .build()
        val headers: MutableMap<String, String> = HashMap()
        headers["Authorization"] = signature.signature

        return NetWorkRequest.requestJSON(
            headers,
            signature.fullUrl,
            payload,
        )
    }

    /**
     * Logs and returns null when the shared key or the encrypted device data cannot be produced.
     * Otherwise it returns a POST or GET Observable with the signature in the Authorization
     * header.
     */
    fun makeRequest(
        method: HttpMethod,
        urlHead: String,
        conditions: String?, payload: String?, json: String?,
    ): Observable<ByteArray>? {

        val uid = SPUtils.getString("UID")
        val serverSecret = decodeBase64(SPUtils.getString("SERVER_SECRET_KEY"))
        val serverSPublicKey = decodeBase64(SPUtils.getString("SERVER_PUBLIC_KEY"));
        // saveSecret stored this key as an ISO-8859-1 string. That charset maps each byte 0–255 to
        // one character, so this conversion returns the original bytes.
        val privateKey = SPUtils.getString("LOCAL_PRIVATE_KEY").toByteArray(kotlin.text.Charsets.ISO_8859_1)
        // Combines the Base64-decoded server values with the local private key to recover the
        // shared key used by every DES step below.
        val secretKey = DHUtils.decrypt(serverSecret, serverSPublicKey, privateKey);
        if (secretKey == null) {
            LogUtil.e(TAG_BaseModel, "encrypt secret key fail")
            return null
        }

        val gameJson = DeviceJsonUtils.getDeviceJson()
        val gameDeviceEncrypt = DESUtils.encrypt(gameJson.toByteArray(), secretKey)
        if (gameDeviceEncrypt == null) {
            LogUtil.e(TAG_BaseModel, "encrypt device data fail")
            return null
        }
        val gameDevice = encodeBase64URLSafeString(gameDeviceEncrypt)

        val builder = SignatureUtil.Builder(method,
            urlHead,
            uid,
            gameDevice)
            .addPayload(payload);
        // Conditions are encrypted and added only when non-empty, while the payload goes to the
        // builder as given.
        if (!TextUtils.isEmpty(conditions)) {
            builder.addConditions(encodeBase64URLSafeString(DESUtils.encrypt(conditions?.toByteArray(), secretKey)))
        }
        val signatures = builder.build()

        val headers: MutableMap<String, String> = HashMap()
        headers["Authorization"] = signatures.signature
        return when (method) {
            // A null or empty json sends an empty body. Otherwise the body is the DES-encrypted
            // json in Base64 URL-safe form.
            HttpMethod.POST ->
                NetWorkRequest.requestJSON(
                    headers,
                    signatures.fullUrl,
                    if (TextUtils.isEmpty(json)) "" else encodeBase64URLSafeString(DESUtils.encrypt(json?.toByteArray(),
                        secretKey))
                )

            // GET carries no body, so json is not used on this branch.
            HttpMethod.GET ->
                NetWorkRequest.requestGET(
                    headers,
                    signatures.fullUrl,
                )
        }

    }

    /**
     * Reads the reply's data field as a SecretBean and stores it together with the client key pair
     * and uid. GET_SECRET_TIME gets the current time so getRequest can measure expiry from it.
     * Client keys are saved as ISO-8859-1 strings so later reads restore the exact bytes. Server
     * keys are saved as the reply gave them and are Base64-decoded when read.
     */
    fun saveSecret(dataJson: JSONObject, uid: String?, clientDHKeyPair: DHKeyPair) {
        val data = dataJson.getString("data")
        val secretData = Gson().fromJson(data, SecretBean::class.java)
        SPUtils.put("GET_SECRET_TIME", System.currentTimeMillis())
        //保存数据
        //公钥 和 私钥需要提前准备好
        SPUtils.put("UID", uid)
        SPUtils.put("LOCAL_PUBLIC_KEY", String(clientDHKeyPair.publicKey, Charsets.ISO_8859_1))
        SPUtils.put("LOCAL_PRIVATE_KEY", String(clientDHKeyPair.privateKey, Charsets.ISO_8859_1))
        SPUtils.put("SERVER_PUBLIC_KEY", secretData.public_key)
        SPUtils.put("SERVER_SECRET_KEY", secretData.secret_key)
        SPUtils.put("EXPIRE_TIME", secretData.expire_time)
        // Resetting the flag sends the next expired-key refresh in getRequest down the default-key
        // branch.
        SPUtils.put("IS_HAS_NEW_SECRET", false)
    }

    /**
     * Uses the same key derivation and signing as makeRequest, but returns the pieces in a
     * GameRequestBody instead of sending. The body includes the derived secretKey so the caller
     * can send and decode the call itself. Null means the key or the device encryption failed.
     */
    private fun getRequestBody(
        method: HttpMethod,
        urlHead: String,
        conditions: String?, payload: String?, json: String?,
    ): GameRequestBody? {
        val serverSecret = decodeBase64(SPUtils.getString("SERVER_SECRET_KEY"))
        val serverSPublicKey = decodeBase64(SPUtils.getString("SERVER_PUBLIC_KEY"));
        val privateKey = SPUtils.getString("LOCAL_PRIVATE_KEY").toByteArray(Charsets.ISO_8859_1)
        val secretKey = DHUtils.decrypt(serverSecret, serverSPublicKey, privateKey);
        if (secretKey == null) {
            LogUtil.e(TAG_BaseModel, "secretKey is null")
            return null
        }

        val gameJson = DeviceJsonUtils.getDeviceJson()
        val gameDeviceEncrypt = DESUtils.encrypt(gameJson.toByteArray(), secretKey)
        if (gameDeviceEncrypt == null) {
            LogUtil.e(TAG_BaseModel, "secretKey is null")
            return null
        }

        val uid = SPUtils.getString("UID")
        val gameDevice = encodeBase64URLSafeString(gameDeviceEncrypt)
        val builder = SignatureUtil.Builder(method,
            urlHead,
            uid,
            gameDevice)
            .addPayload(payload);
        if (!TextUtils.isEmpty(conditions)) {
            builder.addConditions(encodeBase64URLSafeString(DESUtils.encrypt(conditions?.toByteArray(), secretKey)))
        }

        // Uses the same empty-or-encrypted rule as the POST body in makeRequest.
        val entity = if (TextUtils.isEmpty(json)) "" else encodeBase64URLSafeString(DESUtils.encrypt(json?.toByteArray(), secretKey))
        val signatures = builder.build()
        return GameRequestBody(signatures.signature, entity, signatures.fullUrl, secretKey, method, null, null)

    }


    /**
     * Delivers its outcome through result rather than a return value. While the key is valid,
     * result runs at once and the function returns null. After expiry, it first fetches a new
     * secret and returns that subscription's Disposable; result later gets the rebuilt body, or
     * null on a network error.
     */
    fun getRequest(
        method: HttpMethod,
        urlHead: String,
        conditions: String?, payload: String?, json: String?,
        result: (body: GameRequestBody?) -> Unit,
    ): Disposable? {

        //判断密钥是否失效了
        val lastLoadTime = SPUtils.getLong("GET_SECRET_TIME")
        val expireTime = SPUtils.getLong("EXPIRE_TIME")
        val currentTime = System.currentTimeMillis()
        // The expiry value is treated as seconds. With GET_SECRET_TIME at 1,000,000 ms and
        // EXPIRE_TIME at 3600, the limit is 3600 * 1000 = 3,600,000 ms, so the key is refetched
        // once currentTime passes 4,600,000.
        return if (currentTime - lastLoadTime > expireTime * 1000) {
            //已过期重新获取
            //判断是否需要使用新的密钥
            val hasNewSecret = SPUtils.getBoolean("IS_HAS_NEW_SECRET", false)
            val uuId = UUIDUtils.getUUId()
            if (hasNewSecret) {
                // The READY_ keys use the same ISO-8859-1 byte round trip as the LOCAL_ keys.
                val localPrivateKey = SPUtils.getString("READY_PRIVATE_KEY").toByteArray(Charsets.ISO_8859_1)
                val localPublicKey = SPUtils.getString("READY_PUBLIC_KEY").toByteArray(Charsets.ISO_8859_1)
                val clientDHKeyPair = DHKeyPair(localPublicKey, localPrivateKey)
                getSecret(uuId, clientDHKeyPair).subscribe({
                    val secret = JSONObject(String(it))
                    // Only a code of 10000 replaces the stored secret. For any other code the body
                    // is still built, from whatever keys were stored before.
                    if (secret.getInt("code") == 10000) saveSecret(secret, uuId, clientDHKeyPair)
                    result(getRequestBody(method, urlHead, conditions, payload, json))
                }, {
                    result(null)
                })
            } else {
                // 使用本地默认密钥
                val clientDHKeyPair = DHKeyPair(DefaultKey.publicKey, DefaultKey.privateKey)
                getSecret(uuId, clientDHKeyPair).subscribe({
                    val secret = JSONObject(String(it))
                    if (secret.getInt("code") == 10000) saveSecret(secret, uuId, clientDHKeyPair)
                    result(getRequestBody(method, urlHead, conditions, payload, json))
                }, {
                    result(null)
                })
            }


        } else {
            // The key is still valid, so the body is built synchronously from the stored keys.
            result(getRequestBody(method, urlHead, conditions, payload, json))
            null
        }

    }


}

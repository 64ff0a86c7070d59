package a.earn.network.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import a.earn.walkmoney.codec.Base64;
import a.earn.walkmoney.codec.DESUtils;
import a.earn.walkmoney.codec.DHUtils;
import a.earn.walkmoney.codec.DefaultKey;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import retrofit2.HttpException;
import standin.StandInServer;

/**
 * The game protocol through the app's network layer and codec against the stand-in server: key
 * exchange with the default key pair, then an encrypted request whose answer decrypts.
 */
public class NetWorkRequestTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("walkmoney.cipher.O00000o", "test-key");
        System.setProperty("walkmoney.cipher.O00000oO", "test-secret");
        server = StandInServer.start(0);
        System.setProperty(Network.HOST_SETTING, "http://127.0.0.1:" + server.port());
        RxAndroidPlugins.setInitMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        Network.init("http://service.example/");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(Network.HOST_SETTING);
    }

    @Test
    public void secretExchangeThenEncryptedRequest() throws Exception {
        String uid = "1000000000000042";
        String device = "{\"did\":\"1000000000000007\",\"lang\":\"zh\"}";
        String payload = "{\"public_key\":\"" + Base64.encodeBase64URLSafeString(DefaultKey.publicKey) + "\"}";
        JsonObject secret = json(call("POST", "/api/v3/secret", uid, Base64.encodeBase64URLSafeString(device.getBytes()), payload, payload));
        assertEquals(10000, secret.get("code").getAsInt());
        JsonObject data = secret.getAsJsonObject("data");
        byte[] key = DHUtils.decrypt(Base64.decodeBase64(data.get("secret_key").getAsString()),
                Base64.decodeBase64(data.get("public_key").getAsString()), DefaultKey.privateKey);
        assertNotNull(key);

        String sync = "{\"cash\":\"0.0\",\"coin\":0,\"point\":0}";
        byte[] answer = call("POST", "/api/v3/user/sync", uid, encrypt(device, key), sync, encrypt(sync, key));
        JsonObject user = json(DESUtils.decrypt(answer, key));
        assertEquals(10000, user.get("code").getAsInt());
        assertEquals(0, user.getAsJsonObject("data").get("point").getAsInt());

        // An unknown session arrives as the HttpException that V3NetCallBack reads.
        try {
            call("GET", "/api/v3/user", "1999999999999999", encrypt(device, key), "", null);
            throw new AssertionError("no error");
        } catch (HttpException http) {
            assertEquals(400, http.code());
            assertEquals(20000, json(http.response().errorBody().bytes()).get("code").getAsInt());
        }
    }

    private static String encrypt(String text, byte[] key) {
        return Base64.encodeBase64URLSafeString(DESUtils.encrypt(text.getBytes(StandardCharsets.UTF_8), key));
    }

    private static JsonObject json(byte[] bytes) {
        return new JsonParser().parse(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * A signed call as BaseModel makes it (the signature as SignatureUtil builds it).
     */
    private static byte[] call(String method, String path, String uid, String device, String payload, String body) throws Exception {
        String query = "api_key=test-key&device=" + device + "&timestamp=" + System.currentTimeMillis() + "&uid=" + uid;
        String digest = method + "\n" + path + "\n" + query.replace(device, URLEncoder.encode(device, "UTF-8")) + "\n" + payload;
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec("test-secret".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", Base64.encodeBase64URLSafeString(mac.doFinal(digest.getBytes(StandardCharsets.UTF_8))));
        String url = path + "?" + query;
        return (body == null ? NetWorkRequest.requestGET(headers, url) : NetWorkRequest.requestJSON(headers, url, body)).blockingFirst();
    }
}

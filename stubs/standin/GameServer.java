package standin;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import a.earn.walkmoney.codec.Base64;
import a.earn.walkmoney.codec.DESUtils;
import a.earn.walkmoney.codec.DHKeyPair;
import a.earn.walkmoney.codec.DHUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * Stand-in for the game server's v3 API (not the real server). POST /api/v3/secret answers the
 * client's DH public key with the server's and a new session key, DES-encrypted under the shared
 * secret; every other call must carry that session's uid, a valid HMAC signature, and a body,
 * conditions and device DES-encrypted with the session key, and is answered with the DES-encrypted
 * envelope {"code","timestamp","data"}. Users are keyed by the device id ("did"); balances,
 * draws per day, goods stock and redeems are kept in memory. Request errors are HTTP 400 with
 * {"code":20000} (unknown or undecryptable session) or {"code":400} (bad signature).
 */
final class GameServer implements HttpHandler {

    private static final int EXPIRE_SECONDS = 3600;

    private final JsonArray lotteries;
    private final Map<Integer, JsonObject> goods = new LinkedHashMap<>();
    private final Map<String, byte[]> sessions = new HashMap<>();
    private final Map<String, JsonObject> users = new HashMap<>();
    private final Map<String, Integer> draws = new HashMap<>();
    private final String apiKey;
    private final String appSecret;
    private final Random random = new SecureRandom();

    GameServer(JsonObject data, String apiKey, String appSecret) {
        this.lotteries = data.getAsJsonArray("lotteries");
        for (JsonElement item : data.getAsJsonArray("goods")) {
            goods.put(item.getAsJsonObject().get("id").getAsInt(), item.getAsJsonObject().deepCopy());
        }
        this.apiKey = apiKey;
        this.appSecret = appSecret;
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = StandInServer.query(exchange);
        String body = new String(StandInServer.body(exchange), StandardCharsets.UTF_8);
        if (path.equals("/api/v3/secret")) {
            secret(exchange, query, body);
            return;
        }
        byte[] key = sessions.get(query.get("uid"));
        String device = decrypt(query.get("device"), key);
        String payload = body.isEmpty() ? "" : decrypt(body, key);
        String conditions = query.containsKey("conditions") ? decrypt(query.get("conditions"), key) : "{}";
        if (device == null || payload == null || conditions == null) {
            StandInServer.send(exchange, 400, "{\"code\":20000}");
            return;
        }
        if (!signed(exchange, query, payload)) {
            StandInServer.send(exchange, 400, "{\"code\":400}");
            return;
        }
        String did = parse(device).get("did").getAsString();
        JsonObject user = users.get(did);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 10000);
        answer.addProperty("timestamp", System.currentTimeMillis());
        answer.add("data", JsonNull.INSTANCE);
        switch (method + " " + path) {
            case "GET /api/v3/user":
                answer(answer, user == null ? 10006 : 10000, withCash(user));
                break;
            case "POST /api/v3/user/sync":
                if (user == null) {
                    JsonObject sent = parse(payload);
                    user = new JsonObject();
                    user.addProperty("coin", sent.get("coin").getAsInt());
                    user.addProperty("point", sent.get("point").getAsInt());
                    users.put(did, user);
                    answer(answer, 10000, withCash(user));
                } else {
                    answer(answer, 10009, withCash(user));
                }
                break;
            case "GET /api/v3/lottery":
                answer.add("data", lotteries);
                break;
            case "POST /api/v3/lottery":
                draw(answer, user, did, parse(conditions).get("lottery_ids").getAsString().split(",")[0].trim());
                break;
            case "GET /api/v3/goods":
                JsonArray list = new JsonArray();
                goods.values().forEach(list::add);
                answer.add("data", list);
                break;
            case "POST /api/v3/redeem":
                redeem(answer, user, parse(payload).get("goods_id").getAsInt());
                break;
            default:
                StandInServer.send(exchange, 404, "{\"code\":404}");
                return;
        }
        StandInServer.send(exchange, 200, DESUtils.encrypt(answer.toString().getBytes(StandardCharsets.UTF_8), key));
    }

    private void secret(HttpExchange exchange, Map<String, String> query, String body) throws IOException {
        byte[] clientKey = Base64.decodeBase64(parse(body).get("public_key").getAsString());
        DHKeyPair pair = DHUtils.generate(clientKey);
        byte[] shared = pair == null ? null : DHUtils.agree(clientKey, pair.getPrivateKey());
        if (shared == null || !signed(exchange, query, body)) {
            StandInServer.send(exchange, 400, "{\"code\":400}");
            return;
        }
        byte[] sessionKey = new byte[8];
        random.nextBytes(sessionKey);
        sessions.put(query.get("uid"), sessionKey);
        JsonObject data = new JsonObject();
        data.addProperty("public_key", Base64.encodeBase64URLSafeString(pair.getPublicKey()));
        data.addProperty("secret_key", Base64.encodeBase64URLSafeString(DESUtils.encrypt(sessionKey, shared)));
        data.addProperty("expire_time", EXPIRE_SECONDS);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 10000);
        answer.add("data", data);
        StandInServer.send(exchange, 200, answer.toString());
    }

    /**
     * One draw of a lottery: a random one of its awards, its content (coins) added to the balance.
     */
    private void draw(JsonObject answer, JsonObject user, String did, String lotteryId) {
        JsonObject lottery = null;
        for (JsonElement item : lotteries) {
            if (item.getAsJsonObject().get("id").getAsString().equals(lotteryId)) {
                lottery = item.getAsJsonObject();
            }
        }
        if (user == null || lottery == null) {
            answer(answer, user == null ? 10006 : 10001, null);
            return;
        }
        String today = did + "/" + lotteryId + "/" + LocalDate.now();
        String ever = did + "/" + lotteryId;
        int perDay = lottery.get("max_lottery_count_per_day").getAsInt();
        int max = lottery.get("max_lottery_count").getAsInt();
        if ((perDay > 0 && draws.getOrDefault(today, 0) >= perDay) || (max > 0 && draws.getOrDefault(ever, 0) >= max)) {
            answer(answer, 10014, null);
            return;
        }
        draws.merge(today, 1, Integer::sum);
        draws.merge(ever, 1, Integer::sum);
        JsonArray awards = lottery.getAsJsonArray("awards");
        String content = awards.get(random.nextInt(awards.size())).getAsJsonObject().get("content").getAsString();
        user.addProperty("point", user.get("point").getAsInt() + Integer.parseInt(content));
        JsonObject award = new JsonObject();
        award.addProperty("content", content);
        JsonObject result = new JsonObject();
        result.add("awards", new JsonArray());
        result.getAsJsonArray("awards").add(award);
        answer(answer, 10003, result);
    }

    private void redeem(JsonObject answer, JsonObject user, int goodsId) {
        JsonObject item = goods.get(goodsId);
        if (user == null) {
            answer(answer, 10006, null);
        } else if (item == null || item.get("stock").getAsInt() <= 0) {
            answer(answer, 10013, null);
        } else if (user.get("point").getAsInt() < item.get("point_price").getAsInt()) {
            answer(answer, 10011, null);
        } else {
            user.addProperty("point", user.get("point").getAsInt() - item.get("point_price").getAsInt());
            item.addProperty("stock", item.get("stock").getAsInt() - 1);
            answer(answer, 10000, withCash(user));
        }
    }

    private static void answer(JsonObject answer, int code, JsonObject data) {
        answer.addProperty("code", code);
        answer.add("data", data == null ? JsonNull.INSTANCE : data);
    }

    /**
     * The user as sent: coins, points and their money value (10000 points a yuan); null stays null.
     */
    private static JsonObject withCash(JsonObject user) {
        if (user == null) {
            return null;
        }
        user.addProperty("cash", String.format(Locale.ROOT, "%.2f", user.get("point").getAsInt() / 10000.0));
        return user;
    }

    /**
     * Checks the Authorization header against the HMAC-SHA256 of the request, built as the app's
     * SignatureUtil builds it.
     */
    private boolean signed(HttpExchange exchange, Map<String, String> query, String payload) {
        try {
            String conditions = query.get("conditions");
            String digest = exchange.getRequestMethod() + "\n" + exchange.getRequestURI().getPath() + "\n"
                    + (conditions == null || conditions.trim().isEmpty() ? "" : "conditions=" + URLEncoder.encode(conditions, "UTF-8") + "&")
                    + "api_key=" + query.get("api_key")
                    + "&device=" + URLEncoder.encode(query.get("device"), "UTF-8")
                    + "&timestamp=" + query.get("timestamp")
                    + "&uid=" + query.get("uid") + "\n" + payload;
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(appSecret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            String signature = Base64.encodeBase64URLSafeString(mac.doFinal(digest.getBytes(StandardCharsets.UTF_8)));
            return apiKey.equals(query.get("api_key")) && signature.equals(exchange.getRequestHeaders().getFirst("Authorization"));
        } catch (Exception e) {
            return false;
        }
    }

    private static String decrypt(String text, byte[] key) {
        try {
            byte[] plain = DESUtils.decrypt(Base64.decodeBase64(text), key);
            return plain == null ? null : new String(plain, StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JsonObject parse(String json) {
        return new JsonParser().parse(json).getAsJsonObject();
    }
}

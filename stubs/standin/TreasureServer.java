package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * Stand-in for the treasure (raffle) server (not the real server), plain JSON envelopes
 * {"code":"0"|..., "msg", "data", "updateTime"}. Login gives a token that later calls send in the
 * header "token"; calls for one's own records without a known token get code "105". The activity
 * periods come from game.json ("treasure": start and end in minutes from the server's start):
 * type "1" pool = running, "2" = not started; the period record lists the ended ones. Joining a
 * running period (gain_lottery) gains the caller one lottery number there; kept in memory.
 */
final class TreasureServer implements HttpHandler {

    private static final long DAY = 24L * 60 * 60 * 1000;

    private final List<JsonObject> periods = new ArrayList<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Integer> gained = new HashMap<>();

    TreasureServer(JsonArray treasure) {
        long start = System.currentTimeMillis();
        for (JsonElement item : treasure) {
            JsonObject period = new JsonObject();
            period.addProperty("id", item.getAsJsonObject().get("id").getAsInt());
            period.addProperty("activityName", item.getAsJsonObject().get("name").getAsString());
            period.addProperty("period", start + item.getAsJsonObject().get("startMinutes").getAsLong() * 60000);
            period.addProperty("openTime", start + item.getAsJsonObject().get("endMinutes").getAsLong() * 60000);
            periods.add(period);
        }
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/onlineearn".length());
        String body = new String(StandInServer.body(exchange), StandardCharsets.UTF_8);
        JsonObject request = body.isEmpty() ? new JsonObject() : new JsonParser().parse(body).getAsJsonObject();
        String user = tokens.get(exchange.getRequestHeaders().getFirst("token"));
        long now = System.currentTimeMillis();
        if (path.equals("/user/login")) {
            String token = UUID.randomUUID().toString();
            tokens.put(token, request.get("uuid").getAsString());
            JsonObject login = new JsonObject();
            login.addProperty("userId", request.get("uuid").getAsString());
            login.addProperty("token", token);
            login.addProperty("expiratedTime", now + DAY);
            send(exchange, "0", "", login);
        } else if (path.equals("/activity_pool")) {
            Map<String, String> query = StandInServer.query(exchange);
            Predicate<JsonObject> type = "2".equals(query.get("type"))
                    ? p -> p.get("period").getAsLong() > now
                    : p -> p.get("period").getAsLong() <= now && p.get("openTime").getAsLong() > now;
            send(exchange, "0", "", page(user, type, query.get("pageNum"), query.get("pageSize")));
        } else if (path.equals("/get_activity_period_record")) {
            send(exchange, "0", "", page(user, p -> p.get("openTime").getAsLong() <= now,
                    request.get("pageNum").getAsString(), request.get("pageSize").getAsString()));
        } else if (path.startsWith("/activity/")) {
            JsonObject period = find(user, path.substring("/activity/".length()));
            send(exchange, period == null ? "1" : "0", period == null ? "no such activity" : "", period);
        } else if (user == null) {
            send(exchange, "105", "not logged in", null);
        } else if (path.equals("/user/gain_lottery")) {
            JsonObject period = find(user, request.get("activityPeriodId").getAsString());
            if (period == null || period.get("period").getAsLong() > now || period.get("openTime").getAsLong() <= now) {
                send(exchange, "1", "activity not running", null);
            } else {
                gained.merge(user + "/" + period.get("id").getAsInt(), 1, Integer::sum);
                send(exchange, "0", "", find(user, period.get("id").getAsString()));
            }
        } else if (path.equals("/user/get_join_activity_period")) {
            JsonObject pageReq = request.getAsJsonObject("pageReqVo");
            boolean open = request.get("type").getAsInt() == 1;
            send(exchange, "0", "", page(user, p -> p.get("gainedNum").getAsInt() > 0
                            && (p.get("openTime").getAsLong() > now) == open,
                    pageReq.get("pageNum").getAsString(), pageReq.get("pageSize").getAsString()));
        } else {
            StandInServer.send(exchange, 404, "{\"code\":\"404\",\"msg\":\"not found\"}");
        }
    }

    /**
     * One page, numbered from 1: {"pageNum","pageSize","total","pages","list"}.
     */
    private JsonObject page(String user, Predicate<JsonObject> filter, String pageNum, String pageSize) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject period : periods) {
            JsonObject item = find(user, period.get("id").getAsString());
            if (filter.test(item)) {
                all.add(item);
            }
        }
        int num = Integer.parseInt(pageNum);
        int size = Integer.parseInt(pageSize);
        JsonArray list = new JsonArray();
        for (int i = (num - 1) * size; i >= 0 && i < Math.min(all.size(), num * size); i++) {
            list.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("pageNum", num);
        page.addProperty("pageSize", size);
        page.addProperty("total", all.size());
        page.addProperty("pages", (all.size() + size - 1) / size);
        page.add("list", list);
        return page;
    }

    /**
     * The period with this id as the caller sees it (with the lottery numbers gained), or null.
     */
    private JsonObject find(String user, String id) {
        for (JsonObject period : periods) {
            if (period.get("id").getAsString().equals(id)) {
                JsonObject item = period.deepCopy();
                item.addProperty("gainedNum", gained.getOrDefault(user + "/" + id, 0));
                return item;
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, String code, String msg, JsonObject data) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        answer.add("data", data == null ? JsonNull.INSTANCE : data);
        answer.addProperty("updateTime", System.currentTimeMillis());
        StandInServer.send(exchange, 200, answer.toString());
    }
}

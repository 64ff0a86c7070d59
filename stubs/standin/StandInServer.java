package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the app's servers (not the real ones), on one loopback port: the game server
 * (/api/v3/*, {@link GameServer}), the treasure server (/api/onlineearn/*, {@link TreasureServer}),
 * the config service (/cs/cgi: the requested module ids, answered from config.json) and the
 * statistics service (/ss/cgi: uploads kept in memory). State lives in memory only.
 * Start: main([port]) or {@link #start(int)}; the game server's api key and HMAC secret are the
 * system properties walkmoney.cipher.O00000o and walkmoney.cipher.O00000oO.
 */
public final class StandInServer {

    private final HttpServer http;
    private final List<String> uploads = Collections.synchronizedList(new ArrayList<>());

    private StandInServer(int port) throws IOException {
        JsonObject config = load("config.json");
        JsonObject game = load("game.json");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/api/v3/", guard(new GameServer(game,
                property("walkmoney.cipher.O00000o"), property("walkmoney.cipher.O00000oO"))));
        http.createContext("/api/onlineearn/", guard(new TreasureServer(game.getAsJsonArray("treasure"))));
        http.createContext("/cs/cgi", exchange -> {
            JsonObject answer = new JsonObject();
            String ids = query(exchange).get("ids");
            for (String id : ids == null ? new String[0] : ids.split(",")) {
                if (config.has(id.trim())) {
                    answer.add(id.trim(), config.get(id.trim()));
                }
            }
            send(exchange, 200, answer.toString());
        });
        http.createContext("/ss/cgi", exchange -> {
            uploads.add(new String(body(exchange), StandardCharsets.UTF_8));
            send(exchange, 200, "{\"code\":0}");
        });
        http.start();
    }

    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /**
     * The statistics uploads received so far, each as sent.
     */
    public List<String> uploads() {
        return new ArrayList<>(uploads);
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("stand-in server on http://127.0.0.1:" + server.port());
        Thread.currentThread().join();
    }

    /**
     * A request that doesn't have the shape a handler reads gets HTTP 400 {"code":400}.
     */
    private static HttpHandler guard(HttpHandler handler) {
        return exchange -> {
            try {
                handler.handle(exchange);
            } catch (RuntimeException e) {
                send(exchange, 400, "{\"code\":400}");
            }
        };
    }

    private static String property(String name) {
        String value = System.getProperty(name);
        if (value == null || value.isEmpty()) {
            throw new IllegalStateException("system property " + name + " is not set");
        }
        return value;
    }

    private static JsonObject load(String name) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream(name)) {
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    static byte[] body(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return out.toByteArray();
    }

    static void send(HttpExchange exchange, int status, String json) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, status, json.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

// Stand-in for the app's backend (nc-user-service, nc-novel-service): a small HTTP server on the
// JDK's com.sun.net.httpserver that answers the app's paths from its own data files and memory.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Routes routes;

    private StubServer(HttpServer server) {
        this.server = server;
        this.routes = new Routes(new Catalog(), new Accounts(), this::baseUrl);
        // Added after every route of Routes, so that a group here can keep a route it shares.
        new SearchRoutes(routes.catalog, routes).register(routes.routes);
        new HistoryRoutes(routes.catalog, routes).register(routes.routes);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    /** Port 0 takes a free port. */
    public static StubServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            StubServer stub = new StubServer(http);
            http.start();
            return stub;
        } catch (IOException e) {
            throw new IllegalStateException("stub server cannot listen on port " + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdown();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer stub = start(port);
        System.out.println(stub.baseUrl());
    }

    /** While a test sets this system property, calls are held unanswered: the app meets a silent backend. */
    public static final String SILENT = "stubs.server.silent";

    /** While a test sets this system property to a path, calls to that path fail with HTTP 503. */
    public static final String FAILING = "stubs.server.failing";

    private void handle(HttpExchange exchange) throws IOException {
        try {
            while (Boolean.getBoolean(SILENT)) {
                Thread.sleep(100);
            }
            String path = exchange.getRequestURI().getRawPath().substring(1);
            if (path.equals(System.getProperty(FAILING))) {
                send(exchange, 503, envelope(503, "unavailable: " + path, null));
                return;
            }
            byte[] raw = exchange.getRequestBody().readAllBytes();
            Call call = new Call(exchange.getRequestMethod(), query(exchange.getRequestURI().getRawQuery()),
                    body(raw), exchange.getRequestHeaders().getFirst("token"));
            call.raw = raw;
            call.contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            Routes.Answer answer = routes.answer(path, call);
            if (answer == null) {
                send(exchange, 404, envelope(404, "no such path: " + path, null));
            } else if (answer.bytes != null) {
                exchange.getResponseHeaders().set("Content-Type", answer.contentType);
                exchange.sendResponseHeaders(200, answer.bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(answer.bytes);
                }
            } else {
                send(exchange, 200, envelope(answer.code, answer.msg, answer.data));
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, envelope(500, String.valueOf(e), null));
        } finally {
            exchange.close();
        }
    }

    private static JsonObject envelope(int code, String msg, Object data) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("msg", msg);
        if (data != null) {
            json.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        }
        return json;
    }

    private static void send(HttpExchange exchange, int status, JsonObject json) throws IOException {
        byte[] bytes = GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static JsonObject body(byte[] raw) {
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            return JsonParser.parseString(text).getAsJsonObject();
        }
        return new JsonObject();
    }

    /** One request as the routes see it: verb, query keys, JSON body and the token header. */
    static final class Call {
        final String method;
        final Map<String, String> query;
        final JsonObject body;
        final String token;
        /** The body as sent, and its Content-Type (for a multipart upload). */
        byte[] raw = new byte[0];
        String contentType;

        Call(String method, Map<String, String> query, JsonObject body, String token) {
            this.method = method;
            this.query = query;
            this.body = body;
            this.token = token;
        }

        int intParam(String key, int fallback) {
            String value = query.get(key);
            if (value == null || value.isEmpty()) {
                return fallback;
            }
            return (int) Double.parseDouble(value);
        }

        long longParam(String key, long fallback) {
            String value = query.get(key);
            return value == null || value.isEmpty() ? fallback : Long.parseLong(value);
        }
    }
}

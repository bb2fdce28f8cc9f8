// Stand-in for the app's backend: HTTP plumbing, token check and dispatch; state in memory, seeded from /server/seed.json.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackendServer {

    /** One API call: answers the data (null for none), or throws {@link Refusal}. */
    interface Handler {
        JsonElement handle(Call call);
    }

    /** A refused call: answered as {"code":code,"msg":msg,"data":null}. */
    static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** The request as the handlers see it: form params, the signed-in user and the state. */
    static class Call {
        final Map<String, String> params;
        final JsonObject user;
        final JsonObject db;
        final BackendServer server;
        String msg = "成功";

        Call(Map<String, String> params, JsonObject user, BackendServer server) {
            this.params = params;
            this.user = user;
            this.db = server.db;
            this.server = server;
        }

        String get(String name) {
            String value = params.get(name);
            if (value == null || value.isEmpty()) throw new Refusal(400, "缺少参数 " + name);
            return value;
        }

        int num(String name) {
            try {
                return Integer.parseInt(get(name));
            } catch (NumberFormatException e) {
                throw new Refusal(400, "参数 " + name + " 不是数字");
            }
        }

        String userId() {
            return user.get("userId").getAsString();
        }
    }

    private static final List<String> OPEN_CALLS = Arrays.asList("login");
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    final JsonObject db = seed();
    final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, Handler> routes = new HashMap<>();

    private BackendServer(int port) throws IOException {
        AccountApi.register(this);
        ContentApi.register(this);
        LitterBoxApi.register(this);
        PositionerApi.register(this);
        ShareApi.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api/", this::serve);
    }

    /** Starts a server with fresh seeded state on 127.0.0.1:port. */
    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(port);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        start(port);
        System.out.println("backend listening on http://127.0.0.1:" + port + "/api/");
    }

    void route(String name, Handler handler) {
        routes.put(name, handler);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/api/".length());
        Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
        params.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        JsonObject user = tokens.get(exchange.getRequestHeaders().getFirst("token"));
        JsonObject answer = new JsonObject();
        try {
            Handler handler = routes.get(name);
            if (handler == null) throw new Refusal(404, "接口不存在");
            if (user == null && !OPEN_CALLS.contains(name)) throw new Refusal(401, "登录已过期，请重新登录");
            Call call = new Call(params, user, this);
            JsonElement data = handler.handle(call);
            answer.addProperty("code", 200);
            answer.addProperty("msg", call.msg);
            answer.add("data", data);
        } catch (Refusal refusal) {
            answer.addProperty("code", refusal.code);
            answer.addProperty("msg", refusal.getMessage());
            answer.add("data", null);
        }
        System.out.println(exchange.getRequestMethod() + " /api/" + name + " user="
                + (user == null ? "-" : user.get("userId").getAsString()) + " -> " + answer.get("code") + " " + answer.get("msg").getAsString());
        byte[] body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(String text) {
        Map<String, String> params = new HashMap<>();
        if (text == null || text.isEmpty()) return params;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    /** Reads the seed and turns each "today" / "today-N" date prefix into a date relative to now. */
    private static JsonObject seed() {
        try (InputStreamReader reader = new InputStreamReader(BackendServer.class.getResourceAsStream("/server/seed.json"), StandardCharsets.UTF_8)) {
            return (JsonObject) dated(JsonParser.parseReader(reader));
        } catch (IOException e) {
            throw new IllegalStateException("seed.json unreadable", e);
        }
    }

    private static JsonElement dated(JsonElement element) {
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) entry.setValue(dated(entry.getValue()));
        } else if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) array.set(i, dated(array.get(i)));
        } else if (element.isJsonPrimitive() && element.getAsString().matches("today(-\\d+)? .*")) {
            String text = element.getAsString();
            int space = text.indexOf(' ');
            int daysBack = space > 5 ? Integer.parseInt(text.substring(6, space)) : 0;
            return new JsonPrimitive(LocalDate.now().minusDays(daysBack) + text.substring(space));
        }
        return element;
    }

    /** A copy of the object without the given keys (for state kept beside the entity's fields). */
    static JsonObject without(JsonObject object, String... keys) {
        JsonObject copy = object.deepCopy();
        for (String key : keys) copy.remove(key);
        return copy;
    }

    /** The first object of the array whose field equals value, or null. */
    static JsonObject find(JsonArray array, String field, String value) {
        for (JsonElement element : array) {
            JsonObject object = element.getAsJsonObject();
            if (object.has(field) && object.get(field).getAsString().equals(value)) return object;
        }
        return null;
    }

    /** One page (from 1) of the array as {records, total, size, current}. */
    static JsonObject page(JsonArray all, int page, int size) {
        JsonArray records = new JsonArray();
        for (int i = Math.max(page - 1, 0) * size; i < all.size() && records.size() < size; i++) records.add(all.get(i));
        JsonObject result = new JsonObject();
        result.add("records", records);
        result.addProperty("total", all.size());
        result.addProperty("size", size);
        result.addProperty("current", page);
        return result;
    }
}

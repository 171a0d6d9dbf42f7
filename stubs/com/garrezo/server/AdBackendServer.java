package com.garrezo.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the ad SDK's backend server, on 127.0.0.1. POST ad/config answers the config of the
 * body's ad_type from ad-configs.json beside this file, with the query's direction put in;
 * POST user answers a user id that stays the same for each device_id; POST report takes an event.
 * Every request body is printed and kept in received, with its path; one without app_id and
 * app_key is refused.
 */
public class AdBackendServer {

    public static final String CONFIG_FILE = "stubs/com/garrezo/server/ad-configs.json";

    public volatile JsonObject configs;
    public final List<JsonObject> received = new CopyOnWriteArrayList<>();
    public final Map<String, String> users = new ConcurrentHashMap<>();
    private final HttpServer server;

    public AdBackendServer(int port) throws IOException {
        configs = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(CONFIG_FILE)),
                StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(),
                StandardCharsets.UTF_8)).getAsJsonObject();
        body.addProperty("path", path);
        System.out.println("[backend] " + body);
        received.add(body);

        int status = 200;
        JsonElement answer = JsonNull.INSTANCE;
        if (!body.has("app_id") || !body.has("app_key")) {
            status = 403;
        } else if (path.equals("/ad/config")) {
            JsonObject config = configs.getAsJsonObject(body.get("ad_type").getAsString());
            if (config == null) {
                status = 404;
            } else {
                config = config.deepCopy();
                String query = exchange.getRequestURI().getQuery();
                config.addProperty("direction", Integer.parseInt(query.replaceAll(".*direction=(-?\\d+).*", "$1")));
                answer = config;
            }
        } else if (path.equals("/user")) {
            String device = body.get("device_id").getAsString();
            JsonObject user = new JsonObject();
            user.add("user_id", new JsonPrimitive(users.computeIfAbsent(device, d -> "U" + (100001 + users.size()))));
            answer = user;
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }
}

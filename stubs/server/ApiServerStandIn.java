// Stand-in for the app's own backup server (https://www.api-server.example/, the endpoints of
// com.obtelio.athonesayin.util.network.api.ApiService): a small HTTP server on loopback that keeps
// users, device reports and each user's uploaded categories and usages in memory, and returns a
// user's categories and usages on fetch, so a cloud backup from one install restores on another.
// Start: java -cp <classes>:<gson.jar> server.ApiServerStandIn [port]   (default port 8080), then run
// the app with -Dathonesayin.api.url=http://127.0.0.1:<port>/
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ApiServerStandIn {

    private final Gson gson = new Gson();
    private final Map<String, Map<String, String>> users = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> phones = new LinkedHashMap<>();
    // user id -> item id -> the item's fields as uploaded
    private final Map<String, Map<String, Map<String, String>>> categories = new HashMap<>();
    private final Map<String, Map<String, Map<String, String>>> usages = new HashMap<>();
    private HttpServer server;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        port = new ApiServerStandIn().start(port);
        System.out.println("API server stand-in on http://127.0.0.1:" + port + "/");
    }

    /**
     * Starts on the loopback address; port 0 picks a free port. Returns the port in use.
     */
    public synchronized int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            if ("POST".equals(method)) {
                Map<String, String> form = parseForm(readBody(exchange.getRequestBody()));
                switch (path) {
                    case "/user/insert":
                        synchronized (this) {
                            users.put(form.get("userId"), form);
                        }
                        reply(exchange, 200, message("success"));
                        return;
                    case "/phone/insert":
                        synchronized (this) {
                            phones.put(form.get("androidId"), form);
                        }
                        reply(exchange, 200, message("success"));
                        return;
                    case "/category/upload":
                        store(categories, form);
                        reply(exchange, 200, message("success"));
                        return;
                    case "/usage/upload":
                        store(usages, form);
                        reply(exchange, 200, message("success"));
                        return;
                }
            } else if ("GET".equals(method)) {
                Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
                switch (path) {
                    case "/category/list":
                        reply(exchange, 200, Collections.singletonMap("categories", list(categories, query.get("userId"))));
                        return;
                    case "/usage/list":
                        reply(exchange, 200, Collections.singletonMap("usageData", list(usages, query.get("userId"))));
                        return;
                }
            }
            reply(exchange, 404, message("not found"));
        } finally {
            exchange.close();
        }
    }

    /**
     * Applies one uploaded row to the user's items: status 2 removes the item, 0 and 1 store it
     * in place of what the item id held.
     */
    private synchronized void store(Map<String, Map<String, Map<String, String>>> byUser, Map<String, String> form) {
        Map<String, Map<String, String>> items = byUser.get(form.get("userId"));
        if (items == null) {
            items = new LinkedHashMap<>();
            byUser.put(form.get("userId"), items);
        }
        String id = form.get("id");
        if ("2".equals(form.get("status"))) {
            items.remove(id);
            return;
        }
        Map<String, String> item = new LinkedHashMap<>(form);
        item.remove("userId");
        item.remove("deviceId");
        item.remove("status");
        items.put(id, item);
    }

    private synchronized List<Map<String, String>> list(Map<String, Map<String, Map<String, String>>> byUser, String userId) {
        Map<String, Map<String, String>> items = byUser.get(userId);
        return items == null ? new ArrayList<>() : new ArrayList<>(items.values());
    }

    private static Map<String, String> message(String text) {
        return Collections.singletonMap("message", text);
    }

    private void reply(HttpExchange exchange, int code, Object body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buffer.write(chunk, 0, n);
        }
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String encoded) throws UnsupportedEncodingException {
        Map<String, String> values = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return values;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return values;
    }
}

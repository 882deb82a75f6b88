// Stand-in for the Yungching API server (the company backend behind ServerAPI / IMAwsAPI, not available here):
// an in-process HTTP server answering the app's Retrofit calls with the ResGeneric envelope, from in-memory data.
package yungching.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class ApiServer {

    /** One endpoint: returns the envelope's Data, or throws ApiError for a Status -1 answer. */
    public interface Handler {
        Object handle(Req req) throws ApiError;
    }

    /** App-level error: HTTP 200 with Status -1 and this StatusCode (api.md 2.3). */
    public static class ApiError extends Exception {
        final String code;

        public ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A request: JSON body keys and query parameters, both looked up case-insensitively (api.md 2.4). */
    public static class Req {
        public final String method, path;
        final Map<String, List<String>> query = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final Map<String, JsonElement> body = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

        Req(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String str(String key) {
            JsonElement e = body.get(key);
            if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            List<String> q = query.get(key);
            return q == null || q.isEmpty() ? "" : q.get(0);
        }

        public int num(String key) {
            try {
                return (int) Double.parseDouble(str(key));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public List<String> all(String key) {
            List<String> q = query.get(key);
            return q == null ? new ArrayList<>() : q;
        }
    }

    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, HttpHandler> rawRoutes = new HashMap<>();
    ImApi im;
    private final HttpServer http;
    public final Store store;

    private ApiServer(int port, Path seed) throws IOException {
        store = new Store(seed);
        MemberApi.register(this);
        HomeApi.register(this);
        ImApi.register(this);
        AiApi.register(this);
        TrendApi.register(this);
        SearchApi.register(this);
        FollowApi.register(this);
        DetailApi.register(this);
        ViewingApi.register(this);
        CatalogApi.register(this);
        CampaignApi.register(this);
        LoanApi.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
    }

    public static ApiServer start(int port) throws IOException {
        return start(port, Paths.get(System.getProperty("yc.seed", "stubs/server/seed.json")));
    }

    public static ApiServer start(int port, Path seed) throws IOException {
        ApiServer server = new ApiServer(port, seed);
        server.http.start();
        return server;
    }

    /** Base URL for the app's yc.api.base setting, e.g. http://127.0.0.1:8080 */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Last SMS code issued for a cellphone (also printed in the log), or null. */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            return store.smsCodes.get(phone);
        }
    }

    /** The agent of the chat room reads it and writes a text to it (the agents' side of the chat, as the agents' app would). */
    public void agentSays(String topicID, String text) {
        synchronized (store) {
            im.agentSays(topicID, text);
        }
    }

    /** Route table: method + path (matched case-insensitively, leading/trailing slash ignored). */
    public void route(String method, String path, Handler handler) {
        routes.put(key(method, path), handler);
    }

    /** A path answered by the handler as it is (no JSON envelope: the upload host's multipart upload, its files). */
    public void raw(String path, HttpHandler handler) {
        rawRoutes.put(path.toLowerCase(Locale.ROOT), handler);
    }

    private static String key(String method, String path) {
        String p = path.toLowerCase(Locale.ROOT).replaceAll("^/+|/+$", "");
        return method.toUpperCase(Locale.ROOT) + " /" + p;
    }

    private void serve(HttpExchange ex) throws IOException {
        HttpHandler raw = rawRoutes.get(ex.getRequestURI().getPath().toLowerCase(Locale.ROOT));
        if (raw != null) {
            synchronized (store) {
                raw.handle(ex);
            }
            return;
        }
        Req req = new Req(ex.getRequestMethod(), ex.getRequestURI().getPath());
        String rawQuery = ex.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = dec(eq < 0 ? pair : pair.substring(0, eq)), v = eq < 0 ? "" : dec(pair.substring(eq + 1));
                req.query.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
            }
        }
        String text = read(ex.getRequestBody());
        JsonObject json = new JsonObject();
        int status = 200;
        try {
            if (!text.trim().isEmpty()) {
                JsonElement parsed = JsonParser.parseString(text);
                if (parsed.isJsonObject()) parsed.getAsJsonObject().entrySet().forEach(e -> req.body.put(e.getKey(), e.getValue()));
            }
            Handler h = routes.get(key(req.method, req.path));
            if (h == null) {
                status = 404;
                envelope(json, req, -1, "E404", "no such endpoint");
            } else {
                Object data;
                synchronized (store) {
                    data = h.handle(req);
                }
                envelope(json, req, 1, "", "");
                json.add("Data", Store.PASCAL.toJsonTree(data));
            }
        } catch (ApiError e) {
            envelope(json, req, -1, e.code, e.getMessage());
            json.add("Data", new JsonObject());
        } catch (RuntimeException e) {
            status = 500;
            envelope(json, req, -1, "E500", String.valueOf(e));
        }
        System.out.println("[api] " + req.method + " " + req.path + " -> " + json.get("Status") + " " + json.get("StatusCode").getAsString());
        byte[] out = Store.PASCAL.toJson(json).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void envelope(JsonObject json, Req req, int status, String code, String message) {
        json.addProperty("Method", req.str("Method"));
        json.addProperty("Status", status);
        json.addProperty("StatusCode", code);
        json.addProperty("StatusMessage", message);
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException | IllegalArgumentException e) {
            return s;
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    /** java yungching.server.ApiServer [port] [seed.json] */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ApiServer server = args.length > 1 ? start(port, Paths.get(args[1])) : start(port);
        System.out.println("[api] Yungching API stand-in at " + server.url() + " (set -Dyc.api.base=" + server.url() + ")");
    }
}

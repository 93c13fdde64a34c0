package com.ixnemex.shihua.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's own backend, which can't be had here: a small HTTP server on 127.0.0.1 and a free
 * port. It serves the paths under the three base URLs ServiceFactory uses ("/api/", "/shop/", "/square/")
 * and the absolute URLs that go through ServiceFactory (served under their own path), reads the
 * jsonStr/jsonstr query or form field, keeps what users send in memory ({@link Store}) and answers in the
 * JSON shapes the app's models read. Content users don't write comes from data.json beside this file.
 * Each area adds its endpoints as a {@link Routes} class.
 */
public class StandInServer {

    /** One endpoint: the request's parameters in, the reply (any Gson-serialisable object) out. */
    public interface Handler {
        Object handle(Request request);
    }

    /** A group of endpoints of one area. */
    public interface Routes {
        void register(StandInServer server);
    }

    /** What an endpoint reads: its JSON parameters, form fields and uploaded files. */
    public static class Request {
        public final String path;
        public final JsonObject json;
        public final Map<String, String> fields;
        public final Map<String, byte[]> files;

        Request(String path, JsonObject json, Map<String, String> fields, Map<String, byte[]> files) {
            this.path = path;
            this.json = json;
            this.fields = fields;
            this.files = files;
        }

        /** A parameter as text, or "" when the request lacks it. */
        public String str(String key) {
            JsonElement e = json.get(key);
            if (e != null && !e.isJsonNull()) {
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            String f = fields.get(key);
            return f == null ? "" : f;
        }

        public int num(String key, int absent) {
            String s = str(key);
            try {
                return s.isEmpty() ? absent : (int) Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return absent;
            }
        }
    }

    private static StandInServer running;

    public final Gson gson = new Gson();
    public final Store store;
    private final Map<String, Handler> routes = new HashMap<>();
    private HttpServer http;

    private StandInServer() throws IOException {
        store = new Store(JsonParser.parseReader(new InputStreamReader(
                new java.io.FileInputStream(dataFile()), StandardCharsets.UTF_8)).getAsJsonObject());
        new AccountRoutes().register(this);
        new FeedRoutes().register(this);
        new SocialRoutes().register(this);
        new SettingsRoutes().register(this);
        new MineRoutes().register(this);
        new ShopRoutes().register(this);
        new CommunityRoutes().register(this);
        new KnowledgeRoutes().register(this);
        new ShareRoutes().register(this);
        
    }

    private static File dataFile() {
        File f = new File("stubs/server/com/ixnemex/shihua/server/data.json");
        return f.exists() ? f : new File(System.getProperty("shihua.standin.data", f.getPath()));
    }

    /**
     * Starts the stand-in once per JVM and points the app's settings at it: the three base URLs and the
     * absolute hosts (system properties that ServiceFactory reads).
     */
    public static synchronized StandInServer start() throws IOException {
        if (running == null) {
            StandInServer s = new StandInServer();
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            s.http.createContext("/", s::serve);
            s.http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
            s.http.start();
            s.store.avatarsAt(s.baseUrl() + "avatar/");
            running = s;
        }
        // On every call: a test in another Robolectric sandbox (with its own copy of this class and
        // server) may have pointed the JVM-wide settings at its server.
        Settings.pointAt(running.baseUrl());
        return running;
    }

    /** Stops the running stand-in, so that the next {@link #start()} begins again from data.json. */
    public static synchronized void restart() {
        if (running != null) {
            running.http.stop(0);
            running = null;
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Registers an endpoint by its path below a base URL, e.g. "User/newlogin". */
    public void on(String path, Handler handler) {
        routes.put(path.toLowerCase(), handler);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        Map<String, String> fields = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        parseQuery(ex.getRequestURI().getRawQuery(), fields);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            Multipart.parse(body, type, fields, files);
        } else if (body.length > 0) {
            parseQuery(new String(body, StandardCharsets.UTF_8), fields);
            files.put("body", body);
        }
        String js = fields.containsKey("jsonStr") ? fields.get("jsonStr") : fields.get("jsonstr");
        Handler h = find(path);
        int code = 200;
        String reply = null;
        byte[] bytes = null;
        if (h == null) {
            code = 404;
            reply = "{\"status\":0,\"msg\":\"no such path: " + path + "\"}";
        } else {
            try {
                JsonObject json = js != null && js.trim().startsWith("{")
                        ? JsonParser.parseString(js).getAsJsonObject() : new JsonObject();
                Object out;
                synchronized (store) {
                    out = h.handle(new Request(path, json, fields, files));
                }
                if (out == null) {
                    code = 404;
                    reply = "{\"status\":0,\"msg\":\"not found: " + path + "\"}";
                } else if (out instanceof byte[]) {
                    bytes = (byte[]) out;
                } else {
                    reply = out instanceof String ? (String) out : gson.toJson(out);
                }
            } catch (RuntimeException e) {
                code = 500;
                reply = "{\"status\":0,\"msg\":\"" + e + "\"}";
            }
        }
        // A handler's bytes (a stored upload) go out as they are, a page as HTML, anything else as JSON.
        ex.getResponseHeaders().set("Content-Type", bytes != null ? "application/octet-stream"
                : reply.startsWith("<") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        if (bytes == null) {
            bytes = reply.getBytes(StandardCharsets.UTF_8);
        }
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /**
     * Finds the endpoint by the path's tail: "/api/V4/User/newlogin" and "/api/User/newlogin" both match. A
     * route "dir/*" takes every path under /dir/ (an OSS bucket's objects).
     */
    private Handler find(String path) {
        String p = path.toLowerCase();
        int dir = p.indexOf('/', 1);
        if (dir > 0 && routes.containsKey(p.substring(1, dir) + "/*")) {
            return routes.get(p.substring(1, dir) + "/*");
        }
        while (p.startsWith("/")) {
            Handler h = routes.get(p.substring(1));
            if (h == null && p.lastIndexOf('/') > 0) {
                h = routes.get(p.substring(1, p.lastIndexOf('/')) + "/*");
            }
            if (h != null) {
                return h;
            }
            int next = p.indexOf('/', 1);
            if (next < 0) {
                return null;
            }
            p = p.substring(next);
        }
        return null;
    }

    static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (Exception e) {
                into.put(pair, "");
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}

// Stand-in for the app's backend servers (api.lawportal.example, update.example, consult.example:81,
// games.example): a small HTTP server on 127.0.0.1 that answers the endpoints the app calls in the
// BaseBean shape {code, msg, data}, from the seed data in seed.json and the state it keeps while it runs.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public final class Backend {

    /** What a handler answers with: code, msg and data of the BaseBean the app reads. */
    public static final class Reply extends RuntimeException {
        final int code;
        final Object data;
        /** Fields beside code, msg and data that some answers carry (total, sysTime …). */
        final JsonObject extra = new JsonObject();

        Reply(int code, String msg, Object data) {
            super(msg, null, false, false);
            this.code = code;
            this.data = data;
        }
    }

    public interface Handler {
        Object handle(Req req);
    }

    /** One request: its query and form parameters together. */
    public static final class Req {
        final Map<String, String> params = new HashMap<>();
        final String path;

        Req(String path) {
            this.path = path;
        }

        public String get(String name) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? null : v;
        }

        public String need(String name) {
            String v = get(name);
            if (v == null) {
                throw fail(500, "缺少参数" + name);
            }
            return v;
        }

        public int getInt(String name, int def) {
            String v = get(name);
            try {
                return v == null ? def : Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /**
     * The orders the payment provider confirmed as paid. The payment stand-in answers unpaid for
     * every other order; nothing but a test adds to this set.
     */
    public final Set<String> paid = ConcurrentHashMap.newKeySet();

    private final Map<String, Handler> handlers = new HashMap<>();
    private final HttpServer server;
    final Store store;

    private Backend(int port) throws IOException {
        store = new Store(loadSeed());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        UserService.register(this);
        AppService.register(this);
        ContentService.register(this);
        StudyService.register(this);
        LawyerService.register(this);
        OrderService.register(this);
        ConsultService.register(this);
        MineService.register(this);
        server.start();
    }

    /** Starts the server on 127.0.0.1 and the given port (0 takes a free one). */
    public static Backend start(int port) throws IOException {
        return new Backend(port);
    }

    public static void main(String[] args) throws IOException {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend at " + b.base());
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The code of the last text message sent to a phone or mail address (the stand-in's SMS). */
    public String lastCode(String contactWay) {
        return store.codes.get(contactWay);
    }

    void on(String key, Handler h) {
        handlers.put(key, h);
    }

    /** A text answer is also the message that the app shows. */
    static Reply ok(Object data) {
        return new Reply(200, data instanceof String ? (String) data : "成功", data);
    }

    static Reply fail(int code, String msg) {
        return new Reply(code, msg, null);
    }

    /** One page of a list, with the size of the whole list as total. */
    static Reply okPage(JsonArray all, Req req) {
        Reply r = ok(page(all, req));
        r.extra.addProperty("total", all.size());
        return r;
    }

    /** The items whose field holds the given value; every item when the value is null. */
    static JsonArray where(JsonArray all, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : all) {
            if (value == null || value.equals(Store.str(e.getAsJsonObject(), field))) {
                out.add(e);
            }
        }
        return out;
    }

    /** The first item whose field holds the value, or a 500 reply with the given message. */
    static JsonObject first(JsonArray all, String field, String value, String missing) {
        JsonArray found = where(all, field, value == null ? "" : value);
        if (found.size() == 0) {
            throw fail(500, missing);
        }
        return found.get(0).getAsJsonObject();
    }

    /** A JSON object from name, value pairs. */
    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.add((String) pairs[i], GSON.toJsonTree(pairs[i + 1]));
        }
        return o;
    }

    /** "…/service/userService!doLogin.do" and "…/userService/doLogin.do" both give "userService/doLogin". */
    static String key(String path) {
        String p = path.replace('!', '/');
        if (p.endsWith(".do")) {
            p = p.substring(0, p.length() - 3);
        }
        String[] parts = p.split("/+");
        int n = parts.length;
        return n >= 2 ? parts[n - 2] + "/" + parts[n - 1] : p;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", image(path.substring(5)));
                return;
            }
            if (path.startsWith("/files/")) {
                Map<String, String> query = new HashMap<>();
                parse(ex.getRequestURI().getRawQuery(), query);
                if (path.startsWith("/files/message/") && query.containsKey("id") && query.containsKey("userAccount")) {
                    // opening a message's page marks it read for that user
                    for (JsonElement m : where(store.list("messages"), "messageId", query.get("id"))) {
                        m.getAsJsonObject().getAsJsonArray("readBy").add(query.get("userAccount"));
                    }
                }
                // web pages get a page that names them; documents, videos and the update package
                // get bytes that name the file
                String name = path.substring(7);
                boolean html = name.endsWith(".html");
                send(ex, 200, html ? "text/html;charset=utf-8" : "application/octet-stream",
                        (html ? "<html><body><h3>" + name + "</h3></body></html>" : "file " + name).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req req = new Req(path);
            parse(ex.getRequestURI().getRawQuery(), req.params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = ex.getRequestBody().readAllBytes();
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8), req.params);
            } else if (type != null && type.startsWith("multipart/form-data")) {
                Multipart.parse(type, body, req.params);
            }
            Handler h = handlers.get(key(path));
            Object out;
            if (h == null) {
                out = envelope(404, "未知接口" + key(path), null);
            } else {
                try {
                    Object r = h.handle(req);
                    out = r instanceof Reply ? envelope((Reply) r) : r;
                } catch (Reply r) {
                    out = envelope(r);
                }
            }
            String json = GSON.toJson(out).replace("{img}", base() + "/img").replace("{files}", base() + "/files");
            System.out.println("backend " + key(path) + " " + req.params + " -> " + abbreviate(json));
            send(ex, 200, "application/json;charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String abbreviate(String s) {
        return s.length() > 300 ? s.substring(0, 300) + "…" : s;
    }

    private static JsonObject envelope(Reply r) {
        JsonObject o = envelope(r.code, r.getMessage(), r.data);
        for (Map.Entry<String, JsonElement> e : r.extra.entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        return o;
    }

    private static JsonObject envelope(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        o.addProperty("sysTime", System.currentTimeMillis());
        // what content screens read to tell a removed item from one that is still there
        o.addProperty("existContent", data != null);
        return o;
    }

    static void parse(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** The images the seed data names: one solid colour each, taken from the name. */
    private static byte[] image(String name) throws IOException {
        BufferedImage img = new BufferedImage(240, 160, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.55f, 0.85f);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                img.setRGB(x, y, c.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static JsonObject loadSeed() throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream("seed.json")) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** A page of a list: page counts from 1. */
    static JsonArray page(JsonArray all, Req req) {
        int page = Math.max(1, req.getInt("page", 1));
        int size = req.getInt("pageSize", all.size() == 0 ? 1 : all.size());
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            out.add(all.get(i));
        }
        return out;
    }
}

/*
 * Stand-in for the app's backend API, which cannot be had: a small JDK HttpServer on loopback
 * that serves every call from data.json and computes each answer from the request.
 */
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.*;
import java.math.BigInteger;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.Predicate;
import javax.imageio.ImageIO;

/**
 * Answers HTTP requests on the loopback interface from a JSON file read once in start, whose path
 * comes from system property stub.data. A path /img/NAME.png yields a 24x24 PNG of a single colour
 * taken from the hash of NAME, so the same name always gives the same colour. Any other path names
 * an endpoint in answer, which filters the file's arrays through list, keeping only the listed
 * keys, and slices lists with paged using page (default 1) and per_page (default 10), so page 3
 * with per_page 10 gives indexes 20 to 29, or fewer if the list is shorter. When a sign parameter
 * is present, it must equal the lowercase hex MD5 of the other parameters joined as key=value with
 * & in query order. An Err becomes its HTTP status with a code and msg body, and every {host} in
 * JSON output becomes url().
 */
public class StubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final JsonObject data;

    private StubServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
    }

    public static StubServer start(int port) {
        try {
            Path file = Paths.get(System.getProperty("stub.data", "stubs/backend/data.json"));
            JsonObject d = GSON.fromJson(new String(Files.readAllBytes(file), StandardCharsets.UTF_8), JsonObject.class);
            StubServer s = new StubServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0), d);
            s.server.createContext("/", s::handle);
            s.server.setExecutor(s.pool);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        System.out.println(start(Integer.getInteger("stub.port", 8080)).url());
    }

    private static class Err extends RuntimeException {
        final int code;

        Err(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int status = 200;
        byte[] body;
        if (path.startsWith("/img/") && path.endsWith(".png")) {
            int h = path.substring(5, path.length() - 4).hashCode();
            int rgb = ((64 + (h & 127)) << 16) | ((64 + ((h >> 8) & 127)) << 8) | (64 + ((h >> 16) & 127));
            BufferedImage img = new BufferedImage(24, 24, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 24 * 24; i++) img.setRGB(i % 24, i / 24, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            body = out.toByteArray();
            ex.getResponseHeaders().set("Content-Type", "image/png");
        } else {
            JsonElement json;
            try {
                json = answer(path.substring(1), params(ex.getRequestURI().getRawQuery()), ex.getRequestHeaders().getFirst("token"));
            } catch (Err e) {
                status = e.code;
                json = obj("code", new JsonPrimitive(e.code), "msg", new JsonPrimitive(e.getMessage()));
            }
            body = GSON.toJson(json).replace("{host}", url()).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static Map<String, String> params(String raw) throws UnsupportedEncodingException {
        Map<String, String> p = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return p;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return p;
    }

    private static String md5(String s) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonElement answer(String name, Map<String, String> p, String token) {
        if (p.containsKey("sign")) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : p.entrySet())
                if (!e.getKey().equals("sign")) sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
            if (!md5(sb.toString()).equals(p.get("sign"))) throw new Err(400, "签名错误");
        }
        String[] goods = {"series", "model", "look", "price", "desc", "url", "img"};
        String[] users = {"id", "username", "mobile", "create_time", "avatar", "token"};
        String k = p.get("keyword");
        switch (name) {
            case "categorytlist":
                return obj("data", list("cats", o -> eq(o, "group", p.get("id")), "name", "link", "img"));
            case "ad_throw": {
                String n = p.get("area_id");
                JsonObject area = n == null ? null : data.getAsJsonObject("areas").getAsJsonObject(n);
                JsonElement show = area == null ? new JsonPrimitive(0) : area.get("is_show");
                JsonArray ads = list("ads", o -> eq(o, "area", n) && (eq(o, "addr", "") || eq(o, "addr", p.get("addr"))), "img");
                return obj("data", obj("is_show", show, "ad", ads));
            }
            case "homelist": {
                String s = p.get("search");
                return obj("data", obj("top", obj("data", list("goods", o -> eq(o, "top", "true"), goods)),
                        "look", obj("data", paged(list("goods", o -> matches(o, s), goods), p)),
                        "activity", obj("left", list("activities", o -> eq(o, "side", "left"), "title", "link", "img"),
                                "right", list("activities", o -> eq(o, "side", "right"), "title", "link", "img"))));
            }
            case "messgaenum":
                return obj("data", obj("count", new JsonPrimitive(list("messages", o -> eq(o, "region", p.get("region"))).size())));
            case "servelist":
                return obj("data", obj("data", paged(list("serves", o -> true, "id", "name", "images"), p)));
            case "arrticlelist": {
                String l = p.get("label_id");
                return obj("data", obj("data", paged(list("articles", o -> l == null || l.isEmpty() || eq(o, "label_id", l), "id", "title", "url", "img", "label_id"), p)));
            }
            case "label":
                return obj("data", obj("data", paged(list("labels", o -> true, "id", "name", "icon"), p)));
            case "top":
                return obj("data", obj("data", paged(list("goods", o -> eq(o, "top", "true"), goods), p)));
            case "search":
                if (k == null || k.isEmpty()) throw new Err(400, "请输入关键字");
                return obj("data", list("goods", o -> matches(o, k), goods));
            case "usershow": {
                JsonArray u = list("users", o -> token != null && eq(o, "token", token), users);
                if (u.size() == 0) throw new Err(401, "请先登录");
                return obj("data", u.get(0));
            }
            case "login": {
                JsonArray u = list("users", o -> eq(o, "mobile", p.get("mobile")) && eq(o, "password", p.get("password")), users);
                if (u.size() == 0) throw new Err(401, "手机号或密码错误");
                return obj("data", u.get(0));
            }
            default:
                throw new Err(404, "not found");
        }
    }

    private static boolean eq(JsonObject o, String key, String v) {
        return v != null && o.has(key) && o.get(key).getAsString().equals(v);
    }

    private static boolean matches(JsonObject o, String k) {
        return k == null || (o.get("series").getAsString() + o.get("model").getAsString() + o.get("desc").getAsString()).contains(k);
    }

    private JsonArray list(String coll, Predicate<JsonObject> f, String... keys) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(coll)) {
            JsonObject o = e.getAsJsonObject(), c = new JsonObject();
            if (!f.test(o)) continue;
            for (String key : keys) if (o.has(key)) c.add(key, o.get(key));
            out.add(c);
        }
        return out;
    }

    private static JsonArray paged(JsonArray a, Map<String, String> p) {
        long page = Long.parseLong(p.getOrDefault("page", "1")), per = Long.parseLong(p.getOrDefault("per_page", "10"));
        long from = Math.min(a.size(), Math.max(0, (page - 1) * per)), to = Math.min(a.size(), from + per);
        JsonArray out = new JsonArray();
        for (long i = from; i < to; i++) out.add(a.get((int) i));
        return out;
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], (JsonElement) kv[i + 1]);
        return o;
    }
}

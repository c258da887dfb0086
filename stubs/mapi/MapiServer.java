/*
 * Stand-in for the app's backend http://mapi.example/, which can't be had. A small HTTP server
 * (JDK com.sun.net.httpserver + Gson) serving the app's requests from stubs/mapi/data.json:
 * GET or POST to /api with query or form params, the route in param "r", replies
 * {"status":0,"data":...} or {"status":1,"msg":...}. Per-token state (favourites, sign-ins) is kept
 * in memory, seeded from the data file. Web tab pages are served at /web/<name>.html.
 */
package mapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MapiServer {

    /** One route: params in, the reply's data out; throw IllegalArgumentException for status 1. */
    public interface Route {
        Object handle(Map<String, String> params);
    }

    private final Gson gson = new Gson();
    private final Map<String, Route> routes = new HashMap<>();
    final JsonObject data;
    /** token → user state (favourites, sign-ins, points), copied from data.json "users" */
    final JsonObject users;
    private HttpServer server;

    public MapiServer() {
        data = load();
        users = data.getAsJsonObject("users").deepCopy();
        routes.put("list/cates", this::listCates);
        routes.put("goods/search", this::goodsSearch);
        routes.put("search/hot", this::searchHot);
        routes.put("fav/list", this::favList);
        routes.put("fav/delete", this::favDelete);
    }

    public synchronized MapiServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api", this::api);
        server.createContext("/web/", this::web);
        server.start();
        return this;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:port/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    // ---- routes ----

    /** 所有一级分类及其二级分类 */
    Object listCates(Map<String, String> p) {
        return data.get("categories");
    }

    /** 标题含 keyword 的商品，按 page 分页 */
    Object goodsSearch(Map<String, String> p) {
        String keyword = param(p, "keyword", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : goods()) {
            if (g.get("title").getAsString().contains(keyword)) {
                found.add(g);
            }
        }
        return page(found, p);
    }

    Object searchHot(Map<String, String> p) {
        return data.get("hot_search");
    }

    /** 登录用户的收藏：收藏的商品加上 fav_id、invalid，按收藏顺序 */
    Object favList(Map<String, String> p) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : requireUser(p).getAsJsonArray("favorites")) {
            JsonObject fav = e.getAsJsonObject();
            JsonObject g = goodsById(fav.get("goods_id").getAsString()).deepCopy();
            g.add("fav_id", fav.get("fav_id"));
            g.add("invalid", fav.get("invalid"));
            list.add(g);
        }
        return list;
    }

    /** 删除登录用户 ids（逗号分隔的 fav_id）中的收藏 */
    Object favDelete(Map<String, String> p) {
        List<String> ids = List.of(param(p, "ids", "").split(","));
        JsonArray favorites = requireUser(p).getAsJsonArray("favorites");
        for (int i = favorites.size() - 1; i >= 0; i--) {
            if (ids.contains(favorites.get(i).getAsJsonObject().get("fav_id").getAsString())) {
                favorites.remove(i);
            }
        }
        return new JsonObject();
    }

    // ---- helpers ----

    List<JsonObject> goods() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("goods")) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    JsonObject goodsById(String id) {
        for (JsonObject g : goods()) {
            if (g.get("id").getAsString().equals(id)) {
                return g;
            }
        }
        return null;
    }

    static String param(Map<String, String> p, String key, String def) {
        String v = p.get(key);
        return v == null ? def : v;
    }

    static int intParam(Map<String, String> p, String key, int def) {
        try {
            return Integer.parseInt(param(p, key, "" + def).trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("bad " + key);
        }
    }

    /** {total, page, list}: page (from 1) of data's page_size items */
    JsonObject page(List<JsonObject> items, Map<String, String> p) {
        int page = Math.max(1, intParam(p, "page", 1));
        int size = data.get("page_size").getAsInt();
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) {
            list.add(items.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", items.size());
        o.addProperty("page", page);
        o.add("list", list);
        return o;
    }

    /** The state of the user whose token came with the request; null when not logged in. */
    JsonObject user(Map<String, String> p) {
        String token = p.get("token");
        return token == null || !users.has(token) ? null : users.getAsJsonObject(token);
    }

    /** Like user(p), but a missing or unknown token is an error reply. */
    JsonObject requireUser(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) {
            throw new IllegalArgumentException("not logged in");
        }
        return u;
    }

    // ---- HTTP ----

    private void api(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        JsonObject reply = new JsonObject();
        Route route = routes.get(param(p, "r", ""));
        try {
            if (route == null) {
                throw new IllegalArgumentException("unknown route: " + p.get("r"));
            }
            Object result;
            synchronized (this) {
                result = route.handle(p);
            }
            reply.addProperty("status", 0);
            reply.add("data", gson.toJsonTree(result));
        } catch (IllegalArgumentException e) {
            reply.addProperty("status", 1);
            reply.addProperty("msg", e.getMessage());
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply));
    }

    private void web(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/web/".length()).replace(".html", "");
        JsonObject pages = data.getAsJsonObject("web");
        if (pages.has(name)) {
            send(ex, 200, "text/html; charset=utf-8", pages.get(name).getAsString());
        } else {
            send(ex, 404, "text/plain; charset=utf-8", "not found");
        }
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** stubs/mapi/data.json from the working directory, else from the project root above the classes. */
    private static JsonObject load() {
        try {
            Path path = Paths.get("stubs", "mapi", "data.json");
            if (!Files.exists(path)) {
                File classes = new File(MapiServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
                path = classes.toPath().getParent().getParent().resolve(path);
            }
            try (Reader r = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(r).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new IllegalStateException("stubs/mapi/data.json not readable", e);
        }
    }
}

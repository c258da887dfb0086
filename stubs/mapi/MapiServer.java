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
import com.google.gson.JsonPrimitive;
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
import java.time.LocalDate;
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
        routes.put("home/tabs", this::homeTabs);
        routes.put("home/header", this::homeHeader);
        routes.put("home/float_ad", this::homeFloatAd);
        routes.put("home/pick", this::homePick);
        routes.put("goods/list", this::goodsList);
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

    /** 首页标签；网页标签的相对地址前加上本服务器的地址 */
    Object homeTabs(Map<String, String> p) {
        JsonArray tabs = data.getAsJsonArray("home_tabs").deepCopy();
        for (JsonElement e : tabs) {
            e.getAsJsonObject().addProperty("url", absolute(e.getAsJsonObject().get("url").getAsString()));
        }
        return tabs;
    }

    /** 攻略入口；已登录时今天是否已签到（sign_ins 含今天）与未读消息数（不在 read_msgs 中的消息） */
    Object homeHeader(Map<String, String> p) {
        JsonObject strategy = data.getAsJsonObject("header").getAsJsonObject("strategy").deepCopy();
        strategy.addProperty("url", absolute(strategy.get("url").getAsString()));
        JsonObject o = new JsonObject();
        o.add("strategy", strategy);
        JsonObject u = user(p);
        int unread = 0;
        for (JsonElement m : data.getAsJsonArray("messages")) {
            if (u != null && !u.getAsJsonArray("read_msgs").contains(m.getAsJsonObject().get("id"))) {
                unread++;
            }
        }
        boolean signed = u != null && u.getAsJsonArray("sign_ins").contains(new JsonPrimitive(LocalDate.now().toString()));
        o.addProperty("signed_today", signed ? 1 : 0);
        o.addProperty("unread_msg", unread);
        return o;
    }

    Object homeFloatAd(Map<String, String> p) {
        JsonObject ad = data.getAsJsonObject("float_ad").deepCopy();
        ad.addProperty("url", absolute(ad.get("url").getAsString()));
        return ad;
    }

    /** 严选商品流：picked 为有券的商品（数据顺序），find 为全部商品按销量从高到低 */
    Object homePick(Map<String, String> p) {
        List<JsonObject> list = new ArrayList<>();
        boolean find = "find".equals(param(p, "feed", "picked"));
        for (JsonObject g : goods()) {
            if (find || Double.parseDouble(g.get("quan_price").getAsString()) > 0) {
                list.add(g);
            }
        }
        if (find) {
            list.sort((a, b) -> b.get("sales").getAsInt() - a.get("sales").getAsInt());
        }
        return page(list, p);
    }

    /** 分类 cid 的商品；sort：sales 销量从高到低，price 券后价从低到高，其他为数据顺序 */
    Object goodsList(Map<String, String> p) {
        String cid = param(p, "cid", "");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : goods()) {
            if (g.get("cid").getAsString().equals(cid)) {
                list.add(g);
            }
        }
        String sort = param(p, "sort", "default");
        if ("sales".equals(sort)) {
            list.sort((a, b) -> b.get("sales").getAsInt() - a.get("sales").getAsInt());
        } else if ("price".equals(sort)) {
            list.sort((a, b) -> Double.compare(a.get("price").getAsDouble(), b.get("price").getAsDouble()));
        }
        return page(list, p);
    }

    /** 以 http 开头的地址不变，相对地址前加上本服务器的地址 */
    String absolute(String url) {
        return url.isEmpty() || url.startsWith("http") ? url : baseUrl() + url;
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

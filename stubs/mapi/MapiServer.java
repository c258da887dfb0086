/*
 * Stand-in for the app's backend http://mapi.example/, which can't be had. A small HTTP server
 * (JDK com.sun.net.httpserver + Gson) serving the app's requests from stubs/mapi/data.json:
 * GET to /api with query params, the route in param "r", replies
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

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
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
        routes.put("user/login", this::userLogin);
        routes.put("msg/list", this::msgList);
        routes.put("point/state", this::pointState);
        routes.put("point/sign", this::pointSign);
        routes.put("share/question", this::shareQuestion);
        routes.put("brand/cates", this::brandCates);
        routes.put("brand/list", this::brandList);
        routes.put("nine/index", this::nineIndex);
        routes.put("nine/list", this::nineList);
        routes.put("ddq/rounds", this::ddqRounds);
        routes.put("ddq/list", this::ddqList);
        routes.put("fav/list", this::favList);
        routes.put("fav/delete", this::favDelete);
        routes.put("share/qr", this::shareQr);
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

    /** Stops outside the lock, so a request in flight can finish while HttpServer.stop waits for it. */
    public void stop() {
        HttpServer running;
        synchronized (this) {
            running = server;
            server = null;
        }
        if (running != null) {
            running.stop(0);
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

    /** 手机号登录：token 由手机号得出，新用户建一份空状态；返回 token */
    Object userLogin(Map<String, String> p) {
        String phone = param(p, "phone", "").trim();
        if (phone.isEmpty()) {
            throw new IllegalArgumentException("phone required");
        }
        String token = "token-" + phone;
        if (!users.has(token)) {
            JsonObject u = new JsonObject();
            u.addProperty("points", 0);
            u.add("favorites", new JsonArray());
            u.add("sign_ins", new JsonArray());
            u.add("read_msgs", new JsonArray());
            users.add(token, u);
        }
        return token;
    }

    /** 登录用户的消息，列出后记为已读 */
    Object msgList(Map<String, String> p) {
        JsonArray read = requireUser(p).getAsJsonArray("read_msgs");
        JsonArray messages = data.getAsJsonArray("messages");
        for (JsonElement m : messages) {
            if (!read.contains(m.getAsJsonObject().get("id"))) {
                read.add(m.getAsJsonObject().get("id"));
            }
        }
        return messages;
    }

    /** 今天是否已签到、当前积分 */
    Object pointState(Map<String, String> p) {
        JsonObject u = requireUser(p);
        boolean signed = u.getAsJsonArray("sign_ins").contains(new JsonPrimitive(LocalDate.now().toString()));
        JsonObject o = new JsonObject();
        o.addProperty("signed_today", signed ? 1 : 0);
        o.add("points", u.get("points"));
        return o;
    }

    /** 签到：每天一次，记下日期并加 sign_in_points 积分 */
    Object pointSign(Map<String, String> p) {
        JsonObject u = requireUser(p);
        JsonPrimitive today = new JsonPrimitive(LocalDate.now().toString());
        if (!u.getAsJsonArray("sign_ins").contains(today)) {
            u.getAsJsonArray("sign_ins").add(today);
            u.addProperty("points", u.get("points").getAsInt() + data.get("sign_in_points").getAsInt());
        }
        return pointState(p);
    }

    /** 分享常见问题：URL 编码的 HTML */
    Object shareQuestion(Map<String, String> p) {
        return data.get("share_question");
    }

    /** 品牌页：标题、顶部图片和品牌分类 */
    Object brandCates(Map<String, String> p) {
        JsonObject brand = data.getAsJsonObject("brand");
        JsonObject o = new JsonObject();
        o.add("title", brand.get("title"));
        o.add("top_image", brand.get("top_image"));
        o.add("list", brand.get("cates"));
        return o;
    }

    /** 品牌分类 id 下的品牌，各带自己的商品 */
    Object brandList(Map<String, String> p) {
        int id = intParam(p, "id", -1);
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonObject("brand").getAsJsonArray("brands")) {
            JsonObject brand = e.getAsJsonObject();
            if (brand.get("cate").getAsInt() != id) {
                continue;
            }
            JsonArray goods = new JsonArray();
            for (JsonObject g : goods()) {
                if (g.get("brand").getAsString().equals(brand.get("id").getAsString())) {
                    goods.add(g);
                }
            }
            JsonObject item = brand.deepCopy();
            item.add("goods", goods);
            list.add(item);
        }
        return list;
    }

    /** 9.9 页：快捷入口 nav 与标签 tabs */
    Object nineIndex(Map<String, String> p) {
        return data.get("nine");
    }

    /** 9.9 合集（或标签）id 的商品，按 page 分页 */
    Object nineList(Map<String, String> p) {
        String id = param(p, "id", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : goods()) {
            if (g.get("nine").getAsString().equals(id)) {
                found.add(g);
            }
        }
        return page(found, p);
    }

    /** 抢购场次：当前场次为已开始的最后一场（都未开始时为第一场），各场状态按当前时间算出 */
    Object ddqRounds(Map<String, String> p) {
        String current = currentRound();
        JsonArray rounds = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("rounds")) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            int order = r.get("round").getAsString().compareTo(current);
            r.addProperty("status", order < 0 ? "已开抢" : order == 0 && started(current) ? "抢购中" : "即将开始");
            rounds.add(r);
        }
        JsonObject o = new JsonObject();
        o.addProperty("current", current);
        o.add("rounds", rounds);
        return o;
    }

    /** 一个场次（round）的商品 */
    Object ddqList(Map<String, String> p) {
        String round = param(p, "round", "");
        boolean known = false;
        for (JsonElement e : data.getAsJsonArray("rounds")) {
            known |= e.getAsJsonObject().get("round").getAsString().equals(round);
        }
        if (!known) {
            throw new IllegalArgumentException("unknown round: " + round);
        }
        JsonArray list = new JsonArray();
        for (JsonObject g : goods()) {
            if (g.get("round").getAsString().equals(round)) {
                list.add(g);
            }
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    /** 场次时间（HH:mm）不晚于现在 */
    static boolean started(String round) {
        return round.compareTo(LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm"))) <= 0;
    }

    String currentRound() {
        JsonArray rounds = data.getAsJsonArray("rounds");
        String current = rounds.get(0).getAsJsonObject().get("round").getAsString();
        for (JsonElement e : rounds) {
            String round = e.getAsJsonObject().get("round").getAsString();
            if (started(round)) {
                current = round;
            }
        }
        return current;
    }

    /** 分享链接：data.share_link 填入商品 id、goods_id，再带上所选图片 pics（逗号分隔） */
    Object shareQr(Map<String, String> p) {
        String id = param(p, "id", "");
        String goodsId = param(p, "goods_id", "");
        String pics = param(p, "pics", "");
        JsonObject g = goodsById(id);
        if (g == null || !g.get("goods_id").getAsString().equals(goodsId) || pics.isEmpty()) {
            throw new IllegalArgumentException("bad goods or pics");
        }
        JsonObject o = new JsonObject();
        o.addProperty("url", String.format(data.get("share_link").getAsString(), id, goodsId)
                + "&pics=" + URLEncoder.encode(pics, StandardCharsets.UTF_8));
        return o;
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

    /** stubs/mapi/data.json, read from the working directory (the project root). */
    private static JsonObject load() {
        try (Reader r = Files.newBufferedReader(Paths.get("stubs", "mapi", "data.json"), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("stubs/mapi/data.json not readable", e);
        }
    }
}

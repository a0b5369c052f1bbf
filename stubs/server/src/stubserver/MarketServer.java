// Stand-in for the X7Market backend that can't be had: a small working market API server for tests (https :443, http :80).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * One handler for every host: form (or query) parameters in, JSON with errorno/errormsg out,
 * answers computed from the data file and the request. Also serves generated PNG images, apk
 * files of the advertised size (with Range) and the data's plain HTML pages.
 * Usage: java -cp classes:gson.jar stubserver.MarketServer keystore password market.json
 */
public class MarketServer implements HttpHandler {
    interface Api { JsonObject call(Map<String, String> p); }

    static class Fail extends RuntimeException {
        final int no;
        Fail(int no, String msg) { super(msg); this.no = no; }
    }

    static final int PAGE_SIZE = 20;
    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final Random random = new SecureRandom();
    final JsonObject data;
    final Map<String, JsonObject> games = new LinkedHashMap<>();   // guid -> game
    final List<JsonObject> users = new ArrayList<>();
    final Map<String, String> codes = new HashMap<>();             // "codetype:phone" -> SMS code
    final List<JsonObject> feedback = new ArrayList<>();
    final Map<String, Long> apkSizes = new HashMap<>();            // path -> bytes
    final Map<String, byte[]> images = new ConcurrentHashMap<>();
    final Map<String, Api> api = new HashMap<>();
    int nextMid;
    int orders;

    MarketServer(JsonObject data) {
        this.data = data;
        for (JsonElement e : data.getAsJsonArray("games")) {
            JsonObject g = e.getAsJsonObject();
            games.put(s(g, "guid"), g);
            apkSizes.put(URI.create(s(g, "download_url")).getPath(), mb(s(g, "gamesize")));
        }
        JsonObject v = data.getAsJsonObject("version");
        apkSizes.put(URI.create(s(v, "update_url")).getPath(), mb(s(v, "apk_size_mb")));
        for (JsonElement e : data.getAsJsonArray("users")) {
            users.add(e.getAsJsonObject());
            nextMid = Math.max(nextMid, Integer.parseInt(s(e.getAsJsonObject(), "mid")) + 1);
        }
        api.put("/update/tg", this::channel);
        api.put("/update/check", this::version);
        api.put("/game/index_selected_tag", this::selected);
        api.put("/game/split_search", this::splitSearch);
        api.put("/game/hot_search", this::hotSearch);
        api.put("/game/gamekf_day", this::kaifuDay);
        api.put("/game/gamekf_search", this::kaifuSearch);
        api.put("/game/get_game_info", this::gameInfo);
        api.put("/member/login", this::login);
        api.put("/member/username_reg", this::usernameReg);
        api.put("/member/phone_reg", this::phoneReg);
        api.put("/member/get_phone_code", this::phoneCode);
        api.put("/member/phonebind", this::phoneBind);
        api.put("/member/remove_phone_bind", this::removePhoneBind);
        api.put("/member/findpass", this::findPass);
        api.put("/member/findpass2", this::findPass2);
        api.put("/member/findpaypwd", this::findPayPwd);
        api.put("/member/editloginpass", this::editLoginPass);
        api.put("/member/editpaypwd", this::editPayPwd);
        api.put("/member/setpaypwd", this::setPayPwd);
        api.put("/feedback/kf", p -> ok(data.getAsJsonObject("service")));
        api.put("/feedback/market", this::feedback);
        api.put("/vmoney_rechange/market_rechange", this::charge);
    }

    // ---------------------------------------------------------------- endpoints

    JsonObject channel(Map<String, String> p) {
        String channel = need(p, "tgid");
        if (!channel.matches("\\d+")) throw new Fail(1, "渠道号错误");
        JsonObject map = data.getAsJsonObject("channels");
        JsonObject out = ok(null);
        out.addProperty("tgid", map.has(channel) ? s(map, channel) : channel);
        return out;
    }

    JsonObject version(Map<String, String> p) {
        if (!"2".equals(need(p, "os_type")) || !need(p, "stime").matches("\\d+")) throw new Fail(1, "请求参数错误");
        JsonObject v = data.getAsJsonObject("version").deepCopy();
        v.remove("apk_size_mb");
        // A client older than min_version_code (User-Agent X7Market/<name>/<code>/...) must update.
        String[] agent = p.getOrDefault("User-Agent", "").split("/");
        if (agent.length > 2 && agent[2].matches("\\d+") && Integer.parseInt(agent[2]) < Integer.parseInt(s(v, "min_version_code"))) v.addProperty("is_sure", "1");
        v.remove("min_version_code");
        return ok(v);
    }

    JsonObject selected(Map<String, String> p) {
        JsonObject out = ok(null);
        JsonArray ads = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("ads")) {
            JsonObject ad = e.getAsJsonObject().deepCopy();
            JsonObject g = games.get(s(ad, "game_id"));
            if (g != null) {
                for (String k : new String[] {"package_name", "game_name", "gamesize", "one_game_info"}) ad.add(k, g.get(k));
            }
            ads.add(ad);
        }
        out.add("ad_list", ads);
        out.add("selected_list", page(new ArrayList<>(games.values()), need(p, "page")));
        return out;
    }

    /** No match: errorno 1 (the app then shows its history panel again), still with an empty list. */
    JsonObject splitSearch(Map<String, String> p) {
        JsonArray list = page(find(need(p, "searchkey")), need(p, "page"));
        JsonObject out = ok(null);
        if (list.size() == 0) {
            out.addProperty("errorno", 1);
            out.addProperty("errormsg", "没有找到相关游戏");
        }
        out.add("selected_list", list);
        return out;
    }

    JsonObject hotSearch(Map<String, String> p) {
        JsonArray hot = new JsonArray();
        for (JsonElement id : data.getAsJsonArray("hot")) {
            JsonObject g = games.get(id.getAsString()), h = new JsonObject();
            for (String k : new String[] {"guid", "game_name", "show_name", "game_logo"}) h.add(k, g.get(k));
            hot.add(h);
        }
        JsonObject out = ok(null);
        out.add("hot_list", hot);
        return out;
    }

    /** day 1 = today, 2 = tomorrow: one section per opening time, holding the games opening then. */
    JsonObject kaifuDay(Map<String, String> p) {
        String day = need(p, "day");
        if (!day.equals("1") && !day.equals("2")) throw new Fail(1, "日期参数错误");
        int offset = Integer.parseInt(day) - 1;
        TreeMap<String, JsonArray> sections = new TreeMap<>();
        for (JsonObject g : games.values()) {
            for (JsonElement kf : g.getAsJsonArray("kf")) {
                String[] t = kf.getAsString().split(" ");
                if (Integer.parseInt(t[0]) == offset) sections.computeIfAbsent(t[1], k -> new JsonArray()).add(pub(g));
            }
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonArray> e : sections.entrySet()) {
            JsonObject section = new JsonObject();
            section.addProperty("section_name", date(offset) + " " + e.getKey() + " 开服");
            section.add("section_list", e.getValue());
            list.add(section);
        }
        JsonObject out = ok(null);
        out.add("kf_list", list);
        return out;
    }

    /** No match: errorno 1, as splitSearch answers. */
    JsonObject kaifuSearch(Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (JsonObject g : find(need(p, "gname"))) {
            TreeMap<String, String> times = new TreeMap<>();   // sortable key -> shown time
            for (JsonElement kf : g.getAsJsonArray("kf")) {
                String[] t = kf.getAsString().split(" ");
                LocalDate d = LocalDate.now().plusDays(Integer.parseInt(t[0]));
                times.put(d + " " + t[1], date(Integer.parseInt(t[0])) + " " + t[1]);
            }
            JsonObject item = pub(g);
            JsonArray timeList = new JsonArray();
            for (String t : times.values()) timeList.add(t);
            item.add("time_list", timeList);
            list.add(item);
        }
        JsonObject out = ok(null);
        if (list.size() == 0) {
            out.addProperty("errorno", 1);
            out.addProperty("errormsg", "没有找到相关游戏");
        }
        out.add("kf_list", list);
        return out;
    }

    JsonObject gameInfo(Map<String, String> p) {
        JsonObject g = games.get(need(p, "gid"));
        if (g == null) throw new Fail(1, "游戏不存在");
        JsonObject out = ok(null);
        out.add("game_info", pub(g));
        return out;
    }

    JsonObject login(Map<String, String> p) {
        String name = need(p, "logindata");
        JsonObject u = byName(name) != null ? byName(name) : byPhone(name);
        if (u == null) throw new Fail(1, "用户不存在");
        if (!s(u, "password").equals(need(p, "loginpass"))) throw new Fail(2, "用户名或密码错误");
        JsonObject out = ok(null);
        for (String k : new String[] {"mid", "username", "nickname", "phone", "virtual_money", "regtype", "tgid"}) out.add(k, u.get(k));
        out.addProperty("avatar", String.format(s(data, "avatar_url"), s(u, "mid")));
        out.addProperty("is_phone", s(u, "phone").isEmpty() ? "-1" : "1");
        out.addProperty("has_pay_pwd", s(u, "pay_pwd").isEmpty() ? 0 : 1);
        out.addProperty("logintoken", Long.toHexString(random.nextLong()));
        out.addProperty("lastlogintime", String.valueOf(System.currentTimeMillis() / 1000));
        return out;
    }

    JsonObject usernameReg(Map<String, String> p) {
        String name = need(p, "username");
        if (byName(name) != null || byPhone(name) != null) throw new Fail(1, "用户名已存在");
        addUser(name, need(p, "pwd"), "", "1");
        return ok(null);
    }

    JsonObject phoneReg(Map<String, String> p) {
        String phone = phone(p);
        if (byName(phone) != null || byPhone(phone) != null) throw new Fail(1, "该手机号已注册");
        String pwd = need(p, "pwd");
        useCode("phone_reg", phone);
        addUser(phone, pwd, phone, "2");
        return ok(null);
    }

    /** A random 6-digit code per phone and purpose; the endpoint for that purpose later requires it. */
    JsonObject phoneCode(Map<String, String> p) {
        String phone = phone(p), type = need(p, "codetype");
        switch (type) {
            case "phone_reg":
                if (byName(phone) != null || byPhone(phone) != null) throw new Fail(1, "该手机号已注册");
                break;
            case "phonebind":
                if (byPhone(phone) != null) throw new Fail(1, "该手机号已绑定其他账号");
                break;
            case "findpass": case "findpass2": case "findpaypwd": case "remove_phone_bind":
                if (byPhone(phone) == null) throw new Fail(1, "该手机号未绑定任何账号");
                break;
            default:
                throw new Fail(1, "验证码类型错误");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(type + ":" + phone, code);
        // No text message is sent: the code is only kept in codes, printed here and returned in
        // the answer as mobilecode, whereas the real service delivers it to the phone by SMS.
        System.out.println("SMS " + type + " " + phone + " -> " + code);
        JsonObject out = ok(null);
        out.addProperty("mobilecode", code);
        return out;
    }

    JsonObject phoneBind(Map<String, String> p) {
        JsonObject u = user(p);
        String phone = phone(p);
        if (!s(u, "phone").isEmpty()) throw new Fail(1, "账号已绑定手机");
        if (byPhone(phone) != null) throw new Fail(1, "该手机号已绑定其他账号");
        useCode("phonebind", phone);
        u.addProperty("phone", phone);
        return ok(null);
    }

    JsonObject removePhoneBind(Map<String, String> p) {
        JsonObject u = user(p);
        String phone = ownPhone(u, p);
        useCode("remove_phone_bind", phone);
        u.addProperty("phone", "");
        return ok(null);
    }

    JsonObject findPass(Map<String, String> p) {
        String phone = phone(p);
        JsonObject u = byPhone(phone);
        if (u == null) throw new Fail(1, "该手机号未绑定任何账号");
        String pwd = need(p, "newpwd");
        useCode("findpass", phone);
        u.addProperty("password", pwd);
        return ok(null);
    }

    JsonObject findPass2(Map<String, String> p) {
        JsonObject u = user(p);
        String phone = ownPhone(u, p), pwd = need(p, "newpwd");
        useCode("findpass2", phone);
        u.addProperty("password", pwd);
        return ok(null);
    }

    JsonObject findPayPwd(Map<String, String> p) {
        JsonObject u = user(p);
        String phone = ownPhone(u, p), pwd = need(p, "new_pay_pwd");
        useCode("findpaypwd", phone);
        u.addProperty("pay_pwd", pwd);
        return ok(null);
    }

    JsonObject editLoginPass(Map<String, String> p) {
        JsonObject u = user(p);
        if (!s(u, "password").equals(need(p, "oldpass"))) throw new Fail(2, "原密码错误");
        u.addProperty("password", need(p, "newpass"));
        return ok(null);
    }

    JsonObject editPayPwd(Map<String, String> p) {
        JsonObject u = user(p);
        if (s(u, "pay_pwd").isEmpty()) throw new Fail(1, "尚未设置支付密码");
        if (!s(u, "pay_pwd").equals(need(p, "old_pay_pwd"))) throw new Fail(2, "原支付密码错误");
        u.addProperty("pay_pwd", need(p, "new_pay_pwd"));
        return ok(null);
    }

    JsonObject setPayPwd(Map<String, String> p) {
        JsonObject u = user(p);
        String pwd = need(p, "pay_pwd");
        if (!pwd.equals(need(p, "pay_pwd_two"))) throw new Fail(1, "两次输入的密码不一致");
        if (!s(u, "pay_pwd").isEmpty()) throw new Fail(1, "已设置支付密码");
        u.addProperty("pay_pwd", pwd);
        return ok(null);
    }

    JsonObject feedback(Map<String, String> p) {
        JsonObject f = new JsonObject();
        f.addProperty("content", need(p, "content"));
        f.addProperty("contact", p.containsKey("contact") ? p.get("contact") : "");
        f.addProperty("time", LocalDateTime.now().toString());
        feedback.add(f);
        System.out.println("FEEDBACK #" + feedback.size() + " " + f);
        return ok(null);
    }

    /** A charge object for the billing SDK, built from the user, amount (yuan) and channel; never paid here. */
    JsonObject charge(Map<String, String> p) {
        JsonObject u = user(p), pay = data.getAsJsonObject("pay");
        BigDecimal amount;
        try {
            amount = new BigDecimal(need(p, "amount"));
        } catch (NumberFormatException e) {
            throw new Fail(2, "充值金额错误");
        }
        if (amount.signum() <= 0 || amount.scale() > 2 || amount.compareTo(new BigDecimal(s(pay, "max"))) > 0) throw new Fail(2, "充值金额错误");
        String channel = need(p, "channel");
        if (!pay.getAsJsonArray("channels").contains(new JsonPrimitive(channel))) throw new Fail(3, "不支持的支付方式");
        JsonObject c = new JsonObject();
        c.addProperty("id", "ch_" + Long.toHexString(random.nextLong()));
        c.addProperty("object", "charge");
        c.addProperty("order_no", DateTimeFormatter.ofPattern("yyyyMMddHHmmss").format(LocalDateTime.now()) + s(u, "mid") + (++orders));
        c.addProperty("amount", amount.movePointRight(2).intValueExact());
        c.addProperty("channel", channel);
        c.addProperty("currency", "cny");
        c.addProperty("subject", s(pay, "subject"));
        c.addProperty("body", s(u, "username") + " " + s(pay, "subject") + " " + amount.toPlainString() + "元");
        c.addProperty("created", System.currentTimeMillis() / 1000);
        c.addProperty("paid", false);
        c.addProperty("livemode", false);
        JsonObject out = ok(null);
        out.add("chargejson", c);
        return out;
    }

    // ---------------------------------------------------------------- helpers

    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static long mb(String size) { return Math.round(Double.parseDouble(size) * 1048576); }

    static String need(Map<String, String> p, String k) {
        String v = p.get(k);
        if (v == null || v.isEmpty()) throw new Fail(1, "缺少参数：" + k);
        return v;
    }

    static JsonObject ok(JsonObject fields) {
        JsonObject out = new JsonObject();
        out.addProperty("errorno", 0);
        out.addProperty("errormsg", "");
        if (fields != null) for (Map.Entry<String, JsonElement> e : fields.entrySet()) out.add(e.getKey(), e.getValue());
        return out;
    }

    static String date(int offset) { return LocalDate.now().plusDays(offset).format(DateTimeFormatter.ofPattern("MM-dd")); }

    /** A game as the app sees it (without the data's opening times). */
    static JsonObject pub(JsonObject g) {
        JsonObject o = g.deepCopy();
        o.remove("kf");
        return o;
    }

    static JsonArray page(List<JsonObject> list, String page) {
        int n = Integer.parseInt(page);
        if (n < 1) throw new Fail(1, "页码错误");
        JsonArray out = new JsonArray();
        for (int i = (n - 1) * PAGE_SIZE; i < Math.min(list.size(), n * PAGE_SIZE); i++) out.add(pub(list.get(i)));
        return out;
    }

    List<JsonObject> find(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : games.values()) {
            if ((s(g, "game_name") + "\n" + s(g, "show_name")).toLowerCase().contains(key.toLowerCase())) out.add(g);
        }
        return out;
    }

    JsonObject byName(String name) {
        for (JsonObject u : users) if (s(u, "username").equals(name)) return u;
        return null;
    }

    JsonObject byPhone(String phone) {
        for (JsonObject u : users) if (!phone.isEmpty() && s(u, "phone").equals(phone)) return u;
        return null;
    }

    JsonObject user(Map<String, String> p) {
        String mid = need(p, "mid");
        for (JsonObject u : users) if (s(u, "mid").equals(mid)) return u;
        throw new Fail(1, "用户不存在");
    }

    static String phone(Map<String, String> p) {
        String phone = need(p, "phone");
        if (!phone.matches("1\\d{10}")) throw new Fail(1, "手机号码格式错误");
        return phone;
    }

    static String ownPhone(JsonObject u, Map<String, String> p) {
        String phone = need(p, "phone");
        if (s(u, "phone").isEmpty() || !s(u, "phone").equals(phone)) throw new Fail(1, "手机号与账号绑定的不一致");
        return phone;
    }

    void useCode(String type, String phone) {
        if (codes.remove(type + ":" + phone) == null) throw new Fail(3, "请先获取验证码");
    }

    void addUser(String name, String pwd, String phone, String regtype) {
        JsonObject u = new JsonObject();
        u.addProperty("mid", String.valueOf(nextMid++));
        u.addProperty("username", name);
        u.addProperty("password", pwd);
        u.addProperty("phone", phone);
        u.addProperty("pay_pwd", "");
        u.addProperty("virtual_money", "0.00");
        u.addProperty("nickname", name);
        u.addProperty("regtype", regtype);
        u.addProperty("tgid", "0");
        users.add(u);
    }

    // ---------------------------------------------------------------- HTTP

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            Map<String, String> p = params(ex);
            Api call = api.get(path);
            JsonObject page = data.getAsJsonObject("pages").getAsJsonObject(path);
            if (call != null) {
                JsonObject out;
                synchronized (this) {
                    try {
                        out = call.call(p);
                    } catch (RuntimeException e) {
                        out = new JsonObject();
                        out.addProperty("errorno", e instanceof Fail ? ((Fail) e).no : 1);
                        out.addProperty("errormsg", e instanceof Fail ? e.getMessage() : "请求参数错误：" + e);
                    }
                }
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith(".png") || path.endsWith(".jpg")) {
                // Every .png or .jpg path gets a generated one-colour image, sized by its path and
                // cached per path, and it is sent as image/png even for .jpg; the real backend
                // serves the games' actual pictures.
                send(ex, 200, "image/png", images.computeIfAbsent(path, MarketServer::png));
            } else if (apkSizes.containsKey(path)) {
                apk(ex, apkSizes.get(path));
            } else if (page != null) {
                StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                        .append(s(page, "title")).append("</title></head><body><h1>").append(s(page, "title")).append("</h1>");
                for (JsonElement line : page.getAsJsonArray("body")) html.append("<p>").append(line.getAsString()).append("</p>");
                send(ex, 200, "text/html; charset=utf-8", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "application/json; charset=utf-8", "{\"errorno\":404,\"errormsg\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            System.out.println(ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host") + path + " -> " + ex.getResponseCode());
            ex.close();
        }
    }

    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String body = type != null && type.contains("x-www-form-urlencoded") ? new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8) : null;
        for (String form : new String[] {ex.getRequestURI().getRawQuery(), body}) {
            if (form == null || form.isEmpty()) continue;
            for (String kv : form.split("&")) {
                int i = kv.indexOf('=');
                p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }
        if (ex.getRequestHeaders().containsKey("User-Agent")) p.put("User-Agent", ex.getRequestHeaders().getFirst("User-Agent"));
        return p;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (!"HEAD".equals(ex.getRequestMethod())) ex.getResponseBody().write(body);
    }

    /** A plain one-colour PNG; banners (/ad/) wide, screenshots (/shot/) tall, the rest square. */
    static byte[] png(String path) {
        int w = path.contains("/ad/") ? 640 : path.contains("/shot/") ? 240 : 128;
        int h = path.contains("/ad/") ? 240 : path.contains("/shot/") ? 400 : 128;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f));
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return out.toByteArray();
    }

    /** An apk-named file of the given size; "Range: bytes=N-" or "bytes=N-M" answers 206 with Content-Range. */
    static void apk(HttpExchange ex, long size) throws IOException {
        long from = 0, to = size - 1;
        int code = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (range != null && range.startsWith("bytes=")) {
            String[] r = range.substring(6).split("-", 2);
            from = Long.parseLong(r[0].trim());
            if (r.length > 1 && !r[1].trim().isEmpty()) to = Math.min(Long.parseLong(r[1].trim()), size - 1);
            if (from >= size || from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + size);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            code = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + size);
        }
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(to - from + 1));
            ex.sendResponseHeaders(code, -1);
            return;
        }
        // The body is a generated byte pattern of the advertised length, not the installable game
        // package that the real download delivers.
        ex.sendResponseHeaders(code, to - from + 1);
        OutputStream out = ex.getResponseBody();
        byte[] buf = new byte[65536];
        for (long pos = from; pos <= to; ) {
            int n = (int) Math.min(buf.length, to - pos + 1);
            for (int i = 0; i < n; i++) buf[i] = (byte) ((pos + i) % 251);   // same bytes at the same offset, so resumes join up
            out.write(buf, 0, n);
            pos += n;
            try { Thread.sleep(40); } catch (InterruptedException e) { throw new IOException(e); }   // about 1.6 MB/s, as over a network: a download can be paused midway
        }
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        JsonObject data;
        try (Reader in = new InputStreamReader(new FileInputStream(args[2]), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();   // lenient: the data file starts with a comment
        }
        char[] password = args[1].toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");   // reads JKS too (keystore.type.compat)
        try (InputStream in = new FileInputStream(args[0])) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        MarketServer handler = new MarketServer(data);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        for (HttpServer server : new HttpServer[] {https, http}) {
            server.createContext("/", handler);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        System.out.println("MarketServer: https 127.0.0.1:443, http 127.0.0.1:80, data " + args[2]);
    }
}

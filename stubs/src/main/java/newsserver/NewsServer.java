/*
 * Stand-in for the news server (the app's REST API, which cannot be had): a small JDK HttpServer
 * answering every endpoint the app calls from the made-up data in stubs/newsserver/data.json.
 * Start it with NewsServer.start(port) or main (port from args, default 8089).
 */
package newsserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public class NewsServer {

    public static final int OK = 200;
    public static final int ERR_PARAM = 200100;      // 参数错误
    public static final int ERR_NOT_FOUND = 200104;  // 数据不存在
    public static final int ERR_CAPTCHA = 200111;    // 图形验证码错误
    public static final int ERR_SECRET = 200112;     // 密钥错误
    public static final int ERR_REGISTERED = 200113; // 手机号已注册
    public static final int ERR_SMS_CODE = 200114;   // 短信验证码错误

    private final HttpServer mServer;
    private final JsonObject mData;
    private final Gson mGson = new Gson();
    private final Random mRandom = new Random();
    // 每个 uuid 的图形验证码
    private final Map<String, String> mCaptchas = new ConcurrentHashMap<>();
    // 每个手机号最后发出的短信验证码
    private final Map<String, String> mSmsCodes = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> mUsers = new ConcurrentHashMap<>();
    private final List<JsonObject> mFeedback = new CopyOnWriteArrayList<>();

    private NewsServer(int port, JsonObject data) throws IOException {
        mData = data;
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.setExecutor(Executors.newCachedThreadPool());
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    dispatch(exchange);
                } catch (Exception e) {
                    e.printStackTrace();
                    sendJson(exchange, 500, fail(500, "服务器错误: " + e));
                } finally {
                    exchange.close();
                }
            }
        });
        mServer.start();
    }

    public static NewsServer start(int port) {
        try {
            String path = System.getProperty("newsserver.data", "stubs/newsserver/data.json");
            String json = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
            return new NewsServer(port, JsonParser.parseString(json).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("news server: " + e.getMessage(), e);
        }
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    /** Base URL of this server, e.g. for the api.base property. */
    public String getBaseUrl() {
        String host = mServer.getAddress().getAddress().getHostAddress();
        if (host.contains(":")) {
            host = "[" + host + "]";
        }
        return "http://" + host + ":" + getPort() + "/";
    }

    public void stop() {
        mServer.stop(0);
    }

    /** The last SMS code sent to this phone (the log stands in for the SMS gateway). */
    public String lastSmsCode(String phone) {
        return mSmsCodes.get(phone);
    }

    /** The text of the captcha last drawn for this uuid. */
    public String captchaText(String uuid) {
        return mCaptchas.get(uuid);
    }

    public List<JsonObject> feedbacks() {
        return mFeedback;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        NewsServer server = start(port);
        System.out.println("News server stand-in on " + server.getBaseUrl());
    }

    // ---------------------------------------------------------------- dispatch

    private void dispatch(HttpExchange ex) throws IOException {
        // 绝对地址里常有 "//api/..."（URI 会把它读成主机名），按原文拆分并合并重复的斜杠
        String target = ex.getRequestURI().toString();
        int qi = target.indexOf('?');
        String path = (qi < 0 ? target : target.substring(0, qi)).replaceAll("/+", "/");
        Map<String, String> q = query(qi < 0 ? null : target.substring(qi + 1));
        if (path.startsWith("/img/")) {
            sendBytes(ex, "image/png", Png.solid(160, 100, path.hashCode()));
            return;
        }
        if (path.startsWith("/getKaptcha/app/")) {
            String uuid = path.substring("/getKaptcha/app/".length());
            String text = String.format(Locale.ROOT, "%04d", mRandom.nextInt(10000));
            mCaptchas.put(uuid, text);
            sendBytes(ex, "image/png", Png.digits(text));
            return;
        }
        JsonObject res;
        switch (path) {
            case "/api/v3/advert":
                res = ok(mData.get("adverts"));
                break;
            case "/api/v2/app":
                JsonObject app = new JsonObject();
                app.add("style", mData.get("style"));
                app.add("column", mData.get("columns"));
                res = ok(app);
                break;
            case "/api/v3/appSetAndShare":
                JsonObject set = new JsonObject();
                set.add("setting", mData.get("settings"));
                set.add("share", mData.get("share"));
                res = ok(set);
                break;
            case "/api/v3/appHotSearch":
                res = ok(mData.get("hotWords"));
                break;
            case "/api/v3/config":
                res = ok(mData.get("config"));
                break;
            case "/api/v2/phoneCode":
                res = ok(mData.get("phoneCodes"));
                break;
            case "/api/v2/docPage":
                res = docPage(q.get("columnId"), intOf(q.get("pageNum"), 1), intOf(q.get("pageSize"), 20));
                break;
            case "/api/v2/docRecommends":
                res = recommends(q.get("newsId"), intOf(q.get("pageNum"), 1), intOf(q.get("pageSize"), 10));
                break;
            case "/api/v2/docDetail":
                res = detail(q.get("newsId"), null);
                break;
            case "/api/v3/translate":
                res = detail(q.get("newsId"), q.get("target"));
                break;
            case "/api/v2/docSearch":
                res = search(q.get("keyword"), intOf(q.get("pageNum"), 1), intOf(q.get("pageSize"), 20));
                break;
            case "/api/v2/user/registerVerifyCode":
                res = smsCode(body(ex));
                break;
            case "/api/v2/user/register":
                res = register(body(ex));
                break;
            case "/api/v2/opinion":
                res = feedback(body(ex));
                break;
            default:
                sendJson(ex, 404, fail(ERR_NOT_FOUND, "接口不存在: " + path));
                return;
        }
        sendJson(ex, 200, res);
    }

    // ---------------------------------------------------------------- docs

    private JsonObject column(String id) {
        for (JsonElement e : mData.getAsJsonArray("columns")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject doc(String id) {
        for (JsonElement e : mData.getAsJsonArray("docs")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The column and its child columns (labels included). */
    private boolean inColumn(JsonObject doc, String columnId) {
        String col = doc.get("columnId").getAsString();
        if (col.equals(columnId)) {
            return true;
        }
        JsonObject c = column(col);
        return c != null && c.get("parentId").getAsString().equals(columnId);
    }

    private String rootColumn(String columnId) {
        JsonObject c = column(columnId);
        while (c != null && c.get("level").getAsInt() > 0) {
            c = column(c.get("parentId").getAsString());
        }
        return c == null ? columnId : c.get("id").getAsString();
    }

    private static JsonArray page(List<JsonObject> all, int pageNum, int pageSize) {
        JsonArray out = new JsonArray();
        int from = Math.max(0, (pageNum - 1) * pageSize);
        for (int i = from; i < all.size() && i < from + pageSize; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private JsonObject docPage(String columnId, int pageNum, int pageSize) {
        if (columnId == null || column(columnId) == null) {
            return fail(ERR_NOT_FOUND, "栏目不存在");
        }
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : mData.getAsJsonArray("docs")) {
            if (inColumn(e.getAsJsonObject(), columnId)) {
                all.add(e.getAsJsonObject());
            }
        }
        JsonObject page = new JsonObject();
        // 轮播图只在第一页
        JsonElement pics = mData.getAsJsonObject("columnPics").get(columnId);
        page.add("columnPics", pageNum == 1 && pics != null ? pics : new JsonArray());
        page.add("docs", page(all, pageNum, pageSize));
        return ok(page);
    }

    private JsonObject recommends(String newsId, int pageNum, int pageSize) {
        JsonObject doc = newsId == null ? null : doc(newsId);
        if (doc == null) {
            return fail(ERR_NOT_FOUND, "文档不存在");
        }
        // 同一顶级栏目下的其他文档
        String root = rootColumn(doc.get("columnId").getAsString());
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : mData.getAsJsonArray("docs")) {
            JsonObject d = e.getAsJsonObject();
            if (d != doc && rootColumn(d.get("columnId").getAsString()).equals(root)) {
                all.add(d);
            }
        }
        JsonObject page = new JsonObject();
        page.add("columnPics", new JsonArray());
        page.add("docs", page(all, pageNum, pageSize));
        return ok(page);
    }

    private JsonObject detail(String newsId, String target) {
        JsonObject doc = newsId == null ? null : doc(newsId);
        if (doc == null) {
            return fail(ERR_NOT_FOUND, "文档不存在");
        }
        if (target != null) {
            boolean known = false;
            for (JsonElement e : mData.getAsJsonObject("config").getAsJsonArray("languageArray")) {
                known |= e.getAsJsonObject().get("key").getAsString().equals(target);
            }
            if (!known) {
                return fail(ERR_PARAM, "不支持的语言: " + target);
            }
            // 翻译的替身：给文字标上目标语言
            doc = doc.deepCopy();
            for (String f : new String[]{"title", "contentNoTag", "readContent"}) {
                doc.addProperty(f, "[" + target + "] " + doc.get(f).getAsString());
            }
        }
        JsonObject res = new JsonObject();
        res.add("doc", doc);
        return ok(res);
    }

    private JsonObject search(String keyword, int pageNum, int pageSize) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return fail(ERR_PARAM, "关键词不能为空");
        }
        String k = keyword.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : mData.getAsJsonArray("docs")) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("title").getAsString().toLowerCase(Locale.ROOT).contains(k)
                    || d.get("contentNoTag").getAsString().toLowerCase(Locale.ROOT).contains(k)) {
                all.add(d);
            }
        }
        JsonObject res = new JsonObject();
        res.add("docs", page(all, pageNum, pageSize));
        return ok(res);
    }

    // ---------------------------------------------------------------- user

    /** The app's secret: salt + uuid + salt, then 5 times upper-case MD5. */
    public String secretFor(String uuid) {
        String salt = mData.get("secretSalt").getAsString();
        String s = salt + uuid + salt;
        for (int i = 0; i < 5; i++) {
            s = md5(s).toUpperCase(Locale.ROOT);
        }
        return s;
    }

    private JsonObject smsCode(JsonObject b) {
        String phone = str(b, "phone");
        String uuid = str(b, "uuid");
        if (phone.isEmpty() || uuid.isEmpty()) {
            return fail(ERR_PARAM, "参数错误");
        }
        if (!secretFor(uuid).equals(str(b, "secret"))) {
            return fail(ERR_SECRET, "密钥错误");
        }
        String captcha = mCaptchas.get(uuid);
        if (captcha == null || !captcha.equalsIgnoreCase(str(b, "kaptcha").trim())) {
            return fail(ERR_CAPTCHA, "图形验证码错误");
        }
        if (mUsers.containsKey(phone)) {
            return fail(ERR_REGISTERED, "该手机号已注册");
        }
        mCaptchas.remove(uuid);
        String code = String.format(Locale.ROOT, "%06d", mRandom.nextInt(1000000));
        mSmsCodes.put(phone, code);
        System.out.println("[news-server] SMS code for +" + str(b, "postCode") + " " + phone + ": " + code);
        JsonObject data = new JsonObject();
        data.addProperty("postCode", str(b, "postCode"));
        data.addProperty("phone", phone);
        data.addProperty("uuid", uuid);
        return ok(data);
    }

    private JsonObject register(JsonObject b) {
        String phone = str(b, "phone");
        if (phone.isEmpty() || str(b, "password").isEmpty()) {
            return fail(ERR_PARAM, "参数错误");
        }
        if (mUsers.containsKey(phone)) {
            return fail(ERR_REGISTERED, "该手机号已注册");
        }
        String code = mSmsCodes.get(phone);
        if (code == null || !code.equals(str(b, "verifyCode"))) {
            return fail(ERR_SMS_CODE, "短信验证码错误");
        }
        mSmsCodes.remove(phone);
        mUsers.put(phone, b);
        return ok(new JsonPrimitive("注册成功"));
    }

    private JsonObject feedback(JsonObject b) {
        if (str(b, "content").trim().isEmpty()) {
            return fail(ERR_PARAM, "反馈内容不能为空");
        }
        JsonObject saved = b.deepCopy();
        saved.addProperty("id", String.valueOf(mFeedback.size() + 1));
        mFeedback.add(saved);
        return ok(saved);
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", OK);
        o.addProperty("message", "success");
        o.add("data", data);
        return o;
    }

    private static JsonObject fail(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int intOf(String s, int def) {
        try {
            return s == null ? def : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                map.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            String s = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            JsonElement e = s.trim().isEmpty() ? null : JsonParser.parseString(s);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format(Locale.ROOT, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void sendJson(HttpExchange ex, int status, JsonObject o) throws IOException {
        // 图片等地址写作 {host}/img/...，按请求的 Host 指回本服务
        String host = ex.getRequestHeaders().getFirst("Host");
        String json = mGson.toJson(o).replace("{host}", "http://" + host);
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void sendBytes(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}

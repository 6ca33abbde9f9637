/*
 * Runs an HTTP server on the loopback address whose handlers share one in-memory DataStore and
 * lock on it, so requests are handled one at a time. POST /api/<code> parses the UTF-8 form body
 * into a case-insensitive map, refuses codes outside OPEN_CODES unless a RequestVerificationToken
 * header matches a token that login (code 0) issued, and passes the request to call, which
 * switches on the code to one handler. Each handler either returns JSON or throws a Reply, and
 * serveApi turns a Reply into {"Result","Response"}; every answer goes out with status 200.
 * Sign-up and reset must run in order: code 45 stores an image code for the phone, codes 2 and 40
 * check it and store an SMS code, and codes 1 and 29 check that SMS code and then remove it. GET
 * /files/<name> checks the name against the data, then returns a drawn PNG, a shipped resource or
 * a generated zip, or a 404.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend server (the real service behind utility.WebInterface is not
 * available). POST /api/&lt;code&gt; takes the form-encoded UTF-8 parameters of one interface code
 * (names read case-insensitively) and answers HTTP 200 with the JSON the app's parsers read; a
 * failure is {"Result":"fail|error|empty|notoken","Response":"..."}. Codes used after login need
 * the token of code 0 in a RequestVerificationToken header. GET /files/&lt;name&gt; serves the
 * PDFs, pictures and the update package the replies link to, as host:port/files/&lt;name&gt;.
 * Data: stubserver/seed.json plus what the app sends, in memory (DataStore).
 */
public class StandInServer {

    /** Codes called before login: they need no token. */
    private static final Set<Integer> OPEN_CODES = new HashSet<>(Arrays.asList(0, 1, 2, 29, 40, 41, 45));
    /** The four searchable usages, in the order of WebDataStructure.usage. */
    private static final List<String> USAGES = Arrays.asList("ZhuZhai", "ShangYe", "BanGong", "JingYingXinYongDi");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Phone -> last SMS code and last image code (static so that tests can read them). */
    private static final Map<String, String> SMS_CODES = new ConcurrentHashMap<>();
    private static final Map<String, String> IMAGE_CODES = new ConcurrentHashMap<>();

    /** Thrown by the handlers to answer with a {"Result","Response"} body. */
    private static class Reply extends RuntimeException {
        final String result;

        Reply(String result, String message) {
            super(message);
            this.result = result;
        }
    }

    /** One API call: its parameters (case-insensitive names) and the Host to link back to. */
    private static class Request {
        final Map<String, String> params;
        final String host;

        Request(Map<String, String> params, String host) {
            this.params = params;
            this.host = host;
        }

        /** The first non-empty value among the names, or "". */
        String get(String... names) {
            for (String name : names) {
                String value = params.get(name);
                if (value != null && !value.trim().isEmpty()) {
                    return value.trim();
                }
            }
            return "";
        }

        String need(String name) {
            String value = get(name);
            if (value.isEmpty()) {
                throw error("缺少必填项：" + name);
            }
            return value;
        }

        /** The whole number sent under the name, or the fallback if there is none. */
        int optInt(String name, int fallback) {
            return get(name).matches("\\d{1,9}") ? Integer.parseInt(get(name)) : fallback;
        }

        int needInt(String name) {
            try {
                return Integer.parseInt(need(name));
            } catch (NumberFormatException e) {
                throw error("参数格式不正确：" + name);
            }
        }

        double needNumber(String name) {
            double value = number(name);
            if (value <= 0) {
                throw error("请填写正确的数值：" + name);
            }
            return value;
        }

        /** The number sent under the name, 0 if none. */
        double number(String name) {
            String value = get(name);
            try {
                return value.isEmpty() ? 0 : Double.parseDouble(value);
            } catch (NumberFormatException e) {
                throw error("参数格式不正确：" + name);
            }
        }

        String link(String file) {
            return host + "/files/" + file;
        }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final DataStore data;

    private StandInServer(HttpServer http, ExecutorService pool, DataStore data) {
        this.http = http;
        this.pool = pool;
        this.data = data;
    }

    /** Starts a server on 127.0.0.1 at the port (0 = a free port). */
    public static StandInServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService pool = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stand-in-server");
            thread.setDaemon(true);
            return thread;
        });
        final StandInServer server = new StandInServer(http, pool, DataStore.load());
        http.createContext("/api/", exchange -> server.serveApi(exchange));
        http.createContext("/files/", exchange -> server.serveFile(exchange));
        http.setExecutor(pool);
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Stand-in server listening on http://127.0.0.1:" + server.port());
    }

    /** The last SMS code sent to the phone (codes 2 and 40), or null. */
    public static String lastSmsCode(String phone) {
        return SMS_CODES.get(phone);
    }

    /** The text of the last image code drawn for the phone (code 45), or null. */
    public static String lastImageCode(String phone) {
        return IMAGE_CODES.get(phone);
    }

    /** Copies of the parameters of the requests stored for a code (e.g. 21 feedback, 22 sign-ups, 32/33/38). */
    public List<Map<String, String>> received(int code) {
        synchronized (data) {
            return new ArrayList<>(data.received.getOrDefault(code, new ArrayList<>()));
        }
    }

    // ------------------------------------------------------------------ HTTP

    private void serveApi(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonElement reply;
        try {
            int code = Integer.parseInt(path.substring("/api/".length()));
            Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
            synchronized (data) {
                if (!OPEN_CODES.contains(code) && !hasToken(exchange)) {
                    throw new Reply("notoken", "登录已失效，请重新登录");
                }
                reply = call(code, new Request(params, exchange.getRequestHeaders().getFirst("Host")));
            }
        } catch (Reply r) {
            reply = result(r.result, r.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = result("fail", "服务器内部错误");
        }
        send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        byte[] body;
        synchronized (data) {
            body = file(name);
        }
        if (body == null) {
            send(exchange, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
        } else {
            String type = name.endsWith(".png") ? "image/png" : name.endsWith(".pdf") ? "application/pdf"
                    : name.endsWith(".apk") ? "application/vnd.android.package-archive"
                    : name.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
            send(exchange, 200, type, body);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.put(name, value);
        }
    }

    /** Whether a RequestVerificationToken value is an issued token. */
    private boolean hasToken(HttpExchange exchange) {
        List<String> values = exchange.getRequestHeaders().get("RequestVerificationToken");
        if (values != null) {
            for (String value : values) {
                if (data.tokens.contains(value.trim())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The files the replies link to; null if there is no such file. */
    private byte[] file(String name) throws IOException {
        String[] parts = name.replaceAll("\\.[a-z]+$", "").split("-");
        if (name.matches("doc-\\d+\\.pdf") && data.document(Integer.parseInt(parts[1])) != null) {
            return Media.shipped("sample.pdf");
        }
        if (name.matches("photo-\\d+\\.png") && photoExists(Integer.parseInt(parts[1]))) {
            return Media.png(Media.picture(640, 480, Integer.parseInt(parts[1]), "PHOTO " + parts[1]));
        }
        if (name.matches("prof-\\d+\\.png") && DataStore.byId(data.professionals, Integer.parseInt(parts[1])) != null) {
            return Media.png(Media.picture(240, 300, 7000 + Integer.parseInt(parts[1]), "NO." + parts[1]));
        }
        if (name.matches("banner-\\d+-\\d+\\.png")) {
            JsonObject city = DataStore.byId(data.cities, Integer.parseInt(parts[1]));
            int n = Integer.parseInt(parts[2]);
            if (hasPicture(city, "Banners", n)) {
                return Media.png(Media.picture(720, 320, 100 * Integer.parseInt(parts[1]) + n, str(city, "FullCode") + " " + n));
            }
        }
        if (name.matches("industry-\\d+-\\d+\\.png")) {
            int n = Integer.parseInt(parts[2]);
            if (hasPicture(DataStore.byId(data.industrialAreas, Integer.parseInt(parts[1])), "Photos", n)) {
                return Media.png(Media.picture(640, 400, 9000 + 10 * Integer.parseInt(parts[1]) + n, "PARK " + parts[1]));
            }
        }
        if (name.matches("ZhiDiData-[0-9.]+\\.apk")) {
            String version = name.substring("ZhiDiData-".length(), name.length() - ".apk".length());
            return DataStore.find(data.versions, "Version", version) != null ? Media.apk(version) : null;
        }
        return name.matches("[A-Za-z0-9_.]+") ? Media.shipped(name) : null;
    }

    /** Photo ids are property id * 10 + n, for n = 1 .. the property's Photos. */
    private boolean photoExists(int photoId) {
        return hasPicture(DataStore.byId(data.properties, photoId / 10), "Photos", photoId % 10);
    }

    /** Whether the item exists and n is one of its pictures 1 .. its count field. */
    private static boolean hasPicture(JsonObject item, String count, int n) {
        return item != null && n >= 1 && n <= num(item, count);
    }

    // ------------------------------------------------------------------ JSON helpers

    /** A JSON object from name/value pairs; values are strings, numbers, booleans or JSON elements. */
    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.add((String) pairs[i], json(pairs[i + 1]));
        }
        return o;
    }

    private static JsonElement json(Object value) {
        if (value instanceof JsonElement) {
            return (JsonElement) value;
        } else if (value instanceof Number) {
            return new JsonPrimitive((Number) value);
        } else if (value instanceof Boolean) {
            return new JsonPrimitive((Boolean) value);
        } else {
            return new JsonPrimitive(value == null ? "" : value.toString());
        }
    }

    private static JsonObject result(String result, String message) {
        return obj("Result", result, "Response", message);
    }

    private static JsonObject success(Object response) {
        return obj("Result", "success", "Response", response);
    }

    private static Reply error(String message) {
        return new Reply("error", message);
    }

    private static Reply fail(String message) {
        return new Reply("fail", message);
    }

    private static Reply empty(String message) {
        return new Reply("empty", message);
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    private static int num(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsInt() : 0;
    }

    /** A {"Name","Content"} row of an assessment result. */
    private static JsonObject row(String name, String content) {
        return obj("Name", name, "Content", content);
    }

    private static String wan(double yuan) {
        return String.format(Locale.US, "%.2f万元", yuan / 10000);
    }

    // ------------------------------------------------------------------ interface codes

    private JsonElement call(int code, Request r) {
        switch (code) {
            case 0: return login(r);
            case 1: return register(r);
            case 2: return sendSms(r, true);
            case 40: return sendSms(r, false);
            case 45: return imageCode(r);
            case 29: return resetPassword(r);
            case 39: return changePassword(r);
            case 43: return changeJob(r);
            case 41: return cityList();
            case 42: return cityInfo(cityOf(r.needInt("CityId")), r);
            case 30: return homeNews(r);
            case 11:
            case 23: return documents(r);
            case 36: return markRead(r);
            case 34: return postComment(r);
            case 35: return comments(r);
            case 22: return salonSignUp(r);
            case 25: return professionals(r);
            case 38: return store(r, 38, "留言已发送，我们会尽快与您联系", "MingCheng", "LianXiFangShi", "Feedback");
            case 32: return store(r, 32, "委托已提交，估价师将尽快与您联系", "WeiTuoRen", "LianXiFangShi", "XiaoQuMingCheng");
            case 33: return store(r, 33, "委托已提交，估价师将尽快与您联系", "WeiTuoRen", "LianXiFangShi", "XiangMuMingCheng");
            case 21: return store(r, 21, "感谢您的反馈，我们会尽快处理", "type", "feedback");
            case 27: return correctionFactors(r);
            case 14: return search(r);
            case 5: return thumbnail(r);
            case 6: return detail(r);
            case 8: return photo(r);
            case 9: return priceTrend(r);
            case 12: return assessDetail(r);
            case 13: return assessResidence(r);
            case 44: return quickPrice(r);
            case 16: return industrialAreas(r);
            case 17: return assessIndustry(r);
            case 37: return versions(r);
            default: throw error("未知接口：" + code);
        }
    }

    /** 0: log in with userName and password; issues the token and sends the user's city. */
    private JsonElement login(Request r) {
        String userName = r.get("userName");
        String password = r.get("password");
        if (userName.isEmpty() || password.isEmpty()) {
            throw error("请输入账号和密码");
        }
        JsonObject account = data.accounts.get(userName);
        if (account == null || !str(account, "Password").equals(password)) {
            throw fail("账号或密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        data.tokens.add(token);
        return obj("CityId", num(account, "CityId"), "TokenId", token, "UserName", userName,
                "UserType", account.get("UserType"), "Job", account.get("Job"), "ErrorCode", 0, "Message", "登录成功",
                "AlertMessage", "", "XiTongXinXiEx", cityInfo(cityOf(num(account, "CityId")), r));
    }

    /** 1: register phone/password in the city named, checking the SMS code. */
    private JsonElement register(Request r) {
        String phone = r.need("phone");
        String code = r.need("code");
        String cityName = r.need("city");
        String job = r.need("job");
        String password = r.need("password");
        if (data.accounts.containsKey(phone)) {
            throw fail("该手机号已注册");
        }
        JsonObject city = DataStore.find(data.cities, "Description", cityName);
        if (city == null) {
            throw fail("所选城市不存在");
        }
        useSms(phone, code);
        data.accounts.put(phone, obj("UserName", phone, "Password", password, "CityId", city.get("Id"), "Job", job,
                "UserType", "Public"));
        return result("success", "注册成功");
    }

    /** Checks the SMS code typed for the phone and uses it up. */
    private void useSms(String phone, String typed) {
        if (!typed.equalsIgnoreCase(SMS_CODES.get(phone))) {
            throw fail("短信验证码错误或已过期");
        }
        SMS_CODES.remove(phone);
    }

    /** A code of that many characters drawn from chars. */
    private static String randomCode(String chars, int length) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < length; i++) {
            code.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return code.toString();
    }

    /** 2 (register) and 40 (reset password): checks the image code, then "sends" an SMS code to standard output. */
    private JsonElement sendSms(Request r, boolean forRegister) {
        String phone = r.need("phone");
        String typed = r.need("imgCode");
        if (!typed.equalsIgnoreCase(IMAGE_CODES.get(phone))) {
            throw fail("图形验证码错误，请重新获取");
        }
        if (forRegister && data.accounts.containsKey(phone)) {
            throw fail("该手机号已注册");
        }
        if (!forRegister && !data.accounts.containsKey(phone)) {
            throw fail("该手机号尚未注册");
        }
        String code = randomCode("0123456789", 6);
        SMS_CODES.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return result("success", "验证码已发送，请注意查收");
    }

    /** 45: a new image code for the phone, as a base64 PNG in Response. */
    private JsonElement imageCode(Request r) {
        String phone = r.need("phone");
        String code = randomCode(Media.CAPTCHA_CHARS, 4);
        IMAGE_CODES.put(phone, code);
        return success(Media.base64(Media.png(Media.captcha(code))));
    }

    /** 29: a new password for the phone, checking the SMS code. */
    private JsonElement resetPassword(Request r) {
        String phone = r.need("phone");
        String code = r.need("code");
        String password = r.need("password");
        JsonObject account = data.accounts.get(phone);
        if (account == null) {
            throw fail("该手机号尚未注册");
        }
        useSms(phone, code);
        account.addProperty("Password", password);
        return result("success", "密码已重置，请使用新密码登录");
    }

    /** 39: change the password after checking the old one. */
    private JsonElement changePassword(Request r) {
        String oldPassword = r.need("oldPassword");
        String password = r.need("password");
        JsonObject account = account(r.need("userName"));
        if (!str(account, "Password").equals(oldPassword)) {
            throw fail("原密码不正确");
        }
        account.addProperty("Password", password);
        return result("success", "密码修改成功");
    }

    /** 43: change the job. */
    private JsonElement changeJob(Request r) {
        String job = r.get("job");
        if (job.isEmpty()) {
            throw error("请选择所属行业");
        }
        account(r.need("userName")).addProperty("Job", job);
        return result("success", "所属行业已修改");
    }

    private JsonObject account(String userName) {
        JsonObject account = data.accounts.get(userName);
        if (account == null) {
            throw fail("用户不存在");
        }
        return account;
    }

    /** 41: all cities. */
    private JsonElement cityList() {
        JsonArray list = new JsonArray();
        for (JsonObject c : data.cities) {
            list.add(obj("Id", c.get("Id"), "Description", c.get("Description"), "Code", c.get("Code"),
                    "FullCode", c.get("FullCode"), "Enable", c.get("Enable")));
        }
        return success(list);
    }

    private JsonObject cityOf(int cityId) {
        JsonObject city = DataStore.byId(data.cities, cityId);
        if (city == null) {
            throw fail("城市不存在");
        }
        return city;
    }

    /** 42 (and inside 0): the information of one city with the document types, as parser 15 reads it. */
    private JsonElement cityInfo(JsonObject city, Request r) {
        int id = city.get("Id").getAsInt();
        JsonObject company = city.getAsJsonObject("Company");
        JsonArray pictures = new JsonArray();
        for (int n = 1; n <= city.get("Banners").getAsInt(); n++) {
            pictures.add(obj("ZhaoPianLeiXing", "广告", "Url", r.link("banner-" + id + "-" + n + ".png"), "CreateDate", "2024-01-01"));
        }
        pictures.add(obj("ZhaoPianLeiXing", "城市图标", "Url", r.link("logo.png"), "CreateDate", "2024-01-01"));
        pictures.add(obj("ZhaoPianLeiXing", "公司图标", "Url", r.link("logo.png"), "CreateDate", "2024-01-01"));
        JsonObject companyInfo = obj("Phone1", company.get("Phone1"), "Phone2", company.get("Phone2"),
                "EMail", company.get("EMail"), "Address", company.get("Address"), "JianJie", company.get("JianJie"),
                "MingCheng", company.get("MingCheng"), "YingWenMing", company.get("YingWenMing"),
                "SiteUrl", "http://" + r.link("about.html"), "ZhiWu", company.get("ZhiWu"), "XiTongZhaoPian", pictures);
        JsonObject cityInfo = obj("Id", id, "Description", city.get("Description"), "Code", city.get("Code"),
                "Center", city.get("Center"), "Level", city.get("Level"), "Enable", city.get("Enable"),
                "ParentId", city.get("ParentId"), "GongSiXinXi", companyInfo, "XinZhengQuYu", city.get("Regions"));
        JsonArray cities = new JsonArray();
        cities.add(cityInfo);
        return obj("CityInfo", cities, "DocumentType", data.seed.get("DocumentTypes"),
                "CityListMessage", data.seed.get("CityListMessage"));
    }

    /** The documents of a city and type, newest first (type 90 = the salons). */
    private List<JsonObject> documentsOf(int cityId, int typeId) {
        List<JsonObject> list = typeId == 90 ? DataStore.where(data.salons, "CityId", cityId)
                : DataStore.where(DataStore.where(data.documents, "CityId", cityId), "TypeId", typeId);
        list.sort((a, b) -> str(b, "ReleaseDate").compareTo(str(a, "ReleaseDate")));
        return list;
    }

    /** 30: the latest documents of 周刊, 土地挂牌 and 资产处置 for the home page. */
    private JsonElement homeNews(Request r) {
        int cityId = r.needInt("cityId");
        cityOf(cityId);
        JsonArray blocks = new JsonArray();
        for (String type : new String[]{"周刊", "土地挂牌", "资产处置"}) {
            JsonArray items = new JsonArray();
            for (JsonObject d : documentsOf(cityId, num(DataStore.find(data.documentTypes, "Type", type), "TypeId"))) {
                if (items.size() < 5) {
                    items.add(obj("Id", d.get("Id"), "Title", d.get("Title"), "ShortTitle", d.get("ShortTitle"),
                            "Url", r.link("doc-" + d.get("Id").getAsInt() + ".pdf")));
                }
            }
            blocks.add(obj("Type", type, "Data", items));
        }
        return blocks;
    }

    /** 11 and 23: the documents (or salons) of one city and type. */
    private JsonElement documents(Request r) {
        int cityId = r.needInt("cityID");
        int typeId = r.needInt("documentTypeID");
        JsonArray list = new JsonArray();
        for (JsonObject d : documentsOf(cityId, typeId)) {
            JsonObject item = obj("Id", d.get("Id"), "Title", d.get("Title"), "ShortTitle", d.get("ShortTitle"),
                    "Url", r.link("doc-" + d.get("Id").getAsInt() + ".pdf"), "ReleaseDate", d.get("ReleaseDate"),
                    "CloseDate", d.get("CloseDate"), "QiShu", str(d, "QiShu"), "Release", str(d, "Release"));
            if (typeId == 90) {
                item.add("HoldTime", d.get("HoldTime"));
                item.add("Address", d.get("Address"));
                item.addProperty("TotalAccount", d.get("TotalAccount").getAsInt());
                item.addProperty("LeftAccount", Math.max(0, DataStore.salonLeft(d)));
            }
            list.add(item);
        }
        if (list.size() == 0) {
            throw empty(typeId == 90 ? "暂无地产沙龙活动" : "暂无相关文档");
        }
        return list;
    }

    private JsonObject documentOf(int id) {
        JsonObject d = data.document(id);
        if (d == null) {
            throw fail("文档不存在");
        }
        return d;
    }

    /** 36: marks a document read. */
    private JsonElement markRead(Request r) {
        documentOf(r.needInt("Id"));
        data.record(36, r.params);
        return result("success", "已标记为已读");
    }

    /** 34: stores a comment on a document. */
    private JsonElement postComment(Request r) {
        int id = r.needInt("DocumentManagementId");
        documentOf(id);
        JsonObject city = DataStore.byId(data.cities, r.optInt("CityId", 0));
        data.comments.computeIfAbsent(id, k -> new ArrayList<>()).add(obj("Creator", r.need("Creator"),
                "Content", r.need("Content"), "City", city == null ? "" : city.get("Description"),
                "CreationTime", DataStore.day(0)));
        return result("success", "评论成功");
    }

    /** 35: the comments of a document, newest first, at most limit. */
    private JsonElement comments(Request r) {
        List<JsonObject> all = data.comments.getOrDefault(r.needInt("Id"), new ArrayList<>());
        int limit = r.optInt("limit", 20);
        JsonArray list = new JsonArray();
        for (int i = all.size() - 1; i >= 0 && list.size() < limit; i--) {
            list.add(all.get(i));
        }
        return list;
    }

    /** 22: signs people up for a salon while places are left and before its closing date. */
    private JsonElement salonSignUp(Request r) {
        int salonId = r.needInt("diChanSalonId");
        r.need("username");
        String phone = r.need("phone");
        int people = r.needInt("numOfPeople");
        JsonObject salon = DataStore.byId(data.salons, salonId);
        if (salon == null) {
            throw fail("该沙龙活动不存在");
        }
        if (people < 1) {
            throw error("报名人数至少为1人");
        }
        if (DataStore.day(0).compareTo(salon.get("CloseDate").getAsString()) > 0) {
            throw fail("报名已截止");
        }
        if (data.salonSignUps.contains(salonId + "/" + phone)) {
            throw fail("该手机号已报名本期沙龙");
        }
        int left = DataStore.salonLeft(salon);
        if (people > left) {
            throw fail("剩余名额不足，仅剩" + Math.max(0, left) + "个名额");
        }
        data.salonSignUps.add(salonId + "/" + phone);
        salon.addProperty("Taken", num(salon, "Taken") + people);
        data.record(22, r.params);
        return result("success", "报名成功，请准时参加");
    }

    /** 25: the professionals of a city. */
    private JsonElement professionals(Request r) {
        int cityId = r.needInt("cityID");
        JsonArray list = new JsonArray();
        for (JsonObject p : DataStore.where(data.professionals, "CityId", cityId)) {
            list.add(obj("MingCheng", p.get("MingCheng"), "DianHua", p.get("DianHua"), "EMail", p.get("EMail"),
                    "ZhengShu", p.get("ZhengShu"), "ZhiWu", p.get("ZhiWu"), "JianJie", p.get("JianJie"),
                    "ZhaoPian", r.link("prof-" + p.get("Id").getAsInt() + ".png"), "ZhengShuBreak", p.get("ZhengShuBreak")));
        }
        if (list.size() == 0) {
            throw empty("该城市暂无专业人士信息");
        }
        return success(list);
    }

    /**
     * 21, 38, 32 and 33: stores the request after checking its required fields; a feedback asking
     * for a return visit needs a phone, a message (38) a known professional.
     */
    private JsonElement store(Request r, int code, String message, String... required) {
        for (String name : required) {
            r.need(name);
        }
        if (code == 21 && r.get("AgreeReturnVisit").equalsIgnoreCase("true")) {
            r.need("Phone");
        }
        if (code == 38 && DataStore.find(data.professionals, "MingCheng", r.get("guJiaShi")) == null) {
            throw fail("未找到该专业人士");
        }
        data.record(code, r.params);
        return result("success", message);
    }

    /** 27: the residential correction factors (no coefficients). */
    private JsonElement correctionFactors(Request r) {
        cityOf(r.needInt("cityId"));
        if (!r.get("yongtu").equals("住宅")) {
            throw empty("暂无该用途的修正系数");
        }
        JsonArray list = new JsonArray();
        for (JsonObject f : data.factors) {
            JsonArray items = new JsonArray();
            for (JsonElement item : f.getAsJsonArray("Items")) {
                JsonArray a = item.getAsJsonArray();
                items.add(obj("MiaoShu", a.get(0), "DaiMa", a.get(1)));
            }
            list.add(obj("YinSu", f.get("YinSu"), "XiuZhengXiShuItems", items));
        }
        return list;
    }

    /** The ids in a ";"-joined list such as "121;122" (other words such as "all" are ignored). */
    private static Set<Integer> ids(String list) {
        Set<Integer> ids = new HashSet<>();
        for (String part : list.split(";")) {
            if (part.trim().matches("\\d{1,9}")) {
                ids.add(Integer.parseInt(part.trim()));
            }
        }
        return ids;
    }

    /** 14: properties of a city and usage, filtered by keyword, regions and years. */
    private JsonElement search(Request r) {
        String usage = r.need("wuYeYongTu");
        if (!USAGES.contains(usage)) {
            throw error("物业用途不正确：" + usage);
        }
        JsonObject city = cityOf(r.needInt("cityID"));
        String keyword = r.get("keyWord", "name").toLowerCase(Locale.ROOT);
        Set<Integer> regions = ids(r.get("areaID", "regionID"));
        Set<Integer> years = ids(r.get("nianFen"));
        JsonArray list = new JsonArray();
        for (JsonObject p : DataStore.where(data.properties, "CityId", city.get("Id").getAsInt())) {
            if (!str(p, "Usage").equals(usage)
                    || !keyword.isEmpty() && !(str(p, "Name").toLowerCase(Locale.ROOT).contains(keyword)
                    || str(p, "Address").toLowerCase(Locale.ROOT).contains(keyword))
                    || !regions.isEmpty() && !regions.contains(num(p, "RegionId"))
                    || !years.isEmpty() && !years.contains(num(p, "Year"))) {
                continue;
            }
            list.add(obj("WuYeBianHao", p.get("Id"), "WuYeMingCheng", p.get("Name"), "ZuoLuo", p.get("Address"),
                    "XiangGuanXinXi", related(p), "YunXuPingGu", assessable(p),
                    "Longitude", p.get("Longitude"), "Latitude", p.get("Latitude"),
                    "Region", city.get("Description").getAsString() + "/" + data.regionName(city, num(p, "RegionId")),
                    "IconTypeEnum", p.get("Icon")));
        }
        if (list.size() == 0) {
            throw empty("没有找到符合条件的物业");
        }
        return list;
    }

    private static String related(JsonObject p) {
        if (p.has("Year")) {
            return num(p, "Year") + "年出让，楼面价" + num(p, "Price") + "元/㎡";
        }
        return "均价" + num(p, "Price") + "元/㎡";
    }

    private static boolean assessable(JsonObject p) {
        return p.has("Assess") && p.get("Assess").getAsBoolean() && p.has("Buildings");
    }

    private JsonObject propertyOf(Request r) {
        JsonObject p = DataStore.byId(data.properties, r.needInt("wuYeBianHao"));
        if (p == null) {
            throw fail("物业不存在");
        }
        return p;
    }

    private static int size(Request r, String name, int fallback) {
        return Math.max(16, Math.min(1024, r.optInt(name, fallback)));
    }

    /** 5: the popup thumbnail of a property, drawn at the requested size. */
    private JsonElement thumbnail(Request r) {
        JsonObject p = propertyOf(r);
        int id = p.get("Id").getAsInt();
        return obj("FileContents", Media.base64(Media.png(Media.picture(size(r, "width", 200), size(r, "height", 150), id, "NO." + id))));
    }

    /** 6: the detail of a property in sections 1 to 4 and its photo ids. */
    private JsonElement detail(Request r) {
        JsonObject p = propertyOf(r);
        String usage = str(p, "Usage");
        if (!r.get("wuYeYongTu").isEmpty() && !r.get("wuYeYongTu").equals(usage)) {
            throw fail("物业用途与物业编号不符");
        }
        JsonObject city = DataStore.byId(data.cities, num(p, "CityId"));
        String[] titles = usage.equals("ZhuZhai") ? new String[]{"基本信息", "小区概况", "其他信息", "参考价格"}
                : usage.equals("JingYingXinYongDi") ? new String[]{"基本信息", "规划指标", "交易信息", "其他信息"}
                : new String[]{"基本信息", "价格信息", "其他信息"};
        JsonArray title = new JsonArray();
        for (int i = 0; i < titles.length; i++) {
            title.add(obj("Section", i + 1, "Name", titles[i]));
        }
        List<String[]> rows = new ArrayList<>();
        rows.add(new String[]{"1", "物业名称", str(p, "Name")});
        rows.add(new String[]{"1", "坐落", str(p, "Address")});
        rows.add(new String[]{"1", "区域", data.regionName(city, num(p, "RegionId"))});
        if (usage.equals("ShangYe") || usage.equals("BanGong")) {
            rows.add(new String[]{"2", "均价", num(p, "Price") + "元/㎡"});
        }
        JsonObject info = p.getAsJsonObject("Info");
        for (String section : new String[]{"1", "2", "3", "4"}) {
            if (info != null && info.has(section)) {
                for (JsonElement e : info.getAsJsonArray(section)) {
                    rows.add(new String[]{section, e.getAsJsonArray().get(0).getAsString(), e.getAsJsonArray().get(1).getAsString()});
                }
            }
        }
        if (p.has("Types")) {
            for (JsonElement t : p.getAsJsonArray("Types")) {
                rows.add(new String[]{"4", str(t.getAsJsonObject(), "Type"), num(t.getAsJsonObject(), "Price") + "元/㎡"});
            }
        }
        JsonArray display = new JsonArray();
        int[] rowCount = new int[5];
        for (String[] row : rows) {
            int section = Integer.parseInt(row[0]);
            display.add(obj("Section", section, "Row", ++rowCount[section], "Name", row[1], "Content", row[2]));
        }
        JsonArray photos = new JsonArray();
        for (int n = 1; n <= num(p, "Photos"); n++) {
            photos.add(num(p, "Id") * 10 + n);
        }
        return obj("WuYeBianHao", p.get("Id"), "WuYeMingCheng", p.get("Name"), "YunXuPingGu", assessable(p),
                "Chart", p.has("Trend"), "Title", title, "Display", display, "Photo", photos);
    }

    /** 8: a photo of a property, as a link and as base64 at the requested size. */
    private JsonElement photo(Request r) {
        int id = r.needInt("photoID");
        if (!photoExists(id)) {
            throw fail("图片不存在");
        }
        JsonObject reply = success(r.link("photo-" + id + ".png"));
        reply.addProperty("FileContents", Media.base64(Media.png(Media.picture(size(r, "width", 320), size(r, "height", 320), id, "PHOTO " + id))));
        return reply;
    }

    /** 9: the monthly price trend of a property, one series per residential type (or one for the usage). */
    private JsonElement priceTrend(Request r) {
        JsonObject p = propertyOf(r);
        if (!p.has("Trend")) {
            throw empty("暂无价格走势数据");
        }
        JsonObject trend = p.getAsJsonObject("Trend");
        JsonArray prices = trend.getAsJsonArray("Prices");
        YearMonth start = YearMonth.parse(trend.get("Start").getAsString());
        JsonArray labels = new JsonArray();
        for (int i = 0; i < prices.size(); i++) {
            labels.add(start.plusMonths(i).toString());
        }
        JsonArray series = new JsonArray();
        List<JsonObject> types = new ArrayList<>();
        if (p.has("Types")) {
            for (JsonElement t : p.getAsJsonArray("Types")) {
                types.add(t.getAsJsonObject());
            }
        } else {
            String usage = str(p, "Usage");
            types.add(obj("Type", usage.equals("ShangYe") ? "商业" : usage.equals("BanGong") ? "办公" : "土地",
                    "Price", num(p, "Price")));
        }
        for (JsonObject type : types) {
            double ratio = (double) num(type, "Price") / num(p, "Price");
            JsonArray values = new JsonArray();
            for (JsonElement price : prices) {
                values.add(Math.round(price.getAsDouble() * ratio) * 1.0);
            }
            series.add(obj("WuYeLeiXing", str(type, "Type"), "XAxisName", labels, "YAxisName", values));
        }
        return success(series);
    }

    /** 12: buildings, units and types of an assessable residence (index 0 of each list = manual entry). */
    private JsonElement assessDetail(Request r) {
        JsonObject p = propertyOf(r);
        if (!str(p, "Usage").equals("ZhuZhai") || !assessable(p)) {
            throw fail("该物业暂不支持在线评估");
        }
        JsonArray buildings = new JsonArray();
        JsonArray units = new JsonArray();
        JsonArray floors = new JsonArray();
        buildings.add("手动输入");
        JsonArray manual = new JsonArray();
        manual.add("手动输入");
        units.add(manual);
        int highest = 0;
        for (JsonElement e : p.getAsJsonArray("Buildings")) {
            highest = Math.max(highest, num(e.getAsJsonObject(), "Floors"));
        }
        floors.add(highest);
        for (JsonElement e : p.getAsJsonArray("Buildings")) {
            JsonObject b = e.getAsJsonObject();
            buildings.add(b.get("Name"));
            floors.add(b.get("Floors"));
            JsonArray list = new JsonArray();
            list.add("手动输入");
            JsonArray areas = b.getAsJsonArray("Areas");
            for (int floor = 1; floor <= num(b, "Floors"); floor++) {
                for (int n = 0; n < areas.size(); n++) {
                    list.add(String.format(Locale.US, "%d%02d[%s㎡]", floor, n + 1, areas.get(n).getAsBigDecimal().stripTrailingZeros().toPlainString()));
                }
            }
            units.add(list);
        }
        JsonArray types = new JsonArray();
        JsonArray seedTypes = p.getAsJsonArray("Types");
        for (int i = 0; i < seedTypes.size(); i++) {
            types.add(obj("WuYeLeiXingId", i + 1, "Type", seedTypes.get(i).getAsJsonObject().get("Type")));
        }
        return obj("ZuiGaoCeng", String.valueOf(highest), "WuYeMingCheng", p.get("Name"), "Address", p.get("Address"),
                "LouDong", buildings, "TaoFang", units, "WuYeLeiXing", types, "ZongLouCeng", floors);
    }

    /** The residential type of the property with that name, or null. */
    private static JsonObject type(JsonObject p, String name) {
        if (p.has("Types")) {
            for (JsonElement t : p.getAsJsonArray("Types")) {
                if (str(t.getAsJsonObject(), "Type").equals(name)) {
                    return t.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** Ground floor -3%, top floor -2%, +0.5% per floor above the first (at most +5%) in between. */
    private static double floorFactor(int floor, int top) {
        if (top <= 1) {
            return 1.0;
        } else if (floor <= 1) {
            return 0.97;
        } else if (floor >= top) {
            return 0.98;
        }
        return 1.0 + 0.005 * Math.min(floor - 1, 10);
    }

    /** Small homes +3%, large homes (over 144 ㎡) -3%. */
    private static double areaFactor(double area) {
        return area < 60 ? 1.03 : area > 144 ? 0.97 : 1.0;
    }

    /** The floor in a unit number such as "502" or "1203", or 0. */
    private static int floorOfUnit(String unit) {
        return unit.matches("\\d{3,4}") ? Integer.parseInt(unit.substring(0, unit.length() - 2)) : 0;
    }

    /** 13: residence assessment from the type price, floor, area and the factor codes sent. */
    private JsonElement assessResidence(Request r) {
        JsonObject p = propertyOf(r);
        if (!str(p, "Usage").equals("ZhuZhai")) {
            throw fail("该物业暂不支持在线评估");
        }
        double area = r.needNumber("jianZhuMianJi");
        double loft = r.number("geLouMianJi");
        JsonObject type = type(p, r.get("wuYeLeiXing"));
        int base = type != null ? num(type, "Price") : num(p, "Price");
        int floor = r.optInt("suoZaiCeng", 0);
        if (floor == 0) {
            floor = floorOfUnit(r.get("danYuan"));
        }
        int top = r.optInt("zuiGaoCeng", 0);
        if (top == 0 && p.has("Buildings")) {
            for (JsonElement b : p.getAsJsonArray("Buildings")) {
                if (str(b.getAsJsonObject(), "Name").equals(r.get("louDong"))) {
                    top = num(b.getAsJsonObject(), "Floors");
                }
            }
        }
        if (top == 0 && type != null) {
            top = num(type, "Floors");
        }
        if (floor == 0) {
            throw error("请填写所在楼层");
        }
        if (top > 0 && floor > top) {
            throw error("所在楼层不能高于最高楼层");
        }
        double factorK = 1.0;
        for (String code : r.get("daiMa").split(";")) {
            factorK *= factor(code.trim());
        }
        double floorK = floorFactor(floor, top);
        double areaK = areaFactor(area);
        long unitPrice = Math.round(base * floorK * areaK * factorK);
        String note = String.format(Locale.US, "估价时点%s；基准单价%d元/㎡（%s），楼层修正%.3f，面积修正%.2f，因素修正%.3f；阁楼面积按50%%计。本结果仅供参考。",
                DataStore.day(0), base, type != null ? str(type, "Type") : "均价", floorK, areaK, factorK);
        JsonArray rows = new JsonArray();
        rows.add(row("房屋单价", unitPrice + "元/㎡"));
        rows.add(row("评估总价", wan(unitPrice * (area + loft * 0.5))));
        rows.add(row("价格说明", note));
        return rows;
    }

    /** The coefficient of a factor code; the app's own "TWnnmm" codes (unit m of n per floor) give -1% for end units. */
    private double factor(String code) {
        Double k = data.factorCoefficients.get(code);
        if (k != null) {
            return k;
        }
        if (code.matches("TW\\d{4}")) {
            int n = Integer.parseInt(code.substring(2, 4));
            int m = Integer.parseInt(code.substring(4, 6));
            return m == 1 || m == n ? 0.99 : 1.0;
        }
        return 1.0;
    }

    /** 44: quick price of a unit ("502" = floor 5) of a residential type of the property. */
    private JsonElement quickPrice(Request r) {
        JsonObject p = propertyOf(r);
        JsonObject type = type(p, r.need("WuYeLeiXing"));
        if (type == null) {
            throw fail("该物业没有此物业类型");
        }
        double area = r.needNumber("MianJi");
        int floor = floorOfUnit(r.need("Unit"));
        if (floor == 0) {
            throw error("房号格式不正确，应为3到4位数字");
        }
        int top = num(type, "Floors");
        if (floor > top) {
            throw fail("所在楼层超过该物业类型的最高层数（" + top + "层）");
        }
        double floorK = floorFactor(floor, top);
        double areaK = areaFactor(area);
        long unitPrice = Math.round(num(type, "Price") * floorK * areaK);
        JsonArray rows = new JsonArray();
        rows.add(row("房屋单价", unitPrice + "元/㎡"));
        rows.add(row("评估总价", wan(unitPrice * area)));
        rows.add(row("价格说明", String.format(Locale.US, "询价时点%s；%s基准单价%d元/㎡，楼层修正%.3f，面积修正%.2f。本结果仅供参考。",
                DataStore.day(0), str(type, "Type"), num(type, "Price"), floorK, areaK)));
        return rows;
    }

    /** 16: industrial areas of a city with photo links, and the building structure codes. */
    private JsonElement industrialAreas(Request r) {
        int cityId = r.needInt("cityID");
        JsonArray areas = new JsonArray();
        for (JsonObject a : DataStore.where(data.industrialAreas, "CityId", cityId)) {
            JsonArray urls = new JsonArray();
            for (int n = 1; n <= num(a, "Photos"); n++) {
                urls.add(r.link("industry-" + num(a, "Id") + "-" + n + ".png"));
            }
            areas.add(obj("Id", a.get("Id"), "PianQuMingCheng", a.get("PianQuMingCheng"), "Url", urls));
        }
        JsonArray codes = new JsonArray();
        for (JsonObject s : data.structureCodes) {
            codes.add(obj("MiaoShu", s.get("MiaoShu"), "DaiMa", s.get("DaiMa")));
        }
        return obj("GongYePianQu", areas, "XiuZhengXiShu", codes);
    }

    private static Calendar date(Request r, String name) {
        Calendar c = Calendar.getInstance();
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d");
            format.setLenient(false);
            c.setTime(format.parse(r.need(name)));
        } catch (ParseException e) {
            throw error("日期格式不正确：" + name);
        }
        return c;
    }

    /**
     * 17: industrial assessment. Land: the area's land price (50-year basis) corrected for the
     * years left at 6%; building: the structure's replacement cost, less 2% a year of use.
     */
    private JsonElement assessIndustry(Request r) {
        int cityId = r.needInt("cityID");
        List<JsonObject> areas = DataStore.where(data.industrialAreas, "CityId", cityId);
        if (areas.isEmpty()) {
            throw fail("该城市暂无工业片区数据");
        }
        double landPrice = 0;
        JsonObject area = DataStore.byId(areas, r.optInt("gongYePianQuId", 0));
        if (area != null) {
            landPrice = num(area, "LandPrice");
        } else {
            for (JsonObject a : areas) {
                landPrice += num(a, "LandPrice") / (double) areas.size();
            }
        }
        boolean hasLand = !r.get("tuDiMianJi").isEmpty() && !r.get("zhongZhiRiQi").isEmpty() && !r.get("guJiaShiDian").isEmpty();
        boolean hasBuilding = !r.get("jianZhuMianJi").isEmpty() && !r.get("yiShiYongNianXian").isEmpty();
        if (!hasLand && !hasBuilding) {
            throw error("请填写土地或建筑物的评估信息");
        }
        JsonArray rows = new JsonArray();
        double total = 0;
        StringBuilder note = new StringBuilder("估价时点" + (hasLand ? r.get("guJiaShiDian") : DataStore.day(0)) + "；");
        if (hasLand) {
            double landArea = r.needNumber("tuDiMianJi");
            double years = (date(r, "zhongZhiRiQi").getTimeInMillis() - date(r, "guJiaShiDian").getTimeInMillis()) / (365.25 * 24 * 3600 * 1000);
            if (years <= 0) {
                throw fail("土地使用权已到期，无法评估");
            }
            double yearsK = (1 - Math.pow(1.06, -years)) / (1 - Math.pow(1.06, -50));
            long landUnit = Math.round(landPrice * yearsK);
            rows.add(row("土地单价", landUnit + "元/㎡"));
            rows.add(row("土地总价", wan(landUnit * landArea)));
            total += landUnit * landArea;
            note.append(String.format(Locale.US, "基准地价%.0f元/㎡，剩余年限%.1f年；", landPrice, years));
        }
        if (hasBuilding) {
            JsonObject code = DataStore.find(data.structureCodes, "DaiMa", r.need("jianZhuJieGouDaiMa"));
            if (code == null) {
                throw error("请选择建筑结构");
            }
            double buildingArea = r.needNumber("jianZhuMianJi");
            double used = r.number("yiShiYongNianXian");
            double newness = Math.max(0.2, 1 - used / 50);
            double heightK = r.number("pinJunCengGao") > 6 ? 1.1 : 1.0;
            long buildingUnit = Math.round(num(code, "Cost") * newness * heightK);
            double buildingTotal = buildingUnit * (buildingArea + 0.6 * r.number("diXiaMianJi"));
            rows.add(row("建筑物单价", buildingUnit + "元/㎡"));
            rows.add(row("建筑物总价", wan(buildingTotal)));
            total += buildingTotal;
            note.append(String.format(Locale.US, "%s重置单价%d元/㎡，成新率%.0f%%，地下面积按60%%计；", str(code, "MiaoShu"), num(code, "Cost"), newness * 100));
        }
        rows.add(row("评估总价", wan(total)));
        rows.add(row("价格说明", note.append("本结果仅供参考。").toString()));
        return rows;
    }

    /** 37: the app versions, newest first, with the link of their update package. */
    private JsonElement versions(Request r) {
        if (!r.get("appType").equalsIgnoreCase("Android")) {
            throw empty("暂无该平台的版本信息");
        }
        JsonArray list = new JsonArray();
        for (JsonObject v : data.versions) {
            list.add(obj("Version", v.get("Version"), "DownLoadURL", "http://" + r.link("ZhiDiData-" + str(v, "Version") + ".apk"),
                    "UpdateTime", v.get("UpdateTime")));
        }
        return list;
    }
}

/*
 * Stand-in for the app's backend server (the host at Api.BASE_URL, which can't be had here): a
 * small working replacement on the JDK's HttpServer that answers every path of ApiService and
 * ImService. It keeps users, codes, tokens, balances and records in memory and computes each reply
 * from that state and the request, and it serves the pages, images, QR codes and the APK file that
 * its replies point at. As the app drives no tasks and nothing can be deposited here, every new user
 * starts with a few seeded task rewards and deposits, which make up a balance in each currency.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.imsdk.MemoryStore;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class BackendServer {

    /** The invitation code that exists before anyone has registered. */
    public static final String FIRST_INVITE_CODE = "NT1000";

    /** The refusal text for an empty captcha token; the login screen keeps quiet on exactly this. */
    private static final String VALIDATE_FAILED = "validate\u6821\u9a8c\u5931\u8d25";
    private static final String JSON = "application/json; charset=utf-8";
    private static final int PAGE_SIZE = 10;
    private static final long DAY = 86_400_000L;
    /** How long an issued code stays valid. */
    private static final long CODE_VALID_MS = 10 * 60_000L;
    /** Currencies: id, symbol, value of one unit in CNY, minimum withdrawal, withdrawal fee, icon colour. */
    private static final String[][] COINS = {
            {"1", "NT", "0.5", "100", "5", "2f80ed"},
            {"2", "USDT", "7.1", "10", "1", "26a17b"},
            {"3", "ETH", "15000", "0.05", "0.005", "627eea"}};
    /** Kinds of task reward, by index: Chinese and English names. */
    private static final String[][] REWARDS = {
            {"矿池收益", "Pool income"}, {"每日签到", "Daily check-in"}, {"广告奖励", "Ad reward"}};
    /** Plain pages: name, title; each shows PAGE_TEXT under its title. */
    private static final String[][] PAGES = {
            {"home", "矿池 · Pool"},
            {"home-dev", "矿池（开发）· Pool (dev)"},
            {"task", "任务 · Tasks"},
            {"wealth", "财富 · Wealth"},
            {"novice", "新手教程 · Beginner's guide"},
            {"calculator", "点乘计算器 · Calculator"},
            {"levels", "等级政策 · Level policy"},
            {"finance", "融资融币 · Financing"},
            {"exchange", "交易所 · Exchange"},
            {"recharge", "充值 · Deposit"},
            {"cash", "提币 · Withdraw"},
            {"auth", "实名认证 · Real-name check"}};
    private static final String PAGE_TEXT = "本页由本机的后端替身提供。 This page is served by the backend stand-in on this machine.";
    private static final List<String[]> AREAS = loadAreas();

    private final HttpServer server;
    private final ExecutorService executor;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> tokens = new HashMap<>();
    /** Issued codes by purpose and account, e.g. "reg:a@b.c", and when each expires. */
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Long> codeExpiry = new HashMap<>();
    /** Real-name checks started, by BizId: {udid, name, ID number}. */
    private final Map<String, String[]> checks = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private int nextId = 1;
    private int versionCode = 1;
    private int versionType = 2;
    private int versionEdition = 0;
    private String versionChange = "";
    private int rechargeState = 1;
    private int cashState = 1;
    /** For tests: while set, the QR image of this text is held back (so that it arrives after another). */
    public volatile String heldQr;

    private static final class User {
        int gender;
        /** 0 not verified, 1 verified with the fee unpaid, 2 done. */
        int authState;
        int invited;
        String udid;
        String accid;
        /** The deviceId of the latest sign-in. */
        String deviceId;
        String inviteCode;
        String password;
        String nickname;
        String areaCode = "";
        String phone = "";
        String email = "";
        String portrait = "";
        String tradingAccount = "";
        String realName = "";
        String idCard = "";
        final Map<String, BigDecimal> balance = new HashMap<>();
        final List<Rec> rewards = new ArrayList<>();
        final List<Rec> cash = new ArrayList<>();
        final List<Rec> deposits = new ArrayList<>();
    }

    /** A task reward (kind = index in REWARDS), a withdrawal or a deposit. */
    private static final class Rec {
        int id;
        int state;
        int kind;
        String coin;
        BigDecimal amount;
        BigDecimal fee = BigDecimal.ZERO;
        long time;
    }

    /** One API request: its decoded "ojb" keys, the signed-in user (or null) and the raw body. */
    private static final class Req {
        final Map<String, String> form = new HashMap<>();
        String token = "";
        String contentType = "";
        byte[] body;
        User user;

        String get(String key) {
            String v = form.get(key);
            return v == null ? "" : v.trim();
        }

        String m(String zh, String en) {
            return get("lang").startsWith("en") ? en : zh;
        }
    }

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on 127.0.0.1 at port (0 = a free port). */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/", the base URL for the app's HttpUtils. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** What the version check offers (the app's versionCode is 1). */
    public synchronized void setVersion(int versionCode, int versionType, int versionEdition, String versionChange) {
        this.versionCode = versionCode;
        this.versionType = versionType;
        this.versionEdition = versionEdition;
        this.versionChange = versionChange;
    }

    /** The Me tab's fState: 1 (default) uses the app's deposit/withdraw screens, 0 their web pages. */
    public synchronized void setWalletStates(int rechargeState, int cashState) {
        this.rechargeState = rechargeState;
        this.cashState = cashState;
    }

    public static void main(String[] args) throws Exception {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in at " + s.baseUrl());
        System.out.println("First invitation code: " + FIRST_INVITE_CODE);
        Thread.currentThread().join();
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/api/") || path.startsWith("/auth/")) {
                Req r = request(ex, body);
                String reply;
                synchronized (this) {
                    r.user = tokens.get(r.token);
                    reply = api(path.substring(1), r);
                }
                if (reply == null) {
                    send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, JSON, reply.getBytes(StandardCharsets.UTF_8));
                }
            } else {
                Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
                while (path.equals("/qr") && query.getOrDefault("text", "").equals(heldQr)) {
                    java.util.concurrent.locks.LockSupport.parkNanos(20_000_000L);
                }
                synchronized (this) {
                    serve(ex, path, query);
                }
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Req request(HttpExchange ex, byte[] body) {
        Req r = new Req();
        r.body = body;
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        r.contentType = type == null ? "" : type;
        String token = ex.getRequestHeaders().getFirst("token");
        r.token = token == null ? "" : token.trim();
        if (r.contentType.startsWith("application/x-www-form-urlencoded")) {
            String ojb = parseQuery(new String(body, StandardCharsets.UTF_8)).get("ojb");
            if (ojb != null && !ojb.isEmpty()) {
                try {
                    String json = new String(Base64.getMimeDecoder().decode(ojb), StandardCharsets.UTF_8);
                    JsonObject o = JsonParser.parseString(json).getAsJsonObject();
                    for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                        JsonElement v = e.getValue();
                        r.form.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.isJsonNull() ? "" : v.toString());
                    }
                } catch (RuntimeException e) {
                    r.form.clear();
                }
            }
        }
        return r;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException | IllegalArgumentException e) {
            return s;
        }
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    // ---- API ----

    private static final Set<String> PUBLIC = new HashSet<>(Arrays.asList(
            "api/v1/getAreaCoding", "api/v1/getAccountCode", "api/v1/reg", "api/v1/login",
            "api/v1/system/version", "api/v1/resetGetCode", "api/v1/resetSetPassword"));

    private String api(String path, Req r) {
        if (!PUBLIC.contains(path) && r.user == null) {
            return reply("301", r.m("登录已失效，请重新登录", "Your session has ended, please sign in again"), null);
        }
        switch (path) {
            case "api/v1/getAreaCoding": return areaCoding(r);
            case "api/v1/getAccountCode": return accountCode(r);
            case "api/v1/reg": return register(r);
            case "api/v1/login": return login(r);
            case "api/v1/system/version": return ok("success", obj("versionCode", versionCode,
                    "versionChange", versionChange, "versionApk", baseUrl() + "download/app-release.apk",
                    "versionType", versionType, "versionEdition", versionEdition));
            case "api/v1/resetGetCode": return resetGetCode(r);
            case "api/v1/resetSetPassword": return resetSetPassword(r);
            case "api/im/initAccid": return ok("success", obj("accid", r.user.accid, "token", sign("im|" + r.user.accid)));
            case "api/im/searchFriends": return searchFriend(r);
            case "api/v1/getUserHome": return userCentre(r);
            case "api/v1/editUserInfo": return editUserInfo(r);
            case "api/v1/upPortrait": return upPortrait(r);
            case "api/v1/getBindCode": return bindCode(r);
            case "api/v1/bindingPhone": return bind(r, false);
            case "api/v1/bindingEmail": return bind(r, true);
            case "api/v1/user/changePassword": return changePassword(r);
            case "api/v1/signOut":
                tokens.remove(r.token);
                return ok(r.m("已退出登录", "Signed out"), null);
            case "api/v1/getCurrency": return currencies();
            case "api/v1/wallet/home": return walletHome(r);
            case "api/v1/getRecharge": return recharge(r);
            case "api/v2/getCashV2": return cash(r);
            case "api/v2/wallet/addCashV2": return addCash(r);
            case "api/v1/wallet/cashRecord": return records(r, r.user.cash, true);
            case "api/v1/wallet/rechargeRecord": return records(r, r.user.deposits, false);
            case "api/v1/wallet/cancelCashRecord": return cancelCash(r);
            case "api/v1/task/recordDay": return recordDay(r);
            case "api/v1/task/record": return record(r);
            case "auth/getState": return authState(r);
            case "auth/DescribeVerifyToken": return verifyToken(r);
            case "auth/DescribeVerifyResult": return verifyResult(r);
            case "auth/pay": return pay(r);
            case "api/v1/adverts/check": return adReward(r);
            default: return null;
        }
    }

    private String areaCoding(Req r) {
        String kw = r.get("keyword").replace("+", "").toLowerCase(Locale.ROOT);
        List<Object> list = new ArrayList<>();
        for (String[] a : AREAS) {
            if (a[0].contains(kw) || a[1].toLowerCase(Locale.ROOT).contains(kw) || a[2].contains(kw)) {
                list.add(obj("name", r.m(a[2], a[1]), "code", a[0]));
            }
        }
        return ok("success", list);
    }

    private String accountCode(Req r) {
        boolean email = "2".equals(r.get("accountType"));
        String account = email ? r.get("email") : r.get("phone");
        String bad = checkAccount(r, account, email);
        if (bad != null) {
            return fail(bad);
        }
        if (r.get("validate").isEmpty()) {
            return fail(VALIDATE_FAILED);
        }
        if (!inviteCodeExists(r.get("inviteCode"))) {
            return fail(r.m("邀请码不存在", "Unknown invitation code"));
        }
        if (find(account, false) != null) {
            return fail(r.m("该账号已注册", "This account is already registered"));
        }
        return ok(codeMessage(r, "reg:" + account), null);
    }

    private String register(Req r) {
        boolean email = "2".equals(r.get("accountType"));
        String account = email ? r.get("email") : r.get("phone");
        String bad = checkAccount(r, account, email);
        if (bad != null) {
            return fail(bad);
        }
        if (!inviteCodeExists(r.get("inviteCode"))) {
            return fail(r.m("邀请码不存在", "Unknown invitation code"));
        }
        if (find(account, false) != null) {
            return fail(r.m("该账号已注册", "This account is already registered"));
        }
        if (!codeMatches("reg:" + account, r.get("smsCode"))) {
            return fail(r.m("验证码错误", "Wrong verification code"));
        }
        if (r.get("password").length() < 6) {
            return fail(r.m("密码不能少于6位", "The password needs at least 6 characters"));
        }
        codes.remove("reg:" + account);
        User inviter = null;
        for (User u : users) {
            if (u.inviteCode.equalsIgnoreCase(r.get("inviteCode"))) {
                inviter = u;
            }
        }
        if (inviter != null) {
            inviter.invited++;
        }
        User u = new User();
        int n = users.size() + 1;
        u.udid = String.valueOf(100000 + n);
        u.accid = "im" + u.udid;
        u.inviteCode = "NT" + (1000 + n);
        u.nickname = "User" + u.udid;
        u.password = r.get("password");
        if (email) {
            u.email = account;
        } else {
            u.phone = account;
            u.areaCode = r.get("areaCode").replace("+", "");
        }
        seed(u);
        users.add(u);
        return ok(r.m("注册成功", "Registered"), null);
    }

    /** The seeded history of a new user: rewards on the last three days and three deposits. */
    private void seed(User u) {
        long now = System.currentTimeMillis();
        for (String[] c : COINS) {
            u.balance.put(c[0], BigDecimal.ZERO);
        }
        deposit(u, "1", "500", now - 6 * DAY);
        deposit(u, "2", "50", now - 5 * DAY);
        deposit(u, "3", "0.2", now - 4 * DAY);
        for (int d = 3; d >= 1; d--) {
            reward(u, 0, "12.5", now - d * DAY - 3_600_000L);
            reward(u, 1, "2", now - d * DAY);
        }
    }

    private void deposit(User u, String coin, String amount, long time) {
        Rec rec = add(u.deposits, coin, new BigDecimal(amount), time);
        rec.state = 1;
        credit(u, coin, rec.amount);
    }

    private Rec reward(User u, int kind, String amount, long time) {
        Rec rec = add(u.rewards, "1", new BigDecimal(amount), time);
        rec.kind = kind;
        credit(u, "1", rec.amount);
        return rec;
    }

    private Rec add(List<Rec> list, String coin, BigDecimal amount, long time) {
        Rec rec = new Rec();
        rec.id = nextId++;
        rec.coin = coin;
        rec.amount = amount;
        rec.time = time;
        list.add(rec);
        return rec;
    }

    private static void credit(User u, String coin, BigDecimal amount) {
        u.balance.put(coin, u.balance.get(coin).add(amount));
    }

    private String login(Req r) {
        if (r.get("validate").isEmpty()) {
            return fail(VALIDATE_FAILED);
        }
        User u = find(r.get("account"), false);
        if (u == null || !u.password.equals(r.get("password"))) {
            return fail(r.m("账号或密码错误", "Wrong account or password"));
        }
        if (!r.get("deviceId").equals(u.deviceId)) {
            // Signed in on another device: the account's open IM session is forced offline.
            MemoryStore.forceOffline(u.accid);
            u.deviceId = r.get("deviceId");
        }
        String token = hex(16);
        tokens.put(token, u);
        String base = baseUrl() + "page/";
        return ok(r.m("登录成功", "Signed in"), obj("token", token, "homeUrl", base + "home",
                "taskUrl", base + "task", "wealthUrl", base + "wealth", "homeDevUrl", base + "home-dev"));
    }

    private String resetGetCode(Req r) {
        if (r.get("validate").isEmpty()) {
            return fail(VALIDATE_FAILED);
        }
        User u = find(r.get("account"), false);
        if (u == null) {
            return fail(r.m("账号不存在", "No such account"));
        }
        return ok(codeMessage(r, "reset:" + r.get("account")), null);
    }

    private String resetSetPassword(Req r) {
        User u = find(r.get("account"), false);
        if (u == null) {
            return fail(r.m("账号不存在", "No such account"));
        }
        if (!codeMatches("reset:" + r.get("account"), r.get("smsCode"))) {
            return fail(r.m("验证码错误", "Wrong verification code"));
        }
        if (r.get("password").length() < 6) {
            return fail(r.m("密码不能少于6位", "The password needs at least 6 characters"));
        }
        codes.remove("reset:" + r.get("account"));
        u.password = r.get("password");
        return ok(r.m("密码已重置", "Password reset"), null);
    }

    private String searchFriend(Req r) {
        User u = find(r.get("account"), true);
        if (u == null) {
            return fail(r.m("用户不存在", "User not found"));
        }
        String country = "";
        for (String[] a : AREAS) {
            if (!u.areaCode.isEmpty() && a[0].equals(u.areaCode) && country.isEmpty()) {
                country = r.m(a[2], a[1]);
            }
        }
        return ok("success", obj("accid", u.accid, "nickname", u.nickname, "portrait", portrait(u),
                "country", country, "provinces", "", "level", String.valueOf(level(u))));
    }

    private String userCentre(Req r) {
        User u = r.user;
        String base = baseUrl() + "page/";
        BigDecimal cny = BigDecimal.ZERO;
        for (String[] c : COINS) {
            cny = cny.add(u.balance.get(c[0]).multiply(new BigDecimal(c[2])));
        }
        BigDecimal usdt = cny.divide(new BigDecimal(COINS[1][2]), 2, RoundingMode.HALF_UP);
        String invite = base + "invite?code=" + u.inviteCode;
        Object info = obj("portrait", portrait(u), "nickname", u.nickname, "levelName", "LV" + level(u),
                "level", String.valueOf(level(u)), "gender", u.gender, "phone", !u.phone.isEmpty(),
                "email", !u.email.isEmpty(), "tradingState", !u.tradingAccount.isEmpty(),
                "phoneValue", u.phone, "emailValue", u.email, "udid", u.udid,
                "tradingAccount", u.tradingAccount, "bindUrl", base + "bind", "authState", u.authState);
        Object urls = obj("invitationUrl", invite, "noviceUrl", base + "novice",
                "doubleThrowUrl", base + "calculator", "lvUrl", base + "levels",
                "downloadUrl", base + "download", "qrCode", base + "qrcode?code=" + u.inviteCode,
                "superCity", base + "finance", "exchangeUrl", base + "exchange");
        Object state = obj("rechargeState", rechargeState, "rechargeTips", r.m("充值暂由网页办理", "Deposits are made on the web page"),
                "rechargeUrl", base + "recharge", "cashState", cashState,
                "cashTips", r.m("提币暂由网页办理", "Withdrawals are made on the web page"), "cashUrl", base + "cash");
        return ok("success", obj("userInfo", info, "assets", obj("assets", money(usdt), "assetsCNY", money(cny)),
                "urlConfig", urls, "fState", state));
    }

    private String editUserInfo(Req r) {
        String nickname = r.get("nickname");
        int gender = r.get("gender").isEmpty() ? r.user.gender : parseInt(r.get("gender"), -1);
        if (gender < 0 || gender > 2) {
            return fail(r.m("性别不正确", "Unknown gender"));
        }
        if (nickname.isEmpty()) {
            return fail(r.m("昵称不能为空", "The nickname may not be empty"));
        }
        if (nickname.length() > 20) {
            return fail(r.m("昵称不能超过20个字", "The nickname may have at most 20 characters"));
        }
        r.user.nickname = nickname;
        if (!r.get("portrait").isEmpty()) {
            r.user.portrait = r.get("portrait");
        }
        r.user.gender = gender;
        return ok(r.m("修改成功", "Saved"), null);
    }

    private String upPortrait(Req r) {
        byte[][] part = Media.part(r.contentType, r.body, "files");
        if (part == null || part[1].length == 0) {
            return fail(r.m("没有收到图片", "No picture received"));
        }
        String headers = new String(part[0], StandardCharsets.ISO_8859_1).toLowerCase(Locale.ROOT);
        String name = "upload/" + r.user.udid + "-" + nextId++ + (headers.contains(".jp") ? ".jpg" : ".png");
        uploads.put(name, part[1]);
        r.user.portrait = baseUrl() + "img/" + name;
        return ok(r.m("上传成功", "Uploaded"), obj("imgUrl", r.user.portrait));
    }

    /** The bind screen sends "phone" or "email" (or "account") with "lang". */
    private String bindCode(Req r) {
        String account = !r.get("phone").isEmpty() ? r.get("phone") : !r.get("email").isEmpty() ? r.get("email") : r.get("account");
        String bad = checkAccount(r, account, account.contains("@"));
        if (bad != null) {
            return fail(bad);
        }
        if (find(account, false) != null) {
            return fail(r.m("该账号已被绑定", "This account is already bound"));
        }
        return ok(codeMessage(r, "bind:" + r.user.udid + ":" + account), null);
    }

    private String bind(Req r, boolean email) {
        String account = r.get(email ? "email" : "phone");
        String bad = checkAccount(r, account, email);
        if (bad != null) {
            return fail(bad);
        }
        if (find(account, false) != null) {
            return fail(r.m("该账号已被绑定", "This account is already bound"));
        }
        String key = "bind:" + r.user.udid + ":" + account;
        if (!codeMatches(key, r.get("smsCode"))) {
            return fail(r.m("验证码错误", "Wrong verification code"));
        }
        codes.remove(key);
        if (email) {
            r.user.email = account;
        } else {
            r.user.phone = account;
        }
        return ok(r.m("绑定成功", "Bound"), null);
    }

    private String changePassword(Req r) {
        if (!r.user.password.equals(r.get("oldPassword"))) {
            return fail(r.m("原密码错误", "The old password is wrong"));
        }
        if (!r.get("newPassword").equals(r.get("newPasswordConfirm"))) {
            return fail(r.m("两次输入的新密码不一致", "The new passwords don't match"));
        }
        if (r.get("newPassword").length() < 6) {
            return fail(r.m("密码不能少于6位", "The password needs at least 6 characters"));
        }
        r.user.password = r.get("newPassword");
        return ok(r.m("密码修改成功", "Password changed"), null);
    }

    private String currencies() {
        List<Object> list = new ArrayList<>();
        for (String[] c : COINS) {
            list.add(obj("id", Integer.parseInt(c[0]), "ico", icon(c), "currency", c[1]));
        }
        return ok("success", list);
    }

    private String walletHome(Req r) {
        List<Object> list = new ArrayList<>();
        for (String[] c : COINS) {
            BigDecimal b = r.user.balance.get(c[0]);
            list.add(obj("ico", icon(c), "currency", c[1], "balance", plain(b),
                    "balanceCyn", money(b.multiply(new BigDecimal(c[2])))));
        }
        return ok("success", obj("list", list));
    }

    private String recharge(Req r) {
        String[] c = coin(r.get("currencyId"));
        if (c == null) {
            return fail(r.m("币种不存在", "Unknown currency"));
        }
        String address = "0x" + sha256("deposit|" + r.user.udid + "|" + c[0]).substring(0, 40);
        return ok("success", obj("address", address, "addressQrcode", baseUrl() + "qr?text=" + address));
    }

    /**
     * Withdrawals need the real-name check passed (else 303) and a bound withdrawal account, the
     * trading account (else 302): passing the check binds the user's phone or email as that
     * account, and the bind page (bindUrl) changes or clears it.
     */
    private String withdrawRefusal(Req r) {
        if (r.user.authState == 0) {
            return reply("303", r.m("请先完成实名认证", "Please pass the real-name check first"),
                    obj("authUrl", baseUrl() + "page/auth"));
        }
        if (r.user.tradingAccount.isEmpty()) {
            return reply("302", r.m("请先绑定提币账户", "Please bind a withdrawal account first"),
                    obj("authUrl", baseUrl() + "page/bind"));
        }
        return null;
    }

    private String cash(Req r) {
        String refusal = withdrawRefusal(r);
        if (refusal != null) {
            return refusal;
        }
        String[] c = coin(r.get("currencyId"));
        if (c == null) {
            return fail(r.m("币种不存在", "Unknown currency"));
        }
        return ok("success", obj("balance", plain(r.user.balance.get(c[0])), "minimum", c[3], "fee", c[4],
                "accountNumber", "", "bindAccount", r.user.tradingAccount));
    }

    private String addCash(Req r) {
        String refusal = withdrawRefusal(r);
        if (refusal != null) {
            return refusal;
        }
        String[] c = coin(r.get("currencyId"));
        if (c == null) {
            return fail(r.m("币种不存在", "Unknown currency"));
        }
        BigDecimal size;
        try {
            size = new BigDecimal(r.get("size"));
        } catch (NumberFormatException e) {
            size = BigDecimal.ZERO;
        }
        BigDecimal min = new BigDecimal(c[3]);
        BigDecimal fee = new BigDecimal(c[4]);
        if (size.signum() <= 0) {
            return fail(r.m("请输入正确的提币数量", "Enter an amount above zero"));
        }
        if (size.compareTo(min) < 0) {
            return fail(r.m("最小提币数量为 ", "The minimum withdrawal is ") + c[3] + " " + c[1]);
        }
        if (size.add(fee).compareTo(r.user.balance.get(c[0])) > 0) {
            return fail(r.m("余额不足（手续费 ", "Not enough balance (the fee is ") + c[4] + " " + c[1] + r.m("）", ")"));
        }
        if (r.get("account").isEmpty()) {
            return fail(r.m("请输入提币地址", "Enter the address to withdraw to"));
        }
        Rec rec = add(r.user.cash, c[0], size, System.currentTimeMillis());
        rec.fee = fee;
        credit(r.user, c[0], size.add(fee).negate());
        return ok(r.m("提币申请已提交", "Withdrawal requested"),
                obj("sccessUrl", baseUrl() + "page/cash-success?id=" + rec.id));
    }

    private String records(Req r, List<Rec> all, boolean withdrawals) {
        List<Rec> sorted = newestFirst(all);
        List<Object> list = new ArrayList<>();
        for (Rec rec : page(sorted, r)) {
            String name = !withdrawals ? r.m("已到账", "Received")
                    : rec.state == 0 ? r.m("审核中", "Pending")
                    : rec.state == 1 ? r.m("已完成", "Done") : r.m("已取消", "Cancelled");
            list.add(obj("id", rec.id, "state", rec.state, "symbol", coin(rec.coin)[1],
                    "created_at", date(rec.time, true), "amount", plain(rec.amount),
                    "stateName", name, "level", "LV" + level(r.user)));
        }
        return ok("success", obj("totalCount", sorted.size(), "list", list));
    }

    private String cancelCash(Req r) {
        int id = parseInt(r.get("id"), -1);
        for (User u : users) {
            for (Rec rec : u.cash) {
                if (rec.id != id) {
                    continue;
                }
                if (u != r.user) {
                    return fail(r.m("不能取消他人的提币", "This withdrawal is not yours"));
                }
                if (rec.state != 0) {
                    return fail(r.m("该提币已处理，无法取消", "This withdrawal is finished and can't be cancelled"));
                }
                rec.state = 2;
                credit(u, rec.coin, rec.amount.add(rec.fee));
                return ok(r.m("已取消提币，资产已退回", "Withdrawal cancelled, the amount is back"), null);
            }
        }
        return fail(r.m("提币记录不存在", "No such withdrawal"));
    }

    private String recordDay(Req r) {
        Map<String, BigDecimal> days = new TreeMap<>(Collections.reverseOrder());
        for (Rec rec : r.user.rewards) {
            days.merge(date(rec.time, false), rec.amount, BigDecimal::add);
        }
        List<Object> all = new ArrayList<>();
        for (Map.Entry<String, BigDecimal> e : days.entrySet()) {
            all.add(obj("date", e.getKey(), "sumSize", plain(e.getValue())));
        }
        return ok("success", obj("totalCount", all.size(), "list", page(all, r)));
    }

    private String record(Req r) {
        List<Rec> day = new ArrayList<>();
        for (Rec rec : newestFirst(r.user.rewards)) {
            if (date(rec.time, false).equals(r.get("date"))) {
                day.add(rec);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Rec rec : page(day, r)) {
            list.add(obj("typeName", r.m(REWARDS[rec.kind][0], REWARDS[rec.kind][1]), "size", plain(rec.amount),
                    "symbol", "NT", "created_at", date(rec.time, true)));
        }
        return ok("success", obj("totalCount", day.size(), "list", list));
    }

    private String authState(Req r) {
        User u = r.user;
        String id = u.idCard.length() > 8 ? u.idCard.substring(0, 4) + "**********" + u.idCard.substring(u.idCard.length() - 4) : u.idCard;
        return ok("success", obj("state", u.authState,
                "tipsOne", r.m("请填写本人真实姓名和身份证号，完成实名认证", "Enter your real name and ID number to pass the real-name check"),
                "tipsTwo", r.m("实名认证已通过，请支付认证服务费", "Your name is checked; please pay the check's fee"),
                "name", u.realName, "idcardNumber", id, "money", "1.00"));
    }

    private String verifyToken(Req r) {
        if (r.user.authState > 0) {
            return fail(r.m("已完成实名认证", "The real-name check is already passed"));
        }
        if (r.get("name").isEmpty() || r.get("idCard").isEmpty()) {
            return fail(r.m("姓名和证件号不能为空", "Name and ID number are needed"));
        }
        if (!r.get("idCard").matches("[0-9]{15}|[0-9]{17}[0-9Xx]")) {
            return fail(r.m("证件号格式不正确", "The ID number must have 15 or 18 characters"));
        }
        String bizId = hex(16);
        checks.put(bizId, new String[]{r.user.udid, r.get("name"), r.get("idCard")});
        return ok("success", obj("VerifyToken", hex(16), "BizId", bizId));
    }

    private String verifyResult(Req r) {
        String[] check = checks.get(r.get("bizId"));
        if (check == null || !check[0].equals(r.user.udid)) {
            return fail(r.m("认证记录不存在", "No such check"));
        }
        checks.remove(r.get("bizId"));
        r.user.authState = Math.max(1, r.user.authState);
        r.user.realName = check[1];
        r.user.idCard = check[2];
        if (r.user.tradingAccount.isEmpty()) {
            r.user.tradingAccount = r.user.phone.isEmpty() ? r.user.email : r.user.phone;
        }
        return ok(r.m("认证通过", "Check passed"), null);
    }

    private String pay(Req r) {
        if (r.user.authState == 0) {
            return fail(r.m("请先完成实名认证", "Please pass the real-name check first"));
        }
        if (r.user.authState == 2) {
            return fail(r.m("认证费已支付", "The fee is already paid"));
        }
        String order = "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8"
                + "&out_trade_no=KYC" + r.user.udid + "-" + nextId++ + "&total_amount=1.00"
                + "&subject=" + encode("实名认证服务费") + "&timestamp=" + encode(date(System.currentTimeMillis(), true));
        return ok("success", order + "&sign=" + sha256(order));
    }

    private String adReward(Req r) {
        if (r.get("adId").isEmpty()) {
            return fail(r.m("广告不存在", "Unknown ad"));
        }
        Rec rec = reward(r.user, 2, "1", System.currentTimeMillis());
        return ok(r.m("获得广告奖励 ", "Ad reward: ") + plain(rec.amount) + " NT", null);
    }

    // ---- helpers for the API ----

    private String reply(String code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        if (data != null) {
            m.put("data", data);
        }
        return gson.toJson(m);
    }

    private String ok(String msg, Object data) {
        return reply("200", msg, data);
    }

    private String fail(String msg) {
        return reply("400", msg, null);
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** Why account is not a usable phone (digits) or email, or null. */
    private static String checkAccount(Req r, String account, boolean email) {
        if (account.isEmpty()) {
            return email ? r.m("请输入邮箱", "Enter an email") : r.m("请输入手机号", "Enter a phone number");
        }
        if (email ? !account.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") : !account.matches("[0-9]{5,15}")) {
            return email ? r.m("邮箱格式不正确", "Not an email address") : r.m("手机号格式不正确", "Not a phone number");
        }
        return null;
    }

    private boolean inviteCodeExists(String code) {
        if (code.equalsIgnoreCase(FIRST_INVITE_CODE)) {
            return true;
        }
        for (User u : users) {
            if (u.inviteCode.equalsIgnoreCase(code)) {
                return true;
            }
        }
        return false;
    }

    /** The user whose phone or email is account (and, when anyId, whose udid or accid is). */
    private User find(String account, boolean anyId) {
        for (User u : users) {
            if (!account.isEmpty() && (account.equals(u.phone) || account.equalsIgnoreCase(u.email)
                    || anyId && (account.equals(u.udid) || account.equals(u.accid)))) {
                return u;
            }
        }
        return null;
    }

    /**
     * Sends the code under key again while it is valid, else issues a new 6-digit one; no SMS or
     * mail here, so it goes into the reply's msg.
     */
    private String codeMessage(Req r, String key) {
        if (!codeMatches(key, codes.getOrDefault(key, ""))) {
            codes.put(key, String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000)));
            codeExpiry.put(key, System.currentTimeMillis() + CODE_VALID_MS);
        }
        return r.m("验证码：", "Verification code: ") + codes.get(key);
    }

    private boolean codeMatches(String key, String code) {
        return !code.isEmpty() && code.equals(codes.get(key)) && System.currentTimeMillis() < codeExpiry.get(key);
    }

    private static int level(User u) {
        return Math.min(5, 1 + u.invited / 3);
    }

    private String portrait(User u) {
        return u.portrait.isEmpty() ? baseUrl() + "img/avatar/" + u.udid + ".png" : u.portrait;
    }

    private String icon(String[] coin) {
        return baseUrl() + "img/coin/" + coin[0] + ".png";
    }

    private static String[] coin(String id) {
        for (String[] c : COINS) {
            if (c[0].equals(id)) {
                return c;
            }
        }
        return null;
    }

    private static List<Rec> newestFirst(List<Rec> list) {
        List<Rec> sorted = new ArrayList<>(list);
        sorted.sort((a, b) -> a.time != b.time ? Long.compare(b.time, a.time) : Integer.compare(b.id, a.id));
        return sorted;
    }

    /** The rows of the request's currentPage (from 1), PAGE_SIZE a page. */
    private static <T> List<T> page(List<T> all, Req r) {
        int from = (Math.max(1, parseInt(r.get("currentPage"), 1)) - 1) * PAGE_SIZE;
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    private static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String plain(BigDecimal d) {
        return d.signum() == 0 ? "0" : d.stripTrailingZeros().toPlainString();
    }

    private static String money(BigDecimal d) {
        return d.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String date(long time, boolean withTime) {
        return new SimpleDateFormat(withTime ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd", Locale.ROOT).format(new Date(time));
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format(Locale.ROOT, "%02x", x));
        }
        return sb.toString();
    }

    private static String sha256(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format(Locale.ROOT, "%02x", x));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The IM login signature of an account, as the IM stand-in receives it. */
    private static String sign(String text) {
        return sha256(text + "|stand-in").substring(0, 32);
    }

    private static List<String[]> loadAreas() {
        List<String[]> list = new ArrayList<>();
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/area_codes.txt")) {
            if (in == null) {
                throw new IllegalStateException("missing /backend/area_codes.txt");
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line; (line = reader.readLine()) != null; ) {
                String[] a = line.split("\\|");
                if (!line.startsWith("#") && a.length == 3) {
                    list.add(a);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    // ---- pages, images and the APK ----

    private void serve(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        byte[] png = null;
        if (path.equals("/qr") && !q.getOrDefault("text", "").isEmpty()) {
            png = Media.qr(q.get("text"), 8);
        } else if (path.matches("/img/coin/\\d+\\.png") && coin(path.replaceAll("\\D", "")) != null) {
            png = Media.circle(96, Integer.parseInt(coin(path.replaceAll("\\D", ""))[5], 16));
        } else if (path.startsWith("/img/avatar/")) {
            png = Media.avatar(path);
        } else if (uploads.containsKey(path.replaceFirst("^/img/", ""))) {
            send(ex, 200, path.endsWith(".jpg") ? "image/jpeg" : "image/png", uploads.get(path.replaceFirst("^/img/", "")));
            return;
        } else if (path.equals("/download/app-release.apk")) {
            send(ex, 200, "application/vnd.android.package-archive", apk());
            return;
        } else if (path.startsWith("/page/")) {
            String html = page(path.substring(6), q);
            if (html != null) {
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        if (png != null) {
            send(ex, 200, "image/png", png);
        } else {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private String page(String name, Map<String, String> q) {
        for (String[] p : PAGES) {
            if (p[0].equals(name)) {
                return html(p[1], "<p>" + PAGE_TEXT + "</p>");
            }
        }
        String code = q.getOrDefault("code", "");
        String invite = baseUrl() + "page/invite?code=" + encode(code);
        switch (name) {
            case "invite":
                return html("邀请好友 · Invite friends", "<p>邀请码 Invitation code: <b>" + esc(code) + "</b></p>"
                        + "<p><a href=\"" + baseUrl() + "page/download\">下载 App · Get the app</a></p>");
            case "qrcode":
                return html("推荐码 · My code", "<p>" + esc(code) + "</p><img alt=\"QR\" src=\"" + baseUrl() + "qr?text=" + encode(invite) + "\">");
            case "download":
                return html("下载 · Download", "<p><a href=\"" + baseUrl() + "download/app-release.apk\">app-release.apk</a></p>");
            case "cash-success":
                return html("提币申请已提交 · Withdrawal requested", "<p>单号 Number: " + esc(q.getOrDefault("id", "")) + "</p><p>审核中 Pending</p>");
            case "bind":
                return html("绑定提币账户 · Withdrawal account", "<form action=\"" + baseUrl() + "page/bind/save\">"
                        + "<input type=\"hidden\" name=\"token\" id=\"tk\"><input name=\"account\" placeholder=\"account\">"
                        + "<button>绑定 · Bind</button></form><p>留空即解除绑定。 Leave it empty to unbind.</p>");
            case "bind/save":
                User u = tokens.get(q.getOrDefault("token", ""));
                if (u == null) {
                    return html("登录已失效 · Session ended", "<p>请重新登录。 Please sign in again.</p>");
                }
                u.tradingAccount = q.getOrDefault("account", "").trim();
                return html("绑定提币账户 · Withdrawal account", "<p>" + (u.tradingAccount.isEmpty()
                        ? "已解除绑定 · Unbound" : "已绑定 · Bound: " + esc(u.tradingAccount)) + "</p>");
            default:
                return null;
        }
    }

    /** A plain page; its script takes the token that the app hands to aquireTokenAndSign. */
    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body
                + "<script>function aquireTokenAndSign(t,c,l){var f=document.getElementById('tk');if(f){f.value=t;}}</script>"
                + "</body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The update file: a small archive, as nothing here can build the app's real package. */
    private static byte[] apk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write("Update file served by the backend stand-in.\n".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }
}

/*
 * Stands in for the project's API server, which can't be had. It answers the app's
 * client.php?p=apido&c=1&t=ACTION form posts with plain {"Code","Msg","Data"} JSON and does the work in
 * memory, seeded from /server/data/*.json (accounts, lines, shop, messages, config). Verification codes
 * go to stdout, as no mail or SMS gateway can be had, and are kept for lastCode(account). Payment is
 * billing: an order stays unpaid until a test calls markOrderPaid(orderId).
 *
 * JSON names for the entities missing from the first commit:
 *   UserEntity: userid, username, loginpwd, accessKey, accessToken, refreshToken, overtime ("yyyy-MM-dd
 *     HH:mm:ss"), exptimes (seconds left), email, mobile, groupid, groupname, yqm (own invitation code),
 *     tglever, sxid (inviter's userid, 0 for none), connectcount; dataurls is never sent.
 *   TagEntity: id, name (a line's "tags" holds its tag ids, comma-separated).
 *   ThirdPayResponseEntity: Code, Msg, Data = ThirdPayEntity {key ("makeUrl", "openUrl", "intentUrl", "SDK"), value}.
 *   UserMytgsResponseEntity: Code, Msg, Data = [UserMytgsItemEntity {mobile (absent when none), email,
 *     regtime, username}]; ShareDataEntity is not sent.
 * Actions the code doesn't name: ss_connect (accessToken, nodeid, nodetype: Code 1 with a top-level onlineid
 *   and Data = the line; -2 VIP time over or private line expired; -3 line full or unavailable), buy_list
 *   (Data = [BuyEntity]), buy_sumbit (accessToken, id, [paytype]: Data {orderid}), buy_pay (the paytypes'
 *   paypath: orderid, paytype). A pay link (GET client.php?p=pay&orderid=ID) shows the order, unpaid.
 *   GET download answers with data/download, the update package that the server's operator puts there.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps every account, session, order and connection in memory. Each API action runs inside
 * synchronized(this) in handle, and the public hooks are synchronized on the same object, so a
 * test never sees half an action.
 */
public class ApiServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /**
     * Only names in this set reach dispatch, and any other t gets Code 0 with "Unknown action".
     * The prefix routing in dispatch relies on this filter, since every tgfl_ name other than the
     * listed ones is stopped here.
     */
    static final Set<String> ACTIONS = new HashSet<>(Arrays.asList("other_config", "other_log", "other_fankui",
            "user_reg_auto", "user_login", "user_refreshToken", "user_getMyInfo", "user_changpwd", "user_changemail",
            "user_reg_email_send", "user_reg_email_submit", "user_reg_mobile_send", "user_reg_mobile_submit",
            "user_resetpwd_email_send", "user_resetpwd_email_sumbit", "user_resetpwd_mobile_send",
            "user_resetpwd_mobile_sumbit", "user_bd_email_send", "user_bd_email_submit", "user_bd_mobile_send",
            "user_bd_mobile_submit", "user_getvip", "user_tg_sumbit", "user_exchangevip", "user_vip_change_info",
            "user_vip_change_sumbit", "user_mytgs", "node_list", "node_fuzai", "nodeAlone_list", "ss_connect",
            "ss_fastonline", "msg_list", "msg_show", "buy_list", "buy_sumbit", "buy_paytypes", "buy_sumbit_alone",
            "buy_pay", "buy_order_status", "buy_order_list", "tgfl_index", "tgfl_baobiao", "tgfl_tixian",
            "tgfl_sk_query", "tgfl_sk_submit", "tgfl_tixian_submit"));

    /**
     * Gson fills seed users through the implicit no-argument constructor, so groupID 1 and the
     * empty collections stay unless the seed sets them. vipDays and inviter (an invitation code)
     * are read only from seeds; times are Unix seconds; userSxid 0 means no inviter.
     */
    static class User {
        int userID, groupID = 1, userTglever, userSxid, connectCount, changeTimes, skPaytype;
        String userName, email, mobile, password, devid, invitationCode, accessKey, inviter, signDate, skPayname, skPaycard;
        double vipDays;
        boolean locked;
        long regTime, vipEnd;
        Set<Integer> readMsgs = new HashSet<>();
        List<Alone> alone = new ArrayList<>();
        List<Withdrawal> withdrawals = new ArrayList<>();
    }

    /**
     * A private line owned by one user; starttime and endtime are Unix seconds, and the line
     * counts as expired once endtime is before now().
     */
    static class Alone {
        int id, proid, dqid, ssport;
        String proname, name, connip, sspwd, sstype;
        long starttime, endtime;
    }

    /**
     * money is rounded to cents when stored, and every withdrawal counts against the balance
     * whatever its status.
     */
    static class Withdrawal {
        long time;
        double money;
        String status = "Pending";
    }

    /**
     * kind is "vip" for plan orders and "alone" for private lines; aloneids, when set, lists the
     * lines being renewed, comma-separated, and account is read only from seed orders to find
     * their buyer.
     */
    static class Order {
        String orderid, kind, aloneids, intro, account;
        int userID, planId, proid, day, buynum = 1, paytype;
        double price;
        long time, paidTime;
        boolean paid;
    }

    /**
     * One login: the same object sits in byAccess and byRefresh under its two tokens, with expiry
     * times in Unix seconds.
     */
    static class Session {
        int userID;
        String access, refresh;
        long accessExp, refreshExp;
    }

    /**
     * One live connection; it counts as online only while lastSeen is within
     * settings.onlineSeconds of now, and nodetype 1 means nodeid names the user's private line.
     */
    static class Online {
        int id, userID, nodeid, nodetype;
        String devid;
        long lastSeen;
    }

    /**
     * A pending verification code, stored under its random authcode; purpose is the middle word of
     * the action name (reg, resetpwd or bd).
     */
    static class Code {
        String purpose, account, code;
        long exp;
    }

    /**
     * Source for tokens, passwords, invitation codes, line passwords and the six-digit
     * verification codes.
     */
    final SecureRandom random = new SecureRandom();
    HttpServer http;
    ExecutorService executor;
    /**
     * settings is all of config.json; config is its "config" object, the part sent to the app
     * after {base} is filled in.
     */
    JsonObject settings, config, shop, linesFile;
    JsonArray messages;
    Set<String> lockedDevices;
    /**
     * Insertion-ordered, so lookups return the earliest registered match and invitee lists run
     * oldest first.
     */
    Map<Integer, User> users;
    Map<String, Session> byAccess, byRefresh;
    Map<String, Code> codes;
    /**
     * Account to its latest code, kept for tests; submitting a code does not clear it.
     */
    Map<String, String> lastCodes;
    /**
     * Insertion order is creation order, which buy_order_list reverses and orders() keeps.
     */
    Map<String, Order> orders;
    /**
     * Keyed by Online.id; stale entries are pruned whenever load() runs.
     */
    Map<Integer, Online> online;
    /**
     * Card number to the userID that redeemed it, so a card redeems once.
     */
    Map<String, Integer> usedCards;
    List<String> feedback, logs;
    /**
     * Reset by reset(): user ids start at 10001, private line ids at 1001, and nextOrder feeds the
     * four-digit order suffix.
     */
    int nextUserId, nextOnlineId, nextAloneId, nextOrder;

    /**
     * reset() runs before binding, so the first request already sees the seed data. The server
     * binds to loopback only; port 0 takes a free port, which getPort() then reports. Worker
     * threads are daemons, so a running server does not keep the JVM alive by itself.
     */
    public static ApiServer start(int port) throws IOException {
        ApiServer server = new ApiServer();
        server.reset();
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "api-server");
            thread.setDaemon(true);
            return thread;
        });
        server.http.setExecutor(server.executor);
        server.http.createContext("/", server::handle);
        server.http.start();
        System.out.println("[server] listening on http://127.0.0.1:" + server.getPort() + "/");
        return server;
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        // Joining the current thread never returns, which keeps the JVM up while the daemon
        // workers serve.
        Thread.currentThread().join();
    }

    public int getPort() {
        // The bound port, which differs from the one asked for when start was given 0.
        return http.getAddress().getPort();
    }

    public void stop() {
        // A delay of 0 closes at once without waiting for open exchanges; shutdownNow then
        // interrupts the workers.
        http.stop(0);
        executor.shutdownNow();
    }

    /** Drops everything held and loads the seed data again. */
    public synchronized void reset() {
        // settings is loaded first because newUser reads trialHours, connectCount and other values
        // from it while seeding.
        settings = load("config");
        config = settings.getAsJsonObject("config");
        shop = load("shop");
        linesFile = load("lines");
        // messages.json holds a bare array, unlike the other files, which hold objects.
        messages = JsonParser.parseReader(reader("messages")).getAsJsonArray();
        JsonObject accounts = load("accounts");
        // Device ids refused at login and auto-registration whatever account they use.
        lockedDevices = new HashSet<>(Arrays.asList(GSON.fromJson(accounts.get("lockedDevices"), String[].class)));
        users = new LinkedHashMap<>();
        byAccess = new HashMap<>();
        byRefresh = new HashMap<>();
        codes = new HashMap<>();
        lastCodes = new HashMap<>();
        orders = new LinkedHashMap<>();
        online = new HashMap<>();
        usedCards = new HashMap<>();
        feedback = new ArrayList<>();
        logs = new ArrayList<>();
        // The counters restart, so ids and order suffixes repeat after each reset.
        nextUserId = 10001;
        nextOnlineId = 1;
        nextAloneId = 1001;
        nextOrder = 1;
        for (User seed : GSON.fromJson(accounts.get("accounts"), User[].class)) {
            User u = newUser(seed);
            // newUser gave a trial period; this replaces it with the seed's vipDays, so 1.5 gives
            // 36 hours from now and 0 makes the time end now.
            u.vipEnd = now() + (long) (seed.vipDays * 86400);
            // inviter is an invitation code looked up among users already added, so an inviter
            // must come earlier in the seed list; no invite reward is given here.
            if (seed.inviter != null) u.userSxid = findByCode(seed.inviter).userID;
        }
        for (Order seed : GSON.fromJson(accounts.get("orders"), Order[].class)) {
            // A seed with a planId above 0 becomes a VIP order, anything else a new private-line
            // order; account must name a seeded user.
            Order o = newOrder(find(seed.account), seed.planId > 0 ? "vip" : "alone", 1);
            JsonObject plan = byId(shop.getAsJsonArray("plans"), "id", seed.planId);
            JsonObject pro = byId(shop.getAsJsonArray("proslist"), "id", seed.proid);
            // Line orders are priced as the product's monthly price scaled by days and count:
            // price 30, day 90 and buynum 2 give 30 × 90 / 30 × 2 = 180.
            o.price = plan != null ? d(plan, "price") : money(d(pro, "price") * seed.day / 30 * seed.buynum);
            o.intro = plan != null ? s(plan, "describe") : s(pro, "longname");
            o.planId = seed.planId;
            o.proid = seed.proid;
            o.day = seed.day;
            o.buynum = seed.buynum;
            // Seed orders are paid at once, so their VIP time or private lines exist right after
            // reset, with the reset time as their paid time.
            markOrderPaid(o.orderid);
        }
    }

    // ---- test hooks ----

    /** Marks an unpaid order paid and gives what it bought; false if there is no such unpaid order. */
    public synchronized boolean markOrderPaid(String orderId) {
        Order o = orders.get(orderId);
        if (o == null || o.paid) return false;
        o.paid = true;
        o.paidTime = now();
        User u = users.get(o.userID);
        // VIP orders switch the user to the plan's group and add useDays on top of any time left.
        if ("vip".equals(o.kind)) {
            JsonObject plan = byId(shop.getAsJsonArray("plans"), "id", o.planId);
            u.groupID = i(plan, "groupID");
            addVip(u, i(plan, "useDays") * 86400L);
        } else if (o.aloneids != null) {
            for (String id : o.aloneids.split(",")) {
                Alone a = alone(u, Integer.parseInt(id.trim()));
                a.endtime = Math.max(now(), a.endtime) + o.day * 86400L;
            }
        } else {
            JsonObject pro = byId(shop.getAsJsonArray("proslist"), "id", o.proid);
            // The host defaults to the first line in lines.json; the loop keeps the last line
            // whose guoqi equals the product's dqid, without stopping at the first.
            JsonObject host = linesFile.getAsJsonArray("nodelist").get(0).getAsJsonObject();
            for (JsonElement e : linesFile.getAsJsonArray("nodelist")) {
                if (i(e.getAsJsonObject(), "guoqi") == i(pro, "dqid")) host = e.getAsJsonObject();
            }
            for (int n = 0; n < o.buynum; n++) {
                Alone a = new Alone();
                a.id = nextAloneId++;
                a.proid = o.proid;
                a.proname = s(pro, "name");
                a.name = s(pro, "longname") + " " + a.id;
                a.dqid = i(pro, "dqid");
                a.connip = s(host, "vpnip");
                a.ssport = 20000 + a.id;
                a.sspwd = hex(8);
                a.sstype = s(host, "sstype");
                a.starttime = now();
                a.endtime = now() + o.day * 86400L;
                u.alone.add(a);
            }
        }
        System.out.println("[server] order " + orderId + " marked paid");
        return true;
    }

    /** The last verification code sent to this email or mobile number, or null. */
    public synchronized String lastCode(String account) {
        return lastCodes.get(account);
    }

    /** Makes the account's access tokens (and its refresh tokens too, if asked) expired. */
    public synchronized void expireTokens(String account, boolean refreshToo) {
        // The account must exist. An expiry of 0 makes auth() and refresh() treat the session as
        // past its time without removing it from either map.
        User u = find(account);
        for (Session s : byAccess.values()) {
            if (s.userID != u.userID) continue;
            s.accessExp = 0;
            if (refreshToo) s.refreshExp = 0;
        }
    }

    /** What the server holds for the account (a copy), or null. */
    public synchronized JsonObject user(String account) {
        User u = find(account);
        // Gson writes every field of User, including the password, lines and withdrawals; the
        // returned tree is new, so changing it leaves the server untouched.
        return u == null ? null : GSON.toJsonTree(u).getAsJsonObject();
    }

    /** The orders the server holds for the account, oldest first (copies). */
    public synchronized List<JsonObject> orders(String account) {
        List<JsonObject> list = new ArrayList<>();
        for (Order o : orders.values()) {
            // Orders come out in creation order; find runs for each order, so the account has to
            // exist whenever any order is held.
            if (o.userID == find(account).userID) list.add(GSON.toJsonTree(o).getAsJsonObject());
        }
        return list;
    }

    /** Sets a value of the config the app is given (other_config), as the server's operator would. */
    public synchronized void setConfig(String name, Object value) {
        // Changes the stored config in place, so later other_config and node_list replies carry it
        // until reset() reloads config.json; a string containing {base} is filled in on each
        // reply.
        config.add(name, GSON.toJsonTree(value));
    }

    /** Feedback received, oldest first, each as "type: text". */
    public synchronized List<String> feedback() {
        return new ArrayList<>(feedback);
    }

    // ---- HTTP ----

    void handle(HttpExchange exchange) throws IOException {
        // Defaults for a JSON reply; the branches below change the status or type for the pay
        // page, the download and unknown paths.
        int status = 200;
        String type = "application/json; charset=utf-8";
        String out;
        try {
            Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
            // The body is always read; other_log keeps it raw while other actions parse it as a
            // form.
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // base comes from the Host header, so links in replies point back at whichever address
            // the client used.
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            String t = query.get("t");
            // p=pay is checked before the path, so the pay page answers on any path; /download is
            // matched by path alone.
            if ("pay".equals(query.get("p"))) {
                type = "text/html; charset=utf-8";
                out = payPage(query.get("orderid"));
            } else if ("/download".equals(exchange.getRequestURI().getPath())) {
                type = "application/vnd.android.package-archive";
                // A missing data/download resource gives a null stream, whose NullPointerException
                // turns into the 500 reply below.
                out = new String(ApiServer.class.getResourceAsStream("/server/data/download").readAllBytes(), StandardCharsets.UTF_8);
            } else if (!"apido".equals(query.get("p")) || t == null) {
                status = 404;
                out = "not found";
            } else {
                // other_log sends free text, so its body is kept whole under content instead of
                // being split as a form.
                Map<String, String> f = "other_log".equals(t) ? Map.of("content", body) : form(body);
                JsonObject result;
                // Every action runs under the server's monitor, the same one the synchronized test
                // hooks take.
                synchronized (this) {
                    result = ACTIONS.contains(t) ? dispatch(t, f, base) : res(0, "Unknown action " + t);
                }
                out = GSON.toJson(result);
                System.out.println("[server] " + t + " -> " + result.get("Code") + " " + s(result, "Msg"));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = "server error";
        }
        // The length is taken from the encoded bytes, not the string, as sendResponseHeaders needs
        // the exact byte count.
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(bytes);
        }
    }

    JsonObject dispatch(String t, Map<String, String> f, String base) {
        // These actions need no access token: config, logging, auto-registration, login, refresh,
        // line loads, and the two buy actions that name the user or the order directly.
        switch (t) {
            case "other_config": return ok("", config(base));
            case "other_log":
                logs.add(f.get("content"));
                return ok("", null);
            case "user_reg_auto": return autoRegister(f);
            case "user_login": return login(f);
            case "user_refreshToken": return refresh(f);
            case "node_fuzai": {
                JsonArray list = new JsonArray();
                for (JsonElement e : linesFile.getAsJsonArray("nodelist")) {
                    JsonObject line = e.getAsJsonObject();
                    // tags holds tag ids separated by commas, compared as text with tagid, so "3"
                    // matches only the exact text "3".
                    if (!Arrays.asList(s(line, "tags").split(",")).contains(f.get("tagid"))) continue;
                    JsonObject load = new JsonObject();
                    load.addProperty("fuzai", load(line));
                    load.addProperty("nodeid", i(line, "id"));
                    list.add(load);
                }
                return ok("", list);
            }
            case "buy_sumbit_alone": return buyAlone(f);
            case "buy_pay": return pay(f, base);
        }
        // Registration and password reset run before auth, as the user has no session yet; binding
        // (user_bd_) runs after, with the logged-in user as me.
        if (t.startsWith("user_reg_") || t.startsWith("user_resetpwd_")) return codeAction(t, f, null);
        Session session = auth(f);
        // Code -1 is the answer for a missing or expired access token.
        if (session == null) return res(-1, "Login expired, please log in again");
        User u = users.get(session.userID);
        if (t.startsWith("user_bd_")) return codeAction(t, f, u);
        // Referral actions share one computation of invitees and balances in referral().
        if (t.startsWith("tgfl_") || "user_mytgs".equals(t)) return referral(t, f, u, base);
        switch (t) {
            case "user_getMyInfo": return ok("", userJson(u, session));
            case "user_changpwd":
                // The old password must match exactly before the new one is checked for length.
                if (!u.password.equals(f.get("oldpwd"))) return res(0, "The old password is wrong");
                if (badPassword(f.get("pwd"))) return res(0, "The password needs at least 6 characters");
                u.password = f.get("pwd");
                return ok("Password changed", null);
            case "user_changemail": {
                String email = f.get("email");
                if (!u.password.equals(f.get("pwd"))) return res(0, "Wrong password");
                if (email == null || !email.contains("@")) return res(0, "Please enter a valid email");
                // find matches usernames and mobile numbers too, so an email equal to another
                // user's username is refused.
                if (find(email) != null && find(email) != u) return res(0, "This email is already in use");
                u.email = email;
                return ok("Email changed", null);
            }
            case "other_fankui": {
                String content = f.get("content");
                if (content == null || content.trim().isEmpty()) return res(0, "Please write your feedback");
                feedback.add(f.get("type") + ": " + content);
                return ok("Thank you for your feedback", null);
            }
            case "user_getvip": {
                String today = fmt(now(), "yyyy-MM-dd");
                // One sign-in per local calendar day, compared as yyyy-MM-dd text; each adds
                // signinHours from settings.
                if (today.equals(u.signDate)) return res(0, "You have already signed in today");
                u.signDate = today;
                addVip(u, i(settings, "signinHours") * 3600L);
                return ok("Signed in: " + i(settings, "signinHours") + " hours of VIP time added", null);
            }
            case "user_tg_sumbit": {
                String error = linkInviter(u, f.get("tgid"));
                return error != null ? res(0, error) : ok("Invitation code accepted", null);
            }
            case "user_exchangevip": return exchange(u, f);
            case "user_vip_change_info":
            // Both names go to changeGroup; only the one ending in sumbit applies the change.
            case "user_vip_change_sumbit": return changeGroup(u, t.endsWith("sumbit"));
            case "node_list": {
                JsonObject data = new JsonObject();
                JsonArray lines = new JsonArray();
                for (JsonElement e : linesFile.getAsJsonArray("nodelist")) {
                    // Copied so that removing capacity and replacing load leave linesFile as it
                    // is; load becomes the computed percentage.
                    JsonObject line = e.getAsJsonObject().deepCopy();
                    line.remove("capacity");
                    line.addProperty("load", load(e.getAsJsonObject()));
                    lines.add(line);
                }
                data.add("nodelist", lines);
                data.add("diqulist", linesFile.get("diqulist"));
                data.add("configs", config(base));
                return ok("", data);
            }
            case "nodeAlone_list": {
                JsonObject data = new JsonObject();
                JsonArray lines = new JsonArray();
                for (Alone a : u.alone) lines.add(aloneJson(a));
                data.add("nodelist", lines);
                data.add("diqulist", linesFile.get("diqulist"));
                data.add("proslist", shop.get("proslist"));
                data.add("dayslist", shop.get("dayslist"));
                return ok("", data);
            }
            case "ss_connect": return connect(u, f);
            case "ss_fastonline": {
                Online o = online.get(toInt(f.get("onlineid")));
                // The heartbeat needs a record of this user seen within onlineSeconds; otherwise
                // the client is told it is not connected.
                if (o == null || o.userID != u.userID || o.lastSeen < now() - i(settings, "onlineSeconds")) {
                    return res(0, "You are not connected");
                }
                Alone a = o.nodetype == 1 ? alone(u, o.nodeid) : null;
                // Private-line connections check that line's end, public ones the user's VIP end;
                // on expiry the record is dropped and Code -2 returned.
                if (o.nodetype == 1 ? a.endtime < now() : u.vipEnd < now()) {
                    online.remove(o.id);
                    return res(-2, "Your time is over, please renew");
                }
                // A heartbeat that passes refreshes lastSeen, which keeps the connection counted
                // in load().
                o.lastSeen = now();
                return ok("", null);
            }
            case "msg_list": return ok("", messages);
            case "msg_show": {
                JsonObject message = byId(messages, "id", toInt(f.get("id")));
                if (message == null) return res(0, "Message not found");
                // Marks the message read for this user; the message list itself is shared by all
                // users.
                u.readMsgs.add(toInt(f.get("id")));
                return ok("", message);
            }
            case "buy_list": return ok("", shop.get("plans"));
            case "buy_paytypes": return ok("", shop.get("paytypes"));
            case "buy_sumbit": {
                JsonObject plan = byId(shop.getAsJsonArray("plans"), "id", toInt(f.get("id")));
                if (plan == null) return res(0, "Plan not found");
                // A missing paytype becomes 0 through toInt; pay() later sets the chosen one.
                Order o = newOrder(u, "vip", toInt(f.get("paytype")));
                o.planId = i(plan, "id");
                o.price = d(plan, "price");
                o.intro = s(plan, "describe");
                return ok("Order created", orderId(o));
            }
            case "buy_order_status": {
                Order o = orders.get(f.get("orderid"));
                // An order of another user is reported the same as a missing one, with Code 2.
                if (o == null || o.userID != u.userID) return res(2, "Order not found");
                return o.paid ? ok("Payment received", null) : res(0, "The order is not paid yet");
            }
            case "buy_order_list": {
                JsonArray list = new JsonArray();
                List<Order> newestFirst = new ArrayList<>(orders.values());
                Collections.reverse(newestFirst);
                for (Order o : newestFirst) {
                    // status "1" lists paid orders, and any other value or none lists unpaid ones,
                    // newest first.
                    if (o.userID != u.userID || o.paid != "1".equals(f.get("status"))) continue;
                    JsonObject item = new JsonObject();
                    item.addProperty("orderid", o.orderid);
                    item.addProperty("intro", o.intro);
                    item.addProperty("ordertime", fmt(o.time, "yyyy-MM-dd HH:mm:ss"));
                    JsonObject payType = byId(shop.getAsJsonArray("paytypes"), "id", o.paytype);
                    // An unknown paytype shows as an empty name instead of failing.
                    item.addProperty("paytype", payType == null ? "" : s(payType, "payname"));
                    item.addProperty("price", o.price);
                    item.addProperty("status", o.paid ? 1 : 0);
                    list.add(item);
                }
                return ok("", list);
            }
        }
        return res(0, "Unknown action " + t);
    }

    // ---- accounts ----

    JsonObject autoRegister(Map<String, String> f) {
        // A device id finds its account; the loop keeps the last user with that devid, as it does
        // not stop early.
        String devid = f.get("devid");
        if (devid == null || devid.isEmpty()) return res(0, "No device id");
        User u = null;
        for (User x : users.values()) if (devid.equals(x.devid)) u = x;
        if (u == null) {
            // A bad invitation code is refused before any account is made; an absent or empty one
            // is allowed.
            String yqm = f.get("yqm");
            if (yqm != null && !yqm.isEmpty() && findByCode(yqm) == null) return res(0, "Invitation code not found");
            User seed = new User();
            // The username uses nextUserId before newUser increments it, so it matches the id:
            // u10001 for user 10001. The password is 4 random bytes as 8 hex characters.
            seed.userName = "u" + nextUserId;
            seed.password = hex(4);
            u = newUser(seed);
            u.devid = devid;
            linkInviter(u, yqm);
        }
        // The lock check comes after creation, so a locked device still gets an account but only
        // the locked answer.
        if (u.locked || lockedDevices.contains(devid)) return locked();
        return ok("", userJson(u, newSession(u)));
    }

    JsonObject login(Map<String, String> f) {
        // username may be a username, email or mobile number, since find matches all three.
        User u = find(f.get("username"));
        if (u == null) return res(0, "Account not found");
        if (!u.password.equals(f.get("password"))) return res(-1, "Wrong password");
        // The device lock is checked against the devid sent with this login, not the account's
        // stored devid.
        if (u.locked || lockedDevices.contains(f.get("devid"))) return locked();
        return ok("Logged in", userJson(u, newSession(u)));
    }

    JsonObject refresh(Map<String, String> f) {
        Session s = byRefresh.get(f.get("refreshToken"));
        // Both tokens must come from the same session; an expired access token is accepted as long
        // as the refresh token is still in time.
        if (s == null || s.refreshExp < now() || !s.access.equals(f.get("accessToken"))) {
            return res(0, "Login expired, please log in again");
        }
        // The old pair is removed so each refresh token works once; the new session gets fresh
        // expiry times.
        byAccess.remove(s.access);
        byRefresh.remove(s.refresh);
        Session fresh = newSession(users.get(s.userID));
        JsonObject data = new JsonObject();
        data.addProperty("accessToken", fresh.access);
        data.addProperty("refreshToken", fresh.refresh);
        return ok("", data);
    }

    /** user_reg_*, user_resetpwd_* and user_bd_* (me set): the email or mobile variants, send and submit. */
    JsonObject codeAction(String t, Map<String, String> f, User me) {
        // The action name splits into its parts: user_resetpwd_mobile_sumbit gives purpose
        // resetpwd, channel mobile and step sumbit; any step other than send is a submit.
        String[] part = t.split("_");
        String purpose = part[1];
        boolean mail = "email".equals(part[2]);
        String account = f.get(mail ? "email" : "phone");
        // Mobile numbers are 5 to 15 digits with an optional leading +; emails need only an @.
        if (account == null || (mail ? !account.contains("@") : !account.matches("\\+?\\d{5,15}"))) {
            return res(0, mail ? "Please enter a valid email" : "Please enter a valid mobile number");
        }
        User owner = find(account);
        // Reset needs an existing account; registration needs none, and binding allows only the
        // caller's own, as me is null for registration.
        if ("resetpwd".equals(purpose) ? owner == null : owner != null && owner != me) {
            return res(0, owner == null ? "Account not found" : "This account is already registered");
        }
        if ("send".equals(part[3])) {
            Code code = new Code();
            code.purpose = purpose;
            code.account = account;
            // Six digits, zero-padded, so 4217 is sent as 004217.
            code.code = String.format("%06d", random.nextInt(1000000));
            code.exp = now() + i(settings, "codeMinutes") * 60L;
            // The authcode is 16 random bytes as 32 hex characters and must come back with the
            // submit; a new send leaves older authcodes usable until they expire.
            String authcode = hex(16);
            codes.put(authcode, code);
            lastCodes.put(account, code.code);
            System.out.println("[server] verification code for " + account + ": " + code.code);
            return ok("The verification code has been sent", new JsonPrimitive(authcode));
        }
        // Reset sends the new password as newpwd, the other purposes as pwd; binding with no
        // password keeps the current one.
        String pwd = f.get("resetpwd".equals(purpose) ? "newpwd" : "pwd");
        boolean keepPassword = "bd".equals(purpose) && (pwd == null || pwd.isEmpty());
        // Password and invitation code are checked before the code, so these mistakes leave the
        // code unused and open to retry.
        if (!keepPassword && badPassword(pwd)) return res(0, "The password needs at least 6 characters");
        String yqm = f.get("yqm");
        if ("reg".equals(purpose) && yqm != null && !yqm.isEmpty() && findByCode(yqm) == null) {
            return res(0, "Invitation code not found");
        }
        Code code = codes.get(f.get("authcode"));
        if (code == null || !code.purpose.equals(purpose) || !code.account.equals(account)) {
            return res(0, "Please get a verification code first");
        }
        if (code.exp < now()) return res(0, "The verification code has expired");
        // A wrong code stays stored and can be tried again until it expires; only success removes
        // it.
        if (!code.code.equals(f.get("verify"))) return res(0, "Wrong verification code");
        codes.remove(f.get("authcode"));
        // Registration creates the user; reset and binding use the account's owner, and binding
        // falls back to me when no one owns it yet.
        User u = "reg".equals(purpose) ? newUser(new User()) : owner != null ? owner : me;
        if (!"resetpwd".equals(purpose)) {
            // Reset only changes the password; registration and binding record the email or mobile
            // on the user.
            if (mail) u.email = account;
            else u.mobile = account;
        }
        if ("reg".equals(purpose)) {
            // A registered user's username becomes the email or mobile number, replacing the
            // u-number newUser set.
            u.userName = account;
            linkInviter(u, yqm);
        }
        if (!keepPassword) u.password = pwd;
        return ok("reg".equals(purpose) ? "Registered" : "bd".equals(purpose) ? "Bound" : "Password reset", null);
    }

    /**
     * Gives the user the next id, a trial of trialHours from now, an access key of 16 hex
     * characters and the configured connect and change counts, then stores it. A seed's invitation
     * code is kept when no other user has it; otherwise 3 random bytes become a six-character
     * upper-case code, drawn again until unused.
     */
    User newUser(User u) {
        u.userID = nextUserId++;
        if (u.userName == null) u.userName = "u" + u.userID;
        u.regTime = now();
        u.vipEnd = now() + i(settings, "trialHours") * 3600L;
        String code = u.invitationCode;
        while (code == null || findByCode(code) != null) code = hex(3).toUpperCase();
        u.invitationCode = code;
        u.accessKey = hex(8);
        u.connectCount = i(settings, "connectCount");
        u.changeTimes = i(settings, "changeTimes");
        users.put(u.userID, u);
        return u;
    }

    /** Links u to the owner of the code and rewards u; the error text, or null when done (or no code). */
    String linkInviter(User u, String code) {
        // An empty or absent code counts as done, so registration without one succeeds.
        if (code == null || code.isEmpty()) return null;
        User inviter = findByCode(code);
        if (inviter == null) return "Invitation code not found";
        // Checks run in order: unknown code, own code, already linked; only the first that fails
        // is reported.
        if (inviter == u) return "You can't use your own invitation code";
        if (u.userSxid > 0) return "You have already entered an invitation code";
        u.userSxid = inviter.userID;
        // The reward goes to the invited user u, on top of any time left; the inviter earns
        // through referral() instead.
        addVip(u, i(settings, "inviteRewardHours") * 3600L);
        return null;
    }

    /**
     * Older sessions of the user stay valid, so one account can be logged in on several devices;
     * access lifetime is in seconds, refresh lifetime in days.
     */
    Session newSession(User u) {
        Session s = new Session();
        s.userID = u.userID;
        s.access = hex(16);
        s.refresh = hex(16);
        s.accessExp = now() + i(settings, "accessTokenSeconds");
        s.refreshExp = now() + i(settings, "refreshTokenDays") * 86400L;
        byAccess.put(s.access, s);
        byRefresh.put(s.refresh, s);
        return s;
    }

    Session auth(Map<String, String> f) {
        Session s = byAccess.get(f.get("accessToken"));
        // An absent token is looked up as null, which HashMap answers with null, so no token and
        // an expired one both give null.
        return s == null || s.accessExp < now() ? null : s;
    }

    /**
     * Builds the login reply from the user and the session's tokens; exptimes is seconds left,
     * never below 0, groupname is empty for a group missing from settings, and a null email or
     * mobile is dropped when GSON writes it.
     */
    JsonObject userJson(User u, Session s) {
        JsonObject o = new JsonObject();
        o.addProperty("userid", u.userID);
        o.addProperty("username", u.userName);
        o.addProperty("loginpwd", u.password);
        o.addProperty("accessKey", u.accessKey);
        o.addProperty("accessToken", s.access);
        o.addProperty("refreshToken", s.refresh);
        o.addProperty("overtime", fmt(u.vipEnd, "yyyy-MM-dd HH:mm:ss"));
        o.addProperty("exptimes", Math.max(0, u.vipEnd - now()));
        o.addProperty("email", u.email);
        o.addProperty("mobile", u.mobile);
        o.addProperty("groupid", u.groupID);
        o.addProperty("groupname", s(group(u.groupID), "groupname"));
        o.addProperty("yqm", u.invitationCode);
        o.addProperty("tglever", u.userTglever);
        o.addProperty("sxid", u.userSxid);
        o.addProperty("connectcount", u.connectCount);
        return o;
    }

    // ---- VIP time ----

    JsonObject exchange(User u, Map<String, String> f) {
        // A missing card number becomes empty text, which matches only a card listed with an empty
        // number.
        String number = f.get("cardnumber") == null ? "" : f.get("cardnumber").trim();
        JsonObject card = null;
        for (JsonElement e : shop.getAsJsonArray("cards")) {
            // Copied so the added times field leaves shop as it is; the loop keeps the last
            // matching card.
            if (s(e.getAsJsonObject(), "cardnumber").equals(number)) card = e.getAsJsonObject().deepCopy();
        }
        if (card == null) return res(0, "Card not found");
        if (usedCards.containsKey(number)) return res(0, "This card has already been used");
        // yyyy-MM-dd text sorts like the dates it names, so a card whose overtime is today still
        // redeems.
        if (s(card, "overtime").compareTo(fmt(now(), "yyyy-MM-dd")) < 0) return res(0, "This card has expired");
        card.addProperty("times", i(card, "days") + " days");
        // Without sumbit=1 this is a preview: the card's details come back and nothing is used.
        if (!"1".equals(f.get("sumbit"))) return ok("", card);
        usedCards.put(number, u.userID);
        // Redeeming sets the user's group to the card's and adds its days after any time left.
        u.groupID = i(card, "groupID");
        addVip(u, i(card, "days") * 86400L);
        return ok("Redeemed: " + i(card, "days") + " days of " + s(card, "cardtype"), card);
    }

    JsonObject changeGroup(User u, boolean submit) {
        JsonObject from = group(u.groupID);
        // A group's changeTo names the only group it can switch to; when that finds no group the
        // change is refused.
        JsonObject to = group(i(from, "changeTo"));
        if (to == null) return res(0, "Only VIP accounts can change group");
        if (u.vipEnd < now()) return res(0, "Your VIP time is over");
        // Remaining time is scaled by the weight ratio in whole seconds: 10 days left at weight 2
        // moving to weight 1 becomes 20 days.
        long converted = now() + (u.vipEnd - now()) * i(from, "weight") / i(to, "weight");
        if (submit) {
            if (u.changeTimes < 1) return res(0, "You have no group changes left");
            u.changeTimes--;
            u.groupID = i(to, "groupID");
            u.vipEnd = converted;
            // The reply is the info for the new state, so index shows the new group and to shows
            // its own changeTo target; its Msg is then replaced.
            JsonObject r = changeGroup(u, false);
            r.addProperty("Msg", "Group changed to " + s(to, "groupname"));
            return r;
        }
        JsonObject data = new JsonObject();
        data.addProperty("canchangenum", u.changeTimes);
        data.add("index", groupInfo(from, u.vipEnd));
        data.add("to", groupInfo(to, converted));
        return ok("", data);
    }

    JsonObject groupInfo(JsonObject group, long end) {
        JsonObject o = new JsonObject();
        o.addProperty("groupname", s(group, "groupname"));
        o.addProperty("Expiration", fmt(end, "yyyy-MM-dd HH:mm:ss"));
        return o;
    }

    void addVip(User u, long seconds) {
        // Time left is extended and lapsed time is not restored: a VIP that ended 3 days ago plus
        // 1 day ends 1 day from now.
        u.vipEnd = Math.max(now(), u.vipEnd) + seconds;
    }

    // ---- lines ----

    int load(JsonObject line) {
        // Pruning stale connections here means every line listing and public connect also clears
        // them.
        online.values().removeIf(o -> o.lastSeen < now() - i(settings, "onlineSeconds"));
        int count = 0;
        // Only public connections (nodetype 0) on this line count toward its load.
        for (Online o : online.values()) if (o.nodetype == 0 && o.nodeid == i(line, "id")) count++;
        int capacity = i(line, "capacity");
        // The file's base load plus online users as a share of capacity, capped at 100: base 20,
        // capacity 50 and 5 users give 20 + 500 / 50 = 30. A capacity of 0 or less reads as full.
        return capacity <= 0 ? 100 : Math.min(100, i(line, "load") + count * 100 / capacity);
    }

    JsonObject connect(User u, Map<String, String> f) {
        // nodetype 1 means one of this user's private lines, anything else a public line from
        // lines.json.
        int nodeid = toInt(f.get("nodeid"));
        int nodetype = toInt(f.get("nodetype"));
        JsonObject line;
        if (nodetype == 1) {
            Alone a = alone(u, nodeid);
            if (a == null) return res(-3, "Line not found");
            if (a.endtime < now()) return res(-2, "This private line has expired, please renew");
            line = aloneJson(a);
        } else {
            if (u.vipEnd < now()) return res(-2, "Your VIP time is over, please renew");
            line = byId(linesFile.getAsJsonArray("nodelist"), "id", nodeid);
            if (line == null) return res(-3, "Line not found");
            if (i(line, "canconn") == 0) return res(-3, s(line, "canconn_tip"));
            // A line at 100 refuses new connections with Code -3, as does one with canconn 0,
            // which answers its canconn_tip.
            if (load(line) >= 100) return res(-3, "This line is full, please choose another");
            // Copied so capacity is hidden from the client without changing linesFile.
            line = line.deepCopy();
            line.remove("capacity");
        }
        // String.valueOf turns an absent devid into the text "null", so such calls share one
        // device slot and the equals below never meets null.
        String devid = String.valueOf(f.get("devid"));
        // One connection per user and device: reconnecting drops the old record, and the new one
        // gets a fresh onlineid.
        online.values().removeIf(o -> o.userID == u.userID && o.devid.equals(devid));
        Online o = new Online();
        o.id = nextOnlineId++;
        o.userID = u.userID;
        o.nodeid = nodeid;
        o.nodetype = nodetype;
        o.devid = devid;
        o.lastSeen = now();
        online.put(o.id, o);
        JsonObject r = ok("Connected", line);
        r.addProperty("onlineid", o.id);
        return r;
    }

    /**
     * The client's view of a private line: name is also sent as ssname and starttime as addtime,
     * canconn is always 1, and statusCode is 1 once endtime has passed.
     */
    JsonObject aloneJson(Alone a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("name", a.name);
        o.addProperty("ssname", a.name);
        o.addProperty("dqid", a.dqid);
        o.addProperty("connip", a.connip);
        o.addProperty("ssport", a.ssport);
        o.addProperty("sspwd", a.sspwd);
        o.addProperty("sstype", a.sstype);
        o.addProperty("canconn", 1);
        o.addProperty("starttime", a.starttime);
        o.addProperty("addtime", a.starttime);
        o.addProperty("endtime", a.endtime);
        o.addProperty("endtimeStr", fmt(a.endtime, "yyyy-MM-dd HH:mm:ss"));
        o.addProperty("statusCode", a.endtime < now() ? 1 : 0);
        o.addProperty("statusStr", a.endtime < now() ? "Expired" : "In use");
        o.addProperty("proid", a.proid);
        o.addProperty("proname", a.proname);
        return o;
    }

    /**
     * Searches only the user's own lines, so another user's line id finds nothing.
     */
    Alone alone(User u, int id) {
        for (Alone a : u.alone) if (a.id == id) return a;
        return null;
    }

    // ---- orders ----

    Order newOrder(User u, String kind, int paytype) {
        Order o = new Order();
        // The local time to the second followed by the counter padded to four digits, so two
        // orders in the same second still differ; the third order after a reset ends in 0003.
        o.orderid = fmt(now(), "yyyyMMddHHmmss") + String.format("%04d", nextOrder++);
        o.userID = u.userID;
        o.kind = kind;
        o.paytype = paytype;
        o.time = now();
        // Stored unpaid; markOrderPaid is what pays it.
        orders.put(o.orderid, o);
        return o;
    }

    JsonObject buyAlone(Map<String, String> f) {
        // The buyer is named by username, email or mobile rather than by an access token.
        User u = find(f.get("username"));
        if (u == null) return res(0, "Account not found");
        // The period is matched on its day value, so day=30 picks the dayslist entry with day 30.
        JsonObject day = byId(shop.getAsJsonArray("dayslist"), "day", toInt(f.get("day")));
        if (day == null) return res(0, "Please choose a period");
        if (byId(shop.getAsJsonArray("paytypes"), "id", toInt(f.get("paytype"))) == null) {
            return res(0, "Please choose a payment method");
        }
        // zk divided by 30 scales the product's price per day: price 10, zk 27 and 30 days give 10
        // × 0.9 × 30 = 270.
        double perDay = d(day, "zk") / 30;
        double price = 0;
        String intro;
        String aloneids = f.get("aloneid");
        // With aloneid the order renews those lines; each must belong to this user, or the whole
        // order is refused.
        if (aloneids != null) {
            for (String id : aloneids.split(",")) {
                Alone a = alone(u, toInt(id.trim()));
                if (a == null) return res(0, "Line not found");
                price += d(byId(shop.getAsJsonArray("proslist"), "id", a.proid), "price") * perDay * i(day, "day");
            }
            intro = "Renew " + aloneids.split(",").length + " private line(s) for " + s(day, "name");
        } else {
            JsonObject pro = byId(shop.getAsJsonArray("proslist"), "id", toInt(f.get("proid")));
            if (pro == null) return res(0, "Please choose a line");
            // A buynum that is missing or not a number reads as 0 and is refused.
            if (toInt(f.get("buynum")) < 1) return res(0, "Please buy at least one line");
            price = d(pro, "price") * perDay * i(day, "day") * toInt(f.get("buynum"));
            intro = f.get("buynum") + " x " + s(pro, "longname") + " for " + s(day, "name");
        }
        Order o = newOrder(u, "alone", toInt(f.get("paytype")));
        o.aloneids = aloneids;
        // For a renewal, proid and buynum are stored as sent, buynum at least 1; markOrderPaid
        // uses only aloneids and day for renewals.
        o.proid = toInt(f.get("proid"));
        o.day = i(day, "day");
        o.buynum = Math.max(1, toInt(f.get("buynum")));
        // Rounded to cents, as money() does.
        o.price = Math.round(price * 100) / 100.0;
        o.intro = intro;
        return ok("Order created", orderId(o));
    }

    JsonObject pay(Map<String, String> f, String base) {
        // The order is found by id alone, without an access token, and the chosen payment type
        // replaces the one set at creation.
        Order o = orders.get(f.get("orderid"));
        if (o == null) return res(0, "Order not found");
        if (o.paid) return res(0, "This order is already paid");
        JsonObject payType = byId(shop.getAsJsonArray("paytypes"), "id", toInt(f.get("paytype")));
        if (payType == null) return res(0, "Please choose a payment method");
        o.paytype = i(payType, "id");
        JsonObject data = new JsonObject();
        data.addProperty("key", s(payType, "paykey"));
        // The link points at this server's pay page, which only shows the order; nothing here
        // marks it paid.
        data.addProperty("value", base + "client.php?p=pay&orderid=" + o.orderid);
        return ok("", data);
    }

    /**
     * Synchronized on its own because handle calls it outside the dispatch lock.
     */
    synchronized String payPage(String orderId) {
        Order o = orders.get(orderId);
        if (o == null) return "<html><body><p>Order not found</p></body></html>";
        return "<html><body><p>Order " + o.orderid + ": " + o.intro + ", " + o.price + "</p><p>"
                + (o.paid ? "Paid" : "Unpaid: payment can't be taken here") + "</p></body></html>";
    }

    JsonObject orderId(Order o) {
        JsonObject data = new JsonObject();
        data.addProperty("orderid", o.orderid);
        return data;
    }

    // ---- referral ----

    JsonObject referral(String t, Map<String, String> f, User u, String base) {
        // Only direct invitees count: users whose userSxid is this user's id.
        List<User> invitees = new ArrayList<>();
        for (User x : users.values()) if (x.userSxid == u.userID) invitees.add(x);
        JsonArray rates = settings.getAsJsonArray("referralRates");
        // The rate is picked by tglever from referralRates, 0 when the level is past the list:
        // rates [0.1, 0.2] at level 1 give 0.2.
        double bili = u.userTglever < rates.size() ? rates.get(u.userTglever).getAsDouble() : 0;
        String today = fmt(now(), "yyyy-MM-dd");
        TreeMap<String, double[]> days = new TreeMap<>(); // day -> registered, paid orders, paid money
        double income = 0, incomeToday = 0, withdrawn = 0;
        for (User x : invitees) days.computeIfAbsent(fmt(x.regTime, "yyyy-MM-dd"), k -> new double[3])[0]++;
        for (Order o : orders.values()) {
            // Each paid order of an invitee counts on the day it was paid.
            if (!o.paid || users.get(o.userID).userSxid != u.userID) continue;
            double[] day = days.computeIfAbsent(fmt(o.paidTime, "yyyy-MM-dd"), k -> new double[3]);
            day[1]++;
            day[2] += o.price;
            income += o.price * bili;
            if (fmt(o.paidTime, "yyyy-MM-dd").equals(today)) incomeToday += o.price * bili;
        }
        for (Withdrawal w : u.withdrawals) withdrawn += w.money;
        // The balance is income less every withdrawal, in cents: orders of 30 and 20 at rate 0.2
        // give 10, and after 4 withdrawn 6 is left.
        double balance = money(income - withdrawn);
        switch (t) {
            case "user_mytgs": {
                JsonArray list = new JsonArray();
                for (User x : invitees) {
                    JsonObject item = new JsonObject();
                    item.addProperty("mobile", x.mobile);
                    item.addProperty("email", x.email);
                    item.addProperty("regtime", fmt(x.regTime, "yyyy-MM-dd HH:mm:ss"));
                    item.addProperty("username", x.userName);
                    list.add(item);
                }
                return ok("", list);
            }
            case "tgfl_index": {
                JsonObject data = new JsonObject();
                data.addProperty("tgcode", u.invitationCode);
                // tgddz comes from the config after {base} is filled in, with the user's own code
                // appended.
                data.addProperty("tgurl", config(base).get("tgddz").getAsString() + u.invitationCode);
                data.addProperty("tyj", balance);
                data.addProperty("yyj", money(withdrawn));
                data.addProperty("nyj", money(incomeToday));
                data.addProperty("nzc", days.containsKey(today) ? (int) days.get(today)[0] : 0);
                data.addProperty("bili", bili);
                return ok("", data);
            }
            case "tgfl_baobiao": {
                JsonArray list = new JsonArray();
                for (Map.Entry<String, double[]> e : days.descendingMap().entrySet()) {
                    JsonObject row = new JsonObject();
                    row.addProperty("starttimestr", e.getKey());
                    // Today's row is marked "0" and earlier days "1"; rows run newest first.
                    row.addProperty("status", e.getKey().equals(today) ? "0" : "1");
                    row.addProperty("flmoney", String.valueOf(money(e.getValue()[2] * bili)));
                    row.addProperty("totalmoney", String.valueOf(money(e.getValue()[2])));
                    row.addProperty("czcount", String.valueOf((int) e.getValue()[1]));
                    row.addProperty("regcount", String.valueOf((int) e.getValue()[0]));
                    row.addProperty("bili", String.valueOf(bili));
                    list.add(row);
                }
                return ok("", list);
            }
            case "tgfl_tixian": {
                JsonArray list = new JsonArray();
                // Withdrawals are listed newest first.
                for (int n = u.withdrawals.size() - 1; n >= 0; n--) {
                    Withdrawal w = u.withdrawals.get(n);
                    JsonObject row = new JsonObject();
                    row.addProperty("zftimestr", fmt(w.time, "yyyy-MM-dd HH:mm:ss"));
                    row.addProperty("status", w.status);
                    row.addProperty("sumflmoney", String.valueOf(w.money));
                    list.add(row);
                }
                return ok("", list);
            }
            case "tgfl_sk_query": {
                if (u.skPaycard == null) return res(0, "No payee account yet");
                JsonObject data = new JsonObject();
                data.addProperty("paytype", u.skPaytype);
                data.addProperty("payname", u.skPayname);
                data.addProperty("paycard", u.skPaycard);
                return ok("", data);
            }
            case "tgfl_sk_submit": {
                // Changing the payee account needs the login password, sent as oldpwd.
                if (!u.password.equals(f.get("oldpwd"))) return res(0, "Wrong password");
                if (empty(f.get("paycard")) || empty(f.get("payname"))) return res(0, "Please fill in the payee account");
                u.skPaycard = f.get("paycard");
                u.skPayname = f.get("payname");
                u.skPaytype = toInt(f.get("paytype"));
                return ok("Payee account saved", null);
            }
            default: { // tgfl_tixian_submit: the whole balance, or "money" when sent
                if (u.skPaycard == null) return res(0, "Please set a payee account first");
                // A sent amount is rounded to cents first; a non-numeric one throws and the
                // request answers 500.
                double amount = f.get("money") != null ? money(Double.parseDouble(f.get("money"))) : balance;
                if (amount <= 0) return res(0, "There is nothing to withdraw");
                if (amount > balance) return res(0, "The amount is more than your balance");
                Withdrawal w = new Withdrawal();
                w.time = now();
                w.money = amount;
                u.withdrawals.add(w);
                return ok("Withdrawal of " + amount + " submitted", null);
            }
        }
    }

    // ---- helpers ----

    JsonObject config(String base) {
        // {base} is replaced in the written text, so it works in any string of the config; zztime
        // is set 172800 seconds (two days) ahead on every call.
        JsonObject c = JsonParser.parseString(config.toString().replace("{base}", base)).getAsJsonObject();
        c.addProperty("zztime", now() + 172800);
        return c;
    }

    JsonObject group(int id) {
        return byId(settings.getAsJsonArray("groups"), "groupID", id);
    }

    /**
     * Matches username, email or mobile and returns the earliest registered user; null or empty
     * gives null.
     */
    User find(String account) {
        if (account == null || account.isEmpty()) return null;
        for (User u : users.values()) {
            if (account.equals(u.userName) || account.equals(u.email) || account.equals(u.mobile)) return u;
        }
        return null;
    }

    User findByCode(String code) {
        // Case-insensitive, so abc12f finds ABC12F; code must not be null, which callers check
        // first.
        for (User u : users.values()) if (code.equalsIgnoreCase(u.invitationCode)) return u;
        return null;
    }

    /**
     * Code 0 plus Islocked 1, used by login and auto-registration.
     */
    static JsonObject locked() {
        JsonObject r = res(0, "This account or device is locked");
        r.addProperty("Islocked", 1);
        return r;
    }

    static JsonObject res(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("Code", code);
        o.addProperty("Msg", msg);
        return o;
    }

    /**
     * Code 1; Data is left out entirely when data is null.
     */
    static JsonObject ok(String msg, JsonElement data) {
        JsonObject o = res(1, msg);
        if (data != null) o.add("Data", data);
        return o;
    }

    /**
     * Returns the first match. A missing key reads as 0, so looking up id 0, as toInt gives for an
     * absent value, matches an entry without that key.
     */
    static JsonObject byId(JsonArray array, String key, int id) {
        for (JsonElement e : array) if (i(e.getAsJsonObject(), key) == id) return e.getAsJsonObject();
        return null;
    }

    /**
     * Absent objects, keys and JSON nulls read as 0 here (0.0 in d, empty text in s), so a lookup
     * that found nothing yields zeros instead of throwing.
     */
    static int i(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    static double d(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsDouble() : 0;
    }

    static String s(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /**
     * null throws inside the try and is caught like bad text, so null, empty and "12a" all give 0;
     * spaces around the digits are allowed.
     */
    static int toInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static boolean empty(String value) {
        return value == null || value.trim().isEmpty();
    }

    /**
     * Only the length is checked: at least 6 characters.
     */
    static boolean badPassword(String pwd) {
        return pwd == null || pwd.length() < 6;
    }

    /**
     * Rounds to cents with Math.round: 2.456 becomes 2.46.
     */
    static double money(double value) {
        return Math.round(value * 100) / 100.0;
    }

    /**
     * All times in this class are Unix seconds.
     */
    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String fmt(long seconds, String pattern) {
        // A new formatter per call, in the JVM's default time zone, so the day boundaries for
        // sign-in and reports follow that zone.
        return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
    }

    /**
     * Two lower-case hex characters per byte, so hex(16) gives 32 characters.
     */
    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** A form body or query string. */
    static Map<String, String> form(String text) {
        // Pairs without '=' are skipped, a repeated name keeps its last value, and URLDecoder
        // turns '+' into a space.
        Map<String, String> map = new HashMap<>();
        if (text == null) return map;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    static InputStreamReader reader(String name) {
        // Seed files are classpath resources under /server/data; a missing one gives a null stream
        // and the reader constructor throws.
        return new InputStreamReader(ApiServer.class.getResourceAsStream("/server/data/" + name + ".json"),
                StandardCharsets.UTF_8);
    }

    static JsonObject load(String name) {
        return JsonParser.parseReader(reader(name)).getAsJsonObject();
    }
}

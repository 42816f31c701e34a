package com.example.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.example.stub.server.State.Rec;
import static com.example.stub.server.State.empty;
import static com.example.stub.server.State.fmt;
import static com.example.stub.server.State.map;
import static com.example.stub.server.State.money;
import static com.example.stub.server.State.newestFirst;
import static com.example.stub.server.State.noCity;
import static com.example.stub.server.State.now;
import static com.example.stub.server.State.num;
import static com.example.stub.server.State.rec;
import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the app's server (http://wap.agri.example/index.php/Api/ and the other example hosts): the app reaches it
 * through -Dhttp.proxyHost/-Dhttp.proxyPort; it routes on the path after /index.php/Api/, whatever the host.
 */
public class StubServer {
    interface Route {
        Object run(P p, Map<String, byte[]> files);
    }

    /** Request parameters (query, form and multipart text parts); a missing key reads as "". */
    static class P extends HashMap<String, String> {
        @Override
        public String get(Object k) {
            String v = super.get(k);
            return v == null ? "" : v.trim();
        }

        String any(String... keys) {
            for (String k : keys) if (!get(k).isEmpty()) return get(k);
            return "";
        }
    }

    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");
    public static final String SEED = "stubs/com/example/stub/server/seed.json";

    public final State state;
    private final Map<String, Route> routes = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer server;

    public StubServer() {
        this(null);
    }

    /** @param seedPath the seed file; null reads seed.json from the classpath, else from {@link #SEED} */
    public StubServer(String seedPath) {
        try {
            InputStream in = seedPath == null ? StubServer.class.getResourceAsStream("seed.json") : null;
            if (in == null) in = new FileInputStream(seedPath == null ? SEED : seedPath);
            try {
                state = new State(new String(readAll(in), UTF_8));
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        routes();
    }

    /** Starts on 127.0.0.1:port (0 = a free port) and returns the bound port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public static void main(String[] args) throws IOException {
        int port = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("server stand-in on 127.0.0.1:" + port + " (use -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + port + ")");
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int i = path.indexOf("/index.php/Api/");
        String route = (i >= 0 ? path.substring(i + 15) : path).replaceAll("^[/\\s]+|[/\\s]+$", "");
        P p = new P();
        Map<String, byte[]> files = new LinkedHashMap<>();
        Object out;
        int status = 200;
        try {
            parseQuery(ex.getRequestURI().getRawQuery(), p);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) parseQuery(new String(body, UTF_8), p);
            if (type != null && type.startsWith("multipart/")) parseMultipart(body, type, p, files);
            synchronized (state) {
                out = reply(route, p, files);
            }
            if (out == null) {
                status = 404;
                out = fail("接口不存在");
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = fail("服务器错误");
        }
        byte[] bytes;
        String ctype;
        Object code = status;
        if (out instanceof byte[]) {
            bytes = (byte[]) out;
            ctype = route.endsWith(".apk") ? "application/vnd.android.package-archive" : route.endsWith(".png") ? "image/png" : "image/jpeg";
        } else if (out instanceof String) {
            bytes = ((String) out).getBytes(UTF_8);
            ctype = "text/html; charset=utf-8";
        } else {
            code = ((Map<?, ?>) out).get("code");
            bytes = gson.toJson(out).getBytes(UTF_8);
            ctype = "application/json; charset=utf-8";
        }
        System.out.println(ex.getRequestMethod() + " " + route + " " + code);
        ex.getResponseHeaders().set("Content-Type", ctype);
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream os = ex.getResponseBody();
        os.write(bytes);
        os.close();
    }

    private Object reply(String route, P p, Map<String, byte[]> files) {
        Route r = routes.get(route);
        if (r != null) return r.run(p, files);
        if (state.uploads.containsKey(route)) return state.uploads.get(route);
        if (route.endsWith(".apk")) return "nongdidi apk".getBytes(UTF_8);
        if (route.matches("(?i).*\\.(png|jpe?g|gif)")) return PNG;
        return null;
    }

    static Map<String, Object> ok(String msg) {
        return map("code", 1, "msg", msg);
    }

    static Map<String, Object> ok(String msg, Object date) {
        return map("code", 1, "msg", msg, "date", date);
    }

    static Map<String, Object> fail(String msg) {
        return map("code", 0, "msg", msg);
    }

    static String page(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    private void on(String path, Route r) {
        routes.put(path, r);
    }

    private void routes() {
        final State st = state;
        // start and home
        on("Wap/version", (p, f) -> ok("获取成功", st.t("version").get(0)));
        on("Index/type", (p, f) -> {
            List<Object> list = new ArrayList<>();
            for (Rec t : st.where("types", "pid", p.get("pid"))) list.add(st.typeView(t));
            return list.isEmpty() ? fail("暂无服务类型") : ok("获取成功", list);
        });
        on("Index/index", (p, f) -> {
            Double lat = money(p.get("lat")), lng = money(p.get("lng"));
            if (lat == null || lng == null) return fail("定位失败，请稍后重试");
            List<Object> list = new ArrayList<>();
            for (Rec u : services(p.get("type"))) {
                Double userLat = money(u.s("lat")), userLng = money(u.s("lng"));
                if (userLat != null && userLng != null && km(lat, lng, userLat, userLng) <= 50) list.add(point(u));
            }
            return ok("获取成功", list);
        });
        on("Index/address", (p, f) -> {
            String city = noCity(p.get("address"));
            List<Object> list = new ArrayList<>();
            for (Rec u : services(p.get("type"))) if (!city.isEmpty() && noCity(u.s("city")).equals(city)) list.add(point(u));
            return list.isEmpty() ? fail(city + "暂无服务") : ok("获取成功", list);
        });
        on("Index/lan", (p, f) -> {
            Rec u = st.user(p.get("id"));
            if (u == null) return fail("用户不存在");
            if (money(p.get("lat")) == null || money(p.get("lng")) == null) return fail("定位信息有误");
            u.set("lat", p.get("lat")).set("lng", p.get("lng")).set("city", p.get("city")).set("province", p.get("province"));
            return ok("位置已更新");
        });
        on("Index/info", (p, f) -> {
            Rec u = st.user(p.get("id"));
            return u == null ? fail("用户不存在") : ok("获取成功", st.userInfo(u));
        });
        on("Index/login", (p, f) -> {
            if (empty(p.get("username")) || empty(p.get("pwd"))) return fail("请输入手机号和密码");
            Rec u = st.find("users", "phone", p.get("username"));
            if (u == null) return fail("该手机号未注册");
            if (!u.s("pwd").equals(p.get("pwd"))) return fail("密码错误");
            return ok("登录成功", st.loginData(u));
        });
        on("Wap/memberid", (p, f) -> {
            Rec u = st.user(p.get("id"));
            if (u == null) return fail("用户不存在");
            List<Rec> cases = st.where("cases", "uid", u.s("id"));
            String pay = "";
            for (Rec r : st.where("payments", "uid", u.s("id"))) if (r.s("type").equals("1")) pay = r.s("id");
            return ok("获取成功", map("memberid", u.s("memberid"), "certificationid", u.s("certificationid"),
                    "certificationsid", num(u.s("certifications")), "count", cases.size(),
                    "caseid", cases.isEmpty() ? "" : cases.get(0).s("id"), "gatheringid", pay));
        });
        on("Index/messagecount", (p, f) -> {
            Rec u = st.user(p.get("id"));
            if (u == null) return fail("用户不存在");
            String id = u.s("id");
            int msg = 0, orders = 0, goods = 0;
            for (Rec n : st.t("notices")) if (!st.isRead(id, "notice", n.s("id"))) msg++;
            if (u.s("type").equals("1")) for (Rec n : open("needs", "uid", id)) if (!st.isRead(id, "need", n.s("id"))) orders++;
            for (Rec g : open("goods", "userid", id)) if (!st.isRead(id, "goods", g.s("id"))) goods++;
            return ok("获取成功", map("count", msg + orders + goods, "messagecount", msg, "ordercount", orders, "goodcount", goods));
        });
        on("Index/ordernum", (p, f) -> {
            String id = p.get("userid");
            if (st.user(id) == null) return fail("用户不存在");
            int orders = 0, goods = 0;
            for (Rec n : st.t("needs")) if (active(n) && (id.equals(n.s("uid")) || id.equals(n.s("serverid")))) orders++;
            for (Rec g : st.t("goods")) if (active(g) && (id.equals(g.s("userid")) || id.equals(g.s("otherid")))) goods++;
            return ok("获取成功", map("ordernum", orders, "goodnum", goods));
        });
        on("Index/shares", (p, f) -> page("关于我们", "农滴滴：农户发布需求，农业服务人员就近接单。"));
        on("Wap/members", (p, f) -> page("黄金会员", "黄金会员可发布全省范围的采购与供应信息。"));
        on("Wap/zmembers", (p, f) -> page("钻石会员", "钻石会员可发布全国范围的采购与供应信息。"));

        // pushed service requests, quotes and chat contacts
        on("Index/orderpool", (p, f) -> {
            Map<String, Object> found = new LinkedHashMap<>();
            for (String id : p.get("ids").split(",")) {
                Rec n = st.order("needs", id.trim());
                if (n != null && n.s("status").equals("0")) found.put(n.s("id"), st.needDetail(n));
            }
            return found.isEmpty() ? fail("订单已失效") : ok("获取成功", new ArrayList<>(found.values()));
        });
        on("Index/pushinfo", (p, f) -> {
            Rec n = st.order("needs", p.get("id"));
            if (n == null) return fail("订单不存在");
            st.markRead(p.get("uid"), "need", n.s("id"));
            return ok("获取成功", st.needDetail(n));
        });
        on("Index/push", (p, f) -> {
            Rec n = st.order("needs", p.get("orderid"));
            String err = serverCheck(n, st.user(p.get("serverid")), "接单");
            if (err != null) return fail(err);
            Rec q = quote(n, p.get("serverid"));
            n.set("serverid", p.get("serverid")).set("totalprice", q == null ? n.s("prices") : q.s("totalprice")).set("status", "1");
            return ok("接单成功");
        });
        on("Index/pushes", (p, f) -> {
            Rec n = st.order("needs", p.get("orderid"));
            String err = serverCheck(n, st.user(p.get("serverid")), "报价");
            if (err != null) return fail(err);
            Double price = money(p.get("totalprice"));
            if (price == null || price <= 0) return fail("请输入报价");
            Rec q = quote(n, p.get("serverid"));
            if (q == null) q = st.add("quotes", rec("needid", n.s("id"), "serverid", p.get("serverid")));
            q.set("totalprice", fmt(price)).set("addtime", now());
            return ok("报价成功");
        });
        on("Index/pushinfos", (p, f) -> {
            Rec n = st.order("needs", p.get("id"));
            if (n == null) return fail("订单不存在");
            List<Object> servers = new ArrayList<>();
            for (Rec q : st.where("quotes", "needid", n.s("id"))) servers.add(st.quoteView(q));
            Map<String, Object> d = st.needDetail(n);
            d.put("totalprice", st.total(n));
            d.put("serverid", n.s("serverid"));
            d.put("server", servers);
            return ok("获取成功", d);
        });
        on("Index/payinfo", (p, f) -> {
            Rec s = st.user(p.get("serverid"));
            if (s == null) return fail("服务方不存在");
            List<Object> cases = new ArrayList<>(), comments = new ArrayList<>();
            for (Rec c : st.where("cases", "uid", s.s("id"))) cases.add(st.caseView(c));
            for (Rec c : st.where("comments", "target", s.s("id"))) comments.add(st.commentView(c));
            Map<String, Object> d = map("id", s.s("id"), "username", s.s("username"), "imgsrc", s.s("imgsrc"),
                    "credit", s.s("credit"), "content", s.s("content"), "memberid", s.s("memberid"),
                    "cases", newestFirst(cases), "comments", newestFirst(comments));
            Rec n = st.order("needs", p.get("orderids"));
            Rec q = n == null ? null : quote(n, s.s("id"));
            if (q != null) d.put("totalprice", q.s("totalprice"));
            return ok("获取成功", d);
        });
        on("Index/topay", (p, f) -> {
            Rec n = st.order("needs", p.get("orderid"));
            if (n == null) n = st.order("needs", p.get("id"));
            if (n == null) return fail("订单不存在");
            Rec q = quote(n, p.get("id"));
            Double price = money(p.get("totalprice"));
            for (Rec x : st.where("quotes", "needid", n.s("id")))
                if (q == null && price != null && price.equals(money(x.s("totalprice")))) q = x;
            if (q == null) return fail("报价不存在");
            if (!n.s("status").equals("0")) {
                boolean same = n.s("status").equals("1") && q.s("serverid").equals(n.s("serverid"));
                return same ? ok("已选定服务方，请支付") : fail("该订单已选定服务方");
            }
            n.set("serverid", q.s("serverid")).set("totalprice", q.s("totalprice")).set("status", "1");
            return ok("已选定服务方，请支付");
        });
        on("Index/friendlist", (p, f) -> {
            String id = p.get("id");
            if (st.user(id) == null) return fail("用户不存在");
            Set<String> ids = new LinkedHashSet<>();
            for (Rec g : st.t("goods")) if (id.equals(g.s("userid")) || id.equals(g.s("otherid"))) ids.add(st.otherOf(g, id));
            for (Rec n : st.t("needs")) {
                boolean quoted = quote(n, id) != null;
                if (id.equals(n.s("uid"))) {
                    ids.add(n.s("serverid"));
                    for (Rec q : st.where("quotes", "needid", n.s("id"))) ids.add(q.s("serverid"));
                } else if (id.equals(n.s("serverid")) || quoted) ids.add(n.s("uid"));
            }
            List<Object> list = new ArrayList<>();
            for (String o : ids) {
                Rec u = st.user(o);
                if (u != null && !o.equals(id)) list.add(map("id", o, "username", u.s("username"), "imgsrc", u.s("imgsrc")));
            }
            return ok("获取成功", list);
        });

        // messages, goods and service orders
        on("Index/message", (p, f) -> {
            List<Object> list = new ArrayList<>();
            for (Rec n : st.t("notices")) list.add(map("id", n.s("id"), "title", n.s("title"), "addtime", n.s("addtime")));
            return ok("获取成功", newestFirst(list));
        });
        on("Index/msginfo", (p, f) -> {
            Rec n = st.find("notices", "id", p.get("id"));
            if (n == null) return page("公告详情", "公告不存在");
            st.markRead(p.get("userid"), "notice", n.s("id"));
            return page(n.s("title"), "<p>" + n.s("addtime") + "</p><p>" + n.s("content") + "</p>");
        });
        on("Wap/notgoods", (p, f) -> {
            List<Object> list = new ArrayList<>();
            for (Rec g : open("goods", "userid", p.get("uid"))) list.add(st.goodsMessage(g, p.get("uid")));
            return ok("获取成功", newestFirst(list));
        });
        on("Index/notorder", (p, f) -> {
            List<Object> list = new ArrayList<>();
            for (Rec n : open("needs", "uid", p.get("uid"))) list.add(st.needMessage(n, p.get("uid")));
            return ok("获取成功", newestFirst(list));
        });
        on("Wap/pushinfo", (p, f) -> {
            Rec g = st.order("goods", p.get("id"));
            if (g == null) return fail("信息不存在");
            st.markRead(p.get("uid"), "goods", g.s("id"));
            Rec o = st.who(g.s("userid"));
            return ok("获取成功", map("id", g.s("id"), "orderid", g.s("orderid"), "uid", g.s("userid"),
                    "username", o.s("username"), "img", o.s("imgsrc"), "name", g.s("name"), "counts", g.s("count") + g.s("unit"),
                    "univalent", g.s("univalent") + (g.s("unit").isEmpty() ? "元" : "元/" + g.s("unit")), "price", g.s("price"),
                    "time", g.s("time"), "content", g.s("content"), "address", g.s("address"), "imgsrc", g.s("imgsrc"),
                    "type", g.s("type"), "status", g.s("status")));
        });
        on("Wap/pushs", (p, f) -> {
            Rec g = st.order("goods", p.get("id")), u = st.user(p.get("mid"));
            if (g == null) return fail("信息不存在");
            if (u == null) return fail("请先登录");
            if (u.s("id").equals(g.s("userid"))) return fail("不能抢自己发布的信息");
            if (!g.s("status").equals("0")) return fail("该信息已被抢");
            g.set("otherid", u.s("id")).set("status", "1");
            return ok("抢单成功");
        });
        on("Wap/order", (p, f) -> goodsOrders(p, false));
        on("Wap/orderes", (p, f) -> goodsOrders(p, true));
        on("Wap/editorder", (p, f) -> edit(st.order("goods", p.get("id")), p.get("type")));
        on("Index/editorder", (p, f) -> edit(st.order("needs", p.get("id")), p.get("type")));
        on("Wap/commentorder", (p, f) -> comment(p, st.order("goods", p.get("orderid")), "userid", "otherid"));
        on("Index/commentorder", (p, f) -> comment(p, st.order("needs", p.get("orderid")), "uid", "serverid"));
        on("Index/order", (p, f) -> {
            String id = p.get("userid");
            if (st.user(id) == null) return fail("用户不存在");
            List<Object> list = new ArrayList<>();
            for (Rec n : st.t("needs"))
                if ((id.equals(n.s("uid")) || id.equals(n.s("serverid"))) && status(n, p.get("order_status"))) list.add(st.needDemand(n, id));
            return ok("获取成功", newestFirst(list));
        });

        // wallet, payout accounts, payment, membership, share
        on("Index/balance", (p, f) -> {
            Rec u = st.user(p.get("userid"));
            return u == null ? fail("用户不存在") : ok("获取成功", fmt(balance(u)));
        });
        on("Index/gatheringlist", (p, f) -> {
            if (st.user(p.get("id")) == null) return fail("用户不存在");
            List<Object> list = new ArrayList<>();
            for (Rec r : st.where("payments", "uid", p.get("id")))
                list.add(map("id", r.s("id"), "type", r.s("type"), "content", r.s("content"), "name", r.s("name"), "identity", r.s("identity")));
            return ok("获取成功", list);
        });
        on("Index/gathering", (p, f) -> {
            String uid = p.get("userid");
            if (st.user(uid) == null) return fail("用户不存在");
            if (empty(p.get("name"))) return fail("请输入姓名");
            if (empty(p.get("identity"))) return fail("请输入账号");
            String kind = empty(p.get("content")) ? "支付宝" : p.get("content");
            Rec r = st.find("payments", "id", p.get("id"));
            if (r == null || !uid.equals(r.s("uid"))) r = account(uid, kind);
            if (r == null) r = st.add("payments", rec("uid", uid, "type", st.where("payments", "uid", uid).isEmpty() ? "1" : "0"));
            r.set("name", p.get("name")).set("identity", p.get("identity")).set("content", kind);
            return ok("保存成功", r.s("id"));
        });
        on("Index/gatheringtype", (p, f) -> {
            Rec r = st.find("payments", "id", p.get("id"));
            if (r == null || !r.s("uid").equals(p.get("uid"))) return fail("收款方式不存在");
            for (Rec o : st.where("payments", "uid", p.get("uid"))) o.set("type", o == r ? "1" : "0");
            return ok("默认收款方式已设置");
        });
        on("Index/openId", (p, f) -> {
            Rec u = st.user(p.get("uid"));
            return u != null && !empty(u.s("openid")) ? ok("已绑定微信") : fail("未绑定微信");
        });
        on("Wap/getopenId", (p, f) -> {
            Rec u = st.user(p.get("uid"));
            if (u == null) return fail("用户不存在");
            if (empty(p.get("openID"))) return fail("微信授权失败");
            u.set("openid", p.get("openID"));
            return ok("绑定微信成功");
        });
        on("Index/apply", (p, f) -> {
            Rec u = st.user(p.get("userid"));
            if (u == null) return fail("用户不存在");
            String type = p.get("type");
            if (!type.equals("0") && !type.equals("1")) return fail("请选择提现方式");
            Double amount = money(p.get("price"));
            if (amount == null || amount <= 0) return fail("请输入提现金额");
            if (type.equals("1") && account(u.s("id"), "支付宝") == null) return fail("请先设置支付宝收款账户");
            if (type.equals("0") && empty(u.s("openid"))) return fail("请先绑定微信");
            if (amount > balance(u)) return fail("余额不足");
            u.set("balance", fmt(balance(u) - amount));
            Rec t = st.add("trades", rec("uid", u.s("id"), "type", "2", "addtime", now(), "content", "-" + fmt(amount) + "元"));
            t.set("orderid", "T" + (10000 + num(t.s("id"))));
            return ok("提现申请已提交，请耐心等待审核");
        });
        on("Wap/getStream", (p, f) -> {
            if (st.user(p.get("uid")) == null) return fail("用户不存在");
            List<Object> list = new ArrayList<>();
            for (Rec t : st.where("trades", "uid", p.get("uid")))
                list.add(map("type", num(t.s("type")), "orderid", t.s("orderid"), "addtime", t.s("addtime"), "content", t.s("content")));
            return ok("获取成功", newestFirst(list));
        });
        on("Index/coupon", (p, f) -> {
            if (st.user(p.get("id")) == null) return fail("用户不存在");
            List<Object> list = new ArrayList<>();
            for (Rec c : st.where("coupons", "uid", p.get("id"))) list.add(map("id", c.s("id"), "price", c.s("price")));
            return ok("获取成功", list);
        });
        on("Index/tocoupon", (p, f) -> {
            if (st.user(p.get("id")) == null) return fail("用户不存在");
            st.add("coupons", rec("uid", p.get("id"), "price", "10", "addtime", now()));
            return ok("分享成功，获得10元优惠券");
        });
        on("Index/wpay", (p, f) -> {
            for (String o : p.get("orders").split(",")) {
                if (st.order("goods", o) == null && st.order("needs", o) == null && st.find("vips", "orderid", o) == null) return fail("订单不存在");
            }
            if (money(p.get("total_fee")) == null) return fail("支付金额有误");
            Rec w = st.add("wxpays", rec("orders", p.get("orders"), "total_fee", p.get("total_fee"), "paid", "0"));
            w.set("prepayid", "wx" + (10000 + num(w.s("id"))));
            return ok("预支付订单已生成", w.s("prepayid"));
        });
        on("Wap/member", (p, f) -> {
            Rec u = st.user(p.get("uid"));
            if (u == null) return fail("请先登录");
            if (!p.get("type").equals("1") && !p.get("type").equals("2")) return fail("请选择会员类型");
            Double price = money(p.get("price"));
            if (price == null || price <= 0 || empty(p.get("time"))) return fail("请选择会员套餐");
            if (!empty(p.get("coupon"))) {
                Rec c = st.find("coupons", "id", p.get("coupon"));
                if (c == null || !c.s("uid").equals(u.s("id"))) return fail("优惠券不可用");
                Double off = money(c.s("price"));
                price = Math.max(0, price - (off == null ? 0 : off));
            }
            Rec v = st.add("vips", rec("uid", u.s("id"), "type", p.get("type"), "time", p.get("time"), "coupon", p.get("coupon"),
                    "price", fmt(price), "pay_status", "0", "addtime", now()));
            v.set("orderid", "M" + (10000 + num(v.s("id"))));
            return ok("会员订单已生成，请支付", v.s("orderid"));
        });

        // publishing, addresses, profile, cases, feedback
        on("Index/unit", (p, f) -> {
            List<Object> list = new ArrayList<>();
            for (Rec u : st.t("units")) list.add(map("id", u.s("id"), "name", u.s("name")));
            return ok("获取成功", list);
        });
        on("Wap/menu", (p, f) -> {
            List<Object> list = new ArrayList<>();
            for (Rec t : st.where("types", "pid", "0")) {
                List<Object> kids = new ArrayList<>();
                for (Rec c : st.where("types", "pid", t.s("id"))) kids.add(st.typeView(c));
                list.add(map("id", t.s("id"), "name", t.s("name"), "data", kids));
            }
            return ok("获取成功", list);
        });
        on("Index/useraddress", (p, f) -> {
            if (st.user(p.get("userid")) == null) return fail("用户不存在");
            List<Object> list = new ArrayList<>();
            for (Rec a : st.where("addresses", "uid", p.get("userid")))
                list.add(map("id", a.s("id"), "username", a.s("username"), "phone", a.s("phone"), "address", a.s("address"), "addressinfo", a.s("addressinfo")));
            return ok("获取成功", list);
        });
        on("Index/adduseraddress", (p, f) -> {
            String uid = p.any("userid", "uid", "id");
            if (st.user(uid) == null) return fail("用户不存在");
            if (empty(p.get("username"))) return fail("请输入联系人");
            if (empty(p.get("phone"))) return fail("请输入联系电话");
            if (empty(p.get("address"))) return fail("请输入所在地区");
            Rec a = st.find("addresses", "id", p.get("id"));
            if (a != null && uid.equals(a.s("uid"))) {
                a.set("username", p.get("username")).set("phone", p.get("phone")).set("address", p.get("address")).set("addressinfo", p.get("addressinfo"));
                return ok("修改成功");
            }
            st.add("addresses", rec("uid", uid, "username", p.get("username"), "phone", p.get("phone"),
                    "address", p.get("address"), "addressinfo", p.get("addressinfo")));
            return ok("添加成功");
        });
        on("Index/deladdress", (p, f) -> st.t("addresses").remove(st.find("addresses", "id", p.get("id"))) ? ok("删除成功") : fail("地址不存在"));
        on("Wap/stock", (p, f) -> publishGoods(p, f, "1"));
        on("Wap/goods", (p, f) -> publishGoods(p, f, "0"));
        on("Index/needs", (p, f) -> {
            Rec u = st.user(p.get("userid"));
            if (u == null) return fail("请先登录");
            if (empty(p.get("title"))) return fail("请输入标题");
            if (empty(p.get("typeid"))) return fail("请选择服务类型");
            if (money(p.get("prices")) == null) return fail("请输入价格");
            Rec n = copy(p, rec("uid", u.s("id"), "imgsrc", upload(f), "time", now(), "status", "0", "pay_status", "0",
                    "serverid", "", "totalprice", ""), "title", "typeid", "prices", "count", "spec", "serve", "cartdata", "unit", "site");
            st.add("needs", n).set("orderid", "S" + (10000 + num(n.s("id"))));
            return ok("发布成功");
        });
        on("Index/user", (p, f) -> {
            Rec u = st.user(p.any("id", "userid", "uid"));
            if (u == null) return fail("用户不存在");
            if (empty(p.get("username")) && f.isEmpty()) return fail("请输入昵称");
            if (!empty(p.get("username"))) u.set("username", p.get("username"));
            if (!f.isEmpty()) u.set("imgsrc", upload(f).split(",")[0]);
            return ok("修改成功", st.loginData(u));
        });
        on("Wap/cases", (p, f) -> {
            if (st.user(p.get("id")) == null) return fail("用户不存在");
            List<Object> list = new ArrayList<>();
            for (Rec c : st.where("cases", "uid", p.get("id"))) list.add(st.caseView(c));
            return ok("获取成功", newestFirst(list));
        });
        on("Wap/delcases", (p, f) -> st.t("cases").remove(st.find("cases", "id", p.get("id"))) ? ok("删除成功") : fail("案例不存在"));
        on("Wap/addcase", (p, f) -> {
            Rec u = st.user(p.get("id"));
            if (u == null) return fail("用户不存在");
            if (empty(p.get("title"))) return fail("请输入标题");
            if (empty(p.get("content"))) return fail("请输入案例内容");
            st.add("cases", rec("uid", u.s("id"), "title", p.get("title"), "price", p.get("price"), "content", p.get("content"), "imgs", upload(f)));
            return ok("添加成功");
        });
        on("Wap/feedback", (p, f) -> {
            if (st.user(p.get("userid")) == null) return fail("请先登录");
            String c = p.get("content");
            if (c.isEmpty()) return fail("请输入反馈内容");
            if (c.length() > 150) return fail("反馈内容不能超过150字");
            st.add("feedback", rec("uid", p.get("userid"), "content", c, "time", now()));
            return ok("提交成功，感谢您的反馈");
        });
    }

    private Object publishGoods(P p, Map<String, byte[]> f, String type) {
        Rec u = state.user(p.get("userid"));
        if (u == null) return fail("请先登录");
        if (empty(p.get("title"))) return fail("请输入名称");
        Double price = money(p.get("prices")), count = money(p.get("count"));
        if (price == null) return fail("请输入价格");
        if (count == null) return fail("请输入数量");
        if (empty(p.get("address"))) return fail("请选择地址");
        Rec a = state.find("addresses", "id", p.get("address"));
        Rec g = copy(p, rec("type", type, "userid", u.s("id"), "name", p.get("title"), "univalent", p.get("prices"),
                "price", fmt(price * count), "address", a == null ? p.get("address") : a.s("address") + a.s("addressinfo"),
                "imgsrc", upload(f), "time", now(), "status", "0", "pay_status", "0", "otherid", ""),
                "spec", "count", "unit", "typeid", "content", "serve");
        state.add("goods", g).set("orderid", "G" + (10000 + num(g.s("id"))));
        return ok("发布成功");
    }

    private Object goodsOrders(P p, boolean purchases) {
        String id = p.get("userid");
        if (state.user(id) == null) return fail("用户不存在");
        List<Object> list = new ArrayList<>();
        for (Rec g : state.t("goods")) {
            boolean mine = id.equals(g.s("userid")) || id.equals(g.s("otherid"));
            boolean buyer = g.s("type").equals("1") == id.equals(g.s("userid"));
            if (mine && buyer == purchases && status(g, p.get("order_status"))) list.add(state.goodsDemand(g, id));
        }
        return ok("获取成功", newestFirst(list));
    }

    /** type 2 completes a taken order, type 4 cancels an unfinished one. */
    private Object edit(Rec r, String type) {
        if (r == null) return fail("订单不存在");
        String s = r.s("status");
        if (type.equals("2")) {
            if (!s.equals("1")) return fail(s.equals("0") ? "订单尚未成交，不能完成" : "订单已结束");
            r.set("status", "2");
            return ok("订单已完成");
        }
        if (type.equals("4")) {
            if (s.equals("2") || s.equals("4")) return fail("订单已结束，不能取消");
            r.set("status", "4");
            return ok("订单已取消");
        }
        return fail("参数错误");
    }

    private Object comment(P p, Rec r, String partyKey, String otherPartyKey) {
        String uid = p.get("uid");
        if (r == null) return fail("订单不存在");
        if (p.get("coutent").isEmpty()) return fail("请输入评价内容");
        if (!uid.equals(r.s(partyKey)) && !uid.equals(r.s(otherPartyKey))) return fail("您不是该订单的交易方");
        if (!r.s("status").equals("2")) return fail("订单完成后才能评价");
        for (Rec c : state.where("comments", "orderid", r.s("orderid"))) if (c.s("uid").equals(uid)) return fail("您已评价过该订单");
        state.add("comments", rec("uid", uid, "target", uid.equals(r.s(partyKey)) ? r.s(otherPartyKey) : r.s(partyKey), "orderid", r.s("orderid"),
                "title", p.get("coutent"), "type", p.get("type"), "time", now()));
        return ok("评价成功");
    }

    /** Why serverId may not take or quote on n, or null when it may. */
    private String serverCheck(Rec n, Rec s, String what) {
        if (n == null) return "订单不存在";
        if (s == null || !s.s("type").equals("1")) return "只有服务用户可以" + what;
        if (s.s("id").equals(n.s("uid"))) return "不能" + what + "自己发布的订单";
        return n.s("status").equals("0") ? null : "该订单已被接";
    }

    private Rec quote(Rec n, String serverId) {
        for (Rec q : state.where("quotes", "needid", n.s("id"))) if (q.s("serverid").equals(serverId)) return q;
        return null;
    }

    private Rec account(String uid, String kind) {
        for (Rec r : state.where("payments", "uid", uid)) if (r.s("content").equals(kind)) return r;
        return null;
    }

    /** Open items (status 0) published by anyone but uid. */
    private List<Rec> open(String table, String ownerKey, String uid) {
        List<Rec> out = new ArrayList<>();
        for (Rec r : state.t(table)) if (r.s("status").equals("0") && !r.s(ownerKey).equals(uid)) out.add(r);
        return out;
    }

    /** Service users offering type (any type when it is empty). */
    private List<Rec> services(String type) {
        List<Rec> out = new ArrayList<>();
        for (Rec u : state.where("users", "type", "1"))
            if (type.isEmpty() || Arrays.asList(u.s("servicetype").split(",")).contains(type)) out.add(u);
        return out;
    }

    private static Map<String, Object> point(Rec u) {
        return map("id", u.s("id"), "lat", u.s("lat"), "lng", u.s("lng"), "imgsrc", u.s("imgsrc"), "username", u.s("username"));
    }

    private static boolean active(Rec r) {
        return r.s("status").equals("0") || r.s("status").equals("1");
    }

    /** An empty order_status lists everything but cancelled orders. */
    private static boolean status(Rec r, String want) {
        return want.isEmpty() ? !r.s("status").equals("4") : r.s("status").equals(want);
    }

    private static double balance(Rec u) {
        Double d = money(u.s("balance"));
        return d == null ? 0 : d;
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 12742 * Math.asin(Math.sqrt(a));
    }

    private static Rec copy(P p, Rec r, String... keys) {
        for (String k : keys) r.set(k, p.get(k));
        return r;
    }

    /** Stores uploaded pictures and returns their URLs, comma-joined. */
    private String upload(Map<String, byte[]> files) {
        StringBuilder sb = new StringBuilder();
        for (byte[] b : files.values()) {
            String key = "Public/upload/" + (state.uploads.size() + 1) + ".jpg";
            state.uploads.put(key, b);
            sb.append(sb.length() == 0 ? "" : ",").append(State.HOST).append(key);
        }
        return sb.toString();
    }

    private static void parseQuery(String q, P p) throws IOException {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private static final Pattern NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"");

    /** Text parts go to p; parts with a file name or an image type go to files. */
    private static void parseMultipart(byte[] body, String type, P p, Map<String, byte[]> files) {
        String delim = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim();
        String s = new String(body, ISO_8859_1);
        int pos = s.indexOf(delim);
        while (pos >= 0 && !s.startsWith("--", pos + delim.length())) {
            int head = s.indexOf("\r\n\r\n", pos);
            int next = s.indexOf("\r\n" + delim, head);
            if (head < 0 || next < 0) return;
            String headers = s.substring(pos + delim.length(), head);
            String content = s.substring(head + 4, next);
            Matcher m = NAME.matcher(headers);
            String name = m.find() ? m.group(1) : "part" + files.size();
            if (headers.contains("filename=") || headers.toLowerCase().contains("content-type: image")) {
                files.put(name, content.getBytes(ISO_8859_1));
            } else {
                p.put(name, new String(content.getBytes(ISO_8859_1), UTF_8));
            }
            pos = next + 2;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}

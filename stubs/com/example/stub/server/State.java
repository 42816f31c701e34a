package com.example.stub.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The server stand-in's data: named tables of string records, seeded from seed.json, plus the views the beans read. */
public class State {
    public static final String HOST = "http://wap.agri.example/";

    /** One record; every value is a string, as the seed writes it. */
    public static class Rec extends LinkedHashMap<String, String> {
        public String s(String k) {
            String v = get(k);
            return v == null ? "" : v;
        }

        public Rec set(String k, Object v) {
            put(k, v == null ? "" : String.valueOf(v));
            return this;
        }
    }

    public final Map<String, List<Rec>> tables = new LinkedHashMap<>();
    public final Map<String, byte[]> uploads = new LinkedHashMap<>();

    public State(String seedJson) {
        Map<String, List<Rec>> seed = new Gson().fromJson(seedJson, new TypeToken<Map<String, List<Rec>>>() {
        }.getType());
        tables.putAll(seed);
    }

    public List<Rec> t(String name) {
        List<Rec> list = tables.get(name);
        if (list == null) {
            list = new ArrayList<>();
            tables.put(name, list);
        }
        return list;
    }

    public Rec find(String table, String key, String val) {
        if (empty(val)) return null;
        for (Rec r : t(table)) if (val.equals(r.s(key))) return r;
        return null;
    }

    public List<Rec> where(String table, String key, String val) {
        List<Rec> out = new ArrayList<>();
        for (Rec r : t(table)) if (r.s(key).equals(val)) out.add(r);
        return out;
    }

    public Rec user(String id) {
        return find("users", "id", id);
    }

    /** The user, or an empty record for a missing one (views only). */
    public Rec who(String id) {
        Rec u = user(id);
        return u == null ? new Rec() : u;
    }

    /** A goods or service order by its record id or its order number. */
    public Rec order(String table, String idOrNum) {
        Rec r = find(table, "id", idOrNum);
        return r != null ? r : find(table, "orderid", idOrNum);
    }

    /** Adds a record with the next numeric id. */
    public Rec add(String table, Rec r) {
        int max = 0;
        for (Rec o : t(table)) max = Math.max(max, num(o.s("id")));
        r.set("id", max + 1);
        t(table).add(r);
        return r;
    }

    public static Rec rec(Object... kv) {
        Rec r = new Rec();
        for (int i = 0; i < kv.length; i += 2) r.set((String) kv[i], kv[i + 1]);
        return r;
    }

    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    public static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static Double money(String s) {
        try {
            return Double.valueOf(s.trim());
        } catch (Exception e) {
            return null;
        }
    }

    public static String fmt(double d) {
        return String.format(Locale.US, "%.2f", d);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    public static String img(String name) {
        return HOST + "Public/img/" + name;
    }

    public static String noCity(String c) {
        c = c == null ? "" : c.trim();
        return c.endsWith("市") ? c.substring(0, c.length() - 1) : c;
    }

    public static <T> List<T> newestFirst(List<T> list) {
        Collections.reverse(list);
        return list;
    }

    public boolean isRead(String uid, String kind, String rid) {
        for (Rec r : t("reads")) {
            if (r.s("uid").equals(uid) && r.s("kind").equals(kind) && r.s("rid").equals(rid)) return true;
        }
        return false;
    }

    public void markRead(String uid, String kind, String rid) {
        if (!empty(uid) && !isRead(uid, kind, rid)) t("reads").add(rec("uid", uid, "kind", kind, "rid", rid));
    }

    public String typeName(String id) {
        Rec r = find("types", "id", id);
        return r == null ? "" : r.s("name");
    }

    /** The other party of a goods order seen by uid ("" before anyone has taken it). */
    public String otherOf(Rec g, String uid) {
        String owner = g.s("userid");
        return uid.equals(owner) ? g.s("otherid") : owner;
    }

    /** LoginEntity.LoginData. */
    public Map<String, Object> loginData(Rec u) {
        return map("id", u.s("id"), "type", u.s("type"), "username", u.s("username"), "phone", u.s("phone"),
                "imgsrc", u.s("imgsrc"), "token", u.s("token"), "tokens", "tokens-" + u.s("id"),
                "credit", u.s("credit"), "content", u.s("content"), "memberid", u.s("memberid"),
                "servicetype", u.s("servicetype"));
    }

    /** ServiceIntoDataEntity: the int fields must stay numbers. */
    public Map<String, Object> userInfo(Rec u) {
        return map("username", u.s("username"), "imgsrc", u.s("imgsrc"), "useraddress", u.s("useraddress"),
                "credit", num(u.s("credit")), "memberid", num(u.s("memberid")),
                "certificationid", num(u.s("certificationid")), "certifications", num(u.s("certifications")));
    }

    public Map<String, Object> typeView(Rec t) {
        return map("id", t.s("id"), "name", t.s("name"), "menusrc", t.s("menusrc"), "menutype", t.s("menutype"));
    }

    public Map<String, Object> caseView(Rec c) {
        return map("id", c.s("id"), "title", c.s("title"), "content", c.s("content"), "price", c.s("price"), "imgs", c.s("imgs"));
    }

    public Map<String, Object> commentView(Rec c) {
        Rec a = who(c.s("uid"));
        return map("username", a.s("username"), "usersrc", a.s("imgsrc"),
                "title", c.s("title"), "time", c.s("time"), "type", c.s("type"));
    }

    /** Demand of a goods order, seen by uid: type 1 when uid is the buyer, the other party's name and avatar. */
    public Map<String, Object> goodsDemand(Rec g, String uid) {
        boolean buyer = g.s("type").equals("1") == uid.equals(g.s("userid"));
        String other = otherOf(g, uid);
        Rec o = who(empty(other) ? g.s("userid") : other);
        return map("itemType", 0, "id", g.s("id"), "orderid", g.s("orderid"), "type", buyer ? 1 : 0,
                "pay_status", num(g.s("pay_status")), "order_status", g.s("status"), "userid", g.s("userid"),
                "otherid", other, "username", o.s("username"), "usersrc", o.s("imgsrc"), "credit", o.s("credit"),
                "name", g.s("name"), "title", g.s("name"), "menuname", typeName(g.s("typeid")), "count", g.s("count"),
                "univalent", g.s("univalent"), "price", g.s("price"), "prices", g.s("price"), "totalprice", g.s("price"),
                "address", g.s("address"), "content", g.s("content"), "cartdata", g.s("content"),
                "imgsrc", g.s("imgsrc"), "time", g.s("time"));
    }

    /** Demand of a service request, seen by uid: the other party is the service user, or the requester. */
    public Map<String, Object> needDemand(Rec n, String uid) {
        String other = uid.equals(n.s("uid")) ? n.s("serverid") : n.s("uid");
        Rec o = who(empty(other) ? n.s("uid") : other);
        return map("itemType", 0, "id", n.s("id"), "orderid", n.s("orderid"), "type", 0,
                "pay_status", num(n.s("pay_status")), "order_status", n.s("status"), "userid", n.s("uid"),
                "otherid", other, "username", o.s("username"), "usersrc", o.s("imgsrc"), "credit", o.s("credit"),
                "name", n.s("title"), "title", n.s("title"), "menuname", typeName(n.s("typeid")), "count", n.s("count"),
                "univalent", n.s("prices"), "prices", n.s("prices"), "price", total(n), "totalprice", total(n),
                "address", n.s("site"), "content", n.s("cartdata"), "cartdata", n.s("cartdata"),
                "imgsrc", n.s("imgsrc"), "time", n.s("time"));
    }

    public String total(Rec n) {
        return empty(n.s("totalprice")) ? n.s("prices") : n.s("totalprice");
    }

    /** ProductMessageEntity of a goods item (id = record id, orderid = order number, otherid = publisher). */
    public Map<String, Object> goodsMessage(Rec g, String uid) {
        Rec o = who(g.s("userid"));
        return map("id", g.s("id"), "orderid", g.s("orderid"), "otherid", g.s("userid"),
                "username", o.s("username"), "usersrc", o.s("imgsrc"), "type", num(g.s("type")),
                "name", g.s("name"), "title", g.s("name"), "univalent", g.s("univalent"), "prices", g.s("price"),
                "serve", g.s("serve"), "time", g.s("time"), "messagetype", isRead(uid, "goods", g.s("id")) ? "1" : "0");
    }

    /** ProductMessageEntity of a service request. */
    public Map<String, Object> needMessage(Rec n, String uid) {
        Rec o = who(n.s("uid"));
        return map("id", n.s("id"), "orderid", n.s("orderid"), "otherid", n.s("uid"),
                "username", o.s("username"), "usersrc", o.s("imgsrc"), "type", 0,
                "name", n.s("title"), "title", n.s("title"), "univalent", n.s("prices"), "prices", n.s("prices"),
                "serve", n.s("serve"), "time", n.s("time"), "messagetype", isRead(uid, "need", n.s("id")) ? "1" : "0");
    }

    /** ServiceDetailDataEntity. */
    public Map<String, Object> needDetail(Rec n) {
        Rec o = who(n.s("uid"));
        return map("id", n.s("id"), "orderid", n.s("orderid"), "username", o.s("username"), "img", o.s("imgsrc"),
                "title", n.s("title"), "prices", n.s("prices"), "count", n.s("count"), "unit", n.s("unit"),
                "cartdata", n.s("cartdata"), "imgsrc", n.s("imgsrc"), "serve", n.s("serve"), "site", n.s("site"),
                "status", n.s("status"));
    }

    /** ServerEntity: one quote on a request. */
    public Map<String, Object> quoteView(Rec q) {
        Rec s = who(q.s("serverid"));
        return map("id", q.s("serverid"), "username", s.s("username"), "img", s.s("imgsrc"),
                "addtime", q.s("addtime"), "totalprice", q.s("totalprice"));
    }
}

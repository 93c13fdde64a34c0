package com.ixnemex.shihua.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: points (sign-in, tasks, log, levels, rules) and the points shop (products,
 * orders, delivery addresses, the shop's regions). The shop spends points only. A user's points are kept on
 * the user record: "jifen" all earned (the level follows it), "actionjifen" what is left to spend.
 */
class ShopRoutes implements StandInServer.Routes {

    /** proid -> the stock left. */
    final Map<String, Integer> stock = new HashMap<>();
    final List<JsonObject> orders = new ArrayList<>();
    /** HuserID ("yhdq_" + uid) -> the addresses, oldest first. */
    final Map<String, List<JsonObject>> addresses = new HashMap<>();
    /** uid -> the points log, oldest first: {time, jifen, name, minus}. */
    final Map<String, List<JsonObject>> log = new HashMap<>();
    private int nextId = 0;
    private Store st;
    /** The instance the running server uses: other areas give points through it. */
    static ShopRoutes running;

    @Override
    public void register(StandInServer s) {
        st = s.store;
        running = this;
        for (JsonObject p : Store.list(st.data.getAsJsonArray("shop_products"))) {
            stock.put(p.get("proid").getAsString(), p.get("kucun").getAsInt());
        }

        // Sign-in: one a day; the streak's day (1..7, again from 1 after 7) sets the points. Signed today or not is
        // not kept on the user record (the app marks it locally), so it never goes stale.
        s.on("Jifen/newsign", r -> {
            JsonObject u = st.users.get(r.str("uid"));
            String today = LocalDate.now().toString();
            if (u == null || today.equals(str(u, "lastsign"))) {
                return Store.status(0, u == null ? "请先登录" : "今日已签到");
            }
            int streak = LocalDate.now().minusDays(1).toString().equals(str(u, "lastsign")) ? num(u, "signdays") % 7 + 1 : 1;
            int bonus = signBonus(streak);
            u.addProperty("lastsign", today);
            u.addProperty("signdays", streak);
            u.addProperty("signtotal", num(u, "signtotal") + 1);
            earn(u, bonus, "签到");
            JsonObject data = new JsonObject();
            data.addProperty("current", streak);
            data.addProperty("total", "7");
            data.addProperty("name", "签到");
            data.addProperty("message", "+" + bonus + "积分");
            data.addProperty("jifen", String.valueOf(bonus));
            JsonObject o = Store.status(1, "签到成功");
            o.add("data", data);
            return o;
        });
        s.on("Jifen/initnewsign", r -> {
            JsonObject u = st.users.get(r.str("uid"));
            boolean signed = LocalDate.now().toString().equals(str(u, "lastsign"));
            boolean going = signed || LocalDate.now().minusDays(1).toString().equals(str(u, "lastsign"));
            int day = going ? num(u, "signdays") : 0;
            JsonObject o = new JsonObject();
            o.addProperty("day", String.valueOf(num(u, "signtotal")));
            o.addProperty("today", signed ? "1" : "0");
            o.addProperty("today_jifen", String.valueOf(signBonus(signed ? day : day % 7 + 1)));
            o.addProperty("userjifen", String.valueOf(num(u, "jifen")));
            JsonArray list = new JsonArray();
            for (int i = 1; i <= 7; i++) {
                JsonObject slot = new JsonObject();
                slot.addProperty("txt", "第" + i + "天");
                slot.addProperty("jifen", String.valueOf(signBonus(i)));
                list.add(slot);
            }
            o.add("list", list);
            return o;
        });

        // The points home and the tasks: totals, the level reached and the next one, each task's progress.
        s.on("Jifen/index", r -> {
            JsonObject u = st.users.get(r.str("uid"));
            if (u == null) {
                return Store.status(0, "请先登录");
            }
            int jifen = num(u, "jifen");
            List<JsonObject> levels = Store.list(st.data.getAsJsonArray("shop_levels"));
            int i = 0;
            while (i + 1 < levels.size() && levels.get(i + 1).get("min").getAsInt() <= jifen) {
                i++;
            }
            JsonObject o = new JsonObject();
            o.addProperty("jifen", String.valueOf(jifen));
            o.addProperty("actionjifen", String.valueOf(spendable(u)));
            int got = 0;
            for (JsonObject e : log(u)) {
                got += e.get("minus").getAsInt() == 0 && e.get("day").getAsString().equals(LocalDate.now().toString()) ? e.get("jifen").getAsInt() : 0;
            }
            o.addProperty("msg", "今日已获得" + got + "积分");
            JsonObject level = new JsonObject();
            level.addProperty("i", i);
            level.addProperty("min", levels.get(i).get("min").getAsInt());
            JsonObject next = levels.get(Math.min(i + 1, levels.size() - 1));
            level.addProperty("max", next.get("min").getAsString());
            o.add("level", level);
            JsonObject nextlevel = new JsonObject();
            nextlevel.addProperty("i", Math.min(i + 1, levels.size() - 1));
            nextlevel.addProperty("min", next.get("min").getAsInt());
            o.add("nextlevel", nextlevel);
            for (String kind : new String[]{"novice", "daily"}) {
                JsonArray tasks = new JsonArray();
                for (JsonObject t : Store.list(st.data.getAsJsonObject("shop_tasks").getAsJsonArray(kind))) {
                    JsonObject task = t.deepCopy();
                    int done = 0;
                    for (JsonObject e : log(u)) {
                        if (e.get("name").getAsString().equals(t.get("name").getAsString())
                                && ("novice".equals(kind) || e.get("day").getAsString().equals(LocalDate.now().toString()))) {
                            done++;
                        }
                    }
                    task.addProperty("current", String.valueOf(Math.min(done, t.get("total").getAsInt())));
                    tasks.add(task);
                }
                o.add(kind, tasks);
            }
            return o;
        });
        // The points log, newest first; nowpage counts from 0.
        s.on("Jifen/jifenlog", r -> {
            JsonObject u = st.users.get(r.str("uid"));
            List<JsonObject> all = new ArrayList<>(u == null ? new ArrayList<JsonObject>() : log(u));
            java.util.Collections.reverse(all);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : Store.page(all, r.num("nowpage", 0) + 1, r.num("pagecount", 10))) {
                JsonObject o = new JsonObject();
                Date t = new Date(e.get("time").getAsLong());
                o.addProperty("md", new SimpleDateFormat("MM-dd").format(t));
                o.addProperty("y", new SimpleDateFormat("yyyy").format(t));
                o.addProperty("minus", e.get("minus").getAsInt());
                o.addProperty("jifen", (e.get("minus").getAsInt() == 1 ? "-" : "+") + e.get("jifen").getAsString());
                o.addProperty("name", e.get("name").getAsString());
                out.add(o);
            }
            return out;
        });
        s.on("Jifen/getnewlevel", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("description", st.data.get("shop_level_description").getAsString());
            o.add("level", st.data.getAsJsonArray("shop_levels"));
            return o;
        });
        s.on("Jifen/jifenshuoming", r -> st.data.getAsJsonArray("shop_rules"));
        // An invite code is the inviter's huahuano: the inviter earns the invite task's points, once per friend.
        s.on("Jifen/checkfriend", r -> {
            JsonObject u = st.users.get(r.str("uid"));
            JsonObject inviter = st.findUser("huahuano", r.str("code"));
            if (u == null || inviter == null || inviter == u) {
                return Store.status(0, "邀请码无效");
            }
            if (u.has("invitedby")) {
                return Store.status(0, "已填写过邀请码");
            }
            u.addProperty("invitedby", inviter.get("uid").getAsString());
            earn(inviter, task("parfriend").get("jifen").getAsInt(), task("parfriend").get("name").getAsString());
            return Store.status(1, "提交成功");
        });

        // The products with the stock left; p counts from 0.
        s.on("Jifen/mlist", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : Store.page(Store.list(st.data.getAsJsonArray("shop_products")), r.num("p", 0) + 1, r.num("pcount", 10))) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"proid", "proname", "zimg", "jifen"}) {
                    o.add(k, p.get(k));
                }
                o.addProperty("kucun", stock.get(p.get("proid").getAsString()));
                out.add(o);
            }
            return out;
        });
        // A product as the user sees it: bn_type 1 may redeem, 2 too few points, 3 sold out.
        s.on("Jifen/info", r -> {
            JsonObject p = product(r.str("proid"));
            if (p == null) {
                return Store.status(0, "商品不存在");
            }
            JsonObject o = p.deepCopy();
            int left = stock.get(r.str("proid"));
            o.addProperty("kucun", left);
            JsonObject u = st.users.get(r.str("uid"));
            int type = left <= 0 ? 3 : u == null || spendable(u) < p.get("jifen").getAsInt() ? 2 : 1;
            o.addProperty("bn_type", type);
            o.addProperty("bn_txt", type == 1 ? "立即兑换" : type == 2 ? "积分不足" : "已兑完");
            return o;
        });
        s.on("Jifen/infodes", r -> {
            JsonObject o = new JsonObject();
            o.add("lists", st.data.getAsJsonArray("shop_notes"));
            return o;
        });
        // Redeeming takes the points and one of the stock, and makes the order.
        s.on("Jifen/submit", r -> {
            JsonObject u = st.users.get(r.str("uid"));
            JsonObject p = product(r.str("proid"));
            if (u == null || p == null) {
                return Store.status(0, "兑换失败");
            }
            int price = p.get("jifen").getAsInt();
            if (stock.get(r.str("proid")) <= 0) {
                return Store.status(0, "已兑完");
            }
            if (spendable(u) < price) {
                return Store.status(0, "积分不足");
            }
            if (r.str("ShouhuaName").isEmpty() || r.str("ShouhuaPhone").isEmpty() || r.str("ShouhuaAddress").isEmpty()) {
                return Store.status(0, "请填写收货地址");
            }
            stock.put(r.str("proid"), stock.get(r.str("proid")) - 1);
            u.addProperty("actionjifen", String.valueOf(spendable(u) - price));
            addLog(u, price, "兑换" + p.get("proname").getAsString(), 1);
            JsonObject order = new JsonObject();
            order.addProperty("newOID", new SimpleDateFormat("yyyyMMdd").format(new Date()) + (1000 + ++nextId));
            order.addProperty("uid", u.get("uid").getAsString());
            order.addProperty("proid", r.str("proid"));
            order.addProperty("ShouhuaName", r.str("ShouhuaName"));
            order.addProperty("ShouhuaPhone", r.str("ShouhuaPhone"));
            order.addProperty("ShouhuaSSQ", ssq(r.num("shengid", 0), r.num("shiid", 0), r.num("quid", 0)));
            order.addProperty("ShouhuaAddress", r.str("ShouhuaAddress"));
            order.addProperty("Ozt", "配货中");
            order.addProperty("Otime", Store.dateline(System.currentTimeMillis()));
            order.addProperty("isexp", "0");
            orders.add(order);
            JsonObject o = Store.status(1, "兑换成功");
            o.addProperty("newOID", order.get("newOID").getAsString());
            return o;
        });
        s.on("Jifen/orderlist", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject order = orders.get(i);
                if (order.get("uid").getAsString().equals(r.str("uid"))) {
                    JsonObject p = product(order.get("proid").getAsString());
                    JsonObject o = new JsonObject();
                    o.add("newOID", order.get("newOID"));
                    o.add("imgurl", p.get("zimg"));
                    o.add("proname", p.get("proname"));
                    o.add("jifen", p.get("jifen"));
                    o.add("ozt", order.get("Ozt"));
                    out.add(o);
                }
            }
            return out;
        });
        s.on("Jifen/orderinfo", r -> {
            JsonObject order = order(r.str("newOID"));
            if (order == null) {
                return Store.status(0, "订单不存在");
            }
            JsonObject o = order.deepCopy();
            JsonObject p = product(order.get("proid").getAsString());
            JsonObject pro = new JsonObject();
            pro.add("proid", p.get("proid"));
            pro.add("imgurl", p.get("zimg"));
            pro.add("proname", p.get("proname"));
            pro.addProperty("Quantity", "1");
            pro.add("jifen", p.get("jifen"));
            JsonArray pros = new JsonArray();
            pros.add(pro);
            o.add("pro", pros);
            o.addProperty("expnum", "");
            return o;
        });
        // Nothing is shipped by the stand-in: the delivery shows the order's own steps.
        s.on("Orders/getOrderKuaiDi", r -> {
            JsonObject order = order(r.str("newOID"));
            if (order == null) {
                return Store.status(0, "订单不存在");
            }
            JsonObject o = new JsonObject();
            o.addProperty("expcom", "");
            o.addProperty("expnum", "");
            o.add("state", order.get("Ozt"));
            o.add("litpic", product(order.get("proid").getAsString()).get("zimg"));
            JsonObject step = new JsonObject();
            step.addProperty("content", "订单已提交，" + order.get("Ozt").getAsString());
            step.add("time", order.get("Otime"));
            JsonArray lists = new JsonArray();
            lists.add(step);
            o.add("lists", lists);
            return o;
        });

        // Delivery addresses, the default first; p counts from 0.
        s.on("Userreg/getUsualList", r -> {
            List<JsonObject> all = new ArrayList<>(addresses(r.str("HuserID")));
            all.sort(java.util.Comparator.comparingInt(a -> -a.get("moren").getAsInt()));
            return Store.page(all, r.num("p", 0) + 1, r.num("pcount", 10));
        });
        s.on("Userreg/addUsual", r -> {
            if (!r.str("HuserID").startsWith("yhdq_") || r.str("hname").isEmpty()) {
                return Store.status(0, "保存失败");
            }
            JsonObject a = new JsonObject();
            a.addProperty("id", ++nextId);
            addresses(r.str("HuserID")).add(a);
            return saveAddress(r, a);
        });
        s.on("Userreg/updateUsual", r -> {
            JsonObject a = address(r);
            return a == null ? Store.status(0, "地址不存在") : saveAddress(r, a);
        });
        s.on("Userreg/delUsual", r -> {
            JsonObject a = address(r);
            if (a == null) {
                return Store.status(0, "地址不存在");
            }
            addresses(r.str("HuserID")).remove(a);
            return Store.status(1, "删除成功");
        });
        s.on("Shengshiquxian/getsheng", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : Store.list(st.data.getAsJsonArray("shop_regions"))) {
                JsonObject o = new JsonObject();
                o.add("shengid", p.get("shengid"));
                o.add("sname", p.get("sname"));
                out.add(o);
            }
            return out;
        });
        s.on("Shengshiquxian/getshi", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : cities(r.num("shengid", -1))) {
                JsonObject o = c.deepCopy();
                o.remove("qu");
                out.add(o);
            }
            return out;
        });
        s.on("Shengshiquxian/getquxian", r -> {
            for (JsonObject p : Store.list(st.data.getAsJsonArray("shop_regions"))) {
                for (JsonObject c : cities(p.get("shengid").getAsInt())) {
                    if (c.get("shiid").getAsInt() == r.num("shiid", -1)) {
                        return c.getAsJsonArray("qu");
                    }
                }
            }
            return new JsonArray();
        });
    }

    private JsonObject saveAddress(StandInServer.Request r, JsonObject a) {
        if (r.num("moren", 0) == 1) {
            for (JsonObject other : addresses(r.str("HuserID"))) {
                other.addProperty("moren", 0);
            }
        }
        a.addProperty("hname", r.str("hname"));
        a.addProperty("htel", r.str("htel"));
        a.addProperty("saddr", r.str("haddr"));
        String[] names = ssq(r.num("shengid", 0), r.num("shiid", 0), r.num("quid", 0)).split(" ", -1);
        a.addProperty("shengname", names[0]);
        a.addProperty("shiname", names[1]);
        a.addProperty("quname", names[2]);
        a.addProperty("shengid", r.num("shengid", 0));
        a.addProperty("shiid", r.num("shiid", 0));
        a.addProperty("quid", r.num("quid", 0));
        a.addProperty("moren", r.num("moren", 0));
        return Store.status(1, "保存成功");
    }

    private JsonObject address(StandInServer.Request r) {
        for (JsonObject a : addresses(r.str("HuserID"))) {
            if (a.get("id").getAsInt() == r.num("id", -1)) {
                return a;
            }
        }
        return null;
    }

    List<JsonObject> addresses(String huserId) {
        return addresses.computeIfAbsent(huserId, k -> new ArrayList<>());
    }

    private List<JsonObject> cities(int shengid) {
        for (JsonObject p : Store.list(st.data.getAsJsonArray("shop_regions"))) {
            if (p.get("shengid").getAsInt() == shengid) {
                return Store.list(p.getAsJsonArray("shi"));
            }
        }
        return new ArrayList<>();
    }

    /** The province, city and district names, space separated ("" for an unknown id). */
    private String ssq(int shengid, int shiid, int quid) {
        String[] names = {"", "", ""};
        for (JsonObject p : Store.list(st.data.getAsJsonArray("shop_regions"))) {
            if (p.get("shengid").getAsInt() == shengid) {
                names[0] = p.get("sname").getAsString();
                for (JsonObject c : cities(shengid)) {
                    if (c.get("shiid").getAsInt() == shiid) {
                        names[1] = c.get("mingcheng").getAsString();
                        for (JsonObject q : Store.list(c.getAsJsonArray("qu"))) {
                            names[2] = q.get("quid").getAsInt() == quid ? q.get("quname").getAsString() : names[2];
                        }
                    }
                }
            }
        }
        return String.join(" ", names);
    }

    private JsonObject product(String proid) {
        for (JsonObject p : Store.list(st.data.getAsJsonArray("shop_products"))) {
            if (p.get("proid").getAsString().equals(proid)) {
                return p;
            }
        }
        return null;
    }

    private JsonObject order(String newOID) {
        for (JsonObject o : orders) {
            if (o.get("newOID").getAsString().equals(newOID)) {
                return o;
            }
        }
        return null;
    }

    JsonObject task(String type) {
        for (String kind : new String[]{"novice", "daily"}) {
            for (JsonObject t : Store.list(st.data.getAsJsonObject("shop_tasks").getAsJsonArray(kind))) {
                if (t.get("type").getAsString().equals(type)) {
                    return t;
                }
            }
        }
        return null;
    }

    private int signBonus(int day) {
        JsonArray bonus = st.data.getAsJsonArray("shop_sign");
        return bonus.get(Math.max(0, Math.min(day, bonus.size()) - 1)).getAsInt();
    }

    /** Gives the user points: both all earned and what is left to spend grow. */
    void earn(JsonObject u, int points, String name) {
        u.addProperty("actionjifen", String.valueOf(spendable(u) + points));
        u.addProperty("jifen", String.valueOf(num(u, "jifen") + points));
        addLog(u, points, name, 0);
    }

    private void addLog(JsonObject u, int points, String name, int minus) {
        JsonObject e = new JsonObject();
        e.addProperty("time", System.currentTimeMillis());
        e.addProperty("day", LocalDate.now().toString());
        e.addProperty("jifen", String.valueOf(points));
        e.addProperty("name", name);
        e.addProperty("minus", minus);
        log(u).add(e);
    }

    private List<JsonObject> log(JsonObject u) {
        return log.computeIfAbsent(u == null ? "" : u.get("uid").getAsString(), k -> new ArrayList<>());
    }

    private static int spendable(JsonObject u) {
        return u.has("actionjifen") ? num(u, "actionjifen") : num(u, "jifen");
    }

    private static String str(JsonObject u, String key) {
        JsonElement e = u == null ? null : u.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject u, String key) {
        String s = str(u, key);
        return s.isEmpty() ? 0 : Integer.parseInt(s);
    }
}

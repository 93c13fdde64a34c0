/*
 * Answers the social and garden endpoints of the local HTTP server. register hooks one handler per
 * path onto the given StandInServer. The handlers read users, follows and blacklists from its
 * shared Store and keep remarks, nearby locations, complaints and gardens in this object's own
 * maps. Each handler gets a parsed Request and returns a status object, a list or a JsonObject,
 * which the server writes out as JSON; the server runs every handler while holding the lock on
 * that Store, so the plain HashMaps here are changed one request at a time. register must run
 * before any garden request, because it stores the server whose base URL image() puts in front of
 * uploaded image keys, and it also sets the static running field so tests can read this instance's
 * state. Paged lists pass the request's page plus one to Store.page. New plants and new moments
 * both go to the front of their lists, and a moment sent with isflower "1" is also posted through
 * FeedRoutes.add.
 */
package com.ixnemex.shihua.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the backend stand-in: users' pages and their posts, follows, blacklists, muting, remarks, chat
 * checks, complaints, friends by letter, nearby users, and gardens (plants and their timelines).
 */
public class SocialRoutes implements StandInServer.Routes {

    /** The instance the running server uses (one a server), for tests to read its state. */
    public static SocialRoutes running;
    /** uid -> (fid -> the remark uid gave fid). */
    public final Map<String, Map<String, String>> remarks = new HashMap<>();
    /** uid -> {latitude, longitude} last sent from the nearby screens. */
    public final Map<String, double[]> locations = new HashMap<>();
    /** The complaints sent, each with its uid, fid, type, qdes and imgs. */
    public final List<JsonObject> complaints = new ArrayList<>();
    /** uid -> the user's plants, newest first; each keeps its moments (newest first) under "moments". */
    public final Map<String, List<JsonObject>> gardens = new HashMap<>();
    private StandInServer server;

    @Override
    public void register(StandInServer s) {
        final Store st = s.store;
        running = this;
        server = s;
        // Friend/friend_add toggles: 1 now following, 2 no longer following.
        s.on("Friend/friend_add", r -> {
            String uid = r.str("uid"), fid = r.str("fid");
            if (!st.users.containsKey(uid) || !st.users.containsKey(fid) || uid.equals(fid)) {
                return Store.status(0, "关注失败");
            }
            if (Store.of(st.follows, uid).remove(fid)) {
                return Store.status(2, "已取消关注");
            }
            Store.of(st.follows, uid).add(fid);
            return Store.status(1, "关注成功");
        });
        // direction 1: whom uid follows; 2: who follows uid. state is how the viewer (aid) stands to each.
        s.on("Friend/friend_ls", r -> {
            String uid = r.str("uid");
            List<String> ids = new ArrayList<>();
            if (r.num("direction", 0) == 1) {
                ids.addAll(Store.of(st.follows, uid));
            } else if (r.num("direction", 0) == 2) {
                for (String u : st.users.keySet()) {
                    if (Store.of(st.follows, u).contains(uid)) {
                        ids.add(u);
                    }
                }
            }
            List<JsonObject> out = new ArrayList<>();
            for (String id : Store.page(ids, r.num("page", 0) + 1, r.num("pagesize", 10))) {
                JsonObject o = userRow(st, id);
                o.addProperty("state", st.followState(r.str("aid"), id));
                out.add(o);
            }
            return out;
        });
        // The posts of a user's page grouped by day, newest first: type 1 flower posts (花现), 0 community posts.
        s.on("User/userArclist", r -> {
            List<JsonObject> mine = new ArrayList<>();
            int type = r.num("type", 1);
            for (JsonObject p : type == 1 ? st.flowers : type == 0 ? CommunityRoutes.running.posts : new ArrayList<JsonObject>()) {
                if (p.get("authorid").getAsString().equals(r.str("uid"))) {
                    mine.add(p);
                }
            }
            mine.sort(Comparator.comparing(p -> -p.get("time").getAsLong()));
            Map<String, JsonObject> days = new LinkedHashMap<>();
            for (JsonObject p : Store.page(mine, r.num("nowpage", 0) + 1, r.num("pagecount", 10))) {
                String[] ymd = new SimpleDateFormat("yyyy-MM-dd").format(new Date(p.get("time").getAsLong())).split("-");
                JsonObject day = days.get(ymd[0] + ymd[1] + ymd[2]);
                if (day == null) {
                    day = new JsonObject();
                    day.addProperty("y", ymd[0]);
                    day.addProperty("m", ymd[1]);
                    day.addProperty("d", ymd[2]);
                    day.add("list", new JsonArray());
                    days.put(ymd[0] + ymd[1] + ymd[2], day);
                }
                JsonObject item = new JsonObject();
                item.addProperty("tid", p.get("tid").getAsString());
                item.addProperty("type", type);
                item.addProperty("subject", p.get(type == 1 ? "message" : "subject").getAsString());
                item.addProperty("attachment", p.get("attachment").getAsString());
                JsonArray img = new JsonArray();
                for (JsonElement i : p.getAsJsonArray("img")) {
                    String key = i.isJsonObject() ? i.getAsJsonObject().get("key").getAsString() : i.getAsString();
                    if (!key.isEmpty()) {
                        img.add(key.startsWith("http") ? key : s.baseUrl() + "shihua/" + key);
                    }
                }
                item.add("img", img);
                day.getAsJsonArray("list").add(item);
            }
            return new ArrayList<>(days.values());
        });
        // Chat is refused when fid blacklisted uid, or fid takes no stranger chats (chattype "0") and doesn't follow uid.
        s.on("PersonalInfo/checkchat", r -> {
            String uid = r.str("uid"), fid = r.str("fid");
            JsonObject f = st.users.get(fid);
            if (f == null) {
                return Store.status(0, "用户不存在");
            }
            if (Store.of(st.blacks, fid).contains(uid)) {
                return Store.status(0, "对方已将你加入黑名单");
            }
            if (f.has("chattype") && "0".equals(f.get("chattype").getAsString()) && !Store.of(st.follows, fid).contains(uid)) {
                return Store.status(0, "对方不接收陌生人私信");
            }
            return Store.status(1, "");
        });
        s.on("User/addblack", r -> {
            if (!st.users.containsKey(r.str("black_uid")) || r.str("black_uid").equals(r.str("uid"))) {
                return Store.status(0, "加入黑名单失败");
            }
            Store.of(st.blacks, r.str("uid")).add(r.str("black_uid"));
            return Store.status(1, "已加入黑名单");
        });
        s.on("User/delblack", r -> Store.of(st.blacks, r.str("uid")).remove(r.str("black_uid"))
                ? Store.status(1, "已移出黑名单") : Store.status(0, "不在黑名单中"));
        // Muting and banning act on the user named by uid; speaktype "0" lifts the mute.
        s.on("Message/setSpeaking", r -> {
            JsonObject u = st.users.get(r.str("uid"));
            if (u == null) {
                return Store.status(0, "用户不存在");
            }
            boolean mute = !"0".equals(r.str("speaktype"));
            u.addProperty("speaking", mute ? 1 : 0);
            u.addProperty("speaktype", r.str("speaktype"));
            u.addProperty("stype", r.str("stype"));
            return Store.status(1, mute ? "已禁言" : "已解除禁言");
        });
        s.on("Message/getSpeakType", r -> st.data.getAsJsonArray("speak_times"));
        s.on("Application/speakclass", r -> st.data.getAsJsonArray("speak_types"));
        s.on("Message/setCloseUser", r -> {
            JsonObject u = st.users.get(r.str("uid"));
            if (u == null) {
                return Store.status(0, "用户不存在");
            }
            String close = u.has("isuserclose") && "1".equals(u.get("isuserclose").getAsString()) ? "0" : "1";
            u.addProperty("isuserclose", close);
            JsonObject o = Store.status(1, "1".equals(close) ? "已禁用该用户" : "已解除禁用");
            o.addProperty("isuserclose", close);
            return o;
        });
        s.on("User/setnickname", r -> {
            if (!st.users.containsKey(r.str("fid"))) {
                return Store.status(0, "用户不存在");
            }
            remarks.computeIfAbsent(r.str("uid"), k -> new HashMap<>()).put(r.str("fid"), r.str("nickname"));
            return Store.status(1, "备注成功");
        });
        // A user found by phone number or 花花号.
        s.on("PersonalInfo/soUserbyPhone", r -> {
            JsonObject u = st.findUser("phone", r.str("keyword"));
            u = u != null ? u : st.findUser("huahuano", r.str("keyword"));
            if (u == null) {
                return Store.status(0, "没有找到该用户");
            }
            JsonObject o = Store.status(1, "");
            o.addProperty("uid", u.get("uid").getAsString());
            return o;
        });
        // The users uid follows, grouped by the first letter of their names (keyword filters by name).
        s.on("Friend/flist_index", r -> {
            Map<String, JsonArray> groups = new java.util.TreeMap<>();
            for (String id : Store.of(st.follows, r.str("uid"))) {
                JsonObject o = userRow(st, id);
                String name = o.get("username").getAsString();
                if (name.contains(r.str("keyword"))) {
                    String fpy = letter(name);
                    o.addProperty("fpy", fpy);
                    o.addProperty("firstFlag", !groups.containsKey(fpy));
                    groups.computeIfAbsent(fpy, k -> new JsonArray()).add(o);
                }
            }
            JsonArray data = new JsonArray();
            for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("fpy", g.getKey());
                o.add("items", g.getValue());
                data.add(o);
            }
            JsonObject out = new JsonObject();
            out.add("data", data);
            return out;
        });
        s.on("ChatFeedback/getJubaoType", r -> st.data.getAsJsonArray("complain_types"));
        // Keeps the uploaded images as OSS objects (served under "shihua/") and answers their keys as a JSON array.
        s.on("ChatFeedback/upimg", r -> {
            List<String> out = new ArrayList<>();
            for (byte[] img : r.files.values()) {
                out.add("complain/" + st.newId() + ".jpg");
                CommunityRoutes.keep(out.get(out.size() - 1), img);
            }
            return out;
        });
        s.on("ChatFeedback/submit", r -> {
            if (!st.users.containsKey(r.str("fid")) || r.str("qdes").isEmpty()) {
                return Store.status(0, "投诉失败");
            }
            JsonObject c = new JsonObject();
            for (String k : new String[]{"uid", "fid", "type", "qdes", "imgs"}) {
                c.addProperty(k, r.str(k));
            }
            complaints.add(c);
            return Store.status(1, "投诉成功，我们会尽快处理");
        });
        // Nearby users: the caller's location is kept; the others with a kept location come nearest first.
        s.on("NearbyFriend/friendlist", r -> {
            final double[] me = {r.json.has("latitude") ? r.json.get("latitude").getAsDouble() : 0,
                    r.json.has("longitude") ? r.json.get("longitude").getAsDouble() : 0};
            if (st.users.containsKey(r.str("uid"))) {
                locations.put(r.str("uid"), me);
            }
            List<String> ids = new ArrayList<>();
            for (String id : locations.keySet()) {
                if (!id.equals(r.str("uid"))) {
                    ids.add(id);
                }
            }
            ids.sort(Comparator.comparingDouble(id -> km(me, locations.get(id))));
            List<JsonObject> out = new ArrayList<>();
            for (String id : Store.page(ids, r.num("page", 0) + 1, r.num("pagesize", 10))) {
                JsonObject o = userRow(st, id);
                o.addProperty("levelindex", st.users.get(id).get("levelindex").getAsInt());
                o.addProperty("distance", String.format(Locale.US, "%.1f", km(me, locations.get(id))));
                o.addProperty("state", String.valueOf(st.followState(r.str("uid"), id)));
                out.add(o);
            }
            return out;
        });
        s.on("NearbyFriend/clearUserLocation", r -> locations.remove(r.str("uid")) != null
                ? Store.status(1, "已清除位置信息") : Store.status(0, "没有位置信息"));
        gardenRoutes(s, st);
    }

    private void gardenRoutes(StandInServer s, final Store st) {
        // page counts from 0; count is the page size (10 unless given).
        s.on("MyGarden/gardenList", r -> {
            List<JsonObject> all = gardens.getOrDefault(r.str("uid"), new ArrayList<>());
            JsonArray list = new JsonArray();
            for (JsonObject g : Store.page(all, r.num("page", 0) + 1, r.num("count", 10))) {
                JsonObject o = g.deepCopy();
                o.remove("moments");
                try {
                    long since = new SimpleDateFormat("yyyy-MM-dd").parse(g.get("time").getAsString()).getTime();
                    o.addProperty("day", String.valueOf((System.currentTimeMillis() - since) / 86400000L + 1));
                } catch (java.text.ParseException e) {
                    o.addProperty("day", "1");
                }
                list.add(o);
            }
            JsonObject out = new JsonObject();
            out.addProperty("count", String.valueOf(all.size()));
            out.add("list", list);
            return out;
        });
        s.on("MyGarden/addGarden", r -> {
            if (!st.users.containsKey(r.str("uid")) || r.str("name").isEmpty()) {
                return Store.status(0, "添加失败");
            }
            JsonObject g = new JsonObject();
            g.addProperty("gardenid", st.newId());
            g.add("moments", new JsonArray());
            gardens.computeIfAbsent(r.str("uid"), k -> new ArrayList<>()).add(0, plant(g, r));
            return Store.status(1, "添加成功");
        });
        s.on("MyGarden/editGarden", r -> {
            JsonObject g = findPlant(r.str("uid"), r.str("gardenid"));
            if (g == null || r.str("name").isEmpty()) {
                return Store.status(0, "修改失败");
            }
            plant(g, r);
            return Store.status(1, "修改成功");
        });
        s.on("MyGarden/deleteGarden", r -> {
            JsonObject g = findPlant(r.str("uid"), r.str("gardenid"));
            if (g == null) {
                return Store.status(0, "删除失败");
            }
            gardens.get(r.str("uid")).remove(g);
            return Store.status(1, "删除成功");
        });
        s.on("MyGarden/tipList", r -> {
            JsonObject o = new JsonObject();
            o.add("tips", st.data.getAsJsonArray("garden_tips"));
            return o;
        });
        s.on("MyGarden/gardenMomentsList", r -> {
            JsonObject g = findPlant(null, r.str("gardenid"));
            List<JsonObject> out = new ArrayList<>();
            if (g != null) {
                String today = new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
                for (JsonObject m : Store.page(Store.list(g.getAsJsonArray("moments")), r.num("page", 0) + 1, r.num("count", 10))) {
                    JsonObject o = m.deepCopy();
                    o.addProperty("istoday", today.equals(m.get("time").getAsString()) ? 1 : 0);
                    out.add(o);
                }
            }
            return out;
        });
        s.on("MyGarden/addGardenMoments", r -> {
            JsonObject g = findPlant(r.str("uid"), r.str("gardenid"));
            if (g == null) {
                return Store.status(0, "发布失败");
            }
            JsonObject m = new JsonObject();
            m.addProperty("tid", st.newId());
            m.addProperty("ffgid", r.str("gardenid"));
            m.addProperty("time", new SimpleDateFormat("yyyy年MM月dd日").format(new Date()));
            m.addProperty("isflower", r.str("isflower"));
            JsonArray ms = new JsonArray();
            ms.add(moment(m, r));
            ms.addAll(g.getAsJsonArray("moments"));
            g.add("moments", ms);
            // 内容同步到花现: the moment stands in the flower feed too, as the user's post.
            if ("1".equals(r.str("isflower"))) {
                FeedRoutes.add(s, r.str("uid"), r.str("message"), r.json.get("imageurl"));
            }
            return Store.status(1, "发布成功");
        });
        s.on("MyGarden/editGardenMoments", r -> {
            JsonObject m = findMoment(r.str("uid"), r.str("ffgid"), r.str("tid"));
            if (m == null) {
                return Store.status(0, "修改失败");
            }
            moment(m, r);
            return Store.status(1, "修改成功");
        });
        s.on("MyGarden/deleteGardenMoments", r -> {
            JsonObject m = findMoment(r.str("uid"), r.str("ffgid"), r.str("tid"));
            if (m == null) {
                return Store.status(0, "删除失败");
            }
            findPlant(r.str("uid"), r.str("ffgid")).getAsJsonArray("moments").remove(m);
            return Store.status(1, "删除成功");
        });
    }

    /** Sets a plant's fields from an add or edit request. */
    private JsonObject plant(JsonObject g, StandInServer.Request r) {
        for (String k : new String[]{"name", "kind", "time"}) {
            g.addProperty(k, r.str(k));
        }
        g.addProperty("imageurl", image(r.str("imageurl")));
        g.addProperty("imgori", image(r.str("imageurl")));
        return g;
    }

    /** Sets a garden moment's text, labels and images from an add or edit request. */
    private JsonObject moment(JsonObject m, StandInServer.Request r) {
        m.addProperty("message", r.str("message"));
        m.add("tip", r.json.has("tip") ? r.json.get("tip") : new JsonArray());
        m.addProperty("customtip", r.num("iscustomtip", 0) == 1 ? r.str("customtip") : "");
        JsonArray imgs = new JsonArray();
        if (r.json.has("imageurl")) {
            for (JsonElement e : r.json.getAsJsonArray("imageurl")) {
                JsonObject i = new JsonObject();
                i.addProperty("imgori", image(e.getAsJsonObject().get("url").getAsString()));
                i.addProperty("imgthumb", image(e.getAsJsonObject().get("url").getAsString()));
                imgs.add(i);
            }
        }
        m.add("imagelist", imgs);
        return m;
    }

    /** Where an uploaded image is served: under "shihua/" (the OSS bucket, CommunityRoutes) + its key. */
    private String image(String key) {
        return server.baseUrl() + "shihua/" + key;
    }

    /** The plant by id, among the user's plants (or anyone's when uid is null). */
    private JsonObject findPlant(String uid, String gardenid) {
        for (Map.Entry<String, List<JsonObject>> e : gardens.entrySet()) {
            for (JsonObject g : e.getValue()) {
                if ((uid == null || uid.equals(e.getKey())) && g.get("gardenid").getAsString().equals(gardenid)) {
                    return g;
                }
            }
        }
        return null;
    }

    private JsonObject findMoment(String uid, String gardenid, String tid) {
        JsonObject g = findPlant(uid, gardenid);
        if (g != null) {
            for (JsonObject m : Store.list(g.getAsJsonArray("moments"))) {
                if (m.get("tid").getAsString().equals(tid)) {
                    return m;
                }
            }
        }
        return null;
    }

    /** A user as the user lists show one: uid, username, avatar, province and city. */
    static JsonObject userRow(Store st, String uid) {
        JsonObject u = st.users.get(uid);
        JsonObject o = new JsonObject();
        for (String k : new String[]{"uid", "username", "avatar", "resideprovince", "residecity"}) {
            o.addProperty(k, u.has(k) ? u.get(k).getAsString() : "");
        }
        return o;
    }

    /** The first letter of a name's pinyin (by its GB2312 code, whose first level is in pinyin order), else "#". */
    static String letter(String name) {
        String c = name.isEmpty() ? "#" : name.substring(0, 1).toUpperCase();
        if (c.matches("[A-Z]")) {
            return c;
        }
        byte[] b = c.getBytes(java.nio.charset.Charset.forName("GBK"));
        int code = b.length == 2 ? (b[0] & 0xFF) << 8 | (b[1] & 0xFF) : 0;
        int[] from = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8,
                0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
        for (int i = 0; i < from.length - 1; i++) {
            if (code >= from[i] && code < from[i + 1]) {
                return "ABCDEFGHJKLMNOPQRSTWXYZ".substring(i, i + 1);
            }
        }
        return "#";
    }

    static double km(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }
}

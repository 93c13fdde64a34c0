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
import java.util.Map;

/**
 * Part of the backend stand-in: the "mine" tab's own endpoints: profile edits, the region picker, expert
 * (daren) certification, the news (replies behind the unread counts, likes, system notices), and the lists
 * of a user's collected articles and posts and of the reading history.
 */
class MineRoutes implements StandInServer.Routes {

    /** uid -> the user's expert application: {did, fields, type, des, status}. */
    final Map<String, JsonObject> darens = new HashMap<>();
    /** uid -> avatar uploads received. */
    final Map<String, byte[]> avatars = new HashMap<>();
    private Store st;

    @Override
    public void register(StandInServer s) {
        st = s.store;
        s.on("PersonalInfo/upUsername", r -> {
            JsonObject taken = st.findUser("username", r.str("username"));
            if (r.str("username").isEmpty() || taken != null && taken != st.users.get(r.str("uid"))) {
                return Store.status(0, "该昵称已被使用");
            }
            return edit(r, "username", r.str("username"));
        });
        s.on("PersonalInfo/uphuahuano", r -> {
            JsonObject taken = st.findUser("huahuano", r.str("huahuano"));
            if (r.str("huahuano").isEmpty() || taken != null && taken != st.users.get(r.str("uid"))) {
                return Store.status(0, "该花花号已被使用");
            }
            return edit(r, "huahuano", r.str("huahuano"));
        });
        s.on("PersonalInfo/upsightml", r -> edit(r, "sightml", r.str("gxqm")));
        s.on("PersonalInfo/upGender", r -> "1".equals(r.str("gender")) || "2".equals(r.str("gender"))
                ? edit(r, "gender", r.str("gender")) : Store.status(0, "修改失败"));
        s.on("PersonalInfo/upDistrict", r -> {
            JsonObject sheng = region(r.num("shengid", -1));
            JsonObject shi = city(sheng, r.num("shiid", -1));
            JsonObject u = st.users.get(r.str("uid"));
            if (shi == null || u == null) {
                return Store.status(0, "地区不存在");
            }
            u.add("resideprovince", sheng.get("sname"));
            return edit(r, "residecity", shi.get("mingcheng").getAsString());
        });
        // The picture (part "img", kept by its file name) is kept and served at one address per user.
        s.on("PersonalInfo/uploadAvatar", r -> {
            byte[] img = r.files.isEmpty() ? null : r.files.values().iterator().next();
            if (img == null || img.length == 0) {
                return Store.status(0, "上传失败");
            }
            avatars.put(r.str("uid"), img);
            return edit(r, "avatar", st.avatarBase + r.str("uid"));
        });
        s.on("avatar/*", r -> avatars.get(r.path.substring(r.path.lastIndexOf('/') + 1)));
        // Provinces (act "sheng") or a province's cities (act "shi", shengid), from the regions the shop uses too.
        s.on("PersonalInfo/getCity", r -> {
            List<JsonObject> out = new ArrayList<>();
            boolean shi = "shi".equals(r.str("act"));
            JsonObject sheng = region(r.num("shengid", -1));
            for (JsonObject p : shi ? (sheng == null ? new ArrayList<JsonObject>() : Store.list(sheng.getAsJsonArray("shi")))
                    : Store.list(st.data.getAsJsonArray("shop_regions"))) {
                JsonObject o = new JsonObject();
                o.add("id", p.get(shi ? "shiid" : "shengid"));
                o.add("name", p.get(shi ? "mingcheng" : "sname"));
                out.add(o);
            }
            return out;
        });
        // The province nearest to the point, and its first city.
        s.on("PersonalInfo/getAddBypoint", r -> {
            double lng = Double.parseDouble(r.str("lng").isEmpty() ? "0" : r.str("lng"));
            double lat = Double.parseDouble(r.str("lat").isEmpty() ? "0" : r.str("lat"));
            List<JsonObject> all = Store.list(st.data.getAsJsonArray("shop_regions"));
            all.sort(Comparator.comparingDouble(p -> Math.hypot(p.get("lng").getAsDouble() - lng, p.get("lat").getAsDouble() - lat)));
            JsonObject shi = Store.list(all.get(0).getAsJsonArray("shi")).get(0);
            JsonObject o = new JsonObject();
            o.add("sheng", all.get(0).get("sname"));
            o.add("shengid", all.get(0).get("shengid"));
            o.add("shi", shi.get("mingcheng"));
            o.add("shiid", shi.get("shiid"));
            return o;
        });

        // Expert certification: an application waits for review (status 0); -2 none yet.
        s.on("Daren/description", r -> {
            JsonObject o = Store.status(1, "");
            o.addProperty("html", st.data.get("mine_daren_description").getAsString());
            return o;
        });
        s.on("Daren/getlist", r -> st.data.getAsJsonArray("mine_darens"));
        s.on("Daren/getTypelist", r -> st.data.getAsJsonObject("mine_daren_types"));
        s.on("Daren/getinfo", r -> {
            for (JsonObject d : Store.list(st.data.getAsJsonArray("mine_darens"))) {
                if (d.get("id").getAsInt() == r.num("id", -1)) {
                    return d;
                }
            }
            return Store.status(0, "不存在");
        });
        s.on("Daren/stateinfo", r -> {
            JsonObject u = st.users.get(r.str("uid"));
            JsonObject d = darens.get(r.str("uid"));
            JsonObject o = Store.status(d == null ? -2 : d.get("status").getAsInt(), d == null ? "" : "审核中");
            o.addProperty("isok", 1);
            o.addProperty("daren", u != null && u.has("daren") ? u.get("daren").getAsInt() : 0);
            return o;
        });
        s.on("Daren/send", r -> {
            if (st.users.get(r.str("uid")) == null || r.num("did", -1) < 0 || r.str("des").isEmpty()) {
                return Store.status(0, "请填写申请说明");
            }
            JsonObject d = r.json.deepCopy();
            d.addProperty("status", 0);
            darens.put(r.str("uid"), d);
            return Store.status(1, "提交成功，请等待审核");
        });

        // The new replies behind "N条新消息" (flower ffgSelf, community bbsSelf), since the user last read
        // that kind (CommunityRoutes.seen); reading them marks them read.
        for (String kind : new String[]{"ffgSelf", "bbsSelf"}) {
            s.on("User/" + kind, r -> {
                long since = CommunityRoutes.running.seen(kind, r.str("uid"));
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject c : replies(r.str("uid"), true)) {
                    if (c.get("time").getAsLong() > since && c.get("type").getAsInt() == ("ffgSelf".equals(kind) ? 1 : 0)) {
                        out.add(c);
                    }
                }
                CommunityRoutes.running.seen.put(kind + r.str("uid"), System.currentTimeMillis());
                return Store.page(out, r.num("nowpage", 0) + 1, r.num("pagecount", 10));
            });
        }
        s.on("User/userSelfComment", r -> Store.page(replies(r.str("uid"), true), r.num("nowpage", 0) + 1, r.num("pagecount", 10)));
        s.on("User/userComment", r -> Store.page(replies(r.str("uid"), false), r.num("nowpage", 0) + 1, r.num("pagecount", 10)));
        // The system notices; reading them marks them read (CommunityRoutes.seen).
        long now = System.currentTimeMillis();
        for (JsonObject n : Store.list(st.data.getAsJsonArray("mine_notices"))) {
            n.addProperty("time", now - n.remove("minutes_ago").getAsLong() * 60000);
        }
        s.on("User/getSysMsg", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject n : Store.list(st.data.getAsJsonArray("mine_notices"))) {
                JsonObject o = n.deepCopy();
                o.addProperty("addtime", Store.dateline(o.remove("time").getAsLong()));
                out.add(o);
            }
            CommunityRoutes.running.seen.put("sys" + r.str("uid"), System.currentTimeMillis());
            return Store.page(out, r.num("page", 0) + 1, r.num("pagecount", 10));
        });
        // Likes: type 0 who liked the user's posts, type 1 the posts the user liked; flower (t "1") and
        // community (t "2") posts, newest first.
        s.on("User/zanlist", r -> {
            String uid = r.str("uid");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : posts()) {
                String author = p.get("authorid").getAsString();
                for (JsonElement liker : p.getAsJsonArray("likers")) {
                    boolean mine = r.num("type", 0) == 0 ? author.equals(uid) && !liker.getAsString().equals(uid) : liker.getAsString().equals(uid);
                    if (mine) {
                        String who = r.num("type", 0) == 0 ? liker.getAsString() : author;
                        JsonObject o = st.userBrief(who);
                        o.addProperty("levelindex", st.users.get(who).get("levelindex").getAsInt());
                        o.addProperty("t", p.has("subject") ? "2" : "1");
                        o.add("tid", p.get("tid"));
                        o.add("title", p.has("subject") ? p.get("subject") : p.get("message"));
                        o.addProperty("litpic", pic(p));
                        o.addProperty("dateline", Store.dateline(p.get("time").getAsLong()));
                        out.add(o);
                    }
                }
            }
            return Store.page(out, r.num("page", 0) + 1, r.num("pagecount", 10));
        });
        // The community posts the user collected (Forumcollect/collect keeps the uids in "collectors").
        s.on("Forumcollect/lists", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : CommunityRoutes.running.posts) {
                if (p.getAsJsonArray("collectors").contains(new com.google.gson.JsonPrimitive(r.str("uid")))) {
                    JsonObject o = new JsonObject();
                    o.add("tid", p.get("tid"));
                    o.add("subject", p.get("subject"));
                    o.addProperty("forum", forum(p.get("fid").getAsString()));
                    out.add(o);
                }
            }
            return Store.page(out, r.num("nowpage", 0) + 1, r.num("pagecount", 10));
        });
        s.on("Forumcollect/dels", r -> {
            JsonElement tids = r.json.get("tids");
            int n = 0;
            for (JsonObject p : CommunityRoutes.running.posts) {
                if (tids != null && tids.isJsonArray() && tids.getAsJsonArray().contains(p.get("tid"))) {
                    n += p.getAsJsonArray("collectors").remove(new com.google.gson.JsonPrimitive(r.str("uid"))) ? 1 : 0;
                }
            }
            return Store.status(n > 0 ? 1 : 0, n > 0 ? "删除成功" : "收藏不存在");
        });

        // The user's collected articles (Store.collects, kept by Collect/append), newest first.
        s.on("Collect/pagelist", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (int i = st.collects.size() - 1; i >= 0; i--) {
                JsonObject c = st.collects.get(i);
                JsonObject a = article(c.get("artiid").getAsString());
                if (c.get("uid").getAsString().equals(r.str("uid")) && a != null) {
                    JsonObject o = a.deepCopy();
                    o.add("cid", c.get("cid"));
                    o.add("artiid", a.get("id"));
                    o.addProperty("picname", a.getAsJsonArray("litpic").size() > 0 ? a.getAsJsonArray("litpic").get(0).getAsString() : "");
                    o.remove("litpic");
                    o.addProperty("addtime", Store.dateline(c.get("time").getAsLong()));
                    out.add(o);
                }
            }
            return Store.page(out, r.num("nowpage", 0) + 1, r.num("pagecount", 10));
        });
        // The articles read on this device (key) or by the user, grouped by day, newest first.
        s.on("User/history", r -> {
            Map<String, JsonObject> days = new LinkedHashMap<>();
            List<String> ids = new ArrayList<>();
            for (int i = st.history.size() - 1; i >= 0; i--) {
                JsonObject h = st.history.get(i);
                boolean mine = r.str("uid").isEmpty() ? h.get("key").getAsString().equals(r.str("key"))
                        : h.has("uid") && h.get("uid").getAsString().equals(r.str("uid"));
                JsonObject a = article(h.get("aid").getAsString());
                if (mine && a != null && !ids.contains(a.get("id").getAsString())) {
                    ids.add(a.get("id").getAsString());
                    String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(h.get("time").getAsLong()));
                    JsonObject d = days.computeIfAbsent(day, k -> {
                        JsonObject o = new JsonObject();
                        o.addProperty("date", k);
                        o.add("items", new JsonArray());
                        return o;
                    });
                    JsonObject item = new JsonObject();
                    for (String k : new String[]{"id", "title", "cat_name", "cont_type"}) {
                        item.add(k, a.get(k));
                    }
                    d.getAsJsonArray("items").add(item);
                }
            }
            List<JsonObject> out = new ArrayList<>(days.values());
            return Store.page(out, r.num("page", 0) + 1, r.num("pagecount", 10));
        });
    }

    /** Sets a field of the user's record, as PersonalInfo/info answers it from then on. */
    private JsonObject edit(StandInServer.Request r, String field, String value) {
        JsonObject u = st.users.get(r.str("uid"));
        if (u == null) {
            return Store.status(0, "用户不存在");
        }
        u.addProperty(field, value);
        JsonObject o = Store.status(1, "修改成功");
        // The first time the profile is complete the task "完善资料" gives its points, told in jf_res.
        JsonObject task = ShopRoutes.running.task("upuserinfo");
        boolean complete = u.has("resideprovince") && !"0".equals(u.get("gender").getAsString())
                && !u.get("sightml").getAsString().isEmpty() && avatars.containsKey(u.get("uid").getAsString());
        if (complete && !u.has("profiledone")) {
            u.addProperty("profiledone", 1);
            ShopRoutes.running.earn(u, task.get("jifen").getAsInt(), task.get("name").getAsString());
            JsonObject jf = new JsonObject();
            jf.add("name", task.get("name"));
            jf.add("jifen", task.get("jifen"));
            jf.addProperty("message", task.get("name").getAsString() + " +" + task.get("jifen").getAsString() + "积分");
            o.add("jf_res", jf);
        }
        return o;
    }

    /**
     * Comments on flower posts as the news rows show them, newest first: toMe the others' comments on the
     * user's posts and the replies to the user's comments; else the user's own comments.
     */
    private List<JsonObject> replies(String uid, boolean toMe) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : posts()) {
            boolean flower = !p.has("subject");
            for (JsonElement e : p.getAsJsonArray(flower ? "comment" : "replies")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject v = flower ? st.commentView(p, c, uid) : st.userBrief(c.get("authorid").getAsString());
                boolean own = c.get("authorid").getAsString().equals(uid);
                boolean toUser = v.has("repauthorid") ? v.get("repauthorid").getAsString().equals(uid)
                        : p.get("authorid").getAsString().equals(uid);
                if (toMe ? toUser && !own : own) {
                    v.addProperty("type", flower ? 1 : 0);
                    v.add("tid", p.get("tid"));
                    v.add("subject", flower ? p.get("message") : p.get("subject"));
                    v.add("message", c.get("message"));
                    v.addProperty("dateline", Store.dateline(c.get("time").getAsLong()));
                    v.addProperty("img", pic(p));
                    if (!v.has("repauthor")) {
                        v.add("repauthor", st.users.get(p.get("authorid").getAsString()).get("username"));
                    }
                    v.addProperty("repavatar", v.has("repauthorid") ? st.users.get(v.get("repauthorid").getAsString()).get("avatar").getAsString() : "");
                    v.addProperty("time", c.get("time").getAsLong());
                    out.add(v);
                }
            }
        }
        out.sort(Comparator.comparing(c -> -c.get("time").getAsLong()));
        return out;
    }

    /** The flower posts and the community posts (those have a subject), newest first. */
    private List<JsonObject> posts() {
        List<JsonObject> all = new ArrayList<>(st.flowers);
        all.addAll(CommunityRoutes.running.posts);
        all.sort(Comparator.comparing(p -> -p.get("time").getAsLong()));
        return all;
    }

    /** A post's first picture: a flower post's thumbnail or a community post's first image block. */
    private static String pic(JsonObject p) {
        for (JsonElement e : p.has("imgthumb") ? p.getAsJsonArray("imgthumb") : p.getAsJsonArray("img")) {
            String key = e.isJsonObject() ? e.getAsJsonObject().get("key").getAsString() : e.getAsString();
            if (!key.isEmpty()) {
                return key;
            }
        }
        return "";
    }

    private String forum(String fid) {
        for (JsonObject c : Store.list(st.data.getAsJsonArray("community_channels"))) {
            if (c.has("fid") && c.get("fid").getAsString().equals(fid)) {
                return c.get("name").getAsString();
            }
        }
        return "";
    }

    private JsonObject article(String id) {
        for (JsonObject a : Store.list(st.data.getAsJsonArray("knowledge_articles"))) {
            if (a.get("id").getAsString().equals(id)) {
                return a;
            }
        }
        return null;
    }

    private JsonObject region(int shengid) {
        for (JsonObject p : Store.list(st.data.getAsJsonArray("shop_regions"))) {
            if (p.get("shengid").getAsInt() == shengid) {
                return p;
            }
        }
        return null;
    }

    private static JsonObject city(JsonObject sheng, int shiid) {
        if (sheng != null) {
            for (JsonObject c : Store.list(sheng.getAsJsonArray("shi"))) {
                if (c.get("shiid").getAsInt() == shiid) {
                    return c;
                }
            }
        }
        return null;
    }
}

package com.ixnemex.shihua.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: the community (社区) channels, posts, replies, likes, collects, the
 * managers' actions, the unread counts, and the OSS bucket the app uploads images and videos to.
 * Posts and replies keep their time in ms, the uids that liked them and, for images, the OSS object keys.
 */
public class CommunityRoutes implements StandInServer.Routes {

    /** The instance the running server uses, for tests to read its state. */
    public static CommunityRoutes running;
    /** OSS object key -> the uploaded bytes (PutObject), for any area's uploads. */
    private static final Map<String, byte[]> objects = new HashMap<>();
    /** Community posts, newest last; each keeps its replies under "replies". */
    public final List<JsonObject> posts = new ArrayList<>();
    /** tid -> the reason id (deltype, -1 without one) of each deleted post. */
    public final Map<String, Integer> deleted = new HashMap<>();
    /** kind + uid -> when the user last read that kind's news (ms): "ffgSelf", "bbsSelf" replies, "sys" notices. */
    public final Map<String, Long> seen = new HashMap<>();
    private Store st;
    private StandInServer server;

    /** The bytes uploaded under an OSS object key, or null. */
    public static byte[] object(String key) {
        synchronized (objects) {
            return objects.get(key);
        }
    }

    /** Keeps bytes under an OSS object key, as a PutObject does. */
    static void keep(String key, byte[] bytes) {
        synchronized (objects) {
            objects.put(key, bytes);
        }
    }

    @Override
    public void register(StandInServer s) {
        st = s.store;
        server = s;
        running = this;
        long now = System.currentTimeMillis();
        for (JsonObject p : Store.list(st.data.getAsJsonArray("community_posts"))) {
            p = p.deepCopy();
            p.addProperty("time", now - p.remove("minutes_ago").getAsLong() * 60000);
            for (JsonObject r : Store.list(p.getAsJsonArray("replies"))) {
                r.addProperty("time", now - r.remove("minutes_ago").getAsLong() * 60000);
            }
            posts.add(p);
        }
        // PutObject: PUT /<bucket>/<object key> with the file as the body; a GET of the object gives its bytes.
        s.on("shihua/*", r -> {
            String key = r.path.substring(r.path.indexOf("/shihua/") + 8);
            synchronized (objects) {
                if (r.files.containsKey("body")) {
                    objects.put(key, r.files.get("body"));
                    return "";
                }
                // A GET of a key that was never uploaded gets an empty body here. Real OSS answers
                // such a GetObject with a 404 NoSuchKey error.
                return objects.containsKey(key) ? objects.get(key) : "";
            }
        });
        s.on("Message/hotperForum", r -> st.data.getAsJsonArray("community_channels"));
        s.on("Application/delclass", r -> st.data.getAsJsonArray("community_deltypes"));
        s.on("Application/salesmodel", r -> st.data.getAsJsonArray("community_salesmodels"));
        // nowpage counts from 0; type 2 is the digest (精华) posts; fid narrows to one channel; newest first.
        s.on("Message/QAPages", r -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject p : posts) {
                if ((r.str("fid").isEmpty() || r.str("fid").equals(str(p, "fid")))
                        && (r.num("type", 1) != 2 || p.get("digest").getAsInt() == 1)) {
                    all.add(p);
                }
            }
            all.sort(Comparator.comparing(p -> -p.get("time").getAsLong()));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : Store.page(all, r.num("nowpage", 0) + 1, r.num("pagecount", 10))) {
                out.add(view(p, r.str("uid")));
            }
            return out;
        });
        // An unknown tid answers an empty tid ("帖子不存在").
        s.on("Message/detail", r -> {
            JsonObject p = post(r.str("tid"));
            if (p == null) {
                JsonObject o = new JsonObject();
                o.addProperty("tid", "");
                return o;
            }
            String uid = r.str("uid");
            JsonObject o = view(p, uid);
            String author = str(p, "authorid");
            JsonObject u = st.users.get(uid);
            o.addProperty("level", isAdmin(uid) ? 2 : uid.equals(author) ? 1 : 0);
            o.addProperty("floorReplies", own(p, true).size());
            o.addProperty("speaking", u != null && u.has("speaking") ? u.get("speaking").getAsInt() : 0);
            o.addProperty("minreply", channel(str(p, "fid")).get("minreply").getAsInt());
            o.addProperty("isfollow", uid.isEmpty() ? 2 : st.followState(uid, author));
            o.addProperty("collect", has(p, "collectors", uid) ? 1 : 0);
            return o;
        });
        // One page of replies, in floor order ("asc") or the latest first; master "1": the author's only.
        s.on("Message/commentlist", r -> {
            JsonObject p = post(r.str("tid"));
            if (p == null) {
                return new ArrayList<>();
            }
            List<JsonObject> all = own(p, "1".equals(r.str("master")));
            if ("desc".equals(r.str("order"))) {
                Collections.reverse(all);
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : Store.page(all, r.num("nowpage", 0) + 1, r.num("pagecount", 10))) {
                out.add(replyView(p, c, r.str("uid")));
            }
            return out;
        });
        s.on("Message/like", r -> toggle(post(r.str("tid")), "likers", r.str("uid"), "点赞成功", "已取消点赞"));
        s.on("Message/replike", r -> toggle(reply(r.str("pid")), "likers", r.str("uid"), "点赞成功", "已取消点赞"));
        // The detail page flips its collect state on status 1, so an uncollect answers 1 too.
        s.on("Forumcollect/collect", r -> {
            JsonObject o = toggle(post(r.str("tid")), "collectors", r.str("uid"), "收藏成功", "已取消收藏");
            o.addProperty("status", Math.min(o.get("status").getAsInt(), 1));
            return o;
        });
        s.on("Message/share", r -> {
            JsonObject p = post(r.str("tid"));
            JsonObject o = new JsonObject();
            if (p != null) {
                String img = "";
                for (JsonObject i : Store.list(p.getAsJsonArray("img"))) {
                    img = img.isEmpty() && !str(i, "key").isEmpty() ? url(str(i, "key")) : img;
                }
                o.addProperty("attachment", img);
                o.addProperty("subject", str(p, "subject"));
                o.addProperty("message", str(p, "message"));
                o.addProperty("url_path", s.baseUrl() + "forum/detail?tid=" + str(p, "tid"));
            }
            return o;
        });
        // A reply to the post, or to a reply (pid); a muted user and one with fewer points than the channel's
        // minreply are refused.
        s.on("Message/replyforum", r -> {
            JsonObject p = post(r.str("tid"));
            JsonObject u = st.users.get(r.str("uid"));
            if (p == null || u == null) {
                return Store.status(0, "帖子不存在");
            }
            if (u.has("speaking") && u.get("speaking").getAsInt() == 1) {
                return Store.status(0, "你已被管理员禁言");
            }
            if (jifen(u) < channel(str(p, "fid")).get("minreply").getAsInt()) {
                return Store.status(0, "积分不足，不能回复");
            }
            if (r.str("message").trim().isEmpty() && !r.json.has("img")) {
                return Store.status(0, "回复内容不能为空");
            }
            JsonObject c = new JsonObject();
            c.addProperty("rid", st.newId());
            c.addProperty("authorid", r.str("uid"));
            c.addProperty("message", r.str("message"));
            c.addProperty("time", System.currentTimeMillis());
            if (!r.str("pid").isEmpty()) {
                c.addProperty("pid", r.str("pid"));
            }
            c.add("img", r.json.has("img") ? r.json.getAsJsonArray("img") : new JsonArray());
            c.add("likers", new JsonArray());
            p.getAsJsonArray("replies").add(c);
            return Store.status(1, "回复成功");
        });
        s.on("Message/deleteReply", r -> {
            for (JsonObject p : posts) {
                for (JsonElement c : p.getAsJsonArray("replies")) {
                    if (str(c.getAsJsonObject(), "rid").equals(r.str("pid"))) {
                        if (!st.mayDelete(r.str("uid"), str(c.getAsJsonObject(), "authorid"))) {
                            return Store.status(0, "无权删除");
                        }
                        p.getAsJsonArray("replies").remove(c);
                        return Store.status(1, "删除成功");
                    }
                }
            }
            return Store.status(0, "评论不存在");
        });
        // The author deletes without a reason, a manager with one (deltype).
        s.on("Message/deleteTheme", r -> {
            JsonObject p = post(r.str("tid"));
            if (p == null || !st.mayDelete(r.str("uid"), str(p, "authorid"))) {
                return Store.status(0, "删除失败");
            }
            posts.remove(p);
            deleted.put(r.str("tid"), r.num("deltype", -1));
            return Store.status(1, "删除成功");
        });
        s.on("Message/getTopJing", r -> managerStatus(post(r.str("tid"))));
        s.on("Message/setTopJing", r -> {
            JsonObject p = post(r.str("tid"));
            if (p != null && ("ishot".equals(r.str("type")) || "digest".equals(r.str("type")))) {
                p.addProperty(r.str("type"), r.num("value", 0));
            }
            return managerStatus(p);
        });
        s.on("Message/changeforumtype", r -> {
            JsonObject p = post(r.str("tid"));
            if (p == null || channel(r.str("fid")).get("fid") == null) {
                return Store.status(0, "移动失败");
            }
            p.addProperty("fid", r.str("fid"));
            return Store.status(1, "移动成功");
        });
        // A new post (form field jsonStr): text, image blocks (img keys aligned with img_txt/img_msg, "" for
        // a text block) or a video (videourl, img = its thumbnail keys).
        s.on("Message/sendforum", r -> {
            JsonObject u = st.users.get(r.str("uid"));
            JsonObject ch = channel(r.str("fid"));
            if (u == null || ch.get("fid") == null) {
                return Store.status(0, "请选择发布到的板块");
            }
            if (jifen(u) < ch.get("minjifen").getAsInt()) {
                return Store.status(0, "积分不足，不能在该版块发帖");
            }
            if (r.str("subject").trim().isEmpty()) {
                return Store.status(0, "标题不能为空");
            }
            JsonObject p = new JsonObject();
            p.addProperty("tid", st.newId());
            p.addProperty("fid", r.str("fid"));
            p.addProperty("authorid", r.str("uid"));
            p.addProperty("time", System.currentTimeMillis());
            p.addProperty("digest", 0);
            p.addProperty("ishot", 0);
            p.addProperty("salesmodel", r.num("salesmodel", -1));
            p.addProperty("shengname", r.str("shengname"));
            p.addProperty("shiname", r.str("shiname"));
            p.add("likers", new JsonArray());
            p.add("collectors", new JsonArray());
            p.add("replies", new JsonArray());
            edit(p, r);
            posts.add(p);
            return Store.status(1, "发布成功");
        });
        s.on("Message/editTheme", r -> {
            JsonObject p = post(r.str("tid"));
            if (p == null) {
                return Store.status(0, "帖子不存在");
            }
            edit(p, r);
            return Store.status(1, "修改成功");
        });
        // The unread strips: replies by others to the user's posts (bbs) and comments on the user's flower
        // posts (ffg) since the user last read them, and the system notices not yet read.
        s.on("User/getWaringCount", r -> {
            String uid = r.str("uid");
            JsonObject o = new JsonObject();
            int bbs = 0, ffg = 0;
            String bbsAvatar = "", ffgAvatar = "";
            for (JsonObject p : posts) {
                for (JsonObject c : Store.list(p.getAsJsonArray("replies"))) {
                    if (str(p, "authorid").equals(uid) && !str(c, "authorid").equals(uid) && c.get("time").getAsLong() > seen("bbsSelf", uid)) {
                        bbs++;
                        bbsAvatar = str(st.users.get(str(c, "authorid")), "avatar");
                    }
                }
            }
            for (JsonObject p : st.flowers) {
                for (JsonObject c : Store.list(p.getAsJsonArray("comment"))) {
                    if (str(p, "authorid").equals(uid) && !str(c, "authorid").equals(uid) && c.has("time")
                            && c.get("time").getAsLong() > seen("ffgSelf", uid)) {
                        ffg++;
                        ffgAvatar = str(st.users.get(str(c, "authorid")), "avatar");
                    }
                }
            }
            o.addProperty("bbs_self", bbs);
            o.addProperty("bbs_avatar", bbsAvatar);
            o.addProperty("ffg_self", ffg);
            o.addProperty("ffg_avatar", ffgAvatar);
            int sys = 0;
            for (JsonObject n : Store.list(st.data.getAsJsonArray("mine_notices"))) {
                sys += n.get("time").getAsLong() > seen("sys", uid) ? 1 : 0;
            }
            o.addProperty("sysmsgcount", sys);
            return o;
        });
    }

    /** When the user last read the kind's news (see {@link #seen}), 0 if never. */
    long seen(String kind, String uid) {
        Long t = seen.get(kind + uid);
        return t == null ? 0 : t;
    }

    /** Sets what a new post and an edit send: subject, message, the blocks, the labels and the video. */
    private void edit(JsonObject p, StandInServer.Request r) {
        p.addProperty("subject", r.str("subject"));
        p.addProperty("message", r.str("message"));
        String video = r.str("videourl");
        if (r.json.has("img") || !p.has("img")) {
            JsonArray img = new JsonArray();
            JsonArray keys = r.json.has("img") ? r.json.getAsJsonArray("img") : new JsonArray();
            for (int i = 0; i < keys.size(); i++) {
                JsonObject b = new JsonObject();
                String key = keys.get(i).getAsString();
                b.addProperty("isimage", key.isEmpty() ? 0 : 1);
                b.addProperty("key", key);
                b.addProperty("message", at(r, "img_txt", i));
                b.addProperty("des", at(r, "img_msg", i));
                img.add(b);
            }
            p.add("img", img);
        }
        if (!video.isEmpty() || !p.has("videourl")) {
            p.addProperty("videourl", video);
        }
        boolean images = false;
        for (JsonObject b : Store.list(p.getAsJsonArray("img"))) {
            images |= b.get("isimage").getAsInt() == 1;
        }
        p.addProperty("attachment", !str(p, "videourl").isEmpty() ? "1" : images ? "2" : "0");
        if (r.json.has("forumflag") || !p.has("flag")) {
            p.add("flag", r.json.has("forumflag") ? r.json.getAsJsonArray("forumflag") : new JsonArray());
        }
    }

    /** A post as the feeds answer it: author, channel, counts, the viewer's like and the blocks with URLs. */
    private JsonObject view(JsonObject p, String viewer) {
        JsonObject o = new JsonObject();
        JsonObject u = st.users.get(str(p, "authorid"));
        for (String k : new String[]{"tid", "fid", "authorid", "subject", "message", "attachment", "shengname", "shiname"}) {
            o.addProperty(k, str(p, k));
        }
        o.addProperty("type", 0);
        o.addProperty("videourl", str(p, "videourl").isEmpty() ? "" : url(str(p, "videourl")));
        o.addProperty("author", str(u, "username"));
        o.addProperty("avatar", str(u, "avatar"));
        o.addProperty("levelindex", u.get("levelindex").getAsInt());
        o.addProperty("isadmin", isAdmin(str(p, "authorid")) ? 1 : 0);
        o.addProperty("dateline", Store.dateline(p.get("time").getAsLong()));
        String forum = str(channel(str(p, "fid")), "name");
        o.addProperty("forum", forum);
        o.addProperty("forumname", forum);
        o.addProperty("digest", String.valueOf(p.get("digest").getAsInt()));
        o.addProperty("ishot", p.get("ishot").getAsInt());
        o.addProperty("like_count", p.getAsJsonArray("likers").size());
        o.addProperty("likestatus", has(p, "likers", viewer) ? "1" : "2");
        o.addProperty("replies", p.getAsJsonArray("replies").size());
        JsonArray img = new JsonArray();
        int count = 0;
        for (JsonObject b : Store.list(p.getAsJsonArray("img"))) {
            JsonObject i = new JsonObject();
            i.addProperty("isimage", b.get("isimage").getAsInt());
            String link = str(b, "key").isEmpty() ? "" : url(str(b, "key"));
            i.addProperty("attachment", link);
            i.addProperty("attachment_thumb", link);
            i.addProperty("attachment_ori", link);
            i.addProperty("message", str(b, "message"));
            i.addProperty("des", str(b, "des"));
            count += b.get("isimage").getAsInt();
            img.add(i);
        }
        o.addProperty("imgcount", count);
        o.add("img", img);
        return o;
    }

    /** A reply as CommunityDetailEntity: its floor, author, images, likes and the reply it quotes. */
    private JsonObject replyView(JsonObject p, JsonObject c, String viewer) {
        JsonObject o = new JsonObject();
        JsonObject u = st.users.get(str(c, "authorid"));
        o.addProperty("rid", str(c, "rid"));
        o.addProperty("authorid", str(c, "authorid"));
        o.addProperty("author", str(u, "username"));
        o.addProperty("avatar", str(u, "avatar"));
        o.addProperty("isadmin", isAdmin(str(c, "authorid")) ? 1 : 0);
        o.addProperty("position", (own(p, false).indexOf(c) + 1) + "楼");
        o.addProperty("message", str(c, "message"));
        o.addProperty("dateline", Store.dateline(c.get("time").getAsLong()));
        o.addProperty("recommend_add", c.getAsJsonArray("likers").size());
        o.addProperty("likestatus", has(c, "likers", viewer) ? 1 : 2);
        o.add("img", images(c));
        JsonObject q = reply(str(c, "pid"));
        if (q != null) {
            JsonObject rep = new JsonObject();
            rep.addProperty("pubtime", Store.dateline(q.get("time").getAsLong()));
            rep.addProperty("pubmsg", str(st.users.get(str(q, "authorid")), "username") + "：" + str(q, "message"));
            if (q.getAsJsonArray("img").size() > 0) {
                rep.addProperty("img", url(q.getAsJsonArray("img").get(0).getAsString()));
            }
            o.add("repdata", rep);
        }
        return o;
    }

    private JsonArray images(JsonObject c) {
        JsonArray out = new JsonArray();
        for (JsonElement k : c.getAsJsonArray("img")) {
            JsonObject i = new JsonObject();
            i.addProperty("isimage", 1);
            i.addProperty("attachment", url(k.getAsString()));
            out.add(i);
        }
        return out;
    }

    private JsonObject managerStatus(JsonObject p) {
        JsonObject o = Store.status(p == null ? 0 : 1, p == null ? "帖子不存在" : "");
        o.addProperty("ishot", p == null ? 0 : p.get("ishot").getAsInt());
        o.addProperty("digest", p == null ? 0 : p.get("digest").getAsInt());
        return o;
    }

    /** Adds the uid to the list, or takes it out: status 1 added, 2 taken out. */
    private JsonObject toggle(JsonObject o, String list, String uid, String added, String removed) {
        if (o == null || !st.users.containsKey(uid)) {
            return Store.status(0, "操作失败");
        }
        if (o.getAsJsonArray(list).remove(new JsonPrimitive(uid))) {
            return Store.status(2, removed);
        }
        o.getAsJsonArray(list).add(uid);
        return Store.status(1, added);
    }

    /** The post's replies in floor order; only the author's when onlyAuthor. */
    private List<JsonObject> own(JsonObject p, boolean onlyAuthor) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : Store.list(p.getAsJsonArray("replies"))) {
            if (!onlyAuthor || str(c, "authorid").equals(str(p, "authorid"))) {
                out.add(c);
            }
        }
        return out;
    }

    private JsonObject post(String tid) {
        for (JsonObject p : posts) {
            if (str(p, "tid").equals(tid)) {
                return p;
            }
        }
        return null;
    }

    private JsonObject reply(String rid) {
        for (JsonObject p : posts) {
            for (JsonObject c : Store.list(p.getAsJsonArray("replies"))) {
                if (str(c, "rid").equals(rid)) {
                    return c;
                }
            }
        }
        return null;
    }

    /** The channel with the fid, or an empty one (no name, no thresholds). */
    private JsonObject channel(String fid) {
        for (JsonObject c : Store.list(st.data.getAsJsonArray("community_channels"))) {
            if (str(c, "fid").equals(fid)) {
                return c;
            }
        }
        JsonObject none = new JsonObject();
        none.addProperty("minjifen", 0);
        none.addProperty("minreply", 0);
        return none;
    }

    private boolean isAdmin(String uid) {
        JsonObject u = st.users.get(uid);
        return u != null && "1".equals(str(u, "isadmin"));
    }

    private static int jifen(JsonObject u) {
        return u.has("jifen") ? u.get("jifen").getAsInt() : 0;
    }

    private static boolean has(JsonObject o, String list, String uid) {
        return o.getAsJsonArray(list).contains(new JsonPrimitive(uid));
    }

    private static String at(StandInServer.Request r, String list, int i) {
        JsonElement a = r.json.get(list);
        return a != null && a.isJsonArray() && i < a.getAsJsonArray().size() ? a.getAsJsonArray().get(i).getAsString() : "";
    }

    private static String str(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? "" : o.get(k).getAsString();
    }

    /** Where an uploaded object is reached. */
    private String url(String key) {
        return server.baseUrl() + "shihua/" + key;
    }
}

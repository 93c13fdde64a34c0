/*
 * Registers the flower feed handlers over st.flowers, where add builds each post with its tid,
 * authorid, time in milliseconds, image lists, topics, likers and comment arrays. The handlers
 * list, like, comment on, delete and share these posts. Posts are found by tid through find, a
 * linear scan. Lists are paged with Store.page, passing the app's 0-based page plus one. register
 * puts this instance in running, and a manager's delete reason is kept in delReasons under the
 * post's tid.
 */
package com.ixnemex.shihua.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Part of the backend stand-in: the flower feed (花花圈), its likes and comments, and its topics. */
public class FeedRoutes implements StandInServer.Routes {

    /** The instance the running server uses, for tests to read its state. */
    public static FeedRoutes running;
    /** tid -> the reason id (Application/delclass) a manager gave when deleting someone's post. */
    public final Map<String, Integer> delReasons = new HashMap<>();

    @Override
    public void register(StandInServer s) {
        running = this;
        final Store st = s.store;
        // nowpage counts from 0; type 2 is the newest first, type 1 the most liked first, topic "0" the posts
        // that joined a topic, another topic the posts that joined that one.
        s.on("FlowerFriendsGroups/groupsls", r -> {
            List<JsonObject> all = new ArrayList<>();
            String topic = r.str("topic");
            for (JsonObject p : st.flowers) {
                JsonArray ts = p.getAsJsonArray("topics");
                if (topic.isEmpty() || ("0".equals(topic) ? ts.size() > 0 : ts.contains(new JsonPrimitive(topic)))) {
                    all.add(p);
                }
            }
            Comparator<JsonObject> newest = Comparator.comparing(p -> -p.get("time").getAsLong());
            all.sort(r.num("type", 2) == 1
                    ? Comparator.<JsonObject>comparingInt(p -> -p.getAsJsonArray("likers").size()).thenComparing(newest)
                    : newest);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : Store.page(all, r.num("nowpage", 0) + 1, r.num("pagecount", 10))) {
                out.add(st.flowerView(p, r.str("uid")));
            }
            return out;
        });
        // How many posts came since lasttime (seconds).
        s.on("FlowerFriendsGroups/newmsg", r -> {
            int n = 0;
            for (JsonObject p : st.flowers) {
                n += p.get("time").getAsLong() / 1000 > r.num("lasttime", 0) ? 1 : 0;
            }
            JsonObject o = Store.status(1, "");
            o.addProperty("newmsg", n);
            return o;
        });
        s.on("FlowerFriendsGroups/detail", r -> {
            JsonObject p = find(st, r.str("tid"));
            return p == null ? new JsonObject() : st.flowerView(p, r.str("uid"));
        });
        // A like, or its undo when the user already liked: status 1 liked, 2 undone.
        s.on("FlowerFriendsGroups/like", r -> {
            JsonObject p = find(st, r.str("tid"));
            if (p == null || !st.users.containsKey(r.str("uid"))) {
                return Store.status(0, "帖子不存在");
            }
            JsonArray likers = p.getAsJsonArray("likers");
            JsonPrimitive uid = new JsonPrimitive(r.str("uid"));
            if (likers.remove(uid)) {
                return Store.status(2, "取消点赞");
            }
            likers.add(uid);
            return Store.status(1, "点赞成功");
        });
        s.on("FlowerFriendsGroups/likelist", r -> {
            JsonObject p = find(st, r.str("tid"));
            List<JsonObject> all = new ArrayList<>();
            JsonArray likers = p == null ? new JsonArray() : p.getAsJsonArray("likers");
            for (int i = likers.size() - 1; i >= 0; i--) {
                all.add(st.userBrief(likers.get(i).getAsString()));
            }
            return Store.page(all, r.num("nowpage", 0) + 1, 10);
        });
        // A comment, or a reply when repid names a comment of the post.
        s.on("FlowerFriendsGroups/addcomment", r -> {
            JsonObject p = find(st, r.str("tid"));
            if (p == null || !st.users.containsKey(r.str("authorid"))) {
                return Store.status(0, "帖子不存在");
            }
            if (r.str("message").trim().isEmpty()) {
                return Store.status(0, "请输入评论内容");
            }
            JsonObject c = new JsonObject();
            c.addProperty("rid", st.newId());
            c.addProperty("authorid", r.str("authorid"));
            c.addProperty("message", r.str("message"));
            c.addProperty("time", System.currentTimeMillis());
            if (!r.str("repid").isEmpty()) {
                c.addProperty("repid", r.str("repid"));
            }
            p.getAsJsonArray("comment").add(c);
            return Store.status(1, "评论成功");
        });
        s.on("FlowerFriendsGroups/commentlist", r -> {
            JsonObject p = find(st, r.str("tid"));
            List<JsonObject> all = new ArrayList<>();
            JsonArray cs = p == null ? new JsonArray() : p.getAsJsonArray("comment");
            for (int i = cs.size() - 1; i >= 0; i--) {
                all.add(st.commentView(p, cs.get(i).getAsJsonObject(), r.str("uid")));
            }
            return Store.page(all, r.num("nowpage", 0) + 1, 10);
        });
        s.on("FlowerFriendsGroups/delpost", r -> {
            for (JsonObject p : st.flowers) {
                JsonArray cs = p.getAsJsonArray("comment");
                for (JsonElement c : cs) {
                    if (c.getAsJsonObject().get("rid").getAsString().equals(r.str("pid"))) {
                        if (!st.mayDelete(r.str("uid"), c.getAsJsonObject().get("authorid").getAsString())) {
                            return Store.status(0, "无权删除");
                        }
                        cs.remove(c);
                        return Store.status(1, "删除成功");
                    }
                }
            }
            return Store.status(0, "评论不存在");
        });
        // The author deletes a post; a manager too, giving a reason (deltype).
        s.on("FlowerFriendsGroups/delthread", r -> {
            JsonObject p = find(st, r.str("tid"));
            if (p == null || !st.mayDelete(r.str("uid"), p.get("authorid").getAsString())) {
                return Store.status(0, p == null ? "帖子不存在" : "无权删除");
            }
            if (!r.str("deltype").isEmpty()) {
                delReasons.put(r.str("tid"), r.num("deltype", 0));
            }
            st.flowers.remove(p);
            return Store.status(1, "删除成功");
        });
        // A new post: text, the uploaded image keys (OSS, CommunityRoutes) or a video key with its cover,
        // topics and place.
        s.on("FlowerFriendsGroups/sendflower", r -> {
            if (!st.users.containsKey(r.str("uid"))) {
                return Store.status(0, "请先登录");
            }
            JsonObject p = add(s, r.str("uid"), r.str("message"), r.json.get("imgs"));
            p.addProperty("videourl", r.str("videourl").isEmpty() ? "" : s.baseUrl() + "shihua/" + r.str("videourl"));
            if (!r.str("videourl").isEmpty()) {
                p.addProperty("attachment", "1");
            }
            JsonElement topic = r.json.get("topic");
            p.add("topics", topic == null ? new JsonArray() : topic.getAsJsonArray());
            p.addProperty("shengname", r.str("shengname"));
            p.addProperty("shiname", r.str("shiname"));
            return Store.status(1, "发布成功");
        });
        s.on("flowerFriendsGroups/share", r -> {
            JsonObject p = find(st, r.str("tid"));
            JsonObject o = new JsonObject();
            if (p != null) {
                o.addProperty("attachment", p.getAsJsonArray("imgthumb").size() > 0
                        ? p.getAsJsonArray("imgthumb").get(0).getAsString() : "");
                o.addProperty("subject", st.users.get(p.get("authorid").getAsString()).get("username").getAsString() + "的花花圈");
                o.addProperty("message", p.get("message").getAsString());
                o.addProperty("url_path", s.baseUrl() + "share/flower?tid=" + r.str("tid"));
            }
            return o;
        });
        // The topics, the most joined first; topid picks one, keyword filters by name. newcount counts the
        // posts of the last day.
        s.on("Topic/search", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : Store.list(st.data.getAsJsonArray("topics"))) {
                String id = t.get("id").getAsString();
                if (t.get("name").getAsString().contains(r.str("keyword")) && (r.str("topid").isEmpty() || r.str("topid").equals(id))) {
                    JsonObject o = t.deepCopy();
                    o.addProperty("count", String.valueOf(st.topicCount(id)));
                    int fresh = 0;
                    for (JsonObject p : st.flowers) {
                        fresh += p.getAsJsonArray("topics").contains(new JsonPrimitive(id))
                                && p.get("time").getAsLong() > System.currentTimeMillis() - 86400000L ? 1 : 0;
                    }
                    o.addProperty("newcount", String.valueOf(fresh));
                    out.add(o);
                }
            }
            out.sort(Comparator.comparingInt(t -> -Integer.parseInt(t.get("count").getAsString())));
            return out;
        });
    }

    /** Adds a flower post of the user to the feed: the text and the uploaded image keys ([{url}], OSS). */
    static JsonObject add(StandInServer s, String uid, String message, JsonElement imgs) {
        JsonObject p = new JsonObject();
        p.addProperty("tid", s.store.newId());
        p.addProperty("authorid", uid);
        p.addProperty("message", message);
        p.addProperty("time", System.currentTimeMillis());
        p.addProperty("videourl", "");
        JsonArray img = new JsonArray();
        for (JsonElement i : imgs == null ? new JsonArray() : imgs.getAsJsonArray()) {
            img.add(s.baseUrl() + "shihua/" + i.getAsJsonObject().get("url").getAsString());
        }
        p.addProperty("attachment", img.size() > 0 ? "2" : "0");
        p.add("img", img);
        p.add("imgthumb", img.deepCopy());
        p.add("topics", new JsonArray());
        p.addProperty("shengname", "");
        p.addProperty("shiname", "");
        p.addProperty("isadmin", "0");
        p.addProperty("daren", "0");
        p.add("likers", new JsonArray());
        p.add("comment", new JsonArray());
        s.store.flowers.add(p);
        return p;
    }

    static JsonObject find(Store st, String tid) {
        for (JsonObject p : st.flowers) {
            if (p.get("tid").getAsString().equals(tid)) {
                return p;
            }
        }
        return null;
    }
}

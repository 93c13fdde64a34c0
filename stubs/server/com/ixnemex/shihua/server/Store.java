package com.ixnemex.shihua.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Part of the backend stand-in: the state it keeps in memory. The content users don't write comes from
 * data.json; users, codes and all that users send are kept here.
 */
public class Store {

    public final JsonObject data;
    /** uid -> the user's record: the fields PersonalInfo/info answers with, plus phone, password, bindings. */
    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** phone -> the last SMS code sent to it. */
    public final Map<String, String> codes = new HashMap<>();
    /** Flower posts (花花圈), newest last; each keeps its time in ms and the uids that liked it. */
    public final List<JsonObject> flowers = new ArrayList<>();
    /** uid -> the uids the user follows (Friend/friend_add). */
    public final Map<String, Set<String>> follows = new HashMap<>();
    /** uid -> the uids the user put on the blacklist (User/addblack). */
    public final Map<String, Set<String>> blacks = new HashMap<>();
    /** Collected articles (Collect/append): cid, uid, artiid, cont_type, time. */
    public final List<JsonObject> collects = new ArrayList<>();
    /** Reading history (User/addhistory): uid, key (device), aid, cont_type, time; newest last. */
    public final List<JsonObject> history = new ArrayList<>();
    private final Random random = new Random();
    private int nextId = 10000;
    /** Where the users' avatars are served: a user's address is this and the uid. */
    String avatarBase = "";

    Store(JsonObject data) {
        this.data = data;
        for (JsonElement u : data.getAsJsonArray("users")) {
            JsonObject user = u.getAsJsonObject().deepCopy();
            users.put(user.get("uid").getAsString(), user);
        }
        long now = System.currentTimeMillis();
        for (JsonElement f : data.getAsJsonArray("flowers")) {
            JsonObject p = f.getAsJsonObject().deepCopy();
            p.addProperty("time", now - p.remove("minutes_ago").getAsLong() * 60000);
            flowers.add(p);
        }
    }

    /** A flower post as the feed answers it, with the author's profile and the viewer's like and follow. */
    public JsonObject flowerView(JsonObject p, String viewer) {
        JsonObject o = p.deepCopy();
        JsonObject author = users.get(p.get("authorid").getAsString());
        o.addProperty("type", 0);
        o.addProperty("author", author.get("username").getAsString());
        o.addProperty("avatar", author.get("avatar").getAsString());
        o.addProperty("levelindex", author.get("levelindex").getAsInt());
        o.addProperty("dateline", dateline(p.get("time").getAsLong()));
        JsonArray likers = p.getAsJsonArray("likers");
        o.addProperty("like_count", String.valueOf(likers.size()));
        o.addProperty("likestatus", likers.contains(new com.google.gson.JsonPrimitive(viewer)) ? 1 : 0);
        o.addProperty("comment_count", String.valueOf(p.getAsJsonArray("comment").size()));
        o.addProperty("isdel", mayDelete(viewer, p.get("authorid").getAsString()) ? "1" : "0");
        o.addProperty("isfollow", followState(viewer, p.get("authorid").getAsString()));
        // The likers newest first, and the three newest comments as the feed's preview.
        JsonArray likelist = new JsonArray();
        for (int i = likers.size() - 1; i >= 0; i--) {
            likelist.add(userBrief(likers.get(i).getAsString()));
        }
        o.add("likelist", likelist);
        JsonArray comments = p.getAsJsonArray("comment");
        JsonArray preview = new JsonArray();
        for (int i = comments.size() - 1; i >= 0 && preview.size() < 3; i--) {
            preview.add(commentView(p, comments.get(i).getAsJsonObject(), viewer));
        }
        o.add("comment", preview);
        JsonArray topics = new JsonArray();
        for (JsonElement id : p.getAsJsonArray("topics")) {
            for (JsonElement t : data.getAsJsonArray("topics")) {
                if (t.getAsJsonObject().get("id").equals(id)) {
                    topics.add(t);
                }
            }
        }
        o.add("topics", topics);
        o.remove("likers");
        return o;
    }

    /** A user as the liker and comment rows show them. */
    public JsonObject userBrief(String uid) {
        JsonObject u = users.get(uid);
        JsonObject o = new JsonObject();
        o.addProperty("authorid", uid);
        o.addProperty("author", u.get("username").getAsString());
        o.addProperty("username", u.get("username").getAsString());
        o.addProperty("avatar", u.get("avatar").getAsString());
        o.addProperty("isadmin", u.has("isadmin") ? u.get("isadmin").getAsString() : "0");
        o.addProperty("daren", "0");
        return o;
    }

    /**
     * A stored comment of a flower post ({rid, authorid, message, time, repid?}) as the app reads it: the
     * id in both rid and pid, the author, the one replied to, and isdel "1" when the viewer may delete it.
     */
    public JsonObject commentView(JsonObject post, JsonObject c, String viewer) {
        JsonObject o = userBrief(c.get("authorid").getAsString());
        o.addProperty("rid", c.get("rid").getAsString());
        o.addProperty("pid", c.get("rid").getAsString());
        o.addProperty("message", c.get("message").getAsString());
        o.addProperty("dateline", dateline(c.get("time").getAsLong()));
        for (JsonElement r : post.getAsJsonArray("comment")) {
            if (c.has("repid") && r.getAsJsonObject().get("rid").equals(c.get("repid"))) {
                String rep = r.getAsJsonObject().get("authorid").getAsString();
                o.addProperty("repauthorid", rep);
                o.addProperty("repauthor", users.get(rep).get("username").getAsString());
            }
        }
        o.addProperty("isdel", mayDelete(viewer, c.get("authorid").getAsString()) ? "1" : "0");
        return o;
    }

    /** The author and a manager (isadmin "1") may delete what the author wrote. */
    public boolean mayDelete(String uid, String authorid) {
        JsonObject u = users.get(uid);
        return uid.equals(authorid) || u != null && u.has("isadmin") && "1".equals(u.get("isadmin").getAsString());
    }

    public static String dateline(long ms) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(ms));
    }

    /** How many posts joined the topic. */
    public int topicCount(String topicId) {
        int n = 0;
        for (JsonObject p : flowers) {
            if (p.getAsJsonArray("topics").contains(new com.google.gson.JsonPrimitive(topicId))) {
                n++;
            }
        }
        return n;
    }

    /** The set kept for the uid in {@link #follows} or {@link #blacks}, made on first use. */
    public static Set<String> of(Map<String, Set<String>> m, String uid) {
        return m.computeIfAbsent(uid, k -> new java.util.LinkedHashSet<>());
    }

    /** How the viewer stands to the user, as isfollow and the user lists' state: 1 follows, 3 mutual, 2 not. */
    public int followState(String viewer, String uid) {
        return !of(follows, viewer).contains(uid) ? 2 : of(follows, uid).contains(viewer) ? 3 : 1;
    }

    /**
     * Adds to a user's PersonalInfo/info reply what follows decide: gz_count, fs_count and isfollow for
     * the viewer (the request's aid), and isblack (the viewer blacklisted the user).
     */
    public JsonObject withFollows(JsonObject o, String viewer) {
        String uid = o.get("uid").getAsString();
        int fans = 0;
        for (Set<String> s : follows.values()) {
            fans += s.contains(uid) ? 1 : 0;
        }
        o.addProperty("gz_count", String.valueOf(of(follows, uid).size()));
        o.addProperty("fs_count", String.valueOf(fans));
        o.addProperty("isfollow", followState(viewer, uid));
        o.addProperty("isblack", of(blacks, viewer).contains(uid) ? 1 : 0);
        return o;
    }

    /** Adds to a User/checkuserblack reply (uid, black_uid) whether uid blacklisted black_uid: state 1. */
    public JsonObject withBlack(JsonObject o, String uid, String blackUid) {
        o.addProperty("state", of(blacks, uid).contains(blackUid) ? 1 : 0);
        return o;
    }

    /** A new id, unique within this run. */
    public String newId() {
        return String.valueOf(++nextId);
    }

    /** Makes and keeps a 4-digit SMS code for the phone; a test reads it back from {@link #codes}. */
    public String sendCode(String phone) {
        String code = String.valueOf(1000 + random.nextInt(9000));
        codes.put(phone, code);
        return code;
    }

    public boolean checkCode(String phone, String code) {
        return !code.isEmpty() && code.equals(codes.get(phone));
    }

    public JsonObject findUser(String field, String value) {
        if (value.isEmpty()) {
            return null;
        }
        for (JsonObject u : users.values()) {
            if (u.has(field) && value.equals(u.get(field).getAsString())) {
                return u;
            }
        }
        return null;
    }

    /** Gives every user, and each new one, the one address that serves the user's avatar uploads. */
    void avatarsAt(String base) {
        avatarBase = base;
        for (JsonObject u : users.values()) {
            u.addProperty("avatar", base + u.get("uid").getAsString());
        }
    }

    /** A new user with the profile fields a fresh account shows. */
    public JsonObject newUser(String phone, String nickname) {
        JsonObject u = new JsonObject();
        String uid = newId();
        u.addProperty("uid", uid);
        u.addProperty("phone", phone);
        u.addProperty("phonebind", phone.isEmpty() ? 0 : 1);
        u.addProperty("username", nickname.isEmpty() ? "花友" + uid : nickname);
        u.addProperty("avatar", avatarBase + uid);
        u.addProperty("huahuano", uid);
        u.addProperty("gender", "0");
        u.addProperty("sightml", "");
        u.addProperty("jifen", "0");
        u.addProperty("actionjifen", "0");
        u.addProperty("chattype", "1");
        u.addProperty("level", "");
        u.addProperty("daren", "0");
        u.addProperty("levelindex", 1);
        u.addProperty("speaking", 0);
        users.put(uid, u);
        return u;
    }

    public static JsonObject status(int status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        return o;
    }

    /** The items of a list for one page (page counted from 1), as the list endpoints answer. */
    public static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    public static List<JsonObject> list(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }
}

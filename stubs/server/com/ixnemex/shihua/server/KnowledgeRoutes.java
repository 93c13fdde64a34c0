/*
 * Registers five groups of handlers: square, plants, feed, articles and search. Most work over the
 * fixed lists in st.data, which are square_photos, knowledge_plants, knowledge_articles and
 * knowledge_categories. The class also keeps its own state: article comments with their replies
 * nested in each comment's reference array, per-user subscriptions, and the uid/article pairs
 * already paid reading points. Lookups go through the static find, a linear scan comparing a
 * field's string value. Lists are paged with Store.page, passing the app's 0-based page plus one.
 * Comments/reply and Comments/like also search every comment's replies, so a rid there may name
 * either a comment or a reply.
 */
package com.ixnemex.shihua.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Part of the backend stand-in: the flower square (花市广场), identification, the plant encyclopedia, the
 * knowledge feed and subscriptions, articles with their comments, collections and history, and search.
 * Pages are counted from 0 (page / nowpage) as the app sends them.
 */
public class KnowledgeRoutes implements StandInServer.Routes {

    /** The instance the running server uses, for tests to read its state. */
    public static KnowledgeRoutes running;
    /** Comments of articles, newest last: rid, articleid, cont_type, authorid, message, time, likers, reference. */
    public final List<JsonObject> comments = new ArrayList<>();
    /** uid -> the subscribed category ids, in the user's order. */
    public final Map<String, List<String>> subscribed = new HashMap<>();
    /** "uid/article" pairs that already earned reading points. */
    private final Set<String> read = new HashSet<>();
    private Store st;
    /** The placeholder poster: a 1x1 PNG. */
    private static final String POSTER = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    @Override
    public void register(StandInServer s) {
        st = s.store;
        running = this;
        registerSquare(s);
        registerPlants(s);
        registerFeed(s);
        registerArticles(s);
        registerSearch(s);
    }

    private void registerSquare(StandInServer s) {
        // The square is identified photos; a viewer is known there by an openid made from the uid, which
        // the list hands out and the detail and praise send back.
        s.on("Shihua/mlist", r -> squarePage(squarePhotos(), r));
        s.on("Shihua/dailyhot", r -> {
            List<JsonObject> all = squarePhotos();
            all.sort(Comparator.comparingInt(p -> -p.getAsJsonArray("likers").size()));
            return squarePage(all, r);
        });
        s.on("Shihua/detail", r -> {
            JsonObject p = find(squarePhotos(), "id", r.str("id"));
            if (p == null) {
                return Store.status(0, "图片不存在");
            }
            JsonObject o = squareView(p, r.str("openid"));
            o.addProperty("pid", p.get("pid").getAsString());
            o.addProperty("sheng", p.get("sheng").getAsString());
            o.addProperty("shi", p.get("shi").getAsString());
            o.addProperty("addtime", p.get("addtime").getAsString());
            JsonArray zanlist = new JsonArray();
            for (JsonElement l : p.getAsJsonArray("likers")) {
                JsonObject z = new JsonObject();
                z.add("username", l.getAsJsonObject().get("username"));
                zanlist.add(z);
            }
            o.add("zanlist", zanlist);
            return o;
        });
        // Praise or take it back: the liker is the openid, shown in the detail by the name sent along.
        s.on("Shihua/likes", r -> {
            JsonObject p = find(squarePhotos(), "id", r.str("sid"));
            if (p == null || r.str("openid").isEmpty()) {
                return Store.status(0, p == null ? "图片不存在" : "请先登录");
            }
            JsonArray likers = p.getAsJsonArray("likers");
            for (int i = 0; i < likers.size(); i++) {
                if (likers.get(i).getAsJsonObject().get("openid").getAsString().equals(r.str("openid"))) {
                    likers.remove(i);
                    return Store.status(1, "已取消");
                }
            }
            JsonObject l = new JsonObject();
            l.addProperty("openid", r.str("openid"));
            l.addProperty("username", r.str("username"));
            likers.add(l);
            return Store.status(1, "点赞成功");
        });
        // A photo's share poster, served by the stand-in itself (a plain placeholder image); an unknown id has none.
        s.on("Shihua/shareimg", r -> {
            JsonObject p = find(squarePhotos(), "id", r.str("id"));
            JsonObject o = Store.status(p == null ? 0 : 1, "");
            o.addProperty("shareimg", p == null ? "" : s.baseUrl() + "square/Shihua/poster?id=" + p.get("id").getAsString());
            return o;
        });
        s.on("Shihua/poster", r -> find(squarePhotos(), "id", r.str("id")) == null ? Store.status(0, "图片不存在")
                : java.util.Base64.getDecoder().decode(POSTER));
        // The stand-in can't see what a photo shows: it knows a plant only when the uploaded file's name
        // or its bytes (a camera shot's name is made by the app) carry the plant's pinyin, and answers "0"
        // (nothing found) otherwise.
        s.on("Shihua/apiupload", r -> {
            String name = String.join("/", r.files.keySet()).toLowerCase();
            for (byte[] photo : r.files.values()) {
                name += "/" + new String(photo, java.nio.charset.StandardCharsets.ISO_8859_1).toLowerCase();
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject pl : plants()) {
                if (name.contains(pl.get("pinyin").getAsString())) {
                    JsonObject o = new JsonObject();
                    o.add("id", pl.get("pid"));
                    o.add("pid", pl.get("pid"));
                    o.add("name", pl.get("pname"));
                    o.add("des", pl.get("intro"));
                    o.add("imageUrl", pl.get("plantpic"));
                    o.addProperty("imgs_count", String.valueOf(pl.getAsJsonArray("tuku").size()));
                    o.add("pinyin", pl.get("imgflag"));
                    out.add(o);
                }
            }
            return out.isEmpty() ? "0" : out;
        });
    }

    private List<JsonObject> squarePhotos() {
        List<JsonObject> all = Store.list(st.data.getAsJsonArray("square_photos"));
        all.sort(Comparator.comparing(p -> p.get("addtime").getAsString(), Comparator.reverseOrder()));
        return all;
    }

    private JsonObject squarePage(List<JsonObject> all, StandInServer.Request r) {
        String openid = r.str("uid").isEmpty() ? "" : "u" + r.str("uid");
        JsonArray list = new JsonArray();
        for (JsonObject p : Store.page(all, r.num("nowpage", 0) + 1, r.num("pagecount", 10))) {
            list.add(squareView(p, openid));
        }
        JsonObject o = new JsonObject();
        o.addProperty("count", String.valueOf(all.size()));
        o.add("list", list);
        return o;
    }

    private JsonObject squareView(JsonObject p, String openid) {
        JsonObject author = st.users.get(p.get("authorid").getAsString());
        JsonObject o = new JsonObject();
        o.add("id", p.get("id"));
        o.addProperty("openid", openid);
        o.add("imgurl", p.get("imgurl"));
        o.add("flowername", p.get("flowername"));
        o.add("username", author.get("username"));
        o.add("litpic", author.get("avatar"));
        JsonArray likers = p.getAsJsonArray("likers");
        o.addProperty("zan", String.valueOf(likers.size()));
        int iszan = 0;
        for (JsonElement l : likers) {
            iszan |= !openid.isEmpty() && l.getAsJsonObject().get("openid").getAsString().equals(openid) ? 1 : 0;
        }
        o.addProperty("iszan", iszan);
        return o;
    }

    private void registerPlants(StandInServer s) {
        // The letter index: the hot plants and all plants grouped by their initial.
        s.on("FindFlower/index", r -> {
            JsonArray hot = new JsonArray();
            Map<String, JsonArray> groups = new TreeMap<>();
            for (JsonObject p : plants()) {
                JsonObject o = new JsonObject();
                o.add("zimu", p.get("zimu"));
                o.add("pid", p.get("pid"));
                o.add("pname", p.get("pname"));
                o.add("plantpic", p.get("plantpic"));
                if (p.get("hot").getAsInt() == 1) {
                    hot.add(o);
                }
                groups.computeIfAbsent(p.get("zimu").getAsString(), k -> new JsonArray()).add(o);
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("zimu", g.getKey());
                o.add("items", g.getValue());
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("hot", hot);
            o.add("list", list);
            return o;
        });
        // A set of pictures: by name (the banners) or a plant's gallery (imgflag), 20 to a page.
        s.on("FindFlower/tukuimg", r -> {
            if (!r.str("name").isEmpty()) {
                JsonObject banners = st.data.getAsJsonObject("knowledge_banners");
                return banners.has(r.str("name")) ? banners.get(r.str("name")) : new JsonArray();
            }
            JsonObject p = find(plants(), "imgflag", r.str("imgflag"));
            List<String> all = new ArrayList<>();
            for (JsonElement u : p == null ? new JsonArray() : p.getAsJsonArray("tuku")) {
                all.add(u.getAsString());
            }
            return Store.page(all, r.num("nowpage", 0) + 1, r.num("pagecount", 20));
        });
        s.on("FindFlower/findPlant", r -> {
            JsonObject p = find(plants(), "pname", r.str("keyword"));
            JsonObject o = Store.status(p == null ? 0 : 1, p == null ? "未收录" : "");
            o.addProperty("pid", p == null ? "" : p.get("pid").getAsString());
            return o;
        });
        // A plant's page: its sections, each with the plant's articles of that kind.
        s.on("FindFlower/info", r -> {
            JsonObject p = find(plants(), "pid", r.str("pid"));
            if (p == null) {
                return Store.status(0, "植物不存在");
            }
            JsonObject o = p.deepCopy();
            o.addProperty("imgs_count", String.valueOf(p.getAsJsonArray("tuku").size()));
            o.addProperty("videos_count", String.valueOf(plantArticles(p.get("pid").getAsString(), "video").size()));
            for (JsonElement c : o.getAsJsonArray("class")) {
                JsonArray list = new JsonArray();
                for (JsonObject a : Store.page(plantArticles(p.get("pid").getAsString(),
                        c.getAsJsonObject().get("flag").getAsString()), 1, 3)) {
                    list.add(a);
                }
                c.getAsJsonObject().add("list", list);
            }
            return o;
        });
        s.on("FindFlower/mlist", r -> Store.page(plantArticles(r.str("pid"), r.str("type")),
                r.num("nowpage", 0) + 1, r.num("pagecount", 10)));
    }

    private List<JsonObject> plants() {
        return Store.list(st.data.getAsJsonArray("knowledge_plants"));
    }

    /** The plant's articles (not atlases) of one kind (yanghu, video ...) as the plant pages' rows. */
    private List<JsonObject> plantArticles(String pid, String flag) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : articles()) {
            if (a.get("pid").getAsString().equals(pid) && a.get("flag").getAsString().equals(flag)
                    && a.get("cont_type").getAsInt() == 0) {
                JsonObject o = new JsonObject();
                o.add("id", a.get("id"));
                o.add("title", a.get("title"));
                o.add("cat_name", a.get("cat_name"));
                o.add("view", a.get("clicksum"));
                o.add("imgs", a.get("litpic"));
                o.add("litpic", a.getAsJsonArray("litpic").get(0));
                out.add(o);
            }
        }
        return out;
    }

    private void registerFeed(StandInServer s) {
        // The recommended feed: the newest articles (not the atlas), 15 to a page.
        s.on("Index/newindex", r -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject a : articles()) {
                if (a.get("cont_type").getAsInt() == 0) {
                    all.add(listView(a));
                }
            }
            return Store.page(all, r.num("page", 0) + 1, r.num("pagecount", 15));
        });
        // The daily selection: articles picked for a day, the latest day first.
        s.on("Index/MShare", r -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject a : articles()) {
                if (!a.get("day").getAsString().isEmpty()) {
                    JsonObject o = new JsonObject();
                    o.add("id", a.get("id"));
                    o.add("title", a.get("title"));
                    o.add("day", a.get("day"));
                    o.add("imgurl", a.getAsJsonArray("litpic").get(0));
                    all.add(o);
                }
            }
            all.sort(Comparator.comparing(o -> o.get("day").getAsString(), Comparator.reverseOrder()));
            return Store.page(all, r.num("page", 0) + 1, 10);
        });
        // The sub-categories of a category; of -1, the user's subscriptions.
        StandInServer.Handler children = r -> {
            List<JsonObject> out = new ArrayList<>();
            List<String> subs = subs(r.str("uid"));
            if ("-1".equals(r.str("classid"))) {
                for (String id : subs) {
                    out.add(categoryView(find(categories(), "cat_id", id), subs));
                }
            } else {
                for (JsonObject c : categories()) {
                    if (c.get("parent").getAsString().equals(r.str("classid"))) {
                        out.add(categoryView(c, subs));
                    }
                }
            }
            return out;
        };
        s.on("Category/ptcate", children);
        s.on("Category/tkcate", children);
        // A category's articles with those of its sub-categories, 10 to a page.
        s.on("Cate/nextPage", r -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject a : articles()) {
                JsonObject c = find(categories(), "cat_id", a.get("cat_id").getAsString());
                if (c.get("cat_id").getAsString().equals(r.str("classid"))
                        || c.get("parent").getAsString().equals(r.str("classid"))) {
                    all.add(listView(a));
                }
            }
            return Store.page(all, r.num("nowpage", 0) + 1, 10);
        });
        s.on("Subscibe/show", r -> {
            List<String> subs = subs(r.str("uid"));
            JsonArray mine = new JsonArray();
            JsonArray rec = new JsonArray();
            for (String id : subs) {
                mine.add(subscribeView(find(categories(), "cat_id", id)));
            }
            for (JsonObject c : categories()) {
                if (!"0".equals(c.get("parent").getAsString()) && !subs.contains(c.get("cat_id").getAsString())) {
                    rec.add(subscribeView(c));
                }
            }
            JsonObject o = new JsonObject();
            o.add("mineSubscibe", mine);
            o.add("recSubscibe", rec);
            return o;
        });
        s.on("Subscibe/edit", r -> {
            if (!st.users.containsKey(r.str("uid"))) {
                return Store.status(0, "请先登录");
            }
            List<String> subs = new ArrayList<>();
            JsonElement sent = r.json.get("subs");
            for (JsonElement id : sent != null && sent.isJsonArray() ? sent.getAsJsonArray() : new JsonArray()) {
                if (find(categories(), "cat_id", id.getAsString()) != null) {
                    subs.add(id.getAsString());
                }
            }
            subscribed.put(r.str("uid"), subs);
            return Store.status(1, "保存成功");
        });
    }

    private List<JsonObject> categories() {
        return Store.list(st.data.getAsJsonArray("knowledge_categories"));
    }

    /** The user's subscriptions; a user who never saved any (or no user) has the first two sub-categories. */
    private List<String> subs(String uid) {
        List<String> subs = subscribed.get(uid);
        if (subs == null) {
            subs = new ArrayList<>();
            for (JsonObject c : categories()) {
                if (!"0".equals(c.get("parent").getAsString()) && subs.size() < 2) {
                    subs.add(c.get("cat_id").getAsString());
                }
            }
        }
        return subs;
    }

    private static JsonObject categoryView(JsonObject c, List<String> subs) {
        JsonObject o = new JsonObject();
        o.add("cat_id", c.get("cat_id"));
        o.add("cat_name", c.get("cat_name"));
        o.addProperty("issubscribe", subs.contains(c.get("cat_id").getAsString()) ? "1" : "0");
        o.addProperty("isselected", "0");
        return o;
    }

    private static JsonObject subscribeView(JsonObject c) {
        JsonObject o = new JsonObject();
        o.add("sid", c.get("cat_id"));
        o.add("cont", c.get("cat_name"));
        return o;
    }

    private List<JsonObject> articles() {
        return Store.list(st.data.getAsJsonArray("knowledge_articles"));
    }

    private static JsonObject listView(JsonObject a) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "title", "daodu", "cat_name", "clicksum", "litpic", "cont_type"}) {
            o.add(k, a.get(k));
        }
        return o;
    }

    private void registerArticles(StandInServer s) {
        // Related reading: the other articles about the same plant.
        StandInServer.Handler related = r -> {
            JsonObject a = find(articles(), "id", r.str("articleid"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : articles()) {
                if (a != null && b.get("pid").equals(a.get("pid")) && !b.get("id").equals(a.get("id")) && out.size() < 3) {
                    JsonObject o = listView(b);
                    o.remove("litpic");
                    o.add("picname", b.getAsJsonArray("litpic").get(0));
                    out.add(o);
                }
            }
            return out;
        };
        s.on("Content/artirel", related);
        s.on("Content/tkrel", related);
        StandInServer.Handler share = r -> {
            JsonObject a = find(articles(), "id", r.str("articleid"));
            List<JsonObject> out = new ArrayList<>();
            if (a != null) {
                JsonObject o = new JsonObject();
                o.add("id", a.get("id"));
                o.add("title", a.get("title"));
                o.add("daodu", a.get("daodu"));
                o.add("galintro", a.get("daodu"));
                o.add("mt_picname", a.getAsJsonArray("litpic").get(0));
                o.addProperty("url_path", s.baseUrl() + r.path.substring(1).replaceAll("(?i)(artiShare|tkShare)$", "")
                        + (a.get("cont_type").getAsInt() == 2 ? "tkHtml" : "artiHtml") + "/articleid/" + a.get("id").getAsString());
                o.add("g_id", a.get("id"));
                out.add(o);
            }
            return out;
        };
        s.on("Content/artiShare", share);
        s.on("Content/tkShare", share);
        // The page a shared link opens: the article's title and text, found by the id at the path's end.
        StandInServer.Handler page = r -> {
            JsonObject a = find(articles(), "id", r.path.substring(r.path.lastIndexOf('/') + 1));
            return a == null ? null : "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + html(a, "title")
                    + "</title></head><body><h1>" + html(a, "title") + "</h1><p>" + html(a, "content") + "</p></body></html>";
        };
        s.on("Content/artiHtml/articleid/*", page);
        s.on("Content/tkHtml/articleid/*", page);
        // Reading points: a signed-in reader earns them once per article.
        s.on("Content/addjifen", r -> {
            JsonObject o = new JsonObject();
            JsonObject u = st.users.get(r.str("uid"));
            boolean earn = u != null && find(articles(), "id", r.str("id")) != null && read.add(r.str("uid") + "/" + r.str("id"));
            if (earn) {
                u.addProperty("jifen", String.valueOf(Integer.parseInt(u.get("jifen").getAsString()) + 2));
            }
            o.addProperty("message", earn ? "阅读文章" : "");
            o.addProperty("name", earn ? "阅读奖励" : "");
            o.addProperty("jifen", earn ? "2" : "");
            return o;
        });
        s.on("User/addhistory", r -> {
            st.history.removeIf(h -> h.get("aid").getAsString().equals(r.str("aid"))
                    && h.get("key").getAsString().equals(r.str("key")) && h.get("uid").getAsString().equals(r.str("uid")));
            if (!"1".equals(r.str("isdel"))) {
                JsonObject h = new JsonObject();
                for (String k : new String[]{"uid", "key", "aid", "cont_type"}) {
                    h.addProperty(k, r.str(k));
                }
                h.addProperty("time", System.currentTimeMillis());
                st.history.add(h);
            }
            return Store.status(1, "");
        });

        s.on("Collect/check", r -> {
            JsonObject c = collect(r.str("uid"), r.str("artiid"));
            JsonObject o = Store.status(c == null ? 0 : 1, "");
            o.addProperty("cid", c == null ? "" : c.get("cid").getAsString());
            return o;
        });
        s.on("Collect/append", r -> {
            if (!st.users.containsKey(r.str("uid"))) {
                return Store.status(0, "请先登录");
            }
            JsonObject c = collect(r.str("uid"), r.str("artiid"));
            if (c == null) {
                c = new JsonObject();
                c.addProperty("cid", st.newId());
                for (String k : new String[]{"uid", "artiid", "cont_type"}) {
                    c.addProperty(k, r.str(k));
                }
                c.addProperty("time", System.currentTimeMillis());
                st.collects.add(c);
            }
            JsonObject o = Store.status(1, "收藏成功");
            o.add("cid", c.get("cid"));
            return o;
        });
        // One cid, or a list of them (the collection list deletes several at once).
        s.on("Collect/remove", r -> {
            JsonElement cid = r.json.get("cid");
            JsonArray cids = cid != null && cid.isJsonArray() ? cid.getAsJsonArray() : new JsonArray();
            if (cids.size() == 0) {
                cids.add(r.str("cid"));
            }
            boolean gone = st.collects.removeIf(c -> c.get("uid").getAsString().equals(r.str("uid")) && cids.contains(c.get("cid")));
            return Store.status(gone ? 1 : 0, gone ? "已取消收藏" : "收藏不存在");
        });

        s.on("Comments/commentlist", r -> {
            List<JsonObject> all = new ArrayList<>();
            for (int i = comments.size() - 1; i >= 0; i--) {
                JsonObject c = comments.get(i);
                if (c.get("articleid").getAsString().equals(r.str("articleid"))) {
                    JsonObject o = commentView(c, r.str("uid"));
                    JsonArray refs = new JsonArray();
                    for (JsonElement p : c.getAsJsonArray("reference")) {
                        refs.add(commentView(p.getAsJsonObject(), r.str("uid")));
                    }
                    o.add("reference", refs);
                    all.add(o);
                }
            }
            return Store.page(all, r.num("nowpage", 0) + 1, r.num("pagecount", 10));
        });
        s.on("Comments/comment", r -> {
            JsonObject c = find(comments, "rid", r.str("rid"));
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement p : c == null ? new JsonArray() : c.getAsJsonArray("reference")) {
                all.add(commentView(p.getAsJsonObject(), r.str("uid")));
            }
            return Store.page(all, r.num("nowpage", 0) + 1, r.num("pagecount", 10));
        });
        s.on("Comments/CommQuantity", r -> {
            JsonObject o = Store.status(1, "");
            o.addProperty("quantity", quantity(r.str("articleid")));
            return o;
        });
        s.on("Comments/send", r -> {
            if (!st.users.containsKey(r.str("uid")) || r.str("message").trim().isEmpty()) {
                return Store.status(0, st.users.containsKey(r.str("uid")) ? "评论内容不能为空" : "请先登录");
            }
            JsonObject c = newComment(r, "");
            c.addProperty("articleid", r.str("articleid"));
            c.addProperty("cont_type", r.num("cont_type", 0));
            c.add("reference", new JsonArray());
            comments.add(c);
            JsonObject o = Store.status(1, "评论成功");
            o.addProperty("quantity", quantity(r.str("articleid")));
            return o;
        });
        // A reply to a comment, or to a reply under it (then it names that reply's author).
        s.on("Comments/reply", r -> {
            JsonObject parent = find(comments, "rid", r.str("rid"));
            String repauthorid = parent == null ? "" : parent.get("authorid").getAsString();
            for (JsonObject c : comments) {
                JsonObject p = find(Store.list(c.getAsJsonArray("reference")), "rid", r.str("rid"));
                if (p != null) {
                    parent = c;
                    repauthorid = p.get("authorid").getAsString();
                }
            }
            if (parent == null || !st.users.containsKey(r.str("uid")) || r.str("message").trim().isEmpty()) {
                return Store.status(0, parent == null ? "评论不存在" : "回复失败");
            }
            parent.getAsJsonArray("reference").add(newComment(r, repauthorid));
            JsonObject o = Store.status(1, "回复成功");
            o.addProperty("quantity", quantity(parent.get("articleid").getAsString()));
            return o;
        });
        s.on("Comments/like", r -> {
            JsonObject target = find(comments, "rid", r.str("rid"));
            for (JsonObject c : comments) {
                JsonObject p = find(Store.list(c.getAsJsonArray("reference")), "rid", r.str("rid"));
                target = p != null ? p : target;
            }
            if (target == null || !st.users.containsKey(r.str("uid"))) {
                return Store.status(0, target == null ? "评论不存在" : "请先登录");
            }
            JsonArray likers = target.getAsJsonArray("likers");
            boolean undo = likers.remove(new JsonPrimitive(r.str("uid")));
            if (!undo) {
                likers.add(r.str("uid"));
            }
            JsonObject o = Store.status(undo ? 2 : 1, undo ? "已取消点赞" : "点赞成功");
            o.addProperty("recommend_add", likers.size());
            return o;
        });
    }

    private JsonObject newComment(StandInServer.Request r, String repauthorid) {
        JsonObject c = new JsonObject();
        c.addProperty("rid", st.newId());
        c.addProperty("authorid", r.str("uid"));
        c.addProperty("repauthorid", repauthorid);
        c.addProperty("message", r.str("message"));
        c.addProperty("time", System.currentTimeMillis());
        c.add("likers", new JsonArray());
        return c;
    }

    /** A comment or reply as the app reads it, with the viewer's like (1 liked, 2 not). */
    private JsonObject commentView(JsonObject c, String viewer) {
        JsonObject u = st.users.get(c.get("authorid").getAsString());
        JsonObject o = new JsonObject();
        o.add("rid", c.get("rid"));
        o.add("articleid", c.get("articleid"));
        o.add("cont_type", c.get("cont_type"));
        o.add("authorid", c.get("authorid"));
        o.add("author", u.get("username"));
        o.add("avatar", u.get("avatar"));
        o.add("message", c.get("message"));
        o.addProperty("dateline", Store.dateline(c.get("time").getAsLong()));
        String rep = c.get("repauthorid").getAsString();
        if (!rep.isEmpty()) {
            o.addProperty("repauthorid", rep);
            o.add("repauthor", st.users.get(rep).get("username"));
        }
        JsonArray likers = c.getAsJsonArray("likers");
        o.addProperty("recommend_add", likers.size());
        o.addProperty("likestatus", likers.contains(new JsonPrimitive(viewer)) ? 1 : 2);
        return o;
    }

    /** Comments and replies of an article. */
    private int quantity(String articleid) {
        int n = 0;
        for (JsonObject c : comments) {
            n += c.get("articleid").getAsString().equals(articleid) ? 1 + c.getAsJsonArray("reference").size() : 0;
        }
        return n;
    }

    private JsonObject collect(String uid, String artiid) {
        for (JsonObject c : st.collects) {
            if (c.get("uid").getAsString().equals(uid) && c.get("artiid").getAsString().equals(artiid)) {
                return c;
            }
        }
        return null;
    }

    private void registerSearch(StandInServer s) {
        s.on("Index/getSearchKey", r -> {
            JsonObject o = new JsonObject();
            o.add("name", st.data.get("search_hotwords"));
            return o;
        });
        // Articles whose title or lead holds the keyword.
        s.on("Index/getSearch", r -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject a : articles()) {
                if (!r.str("keyword").isEmpty() && (a.get("title").getAsString().contains(r.str("keyword"))
                        || a.get("daodu").getAsString().contains(r.str("keyword")))) {
                    all.add(listView(a));
                }
            }
            return Store.page(all, r.num("page", 0) + 1, r.num("pagecount", 10));
        });
        s.on("FlowerFriendsGroups/search", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (int i = st.flowers.size() - 1; i >= 0; i--) {
                if (!r.str("keyword").isEmpty() && st.flowers.get(i).get("message").getAsString().contains(r.str("keyword"))) {
                    out.add(st.flowerView(st.flowers.get(i), r.str("uid")));
                }
            }
            out.sort(Comparator.comparing(p -> -p.get("time").getAsLong()));
            return Store.page(out, r.num("nowpage", 0) + 1, r.num("pagecount", 10));
        });
        // Community posts (CommunityRoutes keeps them) whose subject or text holds the keyword, newest first.
        s.on("Message/search", r -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject p : CommunityRoutes.running.posts) {
                if (!r.str("keyword").isEmpty() && (p.get("subject").getAsString() + p.get("message").getAsString()).contains(r.str("keyword"))) {
                    all.add(p);
                }
            }
            all.sort(Comparator.comparing(p -> -p.get("time").getAsLong()));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : Store.page(all, r.num("nowpage", 0) + 1, r.num("pagecount", 10))) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"tid", "fid", "authorid", "subject", "message"}) {
                    o.add(k, p.get(k));
                }
                JsonObject u = st.users.get(p.get("authorid").getAsString());
                o.add("author", u.get("username"));
                o.add("avatar", u.get("avatar"));
                o.addProperty("dateline", Store.dateline(p.get("time").getAsLong()));
                o.addProperty("attachment", "0");
                o.addProperty("like_count", p.getAsJsonArray("likers").size());
                o.addProperty("likestatus", p.getAsJsonArray("likers").contains(new JsonPrimitive(r.str("uid"))) ? "1" : "2");
                o.addProperty("replies", p.getAsJsonArray("replies").size());
                o.add("img", new JsonArray());
                out.add(o);
            }
            return out;
        });
        s.on("PersonalInfo/searchfriend", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : st.users.values()) {
                if (!r.str("keyword").isEmpty() && u.get("username").getAsString().contains(r.str("keyword"))) {
                    JsonObject o = new JsonObject();
                    o.add("uid", u.get("uid"));
                    o.add("username", u.get("username"));
                    o.add("avatar", u.get("avatar"));
                    o.addProperty("resideprovince", u.has("resideprovince") ? u.get("resideprovince").getAsString() : "");
                    o.addProperty("residecity", u.has("residecity") ? u.get("residecity").getAsString() : "");
                    o.addProperty("state", st.followState(r.str("uid"), u.get("uid").getAsString()));
                    out.add(o);
                }
            }
            return Store.page(out, r.num("nowpage", 0) + 1, r.num("pagecount", 10));
        });
    }

    private static String html(JsonObject a, String key) {
        return a.get(key).getAsString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static JsonObject find(List<JsonObject> list, String key, String value) {
        for (JsonObject o : list) {
            if (o.has(key) && o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }
}

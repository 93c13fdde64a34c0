package com.ixnemex.shihua.server;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Part of the backend stand-in: points for sharing (Jifen/share). Each piece of content (stype, tid) a user
 * shares earns data.json's "share_points" once a day, up to its total a day; past that the reply has no
 * name, and the app says only "分享成功".
 */
public class ShareRoutes implements StandInServer.Routes {

    /** "uid/day" -> the "stype/tid" of the content shared that day that earned points. */
    public final Map<String, Set<String>> shared = new HashMap<>();

    @Override
    public void register(StandInServer s) {
        final Store st = s.store;
        s.on("Jifen/share", r -> {
            JsonObject u = st.users.get(r.str("uid"));
            if (u == null) {
                return Store.status(0, "请先登录");
            }
            JsonObject rule = st.data.getAsJsonObject("share_points");
            int points = rule.get("jifen").getAsInt();
            Set<String> today = shared.computeIfAbsent(r.str("uid") + "/" + LocalDate.now(), k -> new LinkedHashSet<>());
            JsonObject o = Store.status(1, "分享成功");
            if (today.size() < rule.get("total").getAsInt() && today.add(r.str("stype") + "/" + r.str("tid"))) {
                u.addProperty("jifen", String.valueOf(Integer.parseInt(u.get("jifen").getAsString()) + points));
                if (u.has("actionjifen")) {
                    u.addProperty("actionjifen", String.valueOf(u.get("actionjifen").getAsInt() + points));
                }
                o.addProperty("name", rule.get("name").getAsString());
                o.addProperty("jifen", String.valueOf(points));
                o.addProperty("message", "+" + points + "积分");
                o.addProperty("current", String.valueOf(today.size()));
                o.addProperty("total", rule.get("total").getAsString());
            }
            return o;
        });
    }
}

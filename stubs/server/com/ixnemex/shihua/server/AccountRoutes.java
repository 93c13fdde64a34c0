/*
 * Registers the account handlers on the StandInServer over the shared Store. They cover code
 * sending and checking, phone, username and third-party sign-in, phone binding, password setting,
 * profile and status lookups, the IM token and the version record. Handlers read request fields
 * through r.str and change the user JsonObject held in st.users in place. They answer through
 * reply, which strips password, phone and every bind_ key from a copy. PersonalInfo/info also
 * reads CommunityRoutes.running, so that instance must be set before the call.
 */
package com.ixnemex.shihua.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** Part of the backend stand-in: sign-in, account recovery, profiles, speaking status, IM token, version. */
class AccountRoutes implements StandInServer.Routes {

    @Override
    public void register(StandInServer s) {
        final Store st = s.store;
        StandInServer.Handler sendCode = r -> {
            st.sendCode(r.str("phone"));
            return Store.status(1, "验证码已发送");
        };
        s.on("User/sendcode", sendCode);
        s.on("User/sendcodebindphone", sendCode);
        s.on("User/sendcodebyphone", r -> st.findUser("phone", r.str("phone")) == null
                ? Store.status(0, "该手机号未注册") : sendCode.handle(r));

        // Phone and code sign in, and create the account on first use; a third-party key binds to it.
        s.on("User/newlogin", r -> {
            String phone = r.str("phone");
            if (!st.checkCode(phone, r.str("code"))) {
                return Store.status(0, "验证码错误");
            }
            st.codes.remove(phone);
            JsonObject u = st.findUser("phone", phone);
            if (u == null) {
                u = st.newUser(phone, r.str("nickname"));
            }
            if (!r.str("key").isEmpty()) {
                u.addProperty("bind_" + r.str("type"), r.str("key"));
            }
            return reply(u, "登录成功");
        });
        s.on("User/usernamelogin", r -> {
            JsonObject u = st.findUser("username", r.str("username"));
            if (u == null || !u.has("password") || !u.get("password").getAsString().equals(r.str("password"))) {
                return Store.status(0, "用户名或密码错误");
            }
            return reply(u, "登录成功");
        });
        s.on("User/checkthirdparty", r -> {
            JsonObject u = st.findUser("bind_" + r.str("type"), r.str("key"));
            return u == null ? Store.status(0, "未绑定") : reply(u, "登录成功");
        });
        s.on("User/olduserbindphone", r -> {
            JsonObject u = st.users.get(r.str("uid"));
            if (u == null) {
                return Store.status(0, "用户不存在");
            }
            if (!st.checkCode(r.str("phone"), r.str("code"))) {
                return Store.status(0, "验证码错误");
            }
            u.addProperty("phone", r.str("phone"));
            u.addProperty("phonebind", 1);
            return reply(u, "绑定成功");
        });
        s.on("User/setpass_checkcode", r -> {
            JsonObject u = st.findUser("phone", r.str("phone"));
            if (u == null || !st.checkCode(r.str("phone"), r.str("code"))) {
                return Store.status(0, "验证码错误");
            }
            return reply(u, "验证成功");
        });
        s.on("User/setpassword", r -> {
            JsonObject u = st.users.get(r.str("uid"));
            if (u == null || !r.str("phone").equals(u.get("phone").getAsString()) || r.str("password").isEmpty()) {
                return Store.status(0, "设置失败");
            }
            u.addProperty("password", r.str("password"));
            return reply(u, "设置成功");
        });

        s.on("PersonalInfo/info", r -> {
            JsonObject u = st.users.get(r.str("uid"));
            if (u == null) {
                return Store.status(0, "用户不存在");
            }
            // aid, the viewer, when signed in: the follow and blacklist state between the two.
            JsonObject o = st.withFollows(reply(u, ""), r.str("aid"));
            // The user's flower and community posts, the likes others gave them, and today's sign-in.
            int ffg = 0, forum = 0, zan = 0;
            List<JsonObject> posts = new ArrayList<>(st.flowers);
            posts.addAll(CommunityRoutes.running.posts);
            for (JsonObject p : posts) {
                if (p.get("authorid").getAsString().equals(r.str("uid"))) {
                    ffg += p.has("subject") ? 0 : 1;
                    forum += p.has("subject") ? 1 : 0;
                    for (JsonElement liker : p.getAsJsonArray("likers")) {
                        zan += liker.getAsString().equals(r.str("uid")) ? 0 : 1;
                    }
                }
            }
            o.addProperty("ffg_count", String.valueOf(ffg));
            o.addProperty("forum_count", String.valueOf(forum));
            o.addProperty("zan_count", String.valueOf(zan));
            o.addProperty("signin", u.has("lastsign") && LocalDate.now().toString().equals(u.get("lastsign").getAsString()) ? "1" : "0");
            return o;
        });
        s.on("PersonalInfo/getUserByUids", r -> {
            List<JsonObject> out = new ArrayList<>();
            JsonElement uids = r.json.get("uids");
            if (uids != null && uids.isJsonArray()) {
                for (JsonElement id : uids.getAsJsonArray()) {
                    JsonObject u = st.users.get(id.getAsString());
                    if (u != null) {
                        out.add(reply(u, ""));
                    }
                }
            }
            return out;
        });
        // The viewer's (uid) rights, a manager's to mute (setspeak) and ban (isSuper), and the shown user's
        // (black_uid) mute and ban state.
        s.on("User/checkuserblack", r -> {
            JsonObject u = st.users.get(r.str("black_uid"));
            JsonObject viewer = st.users.get(r.str("uid"));
            boolean admin = viewer != null && viewer.has("isadmin") && "1".equals(viewer.get("isadmin").getAsString());
            JsonObject o = Store.status(1, "");
            o.addProperty("speaking", u == null || !u.has("speaking") ? 0 : u.get("speaking").getAsInt());
            o.addProperty("setspeak", admin ? 1 : 0);
            o.addProperty("isSuper", admin ? "1" : "0");
            o.addProperty("isuserclose", u != null && u.has("isuserclose") ? u.get("isuserclose").getAsString() : "0");
            return st.withBlack(o, r.str("uid"), r.str("black_uid"));
        });
        // The IM token: the stand-in IM accepts any token, so it is made from the user id.
        s.on("rongyun/gettoken.php", r -> {
            JsonObject o = Store.status(1, "");
            o.addProperty("token", "token-" + r.str("userid"));
            return o;
        });
        s.on("Application/getversion", r -> {
            JsonObject v = st.data.getAsJsonObject("version").deepCopy();
            v.addProperty("status", 1);
            return v;
        });
    }

    /** The user's record as PersonalInfo/info and the sign-in endpoints answer it: no password, no bindings. */
    static JsonObject reply(JsonObject u, String msg) {
        JsonObject o = u.deepCopy();
        o.remove("password");
        o.remove("phone");
        for (String k : new ArrayList<>(o.keySet())) {
            if (k.startsWith("bind_")) {
                o.remove(k);
            }
        }
        o.addProperty("status", 1);
        o.addProperty("msg", msg);
        return o;
    }
}

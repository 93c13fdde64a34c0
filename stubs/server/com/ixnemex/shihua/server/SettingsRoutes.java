package com.ixnemex.shihua.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Part of the backend stand-in: settings - stranger chat, blacklist, phone and third-party bindings, app share. */
class SettingsRoutes implements StandInServer.Routes {

    /** thirdtype of User/unBindthirdParty (0 qq, 1 weibo, 2 wechat) -> the type of the bindings (bind_TYPE). */
    private static final String[] THIRD = {"qq", "wb", "wx"};

    @Override
    public void register(StandInServer s) {
        final Store st = s.store;
        s.on("PersonalInfo/setchattype", r -> {
            JsonObject u = st.users.get(r.str("uid"));
            if (u == null || !r.str("chattype").matches("[01]")) {
                return Store.status(0, "设置失败");
            }
            u.addProperty("chattype", r.str("chattype"));
            return Store.status(1, "设置成功");
        });
        // page counts from 0.
        s.on("User/userblacklist", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (String id : Store.page(new ArrayList<>(Store.of(st.blacks, r.str("uid"))), r.num("page", 0) + 1, r.num("pagesize", 10))) {
                JsonObject o = SocialRoutes.userRow(st, id);
                o.addProperty("authorid", id);
                out.add(o);
            }
            return out;
        });
        s.on("User/thirdBindStatus", r -> {
            JsonObject u = st.users.get(r.str("uid"));
            if (u == null) {
                return Store.status(0, "用户不存在");
            }
            JsonObject o = new JsonObject();
            o.addProperty("phone", u.get("phone").getAsString());
            o.addProperty("id_qq", u.has("bind_qq") ? 1 : 0);
            o.addProperty("id_sina_weibo", u.has("bind_wb") ? 1 : 0);
            o.addProperty("id_wechat", u.has("bind_wx") ? 1 : 0);
            return o;
        });
        // A key bound to another user answers -1 unless f is 1 (bind anyway: the key moves to this user).
        s.on("User/bindthirdparty", r -> {
            JsonObject u = st.users.get(r.str("uid"));
            if (u == null || r.str("key").isEmpty()) {
                return Store.status(0, "绑定失败");
            }
            JsonObject other = st.findUser("bind_" + r.str("type"), r.str("key"));
            if (other != null && other != u) {
                if (r.num("f", 0) != 1) {
                    return Store.status(-1, "该帐号已绑定其他用户，是否强制绑定？");
                }
                other.remove("bind_" + r.str("type"));
            }
            u.addProperty("bind_" + r.str("type"), r.str("key"));
            return Store.status(1, "绑定成功");
        });
        s.on("User/unBindthirdParty", r -> {
            JsonObject u = st.users.get(r.str("uid"));
            int t = r.num("thirdtype", -1);
            if (u == null || t < 0 || t > 2 || u.remove("bind_" + THIRD[t]) == null) {
                return Store.status(0, "解绑失败");
            }
            return Store.status(1, "解绑成功");
        });
        s.on("User/checkcode", r -> st.checkCode(r.str("phone"), r.str("code"))
                ? Store.status(1, "验证成功") : Store.status(0, "验证码错误"));
        s.on("User/editphone", r -> {
            JsonObject u = st.users.get(r.str("uid"));
            String phone = r.str("newphone");
            if (u == null || !r.str("oldphone").equals(u.get("phone").getAsString())) {
                return Store.status(0, "原手机号不符");
            }
            if (!st.checkCode(phone, r.str("code"))) {
                return Store.status(0, "验证码错误");
            }
            if (st.findUser("phone", phone) != null) {
                return Store.status(0, "该手机号已被绑定");
            }
            st.codes.remove(phone);
            u.addProperty("phone", phone);
            u.addProperty("phonebind", 1);
            return Store.status(1, "绑定成功");
        });
        // What sharing the app sends; code is the user's invite code (the 花花号).
        s.on("Index/appshare", r -> {
            JsonObject o = st.data.getAsJsonObject("app_share").deepCopy();
            JsonObject u = st.users.get(r.str("uid"));
            o.addProperty("code", u == null ? "" : u.get("huahuano").getAsString());
            return o;
        });
    }
}

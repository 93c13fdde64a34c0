/*
 * Keeps the logged-in user both in a static UserInfo cache and in preferences under "user_info" as
 * Gson JSON, alongside a "login_status" flag. saveUserInfo writes all three, loginOff clears them,
 * and the getters fill the cache lazily from preferences. Being logged in requires the flag plus
 * either a cached record or a non-empty stored JSON string.
 */
package com.ixnemex.shihua.login.user;

import com.google.gson.Gson;
import com.hc.base.util.SPHelper;
import com.ixnemex.shihua.MyApplication;

/**
 * 描述：用户信息获取工具类
 */

public class UserUtil {

    private static UserInfo userInfo;

    //判断登录状态
    public static boolean getLoginStatus() {
        // With the flag missing it defaults to false, so after loginOff this returns false without
        // touching the stored JSON.
        boolean loginStatus = SPHelper.getBoolean(MyApplication.getAppContext(), "login_status", false);
        if (loginStatus) {
            return getUserInfoStatu();
        } else {
            return loginStatus;
        }
    }

    //保存用户信息
    public static void saveUserInfo(UserInfo userInfo) {
        // A null argument clears the cache but leaves both stored preference values untouched.
        UserUtil.userInfo = userInfo;
        if (userInfo != null) {
            Gson gson = new Gson();
            String gsonstr = gson.toJson(userInfo);
            SPHelper.saveString(MyApplication.getAppContext(), "user_info", gsonstr);
            SPHelper.saveBoolean(MyApplication.getAppContext(), "login_status", true);
        }
    }

    //获取用户ID
    public static String getUserID() {
        UserInfo userInfo = getUserInfo();
        if (userInfo != null && userInfo.getUid() != null) {
            return userInfo.getUid();
        } else {
            // An empty string stands for having no user, so callers can test isEmpty instead of
            // checking for null.
            return "";
        }
    }

    //获取用户信息状态
    private static boolean getUserInfoStatu() {
        if (userInfo != null) {
            return true;
        } else {
            String string = SPHelper.getString(MyApplication.getAppContext(), "user_info");
            if (string != null && !string.isEmpty()) {
                // This parses and caches the record as a side effect, so a later getUserInfo call
                // skips preferences.
                userInfo = new Gson().fromJson(string, UserInfo.class);
                return true;
            } else {
                return false;
            }
        }
    }

    //获取用户信息
    public static UserInfo getUserInfo() {
        if (userInfo != null) {
            return userInfo;
        } else {
            String string = SPHelper.getString(MyApplication.getAppContext(), "user_info");
            // Unlike getUserInfoStatu, this does not check for an empty string before parsing, so
            // the result can be null.
            userInfo = new Gson().fromJson(string, UserInfo.class);
            return userInfo;
        }
    }
    
    //退出登录
    public static void loginOff(){
        SPHelper.remove(MyApplication.getAppContext(), "login_status");
        SPHelper.remove(MyApplication.getAppContext(), "user_info");
        userInfo = null;
    }
}

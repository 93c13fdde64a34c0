/*
 * Logs the current user into the RongIM chat service and supplies it with user profiles. getToken
 * asks an app server for a token and passes it to connect. When connect succeeds, it fetches
 * profiles for each conversation partner and installs a provider that looks profiles up through
 * getMyUserInfo. The Activity given to getToken is kept in a static field that getMyUserInfo hands
 * to its ProgressSubscriber, so getToken has to run first.
 */
package com.ixnemex.shihua.rongim;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.mine.moment.UserListEntity;
import com.ixnemex.shihua.utils.Global;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RongIMLogin {

    /**
     * Set only by getToken and shared by every later getMyUserInfo call.
     */
    private static Activity context;

    public static void getToken(final Activity context) {
        RongIMLogin.context = context;

        Map<String, Object> map = new HashMap<>();
        map.put("userid", UserUtil.getUserInfo().getUid());
        map.put("username", UserUtil.getUserInfo().getUsername());
        // Appending the current time in milliseconds gives the avatar URL a new query string on
        // each call, as in avatar.png?<millis>.
        map.put("headerimg", UserUtil.getUserInfo().getAvatar() + "?" + System.currentTimeMillis());
        // The user map is serialized to JSON with the shared Gson and percent-encoded into the
        // jsonStr query parameter; this variable holds the request URL, not the token.
        final String token = "https://appapi.app.example/rongyun/gettoken.php?jsonStr="
                + Uri.encode(Global.getGson().toJson(map));
        ServiceFactory.getInstance().getSubmit(token, new ServiceFactory.OnDownDataListener() {
            @Override
            public void onResponse(String url, String data) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(data);
                    // A reply without a token key still reaches connect, carrying optString's
                    // empty-string default.
                    String tokenCode = jsonObject.optString("token");
                    connect(tokenCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String url, String errorMsg) {

            }
        });
    }

    private static void connect(final String token) {

        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                Log.d("Login", "token出错");
            }

            @Override
            public void onSuccess(final String userid) {
                // Each existing conversation's target id is looked up once through getMyUserInfo,
                // which fills RongIM's user info cache.
                RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
                    @Override
                    public void onSuccess(List<Conversation> conversations) {
                        if (conversations != null) {
                            for (int i = 0; i < conversations.size(); i++) {
                                getMyUserInfo(userid, conversations.get(i).getTargetId());
                            }
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                    }
                });
                RongIM.getInstance().setUserInfoProvider(new RongIM.UserInfoProvider() {
                    @Override
                    public UserInfo getUserInfo(String id) {
                        return getMyUserInfo(userid, id);
                    }
                }, true);
                RongIM.getInstance().setMessageAttachedUserInfo(true);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.d("Login", "error" + errorCode.getMessage() + "   " + errorCode.getValue());
            }
        });
    }

    static UserInfo getMyUserInfo(String uid, String targetId) {
        // The one-element array lets the anonymous subscriber, which can only capture effectively
        // final locals, store the UserInfo it builds.
        final UserInfo[] userInfo = new UserInfo[1];
        Map<String, Object> map = new HashMap<>();
        // The endpoint takes a list of ids, but only the single target is sent, and only the first
        // entry of the reply is used.
        map.put("uids", new String[]{targetId});
        map.put("uid", uid);
        String info = Global.getGson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().
                getMyUserInfo(info)).subscribe(new ProgressSubscriber<List<UserListEntity>>(context) {
            @Override
            public void onNext(List<UserListEntity> userListEntity) {
                super.onNext(userListEntity);
                if (!userListEntity.isEmpty()) {
                    UserListEntity entity = userListEntity.get(0);
                    userInfo[0] = new UserInfo(entity.getUid() + "", entity.getUsername(),
                            Uri.parse(entity.getAvatar() + "?" + System.currentTimeMillis()));
                    // The profile reaches the chat UI through this cache refresh.
                    RongIM.getInstance().refreshUserInfoCache(userInfo[0]);
                }
            }
        });
        return userInfo[0];
    }
}

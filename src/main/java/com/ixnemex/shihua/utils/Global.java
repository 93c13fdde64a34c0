package com.ixnemex.shihua.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.google.gson.Gson;
import com.hc.base.util.ToastUtil;
import com.ixnemex.shihua.MainActivity;
import com.ixnemex.shihua.community.CommunityListAdapter;
import com.ixnemex.shihua.flower.FlowerAdapter;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.login.user.UserInfo;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.unread.UnreadEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * App-wide state and helpers: the shared Gson, the ban/mute checks before posting, the unread
 * counts behind the tab badges, the sign-in finish, the OSS client and the input filter.
 */
public class Global {

    //社区帖子编辑后上传进度的接收页面（UpLoadService 按此分发）
    public static int COMMUNITY_SEND_TYPE = 0;
    //未读消息数
    public static UnreadEntity unread;
    //非WIFI下是否自动播放视频
    public static boolean isAutoPlay = false;
    //私信未读数
    public static int msg_num = 0;
    //“我的”角标中私信以外的条数（系统消息）
    public static int fans_nums = 0;

    private static Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    //账号未被封禁时返回true，否则提示
    public static boolean onCloseUser(Context context) {
        UserInfo userInfo = UserUtil.getUserInfo();
        if (userInfo != null && "1".equals(userInfo.getIsuserclose())) {
            ToastUtil.showMessage(context, "你的账号已被封禁");
            return false;
        }
        return true;
    }

    //未被禁言时返回true，否则提示
    public static boolean onNotSpeak(Context context) {
        if (MainActivity.speaking_not) {
            ToastUtil.showMessage(context, "你已被管理员禁言");
            return false;
        }
        return true;
    }

    /**
     * 获取未读条数：保存到unread，刷新列表头部和底部角标
     *
     * @param adapter CommunityListAdapter、FlowerAdapter 或 null
     * @param fid     版块id（"-1"社区推荐，"-7"花花圈）
     */
    public static void getUnreadInfoPost(MainActivity activity, final RecyclerView.Adapter adapter, String fid) {
        if (!UserUtil.getLoginStatus()) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("fid", fid);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().unReadInfo(gson.toJson(map)))
                .subscribe(new ProgressSubscriber<UnreadEntity>(activity) {
                    @Override
                    public void onNext(UnreadEntity entity) {
                        super.onNext(entity);
                        unread = entity;
                        fans_nums = entity.getSysmsgcount();
                        if (adapter instanceof CommunityListAdapter) {
                            ((CommunityListAdapter) adapter).setUnreadEntity(entity);
                        } else if (adapter instanceof FlowerAdapter) {
                            ((FlowerAdapter) adapter).setUnreadEntity(entity);
                        }
                        if (MainActivity.badgeView1 != null) {
                            MainActivity.badgeView1.setBadgeNumber(entity.getBbs_self());
                            MainActivity.badgeView2.setBadgeNumber(entity.getFfg_self());
                            MainActivity.badgeView3.setBadgeNumber(fans_nums + msg_num);
                        }
                    }
                });
    }

    /**
     * 登录成功后获取并保存用户信息，然后以RESULT_OK关闭登录页
     */
    public static void getUserInfoPost(final Activity activity, String uid) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("aid", uid);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getUserInfo(gson.toJson(map)))
                .subscribe(new ProgressSubscriber<UserInfo>(activity) {
                    @Override
                    public void onNext(UserInfo userInfo) {
                        super.onNext(userInfo);
                        UserUtil.saveUserInfo(userInfo);
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }
                });
    }

    //阿里云OSS，地址取系统属性 shihua.oss.endpoint；密钥不在代码中，取 shihua.oss.ak / shihua.oss.sk
    public static OSS getOSS(Context context) {
        String endpoint = System.getProperty("shihua.oss.endpoint", "https://oss-cn-beijing.aliyuncs.com");
        OSSPlainTextAKSKCredentialProvider provider = new OSSPlainTextAKSKCredentialProvider(
                System.getProperty("shihua.oss.ak", "shihua"), System.getProperty("shihua.oss.sk", "shihua"));
        return new OSSClient(context.getApplicationContext(), endpoint, provider);
    }

    //只保留文字、数字、标点和空格（去掉表情等符号）
    public static String stringFilter(String str) {
        return str.replaceAll("[^\\p{L}\\p{N}\\p{P}\\p{Zs}]", "");
    }
}

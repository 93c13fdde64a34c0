/*
 * Offers the sign-in choices and closes with RESULT_OK once any path reports success. The Weibo,
 * WeChat and QQ buttons go through getThirdPlatformUserInfo, which authorizes with ShareSDK and
 * reads a key from the platform: the user id for Weibo and the unionid for the others. checkPost
 * sends that key and the platform type to the server. It then either loads the info of a bound
 * account or opens BindPhoneActivity. The fields type, userName and userIcon carry data from the
 * authorization callback to checkPost. onResume also finishes when the "login_suc" preference is
 * already true.
 */
package com.ixnemex.shihua.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.hc.base.util.SPHelper;
import com.hc.base.util.ToastUtil;
import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.login.user.UserInfo;
import com.ixnemex.shihua.utils.CeShiShuChu;
import com.ixnemex.shihua.utils.Global;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends MBaseAty {


    @Bind(R.id.ll_login_login)
    LinearLayout llLoginLogin;
    @Bind(R.id.ll_login_weibo)
    LinearLayout llLoginWeibo;
    @Bind(R.id.ll_login_phone)
    LinearLayout llLoginPhone;
    @Bind(R.id.ll_login_qq)
    LinearLayout llLoginQq;
    @Bind(R.id.tv_login_olduser)
    TextView tvLoginOlduser;
    @Bind(R.id.tv_login_agreement)
    TextView tvLoginAgreement;
    @Bind(R.id.iv_login_back)
    ImageView ivLoginBack;
    /**
     * Keeps this activity so the anonymous callbacks below can pass it as the Context.
     */
    private LoginActivity self;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // The layout is set and the views are bound before anything else, and underline runs last
        // because it writes into the bound text views.
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
        underline();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The preference defaults to false. NewPasswordActivity sets it to true after a successful
        // reset, so coming back here reports success to the caller and closes. Nothing in this
        // class resets it.
        boolean login_suc = SPHelper.getBoolean(self, "login_suc", false);
        if (login_suc) {
            setResult(RESULT_OK);
            self.finish();
        }
    }

    /**
     * Flags passed below: 1 is Weibo, 2 is WeChat (the ll_login_login button) and 3 is QQ.
     */
    @OnClick({R.id.ll_login_login, R.id.ll_login_weibo, R.id.ll_login_phone, R.id.ll_login_qq, R.id.tv_login_olduser, R.id.tv_login_agreement, R.id.iv_login_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_login_login:
                getThirdPlatformUserInfo(2);
                break;
            case R.id.ll_login_weibo:
                getThirdPlatformUserInfo(1);
                break;
            case R.id.ll_login_qq:
                getThirdPlatformUserInfo(3);
                break;
            case R.id.ll_login_phone:
                PhoneLoginActivity.qiDongPhoneActivity(self, self);
                break;
            case R.id.tv_login_olduser:
                Intent intent = new Intent(self, OlduserLoginActivity.class);
                // Request code 1 matches a case in onActivityResult, so a RESULT_OK from the
                // old-user screen closes this one too.
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_login_agreement:
                AgreementActivity.qiDongAgreementActivity(self);
                break;
            case R.id.iv_login_back:
                finish();
                break;
        }
    }

    /**
     * type holds the code of the platform that was picked last. The authorization callback and
     * checkPost both read it later.
     */
    private String uid, type;
    /**
     * Filled from the platform's user data and forwarded to BindPhoneActivity as "nickname" and
     * "tou".
     */
    private String userIcon, userName;

    /**
     * Maps the flag to a ShareSDK platform and a server type code: 1 gives "wb", 2 gives "wx" and
     * 3 gives "qq".
     */
    private void getThirdPlatformUserInfo(int flag) {
        Platform platform = null;
        switch (flag) {
            case 1:
                platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                type = "wb";
                break;
            case 2:
                platform = ShareSDK.getPlatform(Wechat.NAME);
                type = "wx";
                break;
            case 3:
                platform = ShareSDK.getPlatform(QQ.NAME);
                type = "qq";
                break;
        }
        // Removes an existing valid authorization, so each press asks for a fresh one.
        if (platform.isAuthValid()) {
            platform.removeAccount(true);
        }
        platform.SSOSetting(false);  //设置false表示使用SSO授权方式
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                platform.getDb().exportData();

                CeShiShuChu.dayin(hashMap.toString());

                // Only the user-info action is handled. Other action codes reaching onComplete are
                // ignored.
                if (i == Platform.ACTION_USER_INFOR) {
                    PlatformDb db = platform.getDb();//获取数据库相关信息
                    String key = "";
                    // Weibo is keyed by its user id, and WeChat and QQ by the "unionid" entry. key
                    // starts empty and keeps that value only if neither branch assigns it.
                    if ("wb".equals(type)) {
                        key = db.getUserId();
                    } else {
                        key = db.get("unionid");
                    }
                    userIcon = db.getUserIcon();
                    userName = db.getUserName();
                    final String finalKey = key;
                    // Moves the toast and the network request onto the UI thread, where the
                    // progress subscriber shows its UI.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showMessage(self, "登录消息成功");
                            checkPost(finalKey);
                        }
                    });
                }
            }

            // Failed or cancelled authorizations do nothing, and the user stays on this screen.
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        // Passing null asks for the authorized account's own profile, which arrives in onComplete
        // as ACTION_USER_INFOR.
        platform.showUser(null);//授权并获取用户信息

    }

    /**
     * Sends a JSON body built from the key and the current type, for example
     * {"key":"abc","type":"qq"}.
     */
    private void checkPost(String key) {
        Map<String, String> map = new HashMap<>();
        map.put("key", key);
        map.put("type", type);
        String mapJson = new Gson().toJson(map);

        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation()
                .checkIsBindThirdPlatform(mapJson))
                .subscribe(new ProgressSubscriber<UserInfo>(this) {
                    @Override
                    public void onNext(final UserInfo userinfo) {
                        super.onNext(userinfo);

                        CeShiShuChu.dayin(Global.getGson().toJson(userinfo));

                        ToastUtil.showMessage(self, userinfo.getMsg());
                        // Status 1 means the third-party account is already linked, so the
                        // returned uid is used to fetch the user's info. Any other status opens
                        // BindPhoneActivity with request code 0, passing the key, type, name and
                        // avatar.
                        if (userinfo.getStatus() == 1) {
                            uid = userinfo.getUid();
                            Global.getUserInfoPost(self, uid);
                        } else {
                            Intent intent = new Intent(LoginActivity.this, BindPhoneActivity.class);
                            intent.putExtra("key", key);
                            intent.putExtra("type", type);
                            intent.putExtra("nickname", userName);
                            intent.putExtra("tou", userIcon);
                            startActivityForResult(intent, 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }


    /**
     * Request codes 0 (bind phone), 1 (old-user login) and 3 close this screen with RESULT_OK. Any
     * other result or code is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                case 1:
                case 3:
                    setResult(RESULT_OK);
                    self.finish();
                    break;
            }
        }
    }

    /**
     * Starts this screen with request code 3. The caller gets RESULT_OK when a login path finishes
     * here.
     */
    public static void qiDongLoginActivity(Activity activity, Context context) {
        activity.startActivityForResult(new Intent(context, LoginActivity.class), 3);
    }

    /**
     * One UnderlineSpan instance is applied over the full length of each label, for example 0 to 6
     * for a six-character label.
     */
    private void underline() {
        SpannableString spannableString1 = new SpannableString("账号密码登录");
        SpannableString spannableString2 = new SpannableString("用户服务协议");
        UnderlineSpan underlineSpan = new UnderlineSpan();
        spannableString1.setSpan(underlineSpan, 0, spannableString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvLoginOlduser.setText(spannableString1);
        spannableString2.setSpan(underlineSpan, 0, spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvLoginAgreement.setText(spannableString2);
    }
}

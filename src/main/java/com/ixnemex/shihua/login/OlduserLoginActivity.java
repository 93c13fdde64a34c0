/*
 * Signs in a returning user with account and password, then acts on the server reply. A user with
 * a bound phone gets user info loaded, while one without is sent to OldUserBindPhoneActivity with
 * the returned uid and this screen closes. Login, back and the forgot-password link all arrive
 * through onViewClicked. initWeight also subscribes to an RxBus channel keyed by this class's
 * simple name, and a MessageSocket with id 100 on it closes the screen, which lets other code
 * dismiss it.
 */
package com.ixnemex.shihua.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.hc.base.util.ToastUtil;
import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.login.user.UserInfo;
import com.ixnemex.shihua.utils.Global;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 老用户登录
 */
public class OlduserLoginActivity extends MBaseAty {

    private OlduserLoginActivity self;
    @Bind(R.id.et_olduser_login_phone)
    EditText etOlduserLoginPhone;
    @Bind(R.id.et_olduser_login_password)
    EditText etOlduserLoginPassword;
    @Bind(R.id.et_olduser_login_forget)
    TextView etOlduserLoginForget;
    @Bind(R.id.btn_olduser_login)
    Button btnOlduserLogin;
    @Bind(R.id.iv_olduser_login_back)
    ImageView ivOlduserLoginBack;
    private String no;
    private String password;
    private Observable observable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_olduser_login);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        // The key is the simple class name, "OlduserLoginActivity", so a sender must post
        // MessageSocket events under that exact string to reach rxBusCall.
        observable = RxBus.getInstance().register(this.getClass().getSimpleName(), MessageSocket.class);
        // Events are delivered on the main thread, so rxBusCall can call finish directly.
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MessageSocket>() {
            @Override
            public void accept(MessageSocket s) throws Exception {
                rxBusCall(s);
            }
        });
    }

    @OnClick({R.id.btn_olduser_login, R.id.iv_olduser_login_back, R.id.et_olduser_login_forget})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_olduser_login:
                login();
                break;
            case R.id.iv_olduser_login_back:
                finish();
                break;
            case R.id.et_olduser_login_forget:
                // The phone-check screen opens on top, and this one stays on the back stack.
                startActivity(new Intent(self, CheckPhoneNumActivity.class));
                break;
        }
    }

    /*
     * 登录
     */
    private void login() {
        // Both values are trimmed, so input made only of spaces counts as empty and gets the
        // prompt instead of a request.
        no = etOlduserLoginPhone.getText().toString().trim();
        password = etOlduserLoginPassword.getText().toString().trim();
        if (no.isEmpty()) {
            ToastUtil.showMessage(self, "请输入账号信息");
        } else if (password.isEmpty()) {
            ToastUtil.showMessage(self, "请输入密码");
        } else {
            //请求后台接口
            denglu();
        }
    }

    /*
     * 登录
     */
    private void denglu() {
        Map<String, String> map = new HashMap<>();
        map.put("username", no);
        map.put("password", password);
        String strJsone = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().oldUserLogin
                (strJsone)).subscribe(new ProgressSubscriber<UserInfo>(this) {
            @Override
            public void onNext(UserInfo entity) {
                super.onNext(entity);
                try {
                    String msg = entity.getMsg();
                    // A non-empty server message is shown first, and the fallback success toast
                    // further down appears only when the server sent none.
                    if (msg != null && !msg.isEmpty()) {
                        ToastUtil.showMessage(self, msg);
                    }
                    if (entity != null && entity.getStatus() == 1) {
                        // A phonebind of 1 logs in directly and 0 goes to binding. Any other
                        // value, or a status other than 1, does nothing beyond the message toast.
                        if (entity.getPhonebind() == 1) {
                            //直接登录
                            if (entity.getUid() != null) {
                                Global.getUserInfoPost(self, entity.getUid());
                            }
                            if(msg == null || msg.isEmpty()){
                                ToastUtil.showMessage(self, "登录成功");
                            }
                        } else if (entity.getPhonebind() == 0) {
                            //去绑定  没有绑定手机号的老用户
                            String uid = entity.getUid();
                            Intent intent = new Intent(self, OldUserBindPhoneActivity.class);
                            intent.putExtra("uid", uid);
                            startActivity(intent);
                            // Because this screen finishes here, pressing back on the bind screen
                            // does not return to this login form.
                            self.finish();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /*
     * RxBus 消息回调
     */
    public void rxBusCall(MessageSocket s) {
        // Only id 100 is acted on, and every other id is ignored.
        switch (s.id) {
            case 100:
                finish();
                break;
            default:
                break;
        }
    }
}

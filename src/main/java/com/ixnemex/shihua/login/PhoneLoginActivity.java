/*
 * Screen for signing in with a phone number and a verification code. Clicks on the send-code text,
 * the login button and the back image all arrive in onViewClicked, which routes them to
 * getCheckCode, login or finish. getCheckCode and login read the inputs into the shared phone_num
 * and check_code fields and validate them. They then call getCheckCodePost or loginPost, which
 * serialize those fields to JSON and subscribe through ServiceFactory with a ProgressSubscriber. A
 * successful login passes the returned uid on to Global.getUserInfoPost.
 */
package com.ixnemex.shihua.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hc.base.util.ToastUtil;
import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.entity.ResultEntity;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.login.user.UserInfo;
import com.ixnemex.shihua.utils.CeShiShuChu;
import com.ixnemex.shihua.utils.CheckPhoneNumUtil;
import com.ixnemex.shihua.utils.CountdownUtil;
import com.ixnemex.shihua.utils.Global;

import java.util.HashMap;
import java.util.Map;

public class PhoneLoginActivity extends MBaseAty {

    @Bind(R.id.et_phone_login_phone_num)
    EditText etPhoneLoginPhoneNum;
    @Bind(R.id.et_phone_login_code)
    EditText etPhoneLoginCode;
    @Bind(R.id.tv_phone_login_send_code)
    TextView tvPhoneLoginSendCode;
    @Bind(R.id.btn_phone_login_login)
    Button btnPhoneLoginLogin;
    @Bind(R.id.iv_phone_login_back)
    ImageView ivPhoneLoginBack;

    /**
     * Holds this so the anonymous TextWatcher and subscriber classes can pass the activity as a
     * context, where a bare this would mean the inner object.
     */
    private PhoneLoginActivity self;
    private CountdownUtil time;//获取验证码倒计时
    private String phone_num;
    private String check_code;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Views are bound and self is set before super.onCreate runs, so anything the base class
        // does during its onCreate already sees bound fields and a non-null self.
        setContentView(R.layout.activity_phone_login);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        //初始化获取验证码倒计时器
        time = new CountdownUtil(tvPhoneLoginSendCode, 60000, 1000);

        etPhoneLoginCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button background reflects length alone: "123" keeps login_btn and "1234"
                // switches to login_btn_go. login() itself still accepts any non-empty code.
                if (etPhoneLoginCode.getText().toString().length() > 3) {
                    btnPhoneLoginLogin.setBackground(getResources().getDrawable(R.drawable.login_btn_go));
                } else {
                    btnPhoneLoginLogin.setBackground(getResources().getDrawable(R.drawable.login_btn));
                }
            }
        });
    }

    @OnClick({R.id.btn_phone_login_login, R.id.iv_phone_login_back, R.id.tv_phone_login_send_code})
    public void onViewClicked(View view) {
        // Ids outside these three cases fall through and do nothing.
        switch (view.getId()) {
            case R.id.btn_phone_login_login:
                login();
                break;
            case R.id.iv_phone_login_back:
                finish();
                break;
            case R.id.tv_phone_login_send_code:
                getCheckCode();
                break;
        }
    }

    /**
     * 检查手机号验证码
     */
    private void login() {
        // These values are also read later by loginPost. The phone number is only checked for
        // emptiness here, not with isMobileNO as getCheckCode does.
        phone_num = etPhoneLoginPhoneNum.getText().toString();
        check_code = etPhoneLoginCode.getText().toString();
        if (phone_num.isEmpty()){
            ToastUtil.showMessage(self,"请输入手机号");
        } else if (check_code.isEmpty()) {
            ToastUtil.showMessage(self,"请输入验证码");
        } else {
            loginPost();
        }
    }

    /**
     * 获取验证码
     */
    private void getCheckCode() {
        phone_num = etPhoneLoginPhoneNum.getText().toString();
        if (phone_num.isEmpty()) {
            ToastUtil.showMessage(self,"请输入手机号");
        } else if (CheckPhoneNumUtil.isMobileNO(phone_num)) {
            // The countdown starts before the request is sent, so it runs whether or not the
            // request succeeds.
            time.start();
            getCheckCodePost();
        } else {
            ToastUtil.showMessage(self,"请输入正确的电话号码");
        }
    }

    /**
     * 获取验证码
     */
    private void getCheckCodePost() {
        // Builds a body of the form {"phone":"<digits>"} from phone_num as set by getCheckCode.
        Map<String, Object> param = new HashMap<>();
        param.put("phone", phone_num);
        String strEntity = new Gson().toJson(param);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getCheckCodeBindorLogin(strEntity))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        CeShiShuChu.dayin(Global.getGson().toJson(resultEntity));
                        // Any exception thrown while showing the message is only printed, so the
                        // subscriber keeps running.
                        try {
                            ToastUtil.showMessage(self,resultEntity.getMsg());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    
    /** 登录请求****/
    private void loginPost() {
        // Sends both values captured by the most recent login() call as {"phone":...,"code":...}.
        Map<String, Object> param = new HashMap<>();
        param.put("phone", phone_num);
        param.put("code", check_code);
        String strEntity = new Gson().toJson(param);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().login(strEntity))
                .subscribe(new ProgressSubscriber<UserInfo>(this) {
                    @Override
                    public void onNext(UserInfo userInfo) {
                        super.onNext(userInfo);
                        CeShiShuChu.dayin(Global.getGson().toJson(userInfo));
                        // The server message is shown whatever the status is.
                        ToastUtil.showMessage(self,userInfo.getMsg());
                        // Login counts as successful only when status is exactly 1 and uid is
                        // present. Any other combination stops after the toast.
                        if (userInfo.getStatus() == 1 && userInfo.getUid() != null) {//登录成功
                            Global.getUserInfoPost(self, userInfo.getUid());
                        }
                    }

                    // Adds nothing beyond the ProgressSubscriber's own error handling.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Builds the intent from context but starts it from activity with request code 3, so the
     * result arrives in that activity's onActivityResult.
     */
    public static void qiDongPhoneActivity(Activity activity, Context context) {
        Intent intent = new Intent(context, PhoneLoginActivity.class);
        activity.startActivityForResult(intent, 3);
    }
}

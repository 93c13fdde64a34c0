/*
 * Lets a returning user with no phone on record attach one: they enter a number, request a
 * verification code, type the code, and submit the number, the code and the uid handed over by the
 * login screen. Both buttons reach onViewClicked, and each path checks the fields, then posts a
 * Gson-built JSON body through ServiceFactory with a ProgressSubscriber. Both paths depend on the
 * countdown and uid set in initWeight. A successful bind saves the login flag and fetches user
 * info for the returned uid.
 */
package com.ixnemex.shihua.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hc.base.util.SPHelper;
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

/**
 * 老用户绑定手机号
 */
public class OldUserBindPhoneActivity extends MBaseAty {


    /**
     * Used as the Context for toasts and requests inside the anonymous callbacks, where this would
     * mean the callback.
     */
    private OldUserBindPhoneActivity self;

    @Bind(R.id.et_old_bind_phone)
    EditText etOldBindPhone;
    @Bind(R.id.et_old_bind_code)
    EditText etOldBindCode;
    @Bind(R.id.tv_old_bind_send)
    TextView tvOldBindSend;
    @Bind(R.id.btn_old_bind_next)
    Button btnOldBindNext;
    private CountdownUtil time;
    private String phone_num;
    private String check_code;
    private String uid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set and the views are bound before super.onCreate, so the bound fields
        // already exist when the base class's onCreate runs.
        setContentView(R.layout.activity_olduser_bindphone);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("绑定手机号");
        // Counts down 60000 ms in 1000 ms steps, which gives 60 ticks, on the send-code text.
        time = new CountdownUtil(tvOldBindSend, 60000L, 1000L);
        // This is null when the launching intent carries no uid, and Gson then leaves the key out
        // of the bind request because null map values are skipped by default.
        uid = getIntent().getStringExtra("uid");
        //editText值的变化监听
        addEditTextChangeListener();
    }

    @OnClick({R.id.btn_old_bind_next, R.id.tv_old_bind_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_old_bind_next:
                next();
                break;
            case R.id.tv_old_bind_send:
                getCheckCode();
                break;
        }
    }

    /*
     * 下一步
     */
    private void next() {
        // Unlike the login screen, neither value is trimmed and the number is not checked again
        // with isMobileNO here. Only emptiness is tested, phone first.
        phone_num = etOldBindPhone.getText().toString();
        check_code = etOldBindCode.getText().toString();
        if (phone_num.isEmpty()) {
            ToastUtil.showMessage(self, "请输入手机号");
        } else if (check_code.isEmpty()) {
            ToastUtil.showMessage(self, "请输入验证码");
        } else {
            //去绑定
            bindloginPost();
        }
    }

    /*
     * 去绑定
     */
    private void bindloginPost() {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone_num);
        map.put("code", check_code);
        map.put("uid", uid);
        String strJsone = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().oldLogin
                (strJsone)).subscribe(new ProgressSubscriber<UserInfo>(this) {
            @Override
            public void onNext(UserInfo entity) {
                super.onNext(entity);
                try {
                    ToastUtil.showMessage(self, entity.getMsg());
                    // The server message is shown whatever the status. Only status 1 saves
                    // login_suc and, when a uid came back, passes it to Global.getUserInfoPost.
                    // This screen is not finished here.
                    if (entity.getStatus() == 1) {
                        //登录成功
                        SPHelper.saveBoolean(self, "login_suc", true);
                        if (entity.getUid() != null) {
                            Global.getUserInfoPost(self, entity.getUid());
                        }
                    }
                } catch (Exception ex) {
                    // Any exception in the handling, such as one from a null response, is printed
                    // and swallowed, and the screen stays as it was.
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
     * 获取验证码
     */
    private void getCheckCode() {
        phone_num = etOldBindPhone.getText().toString();
        if (phone_num.isEmpty()) {
            ToastUtil.showMessage(self, "请输入手机号");
        } else if (CheckPhoneNumUtil.isMobileNO(phone_num)) {
            //启动倒计时   请求服务器
            time.start();
            getCheckCodePost();

        } else {
            ToastUtil.showMessage(self, "请输入正确的电话号码");
        }
    }

    /*
     * 执行获取验证码 任务
     */
    private void getCheckCodePost() {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone_num);
        String strJsone = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getCheckCodeOldBind
                (strJsone)).subscribe(new ProgressSubscriber<ResultEntity>(self) {
            @Override
            public void onNext(ResultEntity entity) {
                super.onNext(entity);
                // The whole response is serialized back to JSON and passed to CeShiShuChu.dayin
                // before its message is shown.
                CeShiShuChu.dayin(Global.getGson().toJson(entity));
                try {
                    ToastUtil.showMessage(self, entity.getMsg());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }


    /*
     * editText 值的变化
     */
    private void addEditTextChangeListener() {
        // Only the code field is watched, so the phone field never changes the button.
        etOldBindCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String code = etOldBindCode.getText().toString();
                // For example, "123" keeps the login_btn background and "1234" switches to
                // login_btn_go. Only the look changes: the button stays clickable, and next still
                // checks only for emptiness.
                if (code.length() > 3) {//验证码长度大于3时按钮高亮

                    btnOldBindNext.setBackground(getResources().getDrawable(R.drawable.login_btn_go));
                } else {
                    btnOldBindNext.setBackground(getResources().getDrawable(R.drawable.login_btn));
                }
            }
        });
    }
}

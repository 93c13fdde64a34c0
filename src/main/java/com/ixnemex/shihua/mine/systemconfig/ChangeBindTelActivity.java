/*
 * Second step of changing the account's phone number. It takes the old number from the "data"
 * extra, lets the user request a verification code for a new number, and submits the user id, old
 * number, new number and code together. The send-code label runs a countdown when a request goes
 * out, and the submit button's background changes once four or more code characters are typed.
 * When the server returns status 1, the activity sets RESULT_OK and closes, which
 * CheckChangeTelActivity checks in its onActivityResult.
 */
package com.ixnemex.shihua.mine.systemconfig;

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
import com.hc.base.util.ToastUtil;
import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.entity.ResultEntity;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.utils.CeShiShuChu;
import com.ixnemex.shihua.utils.CheckPhoneNumUtil;
import com.ixnemex.shihua.utils.CountdownUtil;
import com.ixnemex.shihua.utils.Global;

import java.util.HashMap;
import java.util.Map;

public class ChangeBindTelActivity extends MBaseAty {

    @Bind(R.id.et_change_bind_phone_num)
    EditText etChangeBindPhoneNum;
    @Bind(R.id.et_change_bind_code)
    EditText etChangeBindCode;
    @Bind(R.id.tv_change_bind_send_code)
    TextView tvChangeBindSendCode;
    @Bind(R.id.btn_change_bind_submit)
    Button btnChangeBindSubmit;
    /**
     * Holds this activity so the anonymous callbacks can use it as the Context.
     */
    private ChangeBindTelActivity self;

    //传递过来的旧手机号
    private String old_tel_num;
    /**
     * Re-read from the phone field on every send-code and submit click; it is not kept from an
     * earlier request.
     */
    private String new_tel_num;
    private String check_code;
    private CountdownUtil time;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Layout and view binding happen before super.onCreate, so the bound fields are already
        // set when the base class's creation code runs.
        setContentView(R.layout.activity_change_bind);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("绑定手机号");
        // The old number as passed by the caller. It is sent unchanged as oldphone.
        old_tel_num = getIntent().getStringExtra("data");
        // 60 * 1000L is 60000 and 1000L is the step. The countdown is attached to the send-code
        // label, which is the view it updates.
        time = new CountdownUtil(tvChangeBindSendCode, 60 * 1000L, 1000L);
        addEditTextChangeListener();
    }

    @OnClick({R.id.tv_change_bind_send_code, R.id.btn_change_bind_submit})
    public void onViewClicked(View view) {
        // Both ids are the ones wired in the view binder; a click from any other view falls
        // through with no action.
        switch (view.getId()) {
            case R.id.tv_change_bind_send_code:
                getCheckCode();
                break;
            case R.id.btn_change_bind_submit:
                submit();
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void getCheckCode() {
        new_tel_num = etChangeBindPhoneNum.getText().toString();
        // An empty field is rejected first, then the format check runs. Only a number that passes
        // both starts the countdown and the request.
        if (new_tel_num.isEmpty()) {
            ToastUtil.showMessage(self, "请输入手机号");
        } else {
            if (CheckPhoneNumUtil.isMobileNO(new_tel_num)) {
                // The countdown starts before the request returns, so it runs even if sending
                // fails.
                time.start();
                getCheckCodePost();
            } else {
                ToastUtil.showMessage(self, "请输入正确的电话号码");
            }
        }
    }

    /**
     * 发送验证码
     */
    private void getCheckCodePost() {
        Map<String, Object> map = new HashMap<>();
        // Gson turns this one-entry map into a JSON object such as {"phone":"12345678901"}, which
        // is the body the code endpoint receives.
        map.put("phone", new_tel_num);
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getCheckCodeBindorLogin(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity entity) {
                        super.onNext(entity);
                        CeShiShuChu.dayin(Global.getGson().toJson(entity));
                        // Failures while showing the message are caught and printed, so a bad
                        // response does not crash the callback.
                        try {
                            ToastUtil.showMessage(self, entity.getMsg());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 提交新的手机号和验证码
     */
    private void submit() {

        new_tel_num = etChangeBindPhoneNum.getText().toString();
        check_code = etChangeBindCode.getText().toString();
        // Only emptiness is checked here. Code length and phone format are left to the server, and
        // the button's background does not block a short code.
        if (new_tel_num.isEmpty()) {
            ToastUtil.showMessage(self, "请输入手机号");
        } else if (check_code.isEmpty()) {
            ToastUtil.showMessage(self, "请输入验证码");
        } else {
            submitPost();
        }
    }

    /**
     * 提交新的手机号和验证码
     */
    private void submitPost() {

        Map<String, Object> map = new HashMap<>();
        // Map values are typed as Object because the user id is not necessarily a String; Gson
        // writes each value with its own type.
        map.put("uid", UserUtil.getUserID());
        //旧绑定的手机号
        map.put("oldphone", old_tel_num);
        //要绑定的手机号
        map.put("newphone", new_tel_num);
        //验证码
        map.put("code", check_code);

        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().changeTel(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity entity) {
                        super.onNext(entity);
                        CeShiShuChu.dayin(Global.getGson().toJson(entity));
                        try {
                            ToastUtil.showMessage(self, entity.getMsg());
                            // Only status 1 counts as success. Any other status leaves the screen
                            // open with the server's message shown.
                            if (entity.getStatus() == 1) {
                                // RESULT_OK reaches CheckChangeTelActivity's onActivityResult,
                                // which passes it on to its own caller.
                                setResult(RESULT_OK);
                                self.finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 不防抖动的添加editText 文字监听
     */
    private void addEditTextChangeListener() {
        etChangeBindCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A length above 3, such as "1234", shows the active drawable, and "123" or
                // shorter reverts to the plain one. This runs after every edit, including
                // deletions.
                if (etChangeBindCode.getText().toString().length() > 3) {
                    btnChangeBindSubmit.setBackground(getResources().getDrawable(R.drawable.login_btn_go));
                } else {
                    btnChangeBindSubmit.setBackground(getResources().getDrawable(R.drawable.login_btn));
                }
            }
        });
    }

}

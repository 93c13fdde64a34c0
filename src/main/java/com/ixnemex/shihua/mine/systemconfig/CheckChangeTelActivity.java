/*
 * First step of changing the bound phone number. It shows the current number masked, sends a
 * verification code to it, and has the server check the code the user types. When the check
 * returns status 1, it opens ChangeBindTelActivity with request code 20 and the same number in
 * "data". When that screen returns, this one closes too, and it reports RESULT_OK to its own
 * caller only if the new number was bound. The get-code button runs a countdown, and the next
 * button's background reflects the code length.
 */
package com.ixnemex.shihua.mine.systemconfig;

import android.content.Intent;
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
import com.ixnemex.shihua.utils.CeShiShuChu;
import com.ixnemex.shihua.utils.CountdownUtil;
import com.ixnemex.shihua.utils.Global;

import java.util.HashMap;
import java.util.Map;

public class CheckChangeTelActivity extends MBaseAty {

    @Bind(R.id.tv_change_tel_num)
    TextView tvChangeTelNum;
    @Bind(R.id.et_change_tel_code)
    EditText etChangeTelCode;
    @Bind(R.id.btn_change_tel_get_code)
    Button btnChangeTelGetCode;
    @Bind(R.id.btn_change_tel_next)
    Button btnChangeTelNext;
    /**
     * Holds this activity so the anonymous callbacks can use it as the Context.
     */
    private CheckChangeTelActivity self;

    //传递过来的手机号
    private String tel_num;
    //处理好的手机号
    private String handle_tel_num;
    //输入的验证码
    private String check_code;
    /**
     * Countdown attached to the get-code button; it is created in initWeight, before any click can
     * start it.
     */
    private CountdownUtil time;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_tel);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("更换手机号");
        // The number arrives unmasked. tel_num keeps it for the requests, while handle_tel_num is
        // only for display.
        tel_num = getIntent().getStringExtra("data");
        handle_tel_num = tel_num;
        time = new CountdownUtil(btnChangeTelGetCode, 60 * 1000L, 1000L);
        // Keeps characters 0–2 and 7–10 and masks the four between them, so "12345678901" becomes
        // "123****8901". The number needs at least 11 characters or substring throws, and any
        // characters past the eleventh are dropped from the display.
        handle_tel_num = handle_tel_num.substring(0, 3) + "****" + handle_tel_num.substring(7, 11);
        tvChangeTelNum.setText("当前绑定的手机号：" + handle_tel_num);
        addEditTextChangeListener();
    }

    @OnClick({R.id.btn_change_tel_get_code, R.id.btn_change_tel_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_change_tel_get_code:
                // The countdown and the request start together, before any response arrives.
                if (!tel_num.isEmpty()) {
                    time.start();
                    getCheckCodePost();
                }
                break;
            case R.id.btn_change_tel_next:
                next();
                break;
        }
    }

    /**
     * 下一步
     */
    private void next() {
        check_code = etChangeTelCode.getText().toString();
        // Only emptiness is checked locally; whether the code is right is decided by the server.
        if (check_code.isEmpty()) {
            ToastUtil.showMessage(self, "请输入验证码");
        } else {
            checkCodePost();
        }
    }

    /**
     * 下一步提交post
     */
    private void checkCodePost() {
        // Both values are strings, so Gson writes an object such as
        // {"phone":"12345678901","code":"1234"}.
        Map<String, String> map = new HashMap<>();
        map.put("phone", tel_num);
        map.put("code", check_code);
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().checkCode(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity entity) {
                        super.onNext(entity);
                        CeShiShuChu.dayin(Global.getGson().toJson(entity));
                        try {
                            ToastUtil.showMessage(self, entity.getMsg());
                            // Status 1 means the code matched. Any other status just shows the
                            // server's message and stays on this screen.
                            if (entity.getStatus() == 1) {
                                //到绑定新手机号码的界面去
                                Intent intent = new Intent(self, ChangeBindTelActivity.class);
                                intent.putExtra("data", tel_num);
                                // Request code 20 is the value onActivityResult matches to
                                // recognise the bind screen's answer.
                                startActivityForResult(intent, 20);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed to tell a successful bind from any other returned result.
        if (resultCode == RESULT_OK && requestCode == 20) {
            //告诉上一个界面已执行了修改手机号操作
            setResult(RESULT_OK);
        }
        // Finishes whether or not the bind succeeded, so backing out of the bind screen also
        // leaves this one. The caller sees RESULT_OK only after a successful bind.
        self.finish();
    }

    /**
     * 发送验证码post
     */
    private void getCheckCodePost() {
        // Requests a code for the current number through the same endpoint that
        // ChangeBindTelActivity uses for the new number.
        Map<String, String> map = new HashMap<>();
        map.put("phone", tel_num);
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getCheckCodeBindorLogin(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity entity) {
                        super.onNext(entity);
                        CeShiShuChu.dayin(Global.getGson().toJson(entity));
                        try {
                            ToastUtil.showMessage(self, entity.getMsg());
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
        etChangeTelCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // More than three characters switch the next button to the active drawable; clicks
                // still go through whatever the background is.
                if (etChangeTelCode.getText().toString().length() > 3) {
                    btnChangeTelNext.setBackground(getResources().getDrawable(R.drawable.login_btn_go));
                } else {
                    btnChangeTelNext.setBackground(getResources().getDrawable(R.drawable.login_btn));
                }
            }
        });
    }

}

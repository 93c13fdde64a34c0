/*
 * Verifies a phone number with an SMS code as the step before choosing a new password. Requesting
 * a code validates the number, starts a 60000/1000 countdown on the send text and posts the number
 * to the check-code endpoint. Pressing next posts phone and code to checkPhone. On status 1 it
 * opens NewPasswordActivity with the returned uid and the phone, then closes itself.
 */
package com.ixnemex.shihua.login;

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
import com.ixnemex.shihua.utils.CheckPhoneNumUtil;
import com.ixnemex.shihua.utils.CountdownUtil;
import com.ixnemex.shihua.utils.Global;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("ALL")
public class CheckPhoneNumActivity extends MBaseAty {

    @Bind(R.id.et_check_phone)
    EditText etCheckPhone;
    @Bind(R.id.et_check_phone_code)
    EditText etCheckPhoneCode;
    @Bind(R.id.tv_check_phone_send)
    TextView tvCheckPhoneSend;
    @Bind(R.id.btn_check_phone_next)
    Button btnCheckPhoneNext;
    /**
     * Reference to this activity used as a Context in anonymous callbacks. It is assigned before
     * super.onCreate.
     */
    private CheckPhoneNumActivity self;
    private String phone_num;
    private String check_code;
    private CountdownUtil time;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_check_phonenum);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("验证手机号");
        // The countdown is attached to the send text and starts only after a valid number is
        // entered.
        time = new CountdownUtil(tvCheckPhoneSend, 60000, 1000);

        etCheckPhoneCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Four or more typed characters switch the next button to login_btn_go, for
                // example "1234"; three or fewer, such as "123", keep login_btn. This is purely
                // visual.
                if (etCheckPhoneCode.getText().toString().length()>3){
                    btnCheckPhoneNext.setBackground(getResources().getDrawable(R.drawable.login_btn_go));
                } else {
                    btnCheckPhoneNext.setBackground(getResources().getDrawable(R.drawable.login_btn));
                }
            }
        });
    }


    @OnClick({R.id.tv_check_phone_send, R.id.btn_check_phone_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_check_phone_send:
                //获取验证码
                getCheckCode();
                break;
            case R.id.btn_check_phone_next:
                //下一步
                next();
                break;
        }
    }


    /*
    * 下一步
    * */
    private void next() {
        // Both values are re-read on each press. An empty phone is reported before an empty code,
        // and only non-empty pairs are posted.
        phone_num = etCheckPhone.getText().toString();
        check_code = etCheckPhoneCode.getText().toString();
        if (phone_num.isEmpty()) {
            ToastUtil.showMessage(self, "请输入手机号");
        } else if (check_code.isEmpty()) {
            ToastUtil.showMessage(self, "请输入验证码");
        } else {
            checkPhonePost();
        }
    }

    private void checkPhonePost() {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone_num);
        params.put("code", check_code);
        String json = new Gson().toJson(params);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().checkPhone(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
            @Override
            public void onNext(ResultEntity mData) {
                super.onNext(mData);
                CeShiShuChu.dayin(Global.getGson().toJson(mData));
                // The server message is shown for every status. Any status other than 1 keeps the
                // user on this screen.
                String uid = mData.getUid();
                int status = mData.getStatus();
                ToastUtil.showMessage(self, mData.getMsg());
                    if (status==1){
                        // The uid from the response and the phone entered here are handed to
                        // NewPasswordActivity. This screen then finishes, so pressing back does
                        // not return to it.
                        Intent intent = new Intent(self, NewPasswordActivity.class);
                        intent.putExtra("uid",mData.getUid());
                        intent.putExtra("phone",phone_num);
                        startActivity(intent);
                        self.finish();
                    }
            }
        });
    }

    /*
    *获取验证码
    * */
    private void getCheckCode() {
        // Empty input and input rejected by isMobileNO each show their own prompt and send no
        // request.
        phone_num = etCheckPhone.getText().toString();
        if (phone_num.isEmpty()) {
            ToastUtil.showMessage(self, "请输入手机号");
        } else if (CheckPhoneNumUtil.isMobileNO(phone_num)) {
            //开启倒计时
            time.start();
            //提交服务端获取验证码
            getCheckCodePost();
        } else {
            ToastUtil.showMessage(self, "请输入正确的电话号码");
        }
    }

    /**
     * Uses getCheckCodeCheck, a different endpoint from the bind screen's getCheckCodeBindorLogin.
     * Any exception from showing the message is caught and printed.
     */
    private void getCheckCodePost() {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone_num);
        String json = new Gson().toJson(params);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getCheckCodeCheck(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
            @Override
            public void onNext(ResultEntity mData) {
                super.onNext(mData);
                CeShiShuChu.dayin(Global.getGson().toJson(mData));
                try {
                    ToastUtil.showMessage(self, mData.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }



}

/*
 * Links a phone number to an account that arrives from another login path. The key, type, nickname
 * and avatar URL come in as Intent extras, and the avatar is shown in a rounded image. The user
 * first requests an SMS code, which starts a countdown on the send text and posts the phone
 * number. The user then submits phone and code together with the extras to the login endpoint.
 * When the server returns status 1, the user info is saved, RESULT_OK is set and the screen
 * finishes.
 */
package com.ixnemex.shihua.login;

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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.gson.Gson;
import com.hc.base.util.ToastUtil;
import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.entity.ResultEntity;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.login.user.UserInfo;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.utils.CeShiShuChu;
import com.ixnemex.shihua.utils.CheckPhoneNumUtil;
import com.ixnemex.shihua.utils.CountdownUtil;
import com.ixnemex.shihua.utils.GlideRoundTransform;
import com.ixnemex.shihua.utils.Global;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("ALL")
public class BindPhoneActivity extends MBaseAty {

    @Bind(R.id.civ_bind_headpic)
    ImageView civBindHeadpic;
    @Bind(R.id.et_bind_phone)
    EditText etBindPhone;
    @Bind(R.id.et_bind_code)
    EditText etBindCode;
    @Bind(R.id.tv_bind_send)
    TextView tvBindSend;
    @Bind(R.id.btn_bind_login)
    Button btnBindLogin;
    /**
     * Holds this activity for use as a Context inside anonymous callbacks. It is set in onCreate
     * before super.onCreate runs.
     */
    private BindPhoneActivity self;
    private String type;
    private String userIcon;
    private String userName;
    private String key;
    /**
     * phone_num and check_code are refreshed from the inputs on each click, and the
     * request-building methods then read them. A post therefore always uses the values present at
     * the moment of the click.
     */
    private String phone_num;
    private String check_code;
    private CountdownUtil time;
    private String phone;
    private String code;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_bindphone);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("关联手机号");
        /*初始化方法*/
        key = getIntent().getStringExtra("key");
        type = getIntent().getStringExtra("type");
        userIcon = getIntent().getStringExtra("tou");
        userName = getIntent().getStringExtra("nickname");
        // Loads the avatar URL with a placeholder while it loads, applying a center crop and then
        // a rounded transform.
        Glide.with(this).load(userIcon)
                .placeholder(R.mipmap.head_pic)
                .transform(new CenterCrop(self), new GlideRoundTransform(self, true))
                .into(civBindHeadpic);
        // The countdown is built on the send text with 60000 and 1000. It is started only after a
        // phone number passes validation.
        time = new CountdownUtil(tvBindSend, 60000, 1000);

        etBindCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the button background changes: four or more characters selects
                // login_btn_go, and fewer selects login_btn. For example, "123" keeps login_btn
                // and "1234" switches to login_btn_go. Submitting is not blocked by this.
                if (etBindCode.getText().toString().length()>3){
                    btnBindLogin.setBackground(getResources().getDrawable(R.drawable.login_btn_go));
                } else {
                    btnBindLogin.setBackground(getResources().getDrawable(R.drawable.login_btn));
                }
            }
        });
    }


    @OnClick({R.id.tv_bind_send, R.id.btn_bind_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_bind_send:
                //获取验证码
                getCheckCode();
                break;
            case R.id.btn_bind_login:
                //绑定
                bind();
                break;
        }
    }

    /**
     * Checks only that both inputs are non-empty. Unlike getCheckCode, it does not check the phone
     * format here.
     */
    private void bind() {
        phone_num = etBindPhone.getText().toString();
        check_code = etBindCode.getText().toString();
        if (phone_num.isEmpty()) {
            ToastUtil.showMessage(self, "请输入手机号");
        } else if (check_code.isEmpty()) {
            ToastUtil.showMessage(self, "请输入验证码");
        } else {
            //提交服务端执行绑定
            bindloginPost();
        }
    }

    private void bindloginPost() {
        // Six fields go out as one JSON string: phone, code, key, type, nickname and avatar.
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone_num);
        params.put("code", check_code);
        params.put("key", key);
        params.put("type", type);
        params.put("nickname", userName);
        params.put("avatar", userIcon);
        String json = new Gson().toJson(params);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().login(json))
                .subscribe(new ProgressSubscriber<UserInfo>(this) {
            @Override
            public void onNext(UserInfo mData) {
                // super.onNext runs first so the ProgressSubscriber can do its own handling before
                // the result is used.
                super.onNext(mData);
                try {
                    CeShiShuChu.dayin(Global.getGson().toJson(mData));
                    // The server message is shown for every status. Only status 1 saves the user
                    // and finishes; any other status leaves the screen open so the user can retry.
                    ToastUtil.showMessage(self, mData.getMsg());
                    int status = mData.getStatus();
                    if (status == 1) {
                        UserUtil.saveUserInfo(mData);
                        // RESULT_OK tells the calling screen that the binding succeeded once this
                        // activity finishes.
                        setResult(RESULT_OK);
                        self.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are left entirely to ProgressSubscriber's default handling.
                super.onError(e);
            }
        });
    }

    /*
    *获取验证码
    * */
    private void getCheckCode() {
        // An empty number gives its own prompt. A non-empty number that fails isMobileNO gives a
        // "wrong number" prompt and sends no request.
        phone_num = etBindPhone.getText().toString();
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
     * Uses the bind-or-login code endpoint. The countdown has already started, whatever this
     * request returns.
     */
    private void getCheckCodePost() {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone_num);
        String json = new Gson().toJson(params);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getCheckCodeBindorLogin(json))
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

/*
 * Lets the user set a new password for the account named by the "uid" and "phone" intent extras.
 * initWeight reads those extras. The button handler checks both fields, and only when both are
 * non-empty and equal does setNewPassword send the phone, uid and password to the server as JSON.
 * A reply with status 1 stores login_suc, which LoginActivity checks in onResume. It also loads
 * the user's info when a uid is returned and posts message 100 on RxBus under
 * OlduserLoginActivity's simple name.
 */
package com.ixnemex.shihua.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.hc.base.util.SPHelper;
import com.hc.base.util.ToastUtil;
import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.login.user.UserInfo;
import com.ixnemex.shihua.utils.Global;

import java.util.HashMap;
import java.util.Map;

public class NewPasswordActivity extends MBaseAty {


    @Bind(R.id.et_new_password)
    EditText etNewPassword;
    @Bind(R.id.et_new_password_sure)
    EditText etNewPasswordSure;
    @Bind(R.id.btn_new_password)
    Button btnNewPassword;
    private NewPasswordActivity self;
    /**
     * Kept as a field because setNewPassword reads it after the click handler has validated it.
     */
    private String new_password;
    private String uid;
    private String phone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        setContentView(R.layout.activity_new_password);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);

    }

    /**
     * If the launching intent lacks the extras, uid and phone stay null.
     */
    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("设置新密码");
        uid = getIntent().getStringExtra("uid");
        phone = getIntent().getStringExtra("phone");
    }

    @OnClick(R.id.btn_new_password)
    public void onViewClicked() {
        // Both inputs are trimmed, so "  " counts as empty, and "abc " and "abc" count as equal.
        new_password = etNewPassword.getText().toString().trim();
        String sure_password = etNewPasswordSure.getText().toString().trim();
        // Checks run in order: new password present, confirmation present, then equality. Each
        // click shows at most one toast.
        if (!new_password.isEmpty()) {
            if (!sure_password.isEmpty()) {
                if (new_password.equals(sure_password)) {
                    setNewPassword();
                } else {
                    ToastUtil.showMessage(self, "密码不一致");
                }
            } else {
                ToastUtil.showMessage(self, "请输入确认密码");
            }
        } else {
            ToastUtil.showMessage(self, "请输入新密码");
        }
    }

    private void setNewPassword() {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("uid", uid);
        map.put("password", new_password);
        // Gson leaves out map entries whose value is null by default, so a missing uid or phone
        // extra is absent from the JSON rather than sent as null.
        String mapJson = new Gson().toJson(map);

        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation()
                .setNewPassword(mapJson))
                .subscribe(new ProgressSubscriber<UserInfo>(this) {
                    @Override
                    public void onNext(UserInfo userinfo) {
                        super.onNext(userinfo);
                        // Any exception thrown while handling the reply is printed and not
                        // rethrown.
                        try {
                            ToastUtil.showMessage(self, userinfo.getMsg());
                            if (userinfo.getStatus() == 1) {
                                // With this flag set, LoginActivity's onResume returns RESULT_OK
                                // and finishes the next time it resumes.
                                SPHelper.saveBoolean(self, "login_suc", true);
                                // The user-info request is made only when the reply carries a uid.
                                if (userinfo.getUid() != null) {
                                    Global.getUserInfoPost(self, userinfo.getUid());
                                }
                                RxBus.getInstance().post(OlduserLoginActivity.class.getSimpleName(), new MessageSocket(100));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }


}

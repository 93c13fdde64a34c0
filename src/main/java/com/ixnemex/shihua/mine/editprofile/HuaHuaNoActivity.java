/*
 * Lets the user edit their account's huahuano value in a single text field and save it to the
 * server. initWeight fills the field from the cached user info and keeps the confirm button's
 * colour in step with whether the field is empty. onClick reads the field and, when it is
 * non-empty, calls changeHuahuano. That method posts the uid and the new value as a JSON string.
 * On a status of 1 it writes the value back into the cached user info, returns RESULT_OK and
 * finishes.
 */
package com.ixnemex.shihua.mine.editprofile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hc.base.util.ToastUtil;
import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.entity.ResultEntity;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.mine.integral.IntegralEntity;

import java.util.HashMap;
import java.util.Map;

public class HuaHuaNoActivity extends MBaseAty {

    @Bind(R.id.et_huahuano)
    EditText etHuahuano;
    /**
     * Holds this activity so the anonymous listeners and the subscriber can pass it as a Context.
     */
    private HuaHuaNoActivity self;
    /**
     * Last value loaded from the cache or read from the field; changeHuahuano sends it and copies
     * it into the cache on success.
     */
    private String huahuano;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Layout and view binding come before super.onCreate, so etHuahuano is already set before
        // the base class's creation logic runs.
        setContentView(R.layout.activity_huahuano);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setSuretext("保存");
        setTitle("花花号");
        gettvOkInclude().setOnClickListener(self);
        huahuano = UserUtil.getUserInfo().getHuahuano();
        // With no stored value the confirm button is gray; otherwise the field is prefilled, the
        // cursor goes to the end and the button is black.
        if (huahuano == null || huahuano.isEmpty()) {
            setSureColor(R.color.word_gray);
        } else {
            etHuahuano.setText(huahuano);
            etHuahuano.setSelection(huahuano.length());
            setSureColor(R.color.black);
        }
        etHuahuano.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any non-empty text turns the button to system_color and empty text turns it gray
                // again. The colour is only a cue, since onClick does its own emptiness check.
                if (editable.length() > 0) {
                    setSureColor(R.color.system_color);
                } else {
                    setSureColor(R.color.word_gray);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_ok_include:
                huahuano = etHuahuano.getText().toString();
                if (huahuano.isEmpty() || huahuano == null) ToastUtil.showMessage(self, "请输入花花号");
                else changeHuahuano();
                break;
        }
    }

    //修改花花号
    public void changeHuahuano() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("huahuano", huahuano);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().changeHuahuano(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
            @Override
            public void onNext(ResultEntity resultEntity) {
                super.onNext(resultEntity);
                ToastUtil.showMessage(self, resultEntity.getMsg());
                // A status of 1 is the success case; any other status only shows the server
                // message and leaves the screen open.
                if (resultEntity.getStatus() == 1) {
                    IntegralEntity integral = resultEntity.getJf_res();
                    if (integral != null && !integral.getMessage().isEmpty()) {
                        ToastUtil.showMessageBottom(self, integral.getName(), integral.getJifen());
                        EditProfileActivity.WANSHAN = true;
                    }
                    UserUtil.getUserInfo().setHuahuano(huahuano);
                    setResult(RESULT_OK);
                    self.finish();
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }
}

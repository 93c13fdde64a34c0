/*
 * Lets the user edit their nickname and save it to the server. initWeight prefills the field from
 * the cached user info and registers the activity itself as the field's TextWatcher. As the user
 * types, the watcher strips characters through Global.stringFilter and recolours the confirm
 * button. onClick trims the text and rejects empty or over-ten-character input with a toast;
 * otherwise it calls changeNickName, which posts uid and username as JSON. On status 1 the cached
 * username is updated and the activity finishes with RESULT_OK.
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
import com.ixnemex.shihua.utils.Global;

import java.util.HashMap;
import java.util.Map;

public class NicknameActivity extends MBaseAty implements TextWatcher {

    @Bind(R.id.et_nickname)
    EditText etNickname;
    private NicknameActivity self;
    /**
     * Nickname sent by changeNickName; after a click it holds the trimmed field text, so
     * surrounding spaces are never sent.
     */
    private String nickname;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_nickname);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setSuretext("保存");
        setTitle("昵称");
        gettvOkInclude().setOnClickListener(self);
        nickname = UserUtil.getUserInfo().getUsername();
        if (nickname == null || nickname.isEmpty()) {
            setSureColor(R.color.word_gray);
        } else {
            etNickname.setText(nickname);
            etNickname.setSelection(nickname.length());
            setSureColor(R.color.black);
        }
        // Added after the prefill, so the setText above runs neither the filter nor the colour
        // change.
        etNickname.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_ok_include:
                nickname = etNickname.getText().toString().trim();
                if (nickname == null || nickname.isEmpty()) {
                    ToastUtil.showMessage(self, "请输入昵称");
                } else {
                    // The limit applies to the trimmed text: eleven characters followed by spaces
                    // trims to eleven and is refused, while ten characters are sent.
                    if (nickname.length() > 10) {
                        ToastUtil.showMessage(self, "最大长度为10个字");
                    } else {
                        changeNickName();
                    }
                }
                break;
        }
    }

    //修改昵称
    public void changeNickName() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("username", nickname);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().changeNickName(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
            @Override
            public void onNext(ResultEntity resultEntity) {
                super.onNext(resultEntity);
                ToastUtil.showMessage(self, resultEntity.getMsg());
                // Only status 1 updates the cache and closes the screen; any other status just
                // shows the server message.
                if (resultEntity.getStatus() == 1) {
                    IntegralEntity integral = resultEntity.getJf_res();
                    if (integral != null && !integral.getMessage().isEmpty()) {
                        ToastUtil.showMessageBottom(self, integral.getName(), integral.getJifen());
                        EditProfileActivity.WANSHAN = true;
                    }
                    UserUtil.getUserInfo().setUsername(nickname);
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


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, final int before, int count) {
        // Reads the field rather than s. If the filter removed anything, the text is replaced and
        // the cursor moved to the end. That setText fires this watcher again, and the recursion
        // stops once the filter returns the text unchanged.
        String string = etNickname.getText().toString();

        //过滤非法字符
        String str = Global.stringFilter(string.toString());
        if (!string.equals(str)) {
            etNickname.setText(str);
            etNickname.setSelection(str.length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Over-length text is only warned about here, on every edit, and stays in the field;
        // onClick is where it is refused.
        if (s.length() > 10) {
            ToastUtil.showMessage(self, "最大长度为10个字");
        }
        if (s.length() > 0) {
            setSureColor(R.color.system_color);
        } else {
            setSureColor(R.color.word_gray);
        }
    }

}

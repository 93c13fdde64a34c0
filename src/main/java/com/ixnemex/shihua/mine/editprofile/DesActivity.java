/*
 * Edits the user's profile description. It pre-fills the text from the cached user info, keeps an
 * "n/30" counter and the save button colour in step with the text, and posts the new text when the
 * user saves. A text watcher passes every change through Global.stringFilter and writes back the
 * filtered text whenever it differs. changeDes sends the uid and the text as JSON. Only on status
 * 1 does it update the cached user info, set RESULT_OK and close, so the caller sees success only
 * after the server accepts the change.
 */
package com.ixnemex.shihua.mine.editprofile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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

public class DesActivity extends MBaseAty {

    private DesActivity self;
    @Bind(R.id.et_des)
    EditText etDes;
    /**
     * Holds the cached text when the screen opens and the text being saved after a save tap;
     * changeDes reads it from this field.
     */
    private String sightml;
    @Bind(R.id.tv_des_num)
    TextView tvDesNum;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_des);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setSuretext("保存");
        setTitle("个人简介");
        // The activity handles the save tap itself, in onClick below.
        gettvOkInclude().setOnClickListener(self);
        sightml = UserUtil.getUserInfo().getSightml();
        // With no cached text the save action is greyed. Otherwise the text is loaded with the
        // cursor at its end and the count is shown, so a 12-character text shows "12/30".
        if (sightml == null || sightml.isEmpty()) {
            setSureColor(R.color.word_gray);
        } else {
            etDes.setText(sightml);
            etDes.setSelection(sightml.length());
            tvDesNum.setText(sightml.length() + "/30");
            setSureColor(R.color.black);
        }
        etDes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String editable = etDes.getText().toString();
                String str = Global.stringFilter(editable.toString());
                // setText runs only when the filter changed something. The cursor is then moved to
                // the end of the filtered text.
                if (!editable.equals(str)) {
                    etDes.setText(str);
                    //设置新的光标所在位置
                    etDes.setSelection(str.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length. The save action takes the system colour
                // while there is text and turns grey when the field is empty.
                tvDesNum.setText(s.length() + "/30");
                if (s.length() > 0) {
                    setSureColor(R.color.system_color);
                } else {
                    setSureColor(R.color.word_gray);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_ok_include:
                // The text is saved untrimmed. Only a completely empty field is refused, so text
                // of spaces alone is sent.
                sightml = etDes.getText().toString();
                if (sightml.isEmpty() || sightml == null) {
                    ToastUtil.showMessage(self, "请输入内容");
                } else {
                    changeDes();
                }
                break;
        }
    }

    public void changeDes() {
        // The body is {"uid": ..., "gxqm": text}, passed directly to changeDes as one JSON string.
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("uid", UserUtil.getUserID());
        mMap.put("gxqm", sightml);
        String s = new Gson().toJson(mMap);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().changeDes(s))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        ToastUtil.showMessage(self, resultEntity.getMsg());
                        if (resultEntity.getStatus() == 1) {
                            IntegralEntity jfRes = resultEntity.getJf_res();
                            // The reward toast appears only when jf_res is present and its message
                            // is not empty. It shows the reward name and points and sets the
                            // shared EditProfileActivity flag.
                            if (jfRes != null && !jfRes.getMessage().isEmpty()) {
                                ToastUtil.showMessageBottom(self, jfRes.getName(), jfRes.getJifen());
                                EditProfileActivity.WANSHAN = true;
                            }
                            // The cached user info changes only after a successful reply, so a
                            // failed save keeps the old text.
                            UserUtil.getUserInfo().setSightml(sightml);
                            DesActivity.this.setResult(RESULT_OK);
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

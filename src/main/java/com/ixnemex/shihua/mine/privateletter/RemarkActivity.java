/*
 * Lets the user edit a friend's remark. initWeight reads the friend id and the current remark from
 * the launching intent, fills the edit box, and recolors the save label as text is typed or
 * cleared. A save click with non-blank text posts uid, fid and the trimmed remark as JSON. When
 * the response status is 1, the new remark goes back to the caller through setResult and the
 * screen closes.
 */
package com.ixnemex.shihua.mine.privateletter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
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
import com.ixnemex.shihua.login.user.UserUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 更改好友备注
 */

public class RemarkActivity extends MBaseAty {

    @Bind(R.id.iv_remark_back)
    ImageView ivRemarkBack;
    @Bind(R.id.tv_remark_save)
    TextView tvRemarkSave;
    @Bind(R.id.et_remark)
    EditText etRemark;
    /**
     * Friend id read from the intent extra "data" and sent as fid when saving.
     */
    private String fid;
    /**
     * Kept so the launching intent can be handed back as the result.
     */
    private Intent intent;
    private String nickname;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Layout and binding happen before super.onCreate, so the bound fields are already set
        // when the base class's onCreate runs.
        setContentView(R.layout.activity_remark);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        intent = getIntent();
        fid = intent.getStringExtra("data");
        nickname = intent.getStringExtra("data2");
        // A null or empty data2 leaves the box blank. Otherwise the text is filled in and the
        // cursor moves to its end.
        if (nickname != null && !nickname.isEmpty()) {
            etRemark.setText(nickname);
            etRemark.setSelection(nickname.length());
        }
        etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty, matching the trim check in onViewClicked,
                // so a gray save label means a save would be refused.
                if (!etRemark.getText().toString().trim().isEmpty()) {
                    tvRemarkSave.setTextColor(getResources().getColor(R.color.system_color));
                } else {
                    tvRemarkSave.setTextColor(getResources().getColor(R.color.gray_99));
                }
            }
        });
    }

    @OnClick({R.id.iv_remark_back, R.id.tv_remark_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_remark_back:
                finish();
                break;
            case R.id.tv_remark_save:
                String str = etRemark.getText().toString().trim();
                // After trim the string is never null, so empty input only shows a toast and sends
                // nothing.
                if (str == null || str.isEmpty()) {
                    ToastUtil.showMessage(this, "请输入备注");
                } else {
                    changeRemark();
                }
                break;
        }
    }

    /**
     * 更改好友备注
     */
    public void changeRemark() {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("uid", UserUtil.getUserID());
        dataMap.put("fid", fid);
        // The text is read again at request time and trimmed the same way as the check in
        // onViewClicked.
        dataMap.put("nickname", etRemark.getText().toString().trim());
        String json = new Gson().toJson(dataMap);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().changeRemark(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(this) {
                    @Override
                    public void onNext(ResultEntity data) {
                        super.onNext(data);
                        // The server message is shown whatever the status, but only status 1
                        // closes the screen, so any other status leaves the user on the page to
                        // try again.
                        if (data != null) {
                            ToastUtil.showMessage(RemarkActivity.this, data.getMsg());
                            if (data.getStatus() == 1) {
                                // The incoming intent is reused, so "data" now holds the new
                                // remark in place of the friend id.
                                intent.putExtra("data", etRemark.getText().toString().trim());
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }
                    }
                });
    }
}

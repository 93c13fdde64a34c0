/*
 * Settings screen for the nearby-users feature, with a toggle for whether strangers may start
 * private chats and an action that clears the user's stored position on the server.
 * isCheckPrivately holds the last state the server accepted. During a request the radio button
 * shows the requested state, and it is reset to isCheckPrivately when the server refuses or the
 * call fails. The chat type is sent as 0 (not allowed) or 1 (allowed), matching the string kept in
 * the user info.
 */
package com.ixnemex.shihua.mine.near;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hc.base.util.SPHelper;
import com.hc.base.util.ToastUtil;
import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.MyApplication;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.entity.ResultEntity;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.utils.UtilDialog;

import java.util.HashMap;
import java.util.Map;

public class NearConfigActivity extends MBaseAty {
    @Bind(R.id.rb_near_config_privately)
    RadioButton rbNearConfigPrivately;
    @Bind(R.id.tv_near_list_backclear)
    TextView tvNearListBackclear;

    /**
     * Last confirmed setting; it starts from the user's chattype in initWeight and changes only
     * after a successful response.
     */
    private boolean isCheckPrivately = false;
    private NearConfigActivity self;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_near_config);
        self = this;
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setSwipeBackEnable(false);
        setTitle("设置");
        // 0为不允许，1为允许
        if (UserUtil.getLoginStatus()) {
            // Only the exact string "1" counts as allowed; any other value, including null, shows
            // the toggle off.
            if ("1".equals(UserUtil.getUserInfo().getChattype())) {
                isCheckPrivately = true;
                rbNearConfigPrivately.setChecked(true);
            } else {
                isCheckPrivately = false;
                rbNearConfigPrivately.setChecked(false);
            }
        } else {
            isCheckPrivately = false;
            rbNearConfigPrivately.setChecked(false);
        }
    }

    @OnClick({R.id.rb_near_config_privately, R.id.tv_near_list_backclear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_near_config_privately://允许陌生人私聊
                if (UserUtil.getLoginStatus()) {
                    // The new value is the inverse of the confirmed state, not of the button's own
                    // state, because tapping a RadioButton can only check it. For example, a
                    // confirmed true sends 0 and unchecks the button.
                    if (isCheckPrivately) {
                        rbNearConfigPrivately.setChecked(false);
                        setPrivatelyPost(0);
                    } else {
                        rbNearConfigPrivately.setChecked(true);
                        setPrivatelyPost(1);
                    }
                } else {
                    // Guests cannot change the setting: the button is forced back off and the
                    // login dialog is shown.
                    rbNearConfigPrivately.setChecked(false);
                    UtilDialog.login(this);
                }
                break;
            case R.id.tv_near_list_backclear://清除位置信息
                clearLocation();
                break;
        }
    }

    /**
     * 设置是否允许陌生人私信请求
     *
     * @param type 0为不允许，1为允许
     */
    private void setPrivatelyPost(final int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("chattype", type);
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().setPrivately(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity entity) {
                        super.onNext(entity);
                        ToastUtil.showMessage(self, entity.getMsg());
                        // 0为不允许，1为允许
                        if (entity.getStatus() == 1) {
                            UserUtil.getUserInfo().setChattype(type + "");
                            if (type == 0)
                                isCheckPrivately = false;
                            else
                                isCheckPrivately = true;
                        } else {
                            rbNearConfigPrivately.setChecked(isCheckPrivately);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed request restores the button to the confirmed state.
                        rbNearConfigPrivately.setChecked(isCheckPrivately);
                    }
                });
    }

    /**
     * 清除坐标信息
     */
    private void clearLocation() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().clearLocation(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity entity) {
                        super.onNext(entity);
                        ToastUtil.showMessage(self, entity.getMsg());
                        // On success the is_location consent flag is cleared, so NearActivity's
                        // next startLocation shows its permission tip again;
                        // MyApplication.destoryActivity() then runs and this screen closes.
                        if (entity.getStatus() == 1) {
                            SPHelper.saveBoolean(self, "is_location", false);
                            MyApplication.destoryActivity();
                            finish();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}

/*
 * Shows an invite sheet where the user can copy their own invite code, type someone else's code,
 * or share the app through several channels. On creation it binds the views, makes the window
 * transitions instant and requests share data for the current user id; the response fills appShare
 * and the displayed code. Share buttons read appShare and, while it is still null, re-send the
 * request instead of sharing. Pressing send on the keyboard posts the typed code through upInvite,
 * and tapping the background or cancel closes the screen.
 */
package com.ixnemex.shihua.mine;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.hc.base.util.ToastUtil;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.entity.ResultEntity;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.utils.ShareUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 说明：分享APP
 */
public class ShareAppActivity extends Activity {
    @Bind(R.id.view_bk)
    View viewBk;
    @Bind(R.id.et_invite_code)
    EditText etInviteCode;
    @Bind(R.id.tv_invite_code_mine)
    TextView tvInviteCodeMine;
    @Bind(R.id.iv_invite_wechat_friends)
    ImageView ivInviteWechatFriends;
    @Bind(R.id.iv_invite_wechat)
    ImageView ivInviteWechat;
    @Bind(R.id.iv_invite_qq)
    ImageView ivInviteQq;
    @Bind(R.id.iv_invite_msg)
    ImageView ivInviteMsg;
    @Bind(R.id.tv_invite_cancle)
    TextView tvInviteCancle;
    /**
     * Same object as this; it is used as the Context inside the anonymous listeners and
     * subscribers.
     */
    private ShareAppActivity self;
    /**
     * Null until the share request returns; each share button checks it before use.
     */
    private AppShareEntity appShare;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, which looks views up in it. Binding must
        // in turn come before initWeight, which uses etInviteCode.
        setContentView(R.layout.pop_invite_users);
        self = this;
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        // The colour is ARGB with alpha 0x77, a semi-transparent black behind the status bar.
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#77000000"), true);
        initWeight();
    }

    public void initWeight() throws NullPointerException {
        // Passing zero for both animation resources makes the opening transition instant; finish
        // does the same on exit.
        overridePendingTransition(0,0);
        getInvitePost();
        // The keyboard shows a send key. Only that action runs upInvite and is reported as
        // handled; other actions return false so the default handling still runs.
        etInviteCode.setImeOptions(EditorInfo.IME_ACTION_SEND);
        etInviteCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    upInvite();
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick({R.id.tv_invite_cancle, R.id.tv_invite_code_mine, R.id.view_bk,
            R.id.iv_invite_wechat_friends, R.id.iv_invite_wechat, R.id.iv_invite_qq,
            R.id.iv_invite_msg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view_bk:
            case R.id.tv_invite_cancle:
                finish();
                break;
            case R.id.tv_invite_code_mine:
                //获取剪贴板管理器
                ClipboardManager cm = (ClipboardManager) self.getSystemService(Context.CLIPBOARD_SERVICE);
                // 将邀请码放到系统剪贴板里。
                cm.setText(tvInviteCodeMine.getText().toString().trim());
                ToastUtil.showMessage(self, "已复制到粘贴板");
                break;
            case R.id.iv_invite_wechat_friends:
                // Each share button passes its own channel number to ShareUtil.inviteUsers,
                // together with the same icon, title, description and url. While appShare is null,
                // the data is requested again and the user is asked to retry; the tap is not
                // replayed once the data arrives.
                if (appShare != null) {
                    ShareUtil.inviteUsers(3,self, appShare.getAppico(),appShare.getTitle(),appShare.getDes(),appShare.getUrl(),null);
                } else {
                    getInvitePost();
                    ToastUtil.showMessage(self, "请重试");
                }
                break;
            case R.id.iv_invite_wechat:
                if (appShare != null) {
                    ShareUtil.inviteUsers(2,self, appShare.getAppico(),appShare.getTitle(),appShare.getDes(),appShare.getUrl(),null);
                } else {
                    getInvitePost();
                    ToastUtil.showMessage(self, "请重试");
                }
                break;
            case R.id.iv_invite_qq:
                if (appShare != null) {
                    ShareUtil.inviteUsers(1,self, appShare.getAppico(),appShare.getTitle(),appShare.getDes(),appShare.getUrl(),null);
                } else {
                    getInvitePost();
                    ToastUtil.showMessage(self, "请重试");
                }
                break;
            case R.id.iv_invite_msg:
                if (appShare != null) {
                    ShareUtil.smsShare(self,appShare.getSmscon());
                } else {
                    getInvitePost();
                    ToastUtil.showMessage(self, "请重试");
                }
                break;
        }
    }

    /**
     * Sends the current user id as a one-key JSON object, such as {"uid":"42"}, to the shareApp
     * endpoint.
     */
    private void getInvitePost() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        String content = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().shareApp(content))
                .subscribe(new ProgressSubscriber<AppShareEntity>(self) {
                    @Override
                    public void onNext(AppShareEntity appShareEntity) {
                        super.onNext(appShareEntity);
                        // The result is stored even when it is null, in which case a later tap on
                        // a share button triggers another request.
                        appShare = appShareEntity;
                        if (appShare != null && appShare.getCode() != null) {
                            tvInviteCodeMine.setText(appShare.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Posts the trimmed typed code with the user id, such as {"uid":"42","code":"AB12"}. A blank
     * entry returns before any request is made. On success, the server's message is shown as a
     * toast whatever it says.
     */
    public void upInvite() {
        String content1 = etInviteCode.getText().toString().trim();
        if (content1 == null || content1.isEmpty()) return;
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("code", content1);
        String content = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().upInviteCode(content))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        ToastUtil.showMessage(self, resultEntity.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0,0);
    }
}

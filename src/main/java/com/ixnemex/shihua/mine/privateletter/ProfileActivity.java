/*
 * Shows a chat partner's profile and settings for a private conversation. The partner id and an
 * optional remark arrive as intent extras. initWeight fills in the remark, asks the server for the
 * partner's profile, and reads the pin and blacklist state from RongIM to set the two switch
 * icons. onViewClicked handles every bound click: it toggles pin or blacklist, clears messages, or
 * opens the moments, remark and complaint screens. A remark edited in RemarkActivity comes back in
 * onActivityResult, which updates the labels and RongIM's user cache, and exit returns it to the
 * caller.
 */
package com.ixnemex.shihua.mine.privateletter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.login.user.UserInfo;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.mine.moment.MomentsActivity;
import com.ixnemex.shihua.utils.GlideRoundTransform;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.Map;

public class ProfileActivity extends MBaseAty {
    @Bind(R.id.iv_profile_back)
    ImageView ivProfileBack;
    @Bind(R.id.civ_profile_avatar)
    ImageView civProfileAvatar;
    @Bind(R.id.tv_profile_remark)
    TextView tvProfileRemark;
    @Bind(R.id.tv_profile_huhuano)
    TextView tvProfileHuhuano;
    @Bind(R.id.tv_profile_username)
    TextView tvProfileUsername;
    @Bind(R.id.ll_profile)
    LinearLayout llProfile;
    @Bind(R.id.tv_profile_config_remark)
    TextView tvProfileConfigRemark;
    @Bind(R.id.ll_profile_remark)
    LinearLayout llProfileRemark;
    @Bind(R.id.iv_profile_top)
    ImageView ivProfileTop;
    @Bind(R.id.iv_profile_shield)
    ImageView ivProfileShield;
    @Bind(R.id.tv_profile_clean)
    TextView tvProfileClean;
    @Bind(R.id.ll_profile_complain)
    LinearLayout llProfileComplain;
    /**
     * Partner id from the "data" extra. Every RongIM call and server request here is keyed by it.
     */
    private String uid;
    private ProfileActivity self;
    /**
     * Remark passed in by the caller. When it is null, the remark labels keep their layout text.
     */
    private String ninic;
    /**
     * Remark set through RemarkActivity. It starts empty, so leaving the screen without editing
     * returns an empty "data" extra.
     */
    private String nickname = "";
    /**
     * Avatar URL from the server response, reused when onActivityResult refreshes the RongIM
     * cache. It stays null until the response arrives.
     */
    private String avatar;
    /**
     * The launching intent, kept so exit can put the result on it and hand it back through
     * setResult.
     */
    private Intent intent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Layout and bindings are set before super.onCreate is called, so the bound fields are
        // already filled when the base class's onCreate runs.
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        intent = getIntent();
        uid = intent.getStringExtra("data");
        ninic = intent.getStringExtra("data2");
        if (null != ninic) {
            tvProfileRemark.setText(ninic);
            tvProfileConfigRemark.setText(ninic);
        }
        getPersonalInfo();
        // Pin and blacklist state are read asynchronously. On error the callbacks do nothing and
        // the icons keep their layout image, and a missing conversation counts as not pinned.
        RongIM.getInstance().getConversation(Conversation.ConversationType.PRIVATE, uid, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                if (null != conversation && conversation.isTop()) {
                    ivProfileTop.setImageResource(R.mipmap.switch_on);
                } else {
                    ivProfileTop.setImageResource(R.mipmap.switch_off);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        });
        RongIM.getInstance().getBlacklistStatus(uid, new RongIMClient.ResultCallback<RongIMClient.BlacklistStatus>() {
            @Override
            public void onSuccess(RongIMClient.BlacklistStatus blacklistStatus) {
                // Any status other than IN_BLACK_LIST shows the switch as off.
                if (blacklistStatus == RongIMClient.BlacklistStatus.IN_BLACK_LIST) {
                    ivProfileShield.setImageResource(R.mipmap.switch_on);
                } else {
                    ivProfileShield.setImageResource(R.mipmap.switch_off);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    @OnClick({R.id.iv_profile_back, R.id.ll_profile, R.id.ll_profile_remark, R.id.iv_profile_top, R.id.iv_profile_shield, R.id.tv_profile_clean,R.id.ll_profile_complain})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_profile_back:
                exit();
                break;
            case R.id.ll_profile:
                MomentsActivity.qiDongMomentsActivity(self, uid);
                break;
            case R.id.ll_profile_remark:
                Intent it = new Intent(self, RemarkActivity.class);
                it.putExtra("data", uid);
                // The remark currently shown is passed along with the id. The answer arrives in
                // onActivityResult under request code 12.
                it.putExtra("data2", tvProfileConfigRemark.getText().toString());
                startActivityForResult(it,12);
                break;
            case R.id.iv_profile_top:
                // The stored pin state is read again, not taken from the icon, so the toggle flips
                // the real state. The icon changes before setConversationToTop runs, and that call
                // restores it if the change fails.
                RongIM.getInstance().getConversation(Conversation.ConversationType.PRIVATE, uid, new RongIMClient.ResultCallback<Conversation>() {
                    @Override
                    public void onSuccess(Conversation conversation) {
                        if (null != conversation && conversation.isTop()) {
                            ivProfileTop.setImageResource(R.mipmap.switch_off);
                            setConversationToTop(false);
                        } else {
                            ivProfileTop.setImageResource(R.mipmap.switch_on);
                            setConversationToTop(true);
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {

                    }
                });
                break;
            case R.id.iv_profile_shield:
                // Unlike pinning, the blacklist icon changes only after the add or remove
                // succeeds, so a failed call leaves it as it was and shows a failure toast. A
                // failure to read the status does nothing.
                RongIM.getInstance().getBlacklistStatus(uid, new RongIMClient.ResultCallback<RongIMClient.BlacklistStatus>() {
                    @Override
                    public void onSuccess(RongIMClient.BlacklistStatus blacklistStatus) {
                        if (blacklistStatus == RongIMClient.BlacklistStatus.IN_BLACK_LIST) {
                            RongIM.getInstance().removeFromBlacklist(uid, new RongIMClient.OperationCallback() {
                                @Override
                                public void onSuccess() {
                                    ivProfileShield.setImageResource(R.mipmap.switch_off);
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                    ToastUtil.showMessage(self, "操作失败");
                                }
                            });
                        } else {
                            RongIM.getInstance().addToBlacklist(uid, new RongIMClient.OperationCallback() {
                                @Override
                                public void onSuccess() {
                                    ivProfileShield.setImageResource(R.mipmap.switch_on);
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                    ToastUtil.showMessage(self, "操作失败");
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
                break;
            case R.id.tv_profile_clean:
                RongIM.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, uid, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        // A result of false, or an error, gives no feedback.
                        if (aBoolean) {
                            ToastUtil.showMessage(self, "清除成功");
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
                break;
            case R.id.ll_profile_complain:
                // Only the partner id is passed to the complaint screen.
                Intent ie = new Intent(this,ComplainActivity.class);
                ie.putExtra("data", uid);
                startActivity(ie);
                break;
        }
    }

    /**
     * The success callback is empty. On error the icon goes back to the previous state and a
     * toast is shown.
     */
    private void setConversationToTop(boolean is) {
        RongIM.getInstance().setConversationToTop(Conversation.ConversationType.PRIVATE, uid, is, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // For is true the click had just shown switch_on, so switch_off is put back, and
                // the reverse happens for false.
                ivProfileTop.setImageResource(is ? R.mipmap.switch_off : R.mipmap.switch_on);
                ToastUtil.showMessage(self, "操作失败");
            }
        });
    }

    private void getPersonalInfo() {
        // The request body is JSON built from this map: uid always, plus aid set to the logged-in
        // user's id only when someone is logged in. A logged-out request is therefore just
        // {"uid":"u1"} for uid u1.
        Map<String, Object> map = new HashMap();
        map.put("uid", uid);
        if (UserUtil.getLoginStatus()) {
            map.put("aid", UserUtil.getUserID());
        }
        Gson gson = new Gson();
        String json = gson.toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getUserInfo(json))
                .subscribe(new ProgressSubscriber<UserInfo>(self) {
            public void onNext(UserInfo userInfo) {
                super.onNext(userInfo);
                if (null != userInfo) {
                    tvProfileUsername.setText("昵称：" + userInfo.getUsername());
                    // The number line is hidden when the value is null or empty, instead of
                    // showing the bare label.
                    if (null != userInfo.getHuahuano() && !userInfo.getHuahuano().isEmpty())
                        tvProfileHuhuano.setText("花花号：" + userInfo.getHuahuano());
                    else {
                        tvProfileHuhuano.setVisibility(View.GONE);
                    }
                    avatar = userInfo.getAvatar();
                    // If loading fails, the head_pic image is shown. The loaded image is
                    // center-cropped and then passed through GlideRoundTransform.
                    Glide.with(self).load(avatar).dontAnimate().error(R.mipmap.head_pic)
                            .transform(new CenterCrop(self), new GlideRoundTransform(self, true)).into(civProfileAvatar);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to request 12 is handled. data is read without a null check, so
        // RemarkActivity must return an intent carrying a "data" extra.
        if(resultCode == RESULT_OK) {
            if(requestCode == 12) {
                nickname = data.getStringExtra("data");
                tvProfileConfigRemark.setText(nickname);
                tvProfileRemark.setText(nickname);
                // Refreshing RongIM's cached user info gives this id the new remark as its name.
                // The avatar is passed only if the profile response has already set it.
                io.rong.imlib.model.UserInfo userInfo = new io.rong.imlib.model.UserInfo(uid + "", nickname, avatar == null ? null : Uri.parse(avatar));
                RongIM.getInstance().refreshUserInfoCache(userInfo);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same path as the back icon, so the result is set either way.
        // Returning true stops the default back handling, which would finish the activity without
        // this result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }else return super.onKeyDown(keyCode, event);
    }

    /**
     * The result reuses the launching intent with "data" replaced by nickname, so the intent's
     * other extras, such as "data2", go back with it.
     */
    private void exit(){
        intent.putExtra("data",nickname);
        setResult(RESULT_OK,intent);
        finish();
    }
}

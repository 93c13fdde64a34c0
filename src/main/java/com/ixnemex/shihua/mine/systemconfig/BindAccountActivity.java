/*
 * Shows which sign-ins (a phone number, WeChat, Weibo and QQ) are linked to the current user and
 * lets the user link or unlink them. Setup fetches the bind status into m_bindAccountEntity, and
 * show() renders it. Clicks are ignored until that status has arrived. Tapping a linked platform
 * posts an unbind and clears its flag locally. Tapping an unlinked platform runs ShareSDK
 * authorization, and checkPost then sends the platform key, with a forced retry if the key is
 * already bound elsewhere. The phone row opens a bind screen or a change screen, and a RESULT_OK
 * return reloads the status.
 */
package com.ixnemex.shihua.mine.systemconfig;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.hc.base.util.ToastUtil;
import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.entity.ResultEntity;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.utils.CeShiShuChu;
import com.ixnemex.shihua.utils.Global;

import java.util.HashMap;
import java.util.Map;

public class BindAccountActivity extends MBaseAty {


    @Bind(R.id.tv_bind_account_tel)
    TextView tvBindAccountTel;
    @Bind(R.id.ll_bind_account_tel)
    LinearLayout llBindAccountTel;
    @Bind(R.id.iv_bind_account_wechat)
    ImageView ivBindAccountWechat;
    @Bind(R.id.iv_bind_account_weibo)
    ImageView ivBindAccountWeibo;
    @Bind(R.id.iv_bind_account_qq)
    ImageView ivBindAccountQq;
    /**
     * Used instead of this inside anonymous listeners and subscribers, where this would mean the
     * inner object.
     */
    private BindAccountActivity self;
    private String tel_num;
    /**
     * Stays null until the first bind-status response. Both onViewClicked and show check for null
     * first.
     */
    private BindAccountEntity m_bindAccountEntity;
    private String userIcon;
    private String userName;
    /**
     * The platform code sent to the unbind endpoint: 0 is QQ, 1 is Weibo and 2 is WeChat. It is
     * set on each switch click and read again when the unbind response arrives.
     */
    private int thirdtype;
    /**
     * The short platform code ("wb", "wx" or "qq") set by getThirdPlatformUserInfo and sent by
     * checkPost.
     */
    private String type;

    /**
     * The layout and ButterKnife bindings are set before super.onCreate, so the view fields are
     * already filled when the base class's creation logic runs.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_bind_account);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    /**
     * Sets the title and starts the first status fetch. Nothing can be clicked to effect until
     * that fetch answers.
     */
    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("账号绑定");
        getBindStatusPost();
    }


    @OnClick({R.id.ll_bind_account_tel, R.id.iv_bind_account_wechat, R.id.iv_bind_account_weibo, R.id.iv_bind_account_qq})
    public void onViewClicked(View view) {
        // Any click that comes before the status has loaded is dropped, because each branch below
        // needs the current flags.
        if (m_bindAccountEntity == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_bind_account_tel:
                if (m_bindAccountEntity != null) {
                    // A null or blank phone opens ChangeBindTelActivity with empty data under
                    // request 20. Otherwise CheckChangeTelActivity is opened with the current
                    // number under request 19.
                    if (m_bindAccountEntity.getPhone() == null || m_bindAccountEntity.getPhone().trim().isEmpty()) {
                        Intent i = new Intent(self, ChangeBindTelActivity.class);
                        i.putExtra("data", "");
                        startActivityForResult(i, 20);
                    } else {
                        Intent i = new Intent(this, CheckChangeTelActivity.class);
                        i.putExtra("data", m_bindAccountEntity.getPhone());
                        startActivityForResult(i, 19);
                    }

                }
                break;
            case R.id.iv_bind_account_wechat:
                // thirdtype uses the unbind numbering (WeChat is 2). getThirdPlatformUserInfo uses
                // its own numbering, where 1 is Weibo, 2 is WeChat and 3 is QQ.
                thirdtype = 2;
                if (m_bindAccountEntity.getId_wechat() == 1) {
                    unbindPost();
                } else {
                    getThirdPlatformUserInfo(2);
                }
                break;
            case R.id.iv_bind_account_weibo:
                thirdtype = 1;
                if (m_bindAccountEntity.getId_sina_weibo() == 1) {
                    unbindPost();
                } else {
                    getThirdPlatformUserInfo(1);
                }

                break;
            case R.id.iv_bind_account_qq:
                // For QQ the two numberings differ: the unbind code is 0, but the authorization
                // selector passed below is 3.
                thirdtype = 0;
                if (m_bindAccountEntity.getId_qq() == 1) {
                    unbindPost();
                } else {
                    getThirdPlatformUserInfo(3);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return from the check screen (request 19) or the bind screen (20) reloads
        // the bind status.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 19:
                case 20:
                    getBindStatusPost();
                    break;
            }
        }
    }

    /**
     * Posts uid and thirdtype as JSON. On status 1 it clears the matching flag locally and
     * re-renders without fetching the status again. Any other status only shows the server
     * message.
     */
    private void unbindPost() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", UserUtil.getUserID());
        params.put("thirdtype", thirdtype);
        String s = new Gson().toJson(params);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().unbind(s))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
            @Override
            public void onNext(ResultEntity entity) {
                super.onNext(entity);
                CeShiShuChu.dayin(Global.getGson().toJson(entity));
                // Any exception from the toast or the flag update is printed and swallowed, so the
                // subscriber never sees it.
                try {
                    ToastUtil.showMessage(self, entity.getMsg());
                    if (entity.getStatus() == 1) {
                        switch (thirdtype) {
                            case 0:
                                m_bindAccountEntity.setId_qq(0);
                                break;
                            case 1:
                                m_bindAccountEntity.setId_sina_weibo(0);
                                break;
                            case 2:
                                m_bindAccountEntity.setId_wechat(0);
                                break;
                        }
                        show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Maps the selector to a ShareSDK platform and the matching type code. For example, 3 gives
     * the QQ platform and "qq".
     */
    private void getThirdPlatformUserInfo(int i) {
        Platform plat = null;

        switch (i) {
            case 1:
                plat = ShareSDK.getPlatform(SinaWeibo.NAME);
                type = "wb";
                break;
            case 2:
                plat = ShareSDK.getPlatform(Wechat.NAME);
                type = "wx";
                break;
            case 3:
                plat = ShareSDK.getPlatform(QQ.NAME);
                type = "qq";
                break;
        }
        // Removing a still-valid authorization first means showUser always asks the user to
        // authorize again.
        if (plat.isAuthValid()) {
            plat.removeAccount(true);
        }
        plat.SSOSetting(false);  //设置false表示使用SSO授权方式
        plat.setPlatformActionListener(new PlatformActionListener() {
            public void onComplete(Platform platform, int action,
                                   HashMap<String, Object> res) {
                platform.getDb().exportData();
                CeShiShuChu.dayin(res.toString());
                // Only the user-info action goes on to a bind request. onError and onCancel below
                // do nothing, so a failed or cancelled authorization just leaves the screen as it
                // was.
                if (action == Platform.ACTION_USER_INFOR) {
                    PlatformDb platDB = platform.getDb();//获取数平台数据DB
                    // The "unionid" value from the platform database is the key sent to the
                    // server. Icon and name are kept in fields for checkPost.
                    final String key = platDB.get("unionid");
                    userIcon = platDB.getUserIcon();
                    userName = platDB.getUserName();
                    // checkPost builds a progress subscriber and may show a dialog, so it is
                    // posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            checkPost(key, 0);
                        }
                    });
                }
            }

            public void onError(Platform platform, int action, Throwable t) {
            }

            public void onCancel(Platform platform, int action) {
            }
        });
        plat.showUser(null);//授权并获取用户信息
    }

    /**
     * Sends uid, the platform key, type, nickname and avatar. The f flag is added only when f is
     * 1, after the user confirms a forced bind.
     */
    private void checkPost(String key, int f) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", UserUtil.getUserID());
        params.put("key", key);
        params.put("type", type);
        params.put("nickname", userName);//昵称
        params.put("avatar", userIcon);//头像
        if (f == 1) {
            params.put("f", f);   //强制绑定
        }
        String s = new Gson().toJson(params);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().checkBindThird(s))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
            @Override
            public void onNext(ResultEntity entity) {
                super.onNext(entity);
                CeShiShuChu.dayin(Global.getGson().toJson(entity));
                ToastUtil.showMessage(self, entity.getMsg());
                // Status 1 means bound, so the status is reloaded. Status -1 means the key belongs
                // to another account: the dialog's confirm button calls checkPost(key, 1), and
                // cancel does nothing. Other statuses only show the toast.
                if (entity.getStatus() == 1) {
                    getBindStatusPost();
                } else if (entity.getStatus() == -1) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(self);
                    dialog.setTitle("提示").setMessage("已绑定其他账户，是否强制绑定？").setPositiveButton("绑定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            checkPost(key, 1);
                        }
                    }).setNegativeButton("取消", null);
                    dialog.create().show();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

            }
        });
    }

    /**
     * Fetches the flags and phone for the current uid, replaces m_bindAccountEntity with the
     * result and re-renders.
     */
    private void getBindStatusPost() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", UserUtil.getUserID());
        String s = new Gson().toJson(params);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getBindStatus(s))
                .subscribe(new ProgressSubscriber<BindAccountEntity>(self) {
            @Override
            public void onNext(BindAccountEntity bindAccountEntity) {
                super.onNext(bindAccountEntity);
                m_bindAccountEntity = bindAccountEntity;
                show();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }


    /**
     * Renders the phone text and the three switch images from m_bindAccountEntity, and does
     * nothing while it is null.
     */
    private void show() {
        if (m_bindAccountEntity != null) {
            if (m_bindAccountEntity.getPhone() == null || m_bindAccountEntity.getPhone().isEmpty()) {
                tvBindAccountTel.setText("未绑定手机号");
            } else {
                tel_num = m_bindAccountEntity.getPhone();
                // Keeps the first three and the last four of eleven characters. For example,
                // "13812345678" becomes "138****5678". A number shorter than 11 characters makes
                // substring(7, 11) throw.
                tel_num = tel_num.substring(0, 3) + "****" + tel_num.substring(7, 11);
                tvBindAccountTel.setText(tel_num);
            }
            // A flag of 1 shows switch_on. Any other value, including 0, shows switch_off.
            if (m_bindAccountEntity.getId_qq() == 1) {
                ivBindAccountQq.setImageResource(R.mipmap.switch_on);
            } else {
                ivBindAccountQq.setImageResource(R.mipmap.switch_off);
            }
            if (m_bindAccountEntity.getId_sina_weibo() == 1) {
                ivBindAccountWeibo.setImageResource(R.mipmap.switch_on);
            } else {
                ivBindAccountWeibo.setImageResource(R.mipmap.switch_off);
            }
            if (m_bindAccountEntity.getId_wechat() == 1) {
                ivBindAccountWechat.setImageResource(R.mipmap.switch_on);
            } else {
                ivBindAccountWechat.setImageResource(R.mipmap.switch_off);
            }
        }
    }

}

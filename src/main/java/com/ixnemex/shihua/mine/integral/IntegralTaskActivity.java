/*
 * Shows the current user's points tasks in two lists and sends each task's button to the screen or
 * action that completes it. initWeight sets the title, creates the loading dialog and calls
 * getIntegralInfo, which posts the user id, clears both LinearLayouts and inflates one row per
 * returned task, wiring each button to onItemGoClick. onItemGoClick matches a task by its type key
 * or display name. It then either opens another activity, or stores a preference flag, opens
 * MainActivity and finishes. For the profile and sign tasks it sets reload and isType instead, so
 * onResume fetches the list again when the user comes back.
 */
package com.ixnemex.shihua.mine.integral;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.SPHelper;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.MainActivity;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.mine.AppShareEntity;
import com.ixnemex.shihua.mine.ShareAppActivity;
import com.ixnemex.shihua.mine.editprofile.EditProfileActivity;
import com.ixnemex.shihua.utils.ShareUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//积分任务
public class IntegralTaskActivity extends MBaseAty {
    /**
     * Activity reference kept for the anonymous subscriber and click-listener classes, where a
     * plain this would refer to the inner object.
     */
    private IntegralTaskActivity self;
    @Bind(R.id.ll_container_day)
    LinearLayout llContainerDay;
    @Bind(R.id.ll_container_new)
    LinearLayout llContainerNew;
    @Bind(R.id.tv_my_integral)
    TextView tvMyIntegral;
    /**
     * Created in initWeight; getIntegralInfo starts it and both of its callbacks stop it, so it
     * must exist before the first request.
     */
    private LoadingDialog loadingDialog;

    /**
     * Set by onItemGoClick when a task opened in another screen may change the list; onResume
     * reads it and clears it only once a reload is actually issued.
     */
    private boolean reload = false;
    /**
     * Selects onResume's reload rule: 0 after the sign task, which reloads only once the user info
     * reports signin "1", and 1 after the profile task, which reloads unconditionally.
     */
    private int isType = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set and the @Bind fields are filled before super.onCreate runs, so the
        // bound views already exist while the base class's creation code executes.
        setContentView(R.layout.activity_integral_task);
        self = this;
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls return the one that brought the
        // activity back, not the one it was created with.
        setIntent(intent);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("赚积分");
        // The dialog has to exist before getIntegralInfo, which starts it immediately.
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        getIntegralInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sign case: if the user info still lacks signin "1", reload stays true, so every later
        // resume checks again. For example, coming back unsigned keeps the old list and the flag,
        // while coming back with signin "1" refetches and clears it.
        if (reload && isType == 0) {
            if ("1".equals(UserUtil.getUserInfo().getSignin())) {
                getIntegralInfo();
                reload = false;
            }
        }
        // Profile case: the first resume after the edit screen always refetches, whether or not
        // anything was saved.
        if (reload && isType == 1) {
            getIntegralInfo();
            reload = false;
        }
    }

    //请求积分任务列表
    public void getIntegralInfo() {
        // The request body is a JSON object with the single key uid, for example {"uid":"42"},
        // sent through getIntegralTask; the result arrives in the ProgressSubscriber callbacks
        // below.
        LoadingUtil.startLoading(loadingDialog);
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getIntegralTask(json))
                .subscribe(new ProgressSubscriber<IntegralTaskEntity>(self) {
                    @Override
                    public void onNext(IntegralTaskEntity entity) {
                        super.onNext(entity);
                        LoadingUtil.stopLoading(loadingDialog);
                        // msg replaces the points label only when it is non-null and non-empty, so
                        // a blank message leaves the previous text in place.
                        if (entity.getMsg() != null && !entity.getMsg().isEmpty()) {
                            tvMyIntegral.setText(entity.getMsg());
                        }
                        final List<IntegralTaskEntity.DailyNoviceBean> novice = entity.getNovice();
                        final List<IntegralTaskEntity.DailyNoviceBean> daily = entity.getDaily();
                        // Both containers are emptied first, so a reload from onResume rebuilds
                        // the rows rather than appending a second copy.
                        llContainerNew.removeAllViews();
                        llContainerDay.removeAllViews();
                        // Novice rows: a task with a null type or name is skipped after inflation
                        // and never added, so this list shows only filled rows.
                        for (int i = 0; i < novice.size(); i++) {
                            final IntegralTaskEntity.DailyNoviceBean dailyNoviceBean = novice.get(i);
                            String type = dailyNoviceBean.getType();
                            String name = dailyNoviceBean.getName();
                            // The row is inflated against its container with attachToRoot false,
                            // so it gets the container's layout params while addView below does
                            // the attaching.
                            ViewGroup inflate = (ViewGroup) LayoutInflater.from(self).inflate(R.layout.item_integral_task, llContainerNew, false);
                            TextView tvItemIntegralTaskPro = (TextView) inflate.findViewById(R.id.tv_item_integral_task_pro);
                            TextView tvItemIntegralTaskIntegration = (TextView) inflate.findViewById(R.id.tv_item_integral_task_integration);
                            TextView tvItemIntegralTaskGo = (TextView) inflate.findViewById(R.id.tv_item_integral_task_go);
                            if (type == null || name == null) {
                                continue;
                            }
                            String current = dailyNoviceBean.getCurrent();
                            String total = dailyNoviceBean.getTotal();
                            // The progress label reads name（current/total）; e.g. current "0" and
                            // total "1" show (0/1), and the points label shows a plus sign, the
                            // value, then 积分.
                            tvItemIntegralTaskPro.setText(dailyNoviceBean.getName() + "（" + current + "/" + total + "）");
                            tvItemIntegralTaskIntegration.setText("+" + dailyNoviceBean.getJifen() + "积分");
                            // Each known task has two button states: when current equals total as
                            // strings, gray text on bg_oval_f5_30 with the done label; otherwise
                            // white text on login_btn_go with an action label. A row that matches
                            // no branch keeps the layout's default button but still gets a click
                            // listener.
                            if ("upuserinfo".equals(type) || "完善资料".equals(name)) {
                                if (current.equals(total)) {
                                    tvItemIntegralTaskGo.setTextColor(self.getResources().getColor(R.color.gray_8b));
                                    tvItemIntegralTaskGo.setBackgroundResource(R.drawable.bg_oval_f5_30);
                                    tvItemIntegralTaskGo.setText("已完成");
                                } else {
                                    tvItemIntegralTaskGo.setTextColor(self.getResources().getColor(R.color.word_white));
                                    tvItemIntegralTaskGo.setBackgroundResource(R.drawable.login_btn_go);
                                    tvItemIntegralTaskGo.setText("去完善");
                                }
                            }
                            // A separate if rather than else-if, so a task matching both the
                            // profile and posting checks would end with the posting label.
                            if ("firstsend".equals(type) || "首次发帖".equals(name)) {
                                if (current.equals(total)) {
                                    tvItemIntegralTaskGo.setTextColor(self.getResources().getColor(R.color.gray_8b));
                                    tvItemIntegralTaskGo.setBackgroundResource(R.drawable.bg_oval_f5_30);
                                    tvItemIntegralTaskGo.setText("已完成");
                                } else {
                                    tvItemIntegralTaskGo.setTextColor(self.getResources().getColor(R.color.word_white));
                                    tvItemIntegralTaskGo.setBackgroundResource(R.drawable.login_btn_go);
                                    tvItemIntegralTaskGo.setText("去发布");
                                }
                            }
                            // The listener captures this row's final bean, so each button passes
                            // its own task to onItemGoClick.
                            tvItemIntegralTaskGo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onItemGoClick(dailyNoviceBean);
                                }
                            });
                            llContainerNew.addView(inflate);
                        }
                        // Daily rows: unlike the novice loop, a task with a null type or name is
                        // still added, showing the unfilled layout with no click listener.
                        for (int i = 0; i < daily.size(); i++) {
                            final IntegralTaskEntity.DailyNoviceBean dailyNoviceBean = daily.get(i);
                            String type = dailyNoviceBean.getType();
                            String name = dailyNoviceBean.getName();
                            ViewGroup inflate = (ViewGroup) LayoutInflater.from(self).inflate(R.layout.item_integral_task, llContainerDay, false);
                            TextView tvItemIntegralTaskPro = (TextView) inflate.findViewById(R.id.tv_item_integral_task_pro);
                            TextView tvItemIntegralTaskIntegration = (TextView) inflate.findViewById(R.id.tv_item_integral_task_integration);
                            TextView tvItemIntegralTaskGo = (TextView) inflate.findViewById(R.id.tv_item_integral_task_go);
                            if (type != null && name != null) {
                                String current = dailyNoviceBean.getCurrent();
                                String total = dailyNoviceBean.getTotal();
                                tvItemIntegralTaskPro.setText(dailyNoviceBean.getName() + "（" + current + "/" + total + "）");
                                tvItemIntegralTaskIntegration.setText("+" + dailyNoviceBean.getJifen() + "积分");
                                // The daily branches follow the novice pattern with their own type
                                // keys, names and action labels; only sign uses a different
                                // completion test.
                                if ("sendthread".equals(type) || "发花现/帖子".equals(name)) {
                                    if (current.equals(total)) {
                                        tvItemIntegralTaskGo.setTextColor(self.getResources().getColor(R.color.gray_8b));
                                        tvItemIntegralTaskGo.setBackgroundResource(R.drawable.bg_oval_f5_30);
                                        tvItemIntegralTaskGo.setText("已完成");
                                    } else {
                                        tvItemIntegralTaskGo.setTextColor(self.getResources().getColor(R.color.word_white));
                                        tvItemIntegralTaskGo.setBackgroundResource(R.drawable.login_btn_go);
                                        tvItemIntegralTaskGo.setText("去发布");
                                    }
                                }
                                if ("sendreply".equals(type) || "评论".equals(name)) {
                                    if (current.equals(total)) {
                                        tvItemIntegralTaskGo.setTextColor(self.getResources().getColor(R.color.gray_8b));
                                        tvItemIntegralTaskGo.setBackgroundResource(R.drawable.bg_oval_f5_30);
                                        tvItemIntegralTaskGo.setText("已完成");
                                    } else {
                                        tvItemIntegralTaskGo.setTextColor(self.getResources().getColor(R.color.word_white));
                                        tvItemIntegralTaskGo.setBackgroundResource(R.drawable.login_btn_go);
                                        tvItemIntegralTaskGo.setText("去评论");
                                    }
                                }
                                if ("baikeread".equals(type) || "百科阅读".equals(name)) {
                                    if (current.equals(total)) {
                                        tvItemIntegralTaskGo.setTextColor(self.getResources().getColor(R.color.gray_8b));
                                        tvItemIntegralTaskGo.setBackgroundResource(R.drawable.bg_oval_f5_30);
                                        tvItemIntegralTaskGo.setText("已完成");
                                    } else {
                                        tvItemIntegralTaskGo.setTextColor(self.getResources().getColor(R.color.word_white));
                                        tvItemIntegralTaskGo.setBackgroundResource(R.drawable.login_btn_go);
                                        tvItemIntegralTaskGo.setText("去阅读");
                                    }
                                }
                                if ("zan".equals(type) || "点赞".equals(name)) {
                                    if (current.equals(total)) {
                                        tvItemIntegralTaskGo.setTextColor(self.getResources().getColor(R.color.gray_8b));
                                        tvItemIntegralTaskGo.setBackgroundResource(R.drawable.bg_oval_f5_30);
                                        tvItemIntegralTaskGo.setText("已完成");
                                    } else {
                                        tvItemIntegralTaskGo.setTextColor(self.getResources().getColor(R.color.word_white));
                                        tvItemIntegralTaskGo.setBackgroundResource(R.drawable.login_btn_go);
                                        tvItemIntegralTaskGo.setText("去点赞");
                                    }
                                }
                                // Sign counts as done when current is "1", whatever total is; e.g.
                                // current "1" and total "7" show done, while current "0" shows the
                                // sign action.
                                if ("sign".equals(type) || "签到".equals(name)) {
                                    if ("1".equals(current)) {
                                        tvItemIntegralTaskGo.setTextColor(self.getResources().getColor(R.color.gray_8b));
                                        tvItemIntegralTaskGo.setBackgroundResource(R.drawable.bg_oval_f5_30);
                                        tvItemIntegralTaskGo.setText("已完成");
                                    } else {
                                        tvItemIntegralTaskGo.setTextColor(self.getResources().getColor(R.color.word_white));
                                        tvItemIntegralTaskGo.setBackgroundResource(R.drawable.login_btn_go);
                                        tvItemIntegralTaskGo.setText("去签到");
                                    }
                                }
                                if ("share".equals(type) || "分享".equals(name)) {
                                    if (current.equals(total)) {
                                        tvItemIntegralTaskGo.setTextColor(self.getResources().getColor(R.color.gray_8b));
                                        tvItemIntegralTaskGo.setBackgroundResource(R.drawable.bg_oval_f5_30);
                                        tvItemIntegralTaskGo.setText("已完成");
                                    } else {
                                        tvItemIntegralTaskGo.setTextColor(self.getResources().getColor(R.color.word_white));
                                        tvItemIntegralTaskGo.setBackgroundResource(R.drawable.login_btn_go);
                                        tvItemIntegralTaskGo.setText("去分享");
                                    }
                                }
                                if ("parfriend".equals(type) || "邀请好友".equals(name)) {
                                    if (current.equals(total)) {
                                        tvItemIntegralTaskGo.setTextColor(self.getResources().getColor(R.color.gray_8b));
                                        tvItemIntegralTaskGo.setBackgroundResource(R.drawable.bg_oval_f5_30);
                                        tvItemIntegralTaskGo.setText("已完成");
                                    } else {
                                        tvItemIntegralTaskGo.setTextColor(self.getResources().getColor(R.color.word_white));
                                        tvItemIntegralTaskGo.setBackgroundResource(R.drawable.login_btn_go);
                                        tvItemIntegralTaskGo.setText("去邀请");
                                    }
                                }
                                tvItemIntegralTaskGo.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        onItemGoClick(dailyNoviceBean);
                                    }
                                });
                            }
                            llContainerDay.addView(inflate);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The dialog is stopped on failure too; both lists keep whatever rows they
                        // already had.
                        LoadingUtil.stopLoading(loadingDialog);
                    }
                });
    }

    //任务子项点击事件
    public void onItemGoClick(IntegralTaskEntity.DailyNoviceBean dailyNoviceBean) {
        // The checks are independent ifs matching on type or name, so a task whose type and name
        // point to different branches runs both, and an unmatched task does nothing.
        String type = dailyNoviceBean.getType();
        String name = dailyNoviceBean.getName();
        if ("upuserinfo".equals(type) || "完善资料".equals(name)) {
            startActivity(new Intent(this, EditProfileActivity.class));
            // Only an unfinished profile task arms a reload; a finished one just opens the editor
            // again.
            if (!dailyNoviceBean.getCurrent().equals(dailyNoviceBean.getTotal())) {
                reload = true;
                isType = 1;
            }
        }
        if ("firstsend".equals(type) || "首次发帖".equals(name)) {
            // Posting-style tasks store the integral_fragment_flower flag as true, open
            // MainActivity and finish this screen, so no reload is armed; the knowledge task below
            // uses the integral_fragment_knowledge key.
            SPHelper.saveBoolean(self, "integral_fragment_flower", true);
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
        if ("sendthread".equals(type) || "发花现/帖子".equals(name)) {
            SPHelper.saveBoolean(self, "integral_fragment_flower", true);
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
        if ("sendreply".equals(type) || "评论".equals(name)) {
            SPHelper.saveBoolean(self, "integral_fragment_flower", true);
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
        if ("baikeread".equals(type) || "百科阅读".equals(name)) {
            SPHelper.saveBoolean(self, "integral_fragment_knowledge", true);
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
        if ("zan".equals(type) || "点赞".equals(name)) {
            SPHelper.saveBoolean(self, "integral_fragment_flower", true);
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
        if ("sign".equals(type) || "签到".equals(name)) {
            startActivity(new Intent(this, DailyBonusActivity.class));
            // The signin value is read right after starting the sign screen, before it can return;
            // an already signed-in user opens it without arming a reload.
            if (!"1".equals(UserUtil.getUserInfo().getSignin())) {
                reload = true;
                isType = 0;
            }
        }
        if ("share".equals(type) || "分享".equals(name)) {
            SPHelper.saveBoolean(self, "integral_fragment_flower", true);
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
        if ("parfriend".equals(type) || "邀请好友".equals(name)) {
            // A user with login status true opens ShareAppActivity; otherwise getInvitePost
            // fetches share content and passes it straight to ShareUtil.
            if (UserUtil.getLoginStatus()) {
                startActivity(new Intent(self, ShareAppActivity.class));
            } else {
                getInvitePost();
            }
        }
    }

    /**
     * Posts the same {"uid": ...} body to shareApp and passes the returned icon, title,
     * description, url and sms text to ShareUtil.shareApp. No loading dialog is shown, and a null
     * entity shares nothing.
     */
    private void getInvitePost() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().shareApp(json))
                .subscribe(new ProgressSubscriber<AppShareEntity>(self) {
                    @Override
                    public void onNext(AppShareEntity entity) {
                        super.onNext(entity);
                        if (entity != null) {
                            ShareUtil.shareApp(self, entity.getAppico(), entity.getTitle(), entity.getDes(), entity.getUrl(), entity.getSmscon(), null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure handling is left entirely to ProgressSubscriber; no share is
                        // started.
                        super.onError(e);
                    }
                });
    }

}

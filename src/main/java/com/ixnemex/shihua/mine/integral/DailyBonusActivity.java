/*
 * Shows the daily sign-in screen. initWeight wires the back, share and sign controls and requests
 * the bonus list. The list response fills the summary texts, the sign button state and seven
 * day/integral rows. Tapping sign posts the same user ID to the sign endpoint; a reply carrying a
 * non-empty message shows a toast and re-requests the list so the screen reflects the new count.
 * Every request sends a JSON object whose only key is uid, and each response is handled through a
 * ProgressSubscriber tied to this activity.
 */
package com.ixnemex.shihua.mine.integral;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hc.base.util.ToastUtil;
import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.mine.AppShareEntity;
import com.ixnemex.shihua.mine.ShareAppActivity;
import com.ixnemex.shihua.utils.ShareUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 每日奖金
 *
 */
public class DailyBonusActivity extends MBaseAty {

    /**
     * Assigned by the generated view binder when onCreate calls ButterKnife.bind; the numbered
     * integral and day views form seven columns filled in list order.
     */
    @Bind(R.id.tv_daily_bonus_integral1)
    TextView tvDailyBonusIntegral1;
    @Bind(R.id.tv_daily_bonus_day1)
    TextView tvDailyBonusDay1;
    @Bind(R.id.iv_daily_bonus_integral)
    ImageView ivDailyBonusIntegral;
    @Bind(R.id.tv_daily_bonus_integral2)
    TextView tvDailyBonusIntegral2;
    @Bind(R.id.tv_daily_bonus_day2)
    TextView tvDailyBonusDay2;
    @Bind(R.id.tv_daily_bonus_integral3)
    TextView tvDailyBonusIntegral3;
    @Bind(R.id.tv_daily_bonus_day3)
    TextView tvDailyBonusDay3;
    @Bind(R.id.tv_daily_bonus_integral4)
    TextView tvDailyBonusIntegral4;
    @Bind(R.id.tv_daily_bonus_day4)
    TextView tvDailyBonusDay4;
    @Bind(R.id.tv_daily_bonus_integral5)
    TextView tvDailyBonusIntegral5;
    @Bind(R.id.tv_daily_bonus_day5)
    TextView tvDailyBonusDay5;
    @Bind(R.id.tv_daily_bonus_integral6)
    TextView tvDailyBonusIntegral6;
    @Bind(R.id.tv_daily_bonus_day6)
    TextView tvDailyBonusDay6;
    @Bind(R.id.tv_daily_bonus_integral7)
    TextView tvDailyBonusIntegral7;
    @Bind(R.id.tv_daily_bonus_day7)
    TextView tvDailyBonusDay7;
    @Bind(R.id.tv_daily_bonus_triangle)
    TextView tvDailyBonusTriangle;
    @Bind(R.id.tv_daily_bonus_day)
    TextView tvDailyBonusDay;
    @Bind(R.id.tv_daily_bonus_integral)
    TextView tvDailyBonusIntegral;
    @Bind(R.id.tv_daily_bonus_sign)
    TextView tvDailyBonusSign;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_share)
    ImageView tvShare;
    /**
     * Holds this activity so the anonymous subscribers and the share intent can pass it as
     * context; set in onCreate before any request is made.
     */
    private DailyBonusActivity self;

    /**
     * The layout is set and the views bound before super.onCreate, so the bound fields are already
     * assigned when the base class's onCreate runs.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_daily_bonus);
        self = this;
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Attaches this activity as click handler for the three controls and starts the first list
     * request; the bound fields must be set by then, since any still null would throw here.
     */
    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        ivBack.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        tvDailyBonusSign.setOnClickListener(this);
        dailyBonusList();
    }

    /**
     * Requests the user's sign-in summary and fills the screen from it; called on start and again
     * after a sign-in that returns a message.
     */
    private void dailyBonusList() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance()
                .setObservable(ServiceFactory.getApiFuncation().dailyBonusList(json))
                .subscribe(new ProgressSubscriber<DailyBonusEntity>(self) {
                    @Override
                    public void onNext(DailyBonusEntity entity) {
                        super.onNext(entity);
                        // The summary texts splice the raw string fields into fixed wording, e.g.
                        // day "5" shows 已累计签到5天 and today_jifen "10" shows +10积分.
                        tvDailyBonusDay.setText("已累计签到" + entity.getDay() + "天");
                        tvDailyBonusTriangle.setText("+" + entity.getToday_jifen() + "积分");
                        tvDailyBonusIntegral.setText("累计积分：" + entity.getUserjifen());
                        String today = entity.getToday();
                        if (entity != null) {
                            // A today value of "1" means already signed: the button is disabled
                            // and shows the tick. Any other value, including null, keeps the
                            // button enabled with the dot image. Both branches set the same
                            // background.
                            if ("1".equals(today)) {
                                tvDailyBonusSign.setText("已签到");
                                tvDailyBonusSign.setBackgroundResource(R.drawable.bg_circle_white);
                                tvDailyBonusSign.setEnabled(false);
                                ivDailyBonusIntegral.setImageResource(R.mipmap.icon_dui);
                            } else {
                                tvDailyBonusSign.setText("立即签到");
                                tvDailyBonusSign.setBackgroundResource(R.drawable.bg_circle_white);
                                tvDailyBonusSign.setEnabled(true);
                                ivDailyBonusIntegral.setImageResource(R.drawable.dot_sign_white);
                            }
                            List<DailyBonusEntity.ListBean> list = entity.getList();
                            // Rows are read by fixed index 0 to 6, so only a list of exactly seven
                            // entries is shown; with any other size the rows keep whatever text
                            // they had.
                            if (list.size() == 7) {
                                tvDailyBonusDay1.setText(list.get(0).getTxt());
                                tvDailyBonusDay2.setText(list.get(1).getTxt());
                                tvDailyBonusDay3.setText(list.get(2).getTxt());
                                tvDailyBonusDay4.setText(list.get(3).getTxt());
                                tvDailyBonusDay5.setText(list.get(4).getTxt());
                                tvDailyBonusDay6.setText(list.get(5).getTxt());
                                tvDailyBonusDay7.setText(list.get(6).getTxt());
                                // Each day's points are prefixed with a plus, e.g. jifen "20"
                                // displays as +20.
                                tvDailyBonusIntegral1.setText("+" + list.get(0).getJifen());
                                tvDailyBonusIntegral2.setText("+" + list.get(1).getJifen());
                                tvDailyBonusIntegral3.setText("+" + list.get(2).getJifen());
                                tvDailyBonusIntegral4.setText("+" + list.get(3).getJifen());
                                tvDailyBonusIntegral5.setText("+" + list.get(4).getJifen());
                                tvDailyBonusIntegral6.setText("+" + list.get(5).getJifen());
                                tvDailyBonusIntegral7.setText("+" + list.get(6).getJifen());
                            }
                        }
                    }
                });
    }

    /**
     * Signs the user in for today; triggered by the sign button.
     */
    public void dailyBonus() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance()
                .setObservable(ServiceFactory.getApiFuncation().dailyBonus(json))
                .subscribe(new ProgressSubscriber<SignEntity>(self) {
                    @Override
                    public void onNext(SignEntity entity) {
                        super.onNext(entity);
                        if (entity != null) {
                            SignEntity.DataBean data = entity.getData();
                            if (data != null) {
                                String message = data.getMessage();
                                // A current value of 1 marks the cached user info as signed in,
                                // whether or not a message came back.
                                if (data.getCurrent()==1) {
                                    UserUtil.getUserInfo().setSignin("1");
                                }
                                // The toast gets current and total as text plus the name, and the
                                // list is refreshed only here, so a reply with a null or empty
                                // message leaves the screen unchanged.
                                if (message != null && !message.isEmpty()) {
                                    ToastUtil.showMessage(self, data.getCurrent() + "", data.getTotal() + "", data.getName(), message);
                                    dailyBonusList();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Dispatches by view ID after the base class handles the click; IDs not listed here fall
     * through with no action.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_share:
                // A logged-in user opens the share screen; otherwise the share content is fetched
                // from the server and passed straight to the share helper.
                if (UserUtil.getLoginStatus()) {
                    startActivity(new Intent(self, ShareAppActivity.class));
                } else {
                    getInvitePost();
                }
                break;
            case R.id.tv_daily_bonus_sign:
                dailyBonus();
                break;
        }
    }

    /**
     * Fetches share content for the current user ID and hands icon, title, description, link and
     * SMS text to ShareUtil.shareApp in that order, with null as the last argument.
     */
    private void getInvitePost() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().shareApp(json)).subscribe(new ProgressSubscriber<AppShareEntity>(self) {
            @Override
            public void onNext(AppShareEntity entity) {
                super.onNext(entity);
                if (entity != null) {
                    String img = entity.getAppico();
                    String title = entity.getTitle();
                    String description = entity.getDes();
                    String requestUrl = entity.getUrl();
                    String smscon = entity.getSmscon();
                    ShareUtil.shareApp(self, img, title, description, requestUrl, smscon, null);
                }
            }

            // Only defers to ProgressSubscriber, so a failed request shares nothing and gets no
            // extra handling here.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }
}

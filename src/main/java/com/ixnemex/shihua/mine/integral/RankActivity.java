/*
 * Shows the user's level page: avatar, name, signature, current level icon, progress toward the
 * next level, and a list of levels fetched from the server. Level numbers and points arrive as
 * intent extras and set up the header and progress bar in initWeight, which then calls
 * getRankPost. That request fills the description text and hands the level list to RankAdapter. A
 * loading dialog stays up until the request answers or fails.
 */
package com.ixnemex.shihua.mine.integral;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hc.base.util.LoadingUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.utils.GlideRoundTransform;

import java.util.List;

/**
 * describe：我的等级
 */

public class RankActivity extends MBaseAty {

    @Bind(R.id.civ_rank_avatar)
    ImageView civRankAvatar;
    @Bind(R.id.tv_rank_nickname)
    TextView tvRankNickname;
    @Bind(R.id.iv_rank_level)
    ImageView ivRankLevel;
    @Bind(R.id.tv_rank_des)
    TextView tvRankDes;
    @Bind(R.id.tv_rank_integral)
    TextView tvRankIntegral;
    @Bind(R.id.tv_rank_low)
    TextView tvRankLow;
    @Bind(R.id.pb_rank_integral)
    ProgressBar pbRankIntegral;
    @Bind(R.id.tv_rank_high)
    TextView tvRankHigh;
    @Bind(R.id.tv_rank_integral_des)
    TextView tvRankIntegralDes;
    @Bind(R.id.rlv_rank)
    RecyclerView rlvRank;
    @Bind(R.id.tv_rank_work)
    TextView tvRankWork;

    /**
     * self is simply this. It is used as the Context and target in calls and inside the anonymous
     * subscriber.
     */
    private RankActivity self;
    private RankAdapter adapter;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The content view is set and the fields are bound before super.onCreate, so base class
        // code run from super.onCreate already sees non-null views.
        setContentView(R.layout.activity_rank);
        self = this;
        ButterKnife.bind(self);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        //设置背景色
        setTopBackground(R.color.item_bk);
        setTitle("我的等级");
        // The dialog is created once here and shared with getRankPost, which starts and stops it.
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        String jifen = getIntent().getStringExtra("jifen");
        // The extra is zero-based, so adding 1 gives the shown number, and a missing extra shows
        // as level 1. For example, an extra of 4 shows LV5 and the lv5 icon.
        int level = getIntent().getIntExtra("level", 0) + 1;
        int next_level = getIntent().getIntExtra("next_level", 0) + 1;
        int next_min = getIntent().getIntExtra("next_min", 0);
        // Appending the current time gives each load a different URL, so Glide does not serve a
        // cached copy of an older avatar.
        Glide.with(self).
                load(UserUtil.getUserInfo().getAvatar() + "?" + System.currentTimeMillis()).
                dontAnimate().
                transform(new CenterCrop(this), new GlideRoundTransform(self, true)).
                into(civRankAvatar);
        tvRankNickname.setText(UserUtil.getUserInfo().getUsername());
        if (level == 1) {
            ivRankLevel.setImageResource(R.mipmap.lv1);
        } else if (level == 2) {
            ivRankLevel.setImageResource(R.mipmap.lv2);
        } else if (level == 3) {
            ivRankLevel.setImageResource(R.mipmap.lv3);
        } else if (level == 4) {
            ivRankLevel.setImageResource(R.mipmap.lv4);
        } else if (level == 5) {
            ivRankLevel.setImageResource(R.mipmap.lv5);
        } else if (level == 6) {
            ivRankLevel.setImageResource(R.mipmap.lv6);
        } else if (level == 7) {
            ivRankLevel.setImageResource(R.mipmap.lv7);
        } else if (level == 8) {
            ivRankLevel.setImageResource(R.mipmap.lv8);
        } else if (level == 9) {
            ivRankLevel.setImageResource(R.mipmap.lv9);
        } else if (level == 10) {
            ivRankLevel.setImageResource(R.mipmap.lv10);
        } else if (level == 11) {
            ivRankLevel.setImageResource(R.mipmap.lv11);
        } else if (level == 12) {
            ivRankLevel.setImageResource(R.mipmap.lv12);
        } else if (level == 13) {
            ivRankLevel.setImageResource(R.mipmap.lv13);
        } else if (level == 14) {
            ivRankLevel.setImageResource(R.mipmap.lv14);
        } else if (level == 15) {
            ivRankLevel.setImageResource(R.mipmap.lv15);
        } else if (level == 16) {
            ivRankLevel.setImageResource(R.mipmap.lv16);
        } else if (level == 17) {
            ivRankLevel.setImageResource(R.mipmap.lv17);
        } else if (level == 18) {
            ivRankLevel.setImageResource(R.mipmap.lv18);
        } else {
            // Any level outside 1 to 18 passes resource 0, so no level icon is shown.
            ivRankLevel.setImageResource(0);
        }
        // The signature replaces the layout's text only when it is non-blank after trimming.
        if (!(UserUtil.getUserInfo().getSightml() == null || UserUtil.getUserInfo().getSightml().trim().isEmpty())) {
            tvRankDes.setText(UserUtil.getUserInfo().getSightml());
        }
        LinearLayoutManager manager = new LinearLayoutManager(self);
        rlvRank.setLayoutManager(manager);
        adapter = new RankAdapter(self, R.layout.item_rank);
        rlvRank.setAdapter(adapter);
        // Fixed size lets the list skip resizing itself when its rows change. With nested
        // scrolling off, scrolling is left to the enclosing layout.
        rlvRank.setHasFixedSize(true);
        rlvRank.setNestedScrollingEnabled(false);

        tvRankLow.setText("LV" + level);
        tvRankHigh.setText("LV" + next_level);
        // This block runs only when the jifen extra is present and non-empty. Otherwise the points
        // text, gap text and progress bar keep their layout defaults.
        if (!(jifen == null || jifen.isEmpty())) {
            tvRankIntegral.setText("" + jifen + "/" + next_min);
            int jf = Integer.parseInt(jifen);
            // chaju is the number of points still needed. With 150 points and next_min 200 it is
            // 50.
            int chaju = next_min - jf;
            // When the level is already 18 and the next level is also 18, the gap is shown as 0.
            if (next_level == 18 && level == 18) {
                tvRankIntegralDes.setText("升级LV" + next_level + "还差0积分");
            } else {
                tvRankIntegralDes.setText("升级LV" + next_level + "还差" + chaju + "积分");
            }
            // Casting to float keeps the fraction before scaling. 150 / 200 * 100 gives 75,
            // whereas integer division would give 0.
            int pecent = (int) ((float) jf / next_min * 100);
            pbRankIntegral.setProgress(pecent);
        }
        getRankPost();
    }

    //等级的描述
    private void getRankPost() {
        // The dialog is shown before subscribing, and both onNext and onError hide it again.
        LoadingUtil.startLoading(loadingDialog);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getRank()).
                subscribe(new ProgressSubscriber<RankEntity>(self) {
                    @Override
                    public void onNext(RankEntity rankEntity) {
                        super.onNext(rankEntity);
                        LoadingUtil.stopLoading(loadingDialog);
                        // The description is written only when it is present and non-empty. The
                        // level list is passed even if it is null, which leaves that case to
                        // setDatas.
                        if (!(rankEntity == null || rankEntity.getDescription() == null ||
                                rankEntity.getDescription().isEmpty())) {
                            tvRankWork.setText(rankEntity.getDescription());
                        }
                        if (rankEntity != null) {
                            List<RankEntity.LevelBean> level = rankEntity.getLevel();
                            adapter.setDatas(level);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LoadingUtil.stopLoading(loadingDialog);
                    }
                });
    }
}

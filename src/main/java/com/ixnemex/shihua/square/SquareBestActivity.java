/*
 * Shows a screen of five featured square posts. When data loading starts, it shows a loading
 * dialog and requests the first page of five items for the current user through the service
 * factory. When a reply arrives, it fills each of five slots with that item's picture, avatar,
 * title, username and praise count. The reply list is also kept in lists, so a click on a slot
 * container can open SquareDetailActivity for the matching item. initWeight must run before
 * initData, because initData uses the dialog and list that initWeight creates.
 */
package com.ixnemex.shihua.square;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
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
import com.hc.base.util.LoadingUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.utils.GlideRoundTransform;
import com.ixnemex.shihua.wedgit.CustomRoundAngleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 说明：每日精华
 */

public class SquareBestActivity extends MBaseAty {

    /**
     * Every field below is filled by the paired binder when ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.tv_square_beat_share)
    TextView tvSquareBeatShare;
    @Bind(R.id.iv_square_beat_pic2)
    CustomRoundAngleImageView ivSquareBeatPic2;
    @Bind(R.id.iv_square_beat_pic3)
    CustomRoundAngleImageView ivSquareBeatPic3;
    @Bind(R.id.iv_square_beat_pic1)
    CustomRoundAngleImageView ivSquareBeatPic1;
    @Bind(R.id.iv_square_beat_pic4)
    ImageView ivSquareBeatPic4;
    @Bind(R.id.iv_square_beat_pic5)
    ImageView ivSquareBeatPic5;
    @Bind(R.id.tv_square_beat_name2)
    TextView tvSquareBeatName2;
    @Bind(R.id.tv_square_beat_name1)
    TextView tvSquareBeatName1;
    @Bind(R.id.tv_square_beat_name3)
    TextView tvSquareBeatName3;
    @Bind(R.id.tv_square_beat_name4)
    TextView tvSquareBeatName4;
    @Bind(R.id.tv_square_beat_name5)
    TextView tvSquareBeatName5;
    @Bind(R.id.iv_square_beat_avatar1)
    ImageView ivSquareBeatAvatar1;
    @Bind(R.id.iv_square_beat_avatar2)
    ImageView ivSquareBeatAvatar2;
    @Bind(R.id.iv_square_beat_avatar3)
    ImageView ivSquareBeatAvatar3;
    @Bind(R.id.iv_square_beat_avatar4)
    ImageView ivSquareBeatAvatar4;
    @Bind(R.id.iv_square_beat_avatar5)
    ImageView ivSquareBeatAvatar5;
    @Bind(R.id.tv_square_beat_username1)
    TextView tvSquareBeatUsername1;
    @Bind(R.id.tv_square_beat_username2)
    TextView tvSquareBeatUsername2;
    @Bind(R.id.tv_square_beat_username3)
    TextView tvSquareBeatUsername3;
    @Bind(R.id.tv_square_beat_username4)
    TextView tvSquareBeatUsername4;
    @Bind(R.id.tv_square_beat_username5)
    TextView tvSquareBeatUsername5;
    @Bind(R.id.tv_square_beat_praise1)
    TextView tvSquareBeatPraise1;
    @Bind(R.id.tv_square_beat_praise2)
    TextView tvSquareBeatPraise2;
    @Bind(R.id.tv_square_beat_praise3)
    TextView tvSquareBeatPraise3;
    @Bind(R.id.tv_square_beat_praise4)
    TextView tvSquareBeatPraise4;
    @Bind(R.id.tv_square_beat_praise5)
    TextView tvSquareBeatPraise5;
    @Bind(R.id.cv_square_best_2)
    CardView cvSquareBest2;
    @Bind(R.id.cv_square_best_1)
    CardView cvSquareBest1;
    @Bind(R.id.cv_square_best_3)
    CardView cvSquareBest3;
    @Bind(R.id.ll_square_best_4)
    LinearLayout llSquareBest4;
    @Bind(R.id.ll_square_best_5)
    LinearLayout llSquareBest5;

    /**
     * Kept so the anonymous subscriber can pass the activity as a Context to Glide, CenterCrop and
     * GlideRoundTransform, where a bare this would mean the subscriber.
     */
    private SquareBestActivity self;
    /**
     * Holds the items from the last non-empty reply. Click handling indexes it by slot, so it
     * stays empty and no slot opens anything until a reply arrives.
     */
    private List<SquareEntity.ListBean> lists;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Inflating and binding happen before super.onCreate, so any setup the base class runs
        // there already finds the view fields and self set.
        setContentView(R.layout.activity_square_best);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();

        setTitle("每日精华");

        // Created here rather than at declaration, so the reply callback in initData relies on
        // this method having run first.
        lists = new ArrayList<>();

        loadingDialog = LoadingUtil.creatLoadingDialog(self);

    }

    @Override
    public void initData() throws NullPointerException {
        super.initData();

        // The dialog is closed again in both onNext and onError of the request below.
        LoadingUtil.startLoading(loadingDialog);

        // The request body is a map with uid, nowpage 0 and pagecount 5, which Gson serializes
        // into one JSON string passed to getSquareBest.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("nowpage", 0);
        map.put("pagecount", 5);
        String info = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation(2).getSquareBest(info)).subscribe(new ProgressSubscriber<SquareEntity>(self) {
            @Override
            public void onNext(SquareEntity t) {
                super.onNext(t);
                LoadingUtil.stopLoading(loadingDialog);
                // A null reply, a null list or an empty list leaves both lists and the views
                // unchanged.
                if (t != null && t.getList() != null && t.getList().size() > 0) {
                    // Cleared before the copy, so a later reply replaces earlier items instead of
                    // appending to them.
                    lists.clear();
                    List<SquareEntity.ListBean> list = t.getList();
                    lists.addAll(list);
                    // Views are filled only when at least five items came back. With three items,
                    // lists still holds them and slots 1 to 3 open details on click, but every
                    // slot keeps its previous content. Items past the fifth stay in lists but are
                    // never shown.
                    if (list.size() >= 5) {
                        //文章图片
                        Glide.with(self).load(list.get(0).getImgurl()).centerCrop().dontAnimate().into(ivSquareBeatPic1);
                        Glide.with(self).load(list.get(1).getImgurl()).centerCrop().dontAnimate().into(ivSquareBeatPic2);
                        Glide.with(self).load(list.get(2).getImgurl()).centerCrop().dontAnimate().into(ivSquareBeatPic3);
                        // Pictures 4 and 5 are plain ImageViews and get CenterCrop followed by
                        // GlideRoundTransform, while pictures 1 to 3 get only centerCrop.
                        Glide.with(self).load(list.get(3).getImgurl()).transform(new CenterCrop(self), new GlideRoundTransform(self, true)).dontAnimate().into(ivSquareBeatPic4);
                        Glide.with(self).load(list.get(4).getImgurl()).transform(new CenterCrop(SquareBestActivity.this), new GlideRoundTransform(SquareBestActivity.this, true)).dontAnimate().into(ivSquareBeatPic5);
                        //用户头像
                        Glide.with(self).load(list.get(0).getLitpic()).transform(new CenterCrop(self), new GlideRoundTransform(self, true)).dontAnimate().placeholder(R.mipmap.head_pic).into(ivSquareBeatAvatar1);
                        Glide.with(self).load(list.get(1).getLitpic()).transform(new CenterCrop(self), new GlideRoundTransform(self, true)).dontAnimate().placeholder(R.mipmap.head_pic).into(ivSquareBeatAvatar2);
                        Glide.with(self).load(list.get(2).getLitpic()).transform(new CenterCrop(self), new GlideRoundTransform(self, true)).dontAnimate().placeholder(R.mipmap.head_pic).into(ivSquareBeatAvatar3);
                        Glide.with(self).load(list.get(3).getLitpic()).transform(new CenterCrop(self), new GlideRoundTransform(self, true)).dontAnimate().placeholder(R.mipmap.head_pic).into(ivSquareBeatAvatar4);
                        Glide.with(self).load(list.get(4).getLitpic()).transform(new CenterCrop(SquareBestActivity.this), new GlideRoundTransform(SquareBestActivity.this, true)).dontAnimate().placeholder(R.mipmap.head_pic).into(ivSquareBeatAvatar5);
                        //文章标题
                        tvSquareBeatName1.setText(list.get(0).getFlowername());
                        tvSquareBeatName2.setText(list.get(1).getFlowername());
                        tvSquareBeatName3.setText(list.get(2).getFlowername());
                        tvSquareBeatName4.setText(list.get(3).getFlowername());
                        tvSquareBeatName5.setText(list.get(4).getFlowername());
                        //点赞数量
                        tvSquareBeatPraise1.setText(list.get(0).getZan());
                        tvSquareBeatPraise2.setText(list.get(1).getZan());
                        tvSquareBeatPraise3.setText(list.get(2).getZan());
                        tvSquareBeatPraise4.setText(list.get(3).getZan());
                        tvSquareBeatPraise5.setText(list.get(4).getZan());
                        //用户昵称
                        tvSquareBeatUsername1.setText(list.get(0).getUsername());
                        tvSquareBeatUsername2.setText(list.get(1).getUsername());
                        tvSquareBeatUsername3.setText(list.get(2).getUsername());
                        tvSquareBeatUsername4.setText(list.get(3).getUsername());
                        tvSquareBeatUsername5.setText(list.get(4).getUsername());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LoadingUtil.stopLoading(loadingDialog);
            }
        });

    }

    @OnClick({R.id.cv_square_best_2, R.id.cv_square_best_1, R.id.cv_square_best_3, R.id.ll_square_best_4, R.id.ll_square_best_5, R.id.tv_square_beat_share})
    public void onViewClicked(View view) {
        // Every slot sends the item's id as data and its openid as data2 to the same detail
        // screen.
        Intent intent = new Intent(self, SquareDetailActivity.class);
        switch (view.getId()) {
            case R.id.cv_square_best_2:
                // Slot n reads index n - 1, and each size check stops a click from throwing when
                // it arrives before any data or when too few items came back. With two items, for
                // example, a tap on slot 3 does nothing.
                if (lists.size() >= 2) {
                    intent.putExtra("data", lists.get(1).getId());
                    intent.putExtra("data2", lists.get(1).getOpenid());
                    startActivity(intent);
                }
                break;
            case R.id.cv_square_best_1:
                if (lists.size() >= 1) {
                    intent.putExtra("data", lists.get(0).getId());
                    intent.putExtra("data2", lists.get(0).getOpenid());
                    startActivity(intent);
                }
                break;
            case R.id.cv_square_best_3:
                if (lists.size() >= 3) {
                    intent.putExtra("data", lists.get(2).getId());
                    intent.putExtra("data2", lists.get(2).getOpenid());
                    startActivity(intent);
                }
                break;
            case R.id.ll_square_best_4:
                if (lists.size() >= 4) {
                    intent.putExtra("data", lists.get(3).getId());
                    intent.putExtra("data2", lists.get(3).getOpenid());
                    startActivity(intent);
                }
                break;
            case R.id.ll_square_best_5:
                if (lists.size() >= 5) {
                    intent.putExtra("data", lists.get(4).getId());
                    intent.putExtra("data2", lists.get(4).getOpenid());
                    startActivity(intent);
                }
                break;
        }
    }
}

/*
 * Shows one square post: it fetches the post's details from the server, then fills the header
 * image, location, flower name, author, time, praise count and avatar, and reacts to taps on back,
 * look, praise, pic and share. The post id and openid read in initWeight are shared by the detail
 * request and the praise request. The loaded SquareDetailEntity is kept in a field that the click
 * handlers and the praise response read and update in place. Until the detail response arrives
 * that field is null, so look, share and the local praise bookkeeping do nothing, while praise and
 * pic still send the id.
 */
package com.ixnemex.shihua.square;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.gson.Gson;
import com.hc.base.base.BaseActivity;
import com.hc.base.util.LoadingUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.entity.ResultEntity;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.knowledge.floweridentifiy.PlantListActivity;
import com.ixnemex.shihua.login.user.UserInfo;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.utils.GlideRoundTransform;
import com.ixnemex.shihua.utils.Global;
import com.ixnemex.shihua.utils.PopShareShihua;
import com.ixnemex.shihua.utils.UtilDialog;
import com.ixnemex.shihua.utils.statusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 说明：广场详情
 */

public class SquareDetailActivity extends BaseActivity {

    @Bind(R.id.iv_square_detail_bg)
    ImageView ivSquareDetailBg;
    @Bind(R.id.iv_square_detail_back)
    ImageView ivSquareDetailBack;
    @Bind(R.id.tv_square_detail_address)
    TextView tvSquareDetailAddress;
    @Bind(R.id.iv_square_detail_avatar)
    ImageView ivSquareDetailAvatar;
    @Bind(R.id.tv_square_detail_username)
    TextView tvSquareDetailUsername;
    @Bind(R.id.tv_square_detail_time)
    TextView tvSquareDetailTime;
    @Bind(R.id.tv_square_detail_name)
    TextView tvSquareDetailName;
    @Bind(R.id.tv_square_detail_look)
    TextView tvSquareDetailLook;
    @Bind(R.id.iv_square_detail_praise)
    LottieAnimationView ivSquareDetailPraise;
    @Bind(R.id.tv_square_detail_praise_num)
    TextView tvSquareDetailPraiseNum;
    @Bind(R.id.tv_square_detail_pic)
    TextView tvSquareDetailPic;
    @Bind(R.id.tv_square_detail_share)
    TextView tvSquareDetailShare;
    /**
     * Used as the Context for dialogs, Glide and intents, including inside the anonymous
     * subscribers.
     */
    private SquareDetailActivity self;
    private LoadingDialog loadingDialog;
    private String id;
    private String openid;
    /**
     * Null until the detail response arrives; the praise response mutates this same object in
     * place.
     */
    private SquareDetailEntity squareDetailEntity;
    /**
     * Created on the first share tap once details exist, then reused for later taps.
     */
    private PopShareShihua popShareShihua;//分享弹窗

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The content view, the ButterKnife binding and self are all set before super.onCreate, so
        // the fields and self are ready if the base class's onCreate runs code that uses them.
        setContentView(R.layout.activity_square_detail);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        // Uses self, which onCreate set before calling the base class.
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        // getStringExtra returns null when an extra is missing, and that null then goes into both
        // request maps.
        id = getIntent().getStringExtra("data");
        openid = getIntent().getStringExtra("data2");
    }

    @Override
    public void initData() throws NullPointerException {
        super.initData();
        LoadingUtil.startLoading(loadingDialog);
        // The request body is a JSON object with the keys id and openid.
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("openid", openid);
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation(2).getSquareDetail(json)).subscribe(new ProgressSubscriber<SquareDetailEntity>(self) {
            @Override
            public void onNext(SquareDetailEntity squareDetailEntity) {
                super.onNext(squareDetailEntity);
                LoadingUtil.stopLoading(loadingDialog);
                // Stored even when null, which leaves the click handlers in their not-loaded
                // state.
                SquareDetailActivity.this.self.squareDetailEntity = squareDetailEntity;
                if (squareDetailEntity != null) {
                    Glide.with(self)
                            .load(squareDetailEntity.getImgurl())
                            .centerCrop()
                            .dontAnimate()
                            .into(ivSquareDetailBg);
                    // The location shows only when both sheng and shi are non-empty. For example,
                    // sheng "Zhejiang" and shi "Hangzhou" display as "Zhejiang·Hangzhou", while an
                    // empty shi hides the view entirely rather than showing the province alone.
                    if (squareDetailEntity.getSheng() != null && !squareDetailEntity.getSheng().isEmpty()
                            && squareDetailEntity.getShi() != null && !squareDetailEntity.getShi().isEmpty()) {
                        tvSquareDetailAddress.setVisibility(View.VISIBLE);
                        tvSquareDetailAddress.setText(squareDetailEntity.getSheng() + "·" + squareDetailEntity.getShi());
                    } else {
                        tvSquareDetailAddress.setVisibility(View.GONE);
                    }
                    tvSquareDetailName.setText(squareDetailEntity.getFlowername());
                    tvSquareDetailUsername.setText(squareDetailEntity.getUsername());
                    // zan is kept as a string, which praisePost later parses to adjust the count.
                    tvSquareDetailPraiseNum.setText(squareDetailEntity.getZan());
                    tvSquareDetailTime.setText(squareDetailEntity.getAddtime());
                    Glide.with(self)
                            .load(squareDetailEntity.getLitpic())
                            .transform(new CenterCrop(self), new GlideRoundTransform(self, true))
                            .dontAnimate()
                            .into(ivSquareDetailAvatar);
                }
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The loading dialog is stopped on failure as well, so it does not stay up; the
                // views keep whatever the layout shows.
                LoadingUtil.stopLoading(loadingDialog);
            }
        });

    }

    @Override
    @OnClick({R.id.iv_square_detail_back, R.id.tv_square_detail_look, R.id.iv_square_detail_praise, R.id.tv_square_detail_pic, R.id.tv_square_detail_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_square_detail_back:
                finish();
                break;
            case R.id.tv_square_detail_look:
                if (squareDetailEntity != null) {
                    // A non-empty pid opens the plant's detail page. Otherwise a non-empty flower
                    // name opens the plant list for that name with data2 set to false, and with
                    // neither value the tap does nothing.
                    if (squareDetailEntity.getPid() != null && !squareDetailEntity.getPid().isEmpty()) {
                        Intent intent1 = new Intent(self, PlantDetailActivity.class);
                        intent1.putExtra("data", squareDetailEntity.getPid());
                        startActivity(intent1);
                    } else if (squareDetailEntity.getFlowername() != null && !squareDetailEntity.getFlowername().isEmpty()) {
                        Intent intent2 = new Intent(self, PlantListActivity.class);
                        intent2.putExtra("data", squareDetailEntity.getFlowername());
                        intent2.putExtra("data2", false);
                        startActivity(intent2);
                    }
                }
                break;
            case R.id.iv_square_detail_praise:
                // Logged-out users get the login dialog instead of a request.
                if (UserUtil.getLoginStatus()) {
                    praisePost();
                } else {
                    UtilDialog.login(self);
                }
                break;
            case R.id.tv_square_detail_pic:
                Intent intent = new Intent(self, BeautyPicActivity.class);
                // Passes the id read from the intent, so this works before the details load.
                intent.putExtra("data", id);
                startActivity(intent);
                break;
            case R.id.tv_square_detail_share:
                if (UserUtil.getLoginStatus()) {
                    // The popup is built once from the details at that moment and reused on later
                    // taps.
                    if (popShareShihua == null) {
                        // 详情未加载完成时无法分享
                        if (squareDetailEntity == null) {
                            // This break leaves the whole switch, so no popup is shown and the
                            // next tap tries again.
                            break;
                        }
                        popShareShihua = new PopShareShihua(self, R.style.dialog, squareDetailEntity.getImgurl(), "", squareDetailEntity.getFlowername(), squareDetailEntity.getId());
                    }
                    popShareShihua.show();

                } else {
                    UtilDialog.login(self);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends a praise toggle for this post. On a status of 1 it flips the local praised state,
     * count and praiser list, then refreshes the counter text.
     */
    private void praisePost() {
        Map<String, String> map = new HashMap<>();
        map.put("sid", id);
        map.put("openid", openid);
        // The checks look at the post's username and litpic fields, but the values sent are the
        // logged-in user's name and avatar. Both keys are left out while the details are still
        // null.
        if (squareDetailEntity != null && squareDetailEntity.getUsername() != null) {
            map.put("username", UserUtil.getUserInfo().getUsername());
        }
        if (squareDetailEntity != null && squareDetailEntity.getLitpic() != null) {
            map.put("litpic", UserUtil.getUserInfo().getAvatar());
        }
        String json = Global.getGson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation(2).praiseSquare(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        if (squareDetailEntity != null) {
                            // A null or empty zan counts as 0; otherwise it must parse as a
                            // base-10 integer.
                            int praise = 0;
                            if (squareDetailEntity.getZan() != null && !squareDetailEntity.getZan().isEmpty()) {
                                praise = Integer.parseInt(squareDetailEntity.getZan());
                            }
                            // Only status 1 changes local state; any other status leaves it alone
                            // and just rewrites the same count below.
                            if (resultEntity.getStatus() == 1) {
                                // Already praised: the count drops by one, so "5" becomes "4", and
                                // every list entry with the current user's name is removed.
                                if (squareDetailEntity.getIszan() == 1) {//点过赞就取消
                                    squareDetailEntity.setZan("" + (praise - 1));
                                    if (squareDetailEntity.getZanlist() != null && squareDetailEntity.getZanlist().size() > 0) {
                                        UserInfo userInfo = UserUtil.getUserInfo();
                                        for (int i = 0; i < squareDetailEntity.getZanlist().size(); i++) {
                                            if (squareDetailEntity.getZanlist().get(i).getUsername().equals(userInfo.getUsername())) {
                                                squareDetailEntity.getZanlist().remove(i);
                                                // Stepping back after a removal rechecks the index
                                                // the next element shifted into, so adjacent
                                                // matching entries are all removed.
                                                i--;
                                            }
                                        }
                                    }
                                    squareDetailEntity.setIszan(0);
                                    ivSquareDetailPraise.setAnimation("praise_cancle.json");
                                    ivSquareDetailPraise.playAnimation();
                                } else {
                                    // Not yet praised: a new entry holding only the username goes
                                    // to the front of the list, creating the list if absent, and
                                    // the count rises by one, so "5" becomes "6".
                                    SquarePraiseEntity squarePraiseEntity = new SquarePraiseEntity();
                                    squarePraiseEntity.setUsername(UserUtil.getUserInfo().getUsername());
                                    if (squareDetailEntity.getZanlist() == null) {
                                        List<SquarePraiseEntity> list = new ArrayList<>();
                                        list.add(squarePraiseEntity);
                                        squareDetailEntity.setZanlist(list);
                                    } else {
                                        squareDetailEntity.getZanlist().add(0, squarePraiseEntity);
                                    }
                                    squareDetailEntity.setZan("" + (praise + 1));
                                    squareDetailEntity.setIszan(1);
                                    ivSquareDetailPraise.setAnimation("praise.json");
                                    ivSquareDetailPraise.playAnimation();
                                }
                            }
                            // Runs whatever the status, keeping the label in step with the stored
                            // count.
                            tvSquareDetailPraiseNum.setText(squareDetailEntity.getZan());
                        }
                    }
                });
    }
}

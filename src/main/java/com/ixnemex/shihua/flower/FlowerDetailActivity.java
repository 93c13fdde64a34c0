/*
 * Shows one community post with an author header, a media area and a paged list below it that
 * switches between comments and likes, and lets the user like, share, follow, comment, reply,
 * delete the post and delete comments. initWeight reads the post id from the intent and creates
 * the adapter before inflating the header into it. It then fires three independent requests: one
 * for the post header, one for the first comment page and one for share data. Every server call
 * turns a parameter map into JSON with Global.getGson and handles the reply in a
 * ProgressSubscriber bound to this activity. flower holds the loaded post and is patched in place
 * after each action, items backs the adapter, and nowpage with COMMENT_PRAISE decides which list
 * and page the load-more and refresh paths request.
 */
package com.ixnemex.shihua.flower;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.MainActivity;
import com.ixnemex.shihua.MyApplication;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.community.communitydetail.CommunityShareEntity;
import com.ixnemex.shihua.community.communitydetail.DelTypeEntity;
import com.ixnemex.shihua.community.communitydetail.PopDelType;
import com.ixnemex.shihua.entity.ResultEntity;
import com.ixnemex.shihua.flower.topic.TopicActivity;
import com.ixnemex.shihua.flower.topic.TopicEntity;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.login.user.UserInfo;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.mine.integral.IntegralEntity;
import com.ixnemex.shihua.mine.moment.MomentsActivity;
import com.ixnemex.shihua.utils.GlideRoundTransform;
import com.ixnemex.shihua.utils.Global;
import com.ixnemex.shihua.utils.NetworkUtil;
import com.ixnemex.shihua.utils.PopShare;
import com.ixnemex.shihua.utils.TransformationUtils;
import com.ixnemex.shihua.utils.UtilDialog;
import com.ixnemex.shihua.utils.topic.MyClickableSpan;
import com.ixnemex.shihua.utils.viewpictures.PreviewPicturesDialog;
import com.ixnemex.shihua.wedgit.SquareImageView;
import com.ixnemex.shihua.wedgit.SquareJCVideoPlayerStandard;
import com.ixnemex.shihua.wedgit.font.TextViewFont;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as its own listener for clicks, adapter reply and delete callbacks, the comment dialog's
 * submit callback, the load-more callback and the delete-reason popup. All of these callbacks
 * therefore land in the methods below and share the same fields.
 */
public class FlowerDetailActivity extends MBaseAty implements FlowerDetailAdapter.FlowerReplyListener, FlowerDetailCommentDialog.FlowerCommentReplyListener, OnLoadMoreListener, PopDelType.PopDelClickListener, FlowerDetailAdapter.CommentDelClickListener {

    // Matches topic tags written as #name#
    private static final String TOPIC = "#[\u4e00-\u9fa5\\w]+#";

    /**
     * The fields from here to srlFlowerDetail are filled by ButterKnife.bind in onCreate, so they
     * are only usable after that call.
     */
    @Bind(R.id.rlv_flower_detail)
    RecyclerView rlvFlowerDetail;
    @Bind(R.id.ll_flower_detail_comment)
    LinearLayout llFlowerDetailComment;
    @Bind(R.id.iv_flower_detail_avatar)
    ImageView ivFlowerDetailAvatar;
    @Bind(R.id.iv_flower_detail_comment)
    ImageView ivFlowerDetailComment;
    @Bind(R.id.iv_flower_detail_praise)
    LottieAnimationView ivFlowerDetailPraise;
    @Bind(R.id.iv_flower_detail_share)
    LottieAnimationView ivFlowerDetailShare;
    @Bind(R.id.cf_flower_detail)
    ClassicsFooter cfFlowerDetail;
    @Bind(R.id.srl_flower_detail)
    SmartRefreshLayout srlFlowerDetail;

    /**
     * Holds this activity so anonymous listeners and subscribers can pass it as a Context without
     * qualifying the outer this.
     */
    private FlowerDetailActivity self;
    /**
     * Backs the adapter. Comment rows, like rows and a single filler row all live in this one
     * list, and it is cleared whenever page 0 of either list arrives.
     */
    private List<FlowerCommentEntity> items;
    private LoadingDialog loadingDialog;
    private String tid;
    private String type;
    private FlowerDetailAdapter adapter;
    private LinearLayoutManager manager;
    /**
     * Stays null until headerPost succeeds. The praise click checks it, but several other paths
     * read it directly and so assume the header has loaded.
     */
    private FlowerListEntity flower;
    /**
     * Zero-based page index sent to the server. onLoadMore raises it before the request, a tab
     * switch or refresh resets it to 0, and a failed later page steps it back by one.
     */
    private int nowpage = 0;
    /**
     * Selects the active list tab: 0 means comments and 1 means likes. onLoadMore and the
     * post-action refreshes use it to choose which list to reload.
     */
    private int COMMENT_PRAISE = 0;
    private FlowerDetailCommentDialog flowerCommentDialog;
    /**
     * repid and repname are both null for a top-level comment. onFlowerReplyListener fills them
     * from the tapped row, and addCommentPost sends repid only when it is non-null.
     */
    private String repid;
    private String repname;
    private PopShare popShare;
    /**
     * Stays null until sharePost returns data; the share button falls back to requesting it again
     * while it is null.
     */
    private CommunityShareEntity shareEntity;
    private PopDelType popDelType;
    /**
     * Lets the reply_me scroll in getCommentListPost happen only once: on the first non-empty
     * comment page.
     */
    private boolean isFirst = true;

    /**
     * Binds the views and assigns self before calling super.onCreate. Anything the base class runs
     * during its own onCreate therefore already finds those fields set.
     */
    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        setContentView(R.layout.activity_flower_detail);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(bundle);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("详情");
        // Sets the video library's static Wi-Fi tip flag to true, so the players on this screen
        // treat that tip as already shown.
        Jzvd.WIFI_TIP_DIALOG_SHOWED = true;
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        tid = getIntent().getStringExtra("data");
        type = getIntent().getStringExtra("data2");
        if (tid == null || tid.isEmpty()) {
            tid = getIntent().getStringExtra("id");
        }
        items = new ArrayList<>();
        popShare = new PopShare(self, 3);
        // Pull-to-refresh is disabled, so the refresh layout only drives load-more, and the footer
        // closes with no finishing delay.
        cfFlowerDetail.setFinishDuration(0);
        srlFlowerDetail.setOnLoadMoreListener(self);
        srlFlowerDetail.setEnableRefresh(false);
        llFlowerDetailComment.setOnClickListener(self);
        ivFlowerDetailComment.setOnClickListener(self);
        ivFlowerDetailShare.setOnClickListener(self);
        ivFlowerDetailPraise.setOnClickListener(self);
        // The avatar next to the comment bar shows the logged-in user's picture, or the bundled
        // head_pic image when nobody is logged in. Both are centre-cropped and then rounded.
        if (UserUtil.getLoginStatus()) {
            Glide.with(self).load(UserUtil.getUserInfo().getAvatar())
                    .dontAnimate()
                    .transform(new CenterCrop(self), new GlideRoundTransform(self, true))
                    .into(ivFlowerDetailAvatar);
        } else {
            Glide.with(self).load(R.mipmap.head_pic)
                    .dontAnimate()
                    .transform(new CenterCrop(self), new GlideRoundTransform(self, true))
                    .into(ivFlowerDetailAvatar);
        }
        // The adapter must exist before setHeaderView runs, because that method ends by handing
        // the inflated header to it.
        manager = new LinearLayoutManager(this);
        rlvFlowerDetail.setLayoutManager(manager);
        adapter = new FlowerDetailAdapter(this, items);
        rlvFlowerDetail.setAdapter(adapter);
        adapter.setReplyListener(this);
        adapter.setOnCommentDelClickListener(self);
        // Created once and reused for every comment and reply; submitting text calls back into
        // onFlowerCommentReplyListener.
        flowerCommentDialog = new FlowerDetailCommentDialog(self, R.style.dialog_comment);
        flowerCommentDialog.setOnFlowerCommentReplyListener(this);
        // The three requests below do not depend on one another and may complete in any order.
        // getCommentListPost reads manager and adapter, which are already set up at this point.
        setHeaderView();
        headerPost();
        getCommentListPost();
        sharePost(tid);
    }

    /**
     * Views inside the inflated header, all found in setHeaderView. There is one layout group per
     * image count from one to nine, and showHeader makes exactly one of them visible.
     */
    private ImageView civHeadFlowerDetailAvatar;
    private RelativeLayout rlHeadFlowerDetail;
    private ImageView ivHeadFlowerDetailRank;
    private TextView tvHeadFlowerDetailName;
    private ImageView ivHeadFlowerDetailLevel;
    private TextView tvHeadFlowerDetailTime;
    private TextView tvHeadFlowerDetailAddress;
    private TextView tvHeadFlowerDetailFollow;
    private TextView tvHeadFlowerDetailCon;
    private ImageView ivHeadFlowerDetailOnly;
    private ImageView ivHeadFlowerDetailOnlyVideo;
    private RelativeLayout rlHeadFlowerDetailOnly;
    private TextView tvHeadFlowerDetailDel;
    private TextView tvHeadFlowerDetailCommentWord;
    private TextViewFont tvHeadFlowerDetailCommentWordNum;
    private ImageView ivHeadFlowerDetailCommentLine;
    private RelativeLayout llHeadFlowerDetailComment;
    private TextView tvHeadFlowerDetailPraiseWord;
    private TextViewFont tvHeadFlowerDetailPraiseWordNum;
    private ImageView ivHeadFlowerDetailPraiseLine;
    private RelativeLayout llHeadFlowerDetailPraise;
    private SquareImageView ivFlowerImgOnly;
    private SquareJCVideoPlayerStandard sjpFlowerVideoOnly;
    private RelativeLayout rlFlowerImgOnly;
    private SquareImageView ivFlowerTwoImg1;
    private SquareImageView ivFlowerTwoImg2;
    private LinearLayout llFlowerImgTwo;
    private ImageView ivFlowerThreeImg1;
    private SquareImageView ivFlowerThreeImg2;
    private SquareImageView ivFlowerThreeImg3;
    private LinearLayout llFlowerImgThree;
    private SquareImageView ivFlowerFourImg1;
    private SquareImageView ivFlowerFourImg2;
    private SquareImageView ivFlowerFourImg3;
    private SquareImageView ivFlowerFourImg4;
    private LinearLayout llFlowerImgFour;
    private SquareImageView ivFlowerFiveImg1;
    private SquareImageView ivFlowerFiveImg2;
    private SquareImageView ivFlowerFiveImg3;
    private SquareImageView ivFlowerFiveImg4;
    private SquareImageView ivFlowerFiveImg5;
    private LinearLayout llFlowerImgFive;
    private ImageView ivFlowerSixImg1;
    private SquareImageView ivFlowerSixImg2;
    private SquareImageView ivFlowerSixImg3;
    private SquareImageView ivFlowerSixImg4;
    private SquareImageView ivFlowerSixImg5;
    private SquareImageView ivFlowerSixImg6;
    private LinearLayout llFlowerImgSix;
    private ImageView ivFlowerSevenImg1;
    private SquareImageView ivFlowerSevenImg2;
    private SquareImageView ivFlowerSevenImg3;
    private SquareImageView ivFlowerSevenImg4;
    private SquareImageView ivFlowerSevenImg5;
    private SquareImageView ivFlowerSevenImg6;
    private SquareImageView ivFlowerSevenImg7;
    private LinearLayout llFlowerImgSeven;
    private SquareImageView ivFlowerEightImg1;
    private SquareImageView ivFlowerEightImg2;
    private SquareImageView ivFlowerEightImg3;
    private SquareImageView ivFlowerEightImg4;
    private SquareImageView ivFlowerEightImg5;
    private SquareImageView ivFlowerEightImg6;
    private SquareImageView ivFlowerEightImg7;
    private SquareImageView ivFlowerEightImg8;
    private LinearLayout llFlowerImgEight;
    private SquareImageView ivFlowerNineImg1;
    private SquareImageView ivFlowerNineImg2;
    private SquareImageView ivFlowerNineImg3;
    private SquareImageView ivFlowerNineImg4;
    private SquareImageView ivFlowerNineImg5;
    private SquareImageView ivFlowerNineImg6;
    private SquareImageView ivFlowerNineImg7;
    private SquareImageView ivFlowerNineImg8;
    private SquareImageView ivFlowerNineImg9;
    private LinearLayout llFlowerImgNine;

    /**
     * Inflates head_flower_detail against the RecyclerView with attachToRoot false, so it gets
     * list layout parameters without being added directly. It then looks up every header view by
     * id and routes the header's tab, follow, author and delete taps to onClick.
     */
    private void setHeaderView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.head_flower_detail, rlvFlowerDetail, false);
        civHeadFlowerDetailAvatar = (ImageView) headerView.findViewById(R.id.civ_head_flower_detail_avatar);
        rlHeadFlowerDetail = (RelativeLayout) headerView.findViewById(R.id.rl_head_flower_detail);
        ivHeadFlowerDetailRank = (ImageView) headerView.findViewById(R.id.iv_head_flower_detail_rank);
        tvHeadFlowerDetailName = (TextView) headerView.findViewById(R.id.tv_head_flower_detail_name);
        ivHeadFlowerDetailLevel = (ImageView) headerView.findViewById(R.id.iv_head_flower_detail_level);
        tvHeadFlowerDetailTime = (TextView) headerView.findViewById(R.id.tv_head_flower_detail_time);
        tvHeadFlowerDetailAddress = (TextView) headerView.findViewById(R.id.tv_head_flower_detail_address);
        tvHeadFlowerDetailFollow = (TextView) headerView.findViewById(R.id.tv_head_flower_detail_follow);
        tvHeadFlowerDetailCon = (TextView) headerView.findViewById(R.id.tv_head_flower_detail_con);
        ivHeadFlowerDetailOnly = (ImageView) headerView.findViewById(R.id.iv_head_flower_detail_only);
        ivHeadFlowerDetailOnlyVideo = (ImageView) headerView.findViewById(R.id.iv_head_flower_detail_only_video);
        rlHeadFlowerDetailOnly = (RelativeLayout) headerView.findViewById(R.id.rl_head_flower_detail_only);
        tvHeadFlowerDetailDel = (TextView) headerView.findViewById(R.id.tv_head_flower_detail_del);
        tvHeadFlowerDetailCommentWord = (TextView) headerView.findViewById(R.id.tv_head_flower_detail_comment_word);
        tvHeadFlowerDetailCommentWordNum = (TextViewFont) headerView.findViewById(R.id.tv_head_flower_detail_comment_word_num);
        ivHeadFlowerDetailCommentLine = (ImageView) headerView.findViewById(R.id.iv_head_flower_detail_comment_line);
        llHeadFlowerDetailComment = (RelativeLayout) headerView.findViewById(R.id.ll_head_flower_detail_comment);
        tvHeadFlowerDetailPraiseWord = (TextView) headerView.findViewById(R.id.tv_head_flower_detail_praise_word);
        tvHeadFlowerDetailPraiseWordNum = (TextViewFont) headerView.findViewById(R.id.tv_head_flower_detail_praise_word_num);
        ivHeadFlowerDetailPraiseLine = (ImageView) headerView.findViewById(R.id.iv_head_flower_detail_praise_line);
        llHeadFlowerDetailPraise = (RelativeLayout) headerView.findViewById(R.id.ll_head_flower_detail_praise);
        ivFlowerImgOnly = (SquareImageView) headerView.findViewById(R.id.iv_flower_img_only);
        sjpFlowerVideoOnly = (SquareJCVideoPlayerStandard) headerView.findViewById(R.id.sjp_flower_video_only);
        rlFlowerImgOnly = (RelativeLayout) headerView.findViewById(R.id.rl_flower_img_only);
        ivFlowerTwoImg1 = (SquareImageView) headerView.findViewById(R.id.iv_flower_two_img1);
        ivFlowerTwoImg2 = (SquareImageView) headerView.findViewById(R.id.iv_flower_two_img2);
        llFlowerImgTwo = (LinearLayout) headerView.findViewById(R.id.ll_flower_img_two);
        ivFlowerThreeImg1 = (ImageView) headerView.findViewById(R.id.iv_flower_three_img1);
        ivFlowerThreeImg2 = (SquareImageView) headerView.findViewById(R.id.iv_flower_three_img2);
        ivFlowerThreeImg3 = (SquareImageView) headerView.findViewById(R.id.iv_flower_three_img3);
        llFlowerImgThree = (LinearLayout) headerView.findViewById(R.id.ll_flower_img_three);
        ivFlowerFourImg1 = (SquareImageView) headerView.findViewById(R.id.iv_flower_four_img1);
        ivFlowerFourImg2 = (SquareImageView) headerView.findViewById(R.id.iv_flower_four_img2);
        ivFlowerFourImg3 = (SquareImageView) headerView.findViewById(R.id.iv_flower_four_img3);
        ivFlowerFourImg4 = (SquareImageView) headerView.findViewById(R.id.iv_flower_four_img4);
        llFlowerImgFour = (LinearLayout) headerView.findViewById(R.id.ll_flower_img_four);
        ivFlowerFiveImg1 = (SquareImageView) headerView.findViewById(R.id.iv_flower_five_img1);
        ivFlowerFiveImg2 = (SquareImageView) headerView.findViewById(R.id.iv_flower_five_img2);
        ivFlowerFiveImg3 = (SquareImageView) headerView.findViewById(R.id.iv_flower_five_img3);
        ivFlowerFiveImg4 = (SquareImageView) headerView.findViewById(R.id.iv_flower_five_img4);
        ivFlowerFiveImg5 = (SquareImageView) headerView.findViewById(R.id.iv_flower_five_img5);
        llFlowerImgFive = (LinearLayout) headerView.findViewById(R.id.ll_flower_img_five);
        ivFlowerSixImg1 = (ImageView) headerView.findViewById(R.id.iv_flower_six_img1);
        ivFlowerSixImg2 = (SquareImageView) headerView.findViewById(R.id.iv_flower_six_img2);
        ivFlowerSixImg3 = (SquareImageView) headerView.findViewById(R.id.iv_flower_six_img3);
        ivFlowerSixImg4 = (SquareImageView) headerView.findViewById(R.id.iv_flower_six_img4);
        ivFlowerSixImg5 = (SquareImageView) headerView.findViewById(R.id.iv_flower_six_img5);
        ivFlowerSixImg6 = (SquareImageView) headerView.findViewById(R.id.iv_flower_six_img6);
        llFlowerImgSix = (LinearLayout) headerView.findViewById(R.id.ll_flower_img_six);
        ivFlowerSevenImg1 = (ImageView) headerView.findViewById(R.id.iv_flower_seven_img1);
        ivFlowerSevenImg2 = (SquareImageView) headerView.findViewById(R.id.iv_flower_seven_img2);
        ivFlowerSevenImg3 = (SquareImageView) headerView.findViewById(R.id.iv_flower_seven_img3);
        ivFlowerSevenImg4 = (SquareImageView) headerView.findViewById(R.id.iv_flower_seven_img4);
        ivFlowerSevenImg5 = (SquareImageView) headerView.findViewById(R.id.iv_flower_seven_img5);
        ivFlowerSevenImg6 = (SquareImageView) headerView.findViewById(R.id.iv_flower_seven_img6);
        ivFlowerSevenImg7 = (SquareImageView) headerView.findViewById(R.id.iv_flower_seven_img7);
        llFlowerImgSeven = (LinearLayout) headerView.findViewById(R.id.ll_flower_img_seven);
        ivFlowerEightImg1 = (SquareImageView) headerView.findViewById(R.id.iv_flower_eight_img1);
        ivFlowerEightImg2 = (SquareImageView) headerView.findViewById(R.id.iv_flower_eight_img2);
        ivFlowerEightImg3 = (SquareImageView) headerView.findViewById(R.id.iv_flower_eight_img3);
        ivFlowerEightImg4 = (SquareImageView) headerView.findViewById(R.id.iv_flower_eight_img4);
        ivFlowerEightImg5 = (SquareImageView) headerView.findViewById(R.id.iv_flower_eight_img5);
        ivFlowerEightImg6 = (SquareImageView) headerView.findViewById(R.id.iv_flower_eight_img6);
        ivFlowerEightImg7 = (SquareImageView) headerView.findViewById(R.id.iv_flower_eight_img7);
        ivFlowerEightImg8 = (SquareImageView) headerView.findViewById(R.id.iv_flower_eight_img8);
        llFlowerImgEight = (LinearLayout) headerView.findViewById(R.id.ll_flower_img_eight);
        ivFlowerNineImg1 = (SquareImageView) headerView.findViewById(R.id.iv_flower_nine_img1);
        ivFlowerNineImg2 = (SquareImageView) headerView.findViewById(R.id.iv_flower_nine_img2);
        ivFlowerNineImg3 = (SquareImageView) headerView.findViewById(R.id.iv_flower_nine_img3);
        ivFlowerNineImg4 = (SquareImageView) headerView.findViewById(R.id.iv_flower_nine_img4);
        ivFlowerNineImg5 = (SquareImageView) headerView.findViewById(R.id.iv_flower_nine_img5);
        ivFlowerNineImg6 = (SquareImageView) headerView.findViewById(R.id.iv_flower_nine_img6);
        ivFlowerNineImg7 = (SquareImageView) headerView.findViewById(R.id.iv_flower_nine_img7);
        ivFlowerNineImg8 = (SquareImageView) headerView.findViewById(R.id.iv_flower_nine_img8);
        ivFlowerNineImg9 = (SquareImageView) headerView.findViewById(R.id.iv_flower_nine_img9);
        llFlowerImgNine = (LinearLayout) headerView.findViewById(R.id.ll_flower_img_nine);
        llHeadFlowerDetailPraise.setOnClickListener(this);
        llHeadFlowerDetailComment.setOnClickListener(this);
        tvHeadFlowerDetailFollow.setOnClickListener(this);
        rlHeadFlowerDetail.setOnClickListener(this);
        tvHeadFlowerDetailDel.setOnClickListener(this);
        adapter.setHeaderView(headerView);
    }

    /**
     * Handles every click routed to this activity, switching on the view id. Commenting and
     * following require login, and both also need Global.onCloseUser and Global.onNotSpeak to
     * return true. Liking and sharing require login only. Logged-out users get the login dialog
     * instead.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_flower_detail_comment:
            case R.id.iv_flower_detail_comment:
                if (UserUtil.getLoginStatus()) {
                    if (Global.onCloseUser(self)) {
                        if (Global.onNotSpeak(self)) {
                            // Clears any reply target left by an earlier row reply, so the bottom
                            // bar always opens the dialog for a top-level comment.
                            repid = null;
                            repname = null;
                            flowerCommentDialog.setRepname(repname);
                            flowerCommentDialog.show();
                        }
                    }
                } else {
                    UtilDialog.login(self);
                }
                break;
            case R.id.iv_flower_detail_share:
                if (UserUtil.getLoginStatus()) {
                    // Share data is loaded asynchronously. If it has not arrived yet, a new
                    // request is sent and the user is asked to retry instead of seeing an empty
                    // share popup.
                    if (shareEntity != null) {
                        popShare.setInfo(tid, shareEntity);
                        // showAtLocation uses the given view only to find its window, so the popup
                        // sits at the bottom of the screen whichever header view is passed.
                        popShare.showAtLocation(llFlowerImgEight, Gravity.BOTTOM, 0, 0);
                    } else {
                        sharePost(tid);
                        ToastUtil.showMessage(self, "请重试");
                    }
                } else {
                    UtilDialog.login(self);
                }
                break;
            case R.id.iv_flower_detail_praise:
                if (UserUtil.getLoginStatus()) {
                    // flower is null until headerPost succeeds; a like tapped before that point is
                    // ignored.
                    if (flower != null) {
                        praisePost();
                    }
                } else {
                    UtilDialog.login(self);
                }
                break;
            case R.id.tv_head_flower_detail_follow:
                if (UserUtil.getLoginStatus()) {
                    if (Global.onCloseUser(self)) {
                        if (Global.onNotSpeak(self)) {
                            followPost();
                        }
                    }
                } else {
                    UtilDialog.login(self);
                }
                break;
            // Asks for confirmation first. Accepting fetches the deletion reasons, and getDelType
            // then decides whether a reason is needed.
            case R.id.tv_head_flower_detail_del:
                AlertDialog.Builder builder = new AlertDialog.Builder(self);
                builder.setTitle("提示").setMessage("确定要删除该帖子吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getDelType();
                            }
                        }).setNegativeButton("取消", null);
                builder.create().show();
                break;
            // Switches to the comments tab. It enlarges and darkens the comment label, dims the
            // like label, clears the no-more-data state and reloads from page 0.
            case R.id.ll_head_flower_detail_comment:
                COMMENT_PRAISE = 0;
                ivHeadFlowerDetailCommentLine.setVisibility(View.VISIBLE);
                ivHeadFlowerDetailPraiseLine.setVisibility(View.INVISIBLE);
                tvHeadFlowerDetailCommentWord.setTextColor(getResources().getColor(R.color.c33_70));
                tvHeadFlowerDetailCommentWord.setTextSize(17);
                tvHeadFlowerDetailCommentWordNum.setTextColor(getResources().getColor(R.color.c33_70));
                tvHeadFlowerDetailCommentWordNum.setTextSize(19);
                tvHeadFlowerDetailPraiseWord.setTextColor(getResources().getColor(R.color.c66_70));
                tvHeadFlowerDetailPraiseWord.setTextSize(14);
                tvHeadFlowerDetailPraiseWordNum.setTextColor(getResources().getColor(R.color.c66_70));
                tvHeadFlowerDetailPraiseWordNum.setTextSize(16);
                srlFlowerDetail.setNoMoreData(false);
                nowpage = 0;
                getCommentListPost();
                break;
            // Mirror of the comment case for the likes tab. It sets COMMENT_PRAISE to 1 so
            // onLoadMore and the post-like refresh request like pages.
            case R.id.ll_head_flower_detail_praise:
                COMMENT_PRAISE = 1;
                ivHeadFlowerDetailCommentLine.setVisibility(View.INVISIBLE);
                ivHeadFlowerDetailPraiseLine.setVisibility(View.VISIBLE);
                tvHeadFlowerDetailCommentWord.setTextColor(getResources().getColor(R.color.c66_70));
                tvHeadFlowerDetailCommentWord.setTextSize(14);
                tvHeadFlowerDetailCommentWordNum.setTextColor(getResources().getColor(R.color.c66_70));
                tvHeadFlowerDetailCommentWordNum.setTextSize(16);
                tvHeadFlowerDetailPraiseWord.setTextColor(getResources().getColor(R.color.c33_70));
                tvHeadFlowerDetailPraiseWord.setTextSize(17);
                tvHeadFlowerDetailPraiseWordNum.setTextColor(getResources().getColor(R.color.c33_70));
                tvHeadFlowerDetailPraiseWordNum.setTextSize(19);
                srlFlowerDetail.setNoMoreData(false);
                nowpage = 0;
                getPraiseListPost();
                break;
            // Opens the author's moments page, only once the post is loaded and has an author id.
            case R.id.rl_head_flower_detail:
                if (flower != null && flower.getAuthorid() != null) {
                    MomentsActivity.qiDongMomentsActivity(self, flower.getAuthorid());
                }
                break;
        }
    }

    /**
     * Loads the post shown in the header; uid is included only when logged in. A reply whose tid
     * is null or empty counts as a missing post, so the screen shows a toast and closes. A null
     * reply leaves the screen as it is.
     */
    public void headerPost() {
        Map<String, String> params = new HashMap<>();
        if (UserUtil.getLoginStatus()) {
            params.put("uid", UserUtil.getUserID());
        }
        params.put("tid", tid);
        String strEntity = Global.getGson().toJson(params);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().flowerDetail(strEntity)).subscribe(new ProgressSubscriber<FlowerListEntity>(self) {
            @Override
            public void onNext(FlowerListEntity entity) {
                super.onNext(entity);
                if (entity != null) {
                    if (entity.getTid() != null && !entity.getTid().isEmpty()) {
                        flower = entity;
                        showHeader();
                    } else {
                        ToastUtil.showMessage(self, "帖子不存在");
                        self.finish();
                    }
                }
            }
        });
    }

    /**
     * Requests one page of comments for tid at nowpage. On page 0 it shows the loading dialog and,
     * on success, replaces items rather than appending. Later pages append to what is already
     * loaded.
     */
    private void getCommentListPost() {
        if (nowpage == 0) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> params = new HashMap<>();
        if (UserUtil.getLoginStatus()) {
            params.put("uid", UserUtil.getUserID());
        }
        params.put("tid", tid);
        params.put("nowpage", nowpage);
        String strEntity = Global.getGson().toJson(params);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getCommentList(strEntity)).subscribe(new ProgressSubscriber<List<FlowerCommentEntity>>(self) {
            @Override
            public void onNext(List<FlowerCommentEntity> entities) {
                super.onNext(entities);
                if (nowpage == 0) {
                    items.clear();
                    LoadingUtil.stopLoading(loadingDialog);
                }
                srlFlowerDetail.finishLoadMore();
                if (entities != null) {
                    // Every returned row is marked with type 102 before it is added, which tells
                    // comment rows apart from like rows (103) and the filler row (104) in the
                    // shared items list.
                    for (int i = 0; i < entities.size(); i++) {
                        entities.get(i).setType(102);
                    }
                    items.addAll(entities);
                }
                // When page 0 comes back empty, one type 104 row is added so the list is not
                // blank. On later pages items already holds earlier rows, so no filler is added.
                if (items != null && items.size() == 0) {
                    FlowerCommentEntity entity = new FlowerCommentEntity();
                    entity.setType(104);
                    items.add(entity);
                }
                adapter.notifyDataSetChanged();
                // The page size is treated as 10. For example, a page of 7 comments ends paging,
                // while a page of exactly 10 leaves load-more on and lets the next pull request
                // the following page.
                if (entities != null && entities.size() < 10) {
                    srlFlowerDetail.finishLoadMoreWithNoMoreData();
                }
                if (isFirst && entities != null && entities.size() > 0) {
                    // Only for "reply_me" entries: after the first non-empty page, the list
                    // scrolls so that adapter position 1 sits at the top.
                    if (type != null && "reply_me".equals(type)) {
                        LinearSmoothScroller topSmoothScroller = new TopSmoothScroller(self);
                        topSmoothScroller.setTargetPosition(1);
                        manager.startSmoothScroll(topSmoothScroller);
                    }
                    isFirst = false;
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                LoadingUtil.stopLoading(loadingDialog);
                srlFlowerDetail.finishLoadMore(false);
                // Steps nowpage back after a failed later page, so the next pull asks for the same
                // page again. For example, page 2 fails, nowpage returns to 1, and onLoadMore
                // raises it to 2 once more. Page 0 stays at 0.
                if (nowpage > 0) nowpage--;
            }
        });
    }

    /**
     * A smooth scroller that aligns the target item with the start edge of the list, on both axes,
     * instead of the default of scrolling only until the item is visible.
     */
    class TopSmoothScroller extends LinearSmoothScroller {

        TopSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected int getVerticalSnapPreference() {
            return LinearSmoothScroller.SNAP_TO_START;
        }

        @Override
        protected int getHorizontalSnapPreference() {
            return LinearSmoothScroller.SNAP_TO_START;
        }
    }

    /**
     * Same paging and filler-row rules as getCommentListPost, but for the likes list. Rows are
     * marked with type 103, and uid is never sent. On error the loading dialog is stopped only for
     * page 0.
     */
    private void getPraiseListPost() {
        if (nowpage == 0) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("tid", tid);
        params.put("nowpage", nowpage);
        String strEntity = Global.getGson().toJson(params);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getPraiseList(strEntity)).subscribe(new ProgressSubscriber<List<FlowerCommentEntity>>(self) {
            @Override
            public void onNext(List<FlowerCommentEntity> entities) {
                super.onNext(entities);
                if (nowpage == 0) {
                    items.clear();
                    LoadingUtil.stopLoading(loadingDialog);
                }
                srlFlowerDetail.finishLoadMore();
                if (entities != null) {
                    for (int i = 0; i < entities.size(); i++) {
                        entities.get(i).setType(103);
                    }
                    items.addAll(entities);
                }
                if (items != null && items.size() == 0) {
                    FlowerCommentEntity entity = new FlowerCommentEntity();
                    entity.setType(104);
                    items.add(entity);
                }
                adapter.notifyDataSetChanged();
                // As with comments, a page of fewer than 10 likes ends paging.
                if (entities != null) {
                    if (entities.size() < 10) {
                        srlFlowerDetail.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                if (nowpage == 0) {
                    LoadingUtil.stopLoading(loadingDialog);
                }
                srlFlowerDetail.finishLoadMore(false);
                if (nowpage > 0) nowpage--;
            }
        });
    }

    /**
     * Sends a like request for the post; the server reply decides the direction. Status 1 means
     * the like was added and status 2 means it was removed. The post is then updated locally
     * rather than reloaded. like_count is parsed from flower's string count, and a null count is
     * treated as 0.
     */
    private void praisePost() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserUtil.getUserID());
        params.put("tid", tid);
        String strEntity = Global.getGson().toJson(params);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().praisePost(strEntity)).subscribe(new ProgressSubscriber<ResultEntity>(self) {
            @Override
            public void onNext(ResultEntity entity) {
                super.onNext(entity);
                int like_count = 0;
                if (flower.getLike_count() != null) {
                    like_count = Integer.parseInt(flower.getLike_count());
                }
                // Added like: the user is prepended to likelist (a new list is created when it is
                // null) and the count grows by one, so "5" becomes "6". likestatus becomes 1 and
                // the praise animation plays on the bottom button.
                if (entity.getStatus() == 1) {
                    IntegralEntity jf = entity.getJf_res();
                    // Points feedback: the bottom toast appears only when the reply carries a
                    // points entry with a non-empty message.
                    if (jf != null && !jf.getMessage().isEmpty()) {
                        ToastUtil.showMessageBottom(self, jf.getName(), jf.getJifen());
                    }
                    PraiseEntity entity1 = new PraiseEntity();
                    UserInfo info = UserUtil.getUserInfo();
                    entity1.setAuthorid(info.getUid());
                    entity1.setAvatar(info.getAvatar());
                    entity1.setDaren(info.getDaren());
                    entity1.setGroupid(info.getGroupid());
                    entity1.setGrouptitle(info.getGrouptitle());
                    entity1.setUsername(info.getUsername());
                    if (flower.getLikelist() == null) {
                        List<PraiseEntity> entities = new ArrayList<>();
                        entities.add(entity1);
                        flower.setLikelist(entities);
                    } else {
                        flower.getLikelist().add(0, entity1);
                    }
                    flower.setLike_count((like_count + 1) + "");
                    flower.setLikestatus(1);
                    ivFlowerDetailPraise.setAnimation("praise.json");
                    ivFlowerDetailPraise.playAnimation();
                } else if (entity.getStatus() == 2) {
                    flower.setLike_count((like_count - 1) + "");
                    if (flower.getLikelist() != null && flower.getLikelist().size() > 0) {
                        UserInfo info = UserUtil.getUserInfo();
                        for (int i = 0; i < flower.getLikelist().size(); i++) {
                            if (flower.getLikelist().get(i).getAuthorid().equals(info.getUid())) {
                                flower.getLikelist().remove(i);
                                i--;
                            }
                        }
                    }
                    flower.setLikestatus(0);
                    ivFlowerDetailPraise.setAnimation("praise_cancle.json");
                    ivFlowerDetailPraise.playAnimation();
                }
                if (flower != null && flower.getLike_count() != null) {
                    tvHeadFlowerDetailPraiseWordNum.setText(flower.getLike_count());
                }
                // The likes list is reloaded from page 0 only when that tab is showing; on the
                // comments tab only the header counter changes.
                if (COMMENT_PRAISE == 1) {
                    nowpage = 0;
                    srlFlowerDetail.setNoMoreData(false);
                    getPraiseListPost();
                }
            }
        });
    }

    /**
     * Fetches share data into shareEntity; a null reply leaves any earlier value in place. tid is
     * sent as an integer, so it must be numeric text or Integer.parseInt throws before any request
     * is made.
     */
    private void sharePost(final String tid) {
        Map<String, Object> params = new HashMap<>();
        params.put("tid", Integer.parseInt(tid));
        String strEntity = Global.getGson().toJson(params);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getSharePost(strEntity)).subscribe(new ProgressSubscriber<CommunityShareEntity>(self) {
            @Override
            public void onNext(CommunityShareEntity entity) {
                super.onNext(entity);
                if (entity != null) {
                    shareEntity = entity;
                }
            }
        });
    }

    /**
     * Toggles following the post author. Status 1 stores isfollow 1 and status 2 stores 2; any
     * other status keeps the previous value. The button then shows the followed style for isfollow
     * 1 or 3 and the follow style otherwise, the same rule showHeader applies.
     */
    private void followPost() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserUtil.getUserID());
        params.put("fid", flower.getAuthorid());
        String strEntity = Global.getGson().toJson(params);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().followFriend(strEntity)).subscribe(new ProgressSubscriber<ResultEntity>(self) {
            @Override
            public void onNext(ResultEntity resultEntity) {
                super.onNext(resultEntity);
                ToastUtil.showMessage(self, resultEntity.getMsg());
                if (resultEntity.getStatus() == 1) {
                    flower.setIsfollow(1);
                } else if (resultEntity.getStatus() == 2) {
                    flower.setIsfollow(2);
                }
                // Set after every follow reply, whatever its status, so the static flag is raised
                // even when nothing changed.
                MomentsActivity.GENGXIN = true;
                if (flower.getIsfollow() == 1 || flower.getIsfollow() == 3) {
                    tvHeadFlowerDetailFollow.setText("已关注");
                    tvHeadFlowerDetailFollow.setTextColor(getResources().getColor(R.color.c99_46));
                    tvHeadFlowerDetailFollow.setBackgroundResource(R.drawable.bg_oval_f5_30);
                } else {
                    tvHeadFlowerDetailFollow.setText("关注");
                    tvHeadFlowerDetailFollow.setTextColor(getResources().getColor(R.color.word_white));
                    tvHeadFlowerDetailFollow.setBackgroundResource(R.drawable.bg_oval_green_30);
                }
            }
        });
    }

    /**
     * Fetches the list of deletion reasons. If the current user wrote the post, the list is
     * ignored and the post is deleted with no reason. Otherwise the list is shown so a reason can
     * be picked.
     */
    private void getDelType() {
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getDelType()).subscribe(new ProgressSubscriber<List<DelTypeEntity>>(this) {
            @Override
            public void onNext(List<DelTypeEntity> entities) {
                super.onNext(entities);
                if (UserUtil.getUserID().equals(flower.getAuthorid())) {
                    delThemePost(-1);
                } else {
                    showTypeList(entities);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        });
    }

    /**
     * Creates the reason popup on first use and reuses it afterwards. Before every showing it
     * checks the first reason and unchecks the rest, so a choice left from an earlier opening does
     * not carry over.
     */
    private void showTypeList(List<DelTypeEntity> entities) {
        if (popDelType == null) {
            popDelType = new PopDelType(self, 0);
            popDelType.setPopDelClickListener(self);
        }
        for (int i = 0; i < entities.size(); i++) {
            if (i == 0) {
                entities.get(i).setChecked(true);
            } else {
                entities.get(i).setChecked(false);
            }
        }
        popDelType.setDatas(entities);
        popDelType.showAtLocation(llFlowerDetailComment, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Sends the popup position as the deletion reason; positions are zero-based, so they never
     * clash with the -1 used for the author case.
     */
    @Override
    public void setOnPopDelItemClick(View v, int position, String name) {
        delThemePost(position);
    }

    /**
     * Deletes the post. pos is sent as deltype unless it is -1. On status 1 the screen sets
     * RESULT_OK for its caller and closes; any other status only shows the server message.
     */
    private void delThemePost(int pos) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", UserUtil.getUserID());
        params.put("tid", tid);
        if (pos != -1) {
            params.put("deltype", pos);
        }
        String strEntity = Global.getGson().toJson(params);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().delThemePost(strEntity)).subscribe(new ProgressSubscriber<ResultEntity>(self) {
            @Override
            public void onNext(ResultEntity resultEntity) {
                super.onNext(resultEntity);
                ToastUtil.showMessage(self, resultEntity.getMsg());
                if (resultEntity.getStatus() == 1) {
                    MomentsActivity.GENGXIN = true;
                    setResult(RESULT_OK);
                    self.finish();
                }
            }
        });
    }

    /**
     * Starts a reply to the tapped row. position indexes items directly, so it must match the
     * index in the list the adapter was given. Unlike the bottom comment bar, this path checks
     * only MainActivity.speaking_not before opening the dialog.
     */
    @Override
    public void onFlowerReplyListener(View view, int position) {
        if (UserUtil.getLoginStatus()) {
            if (MainActivity.speaking_not) {
                ToastUtil.showMessage(self,"你已被管理员禁言");
            } else {
                repid = items.get(position).getPid();
                repname = items.get(position).getAuthor();
                flowerCommentDialog.setRepname(repname);
                flowerCommentDialog.show();
            }
        } else {
            UtilDialog.login(self);
        }
    }

    /**
     * The dialog hands back the typed text. Whether it becomes a reply or a top-level comment
     * depends on repid at this moment.
     */
    @Override
    public void onFlowerCommentReplyListener(View v, String replyContent) {
        addCommentPost(replyContent);
    }

    /**
     * Posts a new comment, or a reply when repid is set.
     */
    public void addCommentPost(String replyContent) {
        LoadingUtil.startLoading(loadingDialog);
        Map<String, String> params = new HashMap<>();
        params.put("tid", tid);
        params.put("authorid", UserUtil.getUserID());
        if (repid != null) {
            params.put("repid", repid);
        }
        params.put("message", replyContent);
        String strEntity = Global.getGson().toJson(params);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().addCommentPost(strEntity)).subscribe(new ProgressSubscriber<ResultEntity>(self) {
            @Override
            public void onNext(ResultEntity entity) {
                super.onNext(entity);
                LoadingUtil.stopLoading(loadingDialog);
                ToastUtil.showMessage(self, entity.getMsg());
                if (entity.getStatus() == 1) {
                    IntegralEntity jf = entity.getJf_res();
                    if (jf != null && !jf.getMessage().isEmpty()) {
                        ToastUtil.showMessageBottom(self, jf.getName(), jf.getJifen());
                    }
                    if (flower != null) {
                        // comment_count is stored as text, so it is parsed, incremented and turned
                        // back into a string; "12" becomes "13".
                        flower.setComment_count((Integer.parseInt(flower.getComment_count()) + 1) + "");
                        tvHeadFlowerDetailCommentWordNum.setText(flower.getComment_count());
                    }
                    if (COMMENT_PRAISE == 0) {
                        nowpage = 0;
                        srlFlowerDetail.setNoMoreData(false);
                        getCommentListPost();
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                LoadingUtil.stopLoading(loadingDialog);
            }
        });
    }

    /**
     * A tap on a comment's delete control only proceeds when logged in and the row's isdel is "1";
     * otherwise it does nothing. postion is captured for the confirm dialog and reused by
     * delCommentPost.
     */
    @Override
    public void onCommentDelClick(View v, final int postion) {
        if (UserUtil.getLoginStatus()) {
            if ("1".equals(items.get(postion).getIsdel())) {
                AlertDialog.Builder builder = new AlertDialog.Builder(self);
                builder.setTitle("提示").setMessage("确定要删除该评论吗？")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                delCommentPost(postion);
                            }
                        }).setNegativeButton("取消", null);
                builder.create().show();
            }
        }
    }

    /**
     * Deletes the comment at pos. On status 1 it lowers the post's comment count by one, removes
     * the row from items and updates the header counter. For example, count "8" becomes "7". The
     * adapter is refreshed whatever the status.
     */
    private void delCommentPost(final int pos) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserUtil.getUserID());
        params.put("pid", items.get(pos).getPid());
        String strEntity = Global.getGson().toJson(params);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().delCommentPost(strEntity)).subscribe(new ProgressSubscriber<ResultEntity>(self) {
            @Override
            public void onNext(ResultEntity resultEntity) {
                super.onNext(resultEntity);
                ToastUtil.showMessage(self, resultEntity.getMsg());
                if (resultEntity.getStatus() == 1) {
                    int num = Integer.parseInt(flower.getComment_count()) - 1;
                    flower.setComment_count(num + "");
                    items.get(pos).setRecommend_add(num + "");
                    items.remove(pos);
                    tvHeadFlowerDetailCommentWordNum.setText(num + "");
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Fills the header from flower: author, text with clickable topics, time, place, level and
     * rank badges, counters, media, follow button, delete button and the bottom like animation. It
     * runs only after headerPost has stored a post with a non-empty tid.
     */
    private void showHeader() {
        // Glide rejects loads for a destroyed activity, so the avatar load is skipped if the reply
        // arrives after the screen has been destroyed.
        if (!isDestroyed()) {
            Glide.with(this).load(flower.getAvatar()).transform(new CenterCrop(self), new GlideRoundTransform(self, true)).into(civHeadFlowerDetailAvatar);
        }
        tvHeadFlowerDetailName.setText(flower.getAuthor());
        List<TopicEntity> topic = flower.getTopics();
        // Topic spans are built only when the post carries a topic list; otherwise the message is
        // set as plain text.
        if (topic != null && topic.size() > 0) {
            getTopicContent(flower.getMessage(), tvHeadFlowerDetailCon, topic);
        } else {
            tvHeadFlowerDetailCon.setText(flower.getMessage());
        }
        tvHeadFlowerDetailTime.setText(flower.getDateline());
        // The place line needs both the province and the city names. If either is null the line is
        // hidden.
        if (flower.getShengname() != null && flower.getShiname() != null) {
            tvHeadFlowerDetailAddress.setVisibility(View.VISIBLE);
            tvHeadFlowerDetailAddress.setText(flower.getShengname() + "  " + flower.getShiname());
        } else {
            tvHeadFlowerDetailAddress.setVisibility(View.GONE);
        }
        // Levels 1 to 18 each map to their own lvN drawable. Any other value, including 0 or a
        // negative number, clears the image by setting resource 0.
        int level = flower.getLevelindex();
        if (level == 1) {
            ivHeadFlowerDetailLevel.setImageResource(R.mipmap.lv1);
        } else if (level == 2) {
            ivHeadFlowerDetailLevel.setImageResource(R.mipmap.lv2);
        } else if (level == 3) {
            ivHeadFlowerDetailLevel.setImageResource(R.mipmap.lv3);
        } else if (level == 4) {
            ivHeadFlowerDetailLevel.setImageResource(R.mipmap.lv4);
        } else if (level == 5) {
            ivHeadFlowerDetailLevel.setImageResource(R.mipmap.lv5);
        } else if (level == 6) {
            ivHeadFlowerDetailLevel.setImageResource(R.mipmap.lv6);
        } else if (level == 7) {
            ivHeadFlowerDetailLevel.setImageResource(R.mipmap.lv7);
        } else if (level == 8) {
            ivHeadFlowerDetailLevel.setImageResource(R.mipmap.lv8);
        } else if (level == 9) {
            ivHeadFlowerDetailLevel.setImageResource(R.mipmap.lv9);
        } else if (level == 10) {
            ivHeadFlowerDetailLevel.setImageResource(R.mipmap.lv10);
        } else if (level == 11) {
            ivHeadFlowerDetailLevel.setImageResource(R.mipmap.lv11);
        } else if (level == 12) {
            ivHeadFlowerDetailLevel.setImageResource(R.mipmap.lv12);
        } else if (level == 13) {
            ivHeadFlowerDetailLevel.setImageResource(R.mipmap.lv13);
        } else if (level == 14) {
            ivHeadFlowerDetailLevel.setImageResource(R.mipmap.lv14);
        } else if (level == 15) {
            ivHeadFlowerDetailLevel.setImageResource(R.mipmap.lv15);
        } else if (level == 16) {
            ivHeadFlowerDetailLevel.setImageResource(R.mipmap.lv16);
        } else if (level == 17) {
            ivHeadFlowerDetailLevel.setImageResource(R.mipmap.lv17);
        } else if (level == 18) {
            ivHeadFlowerDetailLevel.setImageResource(R.mipmap.lv18);
        } else {
            ivHeadFlowerDetailLevel.setImageResource(0);
        }
        // A non-"0" isadmin shows the admin icon. Otherwise the daren flag decides: "0" hides the
        // badge and any other value shows the daren icon.
        if ("0".equals(flower.getIsadmin())) {
            if ("0".equals(flower.getDaren())) {
                ivHeadFlowerDetailRank.setVisibility(View.GONE);
            } else {
                ivHeadFlowerDetailRank.setVisibility(View.VISIBLE);
                ivHeadFlowerDetailRank.setImageResource(R.mipmap.icon_daren);
            }
        } else {
            ivHeadFlowerDetailRank.setVisibility(View.VISIBLE);
            ivHeadFlowerDetailRank.setImageResource(R.mipmap.icon_admin);
        }
        tvHeadFlowerDetailCommentWordNum.setText(flower.getComment_count());
        tvHeadFlowerDetailPraiseWordNum.setText(flower.getLike_count());
        // Picks the layout by the number of thumbnails from one to nine, making that group visible
        // and hiding the others. An empty or null list hides all of them. More than nine matches
        // no branch, so the groups keep their current visibility.
        List<String> img = flower.getImgthumb();
        if (img != null && img.size() != 0) {
            if (img.size() == 1) {
                rlFlowerImgOnly.setVisibility(View.VISIBLE);
                llFlowerImgTwo.setVisibility(View.GONE);
                llFlowerImgThree.setVisibility(View.GONE);
                llFlowerImgFour.setVisibility(View.GONE);
                llFlowerImgFive.setVisibility(View.GONE);
                llFlowerImgSix.setVisibility(View.GONE);
                llFlowerImgSeven.setVisibility(View.GONE);
                llFlowerImgEight.setVisibility(View.GONE);
                llFlowerImgNine.setVisibility(View.GONE);
                // A single attachment "1" becomes a looping video player. Attachment "2" becomes a
                // single image. Any other value changes neither child's visibility.
                if ("1".equals(flower.getAttachment())) {
                    ivFlowerImgOnly.setVisibility(View.GONE);
                    sjpFlowerVideoOnly.setVisibility(View.VISIBLE);
                    LinkedHashMap<String, String> map = new LinkedHashMap<>();
                    sjpFlowerVideoOnly.setAllControlsVisiblity(View.GONE, View.INVISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
                    map.clear();
                    // The player gets the proxy URL for the video, while the full-screen activity
                    // opened by a tap gets the raw URL. The first thumbnail is used as the poster
                    // image.
                    map.put("高清", MyApplication.getProxy(self).getProxyUrl(flower.getVideourl()));
                    JZDataSource source = new JZDataSource(map, "");
                    source.looping = true;
                    source.headerMap.put("key", "value");
                    sjpFlowerVideoOnly.setUp(source, 0);
                    Glide.with(self).load(flower.getImgthumb().get(0)).centerCrop().into(sjpFlowerVideoOnly.thumbImageView);
                    // Playback starts automatically only when NetworkUtil.isYiDong returns true;
                    // otherwise it waits for user action.
                    if (NetworkUtil.isYiDong(self)) {
                        sjpFlowerVideoOnly.startVideo();
                    }
                    // Taps on the video surface and on the poster both open VideoPlayActivity with
                    // the video URL and the first thumbnail, using a fade transition.
                    sjpFlowerVideoOnly.textureViewContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(self, VideoPlayActivity.class);
                            intent.putExtra("data", flower.getVideourl());
                            intent.putExtra("data2", flower.getImgthumb().get(0));
                            self.startActivity(intent);
                            self.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                    });
                    sjpFlowerVideoOnly.thumbImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(self, VideoPlayActivity.class);
                            intent.putExtra("data", flower.getVideourl());
                            intent.putExtra("data2", flower.getImgthumb().get(0));
                            self.startActivity(intent);
                            self.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                    });
                } else if ("2".equals(flower.getAttachment())) {
                    sjpFlowerVideoOnly.setVisibility(View.GONE);
                    ivFlowerImgOnly.setVisibility(View.VISIBLE);
                    // The single image is loaded as a bitmap into a TransformationUtils target,
                    // which sizes it in place. Tapping it opens the preview at index 0 of
                    // flower.getImg().
                    Glide.with(self).load(img.get(0)).asBitmap().placeholder(R.drawable.placeholder).into(new TransformationUtils(ivFlowerImgOnly, true));
                    ivFlowerImgOnly.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new PreviewPicturesDialog(self, R.style.dialog_preview, flower.getImg(), 0).show();
                        }
                    });
                }
            } else if (img.size() == 2) {
                rlFlowerImgOnly.setVisibility(View.GONE);
                llFlowerImgTwo.setVisibility(View.VISIBLE);
                llFlowerImgThree.setVisibility(View.GONE);
                llFlowerImgFour.setVisibility(View.GONE);
                llFlowerImgFive.setVisibility(View.GONE);
                llFlowerImgSix.setVisibility(View.GONE);
                llFlowerImgSeven.setVisibility(View.GONE);
                llFlowerImgEight.setVisibility(View.GONE);
                llFlowerImgNine.setVisibility(View.GONE);
                // In every grid, cells load from the thumbnail list but the preview opens on
                // flower.getImg() at the same index. Both lists are assumed to be in the same
                // order.
                setImages(img.get(0), ivFlowerTwoImg1);
                setImages(img.get(1), ivFlowerTwoImg2);
                setClick(ivFlowerTwoImg1, flower.getImg(), 0);
                setClick(ivFlowerTwoImg2, flower.getImg(), 1);
            } else if (img.size() == 3) {
                rlFlowerImgOnly.setVisibility(View.GONE);
                llFlowerImgTwo.setVisibility(View.GONE);
                llFlowerImgThree.setVisibility(View.VISIBLE);
                llFlowerImgFour.setVisibility(View.GONE);
                llFlowerImgFive.setVisibility(View.GONE);
                llFlowerImgSix.setVisibility(View.GONE);
                llFlowerImgSeven.setVisibility(View.GONE);
                llFlowerImgEight.setVisibility(View.GONE);
                llFlowerImgNine.setVisibility(View.GONE);
                setImages(img.get(0), ivFlowerThreeImg1);
                setImages(img.get(1), ivFlowerThreeImg2);
                setImages(img.get(2), ivFlowerThreeImg3);
                setClick(ivFlowerThreeImg1, flower.getImg(), 0);
                setClick(ivFlowerThreeImg2, flower.getImg(), 1);
                setClick(ivFlowerThreeImg3, flower.getImg(), 2);
            } else if (img.size() == 4) {
                rlFlowerImgOnly.setVisibility(View.GONE);
                llFlowerImgTwo.setVisibility(View.GONE);
                llFlowerImgThree.setVisibility(View.GONE);
                llFlowerImgFour.setVisibility(View.VISIBLE);
                llFlowerImgFive.setVisibility(View.GONE);
                llFlowerImgSix.setVisibility(View.GONE);
                llFlowerImgSeven.setVisibility(View.GONE);
                llFlowerImgEight.setVisibility(View.GONE);
                llFlowerImgNine.setVisibility(View.GONE);
                setImages(img.get(0), ivFlowerFourImg1);
                setImages(img.get(1), ivFlowerFourImg2);
                setImages(img.get(2), ivFlowerFourImg3);
                setImages(img.get(3), ivFlowerFourImg4);
                setClick(ivFlowerFourImg1, flower.getImg(), 0);
                setClick(ivFlowerFourImg2, flower.getImg(), 1);
                setClick(ivFlowerFourImg3, flower.getImg(), 2);
                setClick(ivFlowerFourImg4, flower.getImg(), 3);
            } else if (img.size() == 5) {
                rlFlowerImgOnly.setVisibility(View.GONE);
                llFlowerImgTwo.setVisibility(View.GONE);
                llFlowerImgThree.setVisibility(View.GONE);
                llFlowerImgFour.setVisibility(View.GONE);
                llFlowerImgFive.setVisibility(View.VISIBLE);
                llFlowerImgSix.setVisibility(View.GONE);
                llFlowerImgSeven.setVisibility(View.GONE);
                llFlowerImgEight.setVisibility(View.GONE);
                llFlowerImgNine.setVisibility(View.GONE);
                setImages(img.get(0), ivFlowerFiveImg1);
                setImages(img.get(1), ivFlowerFiveImg2);
                setImages(img.get(2), ivFlowerFiveImg3);
                setImages(img.get(3), ivFlowerFiveImg4);
                setImages(img.get(4), ivFlowerFiveImg5);
                setClick(ivFlowerFiveImg1, flower.getImg(), 0);
                setClick(ivFlowerFiveImg2, flower.getImg(), 1);
                setClick(ivFlowerFiveImg3, flower.getImg(), 2);
                setClick(ivFlowerFiveImg4, flower.getImg(), 3);
                setClick(ivFlowerFiveImg5, flower.getImg(), 4);
            } else if (img.size() == 6) {
                rlFlowerImgOnly.setVisibility(View.GONE);
                llFlowerImgTwo.setVisibility(View.GONE);
                llFlowerImgThree.setVisibility(View.GONE);
                llFlowerImgFour.setVisibility(View.GONE);
                llFlowerImgFive.setVisibility(View.GONE);
                llFlowerImgSix.setVisibility(View.VISIBLE);
                llFlowerImgSeven.setVisibility(View.GONE);
                llFlowerImgEight.setVisibility(View.GONE);
                llFlowerImgNine.setVisibility(View.GONE);
                setImages(img.get(0), ivFlowerSixImg1);
                setImages(img.get(1), ivFlowerSixImg2);
                setImages(img.get(2), ivFlowerSixImg3);
                setImages(img.get(3), ivFlowerSixImg4);
                setImages(img.get(4), ivFlowerSixImg5);
                setImages(img.get(5), ivFlowerSixImg6);
                setClick(ivFlowerSixImg1, flower.getImg(), 0);
                setClick(ivFlowerSixImg2, flower.getImg(), 1);
                setClick(ivFlowerSixImg3, flower.getImg(), 2);
                setClick(ivFlowerSixImg4, flower.getImg(), 3);
                setClick(ivFlowerSixImg5, flower.getImg(), 4);
                setClick(ivFlowerSixImg6, flower.getImg(), 5);
            } else if (img.size() == 7) {
                rlFlowerImgOnly.setVisibility(View.GONE);
                llFlowerImgTwo.setVisibility(View.GONE);
                llFlowerImgThree.setVisibility(View.GONE);
                llFlowerImgFour.setVisibility(View.GONE);
                llFlowerImgFive.setVisibility(View.GONE);
                llFlowerImgSix.setVisibility(View.GONE);
                llFlowerImgSeven.setVisibility(View.VISIBLE);
                llFlowerImgEight.setVisibility(View.GONE);
                llFlowerImgNine.setVisibility(View.GONE);
                setImages(img.get(0), ivFlowerSevenImg1);
                setImages(img.get(1), ivFlowerSevenImg2);
                setImages(img.get(2), ivFlowerSevenImg3);
                setImages(img.get(3), ivFlowerSevenImg4);
                setImages(img.get(4), ivFlowerSevenImg5);
                setImages(img.get(5), ivFlowerSevenImg6);
                setImages(img.get(6), ivFlowerSevenImg7);
                setClick(ivFlowerSevenImg1, flower.getImg(), 0);
                setClick(ivFlowerSevenImg2, flower.getImg(), 1);
                setClick(ivFlowerSevenImg3, flower.getImg(), 2);
                setClick(ivFlowerSevenImg4, flower.getImg(), 3);
                setClick(ivFlowerSevenImg5, flower.getImg(), 4);
                setClick(ivFlowerSevenImg6, flower.getImg(), 5);
                setClick(ivFlowerSevenImg7, flower.getImg(), 6);
            } else if (img.size() == 8) {
                rlFlowerImgOnly.setVisibility(View.GONE);
                llFlowerImgTwo.setVisibility(View.GONE);
                llFlowerImgThree.setVisibility(View.GONE);
                llFlowerImgFour.setVisibility(View.GONE);
                llFlowerImgFive.setVisibility(View.GONE);
                llFlowerImgSix.setVisibility(View.GONE);
                llFlowerImgSeven.setVisibility(View.GONE);
                llFlowerImgEight.setVisibility(View.VISIBLE);
                llFlowerImgNine.setVisibility(View.GONE);
                setImages(img.get(0), ivFlowerEightImg1);
                setImages(img.get(1), ivFlowerEightImg2);
                setImages(img.get(2), ivFlowerEightImg3);
                setImages(img.get(3), ivFlowerEightImg4);
                setImages(img.get(4), ivFlowerEightImg5);
                setImages(img.get(5), ivFlowerEightImg6);
                setImages(img.get(6), ivFlowerEightImg7);
                setImages(img.get(7), ivFlowerEightImg8);
                setClick(ivFlowerEightImg1, flower.getImg(), 0);
                setClick(ivFlowerEightImg2, flower.getImg(), 1);
                setClick(ivFlowerEightImg3, flower.getImg(), 2);
                setClick(ivFlowerEightImg4, flower.getImg(), 3);
                setClick(ivFlowerEightImg5, flower.getImg(), 4);
                setClick(ivFlowerEightImg6, flower.getImg(), 5);
                setClick(ivFlowerEightImg7, flower.getImg(), 6);
                setClick(ivFlowerEightImg8, flower.getImg(), 7);
            } else if (img.size() == 9) {
                rlFlowerImgOnly.setVisibility(View.GONE);
                llFlowerImgTwo.setVisibility(View.GONE);
                llFlowerImgThree.setVisibility(View.GONE);
                llFlowerImgFour.setVisibility(View.GONE);
                llFlowerImgFive.setVisibility(View.GONE);
                llFlowerImgSix.setVisibility(View.GONE);
                llFlowerImgSeven.setVisibility(View.GONE);
                llFlowerImgEight.setVisibility(View.GONE);
                llFlowerImgNine.setVisibility(View.VISIBLE);
                setImages(img.get(0), ivFlowerNineImg1);
                setImages(img.get(1), ivFlowerNineImg2);
                setImages(img.get(2), ivFlowerNineImg3);
                setImages(img.get(3), ivFlowerNineImg4);
                setImages(img.get(4), ivFlowerNineImg5);
                setImages(img.get(5), ivFlowerNineImg6);
                setImages(img.get(6), ivFlowerNineImg7);
                setImages(img.get(7), ivFlowerNineImg8);
                setImages(img.get(8), ivFlowerNineImg9);
                setClick(ivFlowerNineImg1, flower.getImg(), 0);
                setClick(ivFlowerNineImg2, flower.getImg(), 1);
                setClick(ivFlowerNineImg3, flower.getImg(), 2);
                setClick(ivFlowerNineImg4, flower.getImg(), 3);
                setClick(ivFlowerNineImg5, flower.getImg(), 4);
                setClick(ivFlowerNineImg6, flower.getImg(), 5);
                setClick(ivFlowerNineImg7, flower.getImg(), 6);
                setClick(ivFlowerNineImg8, flower.getImg(), 7);
                setClick(ivFlowerNineImg9, flower.getImg(), 8);
            }
        } else {
            rlFlowerImgOnly.setVisibility(View.GONE);
            llFlowerImgTwo.setVisibility(View.GONE);
            llFlowerImgThree.setVisibility(View.GONE);
            llFlowerImgFour.setVisibility(View.GONE);
            llFlowerImgFive.setVisibility(View.GONE);
            llFlowerImgSix.setVisibility(View.GONE);
            llFlowerImgSeven.setVisibility(View.GONE);
            llFlowerImgEight.setVisibility(View.GONE);
            llFlowerImgNine.setVisibility(View.GONE);
        }
        // isfollow 1 or 3 shows the followed label and style; every other value, including 2,
        // shows the follow label and style.
        if (flower.getIsfollow() == 1 || flower.getIsfollow() == 3) {
            tvHeadFlowerDetailFollow.setText("已关注");
            tvHeadFlowerDetailFollow.setTextColor(getResources().getColor(R.color.c99_46));
            tvHeadFlowerDetailFollow.setBackgroundResource(R.drawable.bg_oval_f5_30);
        } else {
            tvHeadFlowerDetailFollow.setText("关注");
            tvHeadFlowerDetailFollow.setTextColor(getResources().getColor(R.color.word_white));
            tvHeadFlowerDetailFollow.setBackgroundResource(R.drawable.bg_oval_green_30);
        }
        // The delete-post button shows only to a logged-in user, and only when the server marks
        // the post isdel "1".
        if (UserUtil.getLoginStatus()) {
            if ("1".equals(flower.getIsdel())) {
                tvHeadFlowerDetailDel.setVisibility(View.VISIBLE);
            } else {
                tvHeadFlowerDetailDel.setVisibility(View.GONE);
            }
        } else {
            tvHeadFlowerDetailDel.setVisibility(View.GONE);
        }
        // A post the user already likes loads the cancel animation, and any other post loads the
        // like animation. Both rest on their first frame until praisePost plays one.
        if (flower.getLikestatus() == 1) {
            ivFlowerDetailPraise.setAnimation("praise_cancle.json");
            ivFlowerDetailPraise.setProgress(0);
        } else {
            ivFlowerDetailPraise.setAnimation("praise.json");
            ivFlowerDetailPraise.setProgress(0);
        }
    }

    /**
     * Opens the picture preview on the whole image list, starting at pos, so the user can swipe
     * from the tapped image to the others.
     */
    private void setClick(final ImageView view, final List<String> img_urls, final int pos) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PreviewPicturesDialog(self, R.style.dialog_preview, img_urls, pos).show();
            }
        });
    }

    /**
     * Loads a grid cell centre-cropped with no fade, and shows the placeholder both while loading
     * and on failure.
     */
    private void setImages(String url, ImageView view) {
        Glide.with(self).load(url).placeholder(R.mipmap.placeholder).error(R.mipmap.placeholder).dontAnimate().centerCrop().into(view);
    }

    /**
     * Makes each #tag# in message that exactly matches a TopicEntity name clickable, opening
     * TopicActivity with that topic's id and tag. The match keeps its # marks, so names must
     * include them to link. Text with no tags is set as plain text. The spanned text is both set
     * on the view and returned.
     */
    public SpannableString getTopicContent(String message, TextView text, final List<TopicEntity> topic) {
        SpannableString spanString = new SpannableString(message);
        Pattern pattern = Pattern.compile(TOPIC);
        final Matcher matcher = pattern.matcher(spanString);
        // The first find only checks whether any tag exists. reset then rewinds the matcher so the
        // loop below sees every match from the start.
        boolean result = matcher.find();
        if (result) {
            // ClickableSpans react to taps only when the TextView uses LinkMovementMethod, so it
            // is set before any span is added.
            text.setMovementMethod(LinkMovementMethod.getInstance());
            matcher.reset();
            while (matcher.find()) {
                final String topic_name = matcher.group(0);
                String topic_id = null;
                boolean bool = false;
                // Looks up the tag in the topic list by exact string, taking the first entry with
                // that name. A tag with no matching entry stays plain text.
                for (int i = 0; i < topic.size(); i++) {
                    if (topic_name.equals(topic.get(i).getName())) {
                        topic_id = topic.get(i).getId();
                        bool = true;
                        break;
                    }
                }
                if (topic_name != null && topic_id != null && bool) {
                    int start = matcher.start(0);
                    // end equals the match end; for example, in "hi #ab#" the match starts at 3
                    // and is 4 characters long, giving the span [3, 7). SPAN_EXCLUSIVE_EXCLUSIVE
                    // keeps text typed at either edge outside the span.
                    int end = start + topic_name.length();
                    final String topicId = topic_id;
                    MyClickableSpan cs = new MyClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(self, TopicActivity.class);
                            intent.putExtra("data", topicId);
                            intent.putExtra("data2", topic_name);
                            startActivity(intent);
                        }
                    };
                    spanString.setSpan(cs, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // The text is reset after each match; the last call leaves all spans in place,
                // since they are added to the same SpannableString.
                text.setText(spanString);
            }
        } else {
            text.setText(spanString);
        }
        return spanString;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        nowpage++;
        if (COMMENT_PRAISE == 0) {
            getCommentListPost();
        } else {
            getPraiseListPost();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }
}

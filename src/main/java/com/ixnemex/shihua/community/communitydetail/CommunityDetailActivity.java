/*
 * Shows one forum post with its replies split into pages of ten. From here the user can reply with
 * optional images, like the post or a reply, follow the poster, share, change the sort order,
 * limit replies to the poster's own, and, depending on level, run moderation actions. initData
 * fetches the post first; that result sets pageSize, builds one scrollable page per ten replies
 * inside vslCommunity and then fetches the replies for the current page. Every page adapter reads
 * the same items list, so each page switch, sort change, filter change or new reply clears items
 * and reloads it for nowpage. Counts changed here are kept on communityEntity and, when isEdit is
 * set, sent back over RxBus as the activity closes.
 */
package com.ixnemex.shihua.community.communitydetail;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.util.Log;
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

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.hc.base.util.SPHelper;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.MyApplication;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.community.BlockActivity;
import com.ixnemex.shihua.community.CommunityEntity;
import com.ixnemex.shihua.community.CommunityFragment;
import com.ixnemex.shihua.community.CommunityImgEntity;
import com.ixnemex.shihua.community.CommunityListFragment;
import com.ixnemex.shihua.community.PopTip;
import com.ixnemex.shihua.community.communitysend.CommunitySendActivity;
import com.ixnemex.shihua.entity.ResultEntity;
import com.ixnemex.shihua.flower.VideoPlayActivity;
import com.ixnemex.shihua.flower.flowersend.OSSTimeUtils;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.mentions.parser.Parser;
import com.ixnemex.shihua.mentions.text.MentionTextView;
import com.ixnemex.shihua.mine.integral.IntegralEntity;
import com.ixnemex.shihua.mine.moment.MomentsActivity;
import com.ixnemex.shihua.mine.privateletter.ComplainActivity;
import com.ixnemex.shihua.utils.DisplayUtil;
import com.ixnemex.shihua.utils.GlideImageLoader;
import com.ixnemex.shihua.utils.GlideRoundTransform;
import com.ixnemex.shihua.utils.Global;
import com.ixnemex.shihua.utils.NetworkUtil;
import com.ixnemex.shihua.utils.NoUnderlineSpan;
import com.ixnemex.shihua.utils.PopShare;
import com.ixnemex.shihua.utils.ShareUtil;
import com.ixnemex.shihua.utils.UtilDialog;
import com.ixnemex.shihua.utils.viewpictures.PreviewPicturesDialog;
import com.ixnemex.shihua.wedgit.JCVideoPlayerStandard;
import com.ixnemex.shihua.wedgit.VScrollScreenLayout;
import com.ixnemex.shihua.wedgit.font.TextViewFont;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the callbacks of the reply adapters, the comment dialog, the manager, page and
 * delete-reason popups and the image adapter, so every user action in those views comes back to a
 * method of this activity.
 */
public class CommunityDetailActivity extends MBaseAty implements CommunityDetailAdapter.CommunityDelListener,
        CommunityDetailAdapter.CommunityPraiseListener, CommunityDetailAdapter.CommunityReplyListener,
        CommunityDetailAdapter.ShowDialogListener, CommunityCommentDialog.CommnuityChoosePictureListener,
        CommunityCommentDialog.CommnuityCommentReplyListener, CommunityManagerPop.ManagerListener,
        CommnuityHeadAdapter.ShowImgsListener, CommunityPagePop.PageClickListener, PopDelType.PopDelClickListener {

    /**
     * Alias for this activity, used inside the anonymous listeners and subscribers where a bare
     * this would mean the inner object.
     */
    private CommunityDetailActivity self;
    private LoadingDialog loadingDialog;//加载框
    @Bind(R.id.rl_actionbar)
    RelativeLayout rlActionbar;
    @Bind(R.id.vsl_community)
    VScrollScreenLayout vslCommunity;
    @Bind(R.id.rl_page)
    RelativeLayout rlPage;
    /**
     * Zero-based index of the page on screen. It is sent as nowpage to both list requests, and
     * page 0 is the only page that carries the post header.
     */
    private int nowpage = 0;
    /**
     * Adapter of page 0. It is the only adapter with a header view, so on page 0 a reply at index
     * i is adapter position i + 1.
     */
    private CommunityDetailAdapter headAdapter;//头部适配器
    private RecyclerView rlv_head;
    /**
     * Adapter of the page currently shown. getCommentPost, delete and like refreshes notify only
     * this one, so it must be switched whenever nowpage changes.
     */
    private CommunityDetailAdapter adapter;//评论适配器
    /**
     * Single reply list shared by every page adapter. It holds only the replies of nowpage, and it
     * is cleared and refilled on each fetch.
     */
    private List<CommunityDetailEntity> items;//评论实体集合
    private String tid;//帖子ID
    /**
     * Number of ten-reply pages, computed by rounding up. It is 0 when there are no replies, and
     * in that case only the header page exists.
     */
    private int pageSize;//总页数
    private View headrlvView;
    private LinearLayoutManager manager;
    private View head_view;
    private TextView tvCommnuityHeadTitle;//帖子标题
    private ImageView civCommnuityHeadAvatar;//发帖人头像
    private ImageView ivCommnuityHeadRank;//等级级别
    private TextView tvCommnuityHeadName;//发帖人姓名
    private TextView tvCommnuityHeadAddress;//帖子地址
    private TextView tvCommnuityHeadTime;//帖子发表时间
    private TextView tvCommnuityHeadFollow;//关注
    private MentionTextView tvCommnuityHeadCon;//帖子内容
    private TextView tvCommnuityHeadBlock;//帖子板块
    private RecyclerView rlvCommnuityHead;//帖子图片
    private JCVideoPlayerStandard sjpCommnuityHeadVideo;//帖子视频
    private LinearLayout llCommnuityHeadWeibo;
    private LinearLayout llCommnuityHeadWechat;
    private LinearLayout llCommnuityHeadMoments;
    private LinearLayout llCommnuityHeadQq;
    private ImageView ivCommnuityHeadLevel;
    private TextView tvCommnuityHeadOrder, tvCommnuityHeadPage;
    private CommunityCommentDialog communityCommentDialog;//评论框
    /**
     * The value reply_me is the only one checked here; on the first load it scrolls page 0 so the
     * first reply sits at the top.
     */
    private String type;//message和reply_me回复我的 点击进入回复内容到指定位置；  系统消息进入帖子位置不变
    private int fontsize;
    private LinearSmoothScroller topSmoothScroller;
    /**
     * Level returned with the post. It is passed to every page adapter, and it decides whether the
     * option button loads moderator status first (2 or 3) and whether a reply also bumps the
     * floor-host count (1).
     */
    private int level;//等级
    /**
     * Reply target sent as pid by replyPost. A reply row sets it to that reply's rid, and the
     * bottom comment bar resets it to null so the reply goes to the post itself.
     */
    private String pid;//父ID
    @Bind(R.id.tv_community_detail_reply_num)
    TextViewFont tvCommunityDetailReplyNum;//回复数量
    @Bind(R.id.tv_community_detail_praise_num)
    TextViewFont tvCommunityDetailPraiseNum;//点赞数量
    @Bind(R.id.iv_community_detail_praise)
    LottieAnimationView ivCommunityDetailPraise;//点赞动画
    @Bind(R.id.iv_community_detail_reply)
    ImageView ivCommunityDetailReply;//回复
    @Bind(R.id.iv_community_detail_share)
    ImageView ivCommunityDetailShare;//分享
    private PopShare popShare;
    private CommunityShareEntity communityShareEntity;

    private CommunityManagerPop communityManagerPop;
    private CommunityManagerStatusEntity communityManagerStatusEntity;//帖子各种状态信息
    private CommunityPagePop communityPagePop;//选择
    private CommnuityHeadAdapter ysAdapter;
    private List<String> imgs;
    /**
     * Created with the activity, so delayed runnables posted to it run on the main thread where
     * adapters may be notified.
     */
    private Handler handler=new Handler();


    private PopTip popTip;
    /**
     * Makes the reply_me scroll in getCommentPost happen once, on the first reply load that has at
     * least one page.
     */
    private boolean isFirst=true;
    /**
     * Page adapters in page order. Index 0 is always headAdapter, and the list is rebuilt whenever
     * pages are rebuilt.
     */
    private List<CommunityDetailAdapter> adapters;

    private Parser mTagParser = new Parser();
    @Bind(R.id.tv_community_detail_floor_host)
    TextView tvCommunityDetailFloorHost;
    @Bind(R.id.tv_community_detail_name)
    TextView tvCommunityDetailName;
    @Bind(R.id.ll_community_detail_back)
    ImageView llCommunityDetailBack;
    @Bind(R.id.ll_community_detail_more)
    LinearLayout llCommunityDetailMore;
    @Bind(R.id.tv_community_order)
    TextView tvCommunityOrder;
    @Bind(R.id.tv_community_page)
    TextView tvCommunityPage;
    @Bind(R.id.iv_community_detail_option)
    ImageView ivCommunityDetailOption;
    @Bind(R.id.iv_community_detail_avatar)
    ImageView ivCommunityDetailAvatar;
    @Bind(R.id.ll_community_detail_comment)
    LinearLayout llCommunityDetailComment;
    private ImagePicker imagePicker;
    /**
     * Images picked for the pending reply, as returned by the image picker. When this is empty or
     * null, the reply is sent without an upload.
     */
    private ArrayList<ImageItem> up_imgs;
    /**
     * Position in up_imgs of the next image to upload. It is reset to 0 before each reply starts.
     */
    private int uploadIndex = 0;
    /**
     * Object keys of the images uploaded for the current reply, in upload order. They are sent as
     * img by replyPost.
     */
    private List<String> img_urls = new ArrayList<>();

    private boolean isFloor = false;//是否楼主 否为全部
    private boolean isAsc = true;//是否正序
    /**
     * Set after a successful reply or post like. back() then broadcasts the new counts, so the
     * list screen can update without reloading.
     */
    private boolean isEdit = false;//是否修改了

    private PopDelType popDelType;
    /**
     * Post details from getDetailPost. It is null until that request succeeds, and many click
     * handlers read it without a check, so they depend on the load having finished.
     */
    private CommunityEntity communityEntity;//帖子详情;


    /**
     * initWeight and initHeadView read self and the bound views. Both are set up before
     * super.onCreate, so they are ready at whatever point the base class calls those hooks.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_community_detail);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        // A single loading dialog, shared by the reply/upload chain and the moderator status
        // request.
        loadingDialog= LoadingUtil.creatLoadingDialog(self);
        //图片选择器
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowOrigin(false);
        imagePicker.setShowCamera(false);
        imagePicker.setMultiMode(true);          //设置多选模式
        // Multi-select with at most 50 images per reply, and the camera and original-size options
        // hidden.
        imagePicker.setSelectLimit(50);         //最大选50张


        items=new ArrayList<>();
        adapters=new ArrayList<>();
        // Called when the user swipes vertically between pages. It keeps nowpage, the page bar,
        // both page labels and the active adapter in step with the screen shown.
        vslCommunity.setOnScrollPageChangedListener(new VScrollScreenLayout.OnScrollPageChangedListener() {
            @Override
            public void onScroll(Context context, int i) {
                nowpage = i;
                if (i>0){
                    rlPage.setVisibility(View.VISIBLE);
                    // The order label names the order a tap would switch to: descending while
                    // ascending is active, and ascending otherwise. This matches what the order
                    // click handler writes.
                    if (isAsc){
                        tvCommnuityHeadOrder.setText("倒序");
                        tvCommunityOrder.setText("倒序");
                    }else {
                        tvCommnuityHeadOrder.setText("正序");
                        tvCommunityOrder.setText("正序");
                    }
                }else {
                    rlPage.setVisibility(View.GONE);
                }
                tvCommnuityHeadPage.setText((i+1)+"/"+pageSize);
                tvCommunityPage.setText((i+1)+"/"+pageSize);
                // Swaps the adapter and reloads only when that page exists in adapters. This holds
                // off a reload before getDetailPost has built the pages.
                if (adapters!=null&&adapters.size()>nowpage){
                    adapter=adapters.get(i);
                    getCommentPost();
                }
            }
        });

        communityCommentDialog=new CommunityCommentDialog(self, R.style.dialog_comment);//回复dialog
        communityCommentDialog.setCommnuityChoosePictureListener(this);
        communityCommentDialog.setOnCommnuityCommentReplyListener(this);


        initHeadView();
        fontsize = SPHelper.getInt(self, "fontsize", 17);
        tvCommnuityHeadCon.setTextSize(fontsize);
        //帖子ID，类型
        tid = getIntent().getStringExtra("data");
        type = getIntent().getStringExtra("data2");
        if (tid == null || tid.isEmpty()) {//通知跳转
            tid = getIntent().getStringExtra("id");
        }

        popShare=new PopShare(self, 1);
        communityPagePop=new CommunityPagePop(self);
        communityPagePop.setOnPageClickListener(this);
    }

    @Override
    public void initData() throws NullPointerException {
        super.initData();
        // The post is loaded before anything else, since the page count and the header depend on
        // it. The share content is fetched separately, and share clicks retry it when it is still
        // missing.
        getDetailPost();//数据
        getSharePost();//分享内容
    }

    /**
     * 初始化头部View
     */
    private void initHeadView() {
        //帖子头部
        headrlvView = LayoutInflater.from(self).inflate(R.layout.item_community_detail_head, null);
        // RecyclerView of page 0. It is added to vslCommunity once the post is loaded, and its
        // layout manager is the one used for the scroll-to-first-reply action.
        rlv_head = (RecyclerView) headrlvView.findViewById(R.id.rlv_item_community_detail_head);
        manager = new LinearLayoutManager(self);
        rlv_head.setLayoutManager(manager);
        // Built on the shared items list, so it shows whatever getCommentPost last loaded while
        // page 0 is active.
        headAdapter = new CommunityDetailAdapter(self, items);//addHeaderView
        headAdapter.setDelListener(self);//删除
        headAdapter.setPraiseListener(self);//点赞
        headAdapter.setReplyListener(self);//回复
        headAdapter.setShowDialogListener(self);
        rlv_head.setAdapter(headAdapter);
        // Scrolls a target item so its top lines up with the top of the list, rather than stopping
        // as soon as it becomes visible.
        topSmoothScroller = new TopSmoothScroller(self);
        // Inflated against rlv_head without attaching it, so its layout params suit the list when
        // it is set as the adapter header below.
        head_view = LayoutInflater.from(self).inflate(R.layout.head_community_detail, rlv_head, false);
        tvCommnuityHeadTitle = (TextView) head_view.findViewById(R.id.tv_commnuity_head_title);
        sjpCommnuityHeadVideo = (JCVideoPlayerStandard) head_view.findViewById(R.id.sjp_community_head_video);
        civCommnuityHeadAvatar = (ImageView) head_view.findViewById(R.id.civ_commnuity_head_avatar);
        ivCommnuityHeadRank = (ImageView) head_view.findViewById(R.id.iv_commnuity_head_rank);
        tvCommnuityHeadName = (TextView) head_view.findViewById(R.id.tv_commnuity_head_name);
        ivCommnuityHeadLevel = (ImageView) head_view.findViewById(R.id.iv_commnuity_head_level);
        tvCommnuityHeadAddress = (TextView) head_view.findViewById(R.id.tv_commnuity_head_address);
        tvCommnuityHeadTime = (TextView) head_view.findViewById(R.id.tv_commnuity_head_time);
        tvCommnuityHeadFollow = (TextView) head_view.findViewById(R.id.tv_commnuity_head_follow);
        tvCommnuityHeadCon = (MentionTextView) head_view.findViewById(R.id.tv_commnuity_head_con);
        tvCommnuityHeadBlock = (TextView) head_view.findViewById(R.id.tv_commnuity_head_block);
        rlvCommnuityHead = (RecyclerView) head_view.findViewById(R.id.rlv_commnuity_head);
        llCommnuityHeadWeibo = (LinearLayout) head_view.findViewById(R.id.ll_commnuity_head_weibo);
        llCommnuityHeadWechat = (LinearLayout) head_view.findViewById(R.id.ll_commnuity_head_wechat);
        llCommnuityHeadMoments = (LinearLayout) head_view.findViewById(R.id.ll_commnuity_head_moments);
        llCommnuityHeadQq = (LinearLayout) head_view.findViewById(R.id.ll_commnuity_head_qq);
        tvCommnuityHeadOrder = (TextView) head_view.findViewById(R.id.tv_commnuity_head_order);
        tvCommnuityHeadPage = (TextView) head_view.findViewById(R.id.tv_commnuity_head_page);

        //转换@词到对话框
        tvCommnuityHeadCon.setMovementMethod(new LinkMovementMethod());
        // Lets the mention parser turn tagged words in the post body into clickable spans.
        // LinkMovementMethod is needed for those spans to receive taps.
        tvCommnuityHeadCon.setParserConverter(mTagParser);
        // The bottom comment bar shows the signed-in user's avatar, or the default head image when
        // nobody is signed in.
        if (UserUtil.getLoginStatus()) {
            //显示头像
            Glide.with(self).load(UserUtil.getUserInfo().getAvatar()).placeholder(R.mipmap.head_pic)
                    .dontAnimate().transform(new CenterCrop(self),
                    new GlideRoundTransform(self, true)).into(ivCommunityDetailAvatar);
        } else {
            //显示头像
            Glide.with(self).load(R.mipmap.head_pic).dontAnimate()
                    .transform(new CenterCrop(self), new GlideRoundTransform(self, true))
                    .into(ivCommunityDetailAvatar);
        }

        //点击事件
        civCommnuityHeadAvatar.setOnClickListener(this);
        tvCommnuityHeadName.setOnClickListener(this);
        tvCommnuityHeadFollow.setOnClickListener(this);
        llCommnuityHeadWeibo.setOnClickListener(this);
        llCommnuityHeadWechat.setOnClickListener(this);
        llCommnuityHeadMoments.setOnClickListener(this);
        llCommnuityHeadQq.setOnClickListener(this);
        tvCommnuityHeadBlock.setOnClickListener(this);
        tvCommnuityHeadPage.setOnClickListener(this);
        tvCommnuityHeadOrder.setOnClickListener(this);
        llCommunityDetailBack.setOnClickListener(this);
        llCommunityDetailMore.setOnClickListener(this);
        tvCommunityDetailFloorHost.setOnClickListener(this);
        ivCommunityDetailOption.setOnClickListener(this);
        llCommunityDetailComment.setOnClickListener(this);
        ivCommunityDetailPraise.setOnClickListener(this);
        ivCommunityDetailReply.setOnClickListener(this);
        ivCommunityDetailShare.setOnClickListener(this);

        tvCommunityOrder.setOnClickListener(this);
        tvCommunityPage.setOnClickListener(this);
        // From here on, the post header takes position 0 of headAdapter. That is why page-0 item
        // notifications add 1 to the reply index.
        headAdapter.setHeaderView(head_view);

        // The page-0 adapter starts as the active one, because nowpage starts at 0.
        adapter=headAdapter;
    }

    //获取帖子评论详情数据
    private void getDetailPost() { //用户ID，帖子tid，页数nowpage
        // Requests the post itself for tid with a page size of 10. uid is sent only when signed
        // in, so the server can include per-user like, follow and collect flags.
        Map<String, Object> map = new HashMap<>();
        if (UserUtil.getLoginStatus())
            map.put("uid", UserUtil.getUserID());
        map.put("tid", tid);
        map.put("nowpage", nowpage);
        map.put("pagecount",10);
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation()
                .getDetailPost(json))
                .subscribe(new ProgressSubscriber<CommunityEntity>(this) {
                    @Override
                    public void onNext(CommunityEntity communityEntity) {
                        super.onNext(communityEntity);
                        // An empty or missing tid in the response is treated as a deleted post:
                        // the user is told and the screen closes without building pages.
                        if (communityEntity.getTid() == null || communityEntity.getTid().isEmpty()) {//该帖子不存在
                            ToastUtil.showMessage(self, "帖子不存在");
                            self.finish();
                            return;
                        }
                        self.communityEntity = communityEntity;
                        // If the manager popup was already created, the video flag hides one of
                        // its option groups for video posts, matching the check used when the
                        // popup is built.
                        if (communityManagerPop!=null){
                            if ("1".equals(communityEntity.getAttachment())){//视频
                                communityManagerPop.setVisible(false);
                            }else {
                                communityManagerPop.setVisible(true);
                            }
                        }
                        level = communityEntity.getLevel();//管理员等级
                        int replies = communityEntity.getReplies();//总回复数
                        // For example, replies = 23 gives 23 / 10 = 2, and the remainder 3 adds a
                        // third page, so pageSize = 3. replies = 20 gives exactly 2.
                        pageSize = replies / 10;
                        if (replies % 10 > 0) {
                            pageSize = pageSize + 1;//总页数 10条一页
                        }
                        // With no replies the label still reads 1/1, because the header page is
                        // shown alone.
                        if (pageSize==0){
                            tvCommnuityHeadPage.setText("1/1");
                            tvCommunityPage.setText("1/1");
                        }else {
                            tvCommnuityHeadPage.setText("1/"+pageSize);
                            tvCommunityPage.setText("1/"+pageSize);

                        }
                        showDetail();//显示帖子详情
                        //多页面
                        adapters.clear();
                        // No replies: only the header page exists. getCommentPost is still called
                        // so the empty-state row can be added.
                        if (pageSize==0){
                            adapters.add(headAdapter);
                            headAdapter.setLevel(level);
                            vslCommunity.addView(headrlvView);
                            getCommentPost();
                        }  else{
                            // Page 0 reuses the header list. Every other page gets a fresh
                            // RecyclerView and adapter with no header, so on those pages positions
                            // match reply indices.
                            for (int i = 0; i <pageSize; i++) {
                                if (i==0){
                                    adapters.add(headAdapter);
                                    headAdapter.setLevel(level);
                                    vslCommunity.addView(headrlvView);
                                }else{
                                    //准备数据
                                    LinearLayoutManager manager=new LinearLayoutManager(self);
                                    //准备RecyclerView
                                    RecyclerView recyclerView=new RecyclerView(self);
                                    // Pages after the first get a 43 dp top padding and the item
                                    // background colour.
                                    recyclerView.setPadding(0, DisplayUtil.dp2px(self,43),0,0);
                                    recyclerView.setLayoutManager(manager);
                                    recyclerView.setBackgroundColor(getResources().getColor(R.color.item_bk));
                                    //给RecyclerView设置适配器
                                    CommunityDetailAdapter adapter=new CommunityDetailAdapter(self, items);
                                    recyclerView.setAdapter(adapter);
                                    adapter.setDelListener(self);//删除
                                    adapter.setPraiseListener(self);//点赞
                                    adapter.setReplyListener(self);//回复
                                    adapter.setShowDialogListener(self);
                                    adapter.setHeaderView(null);
                                    adapter.setLevel(level);
                                    adapters.add(adapter);
                                    vslCommunity.addView(recyclerView);
                                }
                            }
                            // Loads the replies for nowpage, which is 0 here, into the shared
                            // list.
                            if (adapters!=null&&adapters.size()>0) {
                                getCommentPost();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    //获取回复评论数据
    private void getCommentPost() {//帖子评论数据
        // Fetches one page of replies for nowpage with the current sort order and filter. It
        // refills the shared items list and refreshes only the active adapter, so callers must set
        // adapter to the page's adapter before calling.
        Map<String, Object> map = new HashMap<>();
        if (UserUtil.getLoginStatus())
            map.put("uid", UserUtil.getUserID());

        map.put("tid", tid);//帖子树状ID
        map.put("nowpage", nowpage );
        map.put("pagecount",10);
        // Sort order sent as asc or desc, following isAsc.
        if (isAsc){//正序
            map.put("order","asc");
        }else {//逆序
            map.put("order","desc");
        }
        // master = 1 asks for the poster's own replies only. An empty string asks for all replies.
        if (isFloor){//只显示楼主
            map.put("master","1");
        } else {
            map.put("master","");
        }
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation()
                .getCommunityCommentPost(json))
                .subscribe(new ProgressSubscriber<List<CommunityDetailEntity>>(self) {
                    @Override
                    public void onNext(List<CommunityDetailEntity> list) {
                        super.onNext(list);
                        String json = new Gson().toJson(list);
                        System.out.println(json);
                        // The previous page's rows are dropped before the new ones are added,
                        // because all pages share this list.
                        items.clear();
                        // An empty response adds a single placeholder row of type 103, and only
                        // when the post has no replies at all. An empty later page stays empty.
                        if (list == null || list.size() == 0) {//暂无评论
                            if (items == null || items.size() == 0) {
                                if (pageSize==0){
                                    CommunityDetailEntity communityDetailEntity = new CommunityDetailEntity();
                                    communityDetailEntity.setType(103);
                                    items.add(communityDetailEntity);
                                }
                            }
                        }else{
                            // Every returned reply is tagged as type 102, the regular reply row
                            // for the adapter.
                            for (int i = 0; i < list.size(); i++) {
                                list.get(i).setType(102);
                            }
                            items.addAll(list);

                        }
                        // Only the active page's adapter is notified, and other pages pick up the
                        // list when they become active.
                        adapter.notifyDataSetChanged();
                        // On the first load with at least one page, a reply_me entry scrolls page
                        // 0 so position 1, the first reply below the header, is at the top.
                        if (isFirst&&pageSize>0){
                            if (type!=null&&"reply_me".equals(type)) {
                                topSmoothScroller.setTargetPosition(1);
                                manager.startSmoothScroll(topSmoothScroller);
                            }
                            isFirst=false;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void onDelListener(View delView, int pos) {//评论删除
        // The reply id must be numeric, since Integer.parseInt throws on any other rid. It is
        // parsed before the dialog opens, and pos is kept for removing the row after the server
        // confirms.
        int pid = Integer.parseInt(items.get(pos).getRid());//回复Id
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The delete request is sent only after the user confirms in this dialog.
        builder.setTitle("提示").setMessage("确定要删除该评论吗？").setPositiveButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                delCommentPost(pid, pos);//删除评论  评论pid   评论位置postion
            }
        }).setNegativeButton("取消", null);
        builder.create().show();
    }

    //删除评论
    private void delCommentPost(int pid, int postion) {
        // Asks the server to delete reply pid for the signed-in user. On status 1 it updates the
        // local counts and removes the row at postion.
        Map<String, Object> map = new HashMap<>();
        map.put("pid", pid);//回复pid
        map.put("uid", UserUtil.getUserID());
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().delReply(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(this) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        ToastUtil.showMessage(self, resultEntity.getMsg());
                        // Any other status leaves the list and counts unchanged, and only the
                        // server message is shown.
                        if (resultEntity.getStatus() == 1) {
                            //楼主
                            if (items.get(postion).getAuthorid().equals(communityEntity.getAuthorid())){
                                int floorReplies = communityEntity.getFloorReplies();//楼主回复数
                                communityEntity.setFloorReplies(floorReplies -1);
                            }
                            int replies = communityEntity.getReplies();//总回复数
                            communityEntity.setReplies(replies-1);
                            items.remove(postion);
                            // On page 0 the header occupies position 0, so the removed reply is at
                            // postion + 1 in the adapter.
                            if (nowpage==0) {
                                adapter.notifyItemRemoved(postion+1);
                            }else {
                                adapter.notifyItemRemoved(postion);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }


    /**
     * 点赞回复
     *
     * @param pos 评论下标
     */
    @Override
    public void onPraiseListener(LottieAnimationView lottieView, int pos){
        // Likes on replies need a signed-in user; otherwise the login dialog is shown.
        if (UserUtil.getLoginStatus()) {
            praiseReply(lottieView, UserUtil.getUserInfo().getUid(), pos);
        }else{
            UtilDialog.login(self);
        }

    }
    // 点赞回复
    public void praiseReply(LottieAnimationView lottieView, String uid, final int position){
        // The entity is captured before the request, so the callback updates that same reply even
        // if items is reloaded meanwhile.
        final CommunityDetailEntity communityDetailEntity=items.get(position);
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("pid", communityDetailEntity.getRid());
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().praiseReply(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(this) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        // Status 1 means the like was added: the state becomes 1 and the count
                        // goes up by 1. Any other status is treated as a removed like: the state
                        // becomes 2 and the count goes down by 1. The animation plays in both
                        // cases.
                        if (resultEntity.getStatus()==1) {
                            communityDetailEntity.setLikestatus(1);//点赞 取消赞
                            communityDetailEntity.setRecommend_add(communityDetailEntity.getRecommend_add()+1);//点赞数量
                            lottieView.playAnimation();//播放动画
                        }else{
                            communityDetailEntity.setLikestatus(2);//点赞 取消赞
                            communityDetailEntity.setRecommend_add(communityDetailEntity.getRecommend_add()-1);
                            lottieView.playAnimation();//播放动画
                        }

                        //动画播放完后刷新条目
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The payload makes this a partial change notification rather than
                                // a full rebind. The + 1 on page 0 skips the header row.
                                if (nowpage==0) {
                                    adapter.notifyItemChanged(position + 1, "123");
                                }else {
                                    adapter.notifyItemChanged(position, "123");
                                }
                            }
                        }, lottieView.getDuration());

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }


    @Override
    public void onReplyListener(View replyView, int pos) {//评论回复
        // Stores the tapped reply's id as the target, then opens the reply dialog addressed to its
        // author.
        pid = items.get(pos).getRid();
        showPop(items.get(pos).getAuthor());

    }

    /**
     * Opens the reply dialog after its checks pass in order: signed in, post loaded, not muted,
     * enough points. A null author is what the bottom bar passes for a reply to the post itself.
     */
    private void showPop(String author) {
        if (UserUtil.getLoginStatus()) {
            if (communityEntity==null){
                return;
            }
            // speaking == 1 marks the user as muted by a moderator, and no dialog is opened.
            if (communityEntity.getSpeaking()==1){
                ToastUtil.showMessage(self,"你已被管理员禁言");
                return;
            }
            int myJf=0;//我的积分

            // Points are read from the stored user info. A missing or blank value counts as 0, and
            // any other value must parse as an integer.
            if (UserUtil.getUserInfo()!=null&&UserUtil.getUserInfo().getJifen()!=null&&!UserUtil.getUserInfo().getJifen().trim().isEmpty()){
                myJf=Integer.parseInt(UserUtil.getUserInfo().getJifen().trim());
            }
            // For example, with 5 points and minreply 10, 5 < 10, so the tip popup shows the
            // required 10 and no dialog opens.
            if (myJf<communityEntity.getMinreply()){//积分不足，不允许回复
                if (popTip==null){
                    popTip=new PopTip(self);
                }
                popTip.setData(communityEntity.getMinreply(),1);
                popTip.showAtLocation(llCommunityDetailComment, Gravity.BOTTOM, 0, 0);
                return;
            }
            // Any images left from a previous reply are cleared so the dialog starts empty. The
            // dialog holds the same list via setImgs, so it sees the cleared list too.
            if (up_imgs!=null&&up_imgs.size()>0){
                up_imgs.clear();
            }
            communityCommentDialog.setReplyName(author);
            communityCommentDialog.show();
        } else {
            UtilDialog.login(self);
        }
    }

    @Override
    public void setOnShowDialogListener(final ArrayList<String> listImgs, final int position) {//multipic下标
        // The preview dialog is shown on the UI thread, whichever thread the adapter calls from.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new PreviewPicturesDialog(self, R.style.dialog_preview, listImgs, position).show();
            }
        });
    }

    @Override
    public void onCommnuityChoosePictureListener(View parent) {
        // The current selection is passed back to the picker so it opens with those images ticked.
        // The result arrives in onActivityResult under request code 0x06.
        Intent intent = new Intent(self, ImageGridActivity.class);
        intent.putExtra("IMAGES",up_imgs);
        startActivityForResult(intent, 0x06);

    }

    @Override
    public void onCommnuityCommentReplyListener(View parent, String con) {
        // The loading dialog stays up until replyPost or the upload failure handler stops it.
        // uploadIndex and img_urls are reset so keys from an earlier reply are not sent again.
        LoadingUtil.startLoading(loadingDialog);
        //重置上次上传的图片
        uploadIndex = 0;
        img_urls.clear();
        //帖子评论
        if (up_imgs == null || up_imgs.size() == 0) {//无图
            replyPost(con);
        } else {
            ossCommunityCommentPost(con);
        }

    }


    private void replyPost(String con) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());//userID
        // pid is sent only for a reply to another reply. When it is left out, the reply goes to
        // the post itself.
        if (pid != null)
            map.put("pid", pid);//回复文章 PID   顶层帖片则无此参数
        map.put("fid", communityEntity.getFid());//版块ID
        map.put("tid", communityEntity.getTid());//帖子ID
        map.put("message", con);//回复内容
        // Uploaded image keys are attached only when the upload chain collected at least one.
        if (img_urls != null && img_urls.size() != 0)
            map.put("img",img_urls);
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().replyCommunity(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        LoadingUtil.stopLoading(loadingDialog);
                        ToastUtil.showMessage(self, resultEntity.getMsg());
                        // On success the reply counter is raised locally rather than reloading the
                        // post, and the current page is refetched so the new reply can appear.
                        if (resultEntity.getStatus()==1) {//回复成功
                            IntegralEntity jifen = resultEntity.getJf_res();
                            // When the response includes a points award with a non-empty message,
                            // the award name and amount are shown as a bottom toast.
                            if (jifen != null && !jifen.getMessage().isEmpty()) {
                                ToastUtil.showMessageBottom(self, jifen.getName(), jifen.getJifen());
                            }
                            int replies = communityEntity.getReplies();//总回复
                            int floorReplies=communityEntity.getFloorReplies();//楼主回复数
                            // With level 1 the new reply also counts toward the poster-only total,
                            // so that filter's page count stays right.
                            if (level==1){//回复自己更新楼主回复数
                                communityEntity.setFloorReplies(floorReplies+1);
                            }
                            communityEntity.setReplies(replies + 1);
                            if (communityEntity.getReplies() > 0) {
                                tvCommunityDetailReplyNum.setVisibility(View.VISIBLE);
                                tvCommunityDetailReplyNum.setText("" + communityEntity.getReplies());
                            } else {
                                tvCommunityDetailReplyNum.setText("0");
                            }
                            // Refetches the current page. isEdit makes back() report the new reply
                            // count.
                            getCommentPost();
                            isEdit=true;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A network or parse failure also stops the loading dialog, so the screen
                        // is not left blocked.
                        ToastUtil.showMessage(self, "回复失败");
                        LoadingUtil.stopLoading(loadingDialog);
                    }
                });
    }

    private void ossCommunityCommentPost(final String con) {
        // Uploads the image at uploadIndex to the configured bucket, and calls itself again until
        // every picked image is stored.
        OSS oss = Global.getOSS(CommunityDetailActivity.this);
        // The object key is computed anew on each call, so each image gets the key returned at its
        // own upload time.
        final String path = OSSTimeUtils.getCommunityOSSPath();
        //准备图片路径
        final List<String> imgs_path=new ArrayList<>();
        // The path list is rebuilt from up_imgs on every recursive call. up_imgs must not change
        // while the chain is running, or uploadIndex would index a different list.
        if (up_imgs!=null&&up_imgs.size()>0){
            for (ImageItem item:up_imgs) {
                imgs_path.add(item.path);
            }
        }

        // One image is uploaded per call, chosen by uploadIndex. Each success adds its object key to
        // img_urls and then recurses for the next image. After the last one, replyPost runs
        // with every key collected. Uploads are therefore strictly sequential and in picker order.
        PutObjectRequest put = new PutObjectRequest(getResources().getString(R.string.bucketname), path, imgs_path.get(uploadIndex));
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The key just written is recorded before moving on, so img_urls keeps the picker
                // order.
                img_urls.add(path);
                uploadIndex++;
                if (uploadIndex < imgs_path.size()) {
                    ossCommunityCommentPost(con);
                } else {
                    replyPost(con);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
// 请求异常
                if (clientException != null) {
// 本地异常如网络异常等
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
// 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
                // On any failure the chain stops with no reply sent. The dialog and toast are
                // posted to the UI thread because this callback does not run through the
                // activity's subscribers.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingUtil.stopLoading(loadingDialog);
                        ToastUtil.showMessage(self, "评论失败");
                    }
                });
            }
        });


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker answers with its own result code. The returned list replaces up_imgs, and the
        // comment dialog is given the same list.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {//回调选择器返回结果
            // Only the picker request made by onCommnuityChoosePictureListener is handled here.
            if (data != null && requestCode == 0x06) {
                if (up_imgs != null && up_imgs.size() > 0) {
                    up_imgs.clear();
                }
                up_imgs = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                communityCommentDialog.setImgs(up_imgs);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Path sent with the moments, QQ and WeChat shares; the Weibo share passes null instead.
        String path="pages/tab-page/tab-bbs/tiezi_detail/tiezi_detail?tid="+tid;
        switch (v.getId()){
            case R.id.ll_community_detail_back://返回上一页面
                back();
                break;
            // The bottom bar always starts a reply to the post itself, so any pid left from an
            // earlier reply to a reply is cleared.
            case R.id.ll_community_detail_comment://底部弹窗 回复
                if (Global.onCloseUser(self) && Global.onNotSpeak(self)) {
                    pid=null;
                    showPop(null);
                }
                break;
            case R.id.iv_community_detail_praise://点赞帖子
                if (UserUtil.getLoginStatus()){//已登录
                    praiseCardPost();
                }else{
                    UtilDialog.login(self);
                }
                break;
            case R.id.iv_community_detail_reply://帖子回复显示
                // Jumps to the first reply only on page 0, because manager and topSmoothScroller
                // belong to the header page's list.
                if (nowpage==0){
                    topSmoothScroller.setTargetPosition(1);
                    manager.startSmoothScroll(topSmoothScroller);
                }
                break;
            case R.id.iv_community_detail_share:
                // Share content loads on its own request. If it has not arrived, the tap starts
                // another fetch and asks the user to try again.
                if (communityShareEntity!=null){
                    popShare.setInfo(tid,communityShareEntity);
                    popShare.showAtLocation(llCommunityDetailComment, Gravity.BOTTOM, 0, 0);
                }else{
                    getSharePost();
                    ToastUtil.showMessage(self,"请重试");
                }
                break;
            case R.id.iv_community_detail_option://选项按钮
                // Levels 2 and 3 open the manager popup only after their hot and digest status has
                // been fetched. Other levels open it at once, with no status entity.
                if (level == 2 || level == 3)
                    getCommunityManagerStatusPost();
                else {
                    communityManagerPop = new CommunityManagerPop(self, null, level, fontsize,
                            communityEntity.getAttachment());
                    communityManagerPop.setFocusable(true);
                    if ("1".equals(communityEntity.getAttachment())){//视频
                        communityManagerPop.setVisible(false);
                    }else {
                        communityManagerPop.setVisible(true);
                    }
                    communityManagerPop.setOnManagerClickListener(self);
                    communityManagerPop.showAtLocation(llCommunityDetailComment, Gravity.BOTTOM, 0, 0);
                    // Ordinary users get only the collect state, so the moderator toggles have
                    // nothing to show.
                    communityManagerPop.setCommunityManagerStatus(communityEntity.getCollect(), null);//普通用户设置收藏
                }
                break;
            case R.id.civ_commnuity_head_avatar://楼主头像
                MomentsActivity.qiDongMomentsActivity(self, communityEntity.getAuthorid());
                break;
            case R.id.ll_commnuity_head_moments://朋友圈
                if (communityShareEntity!=null){
                    // The numeric arguments are channel codes for ShareUtil.onlyShare and are
                    // passed through unchanged. Each share button differs only in its code and in
                    // whether the path is sent.
                    ShareUtil.onlyShare(1,tid,3,self,communityShareEntity.getAttachment(),communityShareEntity.getSubject()
                            ,communityShareEntity.getMessage(),communityShareEntity.getUrl_path(),path);
                }else{
                    getSharePost();
                    ToastUtil.showMessage(self,"请重试");
                }
                break;
            case R.id.ll_commnuity_head_qq:
                if (communityShareEntity!=null){
                    ShareUtil.onlyShare(1,tid,1,self,communityShareEntity.getAttachment(),communityShareEntity.getSubject()
                            ,communityShareEntity.getMessage(),communityShareEntity.getUrl_path(),path);
                }else{
                    getSharePost();
                    ToastUtil.showMessage(self,"请重试");
                }
                break;
            // Both order labels, the header one and the bar one, flip the sort. After the flip
            // each label names the opposite order, and the current page is refetched with the new
            // order.
            case R.id.tv_commnuity_head_order://评论排序
            case R.id.tv_community_order:
                if (isAsc){//正序
                    tvCommnuityHeadOrder.setText("正序");
                    tvCommunityOrder.setText("正序");
                    isAsc=false;
                }else {//倒序
                    tvCommnuityHeadOrder.setText("倒序");
                    tvCommunityOrder.setText("倒序");
                    isAsc=true;
                }
                getCommentPost();
                break;
            case R.id.ll_commnuity_head_wechat:
                if (communityShareEntity!=null){
                    ShareUtil.onlyShare(1,tid,2,self,communityShareEntity.getAttachment(),communityShareEntity.getSubject()
                            ,communityShareEntity.getMessage(),communityShareEntity.getUrl_path(),path);
                }else{
                    getSharePost();
                    ToastUtil.showMessage(self,"请重试");
                }
                break;
            case R.id.ll_commnuity_head_weibo:
                if (communityShareEntity!=null){
                    ShareUtil.onlyShare(0,tid,5,self,communityShareEntity.getAttachment(),communityShareEntity.getSubject()
                            ,communityShareEntity.getMessage(),communityShareEntity.getUrl_path(),null);
                }else{
                    getSharePost();
                    ToastUtil.showMessage(self,"请重试");
                }
                break;
            case R.id.tv_commnuity_head_follow://关注头像
                if (UserUtil.getLoginStatus()) {//已登录
                    // Following also needs the account to pass the closed and not-speaking checks
                    // in Global.
                    if (Global.onCloseUser(self) && Global.onNotSpeak(self)) {
                        followPost();
                    }
                } else {
                    UtilDialog.login(self);
                }
                break;
            case R.id.tv_commnuity_head_block://版块
            // The header's section name and the more button both open that section's list, passing
            // its id and name.
            case R.id.ll_community_detail_more:
                Intent intent=new Intent(this, BlockActivity.class);
                intent.putExtra("data", communityEntity.getFid());//版块ID
                intent.putExtra("data2", communityEntity.getForumname());//版块
                startActivity(intent);
                break;
            case R.id.tv_commnuity_head_name:
                MomentsActivity.qiDongMomentsActivity(self, communityEntity.getAuthorid());
                break;
            case R.id.tv_community_detail_floor_host:
                // Switches between all replies and poster-only replies. pageSize is recomputed
                // from the matching total, for example floorReplies = 7 gives 1 page, and then the
                // button shows the other mode.
                if (isFloor) {
                    tvCommunityDetailFloorHost.setText("楼主");
                    isFloor=false;
                    int replies=communityEntity.getReplies();
                    pageSize = replies / 10;
                    if (replies % 10 > 0) {
                        pageSize = pageSize + 1;
                    }
                    if (pageSize==0){
                        tvCommnuityHeadPage.setText("1/1");
                        tvCommunityPage.setText("1/1");
                    }else {
                        tvCommnuityHeadPage.setText("1/"+pageSize);
                        tvCommunityPage.setText("1/"+pageSize);
                    }
                } else {
                    tvCommunityDetailFloorHost.setText("全部");
                    isFloor=true;
                    int floorReplies=communityEntity.getFloorReplies();
                    pageSize = floorReplies / 10;
                    if (floorReplies % 10 > 0) {
                        pageSize = pageSize + 1;
                    }
                    if (pageSize==0){
                        tvCommnuityHeadPage.setText("1/1");
                        tvCommunityPage.setText("1/1");
                    }else {
                        tvCommnuityHeadPage.setText("1/"+pageSize);
                        tvCommunityPage.setText("1/"+pageSize);
                    }
                }
                // Every page view is removed and the pages are rebuilt for the new count. The view
                // goes back to page 0, with the header adapter active.
                vslCommunity.removeAllViews();
                nowpage=0;
                adapters.clear();
                adapter=headAdapter;
                // With no pages the header list alone is shown, and getCommentPost still runs so
                // the empty-state row appears.
                if (pageSize==0){
                    adapters.add(headAdapter);
                    headAdapter.setLevel(level);
                    vslCommunity.addView(headrlvView);
                    getCommentPost();
                    break;
                }
                // Builds the pages the same way as getDetailPost: the header list first, then one
                // new list and adapter per further page.
                for (int i = 0; i <pageSize; i++) {
                    if (i==0){
                        adapters.add(headAdapter);
                        headAdapter.setLevel(level);
                        vslCommunity.addView(headrlvView);
                    }else{
                        //准备数据
                        LinearLayoutManager manager=new LinearLayoutManager(self);
                        //准备RecyclerView
                        RecyclerView recyclerView=new RecyclerView(self);
                        recyclerView.setPadding(0, DisplayUtil.dp2px(self,43),0,0);
                        recyclerView.setLayoutManager(manager);
                        recyclerView.setBackgroundColor(getResources().getColor(R.color.item_bk));
                        //给RecyclerView设置适配器
                        CommunityDetailAdapter adapter=new CommunityDetailAdapter(self, items);
                        recyclerView.setAdapter(adapter);
                        adapter.setDelListener(self);//删除
                        adapter.setPraiseListener(self);//点赞
                        adapter.setReplyListener(self);//回复
                        adapter.setShowDialogListener(self);
                        adapter.setHeaderView(null);
                        adapter.setLevel(level);
                        adapters.add(adapter);
                        vslCommunity.addView(recyclerView);
                    }
                }
                if (adapters!=null&&adapters.size()>0) {
                    getCommentPost();
                }
                break;
            case R.id.tv_commnuity_head_page://页数
            case R.id.tv_community_page:
                // The page picker gets the page count and the current page, and answers through
                // onPageClickListener.
                communityPagePop.setSelectPage(pageSize,nowpage);
                communityPagePop.showAtLocation(llCommunityDetailComment, Gravity.BOTTOM, 0, 0);
                break;
        }
    }

    @Override
    public void onPageClickListener(int page) {
        // Picks outside the built pages are ignored, so with pageSize 0 no pick does anything.
        if (page<pageSize)
        {
            nowpage=page;
            if (nowpage>0){
                rlPage.setVisibility(View.VISIBLE);
            }else {
                rlPage.setVisibility(View.GONE);
            }
            // The active adapter must change before getCommentPost, since that method refreshes
            // only adapter.
            adapter=adapters.get(nowpage);
            tvCommnuityHeadPage.setText((nowpage+1)+"/"+pageSize);
            tvCommunityPage.setText((nowpage+1)+"/"+pageSize);
            // Scrolls vslCommunity to the chosen page without waiting for a swipe.
            vslCommunity.snapToScreen(page);
            getCommentPost();
        }
    }

    @Override
    public void onManagerClick(View v, int pos) {
        // Option codes sent by the manager popup: 1 hot, 2 digest, 3 move section, 4 author page,
        // 5 collect, 6 complain, 7 to 9 font size, 10 delete post, 11 edit.
        switch (pos) {
            case 1://热门
                // The hot and digest toggles read communityManagerStatusEntity, which is loaded
                // only by getCommunityManagerStatusPost. The value sent is the opposite of the
                // current state.
                if (communityManagerStatusEntity.getIshot() == 1) {
                    setCommunityManagerStatusPost("ishot", 0);
                } else {
                    setCommunityManagerStatusPost("ishot", 1);
                }
                break;
            case 2://精品
                if (communityManagerStatusEntity.getDigest() == 1) {
                    setCommunityManagerStatusPost("digest", 0);
                } else {
                    setCommunityManagerStatusPost("digest", 1);
                }
                break;
            case 3://移动版块
                changeBlock();
                break;
            case 4://查看作者
                MomentsActivity.qiDongMomentsActivity(self, communityEntity.getAuthorid());
                break;
            case 5://收藏
                if (UserUtil.getLoginStatus()) {
                    collectPost();
                } else {
                    UtilDialog.login(self);
                }

                break;
            case 6://投诉
                Intent complainIntent = new Intent(this, ComplainActivity.class);
                complainIntent.putExtra("data", communityEntity.getAuthorid());
                startActivity(complainIntent);
                break;
            case 7://小字体
                // The size is saved under the same fontsize key that initWeight reads with a
                // default of 17. It is applied to the body text and to the image adapter when that
                // adapter exists.
                SPHelper.saveInt(this, "fontsize", 15);
                fontsize = 15;
                tvCommnuityHeadCon.setTextSize(15);
                if (ysAdapter!=null){
                    ysAdapter.setTextSize(15);
                    ysAdapter.notifyDataSetChanged();
                }
                break;
            case 8://中字体
                SPHelper.saveInt(this, "fontsize", 17);
                fontsize = 17;
                tvCommnuityHeadCon.setTextSize(17);
                if (ysAdapter!=null){
                    ysAdapter.setTextSize(17);
                    ysAdapter.notifyDataSetChanged();
                }
                break;
            case 9://大字体
                SPHelper.saveInt(this, "fontsize", 18);
                fontsize = 18;
                tvCommnuityHeadCon.setTextSize(18);
                if (ysAdapter!=null){
                    ysAdapter.setTextSize(18);
                    ysAdapter.notifyDataSetChanged();
                }
                break;
            case 10:
                AlertDialog.Builder builder = new AlertDialog.Builder(self);
                builder.setTitle("提示").setMessage("确定要删除该帖子吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The author deletes directly without a reason, signalled by -1. Anyone
                        // else must first pick a reason from the list the server supplies.
                        if (UserUtil.getUserID().equals(communityEntity.getAuthorid())) {
                            delThemePost(-1);
                        } else {
                            getDelType();//删除
                        }
                    }
                }).setNegativeButton("取消", null);
                builder.create().show();
                break;
            case 11://编辑
                if (Global.onCloseUser(self) && Global.onNotSpeak(self)) {
                    Intent intent=new Intent(self,CommunitySendActivity.class);
                    // This activity is registered with the application under its class name before
                    // the editor opens.
                    MyApplication.addDestoryActivity(this,"CommunityDetailActivity");
                    Gson gson=new Gson();
                    // The editor receives the whole post as JSON under data5.
                    intent.putExtra("data5",gson.toJson(communityEntity));
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 获取删除理由
     */
    private void getDelType() {
        // Loads the delete reasons and shows them in the reason popup. Nothing is shown if the
        // request fails.
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getDelType())
                .subscribe(new ProgressSubscriber<List<DelTypeEntity>>(self) {
                    @Override
                    public void onNext(List<DelTypeEntity> delTypeEntityList) {
                        super.onNext(delTypeEntityList);
                        showTypeList(delTypeEntityList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    private void showTypeList(List<DelTypeEntity> delTypeEntityList) {
        if (popDelType==null){
            popDelType=new PopDelType(self,0);
            popDelType.setPopDelClickListener(self);
        }
        // The first reason is pre-selected and all others are cleared, so the popup always opens
        // with exactly one reason ticked when the list is not empty.
        for (int i = 0; i < delTypeEntityList.size(); i++) {
            if (i==0){
                delTypeEntityList.get(i).setChecked(true);
            }else {
                delTypeEntityList.get(i).setChecked(false);
            }
        }
        popDelType.setDatas(delTypeEntityList);
        popDelType.showAtLocation(llCommunityDetailComment, Gravity.BOTTOM, 0, 0);

    }


    @Override
    public void setOnPopDelItemClick(View view, int pos, String delTypeId) {
        // The tapped position, not delTypeId, is sent as the delete type.
        delThemePost(pos);
    }

    // 分享内容
    private void getSharePost() {
        // Stores the share payload for the share buttons. The payload stays null until this
        // succeeds, and each share tap checks for that.
        Map<String, Object> map = new HashMap<>();
        map.put("tid", tid);
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation()
                .shareCommunity(json))
                .subscribe(new ProgressSubscriber<CommunityShareEntity>(this) {
                    @Override
                    public void onNext(CommunityShareEntity communityShareEntity) {
                        super.onNext(communityShareEntity);
                        self.communityShareEntity=communityShareEntity;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Moderator path of the option button: it fetches the post's hot and digest status, then
     * builds and shows the manager popup with it.
     */
    private void getCommunityManagerStatusPost() {//管理员设置状态查询
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> map = new HashMap<>();
        map.put("tid", tid);//文章tid
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().
                getCommunityManagerStatus(json))
                .subscribe(new ProgressSubscriber<CommunityManagerStatusEntity>(self) {
                    @Override
                    public void onNext(CommunityManagerStatusEntity communityManagerStatusEntity) {
                        super.onNext(communityManagerStatusEntity);
                        LoadingUtil.stopLoading(loadingDialog);
                        self.communityManagerStatusEntity = communityManagerStatusEntity;
                        // A new popup is built on each open so it reflects the latest level, font
                        // size and status.
                        communityManagerPop = new CommunityManagerPop(self, null,level,
                                fontsize, communityEntity.getAttachment());
                        communityManagerPop.setFocusable(true);
                        if ("1".equals(communityEntity.getAttachment())){//视频
                            communityManagerPop.setVisible(false);
                        }else {
                            communityManagerPop.setVisible(true);
                        }
                        communityManagerPop.setOnManagerClickListener(self);
                        communityManagerPop.showAtLocation(llCommunityDetailComment, Gravity.BOTTOM, 0, 0);
                        communityManagerPop.setCommunityManagerStatus(communityEntity.getCollect(), communityManagerStatusEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LoadingUtil.stopLoading(loadingDialog);
                    }
                });
    }

    /**
     * 管理员设置帖子状态
     *
     * @param type (类型) ishot：热帖 digest：精品
     * @param open (是否开启：1（开启）0（关闭）)
     */
    private void setCommunityManagerStatusPost(String type, final int open) {//管理员设置状态
        // Sets one moderator flag on the post. On status 1 the returned status entity replaces the
        // stored one, and the open popup is updated with it.
        Map<String, Object> map = new HashMap<>();
        map.put("tid", tid);//文章tid
        map.put("type", type);//ishot：热帖         digest：精品
        map.put("value", open);//是否开启：1（开启）0（关闭）
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().setCommunityManagerStatus(json))
                .subscribe(new ProgressSubscriber<CommunityManagerStatusEntity>(self) {
                    @Override
                    public void onNext(CommunityManagerStatusEntity communityManagerStatusEntity) {
                        super.onNext(communityManagerStatusEntity);
                        self.communityManagerStatusEntity = communityManagerStatusEntity;
                        // The stored entity is replaced even when status is not 1, so later
                        // toggles read the server's latest answer.
                        if (communityManagerStatusEntity.getStatus() == 1) {//设置成功
                            communityManagerPop.setCommunityManagerStatus(communityEntity.getCollect(), communityManagerStatusEntity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    private void delThemePost(int deltype) {
        Map<String, Object> map = new HashMap<>();
        map.put("tid", tid);//帖子ID
        map.put("uid", UserUtil.getUserID());//用户ID
        // -1 means no reason, and the deltype key is left out of the request.
        if (deltype!=-1) {
            map.put("deltype", deltype);//删除类型
        }
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().delTheme(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        if (resultEntity.getStatus() == 1) {
                            // Tells the post list, over RxBus under its class name, that a post
                            // was deleted (code 101). Then this screen closes.
                            RxBus.getInstance().post(CommunityListFragment.class.getSimpleName(),new MessageSocket(101));
                            self.finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }


    /**
     * Toggles the like on the post. Status 1 means liked and status 2 means unliked; each swaps
     * the animation asset before playing it.
     */
    public void praiseCardPost() {//点赞帖子
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("tid", communityEntity.getTid());
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().praiseCommunity(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        int like_count = communityEntity.getLike_count();
                        // Any other status leaves the count and state unchanged, but the counter
                        // is still redrawn and isEdit is still set.
                        if (resultEntity.getStatus() == 1) {
                            communityEntity.setLike_count(like_count + 1);
                            communityEntity.setLikestatus("1");
                            ivCommunityDetailPraise.setAnimation("praise.json");
                            ivCommunityDetailPraise.playAnimation();
                        } else if (resultEntity.getStatus() == 2) {
                            communityEntity.setLike_count(like_count - 1);
                            communityEntity.setLikestatus("2");
                            ivCommunityDetailPraise.setAnimation("praise_cancle.json");
                            ivCommunityDetailPraise.playAnimation();
                        }
                        // The counter text is always set and shows 0 when there are no likes.
                        if (communityEntity.getLike_count() > 0) {
                            tvCommunityDetailPraiseNum.setVisibility(View.VISIBLE);
                            tvCommunityDetailPraiseNum.setText("" + communityEntity.getLike_count());
                        } else {
                            tvCommunityDetailPraiseNum.setText("0");
                        }
                        isEdit=true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }

    /**
     * 关注好友
     */
    private void followPost() {
        // Following yourself is refused locally and no request is sent.
        if (UserUtil.getUserID().equals(communityEntity.getAuthorid())) {
            ToastUtil.showMessage(self, "不能太自恋哦");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("fid", communityEntity.getAuthorid());
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().followFriend(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        // The server reports the resulting state: 1 followed, 2 unfollowed, 0
                        // failure. The button style follows the state, the same way as in
                        // showDetail.
                        if (resultEntity.getStatus() == 1) {//关注成功
                            communityEntity.setIsfollow(1);
                            tvCommnuityHeadFollow.setText("已关注");
                            tvCommnuityHeadFollow.setBackgroundResource(R.drawable.bg_oval_f5_30);
                            tvCommnuityHeadFollow.setTextColor(getResources().getColor(R.color.c99_46));
                        } else if (resultEntity.getStatus() == 2) {//取消
                            communityEntity.setIsfollow(2);
                            tvCommnuityHeadFollow.setText("关注");
                            tvCommnuityHeadFollow.setBackgroundResource(R.drawable.bg_oval_green_30);
                            tvCommnuityHeadFollow.setTextColor(getResources().getColor(R.color.word_white));
                        } else if (resultEntity.getStatus() == 0) {
                            ToastUtil.showMessage(self, "请重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    private void changeBlock() {//更改版块
        // Builds the section names from CommunityFragment.tabList, growing the array by one slot
        // per entry. If that list is null or empty, no dialog is shown.
        String[] ta = new String[0];
        if (CommunityFragment.tabList != null && CommunityFragment.tabList.size() > 0) {
            for (int i = 0; i < CommunityFragment.tabList.size(); i++) {
                ta = Arrays.copyOf(ta, ta.length + 1);
                ta[i] = CommunityFragment.tabList.get(i).getName();
            }
            new AlertDialog.Builder(self).setTitle("请选择目标版块").setItems(ta, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The chosen row index maps straight back into tabList, so the list must not
                    // change while the dialog is open.
                    String fid = CommunityFragment.tabList.get(which).getFid();
                    changeBlockPost(fid);
                }
            }).create().show();
        }
    }

    private void changeBlockPost(String fid) {
        Map<String, Object> map = new HashMap<>();
        map.put("tid", tid);
        map.put("fid", fid);
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().changeBlock(json))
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

    private void collectPost() {
        Map<String, Object> map = new HashMap<>();
        map.put("tid", tid);
        // uid is added only when signed in, but onManagerClick already requires sign-in before
        // calling this.
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().collect(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        if (resultEntity.getStatus() == 1) {
                            // On success the local collect flag flips between 0 and 1, and the
                            // open popup is refreshed with it.
                            if (communityEntity.getCollect() == 1) {
                                communityEntity.setCollect(0);
                            } else {
                                communityEntity.setCollect(1);
                            }
                            if (communityManagerPop!=null){
                                communityManagerPop.setCommunityManagerStatus(communityEntity.getCollect(), communityManagerStatusEntity);
                            }
                        }
                        ToastUtil.showMessage(self, resultEntity.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }


    private void showDetail() {
        tvCommunityDetailName.setText(communityEntity.getForumname());
        //帖子
        try {
            // The current time is appended as a query, so each load is a new URL and Glide does
            // not reuse a cached avatar. Failures in the request setup are ignored, and the
            // placeholder stays.
            Glide.with(self).load(communityEntity.getAvatar()+"?"+System.currentTimeMillis())
                    .placeholder(R.mipmap.head_pic)
                    .error(R.mipmap.head_pic)
                    .dontAnimate().transform(new CenterCrop(self),
                    new GlideRoundTransform(self, true))
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            //图片加载完成后设置头像
                            civCommnuityHeadAvatar.setImageDrawable(resource);
                        }
                    });
        } catch (Exception e) {
        }
        // The admin badge takes priority. The expert badge is shown only for non-admins whose
        // daren value is not 0.
        if (communityEntity.getIsadmin() == 0) {
            if (communityEntity.getDaren() == 0) {//0
                ivCommnuityHeadRank.setVisibility(View.GONE);
            } else {//达人
                ivCommnuityHeadRank.setVisibility(View.VISIBLE);
                ivCommnuityHeadRank.setImageResource(R.mipmap.icon_daren);
            }
        } else {//是管理员
            ivCommnuityHeadRank.setVisibility(View.VISIBLE);
            ivCommnuityHeadRank.setImageResource(R.mipmap.icon_admin);
        }
        // Level icons exist for levels 1 to 18. Any other value clears the image with resource 0.
        int levelindex = communityEntity.getLevelindex();
        if (levelindex == 1) {
            ivCommnuityHeadLevel.setImageResource(R.mipmap.lv1);
        } else if (levelindex == 2) {
            ivCommnuityHeadLevel.setImageResource(R.mipmap.lv2);
        } else if (levelindex == 3) {
            ivCommnuityHeadLevel.setImageResource(R.mipmap.lv3);
        } else if (levelindex == 4) {
            ivCommnuityHeadLevel.setImageResource(R.mipmap.lv4);
        } else if (levelindex == 5) {
            ivCommnuityHeadLevel.setImageResource(R.mipmap.lv5);
        } else if (levelindex == 6) {
            ivCommnuityHeadLevel.setImageResource(R.mipmap.lv6);
        } else if (levelindex == 7) {
            ivCommnuityHeadLevel.setImageResource(R.mipmap.lv7);
        } else if (levelindex == 8) {
            ivCommnuityHeadLevel.setImageResource(R.mipmap.lv8);
        } else if (levelindex == 9) {
            ivCommnuityHeadLevel.setImageResource(R.mipmap.lv9);
        } else if (levelindex == 10) {
            ivCommnuityHeadLevel.setImageResource(R.mipmap.lv10);
        } else if (levelindex == 11) {
            ivCommnuityHeadLevel.setImageResource(R.mipmap.lv11);
        } else if (levelindex == 12) {
            ivCommnuityHeadLevel.setImageResource(R.mipmap.lv12);
        } else if (levelindex == 13) {
            ivCommnuityHeadLevel.setImageResource(R.mipmap.lv13);
        } else if (levelindex == 14) {
            ivCommnuityHeadLevel.setImageResource(R.mipmap.lv14);
        } else if (levelindex == 15) {
            ivCommnuityHeadLevel.setImageResource(R.mipmap.lv15);
        } else if (levelindex == 16) {
            ivCommnuityHeadLevel.setImageResource(R.mipmap.lv16);
        } else if (levelindex == 17) {
            ivCommnuityHeadLevel.setImageResource(R.mipmap.lv17);
        } else if (levelindex == 18) {
            ivCommnuityHeadLevel.setImageResource(R.mipmap.lv18);
        } else {
            ivCommnuityHeadLevel.setImageResource(0);
        }
        tvCommnuityHeadName.setText(communityEntity.getAuthor());
        tvCommnuityHeadTime.setText(communityEntity.getDateline());
        // Follow states 1 and 3 both show as followed; every other value shows the follow button.
        if (communityEntity.getIsfollow() == 1 || communityEntity.getIsfollow() == 3) {//已关注
            tvCommnuityHeadFollow.setBackgroundResource(R.drawable.bg_oval_f5_30);
            tvCommnuityHeadFollow.setText("已关注");
            tvCommnuityHeadFollow.setTextColor(getResources().getColor(R.color.c99_46));
        } else {//未关注
            tvCommnuityHeadFollow.setBackgroundResource(R.drawable.bg_oval_green_30);
            tvCommnuityHeadFollow.setText("关注");
            tvCommnuityHeadFollow.setTextColor(getResources().getColor(R.color.word_white));
        }
        tvCommnuityHeadBlock.setText(communityEntity.getForumname());//版块名字
        tvCommnuityHeadTitle.setText(communityEntity.getSubject());//标题
        // An empty body hides the text view. NoUnderlineSpan restyles the links in the body after
        // the text is set.
        if (communityEntity.getMessage() != null && !communityEntity.getMessage().isEmpty()) {
            tvCommnuityHeadCon.setVisibility(View.VISIBLE);
            tvCommnuityHeadCon.setText(communityEntity.getMessage());//文章内容
            NoUnderlineSpan.setSpan(tvCommnuityHeadCon, R.color.system_color);//处理链接事件
        } else {
            tvCommnuityHeadCon.setVisibility(View.GONE);
        }

        // 文章中图片
        if (("1").equals(communityEntity.getAttachment())) {//视频
            // An attachment value of 1 marks a video post: the player is shown instead of the
            // image list.
            sjpCommnuityHeadVideo.setVisibility(View.VISIBLE);
            rlvCommnuityHead.setVisibility(View.GONE);

            // A single quality entry is played through the app's proxy URL, set to loop.
            LinkedHashMap<String, String> urls = new LinkedHashMap<>();
            sjpCommnuityHeadVideo.setAllControlsVisiblity(View.GONE, View.INVISIBLE, View.VISIBLE,
                    View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);

            urls.clear();
            urls.put("高清", MyApplication.getProxy(this).getProxyUrl(communityEntity.getVideourl()));
            JZDataSource jzDataSource = new JZDataSource(urls, "");
            jzDataSource.looping = true;
            jzDataSource.headerMap.put("key", "value");
            sjpCommnuityHeadVideo.setUp(jzDataSource, 0);
            // The thumbnail comes from the first img entry, so a video post must carry at least
            // one img item.
            final String imgthumb=communityEntity.getImg().get(0).getAttachment();
            if (imgthumb != null && !imgthumb.isEmpty()) {
                Glide.with(self).load(communityEntity.getImg().get(0).getAttachment()).centerCrop()
                        .into(sjpCommnuityHeadVideo.thumbImageView);
            }
            // Autoplay happens only when NetworkUtil.isYiDong returns true. Otherwise the
            // thumbnail stays until the user taps.
            if (NetworkUtil.isYiDong(self)) {
                sjpCommnuityHeadVideo.startVideo();
            }

            // Tapping the video or its thumbnail opens the full-screen player with the original
            // video URL, not the proxied one, plus the thumbnail.
            sjpCommnuityHeadVideo.textureViewContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(self, VideoPlayActivity.class);
                    intent.putExtra("data",communityEntity.getVideourl());
                    intent.putExtra("data2", imgthumb);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });

            sjpCommnuityHeadVideo.thumbImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(self, VideoPlayActivity.class);
                    intent.putExtra("data",communityEntity.getVideourl());
                    intent.putExtra("data2", imgthumb);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });

        } else {//图片
            sjpCommnuityHeadVideo.setVisibility(View.GONE);
            rlvCommnuityHead.setVisibility(View.VISIBLE);
            // A post with no images leaves the list visible but with no adapter, and ysAdapter is
            // then left unset.
            if (communityEntity.getImg() == null || communityEntity.getImg().size() == 0) {
            } else {
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(self);
                rlvCommnuityHead.setLayoutManager(mLayoutManager);
                ysAdapter = new CommnuityHeadAdapter(self, communityEntity.getImg());
                rlvCommnuityHead.setAdapter(ysAdapter);
                // The image adapter uses the saved font size, so font changes made from the
                // manager popup can update it later.
                ysAdapter.setTextSize(fontsize);
                ysAdapter.setOnShowImgsListener(this);
            }
        }

        //点赞动画
        if ("1".equals(communityEntity.getLikestatus())) {
            // The animation shown matches the next tap: a liked post loads the unlike animation at
            // frame 0, and an unliked post loads the like animation.
            ivCommunityDetailPraise.setAnimation("praise_cancle.json");
            ivCommunityDetailPraise.setProgress(0);
        } else {
            ivCommunityDetailPraise.setAnimation("praise.json");
            ivCommunityDetailPraise.setProgress(0);
        }
        if (communityEntity.getLike_count() > 0) {
            tvCommunityDetailPraiseNum.setVisibility(View.VISIBLE);
            tvCommunityDetailPraiseNum.setText("" + communityEntity.getLike_count());
        } else {
            tvCommunityDetailPraiseNum.setText("0");
        }
        if (communityEntity.getReplies() > 0) {
            tvCommunityDetailReplyNum.setVisibility(View.VISIBLE);
            tvCommunityDetailReplyNum.setText("" + communityEntity.getReplies());
        } else {
            tvCommunityDetailReplyNum.setText("0");
        }

    }


    @Override
    public void onShowImgsListener(int pos) {
        // Maps the tapped position in the attachment list to a position among image attachments
        // only, because the preview shows images alone.
        if (communityEntity!=null){
            if (communityEntity.getImg()!=null&&communityEntity.getImg().size()>0){
                ArrayList<CommunityImgEntity> saveImg=communityEntity.getImg();
                int index=0;
                List<String> list=new ArrayList<>();
                // For example, with attachments [image, non-image, image] and pos = 2, the list
                // holds one image when i reaches 2. So index = 1, the second preview page.
                for (int i = 0; i < saveImg.size(); i++) {
                    int isimage=saveImg.get(i).getIsimage();
                    if (isimage==1){
                        if (pos==i){
                            index=list.size();
                        }
                        list.add(saveImg.get(i).getAttachment());
                    }
                }

                new PreviewPicturesDialog(CommunityDetailActivity.this, R.style.dialog_preview, list,
                        index).show();

            }
        }
    }


    /**
     * Smooth scroller that brings the target item to the top of the list, used for the scroll to
     * the first reply.
     */
    class TopSmoothScroller extends LinearSmoothScroller{

        TopSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected int getVerticalSnapPreference() {
            // SNAP_TO_START aligns the target's top edge with the list's top, on both axes.
            return SNAP_TO_START;
        }

        @Override
        protected int getHorizontalSnapPreference() {
            return SNAP_TO_START;
        }
    }



    @Override
    public void onBackPressed() {
        // The system back key goes through back(), so edits are reported the same way as with the
        // toolbar back button.
        back();
    }

    private void back(){
        // Sends code 107 with the post's current like count, like state and reply count, so the
        // list can update its row. Nothing is sent when no change was made here.
        if (isEdit){
            RxBus.getInstance().post(CommunityListFragment.class.getSimpleName(),
                    new MessageSocket(107,communityEntity.getLike_count(),communityEntity.getLikestatus(),communityEntity.getReplies()));
        }

        self.finish();
    }
}

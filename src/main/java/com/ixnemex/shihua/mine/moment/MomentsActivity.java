/*
 * Shows one user's profile page: a header filled from the user-info request, follow and chat
 * entries for other users, and three tabs whose lists load page by page from the server. The
 * intent's uid drives every request. nowpage, isLoadMore and type are shared by the tab switcher,
 * the load-more callback and the request callbacks, which reset them or roll nowpage back on
 * error. initWeight sets up the scroll fade, pull-to-zoom header, adapters and an RxBus
 * upload-progress subscription, and initData then fires the first requests that use them.
 */
package com.ixnemex.shihua.mine.moment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.hc.base.adapter.RBaseAdapter;
import com.hc.base.base.BaseActivity;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.hc.base.util.SizeUtils;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.community.CommunityListFragment;
import com.ixnemex.shihua.community.communitysend.CommunitySendActivity;
import com.ixnemex.shihua.entity.ResultEntity;
import com.ixnemex.shihua.entity.SpeakingStatusEntity;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.login.user.UserInfo;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.mine.PraiseActivity;
import com.ixnemex.shihua.mine.editprofile.EditProfileActivity;
import com.ixnemex.shihua.mine.garden.GardenListAdapter;
import com.ixnemex.shihua.mine.garden.GardenListEntity;
import com.ixnemex.shihua.mine.garden.GardenMomentActivity;
import com.ixnemex.shihua.utils.CeShiShuChu;
import com.ixnemex.shihua.utils.GlideRoundTransform;
import com.ixnemex.shihua.utils.Global;
import com.ixnemex.shihua.utils.UtilDialog;
import com.ixnemex.shihua.utils.statusbar.StatusBarUtil;
import com.ixnemex.shihua.utils.viewpictures.PreviewPicturesDialog;
import com.ixnemex.shihua.wedgit.DrawableCenterTextView;
import com.ixnemex.shihua.wedgit.MyScrollView;
import com.ixnemex.shihua.wedgit.font.TextViewFont;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人资料
 */
public class MomentsActivity extends BaseActivity implements OnLoadMoreListener, RBaseAdapter.OnItemClickListener {

    /**
     * Wraps the content; refresh is disabled in initWeight, so its header drag only drives the
     * header zoom, while its footer triggers onLoadMore.
     */
    @Bind(R.id.srl_monment)
    SmartRefreshLayout srlMoment;
    @Bind(R.id.rlv_moment_list)
    RecyclerView rlvMomentList;
    @Bind(R.id.sc)
    MyScrollView sc;
    @Bind(R.id.tv_moment_follow)
    DrawableCenterTextView tvMomentFollow;
    @Bind(R.id.iv_moment_head)
    ImageView ivMomentHead;
    @Bind(R.id.tv_moment_name)
    TextView tvMomentName;
    @Bind(R.id.tv_moment_title)
    TextView tvMomentTitle;
    @Bind(R.id.rl_actionbar)
    RelativeLayout rlActionbar;
    @Bind(R.id.iv_moment_parallax)
    ImageView ivMomentParallax;
    @Bind(R.id.tv_moment_follow_num)
    TextViewFont tvMomentFollowNum;
    @Bind(R.id.tv_moment_fans_num)
    TextViewFont tvMomentFansNum;
    @Bind(R.id.tv_moment_praise_num)
    TextViewFont tvMomentPraiseNum;
    @Bind(R.id.tv_moment_des)
    TextView tvMomentDes;
    @Bind(R.id.rl_allinfo)
    RelativeLayout rlAllinfo;
    @Bind(R.id.cf_moment_list)
    ClassicsFooter cfMomentList;
    @Bind(R.id.ll_no_content)
    LinearLayout llNoContent;
    @Bind(R.id.view_he)
    View viewHe;
    @Bind(R.id.rl_info)
    RelativeLayout rlInfo;
    /**
     * Second copy of the tab row, shown only after scrolling past the info block and the view
     * below it; the tab click handlers update both copies so they stay in sync.
     */
    @Bind(R.id.ll_moment02)
    LinearLayout llMoment02;
    @Bind(R.id.iv_moment_back)
    ImageView ivMomentBack;
    @Bind(R.id.tv_no_des)
    TextView tvNoDes;
    @Bind(R.id.tv_no_send)
    TextView tvNoSend;
    @Bind(R.id.tv_moment_flower02)
    TextView tvMomentFlower02;
    @Bind(R.id.iv_moment_flower_line02)
    ImageView ivMomentFlowerLine02;
    @Bind(R.id.ll_moment_flower02)
    RelativeLayout llMomentFlower02;
    @Bind(R.id.tv_moment_community02)
    TextView tvMomentCommunity02;
    @Bind(R.id.iv_moment_community_line02)
    ImageView ivMomentCommunityLine02;
    @Bind(R.id.ll_moment_community02)
    RelativeLayout llMomentCommunity02;
    @Bind(R.id.tv_moment_comment02)
    TextView tvMomentComment02;
    @Bind(R.id.iv_moment_comment_line02)
    ImageView ivMomentCommentLine02;
    @Bind(R.id.ll_moment_comment02)
    RelativeLayout llMomentComment02;
    @Bind(R.id.tv_moment_edit)
    TextView tvMomentEdit;
    @Bind(R.id.ll_moment_comment)
    RelativeLayout llMomentComment;
    @Bind(R.id.tv_moment_comment)
    TextView tvMomentComment;
    @Bind(R.id.iv_moment_comment_line)
    ImageView ivMomentCommentLine;
    @Bind(R.id.ll_moment_community)
    RelativeLayout llMomentCommunity;
    @Bind(R.id.tv_moment_community)
    TextView tvMomentCommunity;
    @Bind(R.id.iv_moment_community_line)
    ImageView ivMomentCommunityLine;
    @Bind(R.id.ll_moment_flower)
    RelativeLayout llMomentFlower;
    @Bind(R.id.tv_moment_flower)
    TextView tvMomentFlower;
    @Bind(R.id.iv_moment_flower_line)
    ImageView ivMomentFlowerLine;
    @Bind(R.id.view_line)
    View viewLine;
    @Bind(R.id.view_address_line)
    View viewAddressLine;
    @Bind(R.id.iv_moment_sex)
    ImageView ivMomentSex;
    @Bind(R.id.iv_moment_level)
    ImageView ivMomentLevel;
    @Bind(R.id.tv_moment_data)
    TextView tvMomentData;
    @Bind(R.id.tv_moment_area)
    TextView tvMomentArea;
    @Bind(R.id.rlv_moment_comment_list)
    RecyclerView rlvMomentCommentList;
    @Bind(R.id.iv_moment_admin_n)
    ImageView ivMomentAdminN;
    @Bind(R.id.tv_moment_admin_n)
    TextView tvMomentAdminN;
    @Bind(R.id.ll_moment_admin)
    LinearLayout llMomentAdmin;
    @Bind(R.id.iv_community_progress_img)
    ImageView ivCommunityProgressImg;
    @Bind(R.id.iv_community_progress_video)
    ImageView ivCommunityProgressVideo;
    @Bind(R.id.pb_community_progress)
    ProgressBar pbCommunityProgress;
    @Bind(R.id.tv_community_progress)
    TextView tvCommunityProgress;
    /**
     * Upload progress panel, driven entirely by rxBusCall messages.
     */
    @Bind(R.id.ll_community_progress)
    LinearLayout llCommunityProgress;
    @Bind(R.id.rl_video)
    RelativeLayout rlVideo;
    @Bind(R.id.tv_moment_admin)
    TextView tvMomentAdmin;
    @Bind(R.id.rl_moment_privately)
    RelativeLayout rlMomentPrivately;


    /**
     * Size of the parallax image at its first layout. setZoom treats it as the unzoomed baseline
     * and does nothing while either value is still 0.
     */
    private int height;
    private int width;
    private int mOffset = 0;
    private MomentAdapter adapter;
    private List<MomentsTimeEntity> items;
    private List<GardenListEntity.ListBean> items_garden;
    private MomentsActivity self;
    private Drawable drawable;
    private int isfollow;
    private LoadingDialog loadingDialog;
    /**
     * Zero-based page index of the current tab. It is reset to 0 on a tab switch or a GENGXIN
     * reload, incremented by onLoadMore, and decremented again when a load-more request fails.
     */
    private int nowpage = 0;
    private String uid;
    private UserInfo userInfo;
    /**
     * True only while a load-more request is pending; the error callbacks use it to decide whether
     * to undo the nowpage increment.
     */
    private boolean isLoadMore = false;
    /**
     * Selected list: 1 for the flower tab (the default), 0 for the community tab, 2 for the garden
     * tab, which uses getGardenPost instead of getMomentsPost.
     */
    private int type = 1;
    /**
     * Heights of rlInfo and viewHe captured at first layout; their sum is the scroll offset at
     * which the second tab row appears.
     */
    private int height_info;
    private int height_view;
    private PopMoment popMoment;
    private GardenListAdapter gardenAdapter;
    /**
     * Overwritten by each speaking-status response; being static, it is reachable without a
     * reference to this activity.
     */
    public static SpeakingStatusEntity speakingStatus;
    /**
     * RxBus registration under this class's simple name, so posts addressed to that key reach
     * rxBusCall.
     */
    private Observable observable;

    /**
     * When set to true, the next onResume reloads the header and the current tab from page 0, then
     * clears the flag so the reload happens once.
     */
    public static boolean GENGXIN = false;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Layout, binding and self are set before super.onCreate, so any code the base class runs
        // from onCreate already finds the bound view fields and self filled.
        setContentView(R.layout.activity_moments);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);

        observable = RxBus.getInstance().register(getClass().getSimpleName(), MessageSocket.class);
        // observeOn moves delivery to the main thread, which the view updates in rxBusCall need.
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MessageSocket>() {
            @Override
            public void accept(MessageSocket messageSocket) throws Exception {
                rxBusCall(messageSocket);
            }
        });

        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        // Precondition: the intent carries the profile's uid under "data", as
        // qiDongMomentsActivity puts it; the comparisons below call equals on it.
        uid = getIntent().getStringExtra("data");
        drawable = getResources().getDrawable(R.mipmap.icon_add_white);
        // A logged-in user viewing someone else gets the chat entry and follow button. Otherwise,
        // meaning one's own profile or logged out, the data link and chat entry are removed and
        // the follow button is hidden but keeps its space.
        if (UserUtil.getLoginStatus() && !uid.equals(UserUtil.getUserID())) {
            rlMomentPrivately.setVisibility(View.VISIBLE);
            tvMomentFollow.setVisibility(View.VISIBLE);
        } else {
            tvMomentData.setVisibility(View.GONE);
            rlMomentPrivately.setVisibility(View.GONE);
            tvMomentFollow.setVisibility(View.INVISIBLE);
        }
        tvNoDes.setText("他超神秘的，什么都没有留下");
        tvNoSend.setVisibility(View.GONE);
        // The edit button and the self-addressed empty-list hint appear only when a logged-in user
        // views their own uid.
        if (UserUtil.getLoginStatus() && uid.equals(UserUtil.getUserID())) {
            tvMomentEdit.setVisibility(View.VISIBLE);
            tvNoDes.setText("快去发布你的第一条花现");
        } else {
            tvMomentEdit.setVisibility(View.GONE);
        }

        //下拉时缩放顶部图片，松开时回弹
        srlMoment.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderPulling(RefreshHeader header, float percent, int offset, int bottomHeight, int extendHeight) {
                // Turns the pull distance into extra image width: with mScrollRate 0.5 the factor
                // is 2, so a 30 px pull widens the image by 60 px. A negative result is ignored so
                // the image never shrinks below its baseline.
                int zoom = (int) (offset * 4 * mScrollRate);
                if (zoom < 0) {
                    return;
                }

                setZoom(zoom);
            }


            @Override
            public void onHeaderReleasing(RefreshHeader header, float percent, int offset, int bottomHeight, int extendHeight) {
                replyImage();
            }
        });

        // The title starts fully transparent and only becomes visible once the scroll listener
        // passes the upper bands.
        tvMomentTitle.setTextColor(Color.argb(0, 0, 0, 0));
        // These three heights are only known after layout, so each is captured by a one-shot
        // layout listener rather than read here.
        getHeighOfTopView(ivMomentParallax);
        getHeighOfInfoView(rlInfo);
        getHeighOfView(viewHe);


        //滚动监听
        sc.setmOnScrollViewListenner(new MyScrollView.OnScrollViewListenner() {
            @Override
            public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldX, int oldY) {
                // Bands by scroll offset. At 0 or above the top, the bar is transparent with white
                // icons. Below 70 dp the bar fades in. Between 70 and 130 dp the title stays
                // hidden. Between 130 and 150 dp the title follows the scroll direction. Beyond
                // 150 dp the title is opaque and the bar takes item_bk.
                if (y <= 0) {
                    ivMomentBack.setImageResource(R.mipmap.icon_white_back);
                    tvMomentAdmin.setTextColor(Color.argb(255, 255, 255, 255));
                    tvMomentData.setTextColor(Color.argb(255, 255, 255, 255));
                    tvMomentTitle.setTextColor(Color.argb(0, 0, 0, 0));
                    StatusBarUtil.setLightStatusBar(getWindow(), false);
                    rlActionbar.setBackgroundColor(Color.argb(0, 0, 0, 0));
                } else if ((y > 0) && (y < SizeUtils.dp2px(self, 70f))) {//高度渐变
                    // Alpha grows linearly with the offset: at 3 px per dp, 70 dp is 210 px, so y
                    // = 105 gives 105 / 210 * 255 = 127.5, cast to 127.
                    float alpha = getAlpha(y, 70);
                    rlActionbar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    // The text and icon colours depend on the scroll direction: scrolling down
                    // switches to dark text with the dark back icon, scrolling up to white with
                    // the light icon. Equal offsets leave them unchanged.
                    if (oldY < y) {
                        tvMomentAdmin.setTextColor(Color.argb((int) alpha, 0, 0, 0));
                        tvMomentData.setTextColor(Color.argb((int) alpha, 0, 0, 0));
                        ivMomentBack.setImageResource(R.mipmap.icon_back);
                        StatusBarUtil.setLightStatusBar(getWindow(), true);
                    } else if (oldY > y) {
                        tvMomentAdmin.setTextColor(Color.argb((int) (255 - alpha), 255, 255, 255));
                        tvMomentData.setTextColor(Color.argb((int) (255 - alpha), 255, 255, 255));
                        ivMomentBack.setImageResource(R.mipmap.icon_white_back);
                        StatusBarUtil.setLightStatusBar(getWindow(), false);
                    }
                    tvMomentTitle.setTextColor(Color.argb(0, 0, 0, 0));
                } else if (y > SizeUtils.dp2px(self, 130f) && (y <= SizeUtils.dp2px(self, 150f))) {
                    if (oldY < y) {
                        tvMomentTitle.setTextColor(Color.argb(255, 0, 0, 0));
                    } else if (oldY > y) {
                        tvMomentTitle.setTextColor(Color.argb(0, 255, 255, 255));
                    }
                } else if ((y >= SizeUtils.dp2px(self, 70f)) && (y <= SizeUtils.dp2px(self, 130f))) {
                    tvMomentTitle.setTextColor(Color.argb(0, 0, 0, 0));
                } else {
                    tvMomentTitle.setTextColor(Color.argb(255, 0, 0, 0));
                    rlActionbar.setBackgroundColor(getResources().getColor(R.color.item_bk));
                }
                // The second tab row is shown once the content has scrolled past rlInfo plus
                // viewHe, using the heights captured at first layout; before layout both are 0, so
                // any positive offset shows it.
                if (y >= height_info + height_view) {
                    llMoment02.setVisibility(View.VISIBLE);
                } else {
                    llMoment02.setVisibility(View.GONE);
                }
            }
        });

        // Only load-more is enabled. The zero finish duration ends the footer animation at once,
        // and a max drag rate of 1 caps how far the header, and thus the zoom, can be pulled.
        srlMoment.setOnLoadMoreListener(self);
        srlMoment.setEnableRefresh(false);
        cfMomentList.setFinishDuration(0);
        srlMoment.setHeaderMaxDragRate(1);

        items = new ArrayList<MomentsTimeEntity>();
        items_garden = new ArrayList<GardenListEntity.ListBean>();
        LinearLayoutManager llm = new LinearLayoutManager(this);
        rlvMomentList.setLayoutManager(llm);
        adapter = new MomentAdapter(this, R.layout.item_moments);
        adapter.setType(0);
        rlvMomentList.setAdapter(adapter);

        rlvMomentCommentList.setVisibility(View.GONE);

        // Garden entries are shown in a two-column grid; clicks on them go to onItemClick, which
        // indexes items_garden.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(self, 2);
        rlvMomentCommentList.setLayoutManager(gridLayoutManager);
        gardenAdapter = new GardenListAdapter(self, R.layout.item_garden);
        rlvMomentCommentList.setAdapter(gardenAdapter);
        gardenAdapter.setOnItemClickListener(MomentsActivity.this);

        // With nested scrolling off, both lists scroll as part of the outer MyScrollView, so its
        // offsets keep driving the bar fade and the second tab row.
        rlvMomentList.setNestedScrollingEnabled(false);
        rlvMomentCommentList.setNestedScrollingEnabled(false);

    }

    private float mReplyRate = 0.5f;
    private float mScrollRate = 0.5f;

    /**
     * 回弹动画
     */
    private void replyImage() {
        // Animates the extra width back to 0, taking half a millisecond per extra pixel: an image
        // 200 px wider than its baseline springs back in 100 ms. A distance of 0 gives a
        // zero-length animation.
        final float distance = ivMomentParallax.getMeasuredWidth() - width;
        final ValueAnimator reply = ValueAnimator.ofFloat(distance, 0f).setDuration((long) (distance * (mReplyRate)));

        reply.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setZoom((float) animation.getAnimatedValue());
            }
        });
        reply.start();
    }

    /**
     * 设置缩放
     *
     * @param height
     */
    public void setZoom(float height) {
        // Skips zooming until the first layout has recorded a nonzero baseline, which also keeps
        // the division below from using a zero width.
        if (width <= 0 || this.height <= 0) {
            return;
        }
        ViewGroup.LayoutParams params = ivMomentParallax.getLayoutParams();
        // Keeps the aspect ratio and centres the growth: with a 1080×600 baseline and 120 px
        // extra, the image becomes 1200 wide, 600 × 1200 / 1080 ≈ 666 high, and shifts left by 60
        // px. The cast needs the parent to supply margin layout params.
        params.width = (int) (width + height);
        params.height = (int) (this.height * ((width + height) / width));
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) params;
        marginLayoutParams.setMargins(-(params.width - width) / 2, 0, 0, 0);
        ivMomentParallax.setLayoutParams(params);
    }

    private void getHeighOfTopView(ImageView ivMomentParallax) {
        ivMomentParallax.getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // Each of these listeners removes itself on its first call, so the
                                // size is recorded once, at the first layout, and later zoom
                                // changes to the image do not overwrite the baseline.
                                ivMomentParallax.getViewTreeObserver()
                                        .removeOnGlobalLayoutListener(this);
                                height = ivMomentParallax.getHeight();
                                width = ivMomentParallax.getWidth();
                            }
                        });
    }

    private void getHeighOfInfoView(RelativeLayout rlInfo) {
        rlInfo.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rlInfo.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                height_info = rlInfo.getHeight();
            }
        });
    }

    private void getHeighOfView(View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                height_view = view.getHeight();
            }
        });
    }

    /**
     * Returns 255 times the fraction of i dp covered by y, in pixels; callers only pass offsets
     * below i dp, so the result stays under 255.
     */
    private float getAlpha(float y, int i) {
        int dp2px = SizeUtils.dp2px(self, i);
        float v = y / dp2px;
        return 255f * v;
    }

    @Override
    public void initData() throws NullPointerException {
        super.initData();
        // Loads the header and the default flower tab (type 1) from page 0; both rely on uid, the
        // loading dialog and the adapters set up in initWeight.
        getUserInfoPost();
        getMomentsPost();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 0 for whichever tab is current, plus the header, so counts and lists
        // reflect changes made on other screens.
        if (GENGXIN) {
            isLoadMore = false;
            nowpage = 0;
            getUserInfoPost();
            // This reloads the list of the current tab. The garden tab reloads the garden list.
            if (type == 2) {
                getGardenPost();
            } else {
                getMomentsPost();
            }
            GENGXIN = false;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Advances to the next page of the current tab; isLoadMore lets a failed request roll
        // nowpage back so the same page is retried next time.
        isLoadMore = true;
        nowpage++;
        if (type == 2) {
            getGardenPost();
        } else {
            getMomentsPost();
        }
    }

    @OnClick({R.id.iv_moment_back, R.id.tv_moment_admin, R.id.tv_moment_data, R.id.iv_moment_head,
            R.id.tv_moment_fans_num, R.id.tv_moment_follow_num, R.id.tv_moment_praise_num, R.id.ll_moment_flower,
            R.id.ll_moment_community, R.id.ll_moment_comment, R.id.ll_moment_flower02, R.id.ll_moment_community02,
            R.id.ll_moment_comment02, R.id.tv_moment_follow, R.id.rl_moment_privately, R.id.tv_moment_edit,
            2131298166})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens a preview of the avatar alone; with no avatar the preview gets an empty list.
            // Most entries here wait for userInfo from the first profile response and do nothing
            // before it arrives.
            case R.id.iv_moment_head://头像查看
                if (userInfo == null) {
                    break;
                }
                List<String> list = new ArrayList<>();
                if (userInfo.getAvatar() != null && !userInfo.getAvatar().isEmpty()) {
                    list.add(userInfo.getAvatar());
                }
                new PreviewPicturesDialog(self, R.style.dialog_preview, list, 0).show();
                break;
            case R.id.tv_moment_fans_num://粉丝
                if (userInfo == null) {
                    break;
                }
                if (UserUtil.getLoginStatus()) {
                    // Both count entries open the same screen with the target user's uid; 2 is
                    // passed for fans and 1 for follows.
                    FansActivity.qiDongFansActivity(this, 2, userInfo.getUid());
                } else {
                    UtilDialog.login(this);
                }
                break;
            case R.id.tv_moment_follow_num://关注
                if (userInfo == null) {
                    break;
                }
                if (UserUtil.getLoginStatus()) {
                    FansActivity.qiDongFansActivity(this, 1, userInfo.getUid());
                } else {
                    UtilDialog.login(this);
                }
                break;
            case R.id.tv_moment_follow://关注
                if (UserUtil.getLoginStatus()) {
                    // Following goes ahead only if both Global.onCloseUser and Global.onNotSpeak
                    // return true for this activity.
                    if (Global.onCloseUser(self)) {
                        if (Global.onNotSpeak(self)) {
                            follow();
                        }
                    }
                } else {
                    UtilDialog.login(this);
                }
                break;
            case R.id.tv_moment_admin:
                if (UserUtil.getLoginStatus()) {
                    // popMoment is created only when a speaking-status response arrives, which is
                    // requested only for logged-in users viewing someone else, so this entry
                    // relies on that request having completed.
                    popMoment.setStatus();
                    popMoment.showAtLocation(llMomentComment, Gravity.BOTTOM, 0, 0);
                } else {
                    UtilDialog.login(this);
                }
                break;
            case R.id.iv_moment_back:
                finish();
                break;
            case R.id.tv_moment_data://资料
                if (userInfo == null) {
                    break;
                }
                Intent intent = new Intent(this, DataActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", userInfo);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.tv_moment_praise_num://赞
                if (UserUtil.getLoginStatus()) {
                    startActivity(new Intent(this, PraiseActivity.class));
                } else {
                    UtilDialog.login(this);
                }
                break;
            case R.id.tv_moment_edit://完善信息
                if (UserUtil.getLoginStatus()) {
                    if (Global.onCloseUser(self)) {
                        // The edit screen is started with request code 13.
                        startActivityForResult(new Intent(self, EditProfileActivity.class), 13);
                    }
                } else {
                    UtilDialog.login(this);
                }
                break;
            case R.id.rl_moment_privately:
                if (userInfo == null) {
                    break;
                }
                if (UserUtil.getLoginStatus()) {
                    // The server is asked first whether a chat is allowed; the chat itself is
                    // opened from checkPrivatelyPost's response.
                    checkPrivatelyPost();
                } else {
                    UtilDialog.login(this);
                }
                break;
            case R.id.ll_moment_flower:
            case R.id.ll_moment_flower02:
                // Each tab sets a hint for the empty state, addressed to the viewer when the
                // profile is their own, then marks itself selected (16 sp, black, underline shown)
                // and the other two unselected in both tab rows before reloading through
                // changeLoad.
                if (TextUtils.equals(uid, UserUtil.getUserID())) {
                    tvNoDes.setText("快去发布你的第一条花现");
                } else {
                    tvNoDes.setText("他超神秘的，什么都没有留下");
                }
                srlMoment.setEnableLoadMore(true);
                tvMomentFlower.setTextSize(16);
                tvMomentFlower.setTextColor(getResources().getColor(R.color.black));

                tvMomentCommunity.setTextSize(14);
                tvMomentCommunity.setTextColor(getResources().getColor(R.color.gray_66));

                tvMomentComment.setTextSize(14);
                tvMomentComment.setTextColor(getResources().getColor(R.color.gray_66));

                ivMomentFlowerLine.setVisibility(View.VISIBLE);
                ivMomentCommunityLine.setVisibility(View.INVISIBLE);
                ivMomentCommentLine.setVisibility(View.INVISIBLE);

                tvMomentFlower02.setTextSize(16);
                tvMomentFlower02.setTextColor(getResources().getColor(R.color.black));

                tvMomentCommunity02.setTextSize(14);
                tvMomentCommunity02.setTextColor(getResources().getColor(R.color.gray_66));

                tvMomentComment02.setTextSize(14);
                tvMomentComment02.setTextColor(getResources().getColor(R.color.gray_66));

                ivMomentFlowerLine02.setVisibility(View.VISIBLE);
                ivMomentCommunityLine02.setVisibility(View.INVISIBLE);
                ivMomentCommentLine02.setVisibility(View.INVISIBLE);
                rlvMomentCommentList.setVisibility(View.GONE);
                rlvMomentList.setVisibility(View.VISIBLE);

                // The flower tab maps to list type 1, the community tab below to 0 and the garden
                // tab to 2.
                changeLoad(1);
                break;
            case R.id.ll_moment_community:
            case R.id.ll_moment_community02:
                if (TextUtils.equals(uid, UserUtil.getUserID())) {
                    tvNoDes.setText("快去发布你的第一条帖子");
                } else {
                    tvNoDes.setText("他超神秘的，什么都没有留下");
                }
                srlMoment.setEnableLoadMore(true);
                tvMomentCommunity.setTextSize(16);
                tvMomentCommunity.setTextColor(getResources().getColor(R.color.black));

                tvMomentFlower.setTextSize(14);
                tvMomentFlower.setTextColor(getResources().getColor(R.color.gray_66));

                tvMomentComment.setTextSize(14);
                tvMomentComment.setTextColor(getResources().getColor(R.color.gray_66));

                ivMomentCommunityLine.setVisibility(View.VISIBLE);
                ivMomentFlowerLine.setVisibility(View.INVISIBLE);
                ivMomentCommentLine.setVisibility(View.INVISIBLE);

                tvMomentCommunity02.setTextSize(16);
                tvMomentCommunity02.setTextColor(getResources().getColor(R.color.black));

                tvMomentFlower02.setTextSize(14);
                tvMomentFlower02.setTextColor(getResources().getColor(R.color.gray_66));

                tvMomentComment02.setTextSize(14);
                tvMomentComment02.setTextColor(getResources().getColor(R.color.gray_66));

                ivMomentCommunityLine02.setVisibility(View.VISIBLE);
                ivMomentFlowerLine02.setVisibility(View.INVISIBLE);
                ivMomentCommentLine02.setVisibility(View.INVISIBLE);
                rlvMomentCommentList.setVisibility(View.GONE);
                rlvMomentList.setVisibility(View.VISIBLE);
                srlMoment.setNoMoreData(false);
                changeLoad(0);
                break;
            case R.id.ll_moment_comment:
            case R.id.ll_moment_comment02:
                if (TextUtils.equals(uid, UserUtil.getUserID())) {
                    tvNoDes.setText("快把你的花添加到花园，记录它的生长");
                } else {
                    tvNoDes.setText("他超神秘的，什么都没有留下");
                }
                srlMoment.setEnableLoadMore(true);
                tvMomentFlower.setTextSize(14);
                tvMomentFlower.setTextColor(getResources().getColor(R.color.gray_66));

                tvMomentCommunity.setTextSize(14);
                tvMomentCommunity.setTextColor(getResources().getColor(R.color.gray_66));

                tvMomentComment.setTextSize(16);
                tvMomentComment.setTextColor(getResources().getColor(R.color.black));

                ivMomentFlowerLine.setVisibility(View.INVISIBLE);
                ivMomentCommunityLine.setVisibility(View.INVISIBLE);
                ivMomentCommentLine.setVisibility(View.VISIBLE);

                tvMomentFlower02.setTextSize(14);
                tvMomentFlower02.setTextColor(getResources().getColor(R.color.gray_66));

                tvMomentCommunity02.setTextSize(14);
                tvMomentCommunity02.setTextColor(getResources().getColor(R.color.gray_66));

                tvMomentComment02.setTextSize(16);
                tvMomentComment02.setTextColor(getResources().getColor(R.color.black));

                ivMomentFlowerLine02.setVisibility(View.INVISIBLE);
                ivMomentCommunityLine02.setVisibility(View.INVISIBLE);
                ivMomentCommentLine02.setVisibility(View.VISIBLE);
                rlvMomentCommentList.setVisibility(View.VISIBLE);
                rlvMomentList.setVisibility(View.GONE);
                srlMoment.setNoMoreData(false);
                changeLoad(2);
                break;
            default:
                break;
        }
    }

    /**
     * Every tab switch restarts at page 0 with no load-more pending. A type other than 0, 1 or 2
     * only clears isLoadMore and loads nothing.
     */
    public void changeLoad(int type) {
        isLoadMore = false;
        switch (type) {
            case 0:
                this.type = 0;
                nowpage = 0;
                getMomentsPost();
                break;
            case 1:
                this.type = 1;
                nowpage = 0;
                getMomentsPost();
                break;
            case 2:
                this.type = 2;
                nowpage = 0;
                getGardenPost();
                break;
        }
    }

    private void getGardenPost() {
        // Only first-page loads show the blocking loading dialog; later pages rely on the footer.
        if (nowpage == 0) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("page", nowpage);
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getGardenPlant(json)).
                subscribe(new ProgressSubscriber<GardenListEntity>(self) {
                    @Override
                    public void onNext(GardenListEntity result) {
                        super.onNext(result);
                        // A first-page response replaces the list, so the clear happens here, once
                        // the new data has arrived.
                        if (nowpage == 0) {
                            LoadingUtil.stopLoading(loadingDialog);
                            items_garden.clear();
                        }
                        if (isLoadMore) {
                            isLoadMore = false;
                        }
                        if (result != null && result.getList() != null && result.getList().size() > 0) {
                            items_garden.addAll(result.getList());
                            gardenAdapter.setDatas(items_garden);
                        }
                        // An empty garden list turns off load-more and shows the empty-state view
                        // instead of the grid.
                        if ((items_garden == null) || (items_garden.size() == 0)) {
                            srlMoment.setEnableLoadMore(false);
                            rlvMomentCommentList.setVisibility(View.GONE);
                            llNoContent.setVisibility(View.VISIBLE);
                        } else {
                            rlvMomentCommentList.setVisibility(View.VISIBLE);
                            llNoContent.setVisibility(View.GONE);
                        }
                        srlMoment.finishLoadMore();
                        srlMoment.finishRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (nowpage == 0) {
                            LoadingUtil.stopLoading(loadingDialog);
                        }
                        srlMoment.finishLoadMore();
                        srlMoment.finishRefresh();
                        // Undoes the nowpage increment from onLoadMore so a retry requests the
                        // same page.
                        if (isLoadMore) {
                            isLoadMore = false;
                            nowpage--;
                        }
                    }
                });
    }

    /**
     * 获取用户信息
     */

    public void getUserInfoPost() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        // aid, the viewer's own uid, is sent only when logged in.
        if (UserUtil.getLoginStatus()) {
            map.put("aid", UserUtil.getUserID());
        }
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getUserInfo(json)).
                subscribe(new ProgressSubscriber<UserInfo>(self) {
                    @Override
                    public void onNext(UserInfo result) {
                        super.onNext(result);
                        userInfo = result;
                        setInfo(result);
                        // Speaking status is fetched only for a logged-in viewer on another user's
                        // profile, after the profile has loaded.
                        if (UserUtil.getLoginStatus() && !uid.equals(UserUtil.getUserID())) {
                            getSpeakingStatusPost();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 查看圈子
     */
    public void getMomentsPost() {
        if (nowpage == 0) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("type", type);
        // Requests 10 entries per page for the current tab type.
        map.put("pagecount", 10);
        map.put("nowpage", nowpage);
        String json = new Gson().toJson(map);
        // The page and tab at send time are captured so the response can be checked against the
        // state when it arrives.
        final int reqPage = nowpage;
        final int reqType = type;
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getMoments(json)).
                subscribe(new ProgressSubscriber<List<MomentsTimeEntity>>(self) {
                    @Override
                    public void onNext(final List<MomentsTimeEntity> list) {
                        super.onNext(list);
                        // A response for a page or tab that is no longer current is dropped.
                        if (reqPage != nowpage || reqType != type) {
                            return;
                        }
                        if (nowpage == 0) {
                            items.clear();
                            LoadingUtil.stopLoading(loadingDialog);
                        }
                        if (isLoadMore) {
                            isLoadMore = false;
                        }
                        if (list != null) {
                            items.addAll(list);
                            // Recomputes the display flags over the whole accumulated list on
                            // every page, so an entry at a page boundary is compared with the last
                            // entry of the previous page. The first entry always gets ShowMD. Each
                            // later entry gets ShowMD when its M differs from the previous
                            // entry's, or M matches but D differs, and gets both ShowY and ShowMD
                            // when Y differs. Flags are only ever set, never cleared.
                            if (items != null && items.size() > 0) {
                                for (int i = 0; i < items.size(); i++) {
                                    items.get(0).setShowMD(true);
                                    int j = i + 1;
                                    if (j < items.size()) {
                                        if (items.get(i).getM().equals(items.get(j).getM())) {
                                            if (!items.get(i).getD().equals(items.get(j).getD())) {
                                                items.get(j).setShowMD(true);
                                            }
                                        } else {
                                            items.get(j).setShowMD(true);
                                        }
                                        if (!items.get(i).getY().equals(items.get(j).getY())) {
                                            items.get(j).setShowY(true);
                                            items.get(j).setShowMD(true);
                                        }
                                    }
                                }
                            }
                            adapter.setDatas(items);
                        }
                        srlMoment.finishLoadMore();
                        srlMoment.finishRefresh();
                        // An empty accumulated list shows the empty-state view and turns off
                        // load-more until a tab switch turns it back on.
                        if (items.size() == 0) {
                            llNoContent.setVisibility(View.VISIBLE);
                            rlvMomentList.setVisibility(View.GONE);
                            srlMoment.setEnableLoadMore(false);
                        } else {
                            llNoContent.setVisibility(View.GONE);
                            rlvMomentList.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (nowpage == 0) {
                            LoadingUtil.stopLoading(loadingDialog);
                        }
                        // finishLoadMore(false) ends the footer as failed rather than successful.
                        srlMoment.finishLoadMore(false);
                        srlMoment.finishRefresh();
                        // Undoes the nowpage increment from onLoadMore so a retry requests the
                        // same page.
                        if (isLoadMore) {
                            isLoadMore = false;
                            nowpage--;
                        }
                    }
                });
    }

    /**
     * 判断聊天
     */
    private void checkPrivatelyPost() {
        Map<String, String> map = new HashMap<>();
        // uid is the viewer and fid the profile's user.
        map.put("uid", UserUtil.getUserID());
        map.put("fid", userInfo.getUid());
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().checkChat(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(this) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        CeShiShuChu.dayin(Global.getGson().toJson(resultEntity));
                        // On status 1 the profile's uid, name and avatar are pushed into RongIM's
                        // user cache before the chat opens, so the chat shows this user's details.
                        // Status 0 shows the server's message; other statuses do nothing.
                        if (resultEntity.getStatus() == 1) {
                            io.rong.imlib.model.UserInfo userInfo_rong = new io.rong.imlib.model.UserInfo(userInfo.getUid(), userInfo.getUsername(), userInfo.getAvatar() == null ? null : Uri.parse(userInfo.getAvatar()));
                            RongIM.getInstance().refreshUserInfoCache(userInfo_rong);
                            RongIM.getInstance().startPrivateChat(self, userInfo.getUid(), userInfo.getUsername());
                        } else if (resultEntity.getStatus() == 0) {
                            ToastUtil.showMessage(self, resultEntity.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 查看禁言状态、黑名单
     */
    public void getSpeakingStatusPost() {
        if (UserUtil.getLoginStatus()) {
            Map<String, Object> map = new HashMap<>();
            // uid is the viewer and black_uid the profile's user.
            map.put("uid", UserUtil.getUserID());
            map.put("black_uid", uid);
            String json = new Gson().toJson(map);
            ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getSpeakingStatus(json)).
                    subscribe(new ProgressSubscriber<SpeakingStatusEntity>(this) {
                        @Override
                        public void onNext(SpeakingStatusEntity speakingStatusEntity) {
                            super.onNext(speakingStatusEntity);
                            speakingStatus = speakingStatusEntity;
                            CeShiShuChu.dayin(Global.getGson().toJson(speakingStatus));
                            // The admin entry is hidden when setspeak is 0 and shown for any other
                            // value. A fresh PopMoment for this profile is built on every
                            // response.
                            if (speakingStatus.getSetspeak() == 0) {
                                tvMomentAdmin.setVisibility(View.GONE);
                            } else {
                                tvMomentAdmin.setVisibility(View.VISIBLE);
                            }
                            popMoment = new PopMoment(self, null, uid);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
        }
    }

    /**
     * 关注
     */
    public void follow() {
        Map<String, Object> map = new HashMap<>();
        // uid is the viewer and fid the user being followed.
        map.put("uid", UserUtil.getUserID());
        map.put("fid", uid);
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().followFriend(json)).
                subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity result) {
                        super.onNext(result);
                        // The server's message is shown for every response; the button changes
                        // only for status 1 (followed style) or 2 (follow style with the plus
                        // icon).
                        ToastUtil.showMessage(self, result.getMsg());
                        if (result.getStatus() == 1) {
                            tvMomentFollow.setText("已关注");
                            tvMomentFollow.setGravity(Gravity.CENTER);
                            tvMomentFollow.setCompoundDrawables(null, null, null, null);
                            tvMomentFollow.setTextColor(getResources().getColor(R.color.word_8e));
                            tvMomentFollow.setBackgroundResource(R.drawable.bg_oval_f5_30);
                        } else if (result.getStatus() == 2) {
                            // setCompoundDrawables draws with the drawable's own bounds, so they
                            // are set to its minimum size first or the icon would not show.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tvMomentFollow.setCompoundDrawables(drawable, null, null, null);
                            tvMomentFollow.setText("关注");
                            tvMomentFollow.setGravity(Gravity.CENTER_VERTICAL);
                            tvMomentFollow.setTextColor(getResources().getColor(R.color.word_white));
                            tvMomentFollow.setBackgroundResource(R.drawable.bg_oval_green_30);
                        }
                    }
                });
    }


    private void setInfo(UserInfo userInfo) {
        if (userInfo != null) {
            tvMomentTitle.setText(userInfo.getUsername());
            // Glide cannot start a load for a destroyed activity, hence the isDestroyed guard.
            // Both caches are skipped so a changed avatar is always fetched again rather than
            // served from cache.
            if ((self != null) && (!self.isDestroyed())) {
                Glide.with(self)
                        .load(userInfo.getAvatar())
                        .diskCacheStrategy(DiskCacheStrategy.NONE) // 不做磁盘缓存
                        .skipMemoryCache(true)
                        .placeholder(R.mipmap.head_pic)
                        .error(R.mipmap.head_pic)
                        .transform(new CenterCrop(self), new GlideRoundTransform(self, true))
                        .dontAnimate()
                        .into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                ivMomentHead.setImageDrawable(resource);
                            }
                        });
            }
            tvMomentName.setText(userInfo.getUsername());
            tvMomentFollowNum.setText(userInfo.getGz_count() + "");
            tvMomentFansNum.setText(userInfo.getFs_count() + "");
            // A count of "0" shows the bare tab label; any other value is appended, for example
            // "花现 12".
            if ("0".equals(userInfo.getFfg_count())) {
                tvMomentFlower.setText("花现");
                tvMomentFlower02.setText("花现");
            } else {
                tvMomentFlower.setText("花现 " + userInfo.getFfg_count());
                tvMomentFlower02.setText("花现 " + userInfo.getFfg_count());
            }

            if ("0".equals(userInfo.getForum_count())) {
                tvMomentCommunity.setText("社区");
                tvMomentCommunity02.setText("社区");
            } else {
                tvMomentCommunity.setText("社区 " + userInfo.getForum_count());
                tvMomentCommunity02.setText("社区 " + userInfo.getForum_count());
            }

            String gender = userInfo.getGender();
            // Gender "0" hides the icon and "1" or "2" pick one; any other value leaves the icon
            // as it was.
            if ("0".equals(gender)) {
                ivMomentSex.setVisibility(View.GONE);
            } else if ("1".equals(gender)) {
                ivMomentSex.setVisibility(View.VISIBLE);
                ivMomentSex.setImageResource(R.mipmap.icon_man);
            } else if ("2".equals(gender)) {
                ivMomentSex.setVisibility(View.VISIBLE);
                ivMomentSex.setImageResource(R.mipmap.icon_women);
            }
            // Levels 1 to 18 each have an icon; any other value clears the image with resource 0.
            int levelindex = userInfo.getLevelindex();
            if (levelindex == 1) {
                ivMomentLevel.setImageResource(R.mipmap.lv1);
            } else if (levelindex == 2) {
                ivMomentLevel.setImageResource(R.mipmap.lv2);
            } else if (levelindex == 3) {
                ivMomentLevel.setImageResource(R.mipmap.lv3);
            } else if (levelindex == 4) {
                ivMomentLevel.setImageResource(R.mipmap.lv4);
            } else if (levelindex == 5) {
                ivMomentLevel.setImageResource(R.mipmap.lv5);
            } else if (levelindex == 6) {
                ivMomentLevel.setImageResource(R.mipmap.lv6);
            } else if (levelindex == 7) {
                ivMomentLevel.setImageResource(R.mipmap.lv7);
            } else if (levelindex == 8) {
                ivMomentLevel.setImageResource(R.mipmap.lv8);
            } else if (levelindex == 9) {
                ivMomentLevel.setImageResource(R.mipmap.lv9);
            } else if (levelindex == 10) {
                ivMomentLevel.setImageResource(R.mipmap.lv10);
            } else if (levelindex == 11) {
                ivMomentLevel.setImageResource(R.mipmap.lv11);
            } else if (levelindex == 12) {
                ivMomentLevel.setImageResource(R.mipmap.lv12);
            } else if (levelindex == 13) {
                ivMomentLevel.setImageResource(R.mipmap.lv13);
            } else if (levelindex == 14) {
                ivMomentLevel.setImageResource(R.mipmap.lv14);
            } else if (levelindex == 15) {
                ivMomentLevel.setImageResource(R.mipmap.lv15);
            } else if (levelindex == 16) {
                ivMomentLevel.setImageResource(R.mipmap.lv16);
            } else if (levelindex == 17) {
                ivMomentLevel.setImageResource(R.mipmap.lv17);
            } else if (levelindex == 18) {
                ivMomentLevel.setImageResource(R.mipmap.lv18);
            } else {
                ivMomentLevel.setImageResource(0);
            }
            // The area and its divider appear only when a province is set; the city is appended
            // after a space.
            if (userInfo.getResideprovince() == null || userInfo.getResideprovince().isEmpty()) {
                viewAddressLine.setVisibility(View.GONE);
                tvMomentArea.setVisibility(View.GONE);
            } else {
                viewAddressLine.setVisibility(View.VISIBLE);
                tvMomentArea.setVisibility(View.VISIBLE);
                tvMomentArea.setText(userInfo.getResideprovince() + " " + userInfo.getResidecity());
            }

            tvMomentPraiseNum.setText(userInfo.getZan_count());
            tvMomentFollowNum.setText(userInfo.getGz_count());
            tvMomentFansNum.setText(userInfo.getFs_count());
            if (userInfo.getSightml() != null && !userInfo.getSightml().isEmpty()) {
                tvMomentDes.setText(userInfo.getSightml());
            }
            isfollow = userInfo.getIsfollow();
            // isfollow 1 or 3 shows the followed style and 2 the follow style; other values leave
            // the button unchanged.
            if ((isfollow == 1) || (isfollow == 3)) {
                tvMomentFollow.setText("已关注");
                tvMomentFollow.setGravity(Gravity.CENTER);
                tvMomentFollow.setCompoundDrawables(null, null, null, null);
                tvMomentFollow.setTextColor(getResources().getColor(R.color.word_8e));
                tvMomentFollow.setBackgroundResource(R.drawable.bg_oval_f5_30);
            } else if (isfollow == 2) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvMomentFollow.setCompoundDrawables(drawable, null, null, null);
                tvMomentFollow.setText("关注");
                tvMomentFollow.setGravity(Gravity.CENTER_VERTICAL);
                tvMomentFollow.setTextColor(getResources().getColor(R.color.word_white));
                tvMomentFollow.setBackgroundResource(R.drawable.bg_oval_green_30);
            }
            // Repeats the self-or-other visibility check from initWeight, now against the uid in
            // the response.
            if (UserUtil.getLoginStatus() && !userInfo.getUid().equals(UserUtil.getUserID())) {
                rlMomentPrivately.setVisibility(View.VISIBLE);
                tvMomentFollow.setVisibility(View.VISIBLE);
            } else {
                rlMomentPrivately.setVisibility(View.GONE);
                tvMomentFollow.setVisibility(View.INVISIBLE);
            }
            // A nonempty level shows the admin badge with that text. Otherwise daren "0" hides the
            // badge and its divider, and any other value shows the daren badge with darenname.
            String level = userInfo.getLevel();
            if (level != null && !level.isEmpty()) {
                llMomentAdmin.setVisibility(View.VISIBLE);
                viewLine.setVisibility(View.VISIBLE);
                ivMomentAdminN.setImageResource(R.mipmap.icon_admin);
                tvMomentAdminN.setText(level);
            } else {
                if ("0".equals(userInfo.getDaren())) {
                    viewLine.setVisibility(View.GONE);
                    llMomentAdmin.setVisibility(View.GONE);
                } else {
                    llMomentAdmin.setVisibility(View.VISIBLE);
                    viewLine.setVisibility(View.VISIBLE);
                    ivMomentAdminN.setImageResource(R.mipmap.icon_daren);
                    tvMomentAdminN.setText(userInfo.getDarenname());
                }
            }
        }
    }

    /**
     * 启动MomentsActivity
     */
    public static void qiDongMomentsActivity(Context context, String uid) {
        // Stores the uid under "data", the key initWeight reads.
        Intent intent = new Intent(context, MomentsActivity.class);
        intent.putExtra("data", uid);
        context.startActivity(intent);
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes items_garden, the list last handed to gardenAdapter. The entry goes as
        // JSON under "data" with the profile's uid under "data2", using request code 27.
        Intent intent = new Intent(self, GardenMomentActivity.class);
        GardenListEntity.ListBean listBean = items_garden.get(position);
        intent.putExtra("data", new Gson().toJson(listBean));
        intent.putExtra("data2", uid);
        startActivityForResult(intent, 27);
    }

    public void rxBusCall(MessageSocket messageSocket) {
        try {
            // Messages are told apart by id. Ids 1 and 2 report upload progress in pos, 3 reports
            // a result in neirong, 4 a failure, 5 completion, and 6 a compression state with the
            // thumbnail path in neirong.
            switch (messageSocket.id) {
                case 1:
                    int progress1 = messageSocket.pos;
                    // Only the first progress message, while CommunitySendActivity.num is 0, opens
                    // the panel and loads the thumbnail; incrementing num makes later messages
                    // only move the bar. Id 1 shows the video icon and id 2 hides it.
                    if (CommunitySendActivity.num == 0) {
                        rlVideo.setVisibility(View.VISIBLE);
                        ivCommunityProgressVideo.setVisibility(View.VISIBLE);
                        llCommunityProgress.setVisibility(View.VISIBLE);
                        pbCommunityProgress.setVisibility(View.VISIBLE);
                        tvCommunityProgress.setVisibility(View.VISIBLE);
                        CommunitySendActivity.num++;
                        String path = messageSocket.path;
                        Glide.with(self).load(path).centerCrop().dontAnimate().into(ivCommunityProgressImg);
                    }
                    pbCommunityProgress.setProgress(progress1);
                    tvCommunityProgress.setText(progress1 + "%");
                    break;
                case 2:
                    int progress2 = messageSocket.pos;
                    if (CommunitySendActivity.num == 0) {
                        rlVideo.setVisibility(View.VISIBLE);
                        ivCommunityProgressVideo.setVisibility(View.GONE);
                        llCommunityProgress.setVisibility(View.VISIBLE);
                        pbCommunityProgress.setVisibility(View.VISIBLE);
                        tvCommunityProgress.setVisibility(View.VISIBLE);
                        CommunitySendActivity.num++;
                        String path = messageSocket.path;
                        Glide.with(self).load(path).centerCrop().dontAnimate().into(ivCommunityProgressImg);
                    }
                    pbCommunityProgress.setProgress(progress2);
                    tvCommunityProgress.setText(progress2 + "%");
                    break;
                case 3:
                    // On "ok" the bar completes, the panel closes and CommunityListFragment is
                    // sent message 105 with CommunitySendActivity.fid. Any other result resets the
                    // panel to 0% with the video frame hidden.
                    if ("ok".equals(messageSocket.neirong)) {
                        pbCommunityProgress.setProgress(100);
                        tvCommunityProgress.setText("100%");
                        llCommunityProgress.setVisibility(View.GONE);
                        RxBus.getInstance().post(CommunityListFragment.class.getSimpleName(), new MessageSocket(105, CommunitySendActivity.fid));
                    } else {
                        rlVideo.setVisibility(View.GONE);
                        ivCommunityProgressVideo.setVisibility(View.GONE);
                        llCommunityProgress.setVisibility(View.VISIBLE);
                        pbCommunityProgress.setVisibility(View.VISIBLE);
                        tvCommunityProgress.setVisibility(View.VISIBLE);
                        tvCommunityProgress.setText("0%");
                    }
                    break;
                case 4:
                    ToastUtil.showMessage(self, "上传失败");
                    llCommunityProgress.setVisibility(View.GONE);
                    break;
                case 5:
                    llCommunityProgress.setVisibility(View.GONE);
                    // Completion closes the panel and sends CommunityListFragment the same message
                    // 105 as a successful id 3 result.
                    RxBus.getInstance().post(CommunityListFragment.class.getSimpleName(), new MessageSocket(105, CommunitySendActivity.fid));
                    break;
                case 6:
                    rlVideo.setVisibility(View.VISIBLE);
                    ivCommunityProgressVideo.setVisibility(View.VISIBLE);
                    llCommunityProgress.setVisibility(View.VISIBLE);
                    tvCommunityProgress.setVisibility(View.VISIBLE);
                    // During compression the bar is hidden and only the text shows.
                    tvCommunityProgress.setText("视频压缩中...");
                    pbCommunityProgress.setVisibility(View.GONE);
                    String path2 = messageSocket.neirong;
                    Glide.with(self).load(path2).centerCrop().dontAnimate().into(ivCommunityProgressImg);
                    break;
            }
        } catch (Exception e) {
        }
    }


}

/*
 * Shows three tabs of content for the user id from UserUtil: flower posts, community posts and
 * comments. Each tab has its own refresh layout, list, adapter, page counter and first-load flag,
 * and the field type (0, 1, 2) selects which tab is active. A tab click restyles the header,
 * decides whether that tab's list or the shared empty view is visible, and fetches the first page
 * only while the tab has never loaded. Pull-to-refresh resets that tab's page to 0 and load-more
 * advances it. getMomentsPost serves tabs 0 and 1 and getCommentPost serves tab 2; their callbacks
 * append rows, finish the refresh layout and step the page back on error. Separately, messages
 * from the RxBus drive an upload progress panel through rxBusCall.
 */
package com.ixnemex.shihua.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hc.base.adapter.RBaseAdapter;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.community.CommunityListFragment;
import com.ixnemex.shihua.community.communitydetail.CommunityDetailActivity;
import com.ixnemex.shihua.community.communitysend.CommunitySendActivity;
import com.ixnemex.shihua.flower.FlowerDetailActivity;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.mine.moment.MomentAdapter;
import com.ixnemex.shihua.mine.moment.MomentsTimeEntity;
import com.ixnemex.shihua.unread.UnreadDetailEntity;
import com.ixnemex.shihua.utils.Global;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的发布
 */
public class MySendActivity extends MBaseAty implements OnRefreshListener, OnLoadMoreListener, RBaseAdapter.OnItemClickListener {
    /**
     * Alias of this, used inside anonymous classes and as the context for the dialog, Glide and
     * the subscribers; it is assigned before super.onCreate runs.
     */
    private MySendActivity self;
    /**
     * RxBus stream registered in initWeight under this class's simple name; its messages reach
     * rxBusCall on the main thread.
     */
    private Observable observable;
    /**
     * Selected tab: 0 flower, 1 community, 2 comment. It starts at 0, so the fetch at the end of
     * initWeight loads the flower tab; refresh, load-more and both fetch methods all branch on it.
     */
    private int type;
    /**
     * One dialog shared by both fetch methods; it is started only for a tab's first load and
     * stopped in that request's callback.
     */
    private LoadingDialog loadingDialog;
    @Bind(R.id.iv_mysend_community_line)
    ImageView ivMysendCommunityLine;
    @Bind(R.id.iv_mysend_comment_line)
    ImageView ivMysendCommentLine;
    @Bind(R.id.iv_mysend_flower_line)
    ImageView ivMysendFlowerLine;
    @Bind(R.id.tv_mysend_community)
    TextView tvMysendCommunity;
    @Bind(R.id.tv_mysend_flower)
    TextView tvMysendFlower;
    @Bind(R.id.tv_mysend_comment)
    TextView tvMysendComment;
    @Bind(R.id.ll_mysend_community)
    RelativeLayout llMysendCommunity;
    @Bind(R.id.ll_mysend_comment)
    RelativeLayout llMysendComment;
    @Bind(R.id.ll_mysend_flower)
    RelativeLayout llMysendFlower;
    @Bind(R.id.srl_flower_list)
    SmartRefreshLayout srlFlowerList;
    @Bind(R.id.rlv_flower_list)
    RecyclerView rlvFlowerList;
    @Bind(R.id.cf_flower_list)
    ClassicsFooter cfFlowerList;
    @Bind(R.id.iv_flower_list)
    ImageView ivFlowerList;
    @Bind(R.id.srl_comment_list)
    SmartRefreshLayout srlCommentList;
    @Bind(R.id.rlv_comment_list)
    RecyclerView rlvCommentList;
    @Bind(R.id.cf_comment_list)
    ClassicsFooter cfCommentList;
    @Bind(R.id.iv_comment_list)
    ImageView ivCommentList;
    @Bind(R.id.srl_community_list)
    SmartRefreshLayout srlCommunityList;
    @Bind(R.id.rlv_community_list)
    RecyclerView rlvCommunityList;
    @Bind(R.id.cf_community_list)
    ClassicsFooter cfCommunityList;
    @Bind(R.id.iv_community_list)
    ImageView ivCommunityList;
    @Bind(R.id.tv_no_des)
    TextView tvNoDes;
    @Bind(R.id.tv_no_send)
    TextView tvNoSend;
    @Bind(R.id.ll_no_content)
    LinearLayout llNoContent;
    @Bind(R.id.iv_community_progress_img)
    ImageView ivCommunityProgressImg;
    @Bind(R.id.iv_community_progress_video)
    ImageView ivCommunityProgressVideo;
    @Bind(R.id.rl_video)
    RelativeLayout rlVideo;
    @Bind(R.id.pb_community_progress)
    ProgressBar pbCommunityProgress;
    @Bind(R.id.tv_community_progress)
    TextView tvCommunityProgress;
    @Bind(R.id.ll_community_progress)
    LinearLayout llCommunityProgress;

    /**
     * Zero-based page index per tab, sent as nowpage. onLoadMore increments it before the request
     * and onError decrements it again, so a failed page is asked for again on the next load-more.
     * onRefresh resets it to 0, which also makes onNext clear that tab's list.
     */
    private int nowpage_flower = 0, nowpage_community = 0, nowpage_comment = 0;
    /**
     * True until a tab's first successful response. While true, fetches show the loading dialog,
     * tab clicks trigger a fetch, and the empty view stays hidden because nothing has loaded yet.
     * A failed request leaves it true.
     */
    private boolean isFirstLoad_flower = true, isFirstLoad_community = true, isFirstLoad_comment = true;
    private MomentAdapter flowerAdapter, communityAdapter;
    private ReplyMeAdapter commentAdapter;
    /**
     * Accumulated rows per tab; each onNext appends one page and hands the whole list back to the
     * adapter through setDatas.
     */
    private List<MomentsTimeEntity> items_flower, items_community;
    private List<UnreadDetailEntity> items_comment;

    /**
     * The layout is set and views bound before super.onCreate, so anything the base class runs
     * from its onCreate already finds the bound fields and self assigned.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_mysend);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    /**
     * Registers for upload messages and builds the shared loading dialog. It then creates the
     * three row lists, wires all three refresh layouts to this activity's handlers and gives each
     * list an adapter. Only after that does it load the flower tab.
     */
    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("我的发布");
        // The stream is registered with the runtime class's simple name as its key; observeOn
        // moves delivery to the main thread, where rxBusCall changes views.
        observable = RxBus.getInstance().register(getClass().getSimpleName(), MessageSocket.class);
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MessageSocket>() {
            @Override
            public void accept(MessageSocket messageSocket) throws Exception {
                rxBusCall(messageSocket);
            }
        });
        loadingDialog = LoadingUtil.creatLoadingDialog(self);

        items_flower = new ArrayList<>();
        items_community = new ArrayList<>();
        items_comment = new ArrayList<>();

        // All three layouts call the same onRefresh and onLoadMore. Those handlers ignore the
        // refreshlayout argument and act on the tab held in type.
        srlFlowerList.setOnRefreshListener(self);
        srlFlowerList.setOnLoadMoreListener(self);

        srlCommunityList.setOnRefreshListener(self);
        srlCommunityList.setOnLoadMoreListener(self);

        srlCommentList.setOnRefreshListener(self);
        srlCommentList.setOnLoadMoreListener(self);

        // A finish duration of 0 lets each footer drop its finished state as soon as a load-more
        // completes.
        cfFlowerList.setFinishDuration(0);
        cfCommunityList.setFinishDuration(0);
        cfCommentList.setFinishDuration(0);

        Glide.with(self).load(R.mipmap.loading).asGif().into(ivFlowerList);
        Glide.with(self).load(R.mipmap.loading).asGif().into(ivCommunityList);
        Glide.with(self).load(R.mipmap.loading).asGif().into(ivCommentList);

        // Each RecyclerView gets its own LinearLayoutManager because one layout manager instance
        // can only be attached to one RecyclerView.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        //设置RecyclerView 布局
        rlvFlowerList.setLayoutManager(linearLayoutManager);
        flowerAdapter = new MomentAdapter(this, R.layout.item_moments);
        rlvFlowerList.setAdapter(flowerAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //设置RecyclerView 布局
        rlvCommunityList.setLayoutManager(layoutManager);
        communityAdapter = new MomentAdapter(this, R.layout.item_moments);
        communityAdapter.setType(1);
        rlvCommunityList.setAdapter(communityAdapter);

        LinearLayoutManager layoutManagerComment = new LinearLayoutManager(self);
        //设置RecyclerView 布局
        rlvCommentList.setLayoutManager(layoutManagerComment);
        commentAdapter = new ReplyMeAdapter(self, R.layout.item_praise);
        commentAdapter.setType(1);
        rlvCommentList.setAdapter(commentAdapter);
        // Only the comment list reacts to taps; onItemClick reads items_comment at the tapped
        // position.
        commentAdapter.setOnItemClickListener(self);
        // type is still 0 here, so this first request loads page 0 of the flower tab with the
        // loading dialog shown.
        getMomentsPost();
    }

    /**
     * Pull-to-refresh on the active tab: the page goes back to 0 and any no-more-data state left
     * by an earlier empty page is cleared, so load-more works again after the reload.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        switch (type) {
            case 0:
                nowpage_flower = 0;
                srlFlowerList.setNoMoreData(false);
                getMomentsPost();
                break;
            case 1:
                nowpage_community = 0;
                srlCommunityList.setNoMoreData(false);
                getMomentsPost();
                break;
            case 2:
                nowpage_comment = 0;
                srlCommentList.setNoMoreData(false);
                getCommentPost();
                break;
        }
    }

    /**
     * The counter moves before the request because the fetch methods read it for nowpage; e.g.
     * after page 0 has loaded, nowpage_flower becomes 1 and page 1 is requested.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        switch (type) {
            case 0:
                nowpage_flower++;
                getMomentsPost();
                break;
            case 1:
                nowpage_community++;
                getMomentsPost();
                break;
            case 2:
                nowpage_comment++;
                getCommentPost();
                break;
        }
    }

    /**
     * The restyle block runs only when switching to a different tab, so tapping the current tab
     * changes nothing on screen. type is then set, and the tab's first page is fetched only if it
     * has never loaded successfully.
     */
    @OnClick({R.id.ll_mysend_comment, R.id.ll_mysend_community, R.id.ll_mysend_flower})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_mysend_comment:
                if (type != 2) {
                    // One empty-content view serves all three tabs; its hint text and visibility
                    // follow the selected tab here.
                    tvNoDes.setText("快去跟花友互动吧");
                    tvMysendFlower.setTextSize(14);
                    tvMysendFlower.setTextColor(getResources().getColor(R.color.gray_66));
                    tvMysendCommunity.setTextSize(14);
                    tvMysendCommunity.setTextColor(getResources().getColor(R.color.gray_66));
                    tvMysendComment.setTextSize(16);
                    tvMysendComment.setTextColor(getResources().getColor(R.color.black));
                    ivMysendCommentLine.setVisibility(View.VISIBLE);
                    ivMysendCommunityLine.setVisibility(View.INVISIBLE);
                    ivMysendFlowerLine.setVisibility(View.INVISIBLE);
                    // The empty view appears only after a successful load returned nothing. Before
                    // the first response isFirstLoad_comment is true, so even with 0 items the
                    // list stays visible while the fetch below fills it.
                    boolean empty = !isFirstLoad_comment && items_comment.size() == 0;
                    llNoContent.setVisibility(empty ? View.VISIBLE : View.GONE);
                    srlCommentList.setVisibility(empty ? View.GONE : View.VISIBLE);
                    srlCommunityList.setVisibility(View.GONE);
                    srlFlowerList.setVisibility(View.GONE);
                }
                // type must be set before getCommentPost, since the callback's type == 2 check
                // decides whether it may change this tab's visibility.
                type = 2;
                if (isFirstLoad_comment) {
                    getCommentPost();
                }
                break;
            case R.id.ll_mysend_community:
                if (type != 1) {
                    tvNoDes.setText("快去发布你的第一条帖子");
                    tvMysendFlower.setTextSize(14);
                    tvMysendFlower.setTextColor(getResources().getColor(R.color.gray_66));
                    tvMysendCommunity.setTextSize(16);
                    tvMysendCommunity.setTextColor(getResources().getColor(R.color.black));
                    tvMysendComment.setTextSize(14);
                    tvMysendComment.setTextColor(getResources().getColor(R.color.gray_66));
                    ivMysendCommunityLine.setVisibility(View.VISIBLE);
                    ivMysendFlowerLine.setVisibility(View.INVISIBLE);
                    ivMysendCommentLine.setVisibility(View.INVISIBLE);
                    boolean empty = !isFirstLoad_community && items_community.size() == 0;
                    llNoContent.setVisibility(empty ? View.VISIBLE : View.GONE);
                    srlCommunityList.setVisibility(empty ? View.GONE : View.VISIBLE);
                    srlFlowerList.setVisibility(View.GONE);
                    srlCommentList.setVisibility(View.GONE);
                }
                // Set before getMomentsPost, which picks the request's type and page from this
                // field.
                type = 1;
                if (isFirstLoad_community) {
                    getMomentsPost();
                }
                break;
            case R.id.ll_mysend_flower:
                if (type != 0) {
                    tvNoDes.setText("快去发布你的第一条花现");
                    tvMysendFlower.setTextSize(16);
                    tvMysendFlower.setTextColor(getResources().getColor(R.color.black));
                    tvMysendCommunity.setTextSize(14);
                    tvMysendCommunity.setTextColor(getResources().getColor(R.color.gray_66));
                    tvMysendComment.setTextSize(14);
                    tvMysendComment.setTextColor(getResources().getColor(R.color.gray_66));
                    ivMysendFlowerLine.setVisibility(View.VISIBLE);
                    ivMysendCommunityLine.setVisibility(View.INVISIBLE);
                    ivMysendCommentLine.setVisibility(View.INVISIBLE);
                    boolean empty = !isFirstLoad_flower && items_flower.size() == 0;
                    llNoContent.setVisibility(empty ? View.VISIBLE : View.GONE);
                    srlFlowerList.setVisibility(empty ? View.GONE : View.VISIBLE);
                    srlCommunityList.setVisibility(View.GONE);
                    srlCommentList.setVisibility(View.GONE);
                }
                type = 0;
                if (isFirstLoad_flower) {
                    getMomentsPost();
                }
                break;
        }
    }

    /**
     * 获取时刻列表
     */
    public void getMomentsPost() {
        // The dialog appears only for page 0 of a tab that has not loaded yet; refreshes and
        // load-more rely on the refresh layout's own header and footer.
        if (type == 0) {
            if (nowpage_flower == 0 && isFirstLoad_flower) {
                LoadingUtil.startLoading(loadingDialog);
            }
        } else if (type == 1) {
            if (nowpage_community == 0 && isFirstLoad_community) {
                LoadingUtil.startLoading(loadingDialog);
            }
        }
        // The body carries uid, type, nowpage and pagecount. Tab 0 is sent as type 1 and tab 1 as
        // type 0. Every caller reaches this method with the field type at 0 or 1, so one of these
        // branches always adds type and nowpage.
        Map<String, Object> mapPublic = new HashMap<>();
        mapPublic.put("uid", UserUtil.getUserID());
        if (type == 0) {
            mapPublic.put("type", 1);
            mapPublic.put("nowpage", nowpage_flower);
        } else if (type == 1) {
            mapPublic.put("type", 0);
            mapPublic.put("nowpage", nowpage_community);
        }
        // Pages hold up to 10 entries; running out is detected from an empty page further down,
        // not from a short one.
        mapPublic.put("pagecount", 10);
        String bodyStr = new Gson().toJson(mapPublic);
        ServiceFactory
                .getInstance()
                .setObservable(
                        ServiceFactory.getApiFuncation().getMoments(bodyStr)).subscribe(new ProgressSubscriber<List<MomentsTimeEntity>>(self) {
            // Example: a flower load-more is still running when the community tab is tapped. This
            // copy keeps 0 while MySendActivity.this.type becomes 1, and the two are compared
            // below so only the tab on screen has its visibility changed.
            private final int type = MySendActivity.this.type;

            @Override
            public void onNext(List<MomentsTimeEntity> momentsTimeEntities) {
                super.onNext(momentsTimeEntities);
                // type is the tab captured when the request was sent, so the result goes to
                // the tab that asked for it.
                if (type == 0) {
                    // The tab's first successful response closes the dialog and clears its
                    // first-load flag.
                    if (isFirstLoad_flower) {
                        LoadingUtil.stopLoading(loadingDialog);
                        isFirstLoad_flower = false;
                    }
                    // Page 0 means a first load or a refresh, so the old rows are dropped before
                    // this page is appended. The page counter is read when the response arrives,
                    // not when the request was sent.
                    if (nowpage_flower == 0) {
                        items_flower.clear();
                    }
                } else if (type == 1) {
                    if (isFirstLoad_community) {
                        LoadingUtil.stopLoading(loadingDialog);
                        isFirstLoad_community = false;
                    }
                    if (nowpage_community == 0) {
                        items_community.clear();
                    }
                }
                // A null body leaves the rows unchanged, but the finish calls below still run.
                if (momentsTimeEntities != null) {
                    if (type == 0) {
                        items_flower.addAll(momentsTimeEntities);
                        if (items_flower != null && items_flower.size() > 0) {
                            // Places date headers across the whole accumulated list. The first
                            // entry always shows month/day. Each later entry shows month/day when
                            // its month differs from the previous entry's, or the month matches
                            // but the day differs. It also shows the year when the year differs.
                            // E.g. neighbours with equal M and D of 5 then 6 set showMD on the
                            // second; equal M and equal D set nothing. Flags are only ever set to
                            // true here.
                            for (int i = 0; i < items_flower.size(); i++) {
//                                判断是否要显示月份，天数
                                items_flower.get(0).setShowMD(true);
                                if (i + 1 < items_flower.size()) {
//                                    判断月份,相同时判断日期
                                    if (items_flower.get(i).getM().equals(items_flower.get(i + 1).getM())) {
                                        if (!items_flower.get(i).getD().equals(items_flower.get(i + 1).getD())) {
                                            items_flower.get(i + 1).setShowMD(true);
                                        }
                                    } else {//月份不同
                                        items_flower.get(i + 1).setShowMD(true);
                                    }
//                                    判断年份
                                    if (!items_flower.get(i).getY().equals(items_flower.get(i + 1).getY())) {
                                        items_flower.get(i + 1).setShowY(true);
                                        items_flower.get(i + 1).setShowMD(true);
                                    }
                                }
                            }
                        }
                        // Each entry carries an inner list, and getList() must be non-null. The
                        // page counts as empty when all inner lists together hold 0 items. E.g.
                        // two entries with empty lists give 0, which stops load-more on this tab
                        // until onRefresh clears the flag.
                        int listsize = 0;
                        for (int i = 0; i < momentsTimeEntities.size(); i++) {
                            listsize += momentsTimeEntities.get(i).getList().size();
                        }
                        if (listsize == 0) {
                            srlFlowerList.finishLoadMoreWithNoMoreData();
                        }
                        flowerAdapter.setDatas(items_flower);
                        // The empty view is shared, so it is toggled only when the tab that sent
                        // the request is still the selected one.
                        if (MySendActivity.this.type == type && items_flower.size() == 0) {
                            llNoContent.setVisibility(View.VISIBLE);
                            srlFlowerList.setVisibility(View.GONE);
                        } else if (MySendActivity.this.type == type) {
                            llNoContent.setVisibility(View.GONE);
                            srlFlowerList.setVisibility(View.VISIBLE);
                        }
                    } else if (type == 1) {
                        // Same steps as the flower branch, applied to the community rows, adapter
                        // and layout.
                        items_community.addAll(momentsTimeEntities);
                        if (items_community != null && items_community.size() > 0) {
                            for (int i = 0; i < items_community.size(); i++) {
//                                判断是否要显示月份，天数
                                items_community.get(0).setShowMD(true);
                                if (i + 1 < items_community.size()) {
//                                    判断月份,相同时判断日期
                                    if (items_community.get(i).getM().equals(items_community.get(i + 1).getM())) {
                                        if (!items_community.get(i).getD().equals(items_community.get(i + 1).getD())) {
                                            items_community.get(i + 1).setShowMD(true);
                                        }
                                    } else {//月份不同
                                        items_community.get(i + 1).setShowMD(true);
                                    }
//                                    判断年份
                                    if (!items_community.get(i).getY().equals(items_community.get(i + 1).getY())) {
                                        items_community.get(i + 1).setShowY(true);
                                        items_community.get(i + 1).setShowMD(true);
                                    }
                                }
                            }
                        }
                        int listsize = 0;
                        for (int i = 0; i < momentsTimeEntities.size(); i++) {
                            listsize += momentsTimeEntities.get(i).getList().size();
                        }
                        if (listsize == 0) {
                            srlCommunityList.finishLoadMoreWithNoMoreData();
                        }
                        communityAdapter.setDatas(items_community);
                        if (MySendActivity.this.type == type && items_community.size() == 0) {
                            llNoContent.setVisibility(View.VISIBLE);
                            srlCommunityList.setVisibility(View.GONE);
                        } else if (MySendActivity.this.type == type) {
                            llNoContent.setVisibility(View.GONE);
                            srlCommunityList.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Both finish calls run for success, null and empty bodies alike, so the header or
                // footer spinner of the requesting tab stops in every onNext.
                if (type == 0) {
                    srlFlowerList.finishLoadMore();
                    srlFlowerList.finishRefresh();
                } else if (type == 1) {
                    srlCommunityList.finishLoadMore();
                    srlCommunityList.finishRefresh();
                }
            }

            // On failure the dialog is closed only if it was opened for a first load, and the page
            // steps back one. E.g. a load-more that moved the page to 3 and failed returns it to
            // 2, so the next load-more asks for 3 again; page 0 stays 0.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (type == 0) {
                    if (nowpage_flower == 0 && isFirstLoad_flower) {
                        LoadingUtil.stopLoading(loadingDialog);
                    }
                    if (nowpage_flower > 0) {
                        nowpage_flower--;
                    }
                    // finishLoadMore(false) ends the load-more in its failed state, and
                    // finishRefresh stops a pull-to-refresh that failed.
                    srlFlowerList.finishLoadMore(false);
                    srlFlowerList.finishRefresh();
                } else if (type == 1) {
                    if (nowpage_community == 0 && isFirstLoad_community) {
                        LoadingUtil.stopLoading(loadingDialog);
                    }
                    if (nowpage_community > 0) {
                        nowpage_community--;
                    }
                    srlCommunityList.finishLoadMore(false);
                    srlCommunityList.finishRefresh();
                }
            }
        });
    }

    /**
     * 获取评论列表
     */
    private void getCommentPost() {
        // Unlike getMomentsPost, the dialog shows for any page while the comment tab has never
        // loaded.
        if (isFirstLoad_comment) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> map = new HashMap<>();
        // uid is sent only when UserUtil reports a login; otherwise the body carries only nowpage
        // and pagecount.
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        map.put("nowpage", nowpage_comment);
        map.put("pagecount", 10);
        String bodyStr = Global.getGson().toJson(map);
        ServiceFactory
                .getInstance()
                .setObservable(
                        ServiceFactory.getApiFuncation().getMeSend(bodyStr)).subscribe(new ProgressSubscriber<List<UnreadDetailEntity>>(self) {
            @Override
            public void onNext(List<UnreadDetailEntity> unreadCommentEntities) {
                super.onNext(unreadCommentEntities);
                if (isFirstLoad_comment) {
                    LoadingUtil.stopLoading(loadingDialog);
                    isFirstLoad_comment = false;
                }
                // Page 0 clears the rows first, as for the other two tabs, and both refresh and
                // load-more are finished before the data is applied.
                if (nowpage_comment == 0) {
                    items_comment.clear();
                }
                srlCommentList.finishLoadMore();
                srlCommentList.finishRefresh();
                if (unreadCommentEntities != null) {
                    // An empty page, not a short one, ends load-more here. A null body changes no
                    // rows, but the visibility check below still runs.
                    if (unreadCommentEntities.size() == 0) {
                        srlCommentList.finishLoadMoreWithNoMoreData();
                    }
                    items_comment.addAll(unreadCommentEntities);
                    commentAdapter.setDatas(items_comment);
                }
                // type is read live here rather than captured, so the empty view is switched only
                // when the comment tab is on screen at response time.
                if (type == 2 && items_comment.size() == 0) {
                    llNoContent.setVisibility(View.VISIBLE);
                    srlCommentList.setVisibility(View.GONE);
                } else if (type == 2) {
                    llNoContent.setVisibility(View.GONE);
                    srlCommentList.setVisibility(View.VISIBLE);
                }
            }

            // Stops the dialog after a failed first load but leaves isFirstLoad_comment true, so
            // the next tap on the comment tab fetches again. Load-more is finished without the
            // failed state that the other two tabs use.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isFirstLoad_comment) {
                    LoadingUtil.stopLoading(loadingDialog);
                }
                // Steps back the page that onLoadMore advanced, so the same page is requested
                // again next time.
                if (nowpage_comment > 0) {
                    nowpage_comment--;
                }
                srlCommentList.finishLoadMore();
                srlCommentList.finishRefresh();
            }
        });
    }

    /**
     * Opens the detail screen for the tapped comment, chosen by the entry's type. 1 opens
     * FlowerDetailActivity and 0 opens CommunityDetailActivity, both with getTid() as the "data"
     * extra; any other value does nothing. position indexes items_comment, the same list given to
     * commentAdapter.
     */
    @Override
    public void onItemClick(View view, int position) {
        // This local is the entry's own type and hides the tab field of the same name inside this
        // method.
        int type = items_comment.get(position).getType();
        if (1 == type) {
//            花现评论
            Intent intent1 = new Intent(self, FlowerDetailActivity.class);
            intent1.putExtra("data", items_comment.get(position).getTid());
            startActivity(intent1);
        } else if (type == 0) {
//            社区评论
            Global.COMMUNITY_SEND_TYPE = 7;
            Intent intent1 = new Intent(self, CommunityDetailActivity.class);
            intent1.putExtra("data", items_comment.get(position).getTid());
            startActivity(intent1);
        }
    }

    /**
     * 接收信息
     *
     * @param msg
     */
    public void rxBusCall(MessageSocket msg) {
        // Dispatches on msg.id. Any exception thrown while handling a message is caught and
        // dropped, so the activity keeps running and that message's remaining steps are skipped.
        try {
            switch (msg.id) {
                case 1://上传中
                    int pos = msg.pos;
                    // CommunitySendActivity.num acts as a shared gate. Only a progress message
                    // arriving while it is 0 shows the panel and loads the thumbnail from
                    // msg.path; num then goes to 1, so later messages only move the bar. Case 1
                    // shows the video icon and case 2, otherwise identical, hides it.
                    if (CommunitySendActivity.num == 0) {
                        rlVideo.setVisibility(View.VISIBLE);
                        ivCommunityProgressVideo.setVisibility(View.VISIBLE);
                        llCommunityProgress.setVisibility(View.VISIBLE);
                        pbCommunityProgress.setVisibility(View.VISIBLE);
                        tvCommunityProgress.setVisibility(View.VISIBLE);
                        CommunitySendActivity.num++;
                        String path = msg.path;
                        Glide.with(self).load(path).centerCrop().dontAnimate().into(ivCommunityProgressImg);
                    }
                    // msg.pos feeds both the bar and the label, e.g. pos 42 sets progress 42 and
                    // the text "42%".
                    pbCommunityProgress.setProgress(pos);
                    tvCommunityProgress.setText(pos + "%");
                    break;
                case 2://上传中
                    int pos2 = msg.pos;
                    if (CommunitySendActivity.num == 0) {
                        rlVideo.setVisibility(View.VISIBLE);
                        ivCommunityProgressVideo.setVisibility(View.GONE);
                        llCommunityProgress.setVisibility(View.VISIBLE);
                        pbCommunityProgress.setVisibility(View.VISIBLE);
                        tvCommunityProgress.setVisibility(View.VISIBLE);
                        CommunitySendActivity.num++;
                        String path = msg.path;
                        Glide.with(self).load(path).centerCrop().dontAnimate().into(ivCommunityProgressImg);
                    }
                    pbCommunityProgress.setProgress(pos2);
                    tvCommunityProgress.setText(pos2 + "%");
                    break;
                case 3://图片上传成功
                    String neirong = msg.neirong;
                    // On "ok" the bar is set to 100, the progress row is hidden, and
                    // CommunityListFragment is sent message 105 with CommunitySendActivity.fid.
                    // Any other content hides the thumbnail area and resets the label to 0%.
                    if ("ok".equals(neirong)) {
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
                // Cases 4 and 5 both hide the progress row; only case 5 notifies
                // CommunityListFragment, the same way a successful case 3 does.
                case 4://分享图片上传失败
                    ToastUtil.showMessage(self, "上传失败");
                    llCommunityProgress.setVisibility(View.GONE);
                    break;
                case 5://分享图片上传成功
                    llCommunityProgress.setVisibility(View.GONE);
                    RxBus.getInstance().post(CommunityListFragment.class.getSimpleName(), new MessageSocket(105, CommunitySendActivity.fid));
                    break;
                // Shows the thumbnail area with a text-only status during video compression. The
                // bar is hidden, and the image loads from msg.neirong rather than msg.path. The
                // num gate is neither checked nor changed here.
                case 6:
                    rlVideo.setVisibility(View.VISIBLE);
                    ivCommunityProgressVideo.setVisibility(View.VISIBLE);
                    llCommunityProgress.setVisibility(View.VISIBLE);
                    tvCommunityProgress.setVisibility(View.VISIBLE);
                    tvCommunityProgress.setText("视频压缩中...");
                    pbCommunityProgress.setVisibility(View.GONE);
                    String neirong1 = msg.neirong;
                    Glide.with(self).load(neirong1).centerCrop().dontAnimate().into(ivCommunityProgressImg);
                    break;
            }
        } catch (Exception ignored) {

        }

    }

}

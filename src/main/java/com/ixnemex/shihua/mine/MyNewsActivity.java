/*
 * Shows two tabbed, paged lists, one of replies and one of system messages, plus an
 * upload-progress strip that messages on a shared bus drive. initWeight sets up both refresh
 * layouts and adapters and subscribes to MessageSocket events posted under this class's simple
 * name. It then loads the first page of replies; the system list waits until its tab is first
 * opened. The field type records the visible tab and sends refresh, load-more and item clicks to
 * that tab's page index, flags, backing list and request method. Each request sends a JSON body
 * with uid (only when logged in), a page index and a page size of 10. Results are appended to the
 * tab's list, which is emptied first whenever the page index is 0.
 */
package com.ixnemex.shihua.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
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
import com.hc.base.adapter.RBaseAdapter;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.shihua.GuideWebViewActivity;
import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.community.CommunityListFragment;
import com.ixnemex.shihua.community.communitydetail.CommunityDetailActivity;
import com.ixnemex.shihua.community.communitysend.CommunitySendActivity;
import com.ixnemex.shihua.flower.FlowerDetailActivity;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.knowledge.knowledgedetail.KnowledgeDetailActivity;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.unread.UnreadDetailEntity;
import com.ixnemex.shihua.utils.Global;
import com.ixnemex.shihua.wedgit.badgeview.BadgeView;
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
 * This one class is the refresh, load-more and item-click listener for both lists, so each
 * callback branches on type rather than on which layout or adapter raised it.
 */
public class MyNewsActivity extends MBaseAty implements OnRefreshListener, OnLoadMoreListener, RBaseAdapter.OnItemClickListener {

    @Bind(R.id.iv_news_reply_me_line)
    ImageView ivNewsReplyMeLine;
    @Bind(R.id.ll_news_reply_me)
    LinearLayout llNewsReplyMe;
    @Bind(R.id.iv_news_system_line)
    ImageView ivNewsSystemLine;
    @Bind(R.id.ll_news_system)
    LinearLayout llNewsSystem;
    @Bind(R.id.iv_news_system)
    ImageView ivNewsSystem;
    @Bind(R.id.rlv_news_system)
    RecyclerView rlvNewsSystem;
    @Bind(R.id.cf_news_system)
    ClassicsFooter cfNewsSystem;
    @Bind(R.id.srl_news_system)
    SmartRefreshLayout srlNewsSystem;
    @Bind(R.id.iv_news_reply_me)
    ImageView ivNewsReplyMe;
    @Bind(R.id.rlv_news_reply_me)
    RecyclerView rlvNewsReplyMe;
    @Bind(R.id.cf_news_reply_me)
    ClassicsFooter cfNewsReplyMe;
    @Bind(R.id.srl_news_reply_me)
    SmartRefreshLayout srlNewsReplyMe;
    @Bind(R.id.tv_news_reply_me)
    TextView tvNewsReplyMe;
    @Bind(R.id.tv_news_system)
    TextView tvNewsSystem;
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
     * Kept so that the anonymous subscribers and consumers can pass the activity as a Context;
     * inside them, this refers to the inner object.
     */
    private MyNewsActivity self;
    /**
     * Rows collected so far for each tab. The whole list is handed to the adapter after each page
     * is appended.
     */
    private List<UnreadDetailEntity> items_reply;
    private List<SystemInfoEntity> items_system;
    /**
     * 0 means the reply tab is showing and 1 the system tab. It starts at 0 because initWeight
     * loads replies first.
     */
    private int type = 0;
    private LoadingDialog loadingDialog;
    /**
     * Zero-based page indices. Load-more raises the index before sending the request, and the
     * error path lowers it again. When the index is 0, the response replaces the list instead of
     * adding to it.
     */
    private int nowpage_reply = 0;
    private int nowpage_system = 0;
    /**
     * Stays true until that tab's first request either returns or fails. Only that first request
     * shows and hides the blocking loading dialog.
     */
    private boolean isFirstLoad_reply = true;
    /**
     * Set when the pending request is a load-more, so an error knows to roll back the page index;
     * a refresh sets it to false.
     */
    private boolean isLoadMore_reply = false;
    private boolean isFirstLoad_system = true;
    private boolean isLoadMore_system = false;
    private ReplyMeAdapter replyAdapter;
    private SystemAdapter systemAdapter;
    private Observable observable;
    private BadgeView badgeSystem;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout and the view fields are set up before super.onCreate runs, so any base-class
        // setup during creation already sees bound views.
        setContentView(R.layout.activity_my_news);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("通知");
        // Receives messages posted to the bus under this class's simple name. observeOn moves
        // handling to the main thread because rxBusCall changes views.
        observable = RxBus.getInstance().register(getClass().getSimpleName(), MessageSocket.class);
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MessageSocket>() {
            @Override
            public void accept(MessageSocket message) throws Exception {
                rxBusCall(message);
            }
        });
        // The lists are created before the adapters and the first request, which append to them.
        items_reply = new ArrayList<>();
        items_system = new ArrayList<>();
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        //收到评论
        Glide.with(self).load(R.mipmap.loading).asGif().into(ivNewsReplyMe);
        srlNewsReplyMe.setOnRefreshListener(this);
        srlNewsReplyMe.setOnLoadMoreListener(this);
        // A zero finish duration makes the footer leave its finished state at once instead of
        // showing it for a while.
        cfNewsReplyMe.setFinishDuration(0);
        //系统消息
        Glide.with(self).load(R.mipmap.loading).asGif().into(ivNewsSystem);
        srlNewsSystem.setOnRefreshListener(this);
        srlNewsSystem.setOnLoadMoreListener(this);
        cfNewsSystem.setFinishDuration(0);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(self);
        rlvNewsReplyMe.setLayoutManager(linearLayoutManager);
        // Both adapters use the same item layout, item_praise.
        replyAdapter = new ReplyMeAdapter(self, R.layout.item_praise);
        replyAdapter.setType(0);
        rlvNewsReplyMe.setAdapter(replyAdapter);
        replyAdapter.setOnItemClickListener(this);

        // A separate LayoutManager is needed for the second RecyclerView, because one manager
        // instance can be attached to only one RecyclerView.
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(self);
        rlvNewsSystem.setLayoutManager(linearLayoutManager2);
        systemAdapter = new SystemAdapter(self, R.layout.item_praise);
        rlvNewsSystem.setAdapter(systemAdapter);
        systemAdapter.setOnItemClickListener(this);

        badgeSystem = new BadgeView(self);
        badgeSystem.bindTarget(tvNewsSystem);
        badgeSystem.setShowShadow(false);
        badgeSystem.setBadgePadding(3, true);
        badgeSystem.setBadgeGravity(Gravity.END | Gravity.TOP);
        // When the shared unread data reports any system messages, the badge on the system tab is
        // turned on with -1 instead of the actual count.
        if (Global.unread != null && Global.unread.getSysmsgcount() > 0) {
            badgeSystem.setBadgeNumber(-1);
        }

        // Only the reply tab loads here; the system tab loads on its first click.
        getReplyMePost();
    }

    @OnClick({R.id.ll_news_reply_me, R.id.ll_news_system})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_news_reply_me:
                // The colors, list visibility and underline change only when coming from the other
                // tab. type is set on every click either way.
                if (type != 0) {
                    tvNewsReplyMe.setTextColor(getResources().getColor(R.color.word_black));
                    tvNewsSystem.setTextColor(getResources().getColor(R.color.gray_66));
                    srlNewsSystem.setVisibility(View.GONE);
                    srlNewsReplyMe.setVisibility(View.VISIBLE);
                    ivNewsReplyMeLine.setVisibility(View.VISIBLE);
                    ivNewsSystemLine.setVisibility(View.INVISIBLE);
                }
                type = 0;
                break;
            case R.id.ll_news_system:

                if (type != 1) {
                    tvNewsReplyMe.setTextColor(getResources().getColor(R.color.gray_66));
                    tvNewsSystem.setTextColor(getResources().getColor(R.color.word_black));
                    srlNewsSystem.setVisibility(View.VISIBLE);
                    srlNewsReplyMe.setVisibility(View.GONE);
                    ivNewsSystemLine.setVisibility(View.VISIBLE);
                    ivNewsReplyMeLine.setVisibility(View.INVISIBLE);
                }
                type = 1;
                // The system list is requested only while no system request has finished yet;
                // after that, switching tabs keeps the rows already loaded.
                if (isFirstLoad_system) {
                    getSystemInfoPost();
                }
                break;
        }
    }

    private void getReplyMePost() {
        // Only the first request shows the dialog; refresh and load-more rely on the layout's own
        // header and footer indicators.
        if (isFirstLoad_reply) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> map = new HashMap<>();
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        // The reply API takes its page index under the key nowpage, while the system request uses
        // page.
        map.put("nowpage", nowpage_reply);
        map.put("pagecount", 10);
        String json = Global.getGson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getReplyMe(json))
                .subscribe(new ProgressSubscriber<List<UnreadDetailEntity>>(self) {
                    @Override
                    public void onNext(List<UnreadDetailEntity> reply) {
                        super.onNext(reply);
                        if (isFirstLoad_reply) {
                            LoadingUtil.stopLoading(loadingDialog);
                            isFirstLoad_reply = false;
                        }
                        // Page 0 means either the first load or a refresh, so the old rows are
                        // dropped before the new ones are appended.
                        if (nowpage_reply == 0) {
                            items_reply.clear();
                        }
                        // Both finish calls run whatever started the request, which ends whichever
                        // indicator is active.
                        srlNewsReplyMe.finishLoadMore();
                        srlNewsReplyMe.finishRefresh();
                        if (reply != null) {
                            // A page shorter than the page size of 10 marks the end. For example,
                            // 7 rows are appended and load-more is turned off. A page of exactly
                            // 10 leaves load-more on, so the next request may come back empty.
                            if (reply.size() < 10) {
                                srlNewsReplyMe.finishLoadMoreWithNoMoreData();
                            }
                            items_reply.addAll(reply);
                            replyAdapter.setDatas(items_reply);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isFirstLoad_reply) {
                            LoadingUtil.stopLoading(loadingDialog);
                            isFirstLoad_reply = false;
                        }
                        // The false argument tells the layout that the refresh or load-more did
                        // not succeed.
                        srlNewsReplyMe.finishLoadMore(false);
                        srlNewsReplyMe.finishRefresh(false);
                        // Rolls back a failed load-more. If page 3 fails, the index returns to 2,
                        // so the next load-more asks for page 3 again.
                        if (isLoadMore_reply) {
                            isLoadMore_reply = false;
                            nowpage_reply--;
                        }
                    }
                });
    }

    private void getSystemInfoPost() {
        if (isFirstLoad_system) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> map = new HashMap<>();
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        map.put("page", nowpage_system);
        map.put("pagecount", 10);
        String json = Global.getGson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getSystemInfo(json))
                .subscribe(new ProgressSubscriber<List<SystemInfoEntity>>(self) {
                    @Override
                    public void onNext(List<SystemInfoEntity> reply) {
                        super.onNext(reply);
                        // Any successful system response clears the badge and also sets the unread
                        // system count in the shared Global.unread to 0.
                        badgeSystem.setBadgeNumber(0);
                        if (Global.unread != null) {
                            Global.unread.setSysmsgcount(0);
                        }
                        if (isFirstLoad_system) {
                            LoadingUtil.stopLoading(loadingDialog);
                            isFirstLoad_system = false;
                        }
                        // Same replace-on-page-0 rule as the reply list.
                        if (nowpage_system == 0) {
                            items_system.clear();
                        }
                        srlNewsSystem.finishLoadMore();
                        srlNewsSystem.finishRefresh();
                        if (reply != null) {
                            // Same end-of-data rule: fewer than 10 rows turns load-more off.
                            if (reply.size() < 10) {
                                srlNewsSystem.finishLoadMoreWithNoMoreData();
                            }
                            items_system.addAll(reply);
                            systemAdapter.setDatas(items_system);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isFirstLoad_system) {
                            LoadingUtil.stopLoading(loadingDialog);
                            isFirstLoad_system = false;
                        }
                        srlNewsSystem.finishLoadMore();
                        srlNewsSystem.finishRefresh();
                        // Same rollback as the reply list, so a failed load-more requests the same
                        // page again next time.
                        if (isLoadMore_system) {
                            isLoadMore_system = false;
                            nowpage_system--;
                        }
                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh restarts the visible tab at page 0 and clears the no-more-data state, so
        // load-more works again after an earlier short page.
        switch (type) {
            case 0:
                isLoadMore_reply = false;
                nowpage_reply = 0;
                srlNewsReplyMe.setNoMoreData(false);
                getReplyMePost();
                break;
            case 1:
                isLoadMore_system = false;
                nowpage_system = 0;
                srlNewsSystem.setNoMoreData(false);
                getSystemInfoPost();
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page index goes up before the call so the request body carries the new page;
        // isLoadMore lets the error path undo it.
        switch (type) {
            case 0:
                isLoadMore_reply = true;
                nowpage_reply++;
                getReplyMePost();
                break;
            case 1:
                isLoadMore_system = true;
                nowpage_system++;
                getSystemInfoPost();
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Here type is the visible tab. Inside case 0, a local variable also named type holds the
        // reply row's kind and hides the field.
        switch (type) {
            case 0:
                int type = items_reply.get(position).getType();
                // Reply rows of kind 1 open FlowerDetailActivity and kind 0 opens
                // CommunityDetailActivity, each with the row's tid and the marker reply_me. Any
                // other kind does nothing.
                if (1 == type) {
                    Intent intent = new Intent(self, FlowerDetailActivity.class);
                    intent.putExtra("data", items_reply.get(position).getTid());
                    intent.putExtra("data2", "reply_me");
                    startActivity(intent);
                } else if (type == 0) {
                    Global.COMMUNITY_SEND_TYPE = 2;
                    Intent intent = new Intent(self, CommunityDetailActivity.class);
                    intent.putExtra("data", items_reply.get(position).getTid());
                    intent.putExtra("data2", "reply_me");
                    startActivity(intent);
                }
                break;
            case 1:
                SystemInfoEntity entity = items_system.get(position);
                String type2 = entity.getType();
                // System kinds are strings: 1 and 2 open community detail, 3 flower detail, 4
                // knowledge detail with data2 false, and 6 a web view with the row's weburl. Any
                // other value does nothing. The checks are separate ifs, but a row can match only
                // one.
                if ("1".equals(type2) || "2".equals(type2)) {
                    Global.COMMUNITY_SEND_TYPE = 2;
                    Intent intent = new Intent(self, CommunityDetailActivity.class);
                    intent.putExtra("data", items_system.get(position).getTid());
                    startActivity(intent);
                }
                if ("3".equals(type2)) {//3探花详情
                    Intent intent = new Intent(self, FlowerDetailActivity.class);
                    intent.putExtra("data", entity.getTid());
                    startActivity(intent);
                }
                if ("4".equals(type2)) {//4知识详情
                    Intent intent = new Intent(self, KnowledgeDetailActivity.class);
                    intent.putExtra("data", entity.getTid());
                    intent.putExtra("data2", false);
                    startActivity(intent);
                }
                if ("6".equals(type2)) {//6URL跳转
                    Intent intent = new Intent(self, GuideWebViewActivity.class);
                    intent.putExtra("data", entity.getWeburl());
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Drives the upload-progress strip by message id. Ids 1 and 2 show progress with and without
     * the video icon, 3 ends the upload based on the result text, 4 and 5 hide the strip, and 6
     * shows a compressing state. Exceptions thrown while updating the views are caught here and
     * are not passed on to the bus subscriber.
     */
    public void rxBusCall(MessageSocket messageSocket) {
        try {
            switch (messageSocket.id) {
                case 1:
                    int pos = messageSocket.pos;
                    // CommunitySendActivity.num works as a shared one-time flag. The first
                    // progress message seen while it is 0 shows the strip, loads the thumbnail
                    // from path and increments num; later messages only update the percentage.
                    // Nothing in this class resets it.
                    if (CommunitySendActivity.num == 0) {
                        llCommunityProgress.setVisibility(View.VISIBLE);
                        tvCommunityProgress.setVisibility(View.VISIBLE);
                        pbCommunityProgress.setVisibility(View.VISIBLE);
                        llCommunityProgress.setVisibility(View.VISIBLE);
                        ivCommunityProgressVideo.setVisibility(View.VISIBLE);
                        rlVideo.setVisibility(View.VISIBLE);
                        CommunitySendActivity.num++;
                        String path = messageSocket.path;
                        Glide.with(self).load(path).centerCrop().dontAnimate().into(ivCommunityProgressImg);
                    }
                    // pos is used directly as the progress value and the label; for example, pos
                    // 42 sets the bar to 42 and shows 42%.
                    pbCommunityProgress.setProgress(pos);
                    tvCommunityProgress.setText(pos + "%");
                    break;
                case 2:
                    int pos2 = messageSocket.pos;
                    if (CommunitySendActivity.num == 0) {
                        llCommunityProgress.setVisibility(View.VISIBLE);
                        tvCommunityProgress.setVisibility(View.VISIBLE);
                        pbCommunityProgress.setVisibility(View.VISIBLE);
                        llCommunityProgress.setVisibility(View.VISIBLE);
                        // Unlike id 1, id 2 hides the video icon, but it still shows the thumbnail
                        // area.
                        ivCommunityProgressVideo.setVisibility(View.GONE);
                        rlVideo.setVisibility(View.VISIBLE);
                        CommunitySendActivity.num++;
                        String path = messageSocket.path;
                        Glide.with(self).load(path).centerCrop().dontAnimate().into(ivCommunityProgressImg);
                    }
                    pbCommunityProgress.setProgress(pos2);
                    tvCommunityProgress.setText(pos2 + "%");
                    break;
                case 3:
                    // The text ok means success: the strip is set to 100% and hidden, and message
                    // 105 with CommunitySendActivity.fid is posted under CommunityListFragment's
                    // simple name. Any other text resets the strip to 0% and hides the thumbnail
                    // area.
                    if ("ok".equals(messageSocket.neirong)) {
                        pbCommunityProgress.setProgress(100);
                        tvCommunityProgress.setText(100 + "%");
                        llCommunityProgress.setVisibility(View.GONE);
                        RxBus.getInstance().post(CommunityListFragment.class.getSimpleName(), new MessageSocket(105, CommunitySendActivity.fid));
                    } else {
                        llCommunityProgress.setVisibility(View.VISIBLE);
                        tvCommunityProgress.setVisibility(View.VISIBLE);
                        pbCommunityProgress.setVisibility(View.VISIBLE);
                        llCommunityProgress.setVisibility(View.VISIBLE);
                        ivCommunityProgressVideo.setVisibility(View.GONE);
                        rlVideo.setVisibility(View.GONE);
                        tvCommunityProgress.setText("0%");

                    }
                    break;
                case 4:
                    // On failure, a message is shown and the strip is hidden, but num is left as
                    // it was.
                    ToastUtil.showMessage(self, "上传失败");
                    llCommunityProgress.setVisibility(View.GONE);
                    break;
                case 5:
                    llCommunityProgress.setVisibility(View.GONE);
                    // Hides the strip and posts the same message 105 as a successful id 3, without
                    // setting the progress to 100%.
                    RxBus.getInstance().post(CommunityListFragment.class.getSimpleName(), new MessageSocket(105, CommunitySendActivity.fid));
                    break;
                case 6:
                    llCommunityProgress.setVisibility(View.VISIBLE);
                    tvCommunityProgress.setVisibility(View.VISIBLE);
                    // Shows a fixed label and hides the progress bar; the thumbnail comes from
                    // neirong here rather than from path.
                    tvCommunityProgress.setText("视频压缩中...");
                    pbCommunityProgress.setVisibility(View.GONE);
                    llCommunityProgress.setVisibility(View.VISIBLE);
                    ivCommunityProgressVideo.setVisibility(View.VISIBLE);
                    rlVideo.setVisibility(View.VISIBLE);
                    String neirong = messageSocket.neirong;
                    Glide.with(self).load(neirong).centerCrop().dontAnimate().into(ivCommunityProgressImg);
                    break;
            }
        } catch (Exception e) {
        }
    }

}

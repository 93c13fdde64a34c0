/*
 * Drives a paged feed screen with three tabs, selected by type values 2, 1 and 0. Tab switches,
 * pull-to-refresh, load-more and reload all reset the paging flags and then call
 * getFlowerListPost, which posts a JSON query and merges the returned page into items, the list
 * the FlowerAdapter displays. The adapter reports likes, follows, shares, comments, deletions and
 * item taps back through listener interfaces. Each of these calls a server endpoint and then
 * updates items in place before notifying the adapter. The comment and delete flows span two
 * calls: flower_pos, repid, repname, repPeId and del_flower are set when a dialog opens and read
 * when the dialog reports back. A scroll listener picks one position for video auto-play, and an
 * RxBus subscription, created in initData and disposed in onDestroyView, drives an upload-progress
 * banner.
 */
package com.ixnemex.shihua.flower;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hc.base.base.BaseLazyLoadFragment;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.hc.base.util.SPHelper;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.shihua.MainActivity;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.community.communitydetail.CommunityShareEntity;
import com.ixnemex.shihua.entity.ResultEntity;
import com.ixnemex.shihua.flower.flowersend.FlowerSendActivity;
import com.ixnemex.shihua.flower.topic.TopicEntity;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.knowledge.floweridentifiy.FlowerIdentificationActivity;
import com.ixnemex.shihua.login.user.UserInfo;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.mine.integral.IntegralEntity;
import com.ixnemex.shihua.search.SearchActivity;
import com.ixnemex.shihua.utils.CeShiShuChu;
import com.ixnemex.shihua.utils.Global;
import com.ixnemex.shihua.utils.NetworkAnomaly;
import com.ixnemex.shihua.utils.NetworkUtil;
import com.ixnemex.shihua.utils.PopShare;
import com.ixnemex.shihua.utils.UtilDialog;
import com.ixnemex.shihua.wedgit.SquareJCVideoPlayerStandard;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment itself is the listener for the refresh layout, the adapter's callbacks, the comment
 * dialog, the network-error view and the delete confirmation dialog, so all their results come
 * back to methods in this class.
 */
public class FlowerFragment extends BaseLazyLoadFragment implements OnRefreshListener, OnLoadMoreListener, FlowerAdapter.OnCommentItemClickListener, FlowerAdapter.OnCommentItemLongClickListener, FlowerAdapter.FlowerInteractListener, FlowerCommentDialog.FlowerCommentReplyListener, NetworkAnomaly.ReloadListener, FlowerAdapter.OnItemClickListener, UtilDialog.ConfirmListener {

    /**
     * These fields are filled by FlowerFragment$$ViewBinder during initView and set to null again
     * in onDestroyView. They must keep default access so the binder can assign them.
     */
    @Bind(R.id.tv_flower_new)
    TextView tvFlowerNew;
    @Bind(R.id.iv_flower_new_line)
    ImageView ivFlowerNewLine;
    @Bind(R.id.ll_flower_new)
    LinearLayout llFlowerNew;
    @Bind(R.id.tv_flower_choice)
    TextView tvFlowerChoice;
    @Bind(R.id.iv_flower_choice_line)
    ImageView ivFlowerChoiceLine;
    @Bind(R.id.ll_flower_choice)
    LinearLayout llFlowerChoice;
    @Bind(R.id.tv_flower_topic)
    TextView tvFlowerTopic;
    @Bind(R.id.iv_flower_topic_line)
    ImageView ivFlowerTopicLine;
    @Bind(R.id.ll_flower_topic)
    LinearLayout llFlowerTopic;
    @Bind(R.id.rl_top)
    LinearLayout rlTop;
    @Bind(R.id.iv_flower_send)
    ImageView ivFlowerSend;
    @Bind(R.id.tv_flower_refresh)
    TextView tvFlowerRefresh;
    @Bind(R.id.iv_flower)
    ImageView ivFlower;
    @Bind(R.id.rlv_flower)
    RecyclerView rlvFlower;
    @Bind(R.id.cf_flower)
    ClassicsFooter cfFlower;
    @Bind(R.id.srl_flower)
    SmartRefreshLayout srlFlower;
    @Bind(R.id.tv_flower_progress)
    TextView tvFlowerProgress;
    @Bind(R.id.pb_flower_progress)
    ProgressBar pbFlowerProgress;
    @Bind(R.id.ll_flower_progress)
    LinearLayout llFlowerProgress;
    @Bind(R.id.na_flower)
    NetworkAnomaly naFlower;
    @Bind(R.id.iv_flower_progress_img)
    ImageView ivFlowerProgressImg;
    @Bind(R.id.iv_flower_progress_video)
    ImageView ivFlowerProgressVideo;
    @Bind(R.id.rl)
    RelativeLayout rl;
    @Bind(R.id.iv_flower_search)
    ImageView ivFlowerSearch;
    @Bind(R.id.iv_flower_shihua)
    ImageView ivFlowerShihua;
    /**
     * Rows shown by the adapter. After any first-page load, index 0 holds a placeholder entity of
     * type 1, and server rows follow it.
     */
    private List<FlowerListEntity> items;
    /**
     * Topic rows passed to the adapter for the type 0 tab: at most three server topics plus one
     * empty placeholder.
     */
    private List<TopicEntity> entities;
    private FlowerAdapter adapter;
    /**
     * Zero-based page index sent to the server. It is reset to 0 by change and onRefresh,
     * incremented by onLoadMore, and stepped back when a load-more request fails.
     */
    private int nowpage = 0;
    private int pagecount = 10;
    /**
     * Current tab: 2 is the default tab, 1 and 0 are set by the other two tab buttons. Type 0
     * sends a topic key instead of type in the query.
     */
    private int type = 2;
    /**
     * isRefresh suppresses the loading dialog during pull-to-refresh. isLoadMore stops page-0 side
     * effects such as the new-count label, and tells onError to roll back nowpage.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    /**
     * Index into items for the pending comment or delete. It is captured when the dialog opens and
     * read when the server responds, so it assumes items has not been reordered in between.
     */
    private int flower_pos;
    /**
     * Chooses what onConfirmClick deletes: true for the whole post at flower_pos, false for the
     * comment at del_pos_comment within it.
     */
    private boolean del_flower = false;
    private int del_pos_comment;
    private FlowerCommentDialog flowerCommentDialog;
    private PopShare popShare;
    private long totalSize = 0;
    private int imgSize = 0;
    private boolean isReLoad = false;
    private LoadingDialog loadingDialog;
    private TextPaint tp_tvFlowerNew;
    private int newmsg = 0;
    /**
     * Saved refresh timestamp, in seconds, read before a type 2 first-page request. getNewNum
     * passes it to the server to count posts added since then.
     */
    private int lasttime_new;
    /**
     * Adapter position last chosen for auto-play. The scroll listener skips work when the newly
     * chosen position equals it, so the same video is not restarted on every scroll event.
     */
    int playPosition = 0;
    /**
     * Time in milliseconds of the last tap on rl_top that started a two-second double-tap window.
     */
    private long mClickTime = 0;//点击返回顶部两个点击事件时间
    private AlphaAnimation mHideAnimation = null; //消失的动画
    private AlphaAnimation mShowAnimation = null; //出现的动画
    /**
     * Main-thread handler used to delay the refresh label's fade-out and the adapter refresh that
     * follows a like animation.
     */
    private Handler handler = new Handler();
    /**
     * Author id of the comment being replied to, or null for a top-level comment. It is stored on
     * the locally inserted comment as its reply author id.
     */
    private String repPeId;

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_flower, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Each time the fragment becomes visible, unread counts are refreshed with the adapter, but
     * only after initData has created the adapter.
     */
    @Override
    protected void onVisible() {
        if (adapter != null) {
            Global.getUnreadInfoPost(((MainActivity) getActivity()), adapter, "-7");
        }
    }

    @Override
    protected void initPrepare() {

    }

    @Override
    protected void onInvisible() {

    }

    /**
     * observable is the RxBus stream registered under this class's simple name; disposable is its
     * subscription, ended in onDestroyView.
     */
    private Observable observable;
    private Disposable disposable;

    /**
     * One-time setup: subscribes to upload events, configures views and the video player, wires
     * the adapter and dialogs, and then loads the first page only if the network is available.
     * Otherwise it shows the network-error view, whose reload callback retries.
     */
    @Override
    protected void initData() {

        // The bus key is getClass().getSimpleName(), so senders must post with the same class name
        // for rxBusCall to receive the MessageSocket events.
        observable = RxBus.getInstance().register(getClass().getSimpleName(), MessageSocket.class);
        // Events are handled on the main thread because rxBusCall updates views directly.
        disposable = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MessageSocket>() {
                    @Override
                    public void accept(MessageSocket messageSocket) throws Exception {
                        rxBusCall(messageSocket);
                    }
                });

        // The TextPaint is kept in a field so onViewClicked can toggle fake bold on it later. Here
        // it makes the default tab's label bold.
        tp_tvFlowerNew = tvFlowerNew.getPaint();
        tp_tvFlowerNew.setFakeBoldText(true);
        popShare = new PopShare(getContext(), 3);
        //创建LoadingDialog
        loadingDialog = LoadingUtil.creatLoadingDialog(getContext());
        // The upload banner and the refresh label start hidden; rxBusCall and setAnimation show
        // them when needed.
        llFlowerProgress.setVisibility(View.GONE);
        tvFlowerRefresh.setVisibility(View.GONE);
        Glide.with(getActivity()).load(R.mipmap.loading)
                .asGif()
                .into(ivFlower);
        // The fragment handles both refresh directions; onRefresh and onLoadMore adjust nowpage
        // and call getFlowerListPost.
        srlFlower.setOnRefreshListener(this);
        srlFlower.setOnLoadMoreListener(this);
        // A finish duration of 0 makes the footer close right away when a load-more finishes.
        cfFlower.setFinishDuration(0);
        items = new ArrayList<>();
        entities = new ArrayList<>();
        Jzvd.setVideoImageDisplayType(2);

        Jzvd.WIFI_TIP_DIALOG_SHOWED = true;
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rlvFlower.setLayoutManager(manager);
        adapter = new FlowerAdapter(getContext(), items);
        adapter.setOnCommentItemClickListener(this);
        adapter.setOnCommentItemLongClickListener(this);
        adapter.setInteractListener(this);
        adapter.setOnItemClickListener(this);
        rlvFlower.setAdapter(adapter);

        flowerCommentDialog = new FlowerCommentDialog(getContext(), R.style.dialog_comment);
        flowerCommentDialog.setOnFlowerCommentReplyListener(this);
        naFlower.setOnReloadListener(this);
        // With no network, no request is sent; naFlower stays visible until onReloadListener finds
        // a connection.
        if (NetworkUtil.isNetworkAvailable(getContext())) {
            naFlower.setVisibility(View.GONE);
            loadData();
        } else {
            naFlower.setVisibility(View.VISIBLE);
        }

        // Chooses which row should auto-play as the list scrolls, based on how much of the first
        // visible row is still on screen.
        rlvFlower.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerView.getBaseline();
                LinearLayoutManager llm = manager;
                if (llm != null) {
                    // The first visible row's bottom edge is getTop plus getHeight; getTop is
                    // negative once the row is partly scrolled off.
                    int last = llm.findFirstVisibleItemPosition();
                    View firstVisiableChildView = llm.findViewByPosition(last);  //在LinearLayoutManger里获取每一项的view。
                    if (firstVisiableChildView != null) {//在 初始化时 防止多次滑动出现空指针异常
                        //用于监听上下滑动事件
                        if (dy > 0) {//向上滑动
                            // Moving up: if at most a third of the first row is visible, the next
                            // row is chosen. Example: height 900, top -650 gives a bottom edge of
                            // 250, which is at most 300, so playPosition becomes last+1. With top
                            // -400 the bottom edge is 500, so the first row is kept.
                            if (firstVisiableChildView != null && (firstVisiableChildView.getHeight() + firstVisiableChildView.getTop()) <= firstVisiableChildView.getHeight() / 3) {//第一项显示在屏幕上部分的三分之一
                                // With fewer than two child views there is no next row to switch
                                // to.
                                if (llm.getChildCount() < 2) {
                                    return;
                                }
                                // Skipping when the position is unchanged avoids releasing and
                                // restarting the current video on every scroll event.
                                if (playPosition == (last + 1)) return;
                                playPosition = last + 1;
                                View target = llm.findViewByPosition(playPosition); //找到下一个第一项控件
                                autoPlayVideo1(recyclerView);
                            } else {
                                if (playPosition == last) return;
                                playPosition = last;
                                autoPlayVideo1(recyclerView);

                            }
                        }
                        // Moving down uses a two-thirds threshold. Example: height 900, top -200
                        // gives a bottom edge of 700, which is at least 600, so the first visible
                        // row is chosen; a bottom edge of 500 keeps last+1.
                        if (dy < 0) {//向下滑动
                            if (firstVisiableChildView != null && (firstVisiableChildView.getHeight() + firstVisiableChildView.getTop()) >= firstVisiableChildView.getHeight() * 2 / 3) {//第二项显示在屏幕的三分之二处
                                if (llm.getChildCount() < 2) {
                                    return;
                                }
                                if (playPosition == last) return;
                                playPosition = last;
                                autoPlayVideo1(recyclerView);
                            } else {//第二项显示在屏幕的三分之一处
                                if (playPosition == (last + 1)) return;
                                playPosition = last + 1;
                                autoPlayVideo1(recyclerView);

                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Releases every playing video, then starts the video at playPosition, but only if that row's
     * attachment is "1", the auto-play condition holds, and the row's player view exists and is
     * visible in one of the checked states. Each lookup returns early on null, because the row may
     * not be laid out.
     */
    void autoPlayVideo1(RecyclerView recyclerView) {
        Jzvd.releaseAllVideos();
        // The bounds check is needed because playPosition can be last+1, which may be past the end
        // of items.
        if (items == null || items.size() <= playPosition)
            return;
        if ("1".equals(items.get(playPosition).getAttachment())) {
            // Auto-play runs when Global.isAutoPlay is set, or when NetworkUtil.isYiDong reports
            // false for the current context.
            if (Global.isAutoPlay || !NetworkUtil.isYiDong(getContext())) {
                RecyclerView.LayoutManager llm = recyclerView.getLayoutManager();
                if (llm != null) {
                    if (llm.findViewByPosition(playPosition) == null)
                        return;

                    if (llm.findViewByPosition(playPosition).findViewById(R.id.sjp_flower_video_only) == null)
                        return;
                    SquareJCVideoPlayerStandard mVideo = (SquareJCVideoPlayerStandard) llm.findViewByPosition(playPosition).findViewById(R.id.sjp_flower_video_only);
                    if (mVideo.getVisibility() == View.VISIBLE && (mVideo.currentState == 0 || mVideo.currentState == 7 || mVideo.currentState == 1)) {
                        // Playback is started by performing a click on the player's start button,
                        // so it follows the same path as a user tap.
                        mVideo.startButton.performClick();
                    }
                }
            }
        }
    }

    /**
     * Builds the page query from nowpage, pagecount and type and posts it. The response is applied
     * only if the page and tab are still current; it then clears or extends items, adds the
     * placeholder, removes duplicates and notifies the adapter.
     */
    private void getFlowerListPost() {
        // The dialog is shown only for a first page that did not come from pull-to-refresh,
        // because pull-to-refresh shows its own header.
        if (nowpage == 0 && !isRefresh) {
            LoadingUtil.startLoading(loadingDialog);
        }
        // The saved timestamp is read before the request, so getNewNum counts from the previous
        // refresh rather than from a time saved during this one.
        if (type == 2 && !isLoadMore) {
            lasttime_new = SPHelper.getInt(getContext(), "currenttimemillis_new", 0);
        }
        Map<String, Object> map1 = new HashMap<>();
        if (UserUtil.getLoginStatus())
            map1.put("uid", UserUtil.getUserID());
        map1.put("nowpage", nowpage);
        map1.put("pagecount", pagecount);
        // Type 0 sends topic "0" and no type key; the other tabs send their type number.
        if (type == 0) {
            map1.put("topic", "0");
        } else {
            map1.put("type", type);
        }
        String jsonStr = new Gson().toJson(map1);
        // The page and tab are captured now so onNext can tell whether change or onRefresh has
        // started a newer request since this one.
        final int reqPage = nowpage;
        final int reqType = type;

        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getFlowerNewList(jsonStr))
                .subscribe(new ProgressSubscriber<List<FlowerListEntity>>(getContext()) {
                    @Override
                    public void onNext(List<FlowerListEntity> list) {
                        super.onNext(list);
                        // A response for a page or tab that is no longer current is dropped.
                        if (reqPage != nowpage || reqType != type) {
                            return;
                        }
                        // When the user is logged in and Global.unread shows no own unread items,
                        // the second badge in MainActivity is reset to zero.
                        if (UserUtil.getLoginStatus()) {
                            if (null != Global.unread && Global.unread.getFfg_self() <= 0) {
                                MainActivity activity = (MainActivity) getActivity();
                                activity.badgeView2.setBadgeNumber(0);
                            }
                        }
                        // Both finish calls run on every accepted response, because the same
                        // request path serves pull-to-refresh and load-more.
                        LoadingUtil.stopLoading(loadingDialog);
                        if (srlFlower != null) {
                            srlFlower.finishLoadMore();
                            srlFlower.finishRefresh();
                        }
                        // getNewNum returns at once for load-more, so only first-page loads show
                        // the refresh label.
                        getNewNum();
                        // isReLoad is set only by onReloadListener, so the network-error view is
                        // hidden only after a successful retry from it.
                        if (isReLoad) {
                            naFlower.setVisibility(View.GONE);
                            isReLoad = false;
                        }
                        // A first page replaces the list; later pages are appended.
                        if (nowpage == 0) {
                            items.clear();
                        }
                        // After a clear the list is empty, so a type 1 placeholder is put at index
                        // 0; on the type 0 tab the topic rows are requested too.
                        if (items == null || items.size() == 0) {
                            FlowerListEntity e = new FlowerListEntity();
                            e.setType(1);
                            items.add(e);//无推荐 占位
                            if (type == 0)
                                getTopics();//设置 话题占位
                        }

                        if (items != null) {
                            // Incoming rows whose tid matches one of the last ten rows already in
                            // the list are dropped. Example: page 0 gives a placeholder plus 10
                            // rows, so size 11. For page 1, indices 1 to 10 are checked, and a row
                            // that shifted between pages is not shown twice. This check is skipped
                            // while the list has ten rows or fewer.
                            if (items.size() > 10) {
                                if (list != null && list.size() > 0) {
                                    for (int i = items.size() - 10; i < items.size(); i++) {
                                        String tid = items.get(i).getTid();
                                        for (int j = 0; j < list.size(); j++) {
                                            if (tid.equals(list.get(j).getTid())) {
                                                // j is stepped back after a removal so the element
                                                // that moved into slot j is still compared.
                                                list.remove(j);
                                                j--;
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        items.addAll(list);
                        // The adapter is told the current type before notifyDataSetChanged, so
                        // rows are drawn for the tab that matches the data.
                        adapter.setType_modle(type);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LoadingUtil.stopLoading(loadingDialog);
                        if (srlFlower != null) {
                            srlFlower.finishLoadMore(false);
                            srlFlower.finishRefresh(false);
                        }
                        // Undoes the nowpage++ from onLoadMore, so the next pull-up requests the
                        // same page again.
                        if (isLoadMore) {
                            isLoadMore = false;
                            nowpage--;
                        }
                    }
                });
    }

    /**
     * Shows the refresh label after a non-load-more response. On the type 2 tab with a saved
     * timestamp, the label waits for the server's new-post count; without a saved timestamp it
     * shows at once and saves the current time in seconds as the first baseline.
     */
    private void getNewNum() {
        if (!isLoadMore) {
            if (type == 0) {
                setAnimation("刷新成功");
            } else if (type == 1) {
                setAnimation("刷新成功");
            } else if (type == 2) {
                int lasttime = lasttime_new;//上一次的刷新时间
                if (lasttime > 0) {
                    getNewmsg(lasttime);
                } else {
                    setAnimation("刷新成功");
                    SPHelper.saveInt(getContext(), "currenttimemillis_new", Integer.valueOf(String.valueOf((System.currentTimeMillis() / 1000))));
                }
            }
        }
    }

    /**
     * Posts the last refresh time, wrapped as a jsonStr form field, and on success saves the
     * current time as the next baseline. The label includes the count when it is above zero. On
     * error neither the label nor the timestamp changes.
     */
    private void getNewmsg(int lastTime) {
        Map<String, Object> map1 = new HashMap<>();
        map1.put("lasttime", lastTime);
        String jsonStr = new Gson().toJson(map1);

        Map<String, String> map = new HashMap<>();
        map.put("jsonStr", jsonStr);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getNewmsg(map))
                .subscribe(new ProgressSubscriber<ResultEntity>(getContext()) {
                    @Override
                    public void onNext(ResultEntity entity) {
                        super.onNext(entity);
                        SPHelper.saveInt(getContext(), "currenttimemillis_new", Integer.valueOf(String.valueOf((System.currentTimeMillis() / 1000))));
                        newmsg = entity.getNewmsg();
                        if (newmsg > 0) {
                            setAnimation("刷新成功，已更新" + newmsg + "条内容");
                        } else {
                            setAnimation("刷新成功");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 设置刷新数提示动画
     */
    private void setAnimation(String text) {
        // Fades the label in over 500 ms and posts a fade-out 1000 ms later, so it is gone about
        // 1500 ms after the call. A second call within that window cancels the previous show
        // animation, but the earlier fade-out is still posted.
        if (null != tvFlowerRefresh) {
            tvFlowerRefresh.setText(text);
            tvFlowerRefresh.setVisibility(View.VISIBLE);
            setShowAnimation(tvFlowerRefresh, 500);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setHideAnimation(tvFlowerRefresh, 500);
                }
            }, 1000);
        }
    }

    /**
     * 设置话题占位
     */
    private void getTopics() {
        // Requests topics with detail 1 and keeps at most the first three, then adds an empty
        // TopicEntity. Example: 5 returned topics give 4 entries, and 2 give 3. It scrolls to the
        // top so the topic rows are visible.
        Map<String, Object> map1 = new HashMap<>();
        map1.put("detail", 1);
        String jsonStr = new Gson().toJson(map1);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getTopics(jsonStr))
                .subscribe(new ProgressSubscriber<List<TopicEntity>>(getContext()) {
                    @Override
                    public void onNext(List<TopicEntity> list) {
                        super.onNext(list);
                        entities.clear();
                        for (int i = 0; i < list.size(); i++) {
                            if (i < 3) {
                                entities.add(list.get(i));
                            }
                        }
                        entities.add(new TopicEntity());//话题占位
                        adapter.setTopics(entities);
                        if (rlvFlower != null) {
                            rlvFlower.scrollToPosition(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * All seven clickable ids come here. The three tab cases restyle the labels and underlines and
     * then call change with the tab's type. The others open screens or handle the double tap on
     * rl_top.
     */
    @OnClick({R.id.ll_flower_new, R.id.ll_flower_choice, R.id.ll_flower_topic, R.id.iv_flower_send, R.id.rl_top, R.id.iv_flower_search, R.id.iv_flower_shihua})
    public void onViewClicked(View view) {
        // The paints come from the views on each call; only the default tab's paint is kept in a
        // field.
        TextPaint tp_tvFlowerChoice = tvFlowerChoice.getPaint();
        TextPaint tp_tvFlowerTopic = tvFlowerTopic.getPaint();
        switch (view.getId()) {
            case R.id.ll_flower_new://最新
                tvFlowerNew.setTextColor(getActivity().getResources().getColor(R.color.black));
                tvFlowerTopic.setTextColor(getActivity().getResources().getColor(R.color.gray_66));
                tvFlowerChoice.setTextColor(getActivity().getResources().getColor(R.color.gray_66));
                tp_tvFlowerTopic.setFakeBoldText(false);
                tp_tvFlowerChoice.setFakeBoldText(false);
                tp_tvFlowerNew.setFakeBoldText(true);
                // The selected label is set to 16dp. The others are set to 14dp here but to 15dp
                // in the other two tab cases.
                tvFlowerNew.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                tvFlowerTopic.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tvFlowerChoice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                ivFlowerNewLine.setVisibility(View.VISIBLE);
                ivFlowerChoiceLine.setVisibility(View.INVISIBLE);
                ivFlowerTopicLine.setVisibility(View.INVISIBLE);
                change(2);
                break;
            case R.id.ll_flower_choice://热门
                tvFlowerNew.setTextColor(getActivity().getResources().getColor(R.color.gray_66));
                tvFlowerTopic.setTextColor(getActivity().getResources().getColor(R.color.gray_66));
                tvFlowerChoice.setTextColor(getActivity().getResources().getColor(R.color.black));
                tp_tvFlowerTopic.setFakeBoldText(false);
                tp_tvFlowerNew.setFakeBoldText(false);
                tp_tvFlowerChoice.setFakeBoldText(true);
                tvFlowerChoice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                tvFlowerTopic.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                tvFlowerNew.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                ivFlowerChoiceLine.setVisibility(View.VISIBLE);
                ivFlowerNewLine.setVisibility(View.INVISIBLE);
                ivFlowerTopicLine.setVisibility(View.INVISIBLE);
                change(1);
                break;
            case R.id.ll_flower_topic://话题
                tvFlowerNew.setTextColor(getActivity().getResources().getColor(R.color.gray_66));
                tvFlowerTopic.setTextColor(getActivity().getResources().getColor(R.color.black));
                tvFlowerChoice.setTextColor(getActivity().getResources().getColor(R.color.gray_66));

                tp_tvFlowerChoice.setFakeBoldText(false);
                tp_tvFlowerNew.setFakeBoldText(false);
                tp_tvFlowerTopic.setFakeBoldText(true);
                tvFlowerTopic.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                tvFlowerChoice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                tvFlowerNew.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                ivFlowerTopicLine.setVisibility(View.VISIBLE);
                ivFlowerChoiceLine.setVisibility(View.INVISIBLE);
                ivFlowerNewLine.setVisibility(View.INVISIBLE);
                change(0);
                break;
            case R.id.iv_flower_send://说说
                // Posting needs a logged-in user who also passes both Global checks; logged-out
                // users get the login dialog.
                if (UserUtil.getLoginStatus()) {
                    if (Global.onCloseUser(getContext()) && Global.onNotSpeak(getContext())) {
                        Intent intent = new Intent(getContext(), FlowerSendActivity.class);
                        startActivity(intent);
                    }
                } else {
                    UtilDialog.login(getContext());
                }
                break;
            case R.id.rl_top:

                // The first tap opens a two-second window; a tap inside it scrolls to the top.
                // Example: taps at 0 ms and 1500 ms scroll; taps at 0 ms and 2500 ms only restart
                // the window. The time is not reset after scrolling, so a third tap within the
                // first window scrolls again.
                if (System.currentTimeMillis() - mClickTime > 2 * 1000) {
                    mClickTime = System.currentTimeMillis();
                } else {
                    //点击两次事件
                    if (rlvFlower != null) {
                        rlvFlower.scrollToPosition(0);
                    }
                }
                break;
            case R.id.iv_flower_search://搜索
                Intent intent2 = new Intent(getContext(), SearchActivity.class);
                // Passes data = 1 to the search screen.
                intent2.putExtra("data", 1);
                startActivity(intent2);
                break;
            case R.id.iv_flower_shihua://识花
                Intent shihua = new Intent(getContext(), FlowerIdentificationActivity.class);
                startActivity(shihua);
                break;
        }
    }

    /**
     * Retry from the network-error view. isReLoad makes the next successful response hide that
     * view.
     */
    @Override
    public void onReloadListener() {
        if (NetworkUtil.isNetworkAvailable(getContext())) {
            LoadingUtil.startLoading(loadingDialog);
            isReLoad = true;
            loadData();
        } else {
            ToastUtil.showMessage(getContext(), "无网络连接");
        }
    }

    /**
     * Clears both paging flags so the request shows the loading dialog on page 0. It keeps the
     * current nowpage and type, and refreshes unread counts once the adapter exists.
     */
    private void loadData() {
        isRefresh = false;
        isLoadMore = false;
        getFlowerListPost();
        if (adapter != null) {
            Global.getUnreadInfoPost(((MainActivity) getActivity()), adapter, "-7");
        }
    }

    /**
     * Switches tab: resets to page 0, scrolls to the top and requests. Any in-flight response for
     * the old tab is dropped by the reqType check in onNext.
     */
    private void change(int type_new) {
        type = type_new;
        nowpage = 0;
        isRefresh = false;
        isLoadMore = false;
        rlvFlower.scrollToPosition(0);
        getFlowerListPost();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        //上拉加载
        isRefresh = false;
        isLoadMore = true;
        // The page is advanced before the request; onError undoes it if the request fails.
        nowpage++;
        getFlowerListPost();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //下拉刷新
        isRefresh = true;
        isLoadMore = false;
        nowpage = 0;
        // Pull-to-refresh uses drag rate 1.5, while doubleClickLoad sets 1.0 before it triggers a
        // refresh.
        srlFlower.setHeaderMaxDragRate(1.5f);
        getFlowerListPost();
    }

    /**
     * 双击刷新方法
     */
    public void doubleClickLoad() {
        // Scrolls to the top and starts a programmatic refresh. finishRefresh ends any refresh
        // already running so autoRefresh can start a new one, which reaches onRefresh through the
        // listener.
        if (rlvFlower != null && srlFlower != null) {
            rlvFlower.scrollToPosition(0);
            srlFlower.setHeaderMaxDragRate(1.0f);
            srlFlower.finishRefresh();
            srlFlower.autoRefresh();
        }
    }

    /**
     * Following needs a logged-in user who passes both Global checks; otherwise nothing is sent,
     * or the login dialog is shown.
     */
    @Override
    public void onFollowClickListener(int position) {//关注
        if (UserUtil.getLoginStatus()) {
            if (Global.onCloseUser(getContext()) && Global.onNotSpeak(getContext())) {
                followPost(position);
            }
        } else {
            UtilDialog.login(getContext());
        }
    }

    private void followPost(int position) {
        Map<String, Object> map1 = new HashMap<>();
        // The author id is read before the request, so the update uses the author even if items
        // changes while the request runs.
        final String authorid = items.get(position).getAuthorid();
        map1.put("uid", UserUtil.getUserID());
        map1.put("fid", authorid);
        String jsonStr = Global.getGson().toJson(map1);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().followFriend(jsonStr))
                .subscribe(new ProgressSubscriber<ResultEntity>(getContext()) {
                    @Override
                    public void onNext(ResultEntity entity) {
                        super.onNext(entity);
                        ToastUtil.showMessage(getContext(), entity.getMsg());
                        // Every row by that author is updated, not just the tapped one. Status 1
                        // sets isfollow to 1, status 2 sets it to 2, and other statuses leave rows
                        // unchanged.
                        for (int i = 0; i < items.size(); i++) {
                            if (authorid.equals(items.get(i).getAuthorid())) {
                                if (entity.getStatus() == 1) {//关注成功
                                    items.get(i).setIsfollow(1);
                                } else if (entity.getStatus() == 2) {//取消关注
                                    items.get(i).setIsfollow(2);
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onPraiseClickListener(com.airbnb.lottie.LottieAnimationView view, int i) {//点赞
        if (UserUtil.getLoginStatus()) {
            praisePost(view, i);
        } else {
            UtilDialog.login(getContext());
        }
    }

    /**
     * Toggles the like on the server, and then updates the captured item object to match the
     * returned status.
     */
    private void praisePost(final com.airbnb.lottie.LottieAnimationView view, final int pos) {
        final FlowerListEntity item = items.get(pos);
        final Map<String, Object> map1 = new HashMap<>();
        map1.put("uid", UserUtil.getUserID());
        map1.put("tid", item.getTid());
        String jsonStr = Global.getGson().toJson(map1);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().praisePost(jsonStr))
                .subscribe(new ProgressSubscriber<ResultEntity>(getContext()) {
                    @Override
                    public void onNext(ResultEntity entity) {
                        super.onNext(entity);
                        // like_count is stored as a string. A null count is treated as 0 before
                        // the result adjusts it by one.
                        int praiseNum = 0;
                        if (item.getLike_count() != null) {
                            praiseNum = Integer.parseInt(item.getLike_count());
                        }
                        // Status 1 means liked: an optional points toast, the current user added
                        // at the front of likelist, the count plus one, likestatus 1 and the
                        // animation played.
                        if (entity.getStatus() == 1) {//点赞
                            IntegralEntity jf_res = entity.getJf_res();
                            if (jf_res != null) {
                                String message = jf_res.getMessage();
                                if (!message.isEmpty()) {//显示积分
                                    ToastUtil.showMessageBottom(getContext(), jf_res.getName(), jf_res.getJifen());
                                }
                            }
                            PraiseEntity item2 = new PraiseEntity();
                            UserInfo userInfo = UserUtil.getUserInfo();
                            item2.setAuthorid(userInfo.getUid());
                            item2.setAvatar(userInfo.getAvatar());
                            item2.setDaren(userInfo.getDaren());
                            item2.setGroupid(userInfo.getGroupid());
                            item2.setGrouptitle(userInfo.getGrouptitle());
                            item2.setUsername(userInfo.getUsername());
                            if (item.getLikelist() == null) {
                                List<PraiseEntity> likelist = new ArrayList<>();
                                likelist.add(item2);
                                item.setLikelist(likelist);
                            } else {
                                item.getLikelist().add(0, item2);
                            }
                            item.setLike_count((praiseNum + 1) + "");
                            item.setLikestatus(1);
                            view.playAnimation();
                        } else if (entity.getStatus() == 2) {//取消点赞
                            item.setLike_count((praiseNum - 1) + "");
                            if (item.getLikelist() != null && item.getLikelist().size() > 0) {
                                UserInfo userInfo = UserUtil.getUserInfo();
                                // i is stepped back after a removal so the shifted element is
                                // still checked.
                                for (int i = 0; i < item.getLikelist().size(); i++) {
                                    if (item.getLikelist().get(i).getAuthorid().equals(userInfo.getUid())) {
                                        item.getLikelist().remove(i);
                                        i--;
                                    }
                                }
                            }
                            item.setLikestatus(0);
                            view.playAnimation();
                        }
                        // Rebinding waits view.getDuration() milliseconds, so the like animation
                        // plays before the row is redrawn. The "123" payload requests a partial
                        // update of that position.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyItemChanged(pos, "123");
                            }
                        }, view.getDuration());
                    }
                });
    }

    @Override
    public void onShareClickListener(int position) {//分享
        if (UserUtil.getLoginStatus()) {
            String tid = items.get(position).getTid();
            sharePost(tid);
        } else {
            UtilDialog.login(getContext());
        }
    }

    /**
     * Fetches share data for the post and opens the share popup. A null response opens nothing,
     * and an error shows a retry toast.
     */
    private void sharePost(final String tid) {
        Map<String, Object> map1 = new HashMap<>();
        map1.put("tid", tid);//帖子ID
        String jsonStr = Global.getGson().toJson(map1);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getSharePost(jsonStr))
                .subscribe(new ProgressSubscriber<CommunityShareEntity>(getContext()) {
                    @Override
                    public void onNext(CommunityShareEntity communityShareEntity) {
                        super.onNext(communityShareEntity);
                        if (communityShareEntity != null) {
                            popShare.setInfo(tid, communityShareEntity);
                            // llFlowerChoice only supplies a window for the popup, which is placed
                            // at the bottom with no offset.
                            popShare.showAtLocation(llFlowerChoice, Gravity.BOTTOM, 0, 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.showMessage(getContext(), "请重试");
                    }
                });
    }

    /**
     * Opens the comment dialog for a top-level comment on post i. The reply fields are cleared, so
     * addCommentPost sends no repid.
     */
    @Override
    public void onCommentClickListener(int i) {//点击评论一个说说
        if (UserUtil.getLoginStatus()) {
            if (MainActivity.speaking_not) {
                ToastUtil.showMessage(getContext(), "你已被管理员禁言");
                return;
            }
            flower_pos = i;
            repid = null;
            repname = null;
            repPeId = null;
            flowerCommentDialog.setRepname(repname);
            flowerCommentDialog.show();
        } else {
            UtilDialog.login(getContext());
        }
    }

    /**
     * Sets up a reply to comment j of post i: the comment's rid becomes repid, and its author and
     * author id become the reply target shown in the dialog.
     */
    @Override
    public void onCommentItemClick(int i, int j) {//回复某个人
        CeShiShuChu.dayin("第" + i + "个说说，第" + j + "个评论");
        if (UserUtil.getLoginStatus()) {
            if (MainActivity.speaking_not) {
                ToastUtil.showMessage(getContext(), "你已被管理员禁言");
                return;
            }
            flower_pos = i;
            repid = items.get(flower_pos).getComment().get(j).getRid();
            repname = items.get(flower_pos).getComment().get(j).getAuthor();
            repPeId = items.get(flower_pos).getComment().get(j).getAuthorid();
            String authorid = items.get(flower_pos).getComment().get(j).getAuthorid();
            flowerCommentDialog.setRepname(repname);
            flowerCommentDialog.show();
        } else {
            UtilDialog.login(getContext());
        }
    }

    /**
     * repid is sent to the server as the parent comment, and repname is stored on the locally
     * added comment. Both stay null for top-level comments.
     */
    private String repid;
    private String repname;

    /**
     * The dialog's send action passes its text here. The post and reply target come from the
     * fields set when the dialog was opened.
     */
    @Override
    public void onFlowerCommentReplyListener(View view, String content) {//评论
        addCommentPost(content);
    }

    /**
     * Posts the comment and, on status 1, inserts a local copy at the front of the post's comments
     * without reloading. The row is rebound on any successful response, and the loading dialog is
     * closed in both outcomes.
     */
    public void addCommentPost(final String content) {
        LoadingUtil.startLoading(loadingDialog);
        final FlowerListEntity item = items.get(flower_pos);
        Map<String, Object> map1 = new HashMap<>();
        map1.put("tid", item.getTid());
        map1.put("authorid", UserUtil.getUserID());
        // repid is sent only for replies, so the server gets no repid key for top-level comments.
        if (repid != null) {
            map1.put("repid", repid);
        }
        map1.put("message", content);
        String jsonStr = Global.getGson().toJson(map1);

        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().addCommentPost(jsonStr))
                .subscribe(new ProgressSubscriber<ResultEntity>(getContext()) {
                    @Override
                    public void onNext(ResultEntity entity) {
                        super.onNext(entity);
                        LoadingUtil.stopLoading(loadingDialog);
                        ToastUtil.showMessage(getContext(), entity.getMsg());
                        if (entity.getStatus() == 1) {
                            IntegralEntity jf_res = entity.getJf_res();
                            if (jf_res != null) {
                                String message = jf_res.getMessage();
                                if (!message.isEmpty()) {//显示积分
                                    ToastUtil.showMessageBottom(getActivity(), jf_res.getName(), jf_res.getJifen());
                                }
                            }
                            // comment_count is stored as a string, so it is parsed, increased and
                            // written back.
                            int pingLun = Integer.parseInt(item.getComment_count()) + 1;
                            item.setComment_count(pingLun + "");
                            FlowerCommentEntity item2 = new FlowerCommentEntity();
                            UserInfo userInfo = UserUtil.getUserInfo();
                            item2.setAuthor(userInfo.getUsername());
                            item2.setAuthorid(userInfo.getUid());
                            item2.setRepauthor(repname);
                            item2.setRepauthorid(repPeId);
                            item2.setAvatar(userInfo.getAvatar());
                            item2.setDaren(userInfo.getDaren());
                            item2.setGroupid(userInfo.getGroupid());
                            item2.setGrouptitle(userInfo.getGrouptitle());
                            item2.setUsername(userInfo.getUsername());
                            item2.setMessage(content);
                            if (item.getComment() == null) {
                                List<FlowerCommentEntity> cl = new ArrayList<>();
                                cl.add(item2);
                                item.setComment(cl);
                            } else {
                                // A list of three or more has index 2 removed before the insert.
                                // Example: [a, b, c] becomes [new, a, b]. A longer list loses only
                                // its third entry, so its size stays the same.
                                if (item.getComment().size() >= 3) {
                                    item.getComment().remove(2);
                                }
                                item.getComment().add(0, item2);
                            }
                        }
                        adapter.notifyItemChanged(flower_pos, "123");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LoadingUtil.stopLoading(loadingDialog);
                        ToastUtil.showMessage(getContext(), "评论失败");
                    }
                });
    }

    /**
     * Long-pressing a comment offers deletion only when that comment's isdel is "1". The positions
     * are saved for delCommentPost, and del_flower is cleared so the confirmation deletes a
     * comment.
     */
    @Override
    public void onCommentItemLongClick(int i, int j) {//删除一条评论
        if (UserUtil.getLoginStatus()) {
            if ("1".equals(items.get(i).getComment().get(j).getIsdel())) {
                flower_pos = i;
                del_pos_comment = j;
                del_flower = false;
                UtilDialog.delDialog(getContext(), "提示", "确定要删除该评论吗?", "刪除", this);
            }
        } else {
            UtilDialog.login(getContext());
        }
    }

    /**
     * Stores the post index and sets del_flower, then asks for confirmation; onConfirmClick makes
     * the request.
     */
    @Override
    public void onDelCardClickListener(int i) {//删除一个说说
        CeShiShuChu.dayin("删除，" + i);
        flower_pos = i;
        del_flower = true;
        UtilDialog.delDialog(getContext(), "提示", "确定要删除该说说吗?", "刪除", this);
    }

    /**
     * Deletes the post at flower_pos. On status 1 that row is removed from items; the adapter is
     * refreshed on any successful response.
     */
    private void delThemePost() {
        Map<String, Object> map1 = new HashMap<>();
        map1.put("uid", UserUtil.getUserID());
        map1.put("tid", items.get(flower_pos).getTid());
        String jsonStr = Global.getGson().toJson(map1);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().delThemePost(jsonStr))
                .subscribe(new ProgressSubscriber<ResultEntity>(getContext()) {
                    @Override
                    public void onNext(ResultEntity entity) {
                        super.onNext(entity);
                        ToastUtil.showMessage(getContext(), entity.getMsg());
                        if (entity.getStatus() == 1) {
                            items.remove(flower_pos);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Sends the rid of the chosen comment as pid. On status 1 it removes that comment and lowers
     * the string comment_count by one.
     */
    private void delCommentPost() {
        Map<String, Object> map1 = new HashMap<>();
        map1.put("uid", UserUtil.getUserID());
        map1.put("pid", items.get(flower_pos).getComment().get(del_pos_comment).getRid());
        String jsonStr = Global.getGson().toJson(map1);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().delCommentPost(jsonStr))
                .subscribe(new ProgressSubscriber<ResultEntity>(getContext()) {
                    @Override
                    public void onNext(ResultEntity entity) {
                        super.onNext(entity);
                        ToastUtil.showMessage(getContext(), entity.getMsg());
                        if (entity.getStatus() == 1) {
                            items.get(flower_pos).getComment().remove(del_pos_comment);
                            int pingLun = Integer.parseInt(items.get(flower_pos).getComment_count()) - 1;
                            items.get(flower_pos).setComment_count(pingLun + "");
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * 隐藏 设置消失动画
     *
     * @param view
     * @param duration
     */
    private void setHideAnimation(View view, int duration) {
        // A null view or negative duration does nothing. Cancelling the previous animation keeps
        // only one fade-out running; when it ends, the refresh label is hidden.
        if (null == view || duration < 0) {
            return;
        }

        if (null != mHideAnimation) {
            mHideAnimation.cancel();
        }
        mHideAnimation = new AlphaAnimation(1.0f, 0.0f);
        mHideAnimation.setDuration(duration);
        view.startAnimation(mHideAnimation);
        // The end listener is set after startAnimation but before any frame runs, so it still
        // fires. It always hides tvFlowerRefresh, whichever view was passed in.
        mHideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                tvFlowerRefresh.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

        });
    }

    /**
     * 显示 设置出现动画
     *
     * @param view
     * @param duration
     */
    private void setShowAnimation(View view, int duration) {
        // The same guard and cancel steps as the fade-out; this fades from alpha 0 to 1 and leaves
        // visibility to the caller.
        if (null == view || duration < 0) {
            return;
        }
        if (null != mShowAnimation) {
            mShowAnimation.cancel();
        }
        mShowAnimation = new AlphaAnimation(0.0f, 1.0f);
        mShowAnimation.setDuration(duration);
        view.startAnimation(mShowAnimation);
    }

    /**
     * Updates the upload banner from bus events by ms.id. 1 and 2 report progress, 3 completion, 4
     * failure, 5 cancellation and 6 video compression. Any exception thrown while handling an
     * event is caught and ignored.
     */
    public void rxBusCall(MessageSocket ms) {
        try {
            switch (ms.id) {
                case 1:
                    int pos = ms.pos;
                    // FlowerSendActivity.num acts as a shared once-only flag: the banner is set up
                    // and the thumbnail loaded only on the first progress event while it is 0,
                    // then it is incremented. Later events only move the bar and the percent text.
                    if (FlowerSendActivity.num == 0) {
                        rl.setVisibility(View.VISIBLE);
                        ivFlowerProgressVideo.setVisibility(View.VISIBLE);
                        llFlowerProgress.setVisibility(View.VISIBLE);
                        pbFlowerProgress.setVisibility(View.VISIBLE);
                        tvFlowerProgress.setVisibility(View.VISIBLE);
                        FlowerSendActivity.num++;
                        String path = ms.path;
                        Glide.with(getContext()).load(path).centerCrop().dontAnimate().into(ivFlowerProgressImg);
                    }
                    pbFlowerProgress.setProgress(pos);
                    tvFlowerProgress.setText(pos + "%");

                    break;
                // Same as case 1 except the video icon is hidden, so only the thumbnail shows.
                case 2:
                    int pos2 = ms.pos;
                    if (FlowerSendActivity.num == 0) {
                        rl.setVisibility(View.VISIBLE);
                        ivFlowerProgressVideo.setVisibility(View.GONE);
                        llFlowerProgress.setVisibility(View.VISIBLE);
                        pbFlowerProgress.setVisibility(View.VISIBLE);
                        tvFlowerProgress.setVisibility(View.VISIBLE);
                        FlowerSendActivity.num++;
                        String path = ms.path;
                        Glide.with(getContext()).load(path).centerCrop().dontAnimate().into(ivFlowerProgressImg);
                    }
                    pbFlowerProgress.setProgress(pos2);
                    tvFlowerProgress.setText(pos2 + "%");
                    break;
                // "ok" fills the bar and hides the progress row. Any other content hides rl and
                // resets the text to 0%.
                case 3://完成
                    String neirong = ms.neirong;
                    if ("ok".equals(neirong)) {//上传成功
                        pbFlowerProgress.setProgress(100);
                        tvFlowerProgress.setText("100%");
                        llFlowerProgress.setVisibility(View.GONE);
                    } else {
                        rl.setVisibility(View.GONE);
                        ivFlowerProgressVideo.setVisibility(View.GONE);
                        llFlowerProgress.setVisibility(View.VISIBLE);
                        pbFlowerProgress.setVisibility(View.VISIBLE);
                        tvFlowerProgress.setVisibility(View.VISIBLE);
                        tvFlowerProgress.setText("0%");
                    }
                    break;
                case 4://失败
                    ToastUtil.showMessage(getContext(), "上传失败");
                    llFlowerProgress.setVisibility(View.GONE);
                    break;
                case 5://发布取消
                    llFlowerProgress.setVisibility(View.GONE);
                    break;
                // While the video is compressing, the bar is hidden and only text is shown, and
                // the thumbnail is loaded from the path carried in neirong.
                case 6://视频正在压缩
                    rl.setVisibility(View.VISIBLE);
                    ivFlowerProgressVideo.setVisibility(View.VISIBLE);
                    llFlowerProgress.setVisibility(View.VISIBLE);
                    tvFlowerProgress.setVisibility(View.VISIBLE);
                    String small = ms.neirong;
                    pbFlowerProgress.setVisibility(View.GONE);
                    tvFlowerProgress.setText("视频压缩中...");
                    Glide.with(getContext()).load(small).centerCrop().dontAnimate()
                            .into(ivFlowerProgressImg);
                    break;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ending the subscription stops rxBusCall from touching views that unbind is about to
        // clear.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Sets every bound field to null. Code that can run later, such as network callbacks, must
        // check these fields for null first.
        ButterKnife.unbind(this);
    }

    /**
     * Row index of the last opened detail, used when that screen reports a deletion.
     */
    private int click_pos;

    @Override
    public void onItemClick(int i) {//点击item 查看详情
        click_pos = i;
        FlowerListEntity item = items.get(click_pos);
        Intent intent = new Intent(getContext(), FlowerDetailActivity.class);
        intent.putExtra("data", item.getTid());
        // Request code 101 ties the result to onActivityResult.
        startActivityForResult(intent, 101);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from the detail screen means the post was deleted, so its row is removed
        // locally without reloading.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {//删除
            items.remove(click_pos);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * The single callback from the delete dialog; del_flower, set when the dialog was opened,
     * chooses between deleting the post and deleting the comment.
     */
    @Override
    public void onConfirmClick() {
        if (del_flower) {
            delThemePost();
        } else {
            delCommentPost();
        }
    }
}

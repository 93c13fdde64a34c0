/*
 * Shows one paged list of community posts for the board id passed in through getInstance, fetched
 * ten at a time, with pull-to-refresh, load-more, an empty view and video auto-play driven by
 * scrolling. initData wires the views, the adapter and an RxBus subscription, then issues the
 * first request. getMainListPost builds a JSON body from nowpage, type and the board id, and its
 * subscriber merges the page into items, a list the adapter shares. The refresh, load-more and bus
 * handlers set isRefresh, isLoadMore and nowpage before each request, and the callbacks read them
 * back. Adapter callbacks send like and share requests and open the detail screen, and bus events
 * later patch the opened item or trigger reloads.
 */
package com.ixnemex.shihua.community;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hc.base.base.BaseLazyFragment;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.hc.base.util.ToastUtil;
import com.ixnemex.shihua.MainActivity;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.community.communitydetail.CommunityDetailActivity;
import com.ixnemex.shihua.community.communitydetail.CommunityShareEntity;
import com.ixnemex.shihua.entity.ResultEntity;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.mine.integral.IntegralEntity;
import com.ixnemex.shihua.search.greedao.ReadTie;
import com.ixnemex.shihua.search.greedao.dao.ReadTieDao;
import com.ixnemex.shihua.search.greedao.db.DbManager;
import com.ixnemex.shihua.utils.CeShiShuChu;
import com.ixnemex.shihua.utils.Global;
import com.ixnemex.shihua.utils.NetworkUtil;
import com.ixnemex.shihua.utils.PopShare;
import com.ixnemex.shihua.utils.UtilDialog;
import com.ixnemex.shihua.wedgit.JCVideoPlayerStandard;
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
 * 描    述：社区列表
 */
public class CommunityListFragment extends BaseLazyFragment implements OnRefreshListener, OnLoadMoreListener, CommunityListAdapter.CommunityInteractListener, CommunityListAdapter.OnItemClickListener {

    /**
     * ButterKnife fills these in onCreateView and clears them in onDestroyView.
     */
    @Bind(R.id.iv_fm_community_list)
    ImageView ivFmCommunityList;
    @Bind(R.id.rlv_fm_community_list)
    RecyclerView rlvFmCommunityList;
    @Bind(R.id.cf_fm_community_list)
    ClassicsFooter cfFmCommunityList;
    @Bind(R.id.srl_fm_community_list)
    SmartRefreshLayout srlFmCommunityList;
    private CommunityListAdapter adapter;
    /**
     * The adapter gets this same list, and once it is filled, index 0 holds a STICKTYPE header
     * entry, so posts start at position 1.
     */
    private List<CommunityEntity> items;
    /**
     * Adapter position the scroll listener last chose; comparing against it keeps the same video
     * from being restarted on every scroll callback.
     */
    int playPosition = 0;
    /**
     * Zero-based page index sent as nowpage; page 0 replaces the list and higher pages append to
     * it.
     */
    private int nowpage = 0;//页数
    private int type = 1;
    /**
     * Board id from the arguments. "-1" and "-2" get special handling in the request, "-1" also
     * fetches unread info on first load, and any other non-empty value is sent as fid.
     */
    private String fid_top = "-1";
    private boolean isRefresh = false;//下拉刷新
    /**
     * While true, bus event 104 does not request unread info; initData clears it on both branches.
     */
    private boolean isFirstLoad = true; //第一次加载
    private boolean isLoadMore = false;
    @Bind(R.id.tv_no_content_des)
    TextView tvNoContentDes;
    @Bind(R.id.ll_no_content)
    LinearLayout llNoContent;
    private Handler handler = new Handler();
    /**
     * Position of the last opened post, which bus event 107 updates; -1 means none has been
     * opened.
     */
    private int clickPos = -1;
    private PopShare popCommunityShare;
    private Observable observable;
    private Disposable disposable;

    /**
     * The board id is stored under "data" and read back in onCreateView, so a fragment built
     * without that argument has no board id.
     */
    public static CommunityListFragment getInstance(String data) {
        CommunityListFragment fragment = new CommunityListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_community_list, container, false);
        // Read before initData runs, because the adapter and every request depend on it.
        fid_top = getArguments().getString("data");
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initPrepare() {
    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected void onInvisible() {

    }

    /**
     * Sets up the share popup, bus subscription, refresh listeners, adapter and scroll listener,
     * then requests page 0. The adapter holds items by reference, so later clear and addAll calls
     * show after notifyDataSetChanged.
     */
    @Override
    protected void initData() {
        //分享弹窗
        popCommunityShare = new PopShare(getContext(), 1);
        //接收RxBus
        observable = RxBus.getInstance().register(this.getClass().getSimpleName(), MessageSocket.class);
        // Events are handled on the main thread because rxBusCall touches views and the adapter;
        // onDestroy disposes this subscription.
        disposable = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MessageSocket>() {
                    @Override
                    public void accept(MessageSocket event) throws Exception {
                        rxBusCall(event);
                    }
                });

        //初始化数据
        items = new ArrayList<>();
        Jzvd.setVideoImageDisplayType(2);
        Jzvd.WIFI_TIP_DIALOG_SHOWED = true;
        //下拉刷新、加载更多
        srlFmCommunityList.setOnRefreshListener(this);
        srlFmCommunityList.setOnLoadMoreListener(this);
        cfFmCommunityList.setFinishDuration(0);
        //加载框
        Glide.with(CommunityListFragment.this.getActivity()).load(R.mipmap.loading).asGif().into(ivFmCommunityList);
        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rlvFmCommunityList.setLayoutManager(manager);
        adapter = new CommunityListAdapter(getContext(), items, fid_top);
        adapter.setInteractListener(this);
        adapter.setOnItemClickListener(this);
        rlvFmCommunityList.setAdapter(adapter);

        // Page 0 is requested before the unread-info call, which only the "-1" board makes here.
        getMainListPost();
        if ("-1".equals(fid_top)) {
            if (isFirstLoad) {
                if (adapter != null) {
                    Global.getUnreadInfoPost((MainActivity) getActivity(), adapter, "-1");
                }
                isFirstLoad = false;
            }
        } else {
            isFirstLoad = false;
        }
        //监听滚动，用来播放或暂停视频
        rlvFmCommunityList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerView.getBaseline();
                if (manager == null) return;
                int firstVisibleItem = manager.findFirstVisibleItemPosition();
                View newView = manager.findViewByPosition(firstVisibleItem);
                if (newView == null) return;
                // Scrolling down: once the first visible item's bottom edge is within a third of
                // its height from the top, the next item is chosen. For example, height 300 and
                // top -220 give a bottom of 80, which is at most 100, so firstVisibleItem + 1
                // plays.
                if (dy > 0) {
                    //屏幕下滑
                    if ((newView.getTop() + newView.getHeight()) <= newView.getHeight() / 3) {//小于等于1/3
                        // At least two children must be laid out for a next item to exist.
                        if (manager.getChildCount() < 2) return;
                        if (playPosition == firstVisibleItem + 1) return;
                        playPosition = firstVisibleItem + 1;
                        View nextView = manager.findViewByPosition(playPosition);
                        autoPlayVideo1(recyclerView);
                    } else {
                        //播放当前的视频
                        if (playPosition == firstVisibleItem) return;
                        playPosition = firstVisibleItem;
                        autoPlayVideo1(recyclerView);
                    }

                }

                // Scrolling up: the first visible item is chosen once at least two thirds of it
                // shows. With height 300 and top -90 the bottom is 210, at least 200, so
                // firstVisibleItem plays; with top -150 the bottom of 150 falls short and the next
                // item is chosen.
                if (dy < 0) {
                    //上滑
                    if ((newView.getTop() + newView.getHeight()) >= 2 * newView.getHeight() / 3) {//大于等于2/3
                        if (manager.getChildCount() < 2) return;
                        if (playPosition == firstVisibleItem) return;
                        playPosition = firstVisibleItem;
                        autoPlayVideo1(recyclerView);
                    } else {
                        //播放下一条视频
                        if (playPosition == firstVisibleItem + 1) return;
                        playPosition = firstVisibleItem + 1;
                        autoPlayVideo1(recyclerView);
                    }
                }
            }
        });
    }

    //这儿是滑动的时候获取当前需要播放视频控件的函数。
    void autoPlayVideo1(RecyclerView rv) {
        // All players are released first, even when the chosen item has no video. A video starts
        // only if the item's attachment is "1" and either Global.isAutoPlay is set or
        // NetworkUtil.isYiDong is false. It starts by clicking the start button, and only when the
        // player is visible and its currentState is 0, 7 or 1.
        Jzvd.releaseAllVideos();
        if (items != null && items.size() > playPosition) {
            if ("1".equals(items.get(playPosition).getAttachment())) {
                if (Global.isAutoPlay || !NetworkUtil.isYiDong(getContext())) {
                    RecyclerView.LayoutManager rvLayoutManager = rv.getLayoutManager();
                    if (rvLayoutManager == null) return;
                    // Each lookup returns early when the row is not laid out or holds no player
                    // view.
                    if (rvLayoutManager.findViewByPosition(playPosition) == null) return;
                    if (rvLayoutManager.findViewByPosition(playPosition).findViewById(R.id.sjp_item_community_only) == null)
                        return;
                    JCVideoPlayerStandard jcVideoPlayerStandard = (JCVideoPlayerStandard) rvLayoutManager.findViewByPosition(playPosition).findViewById(R.id.sjp_item_community_only);
                    if (jcVideoPlayerStandard.getVisibility() == View.VISIBLE && (jcVideoPlayerStandard.currentState == 0 || jcVideoPlayerStandard.currentState == 7 || jcVideoPlayerStandard.currentState == 1)) {
                        jcVideoPlayerStandard.startButton.performClick();
                    }
                }
            }
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // isRefresh keeps getMainListPost from showing the loading dialog during a pull refresh.
        isRefresh = true;
        srlFmCommunityList.setHeaderMaxDragRate(1.5f);
        refresh();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        isRefresh = false;
        isLoadMore = true;
        // The page is advanced before the request, and onError steps it back if that page fails.
        nowpage++;
        getMainListPost();
    }

    /**
     * 刷新
     */
    private void refresh() {
        // Back to page 0, so onNext clears items before appending.
        nowpage = 0;
        isLoadMore = false;
        getMainListPost();
    }

    /**
     * 请求主列表帖子
     */
    private void getMainListPost() {
        // The dialog shows only for a page-0 load that is not a pull refresh, meaning the first
        // load and bus event 105.
        if (nowpage == 0 && !isRefresh) {
            LoadingUtil.startLoading(CommunityFragment.loadingDialog);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("nowpage", nowpage);
        // Ten posts per page; the duplicate check in onNext also scans ten entries.
        map.put("pagecount", 10);
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        // Board "-2" always requests type 2, and other boards send the type field, which stays 1.
        if ("-2".equals(fid_top)) {
            map.put("type", 2);
        } else {
            map.put("type", type);
        }
        // fid is sent only for other board ids, such as "5", and never for "", "-1" or "-2".
        if (!fid_top.isEmpty() && (!"-1".equals(fid_top)) && (!"-2".equals(fid_top))) {
            map.put("fid", fid_top);
        }
        Gson gson = new Gson();
        String json = gson.toJson(map);
        ServiceFactory.getInstance()
                .setObservable(ServiceFactory.getApiFuncation().getCommunityList(json))
                .subscribe(new ProgressSubscriber<List<CommunityEntity>>(getContext()) {
                    @Override
                    public void onNext(List<CommunityEntity> main) {
                        super.onNext(main);
                        if (UserUtil.getLoginStatus()) {
                            if (Global.unread != null) {
                                if (Global.unread.getBbs_self() <= 0) {
                                    MainActivity.badgeView1.setBadgeNumber(0);
                                }
                            }
                        }
                        CeShiShuChu.dayin(Global.getGson().toJson(main));
                        LoadingUtil.stopLoading(CommunityFragment.loadingDialog);
                        if (srlFmCommunityList != null) {
                            srlFmCommunityList.finishLoadMore();
                            srlFmCommunityList.finishRefresh();
                        }
                        // Page 0 replaces the content only once the reply arrives, so the old list
                        // stays visible during the request.
                        if (nowpage == 0) {
                            items.clear();
                        }
                        if (isLoadMore) {
                            isLoadMore = false;
                        }
                        if (main != null) {
                            if (getContext() != null) {
                                if (UserUtil.getLoginStatus()) {
                                    if (main.size() > 0) {
                                        // For a logged-in user, each incoming post is first marked
                                        // unread and then marked read if its tid matches one of
                                        // the user's ReadTie rows. Marking is skipped when the
                                        // user has no rows.
                                        List<ReadTie> readTies = DbManager.getDaoSession(getContext()).getReadTieDao().queryBuilder().where(ReadTieDao.Properties.Uid.eq(UserUtil.getUserID())).list();
                                        if (readTies.size() > 0) {
                                            for (int i = 0; i < main.size(); i++) {
                                                main.get(i).setRead(false);
                                                for (int j = 0; j < readTies.size(); j++) {
                                                    if (main.get(i).getTid().equals(readTies.get(j).getTid())) {
                                                        main.get(i).setRead(true);
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // The header goes into an empty list first, so after a page-0 load
                                // items.size() == 1 means the server returned no posts.
                                if (items == null || items.size() == 0) {
                                    CommunityEntity header = new CommunityEntity();
                                    header.setType(CommunityEntity.STICKTYPE);
                                    items.add(header);
                                }
                                // Posts whose tid matches any of the last ten entries are dropped
                                // from the new page. For example, with 21 entries and a page
                                // repeating 2 tids, 8 posts are appended. The j-- keeps the inner
                                // loop on the element that shifted into the removed slot.
                                if (items != null && items.size() > 10 && main != null && main.size() > 0) {
                                    for (int i = items.size() - 10; i < items.size(); i++) {
                                        String tid = items.get(i).getTid();
                                        for (int j = 0; j < main.size(); j++) {
                                            if (tid.equals(main.get(j).getTid())) {
                                                main.remove(j);
                                                j--;
                                            }
                                        }
                                    }
                                }
                                items.addAll(main);
                                // With only the header left, the empty view shows and load-more is
                                // disabled; otherwise the empty view hides and paging is allowed.
                                if (items.size() == 1) {
                                    if (llNoContent != null) {
                                        llNoContent.setVisibility(View.VISIBLE);
                                    }
                                    if (srlFmCommunityList != null) {
                                        srlFmCommunityList.setEnableLoadMore(false);
                                    }
                                } else {
                                    if (llNoContent != null) {
                                        llNoContent.setVisibility(View.GONE);
                                    }
                                    if (srlFmCommunityList != null) {
                                        srlFmCommunityList.setEnableLoadMore(true);
                                    }
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LoadingUtil.stopLoading(CommunityFragment.loadingDialog);
                        if (srlFmCommunityList != null) {
                            srlFmCommunityList.finishLoadMore(false);
                            srlFmCommunityList.finishRefresh();
                        }
                        // A failed load-more returns nowpage to the last loaded page, so the next
                        // attempt asks for the same page again.
                        if (isLoadMore) {
                            isLoadMore = false;
                            nowpage--;
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        // Ends the RxBus subscription made in initData.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * 点赞
     */
    @Override
    public void onPraiseClickListener(final LottieAnimationView view, final int pos) {
        // Liking needs a login; otherwise the login dialog opens.
        if (UserUtil.getLoginStatus()) {
            praisePost(view, pos);
        } else {
            UtilDialog.login(getContext());
        }
    }

    /**
     * 点赞
     */
    private void praisePost(final LottieAnimationView view, final int pos) {
        // The entity is captured before the request, so the reply updates this object even if
        // positions change meanwhile.
        final CommunityEntity item = items.get(pos);
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("tid", item.getTid());
        Gson gson = new Gson();
        String json = gson.toJson(map);
        ServiceFactory.getInstance()
                .setObservable(ServiceFactory.getApiFuncation().praiseCommunity(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(getContext()) {
                    @Override
                    public void onNext(ResultEntity praise) {
                        super.onNext(praise);
                        int likeCount = item.getLike_count();
                        // Status 1 adds a like and sets status "1", and status 2 removes one and
                        // sets "2". Any other status changes nothing but still schedules the row
                        // refresh below.
                        if (praise.getStatus() == 1) {
                            IntegralEntity jf_res = praise.getJf_res();
                            if (jf_res != null) {
                                // A points toast shows only when the reply carries integral info
                                // with a non-empty message.
                                if (!jf_res.getMessage().isEmpty()) {
                                    ToastUtil.showMessageBottom(getContext(), jf_res.getName(), jf_res.getJifen());
                                }
                            }
                            item.setLike_count(likeCount + 1);
                            item.setLikestatus("1");
                            view.playAnimation();
                        } else if (praise.getStatus() == 2) {
                            item.setLike_count(likeCount - 1);
                            item.setLikestatus("2");
                            view.playAnimation();
                        }
                        // The row is redrawn only after the animation's duration, with the payload
                        // "123" passed to notifyItemChanged, so the animation plays out before the
                        // rebind.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyItemChanged(pos, "123");
                            }
                        }, view.getDuration());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 评论
     */
    @Override
    public void onCommentClickListener(int pos) {

    }

    /**
     * 分享
     */
    @Override
    public void onShareClickListener(int pos) {
        // Sharing needs a login; otherwise the login dialog opens.
        if (UserUtil.getLoginStatus()) {
            sharePost(items.get(pos).getTid());
        } else {
            UtilDialog.login(getContext());
        }
    }

    /**
     * 分享
     */
    private void sharePost(final String tid) {
        Map<String, Object> map = new HashMap<>();
        map.put("tid", tid);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        ServiceFactory.getInstance()
                .setObservable(ServiceFactory.getApiFuncation().shareCommunity(json))
                .subscribe(new ProgressSubscriber<CommunityShareEntity>(getContext()) {
                    @Override
                    public void onNext(CommunityShareEntity share) {
                        super.onNext(share);
                        // The popup opens at the bottom of the window only when the server returns
                        // share data.
                        if (share != null) {
                            popCommunityShare.setInfo(tid, share);
                            popCommunityShare.showAtLocation(ivFmCommunityList, Gravity.BOTTOM, 0, 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void onItemClick(final View view, int pos) {
        // Remembered for bus event 107, which writes values from the detail screen back into this
        // item.
        clickPos = pos;
        final CommunityEntity item = items.get(pos);
        if (UserUtil.getLoginStatus()) {
            // 记录已读帖子（不存在时才插入）
            String sql = "INSERT INTO READ_TIE(UID,TID) SELECT ?,? WHERE NOT EXISTS (SELECT * FROM READ_TIE WHERE UID=? AND TID =?)";
            // The single statement inserts the (uid, tid) row only when it is absent, so reopening
            // a post adds no duplicate. The item is marked read at once so its row redraws without
            // waiting for the next page.
            DbManager.getDaoSession(getContext()).getReadTieDao().getDatabase().execSQL(sql,
                    new Object[]{UserUtil.getUserID(), item.getTid(), UserUtil.getUserID(), item.getTid()});
            item.setRead(true);
            adapter.notifyItemChanged(pos);
        }
        Global.COMMUNITY_SEND_TYPE = 0;
        Intent intent = new Intent(getContext(), CommunityDetailActivity.class);
        // The detail screen receives the post's tid as the "data" extra.
        intent.putExtra("data", item.getTid());

        startActivity(intent);
    }

    public void rxBusCall(MessageSocket event) {
        // Event 107 copies neirong into the like status, imgSize into the like count and pos into
        // the reply count of the last opened item. It is ignored when clickPos is -1 or beyond the
        // list.
        if (event.id == 107) {//点赞数、评论数
            if (clickPos >= 0 && items.size() > clickPos) {
                CommunityEntity item = items.get(clickPos);
                item.setLikestatus(event.neirong);
                item.setLike_count(event.imgSize);//点赞、取消点赞数
                item.setReplies(event.pos);
            } else {
                return;
            }
            adapter.notifyItemChanged(clickPos);
        } else if (event.id == 101 || event.id == 102 || (event.id == 103 && fid_top.equals(event.neirong))) {
            // Events 101 and 102 reload every instance, while 103 reloads only the board whose id
            // equals neirong, and none of them does anything offline. autoRefresh leads to
            // onRefresh, which sets the drag rate back to 1.5.
            if (NetworkUtil.isNetworkAvailable(getContext())) {
                if (srlFmCommunityList != null) {
                    srlFmCommunityList.setHeaderMaxDragRate(1);
                    srlFmCommunityList.finishRefresh();
                    srlFmCommunityList.autoRefresh();
                }
            }
        } else if (event.id == 104 && fid_top.equals(event.neirong)) {//未读角标
            // Event 104 for this board refreshes unread info, but only after initData has cleared
            // isFirstLoad.
            if (!isFirstLoad) {
                if (adapter != null) {
                    Global.getUnreadInfoPost((MainActivity) getActivity(), adapter, fid_top);
                }
            }
        } else if (event.id == 105 && fid_top.equals(event.neirong)) {
            // With both flags cleared and nowpage at 0, this reload shows the loading dialog and
            // replaces the list.
            isRefresh = false;
            isLoadMore = false;
            nowpage = 0;
            getMainListPost();
        }
    }
}

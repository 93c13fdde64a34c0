/*
 * Shows community posts matching the current search keyword in a paged, pull-to-refresh list, with
 * video autoplay while scrolling and a banner that tracks a post being uploaded. initData sets up
 * the list, adapter and event-bus subscription and loads page 0. Pull-to-refresh, load-more and
 * onVisible reset or advance nowpage and call searchCommunityPost, whose callback replaces or
 * extends the items list shared with the adapter. The scroll listener picks playPosition and
 * autoPlayVideo1 starts that row's player, adapter callbacks open, like and share posts, and bus
 * messages routed to rxBusCall drive the upload banner views.
 */
package com.ixnemex.shihua.search;

import android.content.Intent;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hc.base.base.BaseLazyLoadFragment;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.community.CommunityEntity;
import com.ixnemex.shihua.community.CommunityListAdapter;
import com.ixnemex.shihua.community.CommunityListFragment;
import com.ixnemex.shihua.community.communitydetail.CommunityDetailActivity;
import com.ixnemex.shihua.community.communitydetail.CommunityShareEntity;
import com.ixnemex.shihua.community.communitysend.CommunitySendActivity;
import com.ixnemex.shihua.entity.ResultEntity;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.mine.integral.IntegralEntity;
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
 * 搜索结果中的社区帖子列表
 */

public class CommunityListSFragment extends BaseLazyLoadFragment implements OnRefreshListener, OnLoadMoreListener,
        CommunityListAdapter.OnItemClickListener, CommunityListAdapter.CommunityInteractListener {

    @Bind(R.id.iv_search_list)
    ImageView ivSearchList;
    @Bind(R.id.rlv_search_list)
    RecyclerView rlvSearchList;
    @Bind(R.id.cf_search_list)
    ClassicsFooter cfSearchList;
    @Bind(R.id.srl_search_list)
    SmartRefreshLayout srlSearchList;
    @Bind(R.id.tv_no_content_des)
    TextView tvNoContentDes;
    /**
     * Same list object handed to the adapter in initData; searchCommunityPost and the click
     * handlers read or change it in place and then notify the adapter.
     */
    private List<CommunityEntity> items;
    private CommunityListAdapter adapter;
    /**
     * Zero-based page index sent as nowpage; 0 means the response replaces the list instead of
     * extending it.
     */
    private int nowpage = 0;
    /**
     * Static, so all instances share one dialog: initData creates it, onDestroy sets it to null,
     * and the request callbacks reach it through the class name.
     */
    public static LoadingDialog loadingDialog;
    /**
     * Set by onRefresh and cleared by onLoadMore and onVisible; searchCommunityPost reads it only
     * to skip the loading dialog when pull-to-refresh fetches page 0.
     */
    private boolean isRefresh = false;
    /**
     * Bound to the looper of the thread that constructs the fragment; praisePost posts its delayed
     * row refresh through it.
     */
    private Handler handler = new Handler();
    private PopShare popCommunityShare;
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
     * Bus stream registered under this class's simple name in initData; the disposable ends the
     * subscription in onDestroyView.
     */
    private Observable observable;
    private Disposable disposable;


    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    /**
     * Stops every Jzvd player, then, when Global.isAutoPlay is set or NetworkUtil.isYiDong reports
     * false, looks up the row at playPosition and presses its player's start button if
     * currentState is 0, 7 or 1. A row without the sjp_item_community_only view, or one not laid
     * out, is skipped, so only the stop takes effect.
     */
    void autoPlayVideo1(RecyclerView recyclerView) {
        Jzvd.releaseAllVideos();
        if (Global.isAutoPlay || !NetworkUtil.isYiDong(getContext())) {

            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager != null && layoutManager.findViewByPosition(playPosition) != null && layoutManager.findViewByPosition(playPosition).findViewById(R.id.sjp_item_community_only) != null) {
                JCVideoPlayerStandard videoPlayer = (JCVideoPlayerStandard) layoutManager.findViewByPosition(playPosition).findViewById(R.id.sjp_item_community_only);
                if (videoPlayer.currentState == 0 || videoPlayer.currentState == 7 || videoPlayer.currentState == 1) {
                    videoPlayer.startButton.performClick();
                }
            }
        }
    }

    @Override
    protected void onVisible() {

        // SearchActivity.isLoad_community is a static flag; when set, the tab reloads page 0 from
        // the top with the footer's no-more-data state cleared, then clears the flag so the reload
        // happens once per setting.
        if (SearchActivity.isLoad_community) {
            isRefresh = false;
            nowpage = 0;
            srlSearchList.setNoMoreData(false);
            rlvSearchList.scrollToPosition(0);
            searchCommunityPost();
            SearchActivity.isLoad_community = false;
        }
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    protected void initData() {

        // Messages posted to the bus under this class's simple name arrive on the main thread and
        // go to rxBusCall, which changes views directly.
        observable = RxBus.getInstance().register(this.getClass().getSimpleName(), MessageSocket.class);
        disposable = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MessageSocket>() {
                    @Override
                    public void accept(MessageSocket messageSocket) throws Exception {
                        CommunityListSFragment.this.rxBusCall(messageSocket);
                    }
                });
        popCommunityShare = new PopShare(getContext(), 1);
        loadingDialog = LoadingUtil.creatLoadingDialog(getContext());
        Jzvd.setVideoImageDisplayType(2);
        Jzvd.WIFI_TIP_DIALOG_SHOWED = true;
        // Created before the adapter so the adapter and this fragment start with the same list.
        items = new ArrayList<CommunityEntity>();
        Glide.with(getContext())
                .load(R.mipmap.loading)
                .asGif()
                .into(ivSearchList);
        srlSearchList.setOnRefreshListener(this);
        srlSearchList.setOnLoadMoreListener(this);
        // Footer finish duration of 0 ms, so the footer closes as soon as a load-more finishes.
        cfSearchList.setFinishDuration(0);
        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rlvSearchList.setLayoutManager(manager);
        adapter = new CommunityListAdapter(getContext(), items, "-111");
        adapter.setOnItemClickListener(this);
        adapter.setInteractListener(this);
        rlvSearchList.setAdapter(adapter);
        rlvSearchList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerView.getBaseline();
                if (manager != null) {
                    // The first visible row's bottom edge, getTop() + getHeight(), decides which
                    // row plays: for a row 900 px tall with top -700 the bottom is 200, and 200 <=
                    // 900/3 = 300, so while scrolling down the next row becomes playPosition; with
                    // top -400 the bottom is 500 and the first row keeps it.
                    int firstPosition = manager.findFirstVisibleItemPosition();
                    View firstView = manager.findViewByPosition(firstPosition);
                    if (firstView != null) {
                        // Scrolling down moves play to the next row once a third or less of the
                        // first row is visible; with fewer than two attached children there is no
                        // next row to pick.
                        if (dy > 0) {
                            if ((firstView.getTop() + firstView.getHeight()) <= firstView.getHeight() / 3) {
                                if (manager.getChildCount() < 2) {
                                    return;
                                }
                                // Returning when playPosition already matches keeps
                                // autoPlayVideo1, which stops all videos, from running on every
                                // scroll event.
                                if (playPosition == firstPosition + 1) {
                                    return;
                                }
                                playPosition = firstPosition + 1;
                                View view = manager.findViewByPosition(playPosition);
                                autoPlayVideo1(recyclerView);

                            } else {
                                if (playPosition == firstPosition) {
                                    return;
                                }
                                playPosition = firstPosition;
                                autoPlayVideo1(recyclerView);
                            }
                        }
                        // Scrolling up gives play back to the first row only when its bottom is at
                        // least two thirds of its height, e.g. 600 or more for a 900 px row; below
                        // that the next row is chosen.
                        if (dy < 0) {
                            if ((firstView.getTop() + firstView.getHeight()) >= ((firstView.getHeight() * 2) / 3)) {
                                if (manager.getChildCount() < 2) {
                                    return;
                                }

                                if (playPosition == firstPosition) {
                                    return;
                                }
                                playPosition = firstPosition;

                                autoPlayVideo1(recyclerView);
                            } else {
                                if (playPosition == firstPosition + 1) {
                                    return;
                                }
                                playPosition = firstPosition + 1;
                                autoPlayVideo1(recyclerView);
                            }

                        }
                    }
                }
            }
        });
        // Loads page 0 once setup is done; with nowpage 0 and isRefresh false the loading dialog
        // is shown.
        searchCommunityPost();
    }

    @Override
    protected void initPrepare() {

    }

    /**
     * Advances to the next page before requesting; if the request fails, onError steps nowpage
     * back so the same page is asked for again.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        isRefresh = false;
        nowpage++;
        searchCommunityPost();
    }

    /**
     * Restarts from page 0 and clears the no-more-data state so load-more works again after an
     * earlier short page.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        isRefresh = true;
        nowpage = 0;
        srlSearchList.setNoMoreData(false);
        searchCommunityPost();

    }

    /**
     * 搜索社区帖子
     */
    private void searchCommunityPost() {
        // Only a first-page load not started by pull-to-refresh shows the blocking dialog, so
        // initData and onVisible show it while pull-to-refresh and load-more do not.
        if (nowpage == 0 && !isRefresh) {
            LoadingUtil.startLoading(loadingDialog);
        }
        // The request body is this map as JSON: nowpage, the user id only when logged in, the
        // current SearchActivity.keyword and pagecount 10; anonymous searches send no uid key.
        Map<String, Object> m = new HashMap<>();
        m.put("nowpage", nowpage);
        if (UserUtil.getLoginStatus())
            m.put("uid", UserUtil.getUserID());
        m.put("keyword", SearchActivity.keyword);
        m.put("pagecount", 10);
        String s = new Gson().toJson(m);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().searchCommunity(s))
                .subscribe(new ProgressSubscriber<List<CommunityEntity>>(getContext()) {
                    @Override
                    public void onNext(List<CommunityEntity> result) {
                        super.onNext(result);
                        CeShiShuChu.dayin(Global.getGson().toJson(result));
                        LoadingUtil.stopLoading(CommunityListSFragment.loadingDialog);
                        // The views are null once the fragment's view has been destroyed while the
                        // request ran, so all view work is skipped then.
                        if (srlSearchList != null) {
                            srlSearchList.finishLoadMore();
                            srlSearchList.finishRefresh();
                            // Page 0 replaces the list, which covers both pull-to-refresh and a
                            // reload from onVisible.
                            if (nowpage == 0) {
                                if (items != null) {
                                    items.clear();
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            if (result != null && result.size() > 0) {
                                srlSearchList.setVisibility(View.VISIBLE);
                                llNoContent.setVisibility(View.GONE);
                                items.addAll(result);
                                adapter.notifyDataSetChanged();

                            } else {
                                // An empty later page leaves the rows already shown; the
                                // empty-state layout appears only when the list holds nothing.
                                if (items == null || items.size() == 0) {
                                    srlSearchList.setVisibility(View.GONE);
                                    llNoContent.setVisibility(View.VISIBLE);
                                }
                            }

                            // A short page ends paging: 7 results set no-more-data, while exactly
                            // 10 keep load-more on and the next, possibly empty, page decides.
                            if (result == null || result.size() < 10) {

                                srlSearchList.finishLoadMoreWithNoMoreData();
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LoadingUtil.stopLoading(CommunityListSFragment.loadingDialog);
                        // Undoes the increment from onLoadMore, e.g. 3 back to 2; page 0 stays at
                        // 0.
                        if (nowpage > 0) {
                            nowpage--;
                        }
                        if (srlSearchList != null) {
                            // Passing false reports the load or refresh to the layout as failed
                            // rather than successful.
                            srlSearchList.finishLoadMore(false);
                            srlSearchList.finishRefresh(false);
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Stops the dialog, ends the bus subscription and then unbinds, which sets all bound view
        // fields to null; callbacks that run later see null views.
        super.onDestroyView();
        LoadingUtil.stopLoading(loadingDialog);
        if (disposable != null) {
            disposable.dispose();
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static reference so the class no longer refers to the dialog made for this
        // fragment.
        loadingDialog = null;
    }

    private int clickPos = -1;

    @Override
    public void onItemClick(View view, int position) {
        clickPos = position;
        CommunityEntity entity = items.get(position);
        if (UserUtil.getLoginStatus()) {
            // Records the post as read for the logged-in user: INSERT ... SELECT with NOT EXISTS
            // adds a (UID, TID) row only when that pair is absent, so repeated clicks keep one
            // row; uid and tid are bound twice because the statement has four placeholders.
            String sql = "INSERT INTO READ_TIE(UID,TID) SELECT ?,? WHERE NOT EXISTS (SELECT * FROM READ_TIE WHERE UID=? AND TID =?)";
            String uid = String.valueOf(UserUtil.getUserID());
            String tid = String.valueOf(entity.getTid());
            DbManager.getDaoSession(getContext()).getReadTieDao().getDatabase().execSQL(sql, new Object[]{uid, tid, uid, tid});
            // Updates the in-memory flag and redraws only that row; logged-out users skip this and
            // open the post unmarked.
            entity.setRead(true);
            adapter.notifyItemChanged(position);
        }
        // Global.COMMUNITY_SEND_TYPE is set before the detail screen starts, which receives the
        // post's tid as the data extra.
        Global.COMMUNITY_SEND_TYPE = 8;
        Intent intent = new Intent(getContext(), CommunityDetailActivity.class);
        intent.putExtra("data", entity.getTid());
        startActivity(intent);
    }

    @Override
    public void onCommentClickListener(int position) {

    }

    @Override
    public void onPraiseClickListener(LottieAnimationView view, int pos) {
        // Liking needs a login; otherwise UtilDialog.login is shown and no request is sent.
        if (UserUtil.getLoginStatus()) {
            praisePost(view, pos);
        } else {
            UtilDialog.login(getContext());
        }
    }

    private void praisePost(final LottieAnimationView view, final int pos) {
        // The entity is captured before the request, and the response changes that object rather
        // than looking the position up again.
        final CommunityEntity item = items.get(pos);
        Map<String, Object> m = new HashMap<>();
        m.put("uid", UserUtil.getUserID());
        m.put("tid", item.getTid());
        String json = new Gson().toJson(m);

        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().praiseCommunity(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(getContext()) {
                    @Override
                    public void onNext(ResultEntity result) {
                        super.onNext(result);
                        int like_count = item.getLike_count();
                        // Status 1 adds a like, sets likestatus "1" and shows a points toast when
                        // jf_res has a non-empty message; status 2 removes one and sets "2". With
                        // like_count 5, status 1 gives 6 and status 2 gives 4; any other status
                        // changes nothing but still refreshes the row.
                        if (result.getStatus() == 1) {
                            IntegralEntity jfres = result.getJf_res();
                            if (jfres != null && !jfres.getMessage().isEmpty()) {
                                ToastUtil.showMessageBottom(CommunityListSFragment.this.getContext(), jfres.getName(), jfres.getJifen());
                            }
                            item.setLike_count(like_count + 1);
                            item.setLikestatus("1");
                            view.playAnimation();
                        } else if (result.getStatus() == 2) {
                            item.setLike_count(like_count - 1);
                            item.setLikestatus("2");
                            view.playAnimation();
                        }
                        // The row is refreshed with payload "123" only after view.getDuration()
                        // ms, so the like animation plays before the adapter rebinds that row.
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

    @Override
    public void onShareClickListener(int position) {
        // Sharing also needs a login; the tapped post's tid is sent to fetch its share data.
        if (UserUtil.getLoginStatus()) {
            String id = items.get(position).getTid();
            sharePost(id);
        } else {
            UtilDialog.login(getContext());
        }
    }

    private void sharePost(final String tid) {
        Map<String, Object> m = new HashMap<>();
        m.put("tid", tid);
        String json = new Gson().toJson(m);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().shareCommunity(json))
                .subscribe(new ProgressSubscriber<CommunityShareEntity>(getContext()) {
                    @Override
                    public void onNext(CommunityShareEntity result) {
                        super.onNext(result);
                        // A null result shows nothing; otherwise the popup gets the tid and share
                        // data and opens at the bottom, with tvNoContentDes serving only as the
                        // parent view for showAtLocation.
                        if (result != null) {
                            popCommunityShare.setInfo(tid, result);
                            popCommunityShare.showAtLocation(tvNoContentDes, Gravity.BOTTOM, 0, 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                });
    }

    public void rxBusCall(MessageSocket messageSocket) {
        // Dispatches upload messages by id; exceptions from any case are caught here and not
        // rethrown, and ids outside 1 to 6 do nothing.
        try {
            switch (messageSocket.id) {
                case 1:  //视频上传中
                    int pos = messageSocket.pos;
                    // CommunitySendActivity.num is a static counter: only a message arriving while
                    // it is 0 shows the banner with the video icon, loads the thumbnail from path
                    // and increments it, so later messages only move the bar.
                    if (CommunitySendActivity.num == 0) {
                        rlVideo.setVisibility(View.VISIBLE);
                        ivCommunityProgressVideo.setVisibility(View.VISIBLE);
                        llCommunityProgress.setVisibility(View.VISIBLE);
                        pbCommunityProgress.setVisibility(View.VISIBLE);
                        tvCommunityProgress.setVisibility(View.VISIBLE);
                        CommunitySendActivity.num++;
                        String imgurl = messageSocket.path;
                        Glide.with(getContext())
                                .load(imgurl)
                                .centerCrop()
                                .dontAnimate()
                                .into(ivCommunityProgressImg);
                    }
                    // pos is used as a percentage: 45 sets the bar to 45 and the text to 45%.
                    pbCommunityProgress.setProgress(pos);
                    tvCommunityProgress.setText(pos + "%");
                    break;

                case 2: //图片上传中
                    int pos1 = messageSocket.pos;
                    // Same as case 1 except that the video icon is hidden; the shared num counter
                    // guards the setup here too.
                    if(CommunitySendActivity.num==0) {
                        rlVideo.setVisibility(View.VISIBLE);
                        ivCommunityProgressVideo.setVisibility(View.GONE);
                        llCommunityProgress.setVisibility(View.VISIBLE);
                        pbCommunityProgress.setVisibility(View.VISIBLE);
                        tvCommunityProgress.setVisibility(View.VISIBLE);
                        CommunitySendActivity.num++;
                        String imgurl = messageSocket.path;
                        Glide.with(getContext())
                                .load(imgurl)
                                .centerCrop()
                                .dontAnimate()
                                .into(ivCommunityProgressImg);
                    }
                    pbCommunityProgress.setProgress(pos1);
                    tvCommunityProgress.setText(pos1 + "%");

                    break;
                case 3: //发送完成
                    // Only neirong "ok" completes: the bar shows 100%, the progress row hides and
                    // message 105 with CommunitySendActivity.fid is posted under
                    // CommunityListFragment's bus key; any other text hides the banner and resets
                    // the text to 0%.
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
                case 4: //发送失败
                    // Shows a failure toast and hides the progress row; rlVideo and the thumbnail
                    // keep their state.
                    ToastUtil.showMessage(getContext(), "上传失败");
                    llCommunityProgress.setVisibility(View.GONE);
                    break;

                case 5:
                    // Hides the progress row and posts the same 105 message as a successful case
                    // 3, without touching the bar or text.
                    llCommunityProgress.setVisibility(View.GONE);
                    RxBus.getInstance().post(CommunityListFragment.class.getSimpleName(), new MessageSocket(105, CommunitySendActivity.fid));
                    break;

                case 6: //视频压缩中
                    // Compression shows text instead of the bar and loads the thumbnail from
                    // neirong rather than path; num is neither checked nor changed here.
                    rlVideo.setVisibility(View.VISIBLE);
                    ivCommunityProgressVideo.setVisibility(View.VISIBLE);
                    llCommunityProgress.setVisibility(View.VISIBLE);
                    tvCommunityProgress.setVisibility(View.VISIBLE);
                    tvCommunityProgress.setText("视频压缩中...");
                    pbCommunityProgress.setVisibility(View.GONE);
                    String path = messageSocket.neirong;
                    Glide.with(getContext())
                            .load(path)
                            .centerCrop()
                            .dontAnimate()
                            .into(ivCommunityProgressImg);
                    break;

            }
        } catch (Exception e) {

        }
    }
    /**
     * 自动播放视频
     */
    int playPosition = 0;

}

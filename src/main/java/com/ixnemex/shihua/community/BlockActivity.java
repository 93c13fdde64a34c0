/*
 * Shows a paged list of community posts for one block, with pull-to-refresh, load-more and
 * autoplay of the video row in view. Refresh and load-more set nowpage and isRefresh, then call
 * getMainListPost, which asks the server for 10 posts at a time and merges them into items, the
 * list the adapter renders. Scrolling picks a playPosition, and autoPlayVideo1 starts the player
 * in that row. Tapping a post records it as read in the local database and opens the detail
 * screen; praising and sharing need a login. An RxBus subscription under this class's simple name
 * feeds upload progress messages into rxBusCall, which drives the progress banner.
 */
package com.ixnemex.shihua.community;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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

import cn.jzvd.Jzvd;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.community.communitydetail.CommunityDetailActivity;
import com.ixnemex.shihua.community.communitydetail.CommunityShareEntity;
import com.ixnemex.shihua.community.communitysend.CommunitySendActivity;
import com.ixnemex.shihua.entity.ResultEntity;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.mine.integral.IntegralEntity;
import com.ixnemex.shihua.search.greedao.db.DbManager;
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
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BlockActivity extends MBaseAty implements OnRefreshListener,
        OnLoadMoreListener,
        CommunityListAdapter.CommunityInteractListener,
        CommunityListAdapter.OnItemClickListener {
    @Bind(R.id.rlv_fm_community_list)
    RecyclerView rlvFmCommunityList;
    @Bind(R.id.cf_fm_community_list)
    ClassicsFooter cfFmCommunityList;
    @Bind(R.id.iv_community_progress_img)
    ImageView ivCommunityProgressImg;
    @Bind(R.id.iv_community_progress_video)
    ImageView ivCommunityProgressVideo;
    @Bind(R.id.iv_fm_community_list)
    ImageView ivFmCommunityList;
    @Bind(R.id.srl_fm_community_list)
    SmartRefreshLayout srlFmCommunityList;
    /**
     * Zero-based page index sent as "nowpage"; 0 means the first page, and a reply for page 0
     * replaces the list instead of appending to it.
     */
    private int nowpage = 0;//列表页码标识
    private CommunityListAdapter adapter;
    /**
     * The single list shared with the adapter; it is cleared and appended in place, so the adapter
     * always sees the current contents.
     */
    private List<CommunityEntity> items;
    /**
     * Block filter from the "data" extra; an empty value or "-1" requests posts from every block.
     */
    private String fid;
    /**
     * True only for a pull-to-refresh; it stops the loading dialog from showing on top of the
     * refresh header, and it stops a failed request from rolling back nowpage.
     */
    private boolean isRefresh;
    private Handler handler = new Handler();
    private LoadingDialog loadingDialog;

    private PopShare popCommunityShare;
    private Observable observable;
    // 视频播放位置
    int playPosition = 0;
    @Bind(R.id.rl_video)
    RelativeLayout rlVideo;
    private int clickPos = -1;
    @Bind(R.id.pb_community_progress)
    ProgressBar pbCommunityProgress;
    @Bind(R.id.tv_community_progress) TextView tvCommunityProgress;
    @Bind(R.id.ll_community_progress) LinearLayout llCommunityProgress;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Layout and bindings are set before super.onCreate runs, so the bound fields are already
        // non-null when the base class's setup starts.
        setContentView(R.layout.activity_block);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        // Messages posted to RxBus under the key "BlockActivity" arrive here. They are moved to
        // the main thread because rxBusCall changes views.
        observable = RxBus.getInstance().register(this.getClass().getSimpleName(), MessageSocket.class);
        observable.observeOn(AndroidSchedulers.mainThread())//切换到主线程
                .subscribe(new Consumer<MessageSocket>() {
                    @Override
                    public void accept(MessageSocket s) throws Exception {
                        rxBusCall(s);
                    }
                });

        Intent intent = getIntent();

        loadingDialog = LoadingUtil.creatLoadingDialog(BlockActivity.this);
        fid = intent.getStringExtra("data");
        setTitle(intent.getStringExtra("data2"));

        items = new ArrayList<>();
        Jzvd.setVideoImageDisplayType(2);
        // 点击播放时不弹出是否为wifi下的提示
        Jzvd.WIFI_TIP_DIALOG_SHOWED = true;

        // The share popup is built once and reused; sharePost only fills in new info before each
        // show.
        popCommunityShare = new PopShare(this, 1);

        srlFmCommunityList.setOnRefreshListener(this);
        srlFmCommunityList.setOnLoadMoreListener(this);
        // A zero finish duration lets the footer drop its finished state at once after
        // finishLoadMore.
        cfFmCommunityList.setFinishDuration(0);
        Glide.with(this).load(R.mipmap.loading).asGif().into(ivFmCommunityList);

        final LinearLayoutManager manager = new LinearLayoutManager(this);
        rlvFmCommunityList.setLayoutManager(manager);
        adapter = new CommunityListAdapter(this, items, "-1111");
        adapter.setOnItemClickListener(this);
        adapter.setInteractListener(this);
        rlvFmCommunityList.setAdapter(adapter);
        // The first request runs with nowpage 0 and isRefresh false, so the loading dialog is
        // shown.
        getMainListPost();
        rlvFmCommunityList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerView.getBaseline();
                if (manager != null) {
                    int itemp = manager.findFirstVisibleItemPosition();
                    View v = manager.findViewByPosition(itemp);
                    if (v == null) return;

                    if (dy > 0) {//上滚动
                        // Bottom edge at or above a third of the row's height means at least two
                        // thirds of it has left the screen. Example: height 300 and top -210 give
                        // 90, which is at most 100, so the next row (itemp + 1) becomes the
                        // target.
                        if (v.getHeight() + v.getTop() <= v.getHeight() / 3) {


                            // With fewer than two attached children there is no next row to hand
                            // playback to.
                            if (manager.getChildCount() < 2) return; //找不到
                            if (playPosition == itemp + 1) return; //自动播放
                            playPosition = itemp + 1;
                            manager.findViewByPosition(playPosition);
                            autoPlayVideo1(recyclerView);
                        } else {
                            if (playPosition == itemp) return; //自动播放
                            playPosition = itemp;
                            autoPlayVideo1(recyclerView);
                        }
                    }
                    if (dy < 0) {//下滚动
                        // On the way back, the first row wins once two thirds of it is showing.
                        // Example: height 300 and top -90 give 210, which is at least 200, so
                        // itemp is the target; with top -150 the sum is 150 and itemp + 1 is kept.
                        if (v.getHeight() + v.getTop() >= v.getHeight() * 2 / 3) {
                            //要找上一个view
                            if (manager.getChildCount() < 2) return; //找不到
                            if (playPosition == itemp) return; //自动播放
                            playPosition = itemp;
                            autoPlayVideo1(recyclerView);
                        } else {
                            if (playPosition == itemp + 1) return; //自动播放
                            playPosition = itemp + 1;
                            autoPlayVideo1(recyclerView);
                        }

                    }
                }
            }
        });
    }

    /**
     * Stops every player first, so at most one video runs. The stop happens before the network
     * check, so on mobile data without autoplay, scrolling still halts the previous video.
     */
    void autoPlayVideo1(RecyclerView view) {
        Jzvd.releaseAllVideos();
        //非WIFI网络无法自动播放视频
        if (!Global.isAutoPlay && NetworkUtil.isYiDong(this))
            return;

        RecyclerView.LayoutManager linearLayoutManager = view.getLayoutManager();
        if (linearLayoutManager == null) return;
        View v = linearLayoutManager.findViewByPosition(playPosition);
        if (v == null) return;
        // Rows without this player view, such as text posts or the pinned placeholder, end the
        // call here.
        View videoarea = v.findViewById(R.id.sjp_item_community_only);
        if (videoarea == null) return;
        JCVideoPlayerStandard videoPlayer = (JCVideoPlayerStandard) videoarea;
        // A tap on the start button is simulated only when the player is in one of these three
        // states.
        if (videoPlayer.currentState == 0 || videoPlayer.currentState == 7 || videoPlayer.currentState == 1) {
            videoPlayer.startButton.performClick();
        }
    }

    /**
     * Builds the request from nowpage, a fixed page size of 10, the user id when logged in, type
     * 1, and fid unless it is empty or "-1". The map is sent to the list endpoint as one JSON
     * string.
     */
    private void getMainListPost() {
        if (nowpage == 0 && !isRefresh)
            LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> map = new HashMap<>();
        map.put("nowpage", nowpage);
        map.put("pagecount", 10);
        if (UserUtil.getLoginStatus())
            map.put("uid", UserUtil.getUserID());
        map.put("type", 1);
        if (!fid.isEmpty() && !"-1".equals(fid)) {
            map.put("fid", fid);
        }
        String params = new Gson().toJson(map);
        Observable observable = ServiceFactory.getInstance().setObservable(
                ServiceFactory.getApiFuncation().getCommunityList(params));
        observable.subscribe(new ProgressSubscriber<List<CommunityEntity>>(this) {
            @Override
            public void onNext(List<CommunityEntity> communityEntities) {
                super.onNext(communityEntities);
                LoadingUtil.stopLoading(loadingDialog);
                if (srlFmCommunityList != null) {
                    srlFmCommunityList.finishLoadMore();
                    srlFmCommunityList.finishRefresh();
                }
                // A reply for page 0, whether first load or refresh, replaces everything shown so
                // far.
                if (nowpage == 0) {
                    items.clear();

                }
                if (communityEntities != null) {
                    // An empty list first gets a STICKTYPE entity, so index 0 always holds that
                    // placeholder and real posts start at index 1.
                    if (items == null || items.size() == 0) {
                        CommunityEntity entity = new CommunityEntity();
                        entity.setType(CommunityEntity.STICKTYPE);
                        items.add(entity);
                    }
                    // Removes from the new page any post whose tid matches one of the last 10
                    // posts already shown. Because size must exceed 10, the window starts at index
                    // 1 or later, so the placeholder's tid is never compared. Example: with 21
                    // items, indexes 11 to 20 are checked.
                    if (items != null && items.size() > 10 && communityEntities != null && communityEntities.size() > 0) {
                        for (int i = items.size() - 10; i < items.size(); i++) {
                            String tid = items.get(i).getTid();
                            for (int j = 0; j < communityEntities.size(); j++) {
                                if (tid.equals(communityEntities.get(j).getTid())) {
                                    communityEntities.remove(j);
                                    // The step back re-checks the slot that the removal shifted a
                                    // later entry into.
                                    j--;
                                }
                            }
                        }
                    }

                    items.addAll(communityEntities);
                }
                // Runs even for a null reply, so the cleared list is redrawn after a refresh.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LoadingUtil.stopLoading(loadingDialog);
                if (srlFmCommunityList != null) {
                    // Passing false marks the load-more as failed. nowpage goes back so the
                    // same page is requested again.
                    srlFmCommunityList.finishLoadMore(false);
                    if (!isRefresh && nowpage > 0) nowpage--;
                    srlFmCommunityList.finishRefresh();
                }
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        isRefresh = true;
        nowpage = 0;
        getMainListPost();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        isRefresh = false;
        // The page is advanced before the request; onError moves it back if the request fails.
        nowpage++;
        getMainListPost();
    }


    @Override
    public void onPraiseClickListener(final LottieAnimationView v, final int pos) {
        if (UserUtil.getLoginStatus())
            praisePost(v, pos);
        else
            UtilDialog.login(this);
    }

    private void praisePost(final LottieAnimationView v, final int pos) {
        // The entity is captured now, so the reply updates this post even if the list changes
        // before it arrives.
        final CommunityEntity item = items.get(pos);
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("tid", item.getTid());
        String params = new Gson().toJson(map);
        Observable observable = ServiceFactory.getInstance().setObservable(
                ServiceFactory.getApiFuncation().praiseCommunity(params));
        observable.subscribe(new ProgressSubscriber<ResultEntity>(this) {
            @Override
            public void onNext(ResultEntity resultEntity) {
                super.onNext(resultEntity);
                int praiseNum = item.getLike_count();
                // Status 1 means the like was added and status 2 means it was removed; the count
                // moves by one and the animation plays in either case. Any other status leaves the
                // post unchanged, but the row is still refreshed.
                if (resultEntity.getStatus() == 1) {
                    IntegralEntity integralEntity = resultEntity.getJf_res();
                    // A reward toast appears only when the reply carries points info with a
                    // non-empty message.
                    if (integralEntity != null && !integralEntity.getMessage().isEmpty())
                        ToastUtil.showMessageBottom(BlockActivity.this, integralEntity.getName(), integralEntity.getJifen());
                    item.setLike_count(praiseNum + 1);
                    item.setLikestatus("1");
                    v.playAnimation();
                } else if (resultEntity.getStatus() == 2) {
                    item.setLike_count(praiseNum - 1);
                    item.setLikestatus("2");
                    v.playAnimation();
                }
                // The row is rebound only after the animation's duration, so the refresh does not
                // cut the animation short. The payload goes to the adapter's onBindViewHolder for
                // that row.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyItemChanged(pos, "123");
                    }
                }, v.getDuration());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    @Override
    public void onCommentClickListener(int pos) {

    }

    @Override
    public void onShareClickListener(int pos) {
        if (UserUtil.getLoginStatus())
            sharePost(items.get(pos).getTid());
        else
            UtilDialog.login(this);
    }

    /**
     * Fetches share details for the post and shows the popup at the bottom of the window, using
     * the list's loading image only as the anchor view. A null reply shows nothing.
     */
    private void sharePost(final String tid) {
        Map<String, Object> map = new HashMap<>();
        map.put("tid", tid);
        String params = new Gson().toJson(map);
        Observable observable = ServiceFactory.getInstance().setObservable(
                ServiceFactory.getApiFuncation().shareCommunity(params));
        observable.subscribe(new ProgressSubscriber<CommunityShareEntity>(this) {
            @Override
            public void onNext(CommunityShareEntity communityShareEntity) {
                super.onNext(communityShareEntity);
                if (communityShareEntity != null) {
                    popCommunityShare.setInfo(tid, communityShareEntity);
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
    public void onItemClick(View view, int pos) {

        this.clickPos = pos;
        CommunityEntity item = items.get(pos);
        if (UserUtil.getLoginStatus()) {

            // 记录已读帖子，已有记录时不重复插入
            String sql = "INSERT INTO READ_TIE(UID,TID) " +
                    "SELECT ?,?" +
                    " WHERE NOT EXISTS (SELECT * FROM READ_TIE WHERE UID=? AND TID =?)";
            // Both ids are bound as strings, each twice: once for the insert and once for the NOT
            // EXISTS check.
            String uid = String.valueOf(UserUtil.getUserID());
            String tid = String.valueOf(item.getTid());
            DbManager.getDaoSession(this).getReadTieDao().getDatabase().execSQL(sql, new Object[]{uid, tid, uid, tid});


            // The row is marked read in memory too, so it redraws as read without reloading from
            // the database.
            item.setRead(true);
            adapter.notifyItemChanged(pos);

        }
        // The global send type is set before the detail screen starts, and the detail screen gets
        // the post's tid as "data".
        Global.COMMUNITY_SEND_TYPE = 6;
        Intent intent = new Intent(this, CommunityDetailActivity.class);
        intent.putExtra("data", item.getTid());
        startActivity(intent);
    }

    /**
     * Handles upload events by message id; ids not listed are ignored. Any exception inside is
     * caught and dropped, so a bad message leaves the banner as it was.
     */
    public void rxBusCall(MessageSocket messageSocket) {
        try {
            switch (messageSocket.id) {
                case 1:
                    int maxProgress1 = messageSocket.pos;
                    // The static counter in CommunitySendActivity makes only the first progress
                    // message show the banner and load the preview from path; later ones only move
                    // the bar and the percent text. Ids 1 and 2 differ only in whether the video
                    // icon is shown.
                    if (CommunitySendActivity.num == 0) {
                        rlVideo.setVisibility(View.VISIBLE);
                        ivCommunityProgressVideo.setVisibility(View.VISIBLE);
                        llCommunityProgress.setVisibility(View.VISIBLE);
                        pbCommunityProgress.setVisibility(View.VISIBLE);
                        tvCommunityProgress.setVisibility(View.VISIBLE);
                        CommunitySendActivity.num++;
                        String key = messageSocket.path;
                        Glide.with(this).load(key).centerCrop().dontAnimate().into(ivCommunityProgressImg);
                    }
                    pbCommunityProgress.setProgress(maxProgress1);
                    tvCommunityProgress.setText(maxProgress1 + "%");
                    break;
                case 2:
                    int maxProgress2 = messageSocket.pos;
                    if (CommunitySendActivity.num == 0) {
                        rlVideo.setVisibility(View.VISIBLE);
                        ivCommunityProgressVideo.setVisibility(View.GONE);
                        llCommunityProgress.setVisibility(View.VISIBLE);
                        pbCommunityProgress.setVisibility(View.VISIBLE);
                        tvCommunityProgress.setVisibility(View.VISIBLE);
                        CommunitySendActivity.num++;
                        String key = messageSocket.path;
                        Glide.with(this).load(key).centerCrop().dontAnimate().into(ivCommunityProgressImg);

                    }
                    pbCommunityProgress.setProgress(maxProgress2);
                    tvCommunityProgress.setText(maxProgress2 + "%");
                    break;
                case 3:
                    String status = messageSocket.neirong;
                    // "ok" completes the bar and tells CommunityListFragment, with id 105 and the
                    // sender's fid, to reload. Any other value keeps the banner's progress row and
                    // resets it to 0%, but hides the preview area.
                    if ("ok".equals(status)) {
                        pbCommunityProgress.setProgress(100);
                        tvCommunityProgress.setText(100 + "%");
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
                    //上传失败
                    ToastUtil.showMessage(this, "上传失败");
                    llCommunityProgress.setVisibility(View.GONE);
                    break;
                case 5:
                    // Same notice to CommunityListFragment as a successful id 3, but without first
                    // filling the bar to 100%.
                    llCommunityProgress.setVisibility(View.GONE);
                    RxBus.getInstance().post(CommunityListFragment.class.getSimpleName(), new MessageSocket(105, CommunitySendActivity.fid));
                    break;
                case 6:

                    //视频开始压缩
                    rlVideo.setVisibility(View.VISIBLE);
                    ivCommunityProgressVideo.setVisibility(View.VISIBLE);
                    llCommunityProgress.setVisibility(View.VISIBLE);
                    tvCommunityProgress.setVisibility(View.VISIBLE);
                    tvCommunityProgress.setText("视频压缩中...");
                    pbCommunityProgress.setVisibility(View.GONE);
                    String key = messageSocket.neirong;
                    Glide.with(this).load(key).centerCrop().dontAnimate().into(ivCommunityProgressImg);
                    break;
            }
        } catch (Exception e) {
        }
    }
}

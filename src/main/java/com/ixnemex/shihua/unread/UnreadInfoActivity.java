package com.ixnemex.shihua.unread;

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

import com.bumptech.glide.Glide;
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
import com.ixnemex.shihua.mine.ReplyMeAdapter;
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
 * "N条新消息": the new replies to the user in the community ("data2" 1) or the flower feed ("data2"
 * 2), N = "data". Rows open the post; a community post edited from here reports its upload
 * progress on RxBus (Global.COMMUNITY_SEND_TYPE 3).
 */
public class UnreadInfoActivity extends MBaseAty implements OnRefreshListener, OnLoadMoreListener, RBaseAdapter.OnItemClickListener {
    SmartRefreshLayout srlUnread;
    RecyclerView rlvUnread;
    ClassicsFooter cfUnread;
    ImageView ivCommunityProgressImg;
    ImageView ivCommunityProgressVideo;
    RelativeLayout rlVideo;
    ProgressBar pbCommunityProgress;
    TextView tvCommunityProgress;
    LinearLayout llCommunityProgress;

    private UnreadInfoActivity self;
    private LoadingDialog loadingDialog;
    private ReplyMeAdapter adapter;
    private List<UnreadDetailEntity> items;
    private int nowpage = 0;
    private int type;
    private Observable observable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_unread_info);
        self = this;
        srlUnread = (SmartRefreshLayout) findViewById(R.id.srl_unread);
        rlvUnread = (RecyclerView) findViewById(R.id.rlv_unread);
        cfUnread = (ClassicsFooter) findViewById(R.id.cf_unread);
        ivCommunityProgressImg = (ImageView) findViewById(R.id.iv_community_progress_img);
        ivCommunityProgressVideo = (ImageView) findViewById(R.id.iv_community_progress_video);
        rlVideo = (RelativeLayout) findViewById(R.id.rl_video);
        pbCommunityProgress = (ProgressBar) findViewById(R.id.pb_community_progress);
        tvCommunityProgress = (TextView) findViewById(R.id.tv_community_progress);
        llCommunityProgress = (LinearLayout) findViewById(R.id.ll_community_progress);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        observable = RxBus.getInstance().register(getClass().getSimpleName(), MessageSocket.class);
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MessageSocket>() {
            @Override
            public void accept(MessageSocket message) throws Exception {
                rxBusCall(message);
            }
        });
        type = getIntent().getIntExtra("data2", 1);
        setTitle(getIntent().getIntExtra("data", 0) + "条新消息");
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        srlUnread.setOnRefreshListener(this);
        srlUnread.setOnLoadMoreListener(this);
        cfUnread.setFinishDuration(0);
        items = new ArrayList<>();
        rlvUnread.setLayoutManager(new LinearLayoutManager(self));
        adapter = new ReplyMeAdapter(self, R.layout.item_praise);
        adapter.setType(0);
        rlvUnread.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        LoadingUtil.startLoading(loadingDialog);
        getUnreadPost();
    }

    /**
     * User/bbsSelf (community) or User/ffgSelf (flower) with {uid, nowpage, pagecount}; page 0
     * replaces the list, a page shorter than 10 is the last.
     */
    private void getUnreadPost() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("nowpage", nowpage);
        map.put("pagecount", 10);
        String json = Global.getGson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getUnreadDetailPost(type == 1 ? "bbsSelf" : "ffgSelf", json))
                .subscribe(new ProgressSubscriber<List<UnreadDetailEntity>>(self) {
                    @Override
                    public void onNext(List<UnreadDetailEntity> list) {
                        super.onNext(list);
                        LoadingUtil.stopLoading(loadingDialog);
                        srlUnread.finishLoadMore();
                        srlUnread.finishRefresh();
                        if (nowpage == 0) {
                            items.clear();
                        }
                        if (list != null) {
                            items.addAll(list);
                        }
                        if (list == null || list.size() < 10) {
                            srlUnread.finishLoadMoreWithNoMoreData();
                        }
                        adapter.setDatas(items);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LoadingUtil.stopLoading(loadingDialog);
                        srlUnread.finishLoadMore(false);
                        srlUnread.finishRefresh(false);
                        if (nowpage > 0) nowpage--;
                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        nowpage = 0;
        srlUnread.setNoMoreData(false);
        getUnreadPost();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        nowpage++;
        getUnreadPost();
    }

    @Override
    public void onItemClick(View view, int position) {
        UnreadDetailEntity item = items.get(position);
        Intent intent;
        if (item.getType() == 1) {
            intent = new Intent(self, FlowerDetailActivity.class);
        } else {
            Global.COMMUNITY_SEND_TYPE = 3;
            intent = new Intent(self, CommunityDetailActivity.class);
        }
        intent.putExtra("data", item.getTid());
        intent.putExtra("data2", "reply_me");
        startActivity(intent);
    }

    /**
     * Upload progress of a post edited from here: 1 video / 2 image percent (the first message
     * shows the thumbnail path), 3 done ("ok") or restart, 4 failed, 5 cancelled, 6 compressing.
     */
    public void rxBusCall(MessageSocket message) {
        switch (message.id) {
            case 1:
            case 2:
                if (CommunitySendActivity.num == 0) {
                    CommunitySendActivity.num += 1;
                    llCommunityProgress.setVisibility(View.VISIBLE);
                    rlVideo.setVisibility(View.VISIBLE);
                    ivCommunityProgressVideo.setVisibility(message.id == 1 ? View.VISIBLE : View.GONE);
                    pbCommunityProgress.setVisibility(View.VISIBLE);
                    Glide.with(self).load(message.path).centerCrop().dontAnimate().into(ivCommunityProgressImg);
                }
                pbCommunityProgress.setProgress(message.pos);
                tvCommunityProgress.setText(message.pos + "%");
                break;
            case 3:
                if ("ok".equals(message.neirong)) {
                    llCommunityProgress.setVisibility(View.GONE);
                    RxBus.getInstance().post(CommunityListFragment.class.getSimpleName(), new MessageSocket(105, CommunitySendActivity.fid));
                } else {
                    llCommunityProgress.setVisibility(View.VISIBLE);
                    tvCommunityProgress.setText("0%");
                }
                break;
            case 4:
                ToastUtil.showMessage(self, "上传失败");
                llCommunityProgress.setVisibility(View.GONE);
                break;
            case 5:
                llCommunityProgress.setVisibility(View.GONE);
                RxBus.getInstance().post(CommunityListFragment.class.getSimpleName(), new MessageSocket(105, CommunitySendActivity.fid));
                break;
            case 6:
                llCommunityProgress.setVisibility(View.VISIBLE);
                rlVideo.setVisibility(View.VISIBLE);
                ivCommunityProgressVideo.setVisibility(View.VISIBLE);
                pbCommunityProgress.setVisibility(View.GONE);
                tvCommunityProgress.setText("视频压缩中...");
                Glide.with(self).load(message.neirong).centerCrop().dontAnimate().into(ivCommunityProgressImg);
                break;
            default:
                break;
        }
    }
}

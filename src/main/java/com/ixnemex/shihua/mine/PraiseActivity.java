/*
 * Shows the current user's praise records in two tabs, received and given, as a paged list loaded
 * from the server. It also mirrors the progress of a community upload announced over RxBus.
 * onCreate binds the views, then initWeight wires the refresh layout, the adapter and the RxBus
 * subscription and sends the first request. Tab clicks, pull-to-refresh and load-more change the
 * shared page and type fields and call getListPost. Its response callback replaces or extends
 * items and hands the list to PraiseAdapter, and item clicks open a flower or community detail
 * screen based on the record's t value.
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
 * 功能：我的赞
 */

public class PraiseActivity extends MBaseAty implements OnLoadMoreListener, OnRefreshListener, RBaseAdapter.OnItemClickListener {


    @Bind(R.id.iv_praise_praise_line)
    ImageView ivPraisePraiseLine;
    @Bind(R.id.ll_praise_praise)
    LinearLayout llPraisePraise;
    @Bind(R.id.iv_praise_like_line)
    ImageView ivPraiseLikeLine;
    @Bind(R.id.ll_praise_like)
    LinearLayout llPraiseLike;
    @Bind(R.id.iv_praise)
    ImageView ivPraise;
    @Bind(R.id.rv_praise)
    RecyclerView rvPraise;
    @Bind(R.id.cf_praise)
    ClassicsFooter cfPraise;
    @Bind(R.id.srl_praise)
    SmartRefreshLayout srlPraise;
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
     * Modal loading dialog, shown only for the first request after a tab is chosen (see
     * isFirstLoad).
     */
    private LoadingDialog loadingDialog;
    /**
     * Holds the activity so the anonymous callbacks can pass it as a Context without qualifying
     * this.
     */
    private PraiseActivity self;
    /**
     * Records collected across pages for the current tab; cleared when a page-0 response arrives
     * and passed whole to the adapter after each response.
     */
    private List<PraiseAndLikeEntity> items;
    private PraiseAdapter adapter;
    /**
     * Zero-based page index sent to the server; onLoadMore raises it before the request and a
     * failed request lowers it again.
     */
    private int page = 0;
    /**
     * Page size sent with every request; never changed.
     */
    private int pagecount = 10;
    /**
     * Selected tab: 0 for ll_praise_praise, 1 for ll_praise_like. It is sent as the request's type
     * and copied into the adapter so the row labels match.
     */
    private int type = 0;
    /**
     * True until the first response or error after a tab is chosen; while true, getListPost shows
     * the loading dialog and the callbacks dismiss it.
     */
    private boolean isFirstLoad = true;
    /**
     * RxBus stream registered under this class's simple name, so messages posted under the key
     * "PraiseActivity" reach rxBusCall.
     */
    private Observable observable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Layout and binding happen before super.onCreate, so the bound fields are already set
        // when the base class's onCreate runs.
        this.setContentView(R.layout.activity_praise);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        //注册rxbus
        observable = RxBus.getInstance().register(getClass().getSimpleName(), MessageSocket.class);
        // Delivery is moved to the main thread because rxBusCall changes views.
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MessageSocket>() {
            @Override
            public void accept(MessageSocket update) throws Exception {
                rxBusCall(update);
            }
        });

        setTitle("赞");
        Glide.with(self).load(R.mipmap.loading).asGif().into(ivPraise);
        srlPraise.setOnRefreshListener(this);
        srlPraise.setOnLoadMoreListener(this);
        // A finish duration of 0 makes the footer leave its finished state at once after
        // finishLoadMore.
        cfPraise.setFinishDuration(0);
        loadingDialog = LoadingUtil.creatLoadingDialog(self);

        items = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(self);
        rvPraise.setLayoutManager(manager);
        // The adapter starts empty and only gets rows through setDatas in getListPost's callback,
        // so the list stays blank until the first response.
        adapter = new PraiseAdapter(self, R.layout.item_praise);
        rvPraise.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        // First request: type 0, page 0, isFirstLoad true, so the loading dialog shows.
        getListPost();
    }

    @OnClick({R.id.ll_praise_praise, R.id.ll_praise_like})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_praise_praise:
                // Switching tab restarts at page 0 and sets isFirstLoad. The dialog shows again,
                // and the page-0 response clears the old tab's items instead of appending to them.
                type = 0;
                page = 0;
                //加载
                isFirstLoad = true;
                // Only the selected tab's underline is visible; INVISIBLE keeps the hidden
                // underline's space so the tabs do not shift.
                ivPraiseLikeLine.setVisibility(View.INVISIBLE);
                ivPraisePraiseLine.setVisibility(View.VISIBLE);
                getListPost();
                break;
            case R.id.ll_praise_like:
                type = 1;
                page = 0;
                //加载
                isFirstLoad = true;
                ivPraiseLikeLine.setVisibility(View.VISIBLE);
                ivPraisePraiseLine.setVisibility(View.INVISIBLE);
                getListPost();
                break;
            default:
                break;
        }
    }

    /**
     * Requests one page for the current type and page. The body is a JSON object of uid, type,
     * page and pagecount: type 1, page 2, pagecount 10 asks for the third page of ten on the
     * second tab. The callbacks read page, type and isFirstLoad when they run, not when the
     * request was built, so they see any change made in between.
     */
    private void getListPost() {
        if (isFirstLoad) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("uid", UserUtil.getUserID());
        params.put("type", type);
        params.put("page", page);
        params.put("pagecount", pagecount);
        // HashMap keeps no key order, so the order of keys in the JSON is not fixed.
        String json = new Gson().toJson(params);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getPraiseAndLike(json))
                .subscribe(new ProgressSubscriber<List<PraiseAndLikeEntity>>(self) {
                    @Override
                    public void onNext(List<PraiseAndLikeEntity> t) {
                        super.onNext(t);
                        if (isFirstLoad) {
                            LoadingUtil.stopLoading(loadingDialog);
                            isFirstLoad = false;
                        }
                        // Both finish calls run on every response, because the same callback
                        // serves refresh, load-more and tab requests.
                        srlPraise.finishRefresh();
                        srlPraise.finishLoadMore();
                        // A page-0 response replaces the list and any later page is appended: 10
                        // items plus a 10-item page 1 gives 20. A null or empty page leaves items
                        // as they were.
                        if (page == 0) {
                            items.clear();
                        }
                        if (items != null && t != null && t.size() > 0) {
                            items.addAll(t);
                        }
                        // type is copied before setDatas, so rows are labelled with the tab that
                        // is current when the response arrives.
                        adapter.setType(type);
                        adapter.setDatas(items);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Undoes the increment made by onLoadMore so the next load-more asks for
                        // the same page again. If page 2 fails, page goes back to 1 and the next
                        // onLoadMore raises it to 2; page 0 stays 0.
                        if (page > 0) {
                            page -= 1;
                        }
                        if (isFirstLoad) {
                            LoadingUtil.stopLoading(loadingDialog);
                            isFirstLoad = false;
                        }
                        srlPraise.finishRefresh();
                        srlPraise.finishLoadMore();
                    }
                });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Raised before the request; onError lowers it again if the request fails.
        page += 1;
        getListPost();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Refresh reloads page 0 without setting isFirstLoad, so the refresh header shows progress
        // instead of the dialog, and the response replaces items.
        page = 0;
        getListPost();
    }

    @Override
    public void onItemClick(View v, int position) {
        // t "1" opens FlowerDetailActivity; any other value, null included, opens
        // CommunityDetailActivity. Both get the record's tid as the "data" extra. position indexes
        // items, the same list handed to the adapter.
        if ("1".equals(items.get(position).getT())) {//花现
            Intent intent = new Intent(self, FlowerDetailActivity.class);
            intent.putExtra("data", items.get(position).getTid());
            startActivity(intent);
        } else {
            // The shared Global.COMMUNITY_SEND_TYPE is set to 4 on this path only, before the
            // community detail screen starts.
            Global.COMMUNITY_SEND_TYPE = 4;
            Intent intent = new Intent(self, CommunityDetailActivity.class);
            intent.putExtra("data", items.get(position).getTid());
            startActivity(intent);
        }
    }

    /**
     * 接收rxbus发送的消息
     */
    public void rxBusCall(MessageSocket messageSocket) {
        try {
            // Ids without a case, such as 105, are ignored, and any exception thrown while
            // handling a message is caught and dropped.
            switch (messageSocket.id) {
                case 1://上传进度消息
                    int pos1 = messageSocket.pos;
                    // CommunitySendActivity.num acts as a shared once-flag. The first progress
                    // message seen with num 0 reveals the panel, loads the preview from path and
                    // raises num, so later messages only update the bar and text: pos 42 sets the
                    // bar to 42 and shows "42%".
                    if (CommunitySendActivity.num == 0) {
                        rlVideo.setVisibility(View.VISIBLE);
                        ivCommunityProgressVideo.setVisibility(View.VISIBLE);
                        llCommunityProgress.setVisibility(View.VISIBLE);
                        pbCommunityProgress.setVisibility(View.VISIBLE);
                        tvCommunityProgress.setVisibility(View.VISIBLE);
                        CommunitySendActivity.num += 1;
                        String filePath1 = messageSocket.path;
                        Glide.with(self).load(filePath1).centerCrop().dontAnimate().into(ivCommunityProgressImg);
                    }
                    pbCommunityProgress.setProgress(pos1);
                    tvCommunityProgress.setText(pos1 + "%");
                    break;
                case 2://上传进度消息
                    int pos2 = messageSocket.pos;
                    if (CommunitySendActivity.num == 0) {
                        rlVideo.setVisibility(View.VISIBLE);
                        // Same as id 1, except ivCommunityProgressVideo is hidden instead of
                        // shown.
                        ivCommunityProgressVideo.setVisibility(View.GONE);
                        llCommunityProgress.setVisibility(View.VISIBLE);
                        pbCommunityProgress.setVisibility(View.VISIBLE);
                        tvCommunityProgress.setVisibility(View.VISIBLE);
                        CommunitySendActivity.num += 1;
                        String filePath1 = messageSocket.path;
                        Glide.with(self).load(filePath1).centerCrop().dontAnimate().into(ivCommunityProgressImg);
                    }
                    pbCommunityProgress.setProgress(pos2);
                    tvCommunityProgress.setText(pos2 + "%");
                    break;
                case 3://上传状态消息
                    // On "ok" the bar is set to 100, the panel is hidden and message 105 with
                    // CommunitySendActivity.fid is posted to CommunityListFragment's key. Any
                    // other neirong hides the preview area and resets the text to "0%" while the
                    // panel stays visible.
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
                case 4://上传失败消息
                    ToastUtil.showMessage(self, "上传失败");
                    llCommunityProgress.setVisibility(View.GONE);
                    break;
                case 5://隐藏进度消息
                    // Hides the panel and sends the same 105 notice as a successful status
                    // message, without first setting 100%.
                    llCommunityProgress.setVisibility(View.GONE);
                    RxBus.getInstance().post(CommunityListFragment.class.getSimpleName(), new MessageSocket(105, CommunitySendActivity.fid));
                    break;
                case 6://视频压缩消息
                    // Compression state: the panel and preview are shown with a text label while
                    // the bar is hidden. The preview path comes from neirong, not path, and num is
                    // not touched.
                    rlVideo.setVisibility(View.VISIBLE);
                    ivCommunityProgressVideo.setVisibility(View.VISIBLE);
                    llCommunityProgress.setVisibility(View.VISIBLE);
                    tvCommunityProgress.setVisibility(View.VISIBLE);
                    tvCommunityProgress.setText("视频压缩中...");
                    pbCommunityProgress.setVisibility(View.GONE);
                    String filePath2 = messageSocket.neirong;
                    Glide.with(self).load(filePath2).centerCrop().dontAnimate().into(ivCommunityProgressImg);
                    break;
            }
        } catch (Exception e) {
        }
    }
}

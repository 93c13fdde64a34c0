/*
 * Shows the user's saved items in two tabs, a knowledge list (type 0) and a tie list (type 1),
 * each in its own SmartRefreshLayout and RecyclerView, and lets the user delete a chosen subset.
 * Each list is fetched as one growing page: refresh sets the page size back to 10, load-more adds
 * 10, and every reply replaces the whole local list and the adapter's check-box state. The type
 * field sends refresh, load-more, edit mode, select-all and delete to the tab being shown.
 * Separately, rxBusCall receives upload messages over RxBus and drives a progress panel.
 */
package com.ixnemex.shihua.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.community.CommunityListFragment;
import com.ixnemex.shihua.community.communitysend.CommunitySendActivity;
import com.ixnemex.shihua.entity.ResultEntity;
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
 * 收藏列表
 */
public class CollectionActivity extends MBaseAty implements OnLoadMoreListener, OnRefreshListener {
    @Bind(R.id.tv_collect_back)
    ImageView tvCollectBack;
    @Bind(R.id.tv_collect_all)
    TextView tvCollectAll;
    @Bind(R.id.tv_collect_title)
    TextView tvCollectTitle;
    @Bind(R.id.tv_collect_sure)
    TextView tvCollectSure;
    @Bind(R.id.tv_collection_knowledge)
    TextView tvCollectionKnowledge;
    @Bind(R.id.iv_collection_knowledge_line)
    ImageView ivCollectionKnowledgeLine;
    @Bind(R.id.ll_collection_knowledge)
    LinearLayout llCollectionKnowledge;
    @Bind(R.id.tv_collection_tie)
    TextView tvCollectionTie;
    @Bind(R.id.iv_collection_tie_line)
    ImageView ivCollectionTieLine;
    @Bind(R.id.ll_collection_tie)
    LinearLayout llCollectionTie;
    @Bind(R.id.ll_type)
    LinearLayout llType;
    @Bind(R.id.iv_collection_knowledge)
    ImageView ivCollectionKnowledge;
    @Bind(R.id.rlv_collection_knowledge)
    RecyclerView rlvCollectionKnowledge;
    @Bind(R.id.cf_collection_knowledge)
    ClassicsFooter cfCollectionKnowledge;
    @Bind(R.id.srl_collection_knowledge)
    SmartRefreshLayout srlCollectionKnowledge;
    @Bind(R.id.iv_collection_tie)
    ImageView ivCollectionTie;
    @Bind(R.id.rlv_collection_tie)
    RecyclerView rlvCollectionTie;
    @Bind(R.id.cf_collection_tie)
    ClassicsFooter cfCollectionTie;
    @Bind(R.id.srl_collection_tie)
    SmartRefreshLayout srlCollectionTie;
    @Bind(R.id.tv_no_content_des)
    TextView tvNoContentDes;
    @Bind(R.id.ll_no_content)
    LinearLayout llNoContent;
    @Bind(R.id.tv_collection_del)
    TextView tvCollectionDel;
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
     * Holds the activity so that anonymous listeners and subscribers can pass it as a Context,
     * since this inside them refers to the inner class.
     */
    private CollectionActivity self;
    private LoadingDialog loadingDialog;
    private CollectionAdapter adapter_knowledge;
    private List<CollectionEntity> items_knowledge;
    private List<CollectionTieEntity> items_tie;
    private CollectionTieAdapter adapter_tie;
    /**
     * This is the row count requested from page 0 for the tie list. It grows by 10 on each
     * load-more and goes back to 10 on refresh, and a value of exactly 10 is what makes a fetch
     * show the loading dialog.
     */
    private int pagecount_tie = 10;
    private int pagecount_knoeledge = 10;
    /**
     * 0 means the knowledge tab and 1 means the tie tab. onRefresh and onLoadMore ignore any other
     * value, while edit, select-all and delete treat every nonzero value as the tie tab.
     */
    private int type = 0;
    private Observable observable;
    /**
     * While true, the rows show check boxes and the tab strip is hidden, so type cannot change
     * between entering and leaving edit mode.
     */
    private boolean isEdit = false;
    private boolean isSelectAll = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set and the fields are bound before super.onCreate, so any code the base
        // class runs during creation already finds the views in place.
        setContentView(R.layout.activity_collection);
        self = this;
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        // Registers under the key "CollectionActivity", so messages posted to that key reach this
        // subscriber. Delivery is moved to the main thread because rxBusCall changes views.
        observable = RxBus.getInstance().register(getClass().getSimpleName(), MessageSocket.class);
        observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MessageSocket>() {
                    @Override
                    public void accept(MessageSocket messageSocket) throws Exception {
                        rxBusCall(messageSocket);
                    }
                });
        loadingDialog = LoadingUtil.creatLoadingDialog(self);

        // Both lists are created before any request is sent, because the reply handlers clear and
        // refill these exact instances.
        items_knowledge = new ArrayList<>();
        items_tie = new ArrayList<>();
        Glide.with(self).load(R.mipmap.loading).asGif().into(ivCollectionKnowledge);
        // This activity is the listener for both refresh layouts. The callbacks ignore their
        // RefreshLayout argument and choose the list by type.
        srlCollectionKnowledge.setOnRefreshListener(this);
        srlCollectionKnowledge.setOnLoadMoreListener(this);
        // A finish duration of 0 means the footer leaves its finished state at once after each
        // load.
        cfCollectionKnowledge.setFinishDuration(0);
        Glide.with(self).load(R.mipmap.loading).asGif().into(ivCollectionTie);
        srlCollectionTie.setOnRefreshListener(this);
        srlCollectionTie.setOnLoadMoreListener(this);
        cfCollectionTie.setFinishDuration(0);


        LinearLayoutManager manager = new LinearLayoutManager(self);
        rlvCollectionTie.setLayoutManager(manager);
        adapter_tie = new CollectionTieAdapter(self, R.layout.item_colletion);
        rlvCollectionTie.setAdapter(adapter_tie);
        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        rlvCollectionKnowledge.setLayoutManager(manager1);
        adapter_knowledge = new CollectionAdapter(self, R.layout.item_colletion);
        rlvCollectionKnowledge.setAdapter(adapter_knowledge);
        // Only the knowledge tab is loaded at start. The tie list is first fetched when its tab is
        // tapped.
        getMainListPost();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Example: after two load-mores pagecount_knoeledge is 30. Refresh sets it back to 10,
        // clears the no-more-data flag so load-more works again, and fetches the first 10 rows.
        if (type == 0) {
            pagecount_knoeledge = 10;
            srlCollectionKnowledge.setNoMoreData(false);
            getMainListPost();
        } else if (type == 1) {
            pagecount_tie = 10;
            srlCollectionTie.setNoMoreData(false);
            getMainListTiePost();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (type == 0) {
            // The page is not advanced; the page size grows instead. Going 10, 20, 30 means the
            // next request asks for nowpage 0 with pagecount 30, and the reply replaces the list.
            pagecount_knoeledge += 10;
            getMainListPost();
        } else if (type == 1) {
            pagecount_tie += 10;
            getMainListTiePost();
        }
    }


    @OnClick({R.id.ll_collection_knowledge, R.id.ll_collection_tie, R.id.tv_collect_back, R.id.tv_collect_all,
            R.id.tv_collect_sure, R.id.tv_collection_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_collection_knowledge:
                // Switching tabs keeps that tab's page count, so the reload asks for as many rows
                // as were loaded before.
                type = 0;
                tvCollectionKnowledge.setTextColor(getResources().getColor(R.color.word_black));
                tvCollectionKnowledge.setTextSize(14);
                tvCollectionTie.setTextColor(getResources().getColor(R.color.gray_66));
                tvCollectionTie.setTextSize(13);
                srlCollectionTie.setVisibility(View.GONE);
                srlCollectionKnowledge.setVisibility(View.VISIBLE);
                ivCollectionKnowledgeLine.setVisibility(View.VISIBLE);
                ivCollectionTieLine.setVisibility(View.INVISIBLE);
                getMainListPost();
                break;
            case R.id.ll_collection_tie:
                type = 1;
                tvCollectionTie.setTextColor(getResources().getColor(R.color.word_black));
                tvCollectionTie.setTextSize(14);
                tvCollectionKnowledge.setTextColor(getResources().getColor(R.color.gray_66));
                tvCollectionKnowledge.setTextSize(13);
                srlCollectionKnowledge.setVisibility(View.GONE);
                srlCollectionTie.setVisibility(View.VISIBLE);
                ivCollectionTieLine.setVisibility(View.VISIBLE);
                ivCollectionKnowledgeLine.setVisibility(View.INVISIBLE);
                getMainListTiePost();
                break;
            case R.id.tv_collect_back:
                finish();
                break;
            case R.id.tv_collect_sure:
                // The same button enters and leaves edit mode, and its label shows what the next
                // tap will do.
                if (isEdit) {
                    leaveEdit();
                } else {
                    isEdit = true;
                    tvCollectSure.setText("完成");
                    tvCollectAll.setVisibility(View.VISIBLE);
                    tvCollectBack.setVisibility(View.GONE);
                    llType.setVisibility(View.GONE);
                    tvCollectionDel.setVisibility(View.VISIBLE);
                    if (type == 0) {
                        adapter_knowledge.setEdit(true);
                        // The check-box state is sized to the current list before the rows are
                        // redrawn, so each row has a slot.
                        adapter_knowledge.initCheckBox(items_knowledge.size());
                        adapter_knowledge.notifyDataSetChanged();
                    } else {
                        adapter_tie.setEdit(true);
                        adapter_tie.initCheckBox(items_tie.size());
                        adapter_tie.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.tv_collect_all:
                // The label shows the opposite of the new state, which is the action the next tap
                // will take.
                if (isSelectAll) {
                    isSelectAll = false;
                    tvCollectAll.setText("全选");
                } else {
                    isSelectAll = true;
                    tvCollectAll.setText("全不选");
                }
                // Only the shown tab's adapter is affected, using that tab's current row count.
                if (type == 0)
                    adapter_knowledge.selectAllItem(items_knowledge.size(), isSelectAll);
                else
                    adapter_tie.selectAllItem(items_tie.size(), isSelectAll);
                break;
            case R.id.tv_collection_del:
                AlertDialog.Builder builder = new AlertDialog.Builder(self);
                builder.setTitle("提示")
                        .setMessage("确定删除该收藏吗？")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if(type==0){
                                    // getSelectItems returns row positions, and the inner loop
                                    // maps each position to the entity in that row. Any position
                                    // not below the list size is skipped. Example: positions [0,
                                    // 2] in a 3-item list pick rows 0 and 2 and their cids.
                                    List<Integer> select = adapter_knowledge.getSelectItems();
                                    List<CollectionEntity> select_knowledge = new ArrayList<>();
                                    List<String> cid = new ArrayList<>();
                                    // If nothing is selected, no request is sent.
                                    if (select != null && select.size() > 0) {
                                        for (int i = 0; i < select.size(); i++) {
                                            for (int j = 0; j < items_knowledge.size(); j++) {
                                                if (j == select.get(i)) {
                                                    select_knowledge.add(items_knowledge.get(j));
                                                    cid.add(items_knowledge.get(j).getCid());
                                                    break;
                                                }
                                            }
                                        }
                                        delCollectionPost(cid, select_knowledge);
                                    }
                                }else{
                                    List<Integer> select = adapter_tie.getSelectItems();
                                    List<CollectionTieEntity> select_tie = new ArrayList<>();
                                    List<String> tids = new ArrayList<>();
                                    if (select != null && select.size() > 0) {
                                        for (int i = 0; i < select.size(); i++) {
                                            for (int j = 0; j < items_tie.size(); j++) {
                                                if (j == select.get(i)) {
                                                    select_tie.add(items_tie.get(j));
                                                    tids.add(items_tie.get(j).getTid());
                                                    break;
                                                }
                                            }
                                        }
                                        delCollectionTiePost(tids, select_tie);
                                    }
                                }

                                // leaveEdit runs as soon as the request is sent, without waiting
                                // for the reply, so edit mode ends whether or not the delete
                                // succeeds.
                                leaveEdit();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                AlertDialog dialog = builder.create();
                dialog.show();
                break;
        }
    }

    /**
     * Fetches the first pagecount_knoeledge knowledge rows and replaces the list with them. The
     * same method serves the first load, refresh, load-more and tab switches.
     */
    public void getMainListPost() {
        // The blocking dialog appears only when the page size is 10, so load-more, which uses 20
        // or more, relies on the footer instead.
        if (pagecount_knoeledge == 10)
            LoadingUtil.startLoading(loadingDialog);

        Map<String, Object> map = new HashMap<>();
        // uid is sent only for a logged-in user. Otherwise the request carries just nowpage and
        // pagecount.
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        // nowpage is always 0, because paging is done by growing pagecount.
        map.put("nowpage", 0);
        map.put("pagecount", pagecount_knoeledge);
        String json = Global.getGson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getCollectionList(json)).subscribe(new ProgressSubscriber<List<CollectionEntity>>(self) {
            @Override
            public void onNext(List<CollectionEntity> collectionEntities) {
                super.onNext(collectionEntities);
                LoadingUtil.stopLoading(loadingDialog);
                // Both finish calls run on every reply, because the caller may have been either a
                // refresh or a load-more.
                srlCollectionKnowledge.finishLoadMore();
                srlCollectionKnowledge.finishRefresh();
                // A null reply leaves the list unchanged. An empty reply hides the list and shows
                // the no-content panel, which both tabs share.
                if (collectionEntities != null) {
                    if (collectionEntities.size() > 0) {
                        srlCollectionKnowledge.setVisibility(View.VISIBLE);
                        llNoContent.setVisibility(View.GONE);
                    } else {
                        srlCollectionKnowledge.setVisibility(View.GONE);
                        llNoContent.setVisibility(View.VISIBLE);
                        tvNoContentDes.setText("Mark一下，养肥再看");
                    }
                    items_knowledge.clear();
                    items_knowledge.addAll(collectionEntities);
                    // The check-box state is resized before the new rows reach the adapter, so
                    // both always have the same length.
                    adapter_knowledge.initCheckBox(items_knowledge.size());
                    adapter_knowledge.setDatas(items_knowledge);
                }
                // Fewer rows than requested means the server has no more. Example: asking for 30
                // and getting 25 turns load-more off until the next refresh.
                if (collectionEntities == null || collectionEntities.size() < pagecount_knoeledge) {
                    srlCollectionKnowledge.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LoadingUtil.stopLoading(loadingDialog);
                // Passing false marks the refresh and load-more as failed, not finished normally.
                srlCollectionKnowledge.finishLoadMore(false);
                srlCollectionKnowledge.finishRefresh(false);
            }
        });
    }

    /**
     * Mirrors getMainListPost for the tie tab, using pagecount_tie, getCollectionTieList,
     * srlCollectionTie and items_tie.
     */
    public void getMainListTiePost() {
        if (pagecount_tie == 10)
            LoadingUtil.startLoading(loadingDialog);

        Map<String, Object> map = new HashMap<>();
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        map.put("nowpage", 0);
        map.put("pagecount", pagecount_tie);
        String json = Global.getGson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getCollectionTieList(json)).subscribe(new ProgressSubscriber<List<CollectionTieEntity>>(self) {
            @Override
            public void onNext(List<CollectionTieEntity> collectionTieEntities) {
                super.onNext(collectionTieEntities);
                LoadingUtil.stopLoading(loadingDialog);
                srlCollectionTie.finishLoadMore();
                srlCollectionTie.finishRefresh();
                if (collectionTieEntities != null) {
                    if (collectionTieEntities.size() > 0) {
                        srlCollectionTie.setVisibility(View.VISIBLE);
                        llNoContent.setVisibility(View.GONE);
                    } else {
                        srlCollectionTie.setVisibility(View.GONE);
                        llNoContent.setVisibility(View.VISIBLE);
                        tvNoContentDes.setText("Mark一下，养肥再看");

                    }
                    items_tie.clear();
                    items_tie.addAll(collectionTieEntities);
                    adapter_tie.initCheckBox(items_tie.size());
                    adapter_tie.setDatas(items_tie);
                }
                // The same end-of-data rule applies here. A null reply or fewer rows than
                // pagecount_tie turns load-more off.
                if (collectionTieEntities == null || collectionTieEntities.size() < pagecount_tie) {
                    srlCollectionTie.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LoadingUtil.stopLoading(loadingDialog);
                srlCollectionTie.finishLoadMore(false);
                srlCollectionTie.finishRefresh(false);
            }
        });
    }

    /**
     * Leaves edit mode: the header and the tab strip come back, select-all is reset and the shown
     * list drops its check boxes.
     */
    private void leaveEdit() {
        isEdit = false;
        isSelectAll = false;
        tvCollectAll.setText("全选");
        tvCollectSure.setText("编辑");
        tvCollectAll.setVisibility(View.GONE);
        tvCollectBack.setVisibility(View.VISIBLE);
        llType.setVisibility(View.VISIBLE);
        tvCollectionDel.setVisibility(View.GONE);
        // Only the current tab's adapter is reset. type cannot have changed since edit mode began,
        // because the tab strip stays hidden until this method runs.
        if (type == 0) {
            adapter_knowledge.setEdit(false);
            adapter_knowledge.notifyDataSetChanged();
        } else {
            adapter_tie.setEdit(false);
            adapter_tie.notifyDataSetChanged();
        }
    }

    /**
     * Sends the user id and the list of cids to delete. On success it removes the matching
     * entities locally instead of fetching the list again.
     */
    private void delCollectionPost(List<String> cid, List<CollectionEntity> select_knowledge) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("cid", cid);
        String json = Global.getGson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().delCollection(json)).subscribe(new ProgressSubscriber<ResultEntity>(self) {
            @Override
            public void onNext(ResultEntity resultEntity) {
                super.onNext(resultEntity);
                ToastUtil.showMessage(self, resultEntity.getMsg());
                // Status 1 means success. The server's message is shown as a toast either way, but
                // only on success are the selected entities removed, using
                // CollectionEntity.equals, and the adapter rebuilt from the shorter list.
                if (resultEntity.getStatus() == 1) {
                    items_knowledge.removeAll(select_knowledge);
                    adapter_knowledge.setEdit(false);
                    adapter_knowledge.initCheckBox(items_knowledge.size());
                    adapter_knowledge.setDatas(items_knowledge);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LoadingUtil.stopLoading(loadingDialog);
                srlCollectionKnowledge.finishLoadMore();
                srlCollectionKnowledge.finishRefresh(false);
            }
        });

    }

    private void delCollectionTiePost(List<String> tids, List<CollectionTieEntity> select_tie) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        // The tie request sends its ids under "tids", where the knowledge request uses "cid".
        map.put("tids", tids);
        String json = Global.getGson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().delCollectionTie(json)).subscribe(new ProgressSubscriber<ResultEntity>(self) {
            @Override
            public void onNext(ResultEntity resultEntity) {
                super.onNext(resultEntity);
                ToastUtil.showMessage(self, resultEntity.getMsg());
                if (resultEntity.getStatus() == 1) {
                    // On success the selected tie entities are removed by equals, and the
                    // check-box state is resized before the adapter gets the shorter list.
                    items_tie.removeAll(select_tie);
                    adapter_tie.setEdit(false);
                    adapter_tie.initCheckBox(items_tie.size());
                    adapter_tie.setDatas(items_tie);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LoadingUtil.stopLoading(loadingDialog);
                srlCollectionKnowledge.finishLoadMore();
                srlCollectionKnowledge.finishRefresh(false);
            }
        });
    }

    /**
     * Handles upload messages by id. Ids 1 and 2 report progress, 3 reports the result, 4 reports
     * failure, 5 reports success without a result check, and 6 reports compression. Each case
     * updates the progress panel.
     */
    public void rxBusCall(MessageSocket messageSocket) {
        // Any exception thrown while handling a message is caught and dropped below, so it does
        // not reach the subscriber set up in initWeight.
        try {
            switch (messageSocket.id) {
                case 1:
                    int progress1 = messageSocket.pos;
                    // CommunitySendActivity.num is a static counter shared with that class. The
                    // panel and thumbnail are set up only while it is 0, and then it is raised, so
                    // later progress messages only move the bar and the percent text.
                    if (CommunitySendActivity.num == 0) {
                        rlVideo.setVisibility(View.VISIBLE);
                        ivCommunityProgressVideo.setVisibility(View.VISIBLE);
                        llCommunityProgress.setVisibility(View.VISIBLE);
                        pbCommunityProgress.setVisibility(View.VISIBLE);
                        tvCommunityProgress.setVisibility(View.VISIBLE);
                        CommunitySendActivity.num++;
                        String imgPath = messageSocket.path;
                        Glide.with(self).load(imgPath).centerCrop().dontAnimate().into(ivCommunityProgressImg);
                    }
                    // pos is used directly as both the bar value and the percent label, so 42
                    // shows as "42%".
                    pbCommunityProgress.setProgress(progress1);
                    tvCommunityProgress.setText(progress1 + "%");
                    break;
                case 2:
                    int progress2 = messageSocket.pos;
                    if (CommunitySendActivity.num == 0) {
                        rlVideo.setVisibility(View.VISIBLE);
                        // Case 2 differs from case 1 only in that ivCommunityProgressVideo is
                        // hidden here instead of shown.
                        ivCommunityProgressVideo.setVisibility(View.GONE);
                        llCommunityProgress.setVisibility(View.VISIBLE);
                        pbCommunityProgress.setVisibility(View.VISIBLE);
                        tvCommunityProgress.setVisibility(View.VISIBLE);
                        CommunitySendActivity.num++;
                        String imgPath = messageSocket.path;
                        Glide.with(self).load(imgPath).centerCrop().dontAnimate().into(ivCommunityProgressImg);
                    }
                    pbCommunityProgress.setProgress(progress2);
                    tvCommunityProgress.setText(progress2 + "%");
                    break;
                case 3:
                    // neirong equal to "ok" means success. The bar is set to 100% and hidden, and
                    // CommunityListFragment's key receives message 105 with
                    // CommunitySendActivity.fid.
                    if ("ok".equals(messageSocket.neirong)) {
                        pbCommunityProgress.setProgress(100);
                        tvCommunityProgress.setText("100%");
                        llCommunityProgress.setVisibility(View.GONE);
                        RxBus.getInstance().post(CommunityListFragment.class.getSimpleName(), new MessageSocket(105, CommunitySendActivity.fid));
                    } else {
                        // Any other neirong resets the panel to 0% and hides the thumbnail area.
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
                // Hides the panel and sends the same 105 message to CommunityListFragment as a
                // successful case 3, without setting the bar to 100% first.
                case 5:
                    llCommunityProgress.setVisibility(View.GONE);
                    RxBus.getInstance().post(CommunityListFragment.class.getSimpleName(), new MessageSocket(105, CommunitySendActivity.fid));
                    break;
                case 6:
                    // In this case neirong carries the thumbnail path. The bar is hidden and the
                    // label shows compression text in place of a percent.
                    rlVideo.setVisibility(View.VISIBLE);
                    ivCommunityProgressVideo.setVisibility(View.VISIBLE);
                    llCommunityProgress.setVisibility(View.VISIBLE);
                    tvCommunityProgress.setVisibility(View.VISIBLE);
                    tvCommunityProgress.setText("视频压缩中...");
                    pbCommunityProgress.setVisibility(View.GONE);
                    String imgPath1 = messageSocket.neirong;
                    Glide.with(self).load(imgPath1).centerCrop().dontAnimate().into(ivCommunityProgressImg);
                    break;
            }
        } catch (Exception e) {

        }

    }
}

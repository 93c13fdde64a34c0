/*
 * Shows a paged list of plants for a keyword passed in the intent, with pull-to-refresh and
 * load-more both feeding one request method. initWeight wires the views and adapter and fetches
 * page 0. onRefresh resets to page 0 and onLoadMore advances nowpage, and both then call
 * getMainListPost, which posts page, pagecount and keyword as JSON. Its callback fills the items
 * list that the adapter and item clicks share: it appends each page, clears the list on refresh,
 * and steps nowpage back when a load-more fails.
 */
package com.ixnemex.shihua.knowledge.floweridentifiy;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hc.base.adapter.RBaseAdapter;
import com.hc.base.util.LoadingUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.knowledge.FirstPageAdpter;
import com.ixnemex.shihua.knowledge.entity.KnowledgeListEntity;
import com.ixnemex.shihua.knowledge.knowledgedetail.KnowledgeDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlantListActivity extends MBaseAty implements OnLoadMoreListener, OnRefreshListener, RBaseAdapter.OnItemClickListener {


    @Bind(R.id.iv_plant_list)
    ImageView ivPlantList;
    @Bind(R.id.rlv_plant_list)
    RecyclerView rlvPlantList;
    @Bind(R.id.cf_plant_list)
    ClassicsFooter cfPlantList;
    @Bind(R.id.srl_plant_list)
    SmartRefreshLayout srlPlantList;
    @Bind(R.id.tv_plant_list)
    TextView tvPlantList;

    /**
     * Holds the activity itself so anonymous callbacks and listener setters can pass it as context
     * or listener.
     */
    private PlantListActivity self;
    /**
     * Zero-based page index sent as "page". pagecount is both the page size and the threshold for
     * spotting the last page.
     */
    private int nowpage = 0;
    private int pagecount = 15;
    private String keyword;
    /**
     * True while the pending request is a pull-to-refresh, so its response replaces items instead
     * of appending to it.
     */
    private boolean isRefresh = false;
    //首次加载
    private boolean isFirstLoad = true;

    private FirstPageAdpter adapter;

    private List<KnowledgeListEntity> items;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_plant_list);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        // The intent must carry the search keyword under "data". If "data2" is true, a fixed title
        // is used instead of the keyword.
        keyword = getIntent().getStringExtra("data");
        boolean ishome = getIntent().getBooleanExtra("data2", false);
        if (ishome) {
            setTitle("百科");
        } else {
            setTitle(keyword);
        }

        items = new ArrayList<>();
        loadingDialog = LoadingUtil.creatLoadingDialog(self);

        Glide.with(self).load(R.mipmap.loading).asGif().into(ivPlantList);

        srlPlantList.setOnRefreshListener(self);
        srlPlantList.setOnLoadMoreListener(self);
        // A finish duration of 0 makes the load-more footer close with no delay once a page
        // arrives.
        cfPlantList.setFinishDuration(0);
        LinearLayoutManager manager = new LinearLayoutManager(self);
        rlvPlantList.setLayoutManager(manager);
        adapter = new FirstPageAdpter(self, R.layout.item_first_other_page);
        rlvPlantList.setAdapter(adapter);
        adapter.setOnItemClickListener(self);
        getMainListPost();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        isRefresh = false;
        nowpage++;
        getMainListPost();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        isRefresh = true;
        nowpage = 0;
        srlPlantList.setNoMoreData(false);
        getMainListPost();
    }

    private void getMainListPost() {
        // The blocking loading dialog appears only for the first load and for refreshes. Load-more
        // relies on the footer instead.
        if (isRefresh || isFirstLoad) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> parame = new HashMap<>();
        parame.put("page", nowpage);
        // Captures this request's page so onError can tell whether nowpage still points at it when
        // the failure arrives.
        final int requestedPage = nowpage;
        parame.put("pagecount", pagecount);
        parame.put("keyword", keyword);
        String json = new Gson().toJson(parame);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getPlantList(json)).subscribe(
                new ProgressSubscriber<List<KnowledgeListEntity>>(self) {
                    @Override
                    public void onNext(List<KnowledgeListEntity> entity) {
                        super.onNext(entity);
                        LoadingUtil.stopLoading(loadingDialog);
                        srlPlantList.finishLoadMore();
                        srlPlantList.finishRefresh();
                        if (isFirstLoad) {
                            isFirstLoad = false;
                        }
                        // On a refresh, the old rows are dropped only now, when the new first page
                        // has arrived.
                        if (isRefresh) {
                            items.clear();
                            adapter.notifyDataSetChanged();
                        }
                        if (entity != null && entity.size() > 0) {
                            items.addAll(entity);
                            adapter.setDatas(items);
                        } else if (items == null || items.size() == 0) {
                            srlPlantList.setVisibility(View.GONE);
                            tvPlantList.setVisibility(View.VISIBLE);
                            tvPlantList.setText("花花识花暂未收录\u201C" + keyword + "\u201D哦");
                        }
                        // A page shorter than pagecount marks the end. With 15 per page, a reply
                        // of 12 rows turns off further load-more.
                        if (entity != null && entity.size() < pagecount) {
                            srlPlantList.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LoadingUtil.stopLoading(loadingDialog);
                        // A failed load-more keeps the same page for the next attempt.
                        if (requestedPage > 0 && nowpage == requestedPage) {
                            // Example: a load-more from page 2 to 3 fails while nowpage is still
                            // 3, so nowpage returns to 2 and the next load-more asks for 3 again.
                            // If a refresh has meanwhile reset nowpage to 0, nothing is rolled
                            // back.
                            nowpage = requestedPage - 1;
                        }
                        // Passing false tells the layout that the load or refresh did not succeed.
                        srlPlantList.finishLoadMore(false);
                        srlPlantList.finishRefresh(false);
                    }
                });
    }

    @Override
    public void onItemClick(View view, int position) {
        KnowledgeListEntity item = items.get(position);
        Intent intent = new Intent(self, KnowledgeDetailActivity.class);
        intent.putExtra("data", item.getId());
        intent.putExtra("data2", false);
        startActivity(intent);
    }
}

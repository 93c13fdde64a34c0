/*
 * Shows one plant category's entries as a paged list with pull-to-refresh and load-more. The
 * category title, type and parent id come in through the starting Intent. Each request sends type,
 * pid, the current page and a page size of 10 to the type-list endpoint. On refresh a response
 * replaces the list, on load-more it is appended, and a page shorter than 10 marks the end of
 * data. onRefresh and onLoadMore set the shared nowpage and isRefresh fields before calling
 * getMainListPost, and its callbacks read them.
 */
package com.ixnemex.shihua.knowledge.findflower;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.hc.base.util.LoadingUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.utils.Global;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 列表
 *
 */
public class PlantTypeActivity extends MBaseAty implements OnRefreshListener, OnLoadMoreListener {

    @Bind(R.id.iv_plant_type)
    ImageView ivPlantType;
    @Bind(R.id.rlv_plant_type)
    RecyclerView rlvPlantType;
    @Bind(R.id.cf_plant_type)
    ClassicsFooter cfPlantType;
    @Bind(R.id.srl_plant_type)
    SmartRefreshLayout srlPlantType;
    @Bind(R.id.ll_no_content)
    LinearLayout llNoContent;
    private LoadingDialog loadingDialog;
    /**
     * Zero-based page index: onRefresh resets it to 0, onLoadMore increments it, and a failed
     * load-more decrements it.
     */
    private int nowpage = 0;
    private PlantIndexItemAdapter adapter;
    private List<PlantIndexEntity.ClassBean.ListBean> items;
    /**
     * True until the first response arrives; only that response decides whether the list or the
     * empty view is shown.
     */
    private boolean isFirstLoad = true;
    /**
     * Stays true after a refresh until the next load-more sets it to false, and decides whether a
     * successful response clears items first.
     */
    private boolean isRefresh = false;
    private PlantTypeActivity self;
    private String type_name;
    private String type;
    private String pid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout, the view binding and self are ready before super.onCreate runs; initWeight
        // depends on self and on the bound views.
        setContentView(R.layout.activity_plant_type);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        Intent intent = getIntent();
        type_name = intent.getStringExtra("data");
        type = intent.getStringExtra("data2");
        pid = intent.getStringExtra("data3");
        setTitle(type_name);
        items = new ArrayList<>();
        Glide.with(self).load(R.mipmap.loading).asGif().into(ivPlantType);
        srlPlantType.setOnRefreshListener(self);
        srlPlantType.setOnLoadMoreListener(self);
        // A finish duration of 0 means the footer shows its finished state for zero milliseconds.
        cfPlantType.setFinishDuration(0);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(self);
        rlvPlantType.setLayoutManager(mLayoutManager);
        adapter = new PlantIndexItemAdapter(self, R.layout.item_plant_index_child);
        rlvPlantType.setAdapter(adapter);
    }

    @Override
    public void initData() throws NullPointerException {
        super.initData();
        getMainListPost();
    }

    private void getMainListPost() {
        // The loading dialog appears for the first load and for refreshes, but not for load-more.
        if (isFirstLoad || isRefresh) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("pid", pid);
        map.put("type", type);
        map.put("nowpage", nowpage);
        map.put("pagecount", 10);
        String param = Global.getGson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getTypeList(param))
                .subscribe(new ProgressSubscriber<List<PlantIndexEntity.ClassBean.ListBean>>(self) {
            @Override
            public void onNext(List<PlantIndexEntity.ClassBean.ListBean> listBeens) {
                super.onNext(listBeens);
                LoadingUtil.stopLoading(loadingDialog);
                // Both finish calls are made whatever triggered the request, ending whichever of
                // refresh or load-more is running.
                srlPlantType.finishRefresh();
                srlPlantType.finishLoadMore();
                if (isFirstLoad) {
                    isFirstLoad = false;
                    if (listBeens != null && listBeens.size() > 0) {
                        llNoContent.setVisibility(View.GONE);
                        srlPlantType.setVisibility(View.VISIBLE);
                    } else {
                        llNoContent.setVisibility(View.VISIBLE);
                        srlPlantType.setVisibility(View.GONE);
                    }
                }
                if (listBeens != null && listBeens.size() > 0) {
                    if (items != null) {
                        if (isRefresh) {
                            items.clear();
                        }
                        // A short page ends paging: for example, 7 entries with a page size of 10
                        // disable further load-more until onRefresh clears the flag.
                        if (listBeens.size() < 10) {
                            srlPlantType.finishLoadMoreWithNoMoreData();
                        }
                        items.addAll(listBeens);
                    }
                    // The video layout is switched on only when the category title equals 视频; this
                    // activity never turns the flag off again.
                    if ("视频".equals(type_name)) {
                        adapter.setIsVideoFlag(true);
                    }
                    adapter.setDatas(items);
                } else {
                    // An empty page after earlier data means the end was reached; an empty first
                    // page instead leaves the empty view shown.
                    if (items != null && items.size() > 0) {
                        srlPlantType.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LoadingUtil.stopLoading(loadingDialog);
                srlPlantType.finishRefresh(false);
                srlPlantType.finishLoadMore(false);
                // A failed load-more returns to the previous page so the next attempt asks for it again.
                if (!isRefresh && nowpage > 0) {
                    nowpage--;
                }
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        srlPlantType.setNoMoreData(false);
        // Refresh starts again from page 0 and re-enables load-more, which an earlier short page
        // may have disabled.
        nowpage = 0;
        isRefresh = true;
        getMainListPost();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request; onError steps it back if the request fails.
        nowpage++;
        isRefresh = false;
        getMainListPost();
    }
}

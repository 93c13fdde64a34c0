/*
 * Shows the current user's records in a list and opens OrderDetailActivity for a tapped record.
 * onCreate sets the layout and binds views, and initWeight wires the refresh layout and
 * RecordAdapter. initData requests the records with the user id and fills the list shared with the
 * adapter, and item clicks read from that same list by position.
 */
package com.ixnemex.shihua.mine.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hc.base.adapter.RBaseAdapter;
import com.hc.base.util.LoadingUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.login.user.UserUtil;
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
 * 兑换记录
 */
public class RecordActivity extends MBaseAty implements OnRefreshListener, OnLoadMoreListener, RBaseAdapter.OnItemClickListener {
    @Bind(R.id.iv_record)
    ImageView ivRecord;
    /**
     * 记录列表
     */
    @Bind(R.id.rlv_record)
    RecyclerView rlvRecord;
    /**
     * 上拉刷新尾部
     */
    @Bind(R.id.cf_record)
    ClassicsFooter cfRecord;
    /**
     * 上拉刷新布局
     */
    @Bind(R.id.srl_record)
    SmartRefreshLayout srlRecord;

    /**
     * self is this activity, kept so the anonymous subscriber and listeners can pass it as a
     * Context.
     */
    private RecordActivity self;

    private RecordAdapter adapter;
    /**
     * The same list is given to the adapter on each response, so a tapped position indexes the
     * record shown in that row.
     */
    private List<RecordEntity> list;

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_record);
        // Views are bound and self is set before super.onCreate, so anything the base class runs
        // during onCreate already sees them.
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("兑换记录");

        loadingDialog = LoadingUtil.creatLoadingDialog(this);

        list = new ArrayList<>();

        cfRecord.setFinishDuration(0);
        // Refresh and load-more are both switched off, so the empty onRefresh and onLoadMore
        // handlers are registered but have no work.
        srlRecord.setEnableRefresh(false);//是否启用下拉刷新功能
        srlRecord.setEnableLoadMore(false);
        srlRecord.setOnRefreshListener(this);
        srlRecord.setOnLoadMoreListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(self);
        rlvRecord.setLayoutManager(manager);

        adapter = new RecordAdapter(self, R.layout.item_record);
        rlvRecord.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() throws NullPointerException {
        super.initData();
        LoadingUtil.startLoading(loadingDialog);
        Map map = new HashMap();
        // The request body is the Gson JSON of a one-entry map keyed uid.
        map.put("uid", UserUtil.getUserID());
        String userInfoString = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation(1).getRecord(userInfoString))
                .subscribe(new ProgressSubscriber<List<RecordEntity>>(self) {
                    @Override
                    public void onNext(List<RecordEntity> data) {
                        super.onNext(data);
                        LoadingUtil.stopLoading(loadingDialog);
                        // A null or empty reply keeps whatever the list held before, which is
                        // nothing on the first load; only a non-empty reply replaces it.
                        if (data != null && data.size() > 0) {
                            list.clear();
                            list.addAll(data);
                            adapter.setDatas(list);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The loading dialog is stopped on both paths so it does not stay on
                        // screen after a failure.
                        LoadingUtil.stopLoading(loadingDialog);
                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    public void onItemClick(View v, int position) {
        Intent intent = new Intent(self, OrderDetailActivity.class);
        // The record's newOID is passed under the extra key data.
        intent.putExtra("data", list.get(position).getNewOID());
        startActivity(intent);
    }
}

/*
 * Shows the user's integral history as a paged timeline list that grows as the user scrolls to the
 * bottom. initWeight sets up the views and requests page 0. Each load-more raises nowpage and
 * requests the next page of 10. The response callback appends that page to items, recomputes which
 * rows show a date or year heading, and hands the whole list to the adapter. A reply shorter than
 * 10, or a null one, stops further loading, and a failed request rolls nowpage back so the next
 * load-more asks for that page again.
 */
package com.ixnemex.shihua.mine.integral;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 积分明细
 */
public class IntegralDetailsActivity extends MBaseAty implements OnLoadMoreListener {

    @Bind(R.id.rlv_integral_detail)
    RecyclerView rlvIntegralDetail;
    @Bind(R.id.cf_integral_detail)
    ClassicsFooter cfIntegralDetail;
    @Bind(R.id.srl_integral_detail)
    SmartRefreshLayout srlIntegralDetail;

    /**
     * self holds this activity for use inside the anonymous subscriber, where this would mean the
     * subscriber itself.
     */
    private IntegralDetailsActivity self;
    private LoadingDialog loadingDialog;
    private IntegralDetailsAdapter adapter;
    /**
     * Accumulates every page loaded so far; it is created in initWeight and passed whole to the
     * adapter after each page arrives.
     */
    private List<IntegralDetailsEntity> items;
    /**
     * Zero-based page index sent to the server; only onLoadMore raises it and only onError lowers
     * it.
     */
    private int nowpage = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set and the fields bound before super.onCreate, so anything the base class
        // does during onCreate finds the views already bound.
        setContentView(R.layout.activity_integral_detail);
        self = this;
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("积分明细");
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        srlIntegralDetail.setOnLoadMoreListener(this);
        // Pull-down refresh is off, so load-more at the bottom is the only thing that triggers
        // further requests.
        srlIntegralDetail.setEnableRefresh(false);
        cfIntegralDetail.setFinishDuration(0);
        items = new ArrayList<>();
        adapter = new IntegralDetailsAdapter(this, R.layout.item_integral_detail);
        rlvIntegralDetail.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rlvIntegralDetail.setLayoutManager(layoutManager);

        getDetailInfo();
    }

    public void getDetailInfo() {
        // The blocking loading dialog is shown only for the first page; later pages rely on the
        // footer's load-more indicator instead.
        if (nowpage == 0) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("nowpage", nowpage);
        map.put("pagecount", 10);
        // The request body is a JSON object with uid, nowpage and pagecount, for example nowpage 0
        // and pagecount 10 for the first page.
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getIntegralDetails(json))
                .subscribe(new ProgressSubscriber<List<IntegralDetailsEntity>>(self) {
                    @Override
                    public void onNext(List<IntegralDetailsEntity> response) {
                        super.onNext(response);
                        if (nowpage == 0) {
                            LoadingUtil.stopLoading(loadingDialog);
                        }
                        srlIntegralDetail.finishLoadMore();
                        if (response != null) {
                            items.addAll(response);
                            // The loop runs over all loaded items, not just the new page,
                            // comparing each item with the next one. A change in md marks the next
                            // item to show its month-day, and a change in year marks it to show
                            // both year and month-day. For md values A, A, B in the same year,
                            // only items 0 and 2 show a date. Flags are only ever set to true
                            // here, and the first item always gets showMD.
                            if (items != null && items.size() > 0) {   //判断是否显示日期
                                for (int i = 0; i < items.size(); i++) {
                                    items.get(0).setShowMD(true);
                                    int index = i + 1;
                                    if (index < items.size()) {
                                        if (!items.get(i).getMd().equals(items.get(index).getMd())) {  //显示月日
                                            items.get(index).setShowMD(true);
                                        }
                                        if (!items.get(i).getY().equals(items.get(index).getY())) {    //显示年
                                            items.get(index).setShowY(true);
                                            items.get(index).setShowMD(true);
                                        }
                                    }
                                }
                            }
                            adapter.setDatas(items);
                        }
                        // With 10 items per page, a reply of 7 items, or a null reply, marks the
                        // end so the footer stops offering load-more; a reply of exactly 10 allows
                        // one more request.
                        if (response == null || response.size() < 10) {
                            srlIntegralDetail.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (nowpage == 0) {
                            LoadingUtil.stopLoading(loadingDialog);
                        }
                        srlIntegralDetail.finishLoadMore(false);
                        // Rolling nowpage back means the next load-more asks again for the page
                        // that failed; page 0 is never decremented.
                        if (nowpage > 0) {
                            nowpage -= 1;
                        }
                    }
                });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Incrementing before the request makes getDetailInfo send the next page number.
        nowpage += 1;
        getDetailInfo();
    }
}

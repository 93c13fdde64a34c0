/*
 * Shows the points shop: the user's balance at the top and a two-column product grid that grows by
 * ten items per pull-up. initWeight prepares the title bar, dialog, grid, footer and listeners;
 * initData requests the page in nowpage and appends it to items, which the adapter displays;
 * onLoadMore advances nowpage and calls initData again. A failed later page rolls nowpage back so
 * the next pull retries it. Taps open the product detail, the points record or the earn-points
 * screen.
 */
package com.ixnemex.shihua.mine.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hc.base.adapter.RBaseAdapter;
import com.hc.base.util.LoadingUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.mine.integral.IntegralTaskActivity;
import com.ixnemex.shihua.utils.DisplayUtil;
import com.ixnemex.shihua.utils.Global;
import com.ixnemex.shihua.wedgit.DrawableCenterTextView;
import com.ixnemex.shihua.wedgit.RecyclerShopItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 积分商城首页面
 */

public class IntegralShopActivity extends MBaseAty implements OnLoadMoreListener, RBaseAdapter.OnItemClickListener {

    /**
     * Zero-based page index sent as "p"; it is the page last requested, not the number of pages
     * loaded.
     */
    private int nowpage = 0;
    private IntegralShopActivity self;
    private LoadingDialog loadingDialog;

    @Bind(R.id.dtv_shop_integral)
    DrawableCenterTextView dtvShopIntegral;
    @Bind(R.id.dtv_shop_integral_record)
    DrawableCenterTextView dtvShopIntegralRecord;
    @Bind(R.id.rlv_shop_list)
    RecyclerView rlvShopList;
    @Bind(R.id.cf_shop_list)
    ClassicsFooter cfShopList;
    @Bind(R.id.srl_shop_list)
    SmartRefreshLayout srlShopList;

    private IntegralShopAdapter adapter;
    /**
     * Every product loaded so far, in the order replies arrived; the adapter is given this list,
     * so its positions match the positions onItemClick reads here.
     */
    private List<ProductListEntity> items;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set and views are bound before super.onCreate, so anything the base class
        // runs during it can already use the bound fields.
        setContentView(R.layout.activity_integral_shop);
        self = this;
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("积分商城");
        setSuretext("赚积分");
        setSureColor(R.color.c33_70);
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        items = new ArrayList<>();
        // Pull-down refresh is off; new items come in through load-more, which calls back
        // onLoadMore on this activity.
        srlShopList.setEnableRefresh(false);
        srlShopList.setOnLoadMoreListener(this);
        cfShopList.setFinishDuration(0);

        //网格布局列数
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        //自定义网格布局
        RecyclerShopItemDecoration decoration = new RecyclerShopItemDecoration(DisplayUtil.dp2px(this, 5), 2);
        rlvShopList.setLayoutManager(manager);
        rlvShopList.removeItemDecoration(decoration);
        rlvShopList.addItemDecoration(decoration);
        adapter = new IntegralShopAdapter(this, R.layout.item_shop_list);
        rlvShopList.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        dtvShopIntegralRecord.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume rather than once, so the balance shown is current after returning
        // from another screen.
        dtvShopIntegral.setText(UserUtil.getUserInfo().getActionjifen() + "积分");
    }

    @Override
    public void initData() throws NullPointerException {
        super.initData();
        // Only the first page blocks with a dialog; later pages show progress through the refresh
        // footer.
        if (nowpage == 0) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("p", nowpage);
        map.put("pcount", 10);
        String s = Global.getGson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation(1).getProductList(s))
                .subscribe(new ProgressSubscriber<List<ProductListEntity>>(self) {
                    @Override
                    public void onNext(List<ProductListEntity> entity) {
                        super.onNext(entity);
                        if (nowpage == 0) {
                            LoadingUtil.stopLoading(loadingDialog);
                        }
                        if (entity != null && entity.size() > 0) {
                            // A short page means there is nothing after it: with 10 per page, a
                            // reply of 7 ends loading for good, while a reply of exactly 10 allows
                            // another pull.
                            if (entity.size() < 10) {
                                srlShopList.finishLoadMoreWithNoMoreData();
                            } else {
                                srlShopList.finishLoadMore();
                            }
                            // Results are appended to the shared list and the whole list is handed
                            // to the adapter; an empty or null reply leaves items and the grid
                            // unchanged.
                            items.addAll(entity);
                            adapter.setDatas(items);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (nowpage == 0) {
                            LoadingUtil.stopLoading(loadingDialog);
                        } else {
                            // Rolling back means the next pull asks for the same page again: a
                            // failure on page 2 returns nowpage to 1, and onLoadMore raises it to
                            // 2 again.
                            nowpage--;
                            srlShopList.finishLoadMore();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_ok_include:
                startActivity(new Intent(self, IntegralTaskActivity.class));
                finish();
                break;
            case R.id.dtv_shop_integral_record:
                startActivity(new Intent(self, RecordActivity.class));
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Advance before requesting so initData sends the next page number; onError undoes this if
        // the request fails.
        nowpage++;
        initData();
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(self, ProductDetailActivity.class);
        intent.putExtra("data", items.get(position).getProid());
        startActivity(intent);
    }
}

/*
 * Lists community posts that match a keyword passed in from the previous screen, ten per page,
 * with pull-to-refresh and load-more. initWeight sets up the views, listeners and adapter, and
 * initData sends the first request. onRefresh and onLoadMore adjust the shared nowpage and
 * isRefresh fields, then call getMainListPost. That method serialises the query to JSON and sends
 * it; its callbacks replace or append the shared items list and settle the refresh layout's state.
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
import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.community.CommunityEntity;
import com.ixnemex.shihua.community.CommunityListAdapter;
import com.ixnemex.shihua.community.communitydetail.CommunityDetailActivity;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.utils.CeShiShuChu;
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

public class CommunityActivity extends MBaseAty implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Read from the intent extra named "data" and sent as the search keyword.
     */
    private String p_name;//从上一个页面获取的需要搜索的种类名称
    private CommunityActivity self;
    private LoadingDialog loadingDialog;
    @Bind(R.id.rlv_ac_community)
    RecyclerView rlvAcCommunity;
    @Bind(R.id.srl_ac_community)
    SmartRefreshLayout srlAcCommunity;
    @Bind(R.id.ll_no_content)
    LinearLayout llNoContent;

    @Bind(R.id.iv_pictures)
    ImageView ivPictures;

    @Bind(R.id.cf_pictures)
    ClassicsFooter cfPictures;


    private List<CommunityEntity> items;//recycerview的数据源
    private CommunityListAdapter adapter;//recycerview的adapter
    /**
     * Zero-based page index. Page 0 means the list is replaced, and any higher page is appended.
     */
    private int nowpage = 0;//当前页码
    /**
     * True only during a pull-to-refresh, which keeps the loading dialog from appearing over the
     * refresh header.
     */
    private boolean isRefresh = false;//是否是刷新

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set and the views are bound before super.onCreate, so the bound fields are
        // already filled when the base class takes over.
        setContentView(R.layout.activity_community);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("论坛");
        p_name=getIntent().getStringExtra("data");
        loadingDialog = LoadingUtil.creatLoadingDialog(self);

        // 加载gif图
        Glide.with(self).load(Integer.valueOf(R.mipmap.loading)).asGif().into(ivPictures);

        srlAcCommunity.setOnRefreshListener(self);
        srlAcCommunity.setOnLoadMoreListener(self);
        // A zero finish duration lets the footer close at once instead of holding its finished
        // message.
        cfPictures.setFinishDuration(0);
        items = new ArrayList<>();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rlvAcCommunity.setLayoutManager(linearLayoutManager);
        adapter = new CommunityListAdapter(this, items,"-111");
        rlvAcCommunity.setAdapter(adapter);
        adapter.setOnItemClickListener(new CommunityListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the post's detail screen and passes the tapped post's tid under the "data"
                // key.
                startActivity(new Intent(self, CommunityDetailActivity.class).putExtra("data", items.get(position).getTid()));
            }
        });

    }

    @Override
    public void initData() throws NullPointerException {
        super.initData();
        //数据请求和展示
        getMainListPost();


    }
    /**
     * 搜索主页面接口传参
     */
    private void getMainListPost() {
        // The blocking dialog appears only for the very first load, not for a pull-refresh or for
        // any later page.
        if (nowpage == 0 && !isRefresh) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> map = new HashMap<>();
        // The request carries page index, page size 10 and keyword, plus uid only when a user is
        // logged in. The whole map is sent as one JSON string.
        map.put("nowpage", nowpage);
        map.put("pagecount", 10);
        map.put("keyword", p_name);
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getSearchCommunityList(json))
                .subscribe(new ProgressSubscriber<List<CommunityEntity>>(self) {
                    @Override
                    public void onNext(List<CommunityEntity> list) {
                        super.onNext(list);
                        CeShiShuChu.dayin(Global.getGson().toJson(list));
                        LoadingUtil.stopLoading(loadingDialog);
                        srlAcCommunity.finishLoadMore();
                        srlAcCommunity.finishRefresh();
                        // A response for page 0 replaces the list: a refresh sets nowpage to 0, so
                        // old posts are cleared before the new ones go in. Page 2 would append
                        // instead.
                        if (nowpage == 0) {
                            items.clear();
                        }
                        if (list != null) {
                            items.addAll(list);
                        }
                        adapter.notifyDataSetChanged();

                        // With no posts at all, the empty-content view takes the place of the
                        // refresh layout.
                        if (items != null) {
                            if (items.size() == 0) {
                                llNoContent.setVisibility(View.VISIBLE);
                                srlAcCommunity.setVisibility(View.GONE);
                            }
                        }
                        // A short page marks the end of the data. For example, 7 results against a
                        // page size of 10 stops further load-more requests.
                        if (list == null || list.size() < 10) {
                            srlAcCommunity.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LoadingUtil.stopLoading(loadingDialog);
                        // Passing false ends both the refresh and load-more animations as failed,
                        // not successful.
                        srlAcCommunity.finishLoadMore(false);
                        srlAcCommunity.finishRefresh(false);
                        // A failed load-more leaves the page to be requested again next time.
                        if (nowpage > 0) {
                            nowpage--;
                        }
                    }
                });





    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        isRefresh = true;
        nowpage = 0;
        // Clears any earlier no-more-data state, so load-more works again after the list is
        // reloaded from the first page.
        srlAcCommunity.setNoMoreData(false);
        getMainListPost();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        isRefresh = false;
        // The page number is advanced before the request, and onError steps it back if the request
        // fails.
        nowpage++;
        getMainListPost();
    }
}

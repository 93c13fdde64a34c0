/*
 * Shows the current user's blocked users in a paged list with pull-to-refresh and lets each one be
 * unblocked. nowpage drives paging: refresh resets it to 0 and load-more increments it before
 * getBlackListPost asks for ten entries. Page 0 replaces items and later pages append to it, and a
 * short page stops further load-more. The adapter reports the position of an unblock tap, and a
 * successful relieve removes that entry locally.
 */
package com.ixnemex.shihua.mine.systemconfig;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.entity.ResultEntity;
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

public class BlackListActivity extends MBaseAty implements OnRefreshListener, OnLoadMoreListener, BlackListAdapter.OnRelieveClickListener {


    @Bind(R.id.iv_black_list)
    ImageView ivBlackList;
    @Bind(R.id.rlv_black_list)
    RecyclerView rlvBlackList;
    @Bind(R.id.cf_black_list)
    ClassicsFooter cfBlackList;
    @Bind(R.id.srl_black_list)
    SmartRefreshLayout srlBlackList;
    @Bind(R.id.tv_no_content_des)
    TextView tvNoContentDes;
    @Bind(R.id.ll_no_content)
    LinearLayout llNoContent;
    private BlackListActivity self;
    private LoadingDialog loadingDialog;
    /**
     * The zero-based page to request. It is 0 for the first page and for refresh.
     */
    private int nowpage = 0;
    private BlackListAdapter adapter;
    /**
     * The accumulated entries across pages. It is passed whole to the adapter after every change.
     */
    private List<BlackListEntity> items;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_black_list);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("黑名单");
        items = new ArrayList<>();
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        srlBlackList.setOnRefreshListener(self);
        srlBlackList.setOnLoadMoreListener(self);
        // A zero finish duration makes the footer's finished state end with no delay.
        cfBlackList.setFinishDuration(0);
        Glide.with(self).load(R.mipmap.loading).asGif().into(ivBlackList);
        LinearLayoutManager manager = new LinearLayoutManager(self);
        rlvBlackList.setLayoutManager(manager);
        adapter = new BlackListAdapter(self, R.layout.item_user_list);
        adapter.setOnRelieveClickListener(this);
        rlvBlackList.setAdapter(adapter);
        getBlackListPost();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        nowpage = 0;
        // Clears the no-more-data state that a short page set, so load-more works again after a
        // refresh.
        srlBlackList.setNoMoreData(false);
        getBlackListPost();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // The page is advanced before the request. If the request fails, onError steps it back.
        nowpage++;
        getBlackListPost();
    }

    @Override
    public void onRelieveClickListener(int pos) {
        relieveBlackListPost(pos);
    }

    public void getBlackListPost() {
        // The loading dialog is shown only for the first page. Later pages rely on the footer's
        // own indicator.
        if (nowpage == 0) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> params = new HashMap<>();
        // uid is sent only while logged in. Otherwise the request carries just the paging fields.
        if (UserUtil.getLoginStatus()) {
            params.put("uid", UserUtil.getUserID());
        }
        params.put("pagesize", 10);
        params.put("page", nowpage);
        String s = new Gson().toJson(params);
        ServiceFactory.getInstance().
                setObservable(ServiceFactory.getApiFuncation().getBlackList(s))
                .subscribe(new ProgressSubscriber<List<BlackListEntity>>(self) {
            @Override
            public void onNext(List<BlackListEntity> topicEntities) {
                super.onNext(topicEntities);

                srlBlackList.finishLoadMore();
                srlBlackList.finishRefresh();
                // A page-0 response replaces the list, which covers both the initial load and a
                // refresh.
                if (nowpage == 0) {
                    LoadingUtil.stopLoading(loadingDialog);
                    items.clear();
                }
                if (topicEntities != null && topicEntities.size() > 0) {
                    items.addAll(topicEntities);
                } else {
                    // The empty state appears only when nothing has been collected at all. An
                    // empty later page keeps the existing list on screen.
                    if (items != null && items.size() == 0) {
                        srlBlackList.setVisibility(View.GONE);
                        llNoContent.setVisibility(View.VISIBLE);
                        tvNoContentDes.setText("无相关内容");
                    }
                }
                adapter.setDatas(items);
                // A page shorter than the page size of 10 ends paging. For example, 7 entries on
                // page 2 mark no more data, while exactly 10 leave load-more on.
                if (topicEntities == null || topicEntities.size() < 10)
                    srlBlackList.finishLoadMoreWithNoMoreData();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On a failed later page, nowpage is stepped back so the next load-more asks for
                // the same page again.
                if (nowpage == 0) {
                    LoadingUtil.stopLoading(loadingDialog);
                } else {
                    nowpage--;
                }
                // Passing false to finishLoadMore reports the load as failed rather than
                // successful.
                srlBlackList.finishLoadMore(false);
                srlBlackList.finishRefresh();
            }
        });
    }

    private void relieveBlackListPost(int pos) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", UserUtil.getUserID());
        // The entity is captured when the request is made, so removal on success is by object
        // rather than by a position that may have shifted.
        final BlackListEntity entity = items.get(pos);
        params.put("black_uid", entity.getAuthorid());
        String s = new Gson().toJson(params);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().relieveBlackList(s))
                .subscribe(new ProgressSubscriber<ResultEntity>(self){
            @Override
            public void onNext(ResultEntity o) {
                super.onNext(o);
                ToastUtil.showMessage(self,o.getMsg());
                // Only status 1 removes the entry. Any other status just shows the server message.
                if(o.getStatus()==1){
                    items.remove(entity);
                    adapter.setDatas(items);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }
}

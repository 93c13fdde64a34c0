/*
 * Shows the reading history as a list of date groups with pull-to-refresh and load-more. Setup
 * shows a GIF, registers the activity as both refresh listeners, attaches a HistoryAdapter and
 * requests the first page. getHistoryListPost sends the login uid, a device key, the page and the
 * page size as one JSON string, and replaces the whole list with the response. Load-more never
 * advances nowpage; it grows pagecount by 10, so each request asks again for page 0 with a larger
 * count. The blocking loading dialog appears only for the initial count of 10.
 */
package com.ixnemex.shihua.mine;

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
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.utils.DeviceIDUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryActivity extends MBaseAty implements OnRefreshListener, OnLoadMoreListener {


    @Bind(R.id.iv_history)
    ImageView ivHistory;
    @Bind(R.id.rlv_history)
    RecyclerView rlvHistory;
    @Bind(R.id.cf_history)
    ClassicsFooter cfHistory;
    @Bind(R.id.srl_history)
    SmartRefreshLayout srlHistory;
    @Bind(R.id.tv_no_content_des)
    TextView tvNoContentDes;
    @Bind(R.id.ll_no_content)
    LinearLayout llNoContent;
    private HistoryActivity self;
    //全局加载框
    private LoadingDialog loadingDialog;
    /**
     * Stays 0 in this class; paging works by widening pagecount instead.
     */
    private int nowpage = 0;
    /**
     * Starts at 10, grows by 10 on each load-more and drops back to 10 on refresh.
     */
    private int pagecount = 10;
    private List<HistoryEntity> items;
    private HistoryAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout and view binding come before super.onCreate, so the bound fields are already
        // set when the base class's onCreate runs.
        setContentView(R.layout.activity_history);
        self = this;
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }


    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("阅读历史");
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        items = new ArrayList<>();
        Glide.with(self).load(R.mipmap.loading).asGif().into(ivHistory);

        srlHistory.setOnRefreshListener(self);
        srlHistory.setOnLoadMoreListener(self);
        cfHistory.setFinishDuration(0);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rlvHistory.setLayoutManager(layoutManager);
        adapter = new HistoryAdapter(self, R.layout.item_history);
        rlvHistory.setAdapter(adapter);
        // Fires the first request as soon as the widgets are wired.
        getHistoryListPost();
    }

    /*
     * 历史记录
     * */
    public void getHistoryListPost() {
        // Only the initial load or a refresh (count 10) shows the dialog. Load-more requests (20,
        // 30, …) leave progress to the refresh layout.
        if (nowpage == 0 && pagecount == 10) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> map = new HashMap<>();//存储数据
        //判断用户是否登录
        if (UserUtil.getLoginStatus()) {
            // uid is sent only for a logged-in user. The device key below is sent in every case.
            map.put("uid", UserUtil.getUserID());
        }
        String pwd = DeviceIDUtil.getUniqueId(getApplicationContext());
        map.put("key", pwd);
        map.put("page", nowpage);
        map.put("pagecount", pagecount);
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getHistoryList(json))
                .subscribe(new ProgressSubscriber<List<HistoryEntity>>(self) {
                    @Override
                    public void onNext(List<HistoryEntity> t) {
                        super.onNext(t);
                        // Both finish calls run whichever gesture started the request, so neither
                        // indicator is left spinning.
                        srlHistory.finishLoadMore();
                        srlHistory.finishRefresh();
                        if (nowpage == 0 && pagecount == 10) {
                            LoadingUtil.stopLoading(loadingDialog);
                        }
                        if (t != null) {
                            // Counts the entries across all date groups. For example, with
                            // pagecount 20 and groups of 8 and 7 entries, nowcount is 15 < 20, so
                            // load-more is switched off.
                            int nowcount = 0;
                            for (int i = 0; i < t.size(); i++) {
                                nowcount += t.get(i).getItems().size();
                            }
                            if (nowcount < pagecount) {
                                srlHistory.finishLoadMoreWithNoMoreData();
                            }
                        }
                        // A non-empty response covers everything from the start up to pagecount,
                        // so it replaces the list rather than appending to it.
                        if (t != null && t.size() > 0) {
                            items.clear();
                            items.addAll(t);
                            adapter.setDatas(items);
                        } else {
                            // The empty state is shown only if nothing was loaded before. An empty
                            // response after earlier data keeps the old list on screen.
                            if (items != null && items.size() == 0) {
                                llNoContent.setVisibility(View.VISIBLE);
                                tvNoContentDes.setText("去看更多文章吧");
                                srlHistory.setVisibility(View.GONE);
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the indicators and the dialog are cleared, and the
                        // current list stays as it was.
                        super.onError(e);
                        srlHistory.finishLoadMore();
                        srlHistory.finishRefresh();
                        if (nowpage == 0 && pagecount == 10) {
                            LoadingUtil.stopLoading(loadingDialog);
                        }
                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh goes back to the first 10 entries and re-enables load-more after an earlier
        // no-more-data state.
        pagecount = 10;
        srlHistory.setNoMoreData(false);
        getHistoryListPost();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // After two load-mores the request asks for 30 entries, all from page 0.
        pagecount += 10;
        getHistoryListPost();
    }
}

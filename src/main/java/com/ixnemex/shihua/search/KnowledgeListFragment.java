/*
 * Shows paged search results for knowledge entries that match the keyword held in SearchActivity,
 * inside a lazily loaded tab. The views are inflated and bound, then the refresh layout and list
 * adapter are set up, and the first search runs from initData. Pull-to-refresh, load-more and a
 * new keyword on becoming visible all go through searchKnowledgePost. The page index and the
 * refresh flag are shared between these triggers and the response callbacks, which use them to
 * decide whether to replace or append results.
 */
package com.ixnemex.shihua.search;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hc.base.adapter.RBaseAdapter;
import com.hc.base.base.BaseLazyLoadFragment;
import com.hc.base.util.LoadingUtil;
import com.hc.base.wedgit.LoadingDialog;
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

public class KnowledgeListFragment extends BaseLazyLoadFragment implements OnRefreshListener, OnLoadMoreListener, RBaseAdapter.OnItemClickListener {


    @Bind(R.id.tv_no_content_des)
    TextView tvNoContentDes;
    @Bind(R.id.ll_no_content)
    LinearLayout llNoContent;
    @Bind(R.id.iv_search_list)
    ImageView ivSearchList;
    @Bind(R.id.rlv_search_list)
    RecyclerView rlvSearchList;
    @Bind(R.id.cf_search_list)
    ClassicsFooter cfSearchList;
    @Bind(R.id.srl_search_list)
    SmartRefreshLayout srlSearchList;

    /**
     * Static, so every instance of this fragment shares one dialog. It is created in initPrepare
     * and cleared in onDestroy.
     */
    public static LoadingDialog loadingDialog;

    /**
     * Zero-based page index sent with each request. onLoadMore advances it, refresh and a new
     * keyword reset it to 0, and a failed load-more steps it back.
     */
    private int nowpage = 0;
    private FirstPageAdpter adapter;
    private List<KnowledgeListEntity> items;
    /**
     * True only for pull-to-refresh. Together with nowpage it decides whether the dialog appears
     * and whether the list is replaced.
     */
    private boolean isRefresh = false;

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initPrepare() {
        // The dialog must exist before initData, because the first search starts it.
        loadingDialog = LoadingUtil.creatLoadingDialog(getContext());
        items = new ArrayList<>();
        Glide.with(getContext()).load(R.mipmap.loading).asGif().into(ivSearchList);
        srlSearchList.setOnRefreshListener(this);
        srlSearchList.setOnLoadMoreListener(this);
        cfSearchList.setFinishDuration(0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rlvSearchList.setLayoutManager(layoutManager);
        adapter = new FirstPageAdpter(getContext(), R.layout.item_first_other_page);
        rlvSearchList.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void onVisible() {
        // A new keyword was entered while this tab was hidden: search again from the first page
        if (SearchActivity.isLoad_knowledge) {
            isRefresh = false;
            nowpage = 0;
            // A previous keyword may have reached its last page, so the "no more data" state is
            // reset to re-enable load-more.
            srlSearchList.setNoMoreData(false);
            rlvSearchList.scrollToPosition(0);
            searchKnowledgePost();
            SearchActivity.isLoad_knowledge = false;
        }
    }

    @Override
    protected void initData() {
        searchKnowledgePost();
    }



    private void searchKnowledgePost() {
        // The dialog appears only for a first-page load that is not a pull-to-refresh, since the
        // refresh layout shows its own indicator.
        if (nowpage == 0 && !isRefresh)
            LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> map = new HashMap<>();
        map.put("page", nowpage);
        // Page size 10. The less-than-10 check in onNext depends on this value.
        map.put("pagecount", 10);
        map.put("keyword", SearchActivity.keyword);
        String jsonToString = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getPlantList(jsonToString))
                .subscribe(new ProgressSubscriber<List<KnowledgeListEntity>>(getContext()) {
                    @Override
                    public void onNext(List<KnowledgeListEntity> object) {
                        super.onNext(object);
                        LoadingUtil.stopLoading(loadingDialog);
                        // The response can arrive after onDestroyView has unbound the views, so a
                        // null field means there is nothing left to update.
                        if (srlSearchList != null) {
                            srlSearchList.finishLoadMore();
                            srlSearchList.finishRefresh();
                            // A first page or a refresh replaces the old results instead of
                            // appending to them.
                            if (nowpage == 0 || isRefresh) {
                                items.clear();
                                adapter.notifyDataSetChanged();
                            }

                            if (object != null && object.size() > 0) {
                                srlSearchList.setVisibility(View.VISIBLE);
                                llNoContent.setVisibility(View.GONE);
                                items.addAll(object);
                                adapter.setDatas(items);
                            } else if (items == null || items.size() == 0) {
                                srlSearchList.setVisibility(View.GONE);
                                llNoContent.setVisibility(View.VISIBLE);
                            }

                            // A short page ends paging. For example, 7 results finish with no more
                            // data. A full page of 10 allows one more load-more, which may come
                            // back empty and end paging then.
                            if (object == null || object.size() < 10) {
                                srlSearchList.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LoadingUtil.stopLoading(loadingDialog);
                        // Rolls back the page so the next load-more retries it. For example, if
                        // the request for page 2 fails, nowpage returns to 1 and the next
                        // onLoadMore asks for page 2 again.
                        if (nowpage > 0 && !isRefresh) {
                            nowpage--;
                        }
                        if (srlSearchList != null) {
                            // Passing false ends the header and footer animations in their failed
                            // state.
                            srlSearchList.finishLoadMore(false);
                            srlSearchList.finishRefresh(false);
                        }
                    }
                });
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        isRefresh = false;
        // The page advances before the request. onError undoes this step if the request fails.
        nowpage++;
        searchKnowledgePost();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        isRefresh = true;
        nowpage = 0;
        srlSearchList.setNoMoreData(false);
        searchKnowledgePost();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops any showing dialog and unbinds, which nulls the view fields that the response
        // callbacks check.
        LoadingUtil.stopLoading(loadingDialog);
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        loadingDialog = null;
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position is used as an index into items, the list passed to the adapter through
        // setDatas.
        KnowledgeListEntity data = items.get(position);
        Intent intent = new Intent(getContext(), KnowledgeDetailActivity.class);
        // The detail screen receives the entry's id under "data" and false under "data2".
        intent.putExtra("data", data.getId());
        intent.putExtra("data2", false);
        startActivity(intent);
    }
}

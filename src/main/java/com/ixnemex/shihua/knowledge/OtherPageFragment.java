/*
 * Shows one knowledge category as a tabbed, paged article list. initData first fetches the
 * sub-category tabs in getChildListPost; once they arrive, the first tab is selected and
 * getMianListPost loads page 0 of its articles. Pull-to-refresh, load-more, tab clicks and RxBus
 * message 103 all lead to getMianListPost, and they share nowpage, isSelected, isFirstLoad, items
 * and headItems with it. The list header is the tab grid, so list positions are one ahead of items
 * indexes. For cat_id -1 an extra tab opens SubscribeActivity, and a successful save there reloads
 * the tabs.
 */
package com.ixnemex.shihua.knowledge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hc.base.adapter.RBaseAdapter;
import com.hc.base.base.BaseLazyFragment;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.shihua.MainActivity;
import com.ixnemex.shihua.MyApplication;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.knowledge.entity.HeadOtherPageEntity;
import com.ixnemex.shihua.knowledge.entity.KnowledgeListEntity;
import com.ixnemex.shihua.knowledge.knowledgedetail.KnowledgeDetailActivity;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.utils.CeShiShuChu;
import com.ixnemex.shihua.utils.NetworkUtil;
import com.ixnemex.shihua.utils.UtilDialog;
import com.ixnemex.shihua.wedgit.NoScrollGridView;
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
 * *****************************************
 * 其他页面
 * *****************************************
 */
public class OtherPageFragment extends BaseLazyFragment implements OnRefreshListener, OnLoadMoreListener, AdapterView.OnItemClickListener, RBaseAdapter.OnItemClickListener {
    @Bind(R.id.iv_other_page)
    ImageView ivOtherPage;
    /**
     * Zero-based page index sent as "nowpage". It is reset to 0 on refresh or tab change,
     * incremented by load-more, and stepped back when a later page comes back empty or fails.
     */
    private int nowpage = 0;
    private int cat_id;
    private LoadingDialog loadingDialog;
    @Bind(R.id.rv_other_page)
    RecyclerView rvOtherPage;
    @Bind(R.id.cf_other_page)
    ClassicsFooter cfOtherPage;
    @Bind(R.id.srl_other_page)
    SmartRefreshLayout srlOtherPage;
    private FirstPageAdpter adapter;
    private List<KnowledgeListEntity> items;
    private String cat_name;
    private List<HeadOtherPageEntity> headItems;
    private HeadOtherPageAdapter headAdapter;
    private NoScrollGridView nsgvHeadOtherPage;
    /**
     * Index into headItems of the highlighted tab. getMianListPost reads it for "issubscribe", and
     * every caller also passes it as the pos argument.
     */
    private int isSelected = 0;
    private View head_view;
    private Observable observable;
    /**
     * True while the next request should show the blocking loading dialog: on the first load,
     * after a refresh and after a tab switch. Load-more pages leave it false and rely on the
     * footer instead.
     */
    private boolean isFirstLoad = true;
    private Boolean tupu = false;
    private boolean DING = false;//是否是订阅

    /**
     * Arguments must come from this factory, because onCreateView reads "data" and "data2" without
     * a null check and a fragment built any other way fails there.
     */
    public static OtherPageFragment getInstance(int cat_id, String cat_name) {
        OtherPageFragment fragment = new OtherPageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("data", cat_id);
        bundle.putString("data2", cat_name);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_otherpage, container, false);
        Bundle bundle = getArguments();
        cat_id = bundle.getInt("data");
        cat_name = bundle.getString("data2");
        // Binding happens after the arguments are read and before the view is returned, so
        // initData can use the bound fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        // Messages posted to RxBus under this class's simple name are delivered to rxBusCall on
        // the main thread.
        observable = RxBus.getInstance().register(getClass().getSimpleName(), MessageSocket.class);
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MessageSocket>() {
                    @Override
                    public void accept(MessageSocket messageSocket) throws Exception {
                        rxBusCall(messageSocket);
                    }
                });
        items = new ArrayList<>();
        headItems = new ArrayList<>();
        loadingDialog = LoadingUtil.creatLoadingDialog(getContext());
        if (cat_id==30){//图谱专属
            tupu=true;
        }else{
            tupu=false;
        }
        if (cat_id==-1){//订阅专属
            DING=true;
        }else {
            DING=false;
        }
        head_view = LayoutInflater.from(getContext()).inflate(R.layout.head_other_page, null, false);
        nsgvHeadOtherPage = (NoScrollGridView) head_view.findViewById(R.id.nsgv_head_other_page);
        // Stays hidden until getChildListPost receives at least one tab. With an empty tab
        // response it stays hidden and no article list is requested.
        head_view.setVisibility(View.INVISIBLE);
        headAdapter = new HeadOtherPageAdapter(getContext(), headItems);
        nsgvHeadOtherPage.setAdapter(headAdapter);
        nsgvHeadOtherPage.setOnItemClickListener(this);

        srlOtherPage.setOnRefreshListener(this);
        srlOtherPage.setOnLoadMoreListener(this);
        // A zero finish duration makes the footer disappear at once when finishLoadMore is called.
        cfOtherPage.setFinishDuration(0);
        Glide.with(getContext()).load(R.mipmap.loading).asGif().into(ivOtherPage);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvOtherPage.setLayoutManager(layoutManager);
        adapter = new FirstPageAdpter(getContext(), R.layout.item_first_other_page);
        rvOtherPage.setAdapter(adapter);
        // The tab grid sits at adapter position 0, which is why the article click handler
        // subtracts one.
        adapter.setHeadView(head_view);
        adapter.setOnItemClickListener(this);
        getChildListPost();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        nowpage = 0;
        isFirstLoad = true;
        // autoRefresh from rxBusCall lowers the drag rate to 1; this restores 1.5 for manual
        // pulls.
        srlOtherPage.setHeaderMaxDragRate(1.5f);
        // Clears an earlier "no more data" state so load-more works again from the new page 0.
        srlOtherPage.setNoMoreData(false);
        getMianListPost(isSelected);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        nowpage++;
        getMianListPost(isSelected);
    }

    public void rxBusCall(MessageSocket socket) {
        // Only message id 103 addressed to this category acts, meaning socket.pos equals cat_id;
        // all other messages are ignored.
        if (socket.id == 103) {
            if (cat_id==socket.pos) {
                if (NetworkUtil.isNetworkAvailable(getContext())) {
                    rvOtherPage.scrollToPosition(0);
                    srlOtherPage.setHeaderMaxDragRate(1f);
                    // Finishing any running refresh first lets autoRefresh start a new one, which
                    // runs onRefresh and reloads page 0.
                    srlOtherPage.finishRefresh();
                    srlOtherPage.autoRefresh();
                } else {
                    ToastUtil.showMessage(MyApplication.getAppContext(), "网络异常");
                }
            }
        }
    }

    /**
     * Loads one page of articles for the tab at pos into items. The request is a JSON string
     * holding nowpage, the tab's cat_id as "classid", "issubscribe" 1 when that tab's
     * getIssubscribe() is "1", and "uid" when logged in. While there are no tabs yet, only the
     * page and the user are sent.
     */
    private void getMianListPost(int pos) {
        if (isFirstLoad) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("nowpage", nowpage);
        if (headItems != null && headItems.size() > 0) {
            map.put("classid", headItems.get(pos).getCat_id());
            if (headItems.size() > isSelected) {
                if ("1".equals(headItems.get(isSelected).getIssubscribe())) {
                    map.put("issubscribe", 1);
                }
            }
        }
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        String timestamp = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getOtherPageList(timestamp))
                .subscribe(new ProgressSubscriber<List<KnowledgeListEntity>>(getContext()) {
                    @Override
                    public void onNext(List<KnowledgeListEntity> o) {
                        super.onNext(o);
                        // A null field means the view was unbound in onDestroyView while the
                        // request was running, so only the dialog is dismissed.
                        if (srlOtherPage == null) {
                            LoadingUtil.stopLoading(loadingDialog);
                            return;
                        }
                        // The host must be a MainActivity, or this cast throws. The badge is reset
                        // to 0 whenever a page arrives.
                        if (((MainActivity) getActivity()).badgeView0 != null) {
                            ((MainActivity) getActivity()).badgeView0.setBadgeNumber(0);
                        }
                        LoadingUtil.stopLoading(loadingDialog);
                        srlOtherPage.finishLoadMore();
                        srlOtherPage.finishRefresh();
                        if (isFirstLoad) {
                            isFirstLoad = false;
                        }
                        // Page 0 replaces the list and later pages append to it. For example,
                        // three pages of 10 give 30 items, and a refresh empties them before the
                        // new page 0 is added.
                        if (nowpage == 0) {
                            items.clear();
                            adapter.notifyDataSetChanged();
                        }
                        if (o != null && o.size() > 0) {
                            items.addAll(o);
                            adapter.setDatas(items);
                        } else if (nowpage > 0) {
                            nowpage--;
                            srlOtherPage.setNoMoreData(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed load-more undoes its increment, so a retry requests the same
                        // page again; a failed page 0 stays at 0.
                        if (nowpage > 0) {
                            nowpage--;
                        }
                        if (srlOtherPage == null) {
                            LoadingUtil.stopLoading(loadingDialog);
                            return;
                        }
                        srlOtherPage.finishLoadMore();
                        srlOtherPage.finishRefresh();
                        LoadingUtil.stopLoading(loadingDialog);
                    }
                });
    }

    /**
     * Fetches the tab list for cat_id, with type "tkcate" when tupu is set and "ptcate" otherwise.
     * A non-empty result replaces headItems, selects tab 0 and loads its articles. An empty or
     * failed result only dismisses the dialog and leaves the earlier tabs in place.
     */
    private void getChildListPost() {
        if (isFirstLoad) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("classid", cat_id);
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        String type="ptcate";
        if (tupu){
            type="tkcate";
        }
        String timestamp = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getChildListPost(type,timestamp))
                .subscribe(new ProgressSubscriber<List<HeadOtherPageEntity>>(getContext()) {
                    @Override
                    public void onNext(List<HeadOtherPageEntity> o) {
                        super.onNext(o);
                        if (o != null && o.size() > 0) {
                            CeShiShuChu.dayin(new Gson().toJson(o));
                            headItems.clear();
                            headItems.addAll(o);
                            // In subscription mode a local tab with cat_id "-25" is appended after
                            // the server tabs. onItemClick treats that id as the way into
                            // SubscribeActivity, not as a category to load.
                            if (DING){
                                HeadOtherPageEntity hope = new HeadOtherPageEntity();
                                hope.setCat_name("管理添加");
                                hope.setCat_id("-25");
                                headItems.add(hope);
                            }
                            // Tab 0 is reselected on every reload, including after returning from
                            // SubscribeActivity, so an earlier tab choice is not kept.
                            headItems.get(0).setIsselected("1");
                            isSelected = 0;
                            headAdapter.notifyDataSetChanged();
                            head_view.setVisibility(View.VISIBLE);
                            getMianListPost(isSelected);
                        } else {
                            LoadingUtil.stopLoading(loadingDialog);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LoadingUtil.stopLoading(loadingDialog);
                    }
                });
    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected void initPrepare() {
    }

    //头布局点击列表
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The appended "-25" tab never becomes selected. It opens SubscribeActivity with request
        // code 4 when the user is logged in, shows the login dialog otherwise, and returns without
        // touching the list.
        if (DING&&"-25".equals(headItems.get(position).getCat_id())){
            if (UserUtil.getLoginStatus()){
                startActivityForResult(new Intent(getContext(), SubscribeActivity.class),4);
            }else{
                UtilDialog.login(getContext());
            }
            return;
        }
        // Moves the highlight from the old tab to the new one. It then empties the list and
        // restarts at page 0, with the loading dialog, before requesting the new tab.
        headItems.get(isSelected).setIsselected("0");
        headItems.get(position).setIsselected("1");
        headAdapter.notifyDataSetChanged();
        items.clear();
        adapter.notifyDataSetChanged();
        nowpage = 0;
        srlOtherPage.setNoMoreData(false);
        isSelected = position;
        isFirstLoad = true;
        getMianListPost(position);
    }

    //列表点击跳转详情页
    @Override
    public void onItemClick(View view, int position) {
        // Position 0 is the tab header, so list position n maps to items index n - 1; for example,
        // position 3 opens items.get(2). The size check drops clicks past the loaded items.
        if (position > 0) {
            if (items.size() > position - 1) {
                KnowledgeListEntity entity = items.get(position - 1);
                Intent intent = new Intent(getContext(), KnowledgeDetailActivity.class);
                intent.putExtra("data", entity.getId());
                // tupu is passed as "data2", next to the article id in "data".
                intent.putExtra("data2", tupu);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 4 with RESULT_OK comes from SubscribeActivity after a successful save. The
        // tabs are fetched again, which in turn reloads the article list.
        if (resultCode==Activity.RESULT_OK){
            if (requestCode==4){
                srlOtherPage.setNoMoreData(false);
                getChildListPost();
            }
        }
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which pending request callbacks check before they touch
        // any view.
        ButterKnife.unbind(this);
    }
}

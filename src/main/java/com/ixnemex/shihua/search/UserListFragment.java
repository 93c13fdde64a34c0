/*
 * Searches users page by page and shows them in a RecyclerView inside a SmartRefreshLayout.
 * initView binds the views and initPrepare wires the listeners and the adapter. initData or
 * onVisible then start searchUserPost, and pull-to-refresh and load-more also call it after
 * changing nowpage and isRefresh. Each reply either replaces the shared items list (on the first
 * page or a refresh) or appends to it, and then hands the list to the adapter. A follow tap checks
 * the login and account state, posts followFriend and writes the returned state back into the row.
 */
package com.ixnemex.shihua.search;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hc.base.base.BaseLazyLoadFragment;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.entity.ResultEntity;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.mine.moment.UserListAdapter;
import com.ixnemex.shihua.mine.moment.UserListEntity;
import com.ixnemex.shihua.utils.Global;
import com.ixnemex.shihua.utils.UtilDialog;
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
 * 用户: users matching SearchActivity.keyword, 10 per page, with pull-to-refresh and load-more.
 * A row opens the user's moments; its button follows the user.
 */
public class UserListFragment extends BaseLazyLoadFragment implements OnRefreshListener, OnLoadMoreListener, UserListAdapter.OnFollowClickListener {
    /**
     * Bound by hand in initView and null until it runs.
     */
    TextView tvNoContentDes;
    LinearLayout llNoContent;
    ImageView ivSearchList;
    RecyclerView rlvSearchList;
    ClassicsFooter cfSearchList;
    /**
     * Set to null in onDestroyView, which is why the reply callbacks check it before touching the
     * views.
     */
    SmartRefreshLayout srlSearchList;

    /**
     * Created in initPrepare and shown only for a first-page load that is not a pull-to-refresh.
     */
    private LoadingDialog loadingDialog;
    /**
     * Zero-based page index sent to the server. Load-more adds one, refresh and a new keyword
     * reset it to 0, and a failed load-more takes it back by one.
     */
    private int nowpage = 0;
    private UserListAdapter adapter;
    /**
     * Rows gathered across pages. The adapter receives this same list through setDatas, and
     * followPost reads rows from it by adapter position.
     */
    private List<UserListEntity> items;
    /**
     * True for pull-to-refresh, whose header shows progress, so the dialog is skipped.
     */
    private boolean isRefresh = false;

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // Inflates without attaching; the container supplies only the layout params.
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        tvNoContentDes = (TextView) view.findViewById(R.id.tv_no_content_des);
        llNoContent = (LinearLayout) view.findViewById(R.id.ll_no_content);
        ivSearchList = (ImageView) view.findViewById(R.id.iv_search_list);
        rlvSearchList = (RecyclerView) view.findViewById(R.id.rlv_search_list);
        cfSearchList = (ClassicsFooter) view.findViewById(R.id.cf_search_list);
        srlSearchList = (SmartRefreshLayout) view.findViewById(R.id.srl_search_list);
        return view;
    }

    @Override
    protected void initPrepare() {
        loadingDialog = LoadingUtil.creatLoadingDialog(getContext());
        items = new ArrayList<>();
        // Loads an animated GIF into the empty-state image through Glide's asGif.
        Glide.with(getContext()).load(R.mipmap.loading).asGif().into(ivSearchList);
        srlSearchList.setOnRefreshListener(this);
        srlSearchList.setOnLoadMoreListener(this);
        // A finish duration of 0 ms makes the footer close at once after each load.
        cfSearchList.setFinishDuration(0);
        rlvSearchList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts empty; rows arrive through setDatas in searchUserPost.
        adapter = new UserListAdapter(getContext(), R.layout.item_user_list);
        rlvSearchList.setAdapter(adapter);
        adapter.setOnFollowClickListener(this);
    }

    @Override
    protected void initData() {
        // First load: nowpage is 0 and isRefresh is false, so the loading dialog is shown and the
        // reply fills an empty list.
        searchUserPost();
    }

    @Override
    protected void onVisible() {
        // A new keyword was entered while this tab was hidden: search again from the first page.
        if (SearchActivity.isLoad_user) {
            // Resets to the state of a first load, so the dialog shows and the reply replaces the
            // old rows. setNoMoreData(false) turns load-more back on after an earlier short page
            // switched it off.
            isRefresh = false;
            nowpage = 0;
            srlSearchList.setNoMoreData(false);
            rlvSearchList.scrollToPosition(0);
            searchUserPost();
            // Cleared after the request is sent, so showing the tab again does not repeat the
            // search for the same keyword.
            SearchActivity.isLoad_user = false;
        }
    }

    @Override
    protected void onInvisible() {
    }

    private void searchUserPost() {
        // The dialog shows only for page 0 started by initData or a new keyword. A pull-to-refresh
        // shows its own header and a load-more shows the footer.
        if (nowpage == 0 && !isRefresh)
            LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> map = new HashMap<>();
        // uid is sent only when logged in; a guest search omits it.
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        map.put("nowpage", nowpage);
        // The page size of 10 must match the check in onNext, which treats fewer than 10 rows as
        // the last page.
        map.put("pagecount", 10);
        map.put("keyword", SearchActivity.keyword);
        // The whole request is a single JSON string built by Gson from the map.
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().searchUser(json))
                .subscribe(new ProgressSubscriber<List<UserListEntity>>(getContext()) {
                    @Override
                    public void onNext(List<UserListEntity> object) {
                        super.onNext(object);
                        LoadingUtil.stopLoading(loadingDialog);
                        // Null once the view is destroyed, so a late reply changes nothing except
                        // closing the dialog.
                        if (srlSearchList != null) {
                            // Both the footer and the header are ended here instead of checking
                            // which one started the request.
                            srlSearchList.finishLoadMore();
                            srlSearchList.finishRefresh();
                            // Page 0 or a refresh replaces the rows: the list is emptied before
                            // the new page is added, so results for a new keyword never sit under
                            // rows from the old one.
                            if (nowpage == 0 || isRefresh) {
                                items.clear();
                                adapter.notifyDataSetChanged();
                            }
                            // Any non-empty page shows the list and hides the empty view.
                            if (object != null && object.size() > 0) {
                                srlSearchList.setVisibility(View.VISIBLE);
                                llNoContent.setVisibility(View.GONE);
                                items.addAll(object);
                                adapter.setDatas(items);
                            } else if (items.size() == 0) {
                                // An empty reply with no rows kept shows the no-content view
                                // instead of the list; an empty later page leaves the earlier rows
                                // visible.
                                srlSearchList.setVisibility(View.GONE);
                                llNoContent.setVisibility(View.VISIBLE);
                            }
                            // Example: a page of 7 rows, or an empty one, means no more results,
                            // so load-more is switched off until a refresh or a new keyword calls
                            // setNoMoreData(false). A page of exactly 10 keeps load-more on, even
                            // if the next page turns out empty.
                            if (object == null || object.size() < 10) {
                                srlSearchList.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LoadingUtil.stopLoading(loadingDialog);
                        // Undoes the increment of a failed load-more, so the next load-more asks
                        // for the same page again. A refresh or a first load keeps page 0.
                        if (!isRefresh && nowpage > 0)
                            nowpage--;
                        if (srlSearchList != null) {
                            // Passing false ends the footer and header in their failed state.
                            srlSearchList.finishLoadMore(false);
                            srlSearchList.finishRefresh(false);
                        }
                    }
                });
    }

    @Override
    public void onFollowClickListener(int position) {
        // A guest gets the login dialog instead of a request.
        if (UserUtil.getLoginStatus()) {
            // The follow is sent only when both Global checks return true.
            if (Global.onCloseUser(getContext()) && Global.onNotSpeak(getContext())) {
                followPost(position);
            }
        } else {
            UtilDialog.login(getContext());
        }
    }

    private void followPost(final int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        // fid is the uid of the tapped row, read from the shared items list by adapter position.
        map.put("fid", items.get(position).getUid());
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().followFriend(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(getContext()) {
                    @Override
                    public void onNext(ResultEntity entity) {
                        super.onNext(entity);
                        // The server's msg is shown as a toast whatever the status.
                        ToastUtil.showMessage(getContext(), entity.getMsg());
                        // Status 1 is now followed, 2 no longer followed.
                        if (entity.getStatus() == 1) {
                            items.get(position).setState(1);
                        } else if (entity.getStatus() == 2) {
                            items.get(position).setState(2);
                        }
                        // Redraws the whole list so the row's button shows the new state; any
                        // other status leaves the state unchanged but still redraws.
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more asks for the next page, which onNext appends; on failure, onError steps
        // nowpage back.
        isRefresh = false;
        nowpage++;
        searchUserPost();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh goes back to page 0 with isRefresh set, so onNext replaces the rows and the
        // dialog is skipped.
        isRefresh = true;
        nowpage = 0;
        // Turns load-more back on after a short page ended it.
        srlSearchList.setNoMoreData(false);
        searchUserPost();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the dialog in case a request is still pending when the view goes away.
        LoadingUtil.stopLoading(loadingDialog);
        // Cleared so that pending callbacks find null and skip their view updates.
        srlSearchList = null;
    }
}

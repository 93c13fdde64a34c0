/*
 * Shows a paged list of users who follow, or are followed by, a given user, and lets the viewer
 * follow them from that list. The launcher puts a direction and a user id into the intent.
 * initWeight reads them and sets up the refresh layout and adapter, and initData asks for page 0.
 * Refresh resets nowpage and load-more advances it, and both go through getFansPost, whose
 * callback replaces or extends the shared items list. Follow taps come back from FansAdapter as
 * positions into that same list, and followPost updates that entry's state in place.
 */
package com.ixnemex.shihua.mine.moment;

import android.content.Context;
import android.content.Intent;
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

public class FansActivity extends MBaseAty implements
        FansAdapter.OnFollowClickListener, OnRefreshListener, OnLoadMoreListener {
    @Bind(R.id.tv_no_content_des)
    TextView tvNoContentDes;
    @Bind(R.id.ll_no_content)
    LinearLayout llNoContent;
    @Bind(R.id.rlv_fans)
    RecyclerView rlvFans;
    @Bind(R.id.iv_fans)
    ImageView ivFans;
    @Bind(R.id.cf_fans)
    ClassicsFooter cfFans;
    @Bind(R.id.srl_fans)
    SmartRefreshLayout srlFans;
    private FansActivity self;
    /**
     * Direction of the list: 1 titles the screen as following and 2 as fans. It is also sent to
     * the server as direction.
     */
    private int type;
    private String uid;
    private FansAdapter adapter;
    private List<UserListEntity> items;
    private LoadingDialog loadingDialog;
    /**
     * Zero-based page index. Refresh resets it, load-more advances it, and a failed load-more
     * steps it back.
     */
    private int nowpage = 0;
    private int pagesize = 10;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Layout, bindings and self are set before super.onCreate; anything the base onCreate
        // calls that touches these fields would otherwise see null.
        setContentView(R.layout.activity_fans);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        type = getIntent().getIntExtra("data", 0);
        uid = getIntent().getStringExtra("data2");
        Glide.with(self).load(R.mipmap.loading).asGif().into(ivFans);
        srlFans.setOnRefreshListener(self);
        srlFans.setOnLoadMoreListener(self);
        cfFans.setFinishDuration(0);
        if (type == 1) {
            setTitle("关注");
        } else if (type == 2) {
            setTitle("粉丝");
        } else {
            setTitle("未知");
        }
        items = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(self);
        rlvFans.setLayoutManager(manager);
        adapter = new FansAdapter(self, R.layout.item_user_list);
        rlvFans.setAdapter(adapter);
        adapter.setOnFollowClickListener(self);
    }

    @Override
    public void initData() throws NullPointerException {
        super.initData();
        getFansPost();
    }

    private void getFansPost() {
        // Only the first page shows the blocking dialog; later pages rely on the footer's own
        // indicator.
        if (nowpage == 0)
            LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> params = new HashMap<>();
        // aid, the viewer's id, is sent only when logged in; uid names the user whose list is
        // shown.
        if (UserUtil.getLoginStatus()) {
            params.put("aid", UserUtil.getUserID());
        }
        params.put("uid", uid);
        params.put("direction", type);
        params.put("page", nowpage);
        params.put("pagesize", pagesize);
        Gson gson = new Gson();
        String json = gson.toJson(params);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getFans(json))
                .subscribe(new ProgressSubscriber<List<UserListEntity>>(self) {
                    @Override
                    public void onNext(List<UserListEntity> entity) {
                        super.onNext(entity);
                        // A page-0 response replaces the list, which covers both the first load
                        // and a refresh.
                        if (nowpage == 0) {
                            items.clear();
                            adapter.notifyDataSetChanged();
                            LoadingUtil.stopLoading(loadingDialog);
                        }
                        srlFans.finishLoadMore();
                        srlFans.finishRefresh();
                        // The empty view appears only when nothing has been loaded at all; an
                        // empty later page leaves the current rows alone.
                        if (entity == null || entity.size() == 0) {
                            if (items == null || items.size() == 0) {
                                llNoContent.setVisibility(View.VISIBLE);
                                tvNoContentDes.setText("发表内容吸引大家的注意吧");
                                srlFans.setVisibility(View.GONE);
                            }
                        } else {
                            items.addAll(entity);
                            adapter.setDatas(items);
                        }
                        // A page shorter than 10 rows, the page size, is taken as the last one.
                        // Example: 23 users come as pages of 10, 10 and 3, and the third page
                        // stops further load-more.
                        if (entity != null && entity.size() < 10) {
                            srlFans.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On a failed later page nowpage is stepped back, so the next pull-up asks
                        // for the same page. Example: failing on page 2 leaves nowpage at 1, and
                        // the retry requests 2 again.
                        if (nowpage == 0)
                            LoadingUtil.stopLoading(loadingDialog);
                        else
                            nowpage--;
                        srlFans.finishLoadMore(false);
                        srlFans.finishRefresh();
                    }
                });

    }

    /**
     * data is the list direction (1 or 2) and data2 the id of the user whose list is opened.
     */
    public static void qiDongFansActivity(Context context, int data, String data2) {
        Intent intent = new Intent(context, FansActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("data2", data2);
        context.startActivity(intent);
    }

    @Override
    public void onFollowClickListener(int position) {
        // When not logged in, this opens the login dialog. When logged in, both Global checks must
        // return true before a follow request goes out for the tapped row's uid.
        if (UserUtil.getLoginStatus()) {
            if (Global.onCloseUser(self)) {
                if (Global.onNotSpeak(self)) {
                    followPost(items.get(position).getUid(), position);
                }
            }
        } else {
            UtilDialog.login(self);
        }
    }

    private void followPost(String fid, int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", UserUtil.getUserID());
        params.put("fid", fid);
        Gson gson = new Gson();
        String json = gson.toJson(params);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().followFriend(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity entity) {
                        super.onNext(entity);
                        ToastUtil.showMessage(self, entity.getMsg());
                        // Status 1 or 2 is copied into the row's state, which FansAdapter draws: 1
                        // as followed, and anything but 1 or 3 as the follow button. Other
                        // statuses leave the state unchanged, and the message is toasted in every
                        // case.
                        if (entity.getStatus() == 1) {
                            items.get(position).setState(1);
                        } else if (entity.getStatus() == 2) {
                            items.get(position).setState(2);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        nowpage = 0;
        // Clears the no-more-data flag that a short final page may have set, so load-more works
        // again after a refresh.
        srlFans.setNoMoreData(false);
        getFansPost();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        nowpage++;
        getFansPost();
    }
}

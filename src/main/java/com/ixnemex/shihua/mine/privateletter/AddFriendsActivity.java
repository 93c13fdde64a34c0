/*
 * Shows a paged list of nearby users fetched for the device's last location fix, with
 * pull-to-refresh, load-more, a search link and a per-row follow button. Fetching waits on two
 * things: location permission and the saved "is_location" flag. startLocation locates only when
 * the flag is true and otherwise shows the llLocal prompt; tapping tvLocal sets the flag. Each
 * location fix stores the coordinates and calls getUserList. getUserList then reads the shared
 * nowpage and isFirstLoad fields and fills the items list that the adapter, the item click and the
 * follow handlers all index by position.
 */
package com.ixnemex.shihua.mine.privateletter;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hc.base.adapter.RBaseAdapter;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.SPHelper;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.entity.ResultEntity;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.mine.moment.MomentsActivity;
import com.ixnemex.shihua.mine.near.NearEntity;
import com.ixnemex.shihua.mine.near.NearListAdapter;
import com.ixnemex.shihua.utils.BdLocationUtil;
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

public class AddFriendsActivity extends MBaseAty implements NearListAdapter.FollowListener, RBaseAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {
    @Bind(R.id.ll)
    RelativeLayout ll;
    @Bind(R.id.tv_hhh)
    TextView tvHhh;
    @Bind(R.id.iv_near_list)
    ImageView ivNearList;
    @Bind(R.id.rlv_near_list)
    RecyclerView rlvNearList;
    @Bind(R.id.cf_near_list)
    ClassicsFooter cfNearList;
    @Bind(R.id.srl_near_list)
    SmartRefreshLayout srlNearList;
    @Bind(R.id.tv_local)
    TextView tvLocal;
    @Bind(R.id.ll_local)
    LinearLayout llLocal;
    /**
     * Backing list handed to the adapter; positions from item clicks and follow taps index
     * straight into it, so it must stay in step with what the adapter shows.
     */
    private List<NearEntity> items;
    private LoadingDialog loadingDialog;
    private NearListAdapter adapter;
    private double latitude;
    private double longitude;
    private AddFriendsActivity self;
    /**
     * Zero-based page sent as "page"; a result for page 0 replaces the list, and any later page
     * appends to it.
     */
    private int nowpage = 0;
    /**
     * Makes only the first request show the blocking loading dialog; it is cleared on the first
     * success or the first failure.
     */
    private boolean isFirstLoad = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Layout and binding happen before super.onCreate, so the bound fields already exist when
        // the base class's setup runs.
        setContentView(R.layout.activity_add_friends);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("添加好友");
        // Without an account number the label still appears, with nothing after the colon.
        if (UserUtil.getUserInfo().getHuahuano() != null) {
            tvHhh.setText("我的花花号：" + UserUtil.getUserInfo().getHuahuano());
        } else {
            tvHhh.setText("我的花花号：");
        }
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        items = new ArrayList<>();
        srlNearList.setOnRefreshListener(this);
        srlNearList.setOnLoadMoreListener(this);
        // A zero finish duration makes the footer end its load-more animation right away.
        cfNearList.setFinishDuration(0);
        Glide.with(self).load(R.mipmap.loading).asGif().into(ivNearList);
        LinearLayoutManager manager = new LinearLayoutManager(self);
        rlvNearList.setLayoutManager(manager);
        adapter = new NearListAdapter(self, R.layout.item_near_list);
        rlvNearList.setAdapter(adapter);
        adapter.setOnfollowListener(self);
        adapter.setOnItemClickListener(this);
        // Runs last because a location fix leads straight to getUserList, which needs the list,
        // dialog and adapter created above.
        location();
    }

    @OnClick({R.id.tv_hhh, R.id.ll, R.id.tv_local})
    public void onViewClicked(View view) {
        // tv_hhh closes the screen, ll opens the search screen, and tv_local lets the user turn on
        // location lookup.
        switch (view.getId()) {
            case R.id.tv_hhh:
                finish();
                break;
            case R.id.ll:
                startActivity(new Intent(this, SearchFriendAddActivity.class));
                break;
            case R.id.tv_local:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // A permission request is made only when both coarse and fine location are
                    // denied. The flag is saved before the request, so startLocation passes its
                    // flag check when onRequestPermissionsResult calls it.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        SPHelper.saveBoolean(self, "is_location", true);
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 1004);
                    } else {
                        SPHelper.saveBoolean(self, "is_location", true);
                        startLocation();
                    }
                } else {
                    SPHelper.saveBoolean(self, "is_location", true);
                    startLocation();
                }
                break;
        }
    }

    /**
     * Uses the same permission gate as the tv_local tap but never sets the flag, so on a first
     * visit with the flag unset startLocation shows the prompt instead of locating.
     */
    private void location() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 1004);
            } else {
                startLocation();
            }
        } else {
            startLocation();
        }
    }

    /**
     * Swaps between the list and the prompt by the saved flag; only the list branch asks the
     * location helper for a fix.
     */
    private void startLocation() {
        if (SPHelper.getBoolean(self, "is_location", false)) {
            srlNearList.setVisibility(View.VISIBLE);
            llLocal.setVisibility(View.GONE);
            BdLocationUtil.getInstance().requestLocation(new BdLocationUtil.MyLocationListener() {
                @Override
                public void myLocation(BDLocation bdLocation) {
                    // A null fix is ignored, which leaves the coordinates and the list unchanged.
                    if (bdLocation == null) {
                        return;
                    }
                    if (bdLocation == null) {
                        return;
                    }
                    // Stored in fields so refresh and load-more reuse this fix rather than
                    // locating again.
                    longitude = bdLocation.getLongitude();//经度
                    latitude = bdLocation.getLatitude();//纬度
                    getUserList();
                }
            });
        } else {
            srlNearList.setVisibility(View.GONE);
            llLocal.setVisibility(View.VISIBLE);
        }
    }

    private void getUserList() {
        if (isFirstLoad) LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> map = new HashMap<>();
        // The user id is sent only when logged in; guests get the list without it.
        if (UserUtil.getLoginStatus()) map.put("uid", UserUtil.getUserID());
        map.put("latitude", latitude);//纬度
        map.put("longitude", longitude);//经度
        map.put("page", nowpage);
        // The map is serialized to one JSON string, which the API call takes as its only argument.
        String jsonRequest = Global.getGson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getUserList(jsonRequest)).subscribe(new ProgressSubscriber<List<NearEntity>>(self) {
            @Override
            public void onNext(List<NearEntity> list) {
                super.onNext(list);
                if (isFirstLoad) {
                    LoadingUtil.stopLoading(loadingDialog);
                    isFirstLoad = false;
                }
                // Both indicators are finished because either a refresh or a load-more may have
                // started this request.
                srlNearList.finishLoadMore();
                srlNearList.finishRefresh();
                // A null list changes nothing. For an empty page, items stay as they are, but the
                // footer switches to "no more data". Example: load-more asks for page 2, gets 0
                // rows, and the list stays the same with no further loads offered.
                if (list != null) {
                    if (nowpage == 0) items.clear();
                    items.addAll(list);
                    if (list.size() == 0) srlNearList.finishLoadMoreWithNoMoreData();
                    adapter.setDatas(items);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Undoes the onLoadMore increment so the next load-more asks for the same page
                // again. Example: page 3 fails, nowpage falls to 2, and the next load-more
                // requests 3 again; a failed page 0 stays 0.
                if (nowpage > 0) nowpage--;
                if (isFirstLoad) {
                    LoadingUtil.stopLoading(loadingDialog);
                    isFirstLoad = false;
                }
                srlNearList.finishLoadMore();
                srlNearList.finishRefresh();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, which belongs to coarse location, the first permission
        // requested.
        if (requestCode == 1004 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startLocation();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting the no-more flag lets load-more run again after an earlier empty page had shut
        // it off.
        nowpage = 0;
        srlNearList.setNoMoreData(false);
        getUserList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        nowpage++;
        getUserList();
    }

    @Override
    public void onItemClick(View v, int position) {
        // Opens the tapped user's moments screen, using the uid found at the same position in
        // items.
        MomentsActivity.qiDongMomentsActivity(self, items.get(position).getUid());
    }

    /**
     * Not logged in opens the login dialog. Logged in, the request is sent only when
     * Global.onCloseUser and then Global.onNotSpeak both return true; pos indexes items, and the
     * reply is applied to that same row.
     */
    @Override
    public void onFollow(final int pos) {
        if (UserUtil.getLoginStatus()) {
            if (Global.onCloseUser(self)) {
                if (Global.onNotSpeak(self)) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("uid", UserUtil.getUserID());
                    map.put("fid", items.get(pos).getUid());
                    String jsonRequest = new Gson().toJson(map);
                    ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().followFriend(jsonRequest)).subscribe(new ProgressSubscriber<ResultEntity>(self) {
                        @Override
                        public void onNext(ResultEntity entity) {
                            super.onNext(entity);
                            ToastUtil.showMessage(self, entity.getMsg());
                            // Status 1 or 2 is stored on the row as the matching state string, and
                            // any other status leaves the state unchanged. Passing a non-null
                            // payload lets the adapter rebind the row partially instead of fully.
                            if (entity.getStatus() == 1) {
                                items.get(pos).setState("1");
                            } else if (entity.getStatus() == 2) {
                                items.get(pos).setState("2");
                            }
                            adapter.notifyItemChanged(pos, "123");
                        }
                    });
                }
            }
        } else {
            UtilDialog.login(self);
        }
    }
}

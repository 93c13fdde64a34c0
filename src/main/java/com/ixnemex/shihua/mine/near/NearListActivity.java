/*
 * Shows a paged list of nearby users based on the device location, and lets the user follow one of
 * them or open their moments. onCreate binds the views and calls initWeight, which sets up the
 * list and then calls location. location checks the runtime permissions, and startLocation checks
 * the saved "is_location" opt-in before asking BdLocationUtil for a fix. The fix callback stores
 * the coordinates and calls getUserList, which merges each reply into items, the list the adapter
 * shows. onRefresh and onLoadMore reset or advance nowpage before they fetch.
 */
package com.ixnemex.shihua.mine.near;

import android.Manifest;
import android.app.Activity;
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
import com.ixnemex.shihua.MyApplication;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.entity.ResultEntity;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.mine.moment.MomentsActivity;
import com.ixnemex.shihua.utils.BdLocationUtil;
import com.ixnemex.shihua.utils.Global;
import com.ixnemex.shihua.utils.UtilDialog;
import com.ixnemex.shihua.utils.statusbar.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NearListActivity extends Activity implements OnRefreshListener, OnLoadMoreListener, RBaseAdapter.OnItemClickListener, NearListAdapter.FollowListener {
    @Bind(R.id.iv_near_list_title_back)
    ImageView ivNearListTitleBack;
    @Bind(R.id.iv_near_list)
    ImageView ivNearList;
    @Bind(R.id.rlv_near_list)
    RecyclerView rlvNearList;
    @Bind(R.id.cf_near_list)
    ClassicsFooter cfNearList;
    @Bind(R.id.srl_near_list)
    SmartRefreshLayout srlNearList;
    @Bind(R.id.tv_near_list_config)
    TextView tvNearListConfig;
    @Bind(R.id.tv_local)
    TextView tvLocal;
    @Bind(R.id.ll_local)
    LinearLayout llLocal;
    /**
     * Points at this activity, for inner listeners that need it as a Context.
     */
    private NearListActivity self;
    private NearListAdapter adapter;
    /**
     * Holds every row fetched so far across pages; the adapter is handed this same list, and
     * onItemClick and onFollow index into it by adapter position.
     */
    private List<NearEntity> items;
    /**
     * Page sent with each request: 0 after a refresh, raised by one for each load more, and
     * lowered back if that load fails.
     */
    private int nowpage = 0;
    private LoadingDialog loadingDialog;
    /**
     * True only while a load-more request is pending, so onError knows whether to undo the page
     * increment.
     */
    private boolean isLoadMore = false;
    /**
     * Limits the blocking loading dialog to the first request; later requests rely on the refresh
     * header and footer.
     */
    private boolean isFirstLoad = true;
    /**
     * Set by the location callback and sent with every page request; both stay 0.0 until the first
     * fix arrives.
     */
    private double longitude, latitude;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_list);
        ButterKnife.bind(this);
        // self must be set before initWeight, which passes it to the dialog, Glide and the
        // adapter.
        self = this;
        StatusBarUtil.setRootViewFitsSystemWindows(self, true);
        StatusBarUtil.setStatusBarColor(self, getResources().getColor(R.color.bk_w), true);
        initWeight();
    }

    public void initWeight() throws NullPointerException {
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        items = new ArrayList<>();
        srlNearList.setOnRefreshListener(this);
        srlNearList.setOnLoadMoreListener(this);
        // With a finish duration of 0, the footer hides as soon as finishLoadMore is called.
        cfNearList.setFinishDuration(0);
        Glide.with(self).load(R.mipmap.loading).asGif().into(ivNearList);

        LinearLayoutManager manager = new LinearLayoutManager(self);
        rlvNearList.setLayoutManager(manager);
        adapter = new NearListAdapter(self, R.layout.item_near_list);
        rlvNearList.setAdapter(adapter);
        // The activity is both the follow listener and the row-click listener, so onFollow and
        // onItemClick receive the adapter's positions.
        adapter.setOnfollowListener(self);
        adapter.setOnItemClickListener(self);

        // Runs last, so the adapter and listeners exist before any reply can arrive.
        location();
    }

    private void location() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Both location permissions are requested together under code 1004, and
            // onRequestPermissionsResult matches that code.
            String[] STORAGE = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
            // The dialog is shown only when neither permission is granted; if either one is,
            // startLocation runs.
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                srlNearList.setVisibility(View.GONE);
                llLocal.setVisibility(View.VISIBLE);
                ActivityCompat.requestPermissions(this, STORAGE, 1004);
            } else {
                startLocation();
            }
        } else {
            startLocation();
        }
    }

    private void startLocation() {
        // The "is_location" flag is written true only by the tv_local click; while it is false the
        // opt-in panel stays visible even when permission is granted.
        boolean isLocation = SPHelper.getBoolean(self, "is_location", false);
        if (isLocation) {
            srlNearList.setVisibility(View.VISIBLE);
            llLocal.setVisibility(View.GONE);
            BdLocationUtil.getInstance().requestLocation(new BdLocationUtil.MyLocationListener() {
                @Override
                public void myLocation(BDLocation location) {
                    // A null location leaves the coordinates and the list as they were.
                    if (location == null) {
                        return;
                    }
                    longitude = location.getLongitude();
                    latitude = location.getLatitude();
                    // Cleared so that a failure of this request does not lower nowpage.
                    isLoadMore = false;
                    if (location == null) {
                        return;
                    }
                    getUserList();
                }
            });
        } else {
            srlNearList.setVisibility(View.GONE);
            llLocal.setVisibility(View.VISIBLE);
        }
    }

    private void getUserList() {
        // onNext and onError both hide this dialog and clear isFirstLoad.
        if (isFirstLoad) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> map = new HashMap<>();
        // uid is added only for a logged-in user, so an anonymous request carries just the
        // coordinates and the page.
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        map.put("page", nowpage);
        String json = Global.getGson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getUserList(json))
                .subscribe(new ProgressSubscriber<List<NearEntity>>(self) {
            @Override
            public void onNext(List<NearEntity> list) {
                super.onNext(list);
                if (isFirstLoad) {
                    LoadingUtil.stopLoading(loadingDialog);
                    isFirstLoad = false;
                }
                // Both finish calls run on every reply, which ends whichever of refresh or load
                // more started the request.
                srlNearList.finishLoadMore();
                srlNearList.finishRefresh();
                // A null list leaves items and the adapter unchanged.
                if (list != null) {
                    // Page 0 replaces the list and later pages append to it; with 20 rows shown, a
                    // page of 10 rows makes 30.
                    if (nowpage == 0) {
                        items.clear();
                    }
                    items.addAll(list);
                    // An empty page marks the footer as having no more data, and onRefresh clears
                    // that mark.
                    if (list.size() == 0) {
                        srlNearList.finishLoadMoreWithNoMoreData();
                    }
                    adapter.setDatas(items);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isFirstLoad) {
                    LoadingUtil.stopLoading(loadingDialog);
                    isFirstLoad = false;
                }
                srlNearList.finishLoadMore();
                srlNearList.finishRefresh();
                // Undoes onLoadMore's increment: from page 1, a failed load of page 2 sets nowpage
                // back to 1, so the next load more asks for page 2 again.
                if (isLoadMore) {
                    isLoadMore = false;
                    nowpage--;
                }
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

        // Starting again at page 0 makes onNext clear items, and setNoMoreData(false) re-enables
        // load more after an earlier empty page.
        nowpage = 0;
        isLoadMore = false;
        srlNearList.setNoMoreData(false);
        getUserList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

        isLoadMore = true;
        nowpage++;
        getUserList();
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes items directly, so it relies on the adapter showing items in the same
        // order.
        MomentsActivity.qiDongMomentsActivity(self, items.get(position).getUid());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1004:
                // Only the first result is checked, and after a grant startLocation still needs
                // the "is_location" flag before it shows the list.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startLocation();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFollow(final int pos) {
        if (UserUtil.getLoginStatus()) {
            // Global.onCloseUser and Global.onNotSpeak can each stop the follow by returning
            // false.
            if (!Global.onCloseUser(self)) {
                return;
            }
            if (!Global.onNotSpeak(self)) {
                return;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("uid", UserUtil.getUserID());
            // fid is the uid of the row at pos, the position captured when the adapter last bound
            // that row.
            map.put("fid", items.get(pos).getUid());
            String json = new Gson().toJson(map);
            ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().followFriend(json))
                    .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                @Override
                public void onNext(ResultEntity resultEntity) {
                    super.onNext(resultEntity);
                    ToastUtil.showMessage(self, resultEntity.getMsg());
                    // Status 1 sets the row's state to "1" and status 2 sets it to "2", both
                    // states the adapter draws; any other status keeps the old state, but the
                    // message is still shown.
                    if (resultEntity.getStatus() == 1) {
                        items.get(pos).setState("1");
                    } else if (resultEntity.getStatus() == 2) {
                        items.get(pos).setState("2");
                    }
                    // Rebinds only the row at pos, so its button shows the new state.
                    adapter.notifyItemChanged(pos, "123");
                }
            });
        } else {
            // A user who is not logged in gets the login dialog and no request is sent.
            UtilDialog.login(self);
        }
    }

    @OnClick({R.id.iv_near_list_title_back, R.id.tv_near_list_config, R.id.tv_local})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_near_list_title_back:
                finish();
                break;
            case R.id.tv_near_list_config:
                // Registers this activity with MyApplication under the key "NearListActivity"
                // before the config screen opens.
                MyApplication.addDestoryActivity(this, "NearListActivity");
                startActivity(new Intent(self, NearConfigActivity.class));
                break;

            case R.id.tv_local:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_COARSE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {
                        // The opt-in is saved before the dialog, so a grant in
                        // onRequestPermissionsResult finds it set and starts locating.
                        SPHelper.saveBoolean(self, "is_location", true);
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                                1004
                        );
                    } else {
                        // Tapping tv_local records the opt-in. Later visits then locate the
                        // device automatically.
                        SPHelper.saveBoolean(self, "is_location", true);
                        startLocation();
                    }
                } else {
                    // Below Android M there is no runtime permission, so the opt-in is saved and
                    // locating starts at once.
                    SPHelper.saveBoolean(self, "is_location", true);
                    startLocation();
                }
                break;
        }
    }
}

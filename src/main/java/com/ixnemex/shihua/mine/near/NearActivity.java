/*
 * Shows the user's position and nearby users: a Baidu map centred on the current fix with an
 * avatar marker, above a horizontal strip of nearby users fetched from the server. Locating runs
 * as a chain: location() checks runtime permission, and startLocation() checks the saved
 * "is_location" consent flag and either asks through tip() or requests a fix. The fix callback
 * centres the map, then calls getMapMark() and getUserList(). The list field is shared by
 * getUserList, the adapter and onItemClick, so positions in the strip index into it, and
 * couldlocal decides whether onResume restarts the chain.
 */
package com.ixnemex.shihua.mine.near;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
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
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.hc.base.adapter.RBaseAdapter;
import com.hc.base.util.SPHelper;
import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.MyApplication;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.mine.moment.MomentsActivity;
import com.ixnemex.shihua.utils.BdLocationUtil;
import com.ixnemex.shihua.utils.GlideRoundTransform;
import com.ixnemex.shihua.utils.Global;
import com.ixnemex.shihua.utils.UtilDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.baidu.mapapi.map.Marker;

/**
 * Implements OnItemClickListener so that taps on the nearby-user strip arrive at onItemClick.
 */
public class NearActivity extends MBaseAty implements RBaseAdapter.OnItemClickListener {

    @Bind(R.id.iv_near_title_back)
    ImageView ivNearTitleBack;
    @Bind(R.id.iv_near_title)
    ImageView ivNearTitle;
    @Bind(R.id.rl_near_title)
    RelativeLayout rlNearTitle;
    @Bind(R.id.bmapView)
    MapView bmapView;
    @Bind(R.id.rl_local)
    RelativeLayout rlLocal;
    @Bind(R.id.rlv_near_user)
    RecyclerView rlvNearUser;
    /**
     * Holds this activity so anonymous callbacks and dialog listeners can pass it as a Context.
     */
    private NearActivity self;
    private BaiduMap mBaiduMap;
    private NearUserAdapter adapter;
    /**
     * Last fix written by the location callback; getMapMark and getUserList read these, so they
     * must be set before either runs.
     */
    private double longitude;
    private double latitude;
    /**
     * Backing list for the adapter: the server's users plus one trailing blank NearEntity;
     * onItemClick indexes it by adapter position.
     */
    private List<NearEntity> list;
    /**
     * While true, onResume starts location(). It is set false when the permission request is
     * denied, so returning to the screen does not ask again, and set true when the list screen is
     * opened.
     */
    private boolean couldlocal = true;
    /**
     * Mirror of the saved is_location flag; startLocation overwrites it from preferences on every
     * call.
     */
    private boolean isLocal;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set and the fields are bound before super.onCreate; initWeight
        // dereferences bmapView and rlvNearUser, so binding must come before any call to it.
        setContentView(R.layout.activity_near);
        self = this;
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        list = new ArrayList<>();
        // The map controller is fetched once here and reused by the location callback and by
        // getMapMark.
        mBaiduMap = bmapView.getMap();
        bmapView.showScaleControl(false);
        bmapView.showZoomControls(false);

        UiSettings uiSettings = mBaiduMap.getUiSettings();
        //设置地图是否提供俯视手势
        uiSettings.setOverlookingGesturesEnabled(false);
        //设置地图是否提供旋转手势
        uiSettings.setRotateGesturesEnabled(false);

        //设置横向列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(self);
        // Horizontal orientation makes the nearby users scroll sideways in a single row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlvNearUser.setLayoutManager(linearLayoutManager);
        adapter = new NearUserAdapter(self, self, R.layout.item_near_user);
        rlvNearUser.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    /**
     * 定位提醒
     */
    private void tip() {
        // Only the confirm button acts: it saves consent under is_location and re-enters
        // location(), which then passes startLocation's flag check. Cancel leaves the flag false,
        // so the next location() shows this dialog again.
        UtilDialog.showAlertDialog(self, "附近的花友位置授权", "“附近花友”将使用您的位置信息，\n是否允许？",
                "取消", "允许", null, new UtilDialog.ConfirmListener() {
                    @Override
                    public void onConfirmClick() {
                        SPHelper.saveBoolean(self, "is_location", true);
                        isLocal = true;
                        location();
                    }
                });
    }

    /**
     * 检查定位权限
     */
    private void location() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION};
            // The request is made only when neither coarse nor fine location is granted; if either
            // one is granted, locating starts directly. The answer comes back in
            // onRequestPermissionsResult under request code 1004.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, 1004);
            } else {
                startLocation();
            }
        } else {
            // Below Android 6.0 permissions are granted at install time, so no runtime check is
            // needed.
            startLocation();
        }
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // Consent is re-read from preferences on each call, so NearConfigActivity.clearLocation
        // resetting is_location makes the next call show tip() again.
        isLocal = SPHelper.getBoolean(self, "is_location", false);
        if (isLocal) {
            BdLocationUtil bdLocationUtil = BdLocationUtil.getInstance();
            bdLocationUtil.requestLocation(new BdLocationUtil.MyLocationListener() {

                @Override
                public void myLocation(BDLocation bdLocation) {
                    // The fix arrives asynchronously and the binder's unbind nulls bmapView, hence
                    // the check; a null fix changes nothing on screen.
                    if (bdLocation != null && bmapView != null) {
                        longitude = bdLocation.getLongitude();
                        latitude = bdLocation.getLatitude();
                        // 代表中心的一点
                        MyLocationData myLocationData = new MyLocationData.Builder()
                                .accuracy(bdLocation.getRadius()).direction(100).latitude(latitude)
                                .longitude(longitude).build();
                        mBaiduMap.setMyLocationData(myLocationData);
                        // The map first animates its centre to the fix; the following setMapStatus
                        // then applies zoom level 15 through a status that sets only the zoom.
                        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(new LatLng(latitude, longitude));
                        mBaiduMap.animateMapStatus(u);
                        // 定义MapStatus， 地图的放大级别
                        MapStatus.Builder builder = new MapStatus.Builder();
                        builder.zoom(15);
                        // 使用新建的地图显示状态更新地图状态，达到更改地图级别的目的
                        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                        // Both calls use the longitude and latitude fields written above, so they
                        // must stay after those assignments.
                        getMapMark();
                        getUserList(longitude, latitude);
                    }
                }
            });
        } else {
            tip();
        }
    }

    /**
     * 获取用户列表
     */
    private void getUserList(double longitude, double latitude) {
        Map<String, Object> map = new HashMap<>();
        // uid is sent only when a user is logged in; a guest request carries just the position and
        // the paging values.
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        // Always asks for the first page of five users; nothing here requests further pages.
        map.put("page", 0);
        map.put("pagesize", 5);
        String json = Global.getGson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getUserList(json))
                .subscribe(new ProgressSubscriber<List<NearEntity>>(self) {
                    @Override
                    public void onNext(List<NearEntity> nearEntities) {
                        super.onNext(nearEntities);
                        // A null response leaves the previous strip unchanged. Otherwise the list
                        // is replaced and one blank NearEntity is appended after the users, so
                        // five users give six adapter items.
                        if (nearEntities != null) {
                            list.clear();
                            list.addAll(nearEntities);
                            list.add(new NearEntity());
                            adapter.setDatas(list);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 获取地图标记
     */
    private void getMapMark() {
        // Clearing removes every overlay, including the previous marker, so repeated fixes leave a
        // single marker on the map.
        if (mBaiduMap != null)
            mBaiduMap.clear();
        // The position is captured now, so a marker whose image finishes loading later is still
        // placed at this fix.
        final LatLng point_me = new LatLng(latitude, longitude);
        View popMarker_me = View.inflate(self, R.layout.item_marker, null);
        ImageView iv_avatar = (ImageView) popMarker_me.findViewById(R.id.iv_marker_avatar);
        // Logged-in users get their avatar URL and guests get the bundled head_pic; both are
        // center-cropped and then passed through GlideRoundTransform.
        if (UserUtil.getLoginStatus()) {
            Glide.with(self).load(UserUtil.getUserInfo().getAvatar())
                    .transform(new CenterCrop(self), new GlideRoundTransform(self, true)).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    // The marker is added only once the image is ready, because the avatar must be
                    // in the inflated view before that view is rendered to a bitmap.
                    iv_avatar.setImageDrawable(resource);
                    final BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(getViewBitmap(popMarker_me));
                    Marker marker = (Marker) mBaiduMap.addOverlay(new MarkerOptions().position(point_me)
                            .icon(bitmap));
                }
            });
        } else {
            Glide.with(self).load(R.mipmap.head_pic)
                    .transform(new CenterCrop(self), new GlideRoundTransform(self, true)).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    iv_avatar.setImageDrawable(resource);
                    final BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(getViewBitmap(popMarker_me));
                    Marker marker = (Marker) mBaiduMap.addOverlay(new MarkerOptions().position(point_me)
                            .icon(bitmap));
                }
            });
        }
    }

    @Override
    @OnClick({R.id.rl_local, R.id.iv_near_title_back, R.id.iv_near_title})
    public void onClick(View v) {
        switch (v.getId()) {
            // A manual relocate runs the full chain, so it can ask for permission again even after
            // a denial has set couldlocal to false.
            case R.id.rl_local:
                location();
                break;
            case R.id.iv_near_title_back:
                finish();
                break;
            case R.id.iv_near_title:
                // Registers this activity with MyApplication under "NearActivity" before opening
                // the list; NearConfigActivity calls MyApplication.destoryActivity() after
                // clearing the location.
                MyApplication.addDestoryActivity(self, "NearActivity");
                startActivity(new Intent(self, NearListActivity.class));
                couldlocal = true;
                break;
        }
    }

    @Override
    public void onItemClick(View view, int postion) {
        // The position is used directly as an index into list, so this relies on the adapter
        // showing that list in the same order.
        MomentsActivity.qiDongMomentsActivity(self, list.get(postion).getUid());
    }


    /**
     * view 转 Bitmap
     */
    private Bitmap getViewBitmap(View view) {
        view.setDrawingCacheEnabled(true);

        // Measuring with UNSPECIFIED lets the inflated marker, which has no parent, take its own
        // content size; without measure and layout its size would stay zero and there would be
        // nothing to draw.
        view.measure(View.MeasureSpec.makeMeasureSpec(0,

                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec

                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        view.layout(0, 0, view.getMeasuredWidth(),

                view.getMeasuredHeight());

        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());

        return bitmap;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1004) {
            // Only the first result, the coarse-location grant, is checked. A denial sets
            // couldlocal false so onResume stops asking, while rl_local can still retry.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLocation();
            } else {
                couldlocal = false;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bmapView != null) {
            //在activity执行onResume时必须调用mMapView. onResume ()
            bmapView.onResume();
        }
        // Locating starts on every resume while couldlocal is true, including when the screen is
        // first shown.
        if (couldlocal)
            location();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (bmapView != null)
            bmapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The MapView is destroyed before super.onDestroy, while the activity is still alive.
        if (bmapView != null)
            bmapView.onDestroy();
        super.onDestroy();
    }

}

/*
 * Shows a province list fetched from the server and returns the user's area choice to the calling
 * activity. Picking a province opens CityActivity, and its OK result is passed straight back as
 * this activity's result. Unless the intent's type extra is "0", a location row is also shown. A
 * Baidu LocationClient reports a fix every two seconds, and each fix is posted to the server until
 * the reply names a non-empty province and city. The client then stops and the found AreaEntity is
 * stored for the location button; the not-show button returns a null area instead.
 */
package com.ixnemex.shihua.mine.editprofile;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProvinceActivity extends MBaseAty implements RBaseAdapter.OnItemClickListener {

    @Bind(R.id.rlv_area)
    RecyclerView rlvArea;
    @Bind(R.id.tv_province_notshow)
    TextView tvProvinceNotshow;
    @Bind(R.id.tv_province_location)
    TextView tvProvinceLocation;
    @Bind(R.id.ll)
    LinearLayout ll;
    /**
     * Same list as the one handed to the adapter, so a clicked position indexes the matching
     * entity.
     */
    private List<AreaItemEntity> items;
    private ProvinceActivity self;
    private AreaAdapter adapter;
    private LocationClient mLocationClient;
    /**
     * Created along with the activity, but registered only when startLocation builds the client.
     */
    private BDLocationListener myListener = new MyLocationListener();
    private String type;
    /**
     * Area found by the last accepted location lookup. It stays null until one succeeds, so
     * tapping the location row before then returns a null area.
     */
    private AreaEntity areaEntity;
    /**
     * Set once a lookup succeeds so that fixes arriving before the client stops aren't posted;
     * reset on failure so the next fix retries.
     */
    private boolean stopLocation = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_area);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("省份");
        type = getIntent().getStringExtra("type");
        // Type "0" hides the location row and never starts locating, so mLocationClient stays null
        // and the stop calls below are skipped.
        if ("0".equals(type)) {
            ll.setVisibility(View.GONE);
        } else {
            ll.setVisibility(View.VISIBLE);
            //校验权限(6.0以上)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
                // The request is made only when neither coarse nor fine permission is held; with
                // either one granted, locating starts at once.
                if (ContextCompat.checkSelfPermission(self, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(self, Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {// 没有权限
                    // 申请一个（或多个）权限，并提供用于回调返回的获取码（用户定义）
                    ActivityCompat.requestPermissions(self, perms, 1004);
                } else {
                    // 有权限，直接获取经纬度
                    startLocation();
                }
            } else {
                startLocation();
            }
        }
        items = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(self);
        rlvArea.setLayoutManager(manager);
        adapter = new AreaAdapter(self, R.layout.item_area);
        adapter.setOnItemClickListener(this);
        rlvArea.setAdapter(adapter);
        // The province list loads whichever location branch was taken above.
        provincePost();
    }

    private void startLocation() {
        // 定位初始化
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(myListener);
        initLocation();
        // 开始定位
        mLocationClient.start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The callback is ignored if the client already exists, so locating starts at most once;
        // any single granted permission is enough.
        if (requestCode == 1004 && mLocationClient == null) {
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_GRANTED) {
                    startLocation();
                    break;
                }
            }
        }
    }

    // 定位条件
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        // 设置扫描间隔，单位是毫秒 当<1000(1s)时，定时定位无效
        option.setScanSpan(2000);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        mLocationClient.setLocOption(option);
    }

    class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Coordinates are in bd09ll, as set in initLocation, and are sent to the server
            // unconverted.
            double longitude = location.getLongitude();
            double latitude = location.getLatitude();
            if (!stopLocation) {
                locationPost(longitude, latitude);
            }
        }

    }

    private void provincePost() {
        Map<String, Object> map = new HashMap<>();
        map.put("act", "sheng");
        Gson gson = new Gson();
        String json = gson.toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().areaList(json))
                .subscribe(new ProgressSubscriber<List<AreaItemEntity>>(self) {
            @Override
            public void onNext(List<AreaItemEntity> areaItemEntities) {
                super.onNext(areaItemEntities);
                // An empty or null list leaves items empty, so there are no rows to click.
                if (areaItemEntities == null || areaItemEntities.size() == 0) return;
                items.addAll(areaItemEntities);
                adapter.setDatas(areaItemEntities);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(self, CityActivity.class);
        // CityActivity receives the province id as data and its name as data2; request code 1001
        // identifies its result below.
        intent.putExtra("data", items.get(position).getId());
        intent.putExtra("data2", items.get(position).getName());
        startActivityForResult(intent, 1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from CityActivity ends this screen, forwarding that intent unchanged;
        // a cancelled city pick leaves the province list open.
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    @OnClick({R.id.tv_province_notshow, R.id.tv_province_location})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_province_notshow:
                // Clears the stored area so the caller receives a null areaEntity extra.
                areaEntity = null;
                intent.putExtra("areaEntity", areaEntity);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_province_location:
                intent.putExtra("areaEntity", areaEntity);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stopped after super.onBackPressed; onDestroy stops it again as well, covering exits that
        // don't go through back.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    @Override
    protected void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        super.onDestroy();
    }

    private void locationPost(double lng, double lat) {
        Map<String, Object> map = new HashMap<>();
        map.put("lng", lng);
        map.put("lat", lat);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getPCInfo(json))
                .subscribe(new ProgressSubscriber<AreaEntity>(self) {
            @Override
            public void onNext(AreaEntity areaEntity) {
                super.onNext(areaEntity);
                // All four checks must pass; a null or empty province or city counts as a failed
                // lookup.
                if (areaEntity != null && areaEntity.getSheng() != null && areaEntity.getShi() != null && !areaEntity.getSheng().isEmpty() && !areaEntity.getShi().isEmpty()) {
                    // self.areaEntity is needed because the parameter shadows the field.
                    self.areaEntity = areaEntity;
                    if (mLocationClient != null) {
                        mLocationClient.stop();
                    }
                    stopLocation = true;
                    tvProvinceLocation.setText(areaEntity.getSheng() + " " + areaEntity.getShi());
                } else {
                    stopLocation = false;
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Clearing the flag after an error lets the next periodic fix post again.
                stopLocation = false;
            }
        });
    }
}

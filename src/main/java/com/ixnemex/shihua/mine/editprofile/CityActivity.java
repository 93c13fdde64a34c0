/*
 * Shows the cities of the province named in the starting intent and hands the picked city back to
 * the caller. initWeight reads the province id and name, sets up a vertical list and requests that
 * province's cities. The reply fills both items and the adapter from the same list. A tap builds
 * an AreaEntity from the province and the tapped city, then finishes with RESULT_OK.
 */
package com.ixnemex.shihua.mine.editprofile;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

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

public class CityActivity extends MBaseAty implements RBaseAdapter.OnItemClickListener {

  @Bind(R.id.rlv_area)
  RecyclerView rlvArea;
  @Bind(R.id.ll)
  LinearLayout ll;


  private AreaAdapter adapter;
  private List<AreaItemEntity> items;
  private int provinceId;
  private String provinceName;
  private CityActivity self;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    // The layout and ButterKnife binding come before super.onCreate so rlvArea and ll are set
    // before the base class runs.
    setContentView(R.layout.activity_area);
    ButterKnife.bind(this);
    self=this;
    super.onCreate(savedInstanceState);
  }

  @Override
  public void initWeight() throws NullPointerException {
    super.initWeight();
    setTitle("地区");
    ll.setVisibility(View.GONE);
    items=new ArrayList<>();
    // Missing extras give provinceId 0 and a null provinceName, and id 0 is still sent in the city
    // request.
    provinceId=getIntent().getIntExtra("data",0);
    provinceName=getIntent().getStringExtra("data2");
    LinearLayoutManager layoutManager=new LinearLayoutManager(self);
    rlvArea.setLayoutManager(layoutManager);
    adapter=new AreaAdapter(self,R.layout.item_area);
    adapter.setOnItemClickListener(this);
    rlvArea.setAdapter(adapter);
        cityPost();
  }

  @Override
  public void onItemClick(View view, int position) {
    Intent intent = new Intent();
    AreaEntity areaEntity=new AreaEntity();
    areaEntity.setSheng(provinceName);
    areaEntity.setShengid(provinceId);
    // position indexes items, which stays in step with the adapter only because both receive the
    // same reply list.
    areaEntity.setShi(items.get(position).getName());
    areaEntity.setShiid(items.get(position).getId());
    intent.putExtra("areaEntity",areaEntity);
    setResult(RESULT_OK,intent);
    finish();
  }


  private void cityPost() {

        Map<String,Object>map=new HashMap<>();
        map.put("act","shi");
        map.put("shengid",provinceId);
    // For provinceId 12 the body is a JSON object with act set to "shi" and shengid 12, with key
    // order following the HashMap.
    String params = new Gson().toJson(map);
    ServiceFactory.getInstance()
        .setObservable(ServiceFactory.getApiFuncation().areaList(params))
        .subscribe(new ProgressSubscriber<List<AreaItemEntity>>(self) {
          @Override
          public void onNext(List<AreaItemEntity> result) {
            super.onNext(result);
            // A null or empty reply leaves the list blank without any error shown here.
            if (result == null || result.size() == 0) {
              return;
            }else{
              items.addAll(result);
              adapter.setDatas(result);
            }
          }

          @Override
          public void onError(Throwable e) {
            super.onError(e);
          }
        });
  }

}

/*
 * Binds the plant list screen's five views by resource id onto the activity's fields, and clears
 * those fields again on unbind.
 */
package com.ixnemex.shihua.knowledge.floweridentifiy;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnemex.shihua.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class PlantListActivity$$ViewBinder<T extends com.ixnemex.shihua.knowledge.floweridentifiy.PlantListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_plant_list, "field 'ivPlantList'");
    target.ivPlantList = (ImageView) finder.castView(view, R.id.iv_plant_list, "field 'ivPlantList'");
    view = finder.findRequiredView(source, R.id.rlv_plant_list, "field 'rlvPlantList'");
    target.rlvPlantList = (RecyclerView) finder.castView(view, R.id.rlv_plant_list, "field 'rlvPlantList'");
    view = finder.findRequiredView(source, R.id.cf_plant_list, "field 'cfPlantList'");
    target.cfPlantList = (ClassicsFooter) finder.castView(view, R.id.cf_plant_list, "field 'cfPlantList'");
    view = finder.findRequiredView(source, R.id.srl_plant_list, "field 'srlPlantList'");
    target.srlPlantList = (SmartRefreshLayout) finder.castView(view, R.id.srl_plant_list, "field 'srlPlantList'");
    view = finder.findRequiredView(source, R.id.tv_plant_list, "field 'tvPlantList'");
    target.tvPlantList = (TextView) finder.castView(view, R.id.tv_plant_list, "field 'tvPlantList'");
  }

  @Override
  public void unbind(T target) {
    target.ivPlantList = null;
    target.rlvPlantList = null;
    target.cfPlantList = null;
    target.srlPlantList = null;
    target.tvPlantList = null;
  }
}

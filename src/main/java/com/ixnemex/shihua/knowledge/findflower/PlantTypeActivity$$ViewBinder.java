/*
 * Connects the five annotated view fields of PlantTypeActivity to the views in its layout and
 * releases them again. bind looks up each id through the Finder as a required view and casts it to
 * the field's type. It passes a field description that is used in the error if the id is missing
 * or has the wrong type. unbind sets every field back to null, so the activity no longer holds
 * those views.
 */
package com.ixnemex.shihua.knowledge.findflower;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ixnemex.shihua.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class PlantTypeActivity$$ViewBinder<T extends com.ixnemex.shihua.knowledge.findflower.PlantTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_plant_type, "field 'ivPlantType'");
    target.ivPlantType = (ImageView) finder.castView(view, R.id.iv_plant_type, "field 'ivPlantType'");
    view = finder.findRequiredView(source, R.id.rlv_plant_type, "field 'rlvPlantType'");
    target.rlvPlantType = (RecyclerView) finder.castView(view, R.id.rlv_plant_type, "field 'rlvPlantType'");
    view = finder.findRequiredView(source, R.id.cf_plant_type, "field 'cfPlantType'");
    target.cfPlantType = (ClassicsFooter) finder.castView(view, R.id.cf_plant_type, "field 'cfPlantType'");
    view = finder.findRequiredView(source, R.id.srl_plant_type, "field 'srlPlantType'");
    target.srlPlantType = (SmartRefreshLayout) finder.castView(view, R.id.srl_plant_type, "field 'srlPlantType'");
    view = finder.findRequiredView(source, R.id.ll_no_content, "field 'llNoContent'");
    target.llNoContent = (LinearLayout) finder.castView(view, R.id.ll_no_content, "field 'llNoContent'");
  }

  @Override
  public void unbind(T target) {
    target.ivPlantType = null;
    target.rlvPlantType = null;
    target.cfPlantType = null;
    target.srlPlantType = null;
    target.llNoContent = null;
  }
}

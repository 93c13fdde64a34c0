/*
 * Connects CityActivity's rlvArea and ll fields to their views in the layout and clears them again
 * on unbind.
 */
package com.ixnemex.shihua.mine.editprofile;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ixnemex.shihua.R;

public class CityActivity$$ViewBinder<T extends CityActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the given field description if the id is absent, so the layout
    // must contain both rlv_area and ll.
    target.rlvArea = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rlv_area, "field 'rlvArea'"), R.id.rlv_area, "field 'rlvArea'");
    target.ll = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll, "field 'll'"), R.id.ll, "field 'll'");
  }

  @Override
  public void unbind(T target) {
    target.rlvArea = null;
    target.ll = null;
  }
}

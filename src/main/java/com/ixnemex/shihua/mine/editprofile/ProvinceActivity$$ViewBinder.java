/*
 * Binds ProvinceActivity's area list, its layout ll and two TextViews. Both TextViews also get a
 * debouncing click listener that forwards the clicked view to onViewClicked, which branches on its
 * id. unbind nulls the four fields so the activity keeps no views after teardown.
 */
package com.ixnemex.shihua.mine.editprofile;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.shihua.R;

public class ProvinceActivity$$ViewBinder<T extends ProvinceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlv_area, "field 'rlvArea'");
    target.rlvArea = finder.castView(view, R.id.rlv_area, "field 'rlvArea'");
    // The description names both the field and the method, so a missing view is reported against
    // both.
    view = finder.findRequiredView(source, R.id.tv_province_notshow, "field 'tvProvinceNotshow' and method 'onViewClicked'");
    target.tvProvinceNotshow = finder.castView(view, R.id.tv_province_notshow, "field 'tvProvinceNotshow'");
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_province_location, "field 'tvProvinceLocation' and method 'onViewClicked'");
    target.tvProvinceLocation = finder.castView(view, R.id.tv_province_location, "field 'tvProvinceLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
  }

  @Override
  public void unbind(T target) {
    target.rlvArea = null;
    target.tvProvinceNotshow = null;
    target.tvProvinceLocation = null;
    target.ll = null;
  }
}

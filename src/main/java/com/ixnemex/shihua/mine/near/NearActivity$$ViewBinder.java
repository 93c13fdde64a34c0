/*
 * Connects NearActivity's annotated fields and click handler to the views in its layout. bind
 * looks up six views by resource id and stores each in its matching field. Clicks on the back
 * arrow, the title image and the locate button are routed to target.onClick. unbind clears every
 * field, so the activity no longer holds the views.
 */
package com.ixnemex.shihua.mine.near;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;
import com.ixnemex.shihua.R;

public class NearActivity$$ViewBinder<T extends com.ixnemex.shihua.mine.near.NearActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent from the layout, so a
    // renamed or removed view is caught at bind time instead of surfacing later as a null field.
    view = finder.findRequiredView(source, R.id.iv_near_title_back, "field 'ivNearTitleBack' and method 'onClick'");
    target.ivNearTitleBack = finder.castView(view, R.id.iv_near_title_back, "field 'ivNearTitleBack'");
    // DebouncingOnClickListener filters out rapid repeat clicks, so one tap on the back arrow
    // calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_near_title, "field 'ivNearTitle' and method 'onClick'");
    target.ivNearTitle = finder.castView(view, R.id.iv_near_title, "field 'ivNearTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_near_title, "field 'rlNearTitle'");
    target.rlNearTitle = finder.castView(view, R.id.rl_near_title, "field 'rlNearTitle'");
    view = finder.findRequiredView(source, R.id.bmapView, "field 'bmapView'");
    target.bmapView = finder.castView(view, R.id.bmapView, "field 'bmapView'");
    view = finder.findRequiredView(source, R.id.rl_local, "field 'rlLocal' and method 'onClick'");
    target.rlLocal = finder.castView(view, R.id.rl_local, "field 'rlLocal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlv_near_user, "field 'rlvNearUser'");
    target.rlvNearUser = finder.castView(view, R.id.rlv_near_user, "field 'rlvNearUser'");
  }

  @Override
  public void unbind(T target) {
    // After this all six fields are null, which is what the activity's bmapView != null checks in
    // its callbacks and lifecycle methods guard against.
    target.ivNearTitleBack = null;
    target.ivNearTitle = null;
    target.rlNearTitle = null;
    target.bmapView = null;
    target.rlLocal = null;
    target.rlvNearUser = null;
  }
}

/*
 * Wires the views of NearListActivity's layout into its fields, sends clicks on three of them to
 * its onClick, and clears those fields again on unbind. bind finds each id with findRequiredView,
 * which fails if the layout lacks the view, then casts it to the field's type. unbind must null
 * every field that bind set, so the activity keeps no views afterwards.
 */
package com.ixnemex.shihua.mine.near;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.shihua.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * Typed on T, so the fields and the onClick it reaches belong to NearListActivity or a subclass of
 * it.
 */
public class NearListActivity$$ViewBinder<T extends NearListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string appears only in the error raised when the id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.iv_near_list_title_back, "field 'ivNearListTitleBack' and method 'onClick'");
    target.ivNearListTitleBack = finder.castView(view, R.id.iv_near_list_title_back, "field 'ivNearListTitleBack'");
    // DebouncingOnClickListener ignores a click that comes before it has re-enabled itself, so a
    // fast double tap on back calls onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // Fields with no click handler are found and cast in a single expression.
    target.ivNearList = finder.castView(finder.findRequiredView(source, R.id.iv_near_list, "field 'ivNearList'"), R.id.iv_near_list, "field 'ivNearList'");
    target.rlvNearList = finder.castView(finder.findRequiredView(source, R.id.rlv_near_list, "field 'rlvNearList'"), R.id.rlv_near_list, "field 'rlvNearList'");
    target.cfNearList = finder.castView(finder.findRequiredView(source, R.id.cf_near_list, "field 'cfNearList'"), R.id.cf_near_list, "field 'cfNearList'");
    target.srlNearList = finder.castView(finder.findRequiredView(source, R.id.srl_near_list, "field 'srlNearList'"), R.id.srl_near_list, "field 'srlNearList'");
    // Same pattern as the back button: the view is kept in a local so the listener can be attached
    // after the cast.
    view = finder.findRequiredView(source, R.id.tv_near_list_config, "field 'tvNearListConfig' and method 'onClick'");
    target.tvNearListConfig = finder.castView(view, R.id.tv_near_list_config, "field 'tvNearListConfig'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_local, "field 'tvLocal' and method 'onClick'");
    target.tvLocal = finder.castView(view, R.id.tv_local, "field 'tvLocal'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    target.llLocal = finder.castView(finder.findRequiredView(source, R.id.ll_local, "field 'llLocal'"), R.id.ll_local, "field 'llLocal'");
  }

  @Override
  public void unbind(T target) {
    // Mirrors bind field for field, so any field added to bind needs a matching null here.
    target.ivNearListTitleBack = null;
    target.ivNearList = null;
    target.rlvNearList = null;
    target.cfNearList = null;
    target.srlNearList = null;
    target.tvNearListConfig = null;
    target.tvLocal = null;
    target.llLocal = null;
  }
}

/*
 * Binds the add-friends screen's views into the activity's fields and sends taps on three of them
 * (the search row, the account-number label and the location prompt) to its single click handler.
 * unbind clears every field that bind set, so the activity holds no view references after
 * teardown.
 */
package com.ixnemex.shihua.mine.privateletter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.shihua.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class AddFriendsActivity$$ViewBinder<T extends com.ixnemex.shihua.mine.privateletter.AddFriendsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout has no view with this id,
    // so a renamed or removed id shows up as soon as the screen opens.
    view = finder.findRequiredView(source, R.id.ll, "field 'll' and method 'onViewClicked'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
    // Butter Knife's debouncing listener ignores a repeat tap that arrives before the previous one
    // is processed, so one double tap cannot start the search screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_hhh, "field 'tvHhh' and method 'onViewClicked'");
    target.tvHhh = finder.castView(view, R.id.tv_hhh, "field 'tvHhh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four views get no click handler, so each is found and cast in one nested call, with no
    // reuse of the shared view variable.
    target.ivNearList = finder.castView(finder.findRequiredView(source, R.id.iv_near_list, "field 'ivNearList'"), R.id.iv_near_list, "field 'ivNearList'");
    target.rlvNearList = finder.castView(finder.findRequiredView(source, R.id.rlv_near_list, "field 'rlvNearList'"), R.id.rlv_near_list, "field 'rlvNearList'");
    target.cfNearList = finder.castView(finder.findRequiredView(source, R.id.cf_near_list, "field 'cfNearList'"), R.id.cf_near_list, "field 'cfNearList'");
    target.srlNearList = finder.castView(finder.findRequiredView(source, R.id.srl_near_list, "field 'srlNearList'"), R.id.srl_near_list, "field 'srlNearList'");
    view = finder.findRequiredView(source, R.id.tv_local, "field 'tvLocal' and method 'onViewClicked'");
    target.tvLocal = finder.castView(view, R.id.tv_local, "field 'tvLocal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llLocal = finder.castView(finder.findRequiredView(source, R.id.ll_local, "field 'llLocal'"), R.id.ll_local, "field 'llLocal'");
  }

  @Override
  public void unbind(T target) {
    // Nulls the same eight fields that bind assigns; any field added to bind needs a matching line
    // here.
    target.ll = null;
    target.tvHhh = null;
    target.ivNearList = null;
    target.rlvNearList = null;
    target.cfNearList = null;
    target.srlNearList = null;
    target.tvLocal = null;
    target.llLocal = null;
  }
}

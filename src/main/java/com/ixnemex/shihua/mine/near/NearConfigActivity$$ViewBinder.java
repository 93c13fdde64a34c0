/*
 * Binds NearConfigActivity's privacy radio button and clear-location text to their fields, and
 * sends clicks on both to onViewClicked through ButterKnife's debouncing listener; unbind drops
 * both field references.
 */
package com.ixnemex.shihua.mine.near;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.shihua.R;

public class NearConfigActivity$$ViewBinder<T extends com.ixnemex.shihua.mine.near.NearConfigActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing view id fails the bind with this description instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.rb_near_config_privately, "field 'rbNearConfigPrivately' and method 'onViewClicked'");
    target.rbNearConfigPrivately = finder.castView(view, R.id.rb_near_config_privately, "field 'rbNearConfigPrivately'");
    // Debouncing drops rapid repeat taps, so one tap sends at most one privacy request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_near_list_backclear, "field 'tvNearListBackclear' and method 'onViewClicked'");
    target.tvNearListBackclear = finder.castView(view, R.id.tv_near_list_backclear, "field 'tvNearListBackclear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rbNearConfigPrivately = null;
    target.tvNearListBackclear = null;
  }
}

/*
 * Binds the confirmation screen's two buttons and its message text view onto the activity's
 * fields. Both buttons share the activity's onViewClicked(View), which decides by view id what to
 * do. The message view gets no listener, and unbind clears all three fields.
 */
package com.ixnemex.shihua.mine.shopping;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.shihua.R;

public class ConvertFinishActivity$$ViewBinder<T extends ConvertFinishActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_convert_ok_look, "field 'tvConvertOkLook' and method 'onViewClicked'");
    target.tvConvertOkLook = (TextView) finder.castView(view, R.id.tv_convert_ok_look, "field 'tvConvertOkLook'");
    // The clicked view is passed through so onViewClicked can tell the two buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_convert_ok_back, "field 'tvConvertOkBack' and method 'onViewClicked'");
    target.tvConvertOkBack = (TextView) finder.castView(view, R.id.tv_convert_ok_back, "field 'tvConvertOkBack'");
    // This is the same handler as the first button's. Only the view passed as v differs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = (TextView) finder.castView(view, R.id.tv_type, "field 'tvType'");
  }

  @Override
  public void unbind(T target) {
    target.tvConvertOkLook = null;
    target.tvConvertOkBack = null;
    target.tvType = null;
  }
}

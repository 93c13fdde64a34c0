/*
 * Fills IntegralTaskActivity's three @Bind fields from the view hierarchy in bind and clears them
 * in unbind. Each lookup goes through findRequiredView, so a layout without one of these ids fails
 * at bind time with the quoted field description.
 */
package com.ixnemex.shihua.mine.integral;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnemex.shihua.R;

public class IntegralTaskActivity$$ViewBinder<T extends com.ixnemex.shihua.mine.integral.IntegralTaskActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_container_day, "field 'llContainerDay'");
    target.llContainerDay = finder.castView(view, R.id.ll_container_day, "field 'llContainerDay'");
    view = finder.findRequiredView(source, R.id.ll_container_new, "field 'llContainerNew'");
    target.llContainerNew = finder.castView(view, R.id.ll_container_new, "field 'llContainerNew'");
    view = finder.findRequiredView(source, R.id.tv_my_integral, "field 'tvMyIntegral'");
    target.tvMyIntegral = finder.castView(view, R.id.tv_my_integral, "field 'tvMyIntegral'");
  }

  /**
   * Setting the fields to null drops the activity's references to the views after unbinding, so
   * they are not held past the layout's life.
   */
  @Override
  public void unbind(T target) {
    target.llContainerDay = null;
    target.llContainerNew = null;
    target.tvMyIntegral = null;
  }
}

/*
 * Binds the single RecyclerView field of the points-explanation screen, with no click listeners.
 * unbind clears it again.
 */
package com.ixnemex.shihua.mine.shopping;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixnemex.shihua.R;

public class IntegralIntroActivity$$ViewBinder<T extends IntegralIntroActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlv_integral_intro, "field 'rlvIntegralIntro'");
    target.rlvIntegralIntro = (RecyclerView) finder.castView(view, R.id.rlv_integral_intro, "field 'rlvIntegralIntro'");
  }

  @Override
  public void unbind(T target) {
    // Drops the activity's only bound view reference.
    target.rlvIntegralIntro = null;
  }
}

/*
 * Fills RotateActivity's four view fields from its layout through ButterKnife's Finder. Clicks on
 * the cancel, OK and rotate views go to onViewClicked through DebouncingOnClickListener, which
 * drops quick repeat clicks.
 */
package com.ixnemex.shihua.community.communitysend;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.shihua.R;

public class RotateActivity$$ViewBinder<T extends com.ixnemex.shihua.community.communitysend.RotateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not in the layout; the string names the field and
    // method in that error.
    view = finder.findRequiredView(source, R.id.iv_rotate_img, "field 'ivRotateImg'");
    target.ivRotateImg = finder.castView(view, R.id.iv_rotate_img, "field 'ivRotateImg'");
    view = finder.findRequiredView(source, R.id.tv_rotate_cancle, "field 'tvRotateCancle' and method 'onViewClicked'");
    target.tvRotateCancle = finder.castView(view, R.id.tv_rotate_cancle, "field 'tvRotateCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_rotate_ok, "field 'tvRotateOk' and method 'onViewClicked'");
    target.tvRotateOk = finder.castView(view, R.id.tv_rotate_ok, "field 'tvRotateOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_rotate, "field 'ivRotate' and method 'onViewClicked'");
    target.ivRotate = finder.castView(view, R.id.iv_rotate, "field 'ivRotate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners stay set on the views.
    target.ivRotateImg = null;
    target.tvRotateCancle = null;
    target.tvRotateOk = null;
    target.ivRotate = null;
  }
}

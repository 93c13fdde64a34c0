/*
 * Connects BeautyPicActivity's image view and save button to their layout views through
 * ButterKnife, and sends save-button clicks to the activity's onClick. bind looks up each view,
 * casts it into the target field and attaches the listener. unbind clears both fields so the views
 * are no longer referenced.
 */
package com.ixnemex.shihua.square;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.shihua.R;
import com.ixnemex.shihua.wedgit.CustomRoundAngleImageView;

public class BeautyPicActivity$$ViewBinder<T extends BeautyPicActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_ceauty_pic, "field 'ivCeautyPic'");
    target.ivCeautyPic = finder.castView(view, R.id.iv_ceauty_pic, "field 'ivCeautyPic'");
    // The description string names both the field and the onClick method, so an error message for
    // a missing view points at both uses.
    view = finder.findRequiredView(source, R.id.tv_beauty_pic_save, "field 'tvBeautyPicSave' and method 'onClick'");
    target.tvBeautyPicSave = finder.castView(view, R.id.tv_beauty_pic_save, "field 'tvBeautyPicSave'");
    // The listener passes each click on to target.onClick() and ignores the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.ivCeautyPic = null;
    target.tvBeautyPicSave = null;
  }
}

/*
 * Connects DarenActivity's logo image and its name and description text fields to their views, and
 * clears all three on unbind so the activity stops holding views.
 */
package com.ixnemex.shihua.mine.editprofile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnemex.shihua.R;

public class DarenActivity$$ViewBinder<T extends DarenActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup is required, so a layout without iv_daren_logo, tv_daren_name or tv_daren_des
    // makes bind fail, naming the field.
    target.ivDarenLogo = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_daren_logo, "field 'ivDarenLogo'"), R.id.iv_daren_logo, "field 'ivDarenLogo'");
    target.tvDarenName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_daren_name, "field 'tvDarenName'"), R.id.tv_daren_name, "field 'tvDarenName'");
    target.tvDarenDes = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_daren_des, "field 'tvDarenDes'"), R.id.tv_daren_des, "field 'tvDarenDes'");
  }

  @Override
  public void unbind(T target) {
    target.ivDarenLogo = null;
    target.tvDarenName = null;
    target.tvDarenDes = null;
  }
}

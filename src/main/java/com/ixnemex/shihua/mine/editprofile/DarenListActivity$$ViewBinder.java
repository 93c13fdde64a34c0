/*
 * Connects DarenListActivity's list and description fields to the rlv_daren_list and
 * tv_daren_list_des views, and nulls both on unbind so the activity drops its view references.
 */
package com.ixnemex.shihua.mine.editprofile;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnemex.shihua.R;

public class DarenListActivity$$ViewBinder<T extends DarenListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Both views are required, so bind fails with the quoted field name if either id is missing
    // from the layout.
    target.rlvDarenList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rlv_daren_list, "field 'rlvDarenList'"), R.id.rlv_daren_list, "field 'rlvDarenList'");
    target.tvDarenListDes = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_daren_list_des, "field 'tvDarenListDes'"), R.id.tv_daren_list_des, "field 'tvDarenListDes'");
  }

  @Override
  public void unbind(T target) {
    target.rlvDarenList = null;
    target.tvDarenListDes = null;
  }
}

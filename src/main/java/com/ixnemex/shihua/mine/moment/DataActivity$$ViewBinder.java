/*
 * Wires DataActivity's twelve annotated view fields to the views of a layout, hooks four of those
 * views to its click handler, and clears the fields again. bind looks each id up in source through
 * the finder, casts the view to the field's type and stores it on the target. unbind sets each of
 * those fields back to null, so the activity may touch them only between bind and unbind.
 */
package com.ixnemex.shihua.mine.moment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.shihua.R;

/**
 * Sits in DataActivity's package because it assigns the activity's package-private fields
 * directly.
 */
public class DataActivity$$ViewBinder<T extends DataActivity> implements ButterKnife.ViewBinder<T>{
  @Override public void bind(final ButterKnife.Finder finder,final T target,Object source){
    View view;
    // findRequiredView throws, with the quoted description in its message, when the id is absent
    // from source, so a layout missing any of these ids stops binding at that point.
    view = finder.findRequiredView(source, R.id.tv_data_huahuano, "field 'tvDataHuahuano'");
    target.tvDataHuahuano = finder.castView(view, R.id.tv_data_huahuano, "field 'tvDataHuahuano'");
    view = finder.findRequiredView(source, R.id.tv_data_nickname, "field 'tvDataNickname'");
    target.tvDataNickname = finder.castView(view, R.id.tv_data_nickname, "field 'tvDataNickname'");
    view = finder.findRequiredView(source, R.id.tv_data_remark, "field 'tvDataRemark'");
    target.tvDataRemark = finder.castView(view, R.id.tv_data_remark, "field 'tvDataRemark'");
    // This view both fills llDataRemark and gets a click listener, so the description names both
    // uses for the error message.
    view = finder.findRequiredView(source, R.id.ll_data_remark, "field 'llDataRemark' and method 'onViewClicked'");
    target.llDataRemark = finder.castView(view, R.id.ll_data_remark, "field 'llDataRemark'");
    // DebouncingOnClickListener drops a click that arrives before the previous one is handled, so
    // a fast double tap calls onViewClicked once. All four clickable views share that handler,
    // which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_data_sex, "field 'tvDataSex'");
    target.tvDataSex = finder.castView(view, R.id.tv_data_sex, "field 'tvDataSex'");
    view = finder.findRequiredView(source, R.id.tv_data_area, "field 'tvDataArea'");
    target.tvDataArea = finder.castView(view, R.id.tv_data_area, "field 'tvDataArea'");
    view = finder.findRequiredView(source, R.id.tv_data_des, "field 'tvDataDes'");
    target.tvDataDes = finder.castView(view, R.id.tv_data_des, "field 'tvDataDes'");
    view = finder.findRequiredView(source, R.id.iv_data_black, "field 'ivDataBlack' and method 'onViewClicked'");
    target.ivDataBlack = finder.castView(view, R.id.iv_data_black, "field 'ivDataBlack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_data_black, "field 'llDataBlack'");
    target.llDataBlack = finder.castView(view, R.id.ll_data_black, "field 'llDataBlack'");
    view = finder.findRequiredView(source, R.id.tv_data_unfollow, "field 'tvDataUnfollow' and method 'onViewClicked'");
    target.tvDataUnfollow = finder.castView(view, R.id.tv_data_unfollow, "field 'tvDataUnfollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_data_complain, "field 'tvDataComplain' and method 'onViewClicked'");
    target.tvDataComplain = finder.castView(view, R.id.tv_data_complain, "field 'tvDataComplain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_data_daren, "field 'tvDataDaren'");
    target.tvDataDaren = finder.castView(view, R.id.tv_data_daren, "field 'tvDataDaren'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.tvDataHuahuano = null;
    target.tvDataNickname = null;
    target.tvDataRemark = null;
    target.llDataRemark = null;
    target.tvDataSex = null;
    target.tvDataArea = null;
    target.tvDataDes = null;
    target.ivDataBlack = null;
    target.llDataBlack = null;
    target.tvDataUnfollow = null;
    target.tvDataComplain = null;
    target.tvDataDaren = null;
  }
}

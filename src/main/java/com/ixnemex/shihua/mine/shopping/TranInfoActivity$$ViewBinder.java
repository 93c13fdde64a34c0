/*
 * Butter Knife view binder for TranInfoActivity. bind looks up each bound view by id in the source
 * and casts it into the matching field on the target, and it routes clicks on the copy label to
 * onViewClicked. unbind clears the same seven fields. ButterKnife.bind in
 * TranInfoActivity.onCreate runs bind before super.onCreate.
 */
package com.ixnemex.shihua.mine.shopping;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.shihua.R;
import com.ixnemex.shihua.wedgit.CustomRoundAngleImageView;

public class TranInfoActivity$$ViewBinder<T extends TranInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing from the layout, so
    // each field set here is non-null once bind returns; the quoted text only names the field in
    // that failure message.
    view = finder.findRequiredView(source, R.id.iv_item_orders_tran_pic, "field 'ivItemOrdersTranPic'");
    target.ivItemOrdersTranPic = finder.castView(view, R.id.iv_item_orders_tran_pic, "field 'ivItemOrdersTranPic'");
    view = finder.findRequiredView(source, R.id.tv_item_orders_tran_state, "field 'tvItemOrdersTranState'");
    target.tvItemOrdersTranState = finder.castView(view, R.id.tv_item_orders_tran_state, "field 'tvItemOrdersTranState'");
    view = finder.findRequiredView(source, R.id.tv_item_orders_tran, "field 'tvItemOrdersTran'");
    target.tvItemOrdersTran = finder.castView(view, R.id.tv_item_orders_tran, "field 'tvItemOrdersTran'");
    view = finder.findRequiredView(source, R.id.tv_item_orders_tran_num, "field 'tvItemOrdersTranNum'");
    target.tvItemOrdersTranNum = finder.castView(view, R.id.tv_item_orders_tran_num, "field 'tvItemOrdersTranNum'");
    // The description names both a field and a method because this one view is stored and also
    // given a click listener.
    view = finder.findRequiredView(source, R.id.tv_orders_tran_copy, "field 'tvOrdersTranCopy' and method 'onViewClicked'");
    target.tvOrdersTranCopy = finder.castView(view, R.id.tv_orders_tran_copy, "field 'tvOrdersTranCopy'");
    // The debouncing listener ignores further taps until the main thread has handled the first, so
    // a quick double tap copies once; it calls the no-argument onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_orders_tran_no, "field 'tvOrdersTranNo'");
    target.tvOrdersTranNo = finder.castView(view, R.id.tv_orders_tran_no, "field 'tvOrdersTranNo'");
    view = finder.findRequiredView(source, R.id.rlv_orders_tran, "field 'rlvOrdersTran'");
    target.rlvOrdersTran = finder.castView(view, R.id.rlv_orders_tran, "field 'rlvOrdersTran'");
  }

  /**
   * Only the fields are nulled; the click listener set on the copy view stays attached to that
   * view.
   */
  @Override public void unbind(T target) {
    target.ivItemOrdersTranPic = null;
    target.tvItemOrdersTranState = null;
    target.tvItemOrdersTran = null;
    target.tvItemOrdersTranNum = null;
    target.tvOrdersTranCopy = null;
    target.tvOrdersTranNo = null;
    target.rlvOrdersTran = null;
  }
}

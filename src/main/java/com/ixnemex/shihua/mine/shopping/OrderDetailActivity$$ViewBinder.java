/*
 * Binds the order-detail screen's ten views by id onto the activity's fields and wires two of
 * them, the copy view and the cancel view, to the activity's onViewClicked; unbind clears all ten
 * fields again. Every lookup is required, so bind fails with the quoted description if an id is
 * missing from the layout or holds a view of another type.
 */
package com.ixnemex.shihua.mine.shopping;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.shihua.R;

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each cast and listener call acts on the view found
    // just before it.
    View view;
    view = finder.findRequiredView(source, R.id.tv_orders_detail_state, "field 'tvOrdersDetailState'");
    target.tvOrdersDetailState = finder.castView(view, R.id.tv_orders_detail_state, "field 'tvOrdersDetailState'");
    view = finder.findRequiredView(source, R.id.tv_orders_detail_name, "field 'tvOrdersDetailName'");
    target.tvOrdersDetailName = finder.castView(view, R.id.tv_orders_detail_name, "field 'tvOrdersDetailName'");
    view = finder.findRequiredView(source, R.id.tv_orders_detail_phone, "field 'tvOrdersDetailPhone'");
    target.tvOrdersDetailPhone = finder.castView(view, R.id.tv_orders_detail_phone, "field 'tvOrdersDetailPhone'");
    view = finder.findRequiredView(source, R.id.tv_orders_detail_address, "field 'tvOrdersDetailAddress'");
    target.tvOrdersDetailAddress = finder.castView(view, R.id.tv_orders_detail_address, "field 'tvOrdersDetailAddress'");
    view = finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'");
    target.llContainer = finder.castView(view, R.id.ll_container, "field 'llContainer'");
    view = finder.findRequiredView(source, R.id.tv_orders_detail_orders_num, "field 'tvOrdersDetailOrdersNum'");
    target.tvOrdersDetailOrdersNum = finder.castView(view, R.id.tv_orders_detail_orders_num, "field 'tvOrdersDetailOrdersNum'");
    // The description names both the field and the method because this view also gets a click
    // listener below.
    view = finder.findRequiredView(source, R.id.tv_orders_detail_orders_copy, "field 'tvOrdersDetailOrdersCopy' and method 'onViewClicked'");
    target.tvOrdersDetailOrdersCopy = finder.castView(view, R.id.tv_orders_detail_orders_copy, "field 'tvOrdersDetailOrdersCopy'");
    // The debouncing listener ignores further clicks until the main thread has moved past the one
    // it passed on, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_orders_detail_orders_time, "field 'tvOrdersDetailOrdersTime'");
    target.tvOrdersDetailOrdersTime = finder.castView(view, R.id.tv_orders_detail_orders_time, "field 'tvOrdersDetailOrdersTime'");
    view = finder.findRequiredView(source, R.id.tv_orders_detail_cancle, "field 'tvOrdersDetailCancle' and method 'onViewClicked'");
    target.tvOrdersDetailCancle = finder.castView(view, R.id.tv_orders_detail_cancle, "field 'tvOrdersDetailCancle'");
    // Cancel shares the handler with copy; onViewClicked tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bottom, "field 'bottom'");
    target.bottom = finder.castView(view, R.id.bottom, "field 'bottom'");
  }

  @Override
  public void unbind(T target) {
    // Only the activity's references are cleared; the click listeners set during bind stay on the
    // views.
    target.tvOrdersDetailState = null;
    target.tvOrdersDetailName = null;
    target.tvOrdersDetailPhone = null;
    target.tvOrdersDetailAddress = null;
    target.llContainer = null;
    target.tvOrdersDetailOrdersNum = null;
    target.tvOrdersDetailOrdersCopy = null;
    target.tvOrdersDetailOrdersTime = null;
    target.tvOrdersDetailCancle = null;
    target.bottom = null;
  }
}

/*
 * Binds the address list screen's views by id onto the activity's fields and wires the "add new"
 * text view to the activity's no-argument onViewClicked. Each findRequiredView lookup fails if the
 * id is not in the inflated layout, so the layout and these ids must stay in step. unbind clears
 * the same fields again.
 */
package com.ixnemex.shihua.mine.shopping;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.shihua.R;
import com.ixnemex.shihua.wedgit.recyclerview.SwipeRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class AddressActivity$$ViewBinder<T extends AddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlv_address, "field 'rlvAddress'");
    target.rlvAddress = (SwipeRecyclerView) finder.castView(view, R.id.rlv_address, "field 'rlvAddress'");
    // The view found here is reused for the click listener below, so the listener lands on the
    // same text view that was stored in tvAddressAddNew.
    view = finder.findRequiredView(source, R.id.tv_address_add_new, "field 'tvAddressAddNew' and method 'onViewClicked'");
    target.tvAddressAddNew = (TextView) finder.castView(view, R.id.tv_address_add_new, "field 'tvAddressAddNew'");
    // DebouncingOnClickListener drops taps that arrive while an earlier click is still pending, so
    // a quick double tap does not open the editor twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_none, "field 'tvNone'");
    target.tvNone = (TextView) finder.castView(view, R.id.tv_none, "field 'tvNone'");
    view = finder.findRequiredView(source, R.id.cf_address_list, "field 'cfAddressList'");
    target.cfAddressList = (ClassicsFooter) finder.castView(view, R.id.cf_address_list, "field 'cfAddressList'");
    view = finder.findRequiredView(source, R.id.srl_address, "field 'srlAddress'");
    target.srlAddress = (SmartRefreshLayout) finder.castView(view, R.id.srl_address, "field 'srlAddress'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, each bound field is null, and any later use of these fields in the activity
    // would throw.
    target.rlvAddress = null;
    target.tvAddressAddNew = null;
    target.tvNone = null;
    target.cfAddressList = null;
    target.srlAddress = null;
  }
}

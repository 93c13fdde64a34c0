/*
 * Looks up the five views of the points-shop screen by id in the given source and assigns them to
 * the activity's fields, then clears those fields again on unbind. Every lookup is required, so
 * bind fails with the quoted field description if the layout lacks one of these ids or holds a
 * view of the wrong type.
 */
package com.ixnemex.shihua.mine.shopping;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixnemex.shihua.R;
import com.ixnemex.shihua.wedgit.DrawableCenterTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class IntegralShopActivity$$ViewBinder<T extends IntegralShopActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused: each cast reads the view found by the lookup just before it, so each
    // lookup and cast pair must stay together.
    View view;
    view = finder.findRequiredView(source, R.id.dtv_shop_integral, "field 'dtvShopIntegral'");
    target.dtvShopIntegral = finder.castView(view, R.id.dtv_shop_integral, "field 'dtvShopIntegral'");
    view = finder.findRequiredView(source, R.id.dtv_shop_integral_record, "field 'dtvShopIntegralRecord'");
    target.dtvShopIntegralRecord = finder.castView(view, R.id.dtv_shop_integral_record, "field 'dtvShopIntegralRecord'");
    view = finder.findRequiredView(source, R.id.rlv_shop_list, "field 'rlvShopList'");
    target.rlvShopList = finder.castView(view, R.id.rlv_shop_list, "field 'rlvShopList'");
    view = finder.findRequiredView(source, R.id.cf_shop_list, "field 'cfShopList'");
    target.cfShopList = finder.castView(view, R.id.cf_shop_list, "field 'cfShopList'");
    view = finder.findRequiredView(source, R.id.srl_shop_list, "field 'srlShopList'");
    target.srlShopList = finder.castView(view, R.id.srl_shop_list, "field 'srlShopList'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields stops the activity from holding on to the views after unbind.
    target.dtvShopIntegral = null;
    target.dtvShopIntegralRecord = null;
    target.rlvShopList = null;
    target.cfShopList = null;
    target.srlShopList = null;
  }
}

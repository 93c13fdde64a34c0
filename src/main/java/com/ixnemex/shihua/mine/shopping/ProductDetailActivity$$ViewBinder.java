/*
 * Wires ProductDetailActivity's view fields to its layout and sends clicks on four of those views
 * to its single click handler. bind looks up each id in the given source through the finder, which
 * fails when a required view is missing. It casts the view to the field's type and stores it on
 * the target. For the four clickable views it also installs a debouncing listener that calls
 * target.onViewClicked. unbind nulls every field that bind set, so bind must run before any of
 * these fields is read.
 */
package com.ixnemex.shihua.mine.shopping;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.wedgit.MyScrollView;

/**
 * Generic over T so the same binder serves the activity or any subclass of it. ButterKnife finds
 * it by the target class name plus the $$ViewBinder suffix.
 */
public class ProductDetailActivity$$ViewBinder<T extends ProductDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each required lookup passes a description string. The finder puts it in its error when the
    // id is absent, and castView uses it again when the view is not of the field's type.
    target.cbProductDetailHead = (ConvenientBanner) finder.castView((View) finder.findRequiredView(source, R.id.cb_product_detail_head, "field 'cbProductDetailHead'"), R.id.cb_product_detail_head, "field 'cbProductDetailHead'");
    target.tvProductDetailImgnum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_product_detail_imgnum, "field 'tvProductDetailImgnum'"), R.id.tv_product_detail_imgnum, "field 'tvProductDetailImgnum'");
    target.tvProductDetailName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_product_detail_name, "field 'tvProductDetailName'"), R.id.tv_product_detail_name, "field 'tvProductDetailName'");
    target.tvProductDetailPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_product_detail_price, "field 'tvProductDetailPrice'"), R.id.tv_product_detail_price, "field 'tvProductDetailPrice'");
    target.tvProductDetailOldPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_product_detail_old_price, "field 'tvProductDetailOldPrice'"), R.id.tv_product_detail_old_price, "field 'tvProductDetailOldPrice'");
    target.tvProductDetailNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_product_detail_num, "field 'tvProductDetailNum'"), R.id.tv_product_detail_num, "field 'tvProductDetailNum'");
    target.tvProductTran = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_product_tran, "field 'tvProductTran'"), R.id.tv_product_tran, "field 'tvProductTran'");
    target.tvProductAddressName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_product_address_name, "field 'tvProductAddressName'"), R.id.tv_product_address_name, "field 'tvProductAddressName'");
    target.tvProductAddressTel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_product_address_tel, "field 'tvProductAddressTel'"), R.id.tv_product_address_tel, "field 'tvProductAddressTel'");
    target.tvProductAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_product_address, "field 'tvProductAddress'"), R.id.tv_product_address, "field 'tvProductAddress'");
    target.ivLocalIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_local_icon, "field 'ivLocalIcon'"), R.id.iv_local_icon, "field 'ivLocalIcon'");
    // For clickable views the found View is kept in one local that is reused for all four, so the
    // same instance gets both the field assignment and the listener.
    View view = (View) finder.findRequiredView(source, R.id.rl_product_address, "field 'rlProductAddress' and method 'onViewClicked'");
    target.rlProductAddress = (RelativeLayout) finder.castView(view, R.id.rl_product_address, "field 'rlProductAddress'");
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so a double tap does
    // not open the address screen twice. doClick passes the clicked view on, and onViewClicked
    // switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A container whose children are replaced by the notes request in the activity. It is only
    // looked up here and has no listener.
    target.llProductDetailContainerQuestion = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_product_detail_container_question, "field 'llProductDetailContainerQuestion'"), R.id.ll_product_detail_container_question, "field 'llProductDetailContainerQuestion'");
    view = (View) finder.findRequiredView(source, R.id.tv_product_detail_buy, "field 'tvProductDetailBuy' and method 'onViewClicked'");
    target.tvProductDetailBuy = (TextView) finder.castView(view, R.id.tv_product_detail_buy, "field 'tvProductDetailBuy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlvProductDetail = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rlv_product_detail, "field 'rlvProductDetail'"), R.id.rlv_product_detail, "field 'rlvProductDetail'");
    target.sc = (MyScrollView) finder.castView((View) finder.findRequiredView(source, R.id.sc, "field 'sc'"), R.id.sc, "field 'sc'");
    // viewWhite is a plain View, so only the lookup runs and no cast through the finder is needed.
    target.viewWhite = (View) finder.findRequiredView(source, R.id.view_white, "field 'viewWhite'");
    view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.rlChange = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_change, "field 'rlChange'"), R.id.rl_change, "field 'rlChange'");
    // ivBackBk shares the handler with ivBack, and both end the activity. The activity's scroll
    // listener decides which of the two is visible.
    view = (View) finder.findRequiredView(source, R.id.iv_back_bk, "field 'ivBackBk' and method 'onViewClicked'");
    target.ivBackBk = (ImageView) finder.castView(view, R.id.iv_back_bk, "field 'ivBackBk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears exactly the twenty-one fields set in bind. The listeners stay on the views themselves,
   * and any later access to these fields through the target sees null.
   */
  @Override
  public void unbind(T target) {
    target.cbProductDetailHead = null;
    target.tvProductDetailImgnum = null;
    target.tvProductDetailName = null;
    target.tvProductDetailPrice = null;
    target.tvProductDetailOldPrice = null;
    target.tvProductDetailNum = null;
    target.tvProductTran = null;
    target.tvProductAddressName = null;
    target.tvProductAddressTel = null;
    target.tvProductAddress = null;
    target.ivLocalIcon = null;
    target.rlProductAddress = null;
    target.llProductDetailContainerQuestion = null;
    target.tvProductDetailBuy = null;
    target.rlvProductDetail = null;
    target.sc = null;
    target.viewWhite = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.rlChange = null;
    target.ivBackBk = null;
  }
}

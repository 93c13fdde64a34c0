/*
 * Wires the points screen's layout to an IntegralActivity. bind looks up each of 23 views by
 * resource id in source, casts it to the type of the matching field and stores it on the target.
 * unbind sets those same fields back to null. Eight of the views (the two back buttons, the rank
 * row and five text links) also get a click listener that forwards to target.onClick, so one
 * method tells all clicks apart by view id. bind has to run after the layout is in source, or the
 * required lookups fail.
 */
package com.ixnemex.shihua.mine.integral;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.shihua.R;

/**
 * Works for IntegralActivity and any subclass of it, since T only needs the fields and the onClick
 * declared there.
 */
public class IntegralActivity$$ViewBinder<T extends com.ixnemex.shihua.mine.integral.IntegralActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The lookups run in a fixed order, and findRequiredView fails with the given description when
   * an id is not in source. The first missing view therefore stops binding and leaves every later
   * field unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each view that needs both a field and a click listener, so such a view is looked
    // up once and then used twice.
    View view;
    view = finder.findRequiredView(source, R.id.iv_my_integral_back, "field 'ivMyIntegralBack' and method 'onClick'");
    // castView turns the found View into the field's declared type, here ImageView, and names the
    // field in any failure message.
    target.ivMyIntegralBack = finder.castView(view, R.id.iv_my_integral_back, "field 'ivMyIntegralBack'");
    // DebouncingOnClickListener lets a click through and ignores further clicks that arrive before
    // that one has been handled, which keeps a quick double tap from running the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Hands the clicked view to the single onClick, which switches on its id.
        target.onClick(p0);
      }
    });
    // Views with no click action are looked up and cast in one expression.
    target.ivMyIntegralAvatar = finder.castView(finder.findRequiredView(source, R.id.iv_my_integral_avatar, "field 'ivMyIntegralAvatar'"), R.id.iv_my_integral_avatar, "field 'ivMyIntegralAvatar'");
    target.tvRank = finder.castView(finder.findRequiredView(source, R.id.tv_rank, "field 'tvRank'"), R.id.tv_rank, "field 'tvRank'");
    view = finder.findRequiredView(source, R.id.ll_my_integral_rank, "field 'llMyIntegralRank' and method 'onClick'");
    target.llMyIntegralRank = finder.castView(view, R.id.ll_my_integral_rank, "field 'llMyIntegralRank'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivMyIntegralRank = finder.castView(finder.findRequiredView(source, R.id.iv_my_integral_rank, "field 'ivMyIntegralRank'"), R.id.iv_my_integral_rank, "field 'ivMyIntegralRank'");
    target.pbMyIntegralRank = finder.castView(finder.findRequiredView(source, R.id.pb_my_integral_rank, "field 'pbMyIntegralRank'"), R.id.pb_my_integral_rank, "field 'pbMyIntegralRank'");
    target.tvMyIntegralRank = finder.castView(finder.findRequiredView(source, R.id.tv_my_integral_rank, "field 'tvMyIntegralRank'"), R.id.tv_my_integral_rank, "field 'tvMyIntegralRank'");
    target.tvMyIntegralTotal = finder.castView(finder.findRequiredView(source, R.id.tv_my_integral_total, "field 'tvMyIntegralTotal'"), R.id.tv_my_integral_total, "field 'tvMyIntegralTotal'");
    view = finder.findRequiredView(source, R.id.tv_my_integral_integral, "field 'tvMyIntegralIntegral' and method 'onClick'");
    target.tvMyIntegralIntegral = finder.castView(view, R.id.tv_my_integral_integral, "field 'tvMyIntegralIntegral'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMyIntegralUserIntegral = finder.castView(finder.findRequiredView(source, R.id.tv_my_integral_user_integral, "field 'tvMyIntegralUserIntegral'"), R.id.tv_my_integral_user_integral, "field 'tvMyIntegralUserIntegral'");
    view = finder.findRequiredView(source, R.id.tv_my_integral_sign, "field 'tvMyIntegralSign' and method 'onClick'");
    target.tvMyIntegralSign = finder.castView(view, R.id.tv_my_integral_sign, "field 'tvMyIntegralSign'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_integral_detail, "field 'tvMyIntegralDetail' and method 'onClick'");
    target.tvMyIntegralDetail = finder.castView(view, R.id.tv_my_integral_detail, "field 'tvMyIntegralDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_integral_record, "field 'tvMyIntegralRecord' and method 'onClick'");
    target.tvMyIntegralRecord = finder.castView(view, R.id.tv_my_integral_record, "field 'tvMyIntegralRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_integral_intro, "field 'tvMyIntegralIntro' and method 'onClick'");
    target.tvMyIntegralIntro = finder.castView(view, R.id.tv_my_integral_intro, "field 'tvMyIntegralIntro'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The product list, its load-more footer, the pull layout and the outer scroll view are bound
    // here; the activity uses them for paging and for fading the title bar.
    target.rlvMyIntegralShop = finder.castView(finder.findRequiredView(source, R.id.rlv_my_integral_shop, "field 'rlvMyIntegralShop'"), R.id.rlv_my_integral_shop, "field 'rlvMyIntegralShop'");
    target.cfMyIntegralShop = finder.castView(finder.findRequiredView(source, R.id.cf_my_integral_shop, "field 'cfMyIntegralShop'"), R.id.cf_my_integral_shop, "field 'cfMyIntegralShop'");
    target.srlMyIntegralShop = finder.castView(finder.findRequiredView(source, R.id.srl_my_integral_shop, "field 'srlMyIntegralShop'"), R.id.srl_my_integral_shop, "field 'srlMyIntegralShop'");
    target.scMyIntegral = finder.castView(finder.findRequiredView(source, R.id.sc_my_integral, "field 'scMyIntegral'"), R.id.sc_my_integral, "field 'scMyIntegral'");
    // The second back button, inside the floating bar, is routed to onClick like the first.
    view = finder.findRequiredView(source, R.id.iv_my_integral_back_f, "field 'ivMyIntegralBackF' and method 'onClick'");
    target.ivMyIntegralBackF = finder.castView(view, R.id.iv_my_integral_back_f, "field 'ivMyIntegralBackF'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlMyIntegralFloat = finder.castView(finder.findRequiredView(source, R.id.rl_my_integral_float, "field 'rlMyIntegralFloat'"), R.id.rl_my_integral_float, "field 'rlMyIntegralFloat'");
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvTitleF = finder.castView(finder.findRequiredView(source, R.id.tv_title_f, "field 'tvTitleF'"), R.id.tv_title_f, "field 'tvTitleF'");
    target.rlBk = finder.castView(finder.findRequiredView(source, R.id.rl_bk, "field 'rlBk'"), R.id.rl_bk, "field 'rlBk'");
  }

  /**
   * Clears all 23 fields bound above so the target keeps no references to views; the click
   * listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.ivMyIntegralBack = null;
    target.ivMyIntegralAvatar = null;
    target.tvRank = null;
    target.llMyIntegralRank = null;
    target.ivMyIntegralRank = null;
    target.pbMyIntegralRank = null;
    target.tvMyIntegralRank = null;
    target.tvMyIntegralTotal = null;
    target.tvMyIntegralIntegral = null;
    target.tvMyIntegralUserIntegral = null;
    target.tvMyIntegralSign = null;
    target.tvMyIntegralDetail = null;
    target.tvMyIntegralRecord = null;
    target.tvMyIntegralIntro = null;
    target.rlvMyIntegralShop = null;
    target.cfMyIntegralShop = null;
    target.srlMyIntegralShop = null;
    target.scMyIntegral = null;
    target.ivMyIntegralBackF = null;
    target.rlMyIntegralFloat = null;
    target.tvTitle = null;
    target.tvTitleF = null;
    target.rlBk = null;
  }
}

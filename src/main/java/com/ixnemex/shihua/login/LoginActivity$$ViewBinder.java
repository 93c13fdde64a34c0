/*
 * Wires seven views of the login screen into a LoginActivity. For each view id, bind looks up the
 * required view in the source, casts it to the field's widget type, stores it on the target and
 * attaches a debouncing click listener that passes the clicked view to the target's onViewClicked.
 * unbind clears the same seven fields. The text passed with each lookup names the field and
 * method, and the finder uses it to describe the binding when a lookup or cast fails.
 */
package com.ixnemex.shihua.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.shihua.R;

/**
 * T is bounded by LoginActivity, so bind and unbind can assign its package-level view fields
 * directly.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup so that the same reference gets both the cast into the
    // field and the click listener.
    View view;
    view = (View) finder.findRequiredView(source, R.id.ll_login_login, "field 'llLoginLogin' and method 'onViewClicked'");
    target.llLoginLogin = (LinearLayout) finder.castView(view, R.id.ll_login_login, "field 'llLoginLogin'");
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so a double
    // tap starts one action rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All seven listeners call the same method, and LoginActivity tells the buttons apart by
        // the clicked view's id.
        target.onViewClicked(clickedView);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_login_weibo, "field 'llLoginWeibo' and method 'onViewClicked'");
    target.llLoginWeibo = (LinearLayout) finder.castView(view, R.id.ll_login_weibo, "field 'llLoginWeibo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_login_phone, "field 'llLoginPhone' and method 'onViewClicked'");
    target.llLoginPhone = (LinearLayout) finder.castView(view, R.id.ll_login_phone, "field 'llLoginPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_login_qq, "field 'llLoginQq' and method 'onViewClicked'");
    target.llLoginQq = (LinearLayout) finder.castView(view, R.id.ll_login_qq, "field 'llLoginQq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_login_olduser, "field 'tvLoginOlduser' and method 'onViewClicked'");
    target.tvLoginOlduser = (TextView) finder.castView(view, R.id.tv_login_olduser, "field 'tvLoginOlduser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_login_agreement, "field 'tvLoginAgreement' and method 'onViewClicked'");
    target.tvLoginAgreement = (TextView) finder.castView(view, R.id.tv_login_agreement, "field 'tvLoginAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_login_back, "field 'ivLoginBack' and method 'onViewClicked'");
    target.ivLoginBack = (ImageView) finder.castView(view, R.id.iv_login_back, "field 'ivLoginBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Only the fields are nulled, and the click listeners set in bind stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.llLoginLogin = null;
    target.llLoginWeibo = null;
    target.llLoginPhone = null;
    target.llLoginQq = null;
    target.tvLoginOlduser = null;
    target.tvLoginAgreement = null;
    target.ivLoginBack = null;
  }
}

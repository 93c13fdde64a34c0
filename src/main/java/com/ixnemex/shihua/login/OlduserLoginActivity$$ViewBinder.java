/*
 * Binds the old-user login screen's phone and password inputs, the forgot-password text, the login
 * button and the back image to the activity's fields. Clicks on the last three go to one
 * onViewClicked handler, which switches on view id. unbind clears all five fields.
 */
package com.ixnemex.shihua.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.shihua.R;

public class OlduserLoginActivity$$ViewBinder<T extends com.ixnemex.shihua.login.OlduserLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_olduser_login_phone, "field 'etOlduserLoginPhone'");
    target.etOlduserLoginPhone = finder.castView(view, R.id.et_olduser_login_phone, "field 'etOlduserLoginPhone'");
    view = finder.findRequiredView(source, R.id.et_olduser_login_password, "field 'etOlduserLoginPassword'");
    target.etOlduserLoginPassword = finder.castView(view, R.id.et_olduser_login_password, "field 'etOlduserLoginPassword'");
    // Each required lookup throws with the quoted description if the id is missing, and the
    // description names both the field and the click method, which helps locate a broken layout.
    view = finder.findRequiredView(source, R.id.et_olduser_login_forget, "field 'etOlduserLoginForget' and method 'onViewClicked'");
    target.etOlduserLoginForget = finder.castView(view, R.id.et_olduser_login_forget, "field 'etOlduserLoginForget'");
    // The debouncing listener ignores a click that comes right after another, so a double tap does
    // not send two login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_olduser_login, "field 'btnOlduserLogin' and method 'onViewClicked'");
    target.btnOlduserLogin = finder.castView(view, R.id.btn_olduser_login, "field 'btnOlduserLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_olduser_login_back, "field 'ivOlduserLoginBack' and method 'onViewClicked'");
    target.ivOlduserLoginBack = finder.castView(view, R.id.iv_olduser_login_back, "field 'ivOlduserLoginBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the view references are cleared here. The click listeners set in bind are not removed.
   */
  @Override public void unbind(T target) {
    target.etOlduserLoginPhone = null;
    target.etOlduserLoginPassword = null;
    target.etOlduserLoginForget = null;
    target.btnOlduserLogin = null;
    target.ivOlduserLoginBack = null;
  }
}

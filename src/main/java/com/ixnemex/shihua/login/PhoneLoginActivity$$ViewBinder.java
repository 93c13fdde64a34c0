/*
 * Binds the phone-login screen's views into PhoneLoginActivity through ButterKnife's ViewBinder
 * contract. bind looks up five views by id and casts each to its field's type. findRequiredView
 * fails when an id is missing from the layout, so the layout must contain all five. Three of the
 * views get a DebouncingOnClickListener that forwards to the single target.onViewClicked, which
 * then branches on the view id. unbind clears the fields again.
 */
package com.ixnemex.shihua.login;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnemex.shihua.R;

public class PhoneLoginActivity$$ViewBinder<T extends com.ixnemex.shihua.login.PhoneLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone_login_phone_num, "field 'etPhoneLoginPhoneNum'");
    target.etPhoneLoginPhoneNum = finder.castView(view, R.id.et_phone_login_phone_num, "field 'etPhoneLoginPhoneNum'");
    view = finder.findRequiredView(source, R.id.et_phone_login_code, "field 'etPhoneLoginCode'");
    target.etPhoneLoginCode = finder.castView(view, R.id.et_phone_login_code, "field 'etPhoneLoginCode'");
    view = finder.findRequiredView(source, R.id.tv_phone_login_send_code, "field 'tvPhoneLoginSendCode' and method 'onViewClicked'");
    target.tvPhoneLoginSendCode = finder.castView(view, R.id.tv_phone_login_send_code, "field 'tvPhoneLoginSendCode'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on send-code does not
    // fire two code requests.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_phone_login_login, "field 'btnPhoneLoginLogin' and method 'onViewClicked'");
    target.btnPhoneLoginLogin = finder.castView(view, R.id.btn_phone_login_login, "field 'btnPhoneLoginLogin'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_phone_login_back, "field 'ivPhoneLoginBack' and method 'onViewClicked'");
    target.ivPhoneLoginBack = finder.castView(view, R.id.iv_phone_login_back, "field 'ivPhoneLoginBack'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are cleared. The click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.etPhoneLoginPhoneNum = null;
    target.etPhoneLoginCode = null;
    target.tvPhoneLoginSendCode = null;
    target.btnPhoneLoginLogin = null;
    target.ivPhoneLoginBack = null;
  }
}

/*
 * Connects the verify-phone layout to CheckPhoneNumActivity's four fields: phone input, code
 * input, send-code text and next button. The send text and the next button both forward their
 * clicks, through debouncing listeners, to onViewClicked(View). That method picks the action by
 * view id. unbind releases all four references.
 */
package com.ixnemex.shihua.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.shihua.R;

public class CheckPhoneNumActivity$$ViewBinder<T extends com.ixnemex.shihua.login.CheckPhoneNumActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call throws if the id is missing from the layout, naming the field in
    // the message.
    target.etCheckPhone = finder.castView(finder.findRequiredView(source, R.id.et_check_phone, "field 'etCheckPhone'"), R.id.et_check_phone, "field 'etCheckPhone'");
    target.etCheckPhoneCode = finder.castView(finder.findRequiredView(source, R.id.et_check_phone_code, "field 'etCheckPhoneCode'"), R.id.et_check_phone_code, "field 'etCheckPhoneCode'");
    view = finder.findRequiredView(source, R.id.tv_check_phone_send, "field 'tvCheckPhoneSend' and method 'onViewClicked'");
    target.tvCheckPhoneSend = finder.castView(view, R.id.tv_check_phone_send, "field 'tvCheckPhoneSend'");
    // Debouncing prevents a fast double tap from requesting two codes or posting the verification
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_check_phone_next, "field 'btnCheckPhoneNext' and method 'onViewClicked'");
    target.btnCheckPhoneNext = finder.castView(view, R.id.btn_check_phone_next, "field 'btnCheckPhoneNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so the shared handler can switch on its id.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etCheckPhone = null;
    target.etCheckPhoneCode = null;
    target.tvCheckPhoneSend = null;
    target.btnCheckPhoneNext = null;
  }
}

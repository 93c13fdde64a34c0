/*
 * Connects the bind-phone layout to BindPhoneActivity's five view fields: the avatar, the phone
 * and code inputs, the send-code text and the submit button. The send text and the submit button
 * both route their clicks, through debouncing listeners, to the single onViewClicked(View). That
 * method tells them apart by view id. unbind nulls all five fields.
 */
package com.ixnemex.shihua.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.shihua.R;

public class BindPhoneActivity$$ViewBinder<T extends com.ixnemex.shihua.login.BindPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the field if the layout has no view with
    // this id. A renamed id therefore shows up at bind time, not later as a null.
    target.civBindHeadpic = finder.castView(finder.findRequiredView(source, R.id.civ_bind_headpic, "field 'civBindHeadpic'"), R.id.civ_bind_headpic, "field 'civBindHeadpic'");
    target.etBindPhone = finder.castView(finder.findRequiredView(source, R.id.et_bind_phone, "field 'etBindPhone'"), R.id.et_bind_phone, "field 'etBindPhone'");
    target.etBindCode = finder.castView(finder.findRequiredView(source, R.id.et_bind_code, "field 'etBindCode'"), R.id.et_bind_code, "field 'etBindCode'");
    // The one View variable is reused for both clickable views. Its listener is attached right
    // after the field is set, so each listener is tied to its own view.
    view = finder.findRequiredView(source, R.id.tv_bind_send, "field 'tvBindSend' and method 'onViewClicked'");
    target.tvBindSend = finder.castView(view, R.id.tv_bind_send, "field 'tvBindSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, and onViewClicked switches on its id to choose
        // between requesting a code and submitting the binding.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_bind_login, "field 'btnBindLogin' and method 'onViewClicked'");
    target.btnBindLogin = finder.castView(view, R.id.btn_bind_login, "field 'btnBindLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.civBindHeadpic = null;
    target.etBindPhone = null;
    target.etBindCode = null;
    target.tvBindSend = null;
    target.btnBindLogin = null;
  }
}

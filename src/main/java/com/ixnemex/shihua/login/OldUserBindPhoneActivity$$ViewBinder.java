/*
 * Wires the bind-phone screen's four views into the activity's fields and routes clicks on the
 * send-code text and the next button to the single onViewClicked handler, which tells them apart
 * by view id; unbind clears those fields again.
 */
package com.ixnemex.shihua.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.shihua.R;

public class OldUserBindPhoneActivity$$ViewBinder<T extends com.ixnemex.shihua.login.OldUserBindPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so a renamed
    // id breaks binding at startup rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.et_old_bind_phone, "field 'etOldBindPhone'");
    target.etOldBindPhone = finder.castView(view, R.id.et_old_bind_phone, "field 'etOldBindPhone'");
    view = finder.findRequiredView(source, R.id.et_old_bind_code, "field 'etOldBindCode'");
    target.etOldBindCode = finder.castView(view, R.id.et_old_bind_code, "field 'etOldBindCode'");
    view = finder.findRequiredView(source, R.id.tv_old_bind_send, "field 'tvOldBindSend' and method 'onViewClicked'");
    target.tvOldBindSend = finder.castView(view, R.id.tv_old_bind_send, "field 'tvOldBindSend'");
    // The debouncing listener drops a click that follows right after another, so a quick double
    // tap does not request two codes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_old_bind_next, "field 'btnOldBindNext' and method 'onViewClicked'");
    target.btnOldBindNext = finder.castView(view, R.id.btn_old_bind_next, "field 'btnOldBindNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.etOldBindPhone = null;
    target.etOldBindCode = null;
    target.tvOldBindSend = null;
    target.btnOldBindNext = null;
  }
}

/*
 * Binds the agreement screen's back image and web view to the activity's fields. A click on the
 * back image goes through ButterKnife's debouncing listener to onViewClicked(). unbind clears both
 * references again.
 */
package com.ixnemex.shihua.login;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.shihua.R;

public class AgreementActivity$$ViewBinder<T extends com.ixnemex.shihua.login.AgreementActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_agreement_back, "field 'ivAgreementBack' and method 'onViewClicked'");
    target.ivAgreementBack = finder.castView(view, R.id.iv_agreement_back, "field 'ivAgreementBack'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so finish() is not
    // triggered twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.wbAgreement = finder.castView(finder.findRequiredView(source, R.id.wb_agreement, "field 'wbAgreement'"), R.id.wb_agreement, "field 'wbAgreement'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields releases the views held by the activity; any later access to them would
    // throw a NullPointerException.
    target.ivAgreementBack = null;
    target.wbAgreement = null;
  }
}

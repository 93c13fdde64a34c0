/*
 * Binds the two password EditTexts and the submit button into a NewPasswordActivity, and gives the
 * button a debouncing listener that calls the target's no-argument onViewClicked. unbind clears
 * the three fields.
 */
package com.ixnemex.shihua.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.shihua.R;

public class NewPasswordActivity$$ViewBinder<T extends NewPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Neither text field gets a listener, so each is looked up and cast in a single expression.
    target.etNewPassword = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_new_password, "field 'etNewPassword'"), R.id.et_new_password, "field 'etNewPassword'");
    target.etNewPasswordSure = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_new_password_sure, "field 'etNewPasswordSure'"), R.id.et_new_password_sure, "field 'etNewPasswordSure'");
    view = (View) finder.findRequiredView(source, R.id.btn_new_password, "field 'btnNewPassword' and method 'onViewClicked'");
    target.btnNewPassword = (Button) finder.castView(view, R.id.btn_new_password, "field 'btnNewPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // No view is passed because the target's click method takes no arguments.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etNewPassword = null;
    target.etNewPasswordSure = null;
    target.btnNewPassword = null;
  }
}

/*
 * Binds the layout's required EditText to the activity's etNickname field, failing through the
 * finder if the view is missing or of the wrong type, and clears that field on unbind.
 */
package com.ixnemex.shihua.mine.editprofile;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.ixnemex.shihua.R;

public class NicknameActivity$$ViewBinder<T extends NicknameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_nickname, "field 'etNickname'");
    target.etNickname = finder.castView(view, R.id.et_nickname, "field 'etNickname'");
  }

  @Override
  public void unbind(T target) {
    target.etNickname = null;
  }
}

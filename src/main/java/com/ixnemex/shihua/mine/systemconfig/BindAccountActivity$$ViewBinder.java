/*
 * Binds the account-binding screen's views into the activity's fields and hooks up its clicks. The
 * phone row and the three platform switch images all send their clicks to the same onViewClicked
 * method, which tells them apart by view id. unbind clears every field that bind set.
 */
package com.ixnemex.shihua.mine.systemconfig;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.shihua.R;

public class BindAccountActivity$$ViewBinder<T extends BindAccountActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found under the source and cast to its field's type. The description string names
   * the field and, where there is one, the click method, so the failure message can say which
   * binding broke.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bind_account_tel, "field 'tvBindAccountTel'");
    target.tvBindAccountTel = finder.castView(view, R.id.tv_bind_account_tel, "field 'tvBindAccountTel'");
    view = finder.findRequiredView(source, R.id.ll_bind_account_tel, "field 'llBindAccountTel' and method 'onViewClicked'");
    target.llBindAccountTel = finder.castView(view, R.id.ll_bind_account_tel, "field 'llBindAccountTel'");
    // DebouncingOnClickListener forwards the click to doClick, which passes the clicked view on so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_bind_account_wechat, "field 'ivBindAccountWechat' and method 'onViewClicked'");
    target.ivBindAccountWechat = finder.castView(view, R.id.iv_bind_account_wechat, "field 'ivBindAccountWechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_bind_account_weibo, "field 'ivBindAccountWeibo' and method 'onViewClicked'");
    target.ivBindAccountWeibo = finder.castView(view, R.id.iv_bind_account_weibo, "field 'ivBindAccountWeibo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_bind_account_qq, "field 'ivBindAccountQq' and method 'onViewClicked'");
    target.ivBindAccountQq = finder.castView(view, R.id.iv_bind_account_qq, "field 'ivBindAccountQq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the five field references are cleared. The click listeners set in bind stay attached to
   * their views.
   */
  @Override public void unbind(T target) {
    target.tvBindAccountTel = null;
    target.llBindAccountTel = null;
    target.ivBindAccountWechat = null;
    target.ivBindAccountWeibo = null;
    target.ivBindAccountQq = null;
  }
}

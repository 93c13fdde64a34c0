/*
 * Butter Knife view binder for AboutActivity. bind finds the version label and the two menu rows
 * by id and stores them in the activity's fields. It routes clicks on both rows to
 * onViewClicked(View), which tells them apart by id; unbind clears the three fields.
 */
package com.ixnemex.shihua.mine.systemconfig;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.shihua.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_about_version, "field 'tvAboutVersion'");
    target.tvAboutVersion = finder.castView(view, R.id.tv_about_version, "field 'tvAboutVersion'");
    view = finder.findRequiredView(source, R.id.ll_about_intro, "field 'llAboutIntro' and method 'onViewClicked'");
    target.llAboutIntro = finder.castView(view, R.id.ll_about_intro, "field 'llAboutIntro'");
    // The clicked view is passed on because intro and agreement share one handler; the debouncing
    // listener ignores extra taps until the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_about_agreement, "field 'llAboutAgreement' and method 'onViewClicked'");
    target.llAboutAgreement = finder.castView(view, R.id.ll_about_agreement, "field 'llAboutAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvAboutVersion = null;
    target.llAboutIntro = null;
    target.llAboutAgreement = null;
  }
}

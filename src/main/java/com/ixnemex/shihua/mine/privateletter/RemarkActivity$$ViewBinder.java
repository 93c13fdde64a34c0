/*
 * Wires RemarkActivity's views for ButterKnife: bind looks up each required view in the source,
 * casts it into the activity's field, and sends back and save clicks through ButterKnife's
 * debouncing listeners to onViewClicked, while unbind clears the three fields again.
 */
package com.ixnemex.shihua.mine.privateletter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.shihua.R;

public class RemarkActivity$$ViewBinder<T extends RemarkActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, and the same
    // view object then receives the click listener below.
    view = finder.findRequiredView(source, R.id.iv_remark_back, "field 'ivRemarkBack' and method 'onViewClicked'");
    target.ivRemarkBack = finder.castView(view, R.id.iv_remark_back, "field 'ivRemarkBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_remark_save, "field 'tvRemarkSave' and method 'onViewClicked'");
    target.tvRemarkSave = finder.castView(view, R.id.tv_remark_save, "field 'tvRemarkSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The edit box gets no listener here, because RemarkActivity attaches its own text watcher.
    view = finder.findRequiredView(source, R.id.et_remark, "field 'etRemark'");
    target.etRemark = finder.castView(view, R.id.et_remark, "field 'etRemark'");
  }

  @Override
  public void unbind(T target) {
    target.ivRemarkBack = null;
    target.tvRemarkSave = null;
    target.etRemark = null;
  }
}

/*
 * Connects the comment-list screen's views to its fields. bind looks up five views by id in the
 * source, casts each to its field's type and assigns it, and also routes clicks on the
 * comment-entry text view to the activity's onViewClicked; unbind sets the same five fields back
 * to null.
 */
package com.ixnemex.shihua.knowledge.knowledgedetail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.shihua.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class CommentListActivity$$ViewBinder<T extends com.ixnemex.shihua.knowledge.knowledgedetail.CommentListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the given description naming the field when the id isn't found
    // in the source, rather than leaving the field null.
    target.rlvCommentList = finder.castView((android.view.View) finder.findRequiredView(source, R.id.rlv_comment_list, "field 'rlvCommentList'"), R.id.rlv_comment_list, "field 'rlvCommentList'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_comment_list, "field 'tvCommentList' and method 'onViewClicked'");
    target.tvCommentList = finder.castView(view, R.id.tv_comment_list, "field 'tvCommentList'");
    // The debouncing listener drops taps that arrive in quick succession, so a double tap runs
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked();
      }
    });
    target.ivCommentList = finder.castView((android.view.View) finder.findRequiredView(source, R.id.iv_comment_list, "field 'ivCommentList'"), R.id.iv_comment_list, "field 'ivCommentList'");
    target.cfCommentList = finder.castView((android.view.View) finder.findRequiredView(source, R.id.cf_comment_list, "field 'cfCommentList'"), R.id.cf_comment_list, "field 'cfCommentList'");
    target.srlCommentList = finder.castView((android.view.View) finder.findRequiredView(source, R.id.srl_comment_list, "field 'srlCommentList'"), R.id.srl_comment_list, "field 'srlCommentList'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields means the activity no longer holds references to its views after
    // unbinding.
    target.rlvCommentList = null;
    target.tvCommentList = null;
    target.ivCommentList = null;
    target.cfCommentList = null;
    target.srlCommentList = null;
  }
}

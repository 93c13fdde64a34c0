/*
 * Binds the comment detail screen's five views by resource id onto the activity's fields, and
 * nulls those fields on unbind.
 */
package com.ixnemex.shihua.knowledge.knowledgedetail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnemex.shihua.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class CommentDetailActivity$$ViewBinder<T extends com.ixnemex.shihua.knowledge.knowledgedetail.CommentDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_comment_list, "field 'ivCommentList'");
    target.ivCommentList = (ImageView) finder.castView(view, R.id.iv_comment_list, "field 'ivCommentList'");
    view = finder.findRequiredView(source, R.id.rlv_comment_list, "field 'rlvCommentList'");
    target.rlvCommentList = (RecyclerView) finder.castView(view, R.id.rlv_comment_list, "field 'rlvCommentList'");
    view = finder.findRequiredView(source, R.id.cf_comment_list, "field 'cfCommentList'");
    target.cfCommentList = (ClassicsFooter) finder.castView(view, R.id.cf_comment_list, "field 'cfCommentList'");
    view = finder.findRequiredView(source, R.id.srl_comment_list, "field 'srlCommentList'");
    target.srlCommentList = (SmartRefreshLayout) finder.castView(view, R.id.srl_comment_list, "field 'srlCommentList'");
    view = finder.findRequiredView(source, R.id.tv_comment_list, "field 'tvCommentList'");
    target.tvCommentList = (TextView) finder.castView(view, R.id.tv_comment_list, "field 'tvCommentList'");
  }

  @Override
  public void unbind(T target) {
    target.ivCommentList = null;
    target.rlvCommentList = null;
    target.cfCommentList = null;
    target.srlCommentList = null;
    target.tvCommentList = null;
  }
}

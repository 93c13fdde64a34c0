/*
 * Fills the view fields of a KnowledgeDetailActivity from its layout and clears them again. bind
 * looks up each of nine resource ids in the given source, casts the found view to the field's
 * declared type and stores it on the target. unbind sets the same nine fields to null. The fields
 * are assigned directly, so they must stay non-private in the activity, and any field added there
 * with @Bind needs a matching pair of lines here.
 */
package com.ixnemex.shihua.knowledge.knowledgedetail;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnemex.shihua.R;

public class KnowledgeDetailActivity$$ViewBinder<T extends KnowledgeDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. findRequiredView fails with an error naming the field
    // when the id is absent from source, so a layout missing any of these ids stops binding at
    // that field.
    View view;
    view = finder.findRequiredView(source, R.id.rlv_knowledge_detail, "field 'rlvKnowledgeDetail'");
    target.rlvKnowledgeDetail = finder.castView(view, R.id.rlv_knowledge_detail, "field 'rlvKnowledgeDetail'");
    view = finder.findRequiredView(source, R.id.cf_knowledge_detail, "field 'cfKnowledgeDetail'");
    target.cfKnowledgeDetail = finder.castView(view, R.id.cf_knowledge_detail, "field 'cfKnowledgeDetail'");
    view = finder.findRequiredView(source, R.id.srl_knowledge_detail, "field 'srlKnowledgeDetail'");
    target.srlKnowledgeDetail = finder.castView(view, R.id.srl_knowledge_detail, "field 'srlKnowledgeDetail'");
    view = finder.findRequiredView(source, R.id.ll_knowledge_detail, "field 'llKnowledgeDetail'");
    target.llKnowledgeDetail = finder.castView(view, R.id.ll_knowledge_detail, "field 'llKnowledgeDetail'");
    view = finder.findRequiredView(source, R.id.iv_knowledge_detail_avatar, "field 'ivKnowledgeDetailAvatar'");
    target.ivKnowledgeDetailAvatar = finder.castView(view, R.id.iv_knowledge_detail_avatar, "field 'ivKnowledgeDetailAvatar'");
    view = finder.findRequiredView(source, R.id.iv_knowledge_detail_comment, "field 'ivKnowledgeDetailComment'");
    target.ivKnowledgeDetailComment = finder.castView(view, R.id.iv_knowledge_detail_comment, "field 'ivKnowledgeDetailComment'");
    view = finder.findRequiredView(source, R.id.tv_knowledge_detail_comment_num, "field 'tvKnowledgeDetailCommentNum'");
    target.tvKnowledgeDetailCommentNum = finder.castView(view, R.id.tv_knowledge_detail_comment_num, "field 'tvKnowledgeDetailCommentNum'");
    view = finder.findRequiredView(source, R.id.iv_knowledge_detail_collection, "field 'ivKnowledgeDetailCollection'");
    target.ivKnowledgeDetailCollection = finder.castView(view, R.id.iv_knowledge_detail_collection, "field 'ivKnowledgeDetailCollection'");
    view = finder.findRequiredView(source, R.id.iv_knowledge_detail_share, "field 'ivKnowledgeDetailShare'");
    target.ivKnowledgeDetailShare = finder.castView(view, R.id.iv_knowledge_detail_share, "field 'ivKnowledgeDetailShare'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the references lets the views be collected once the activity releases them. The
    // list must cover the same fields that bind sets.
    target.rlvKnowledgeDetail = null;
    target.cfKnowledgeDetail = null;
    target.srlKnowledgeDetail = null;
    target.llKnowledgeDetail = null;
    target.ivKnowledgeDetailAvatar = null;
    target.ivKnowledgeDetailComment = null;
    target.tvKnowledgeDetailCommentNum = null;
    target.ivKnowledgeDetailCollection = null;
    target.ivKnowledgeDetailShare = null;
  }
}

/*
 * Connects CollectionActivity's view fields and its click handler to an inflated layout using
 * ButterKnife. bind looks up 28 ids in source, casts each view to its field's type and stores it
 * on the target. For six of those ids it also installs a listener that forwards the click to
 * target.onViewClicked. unbind sets the same 28 fields back to null. Every lookup is required, so
 * bind can only succeed after all these ids exist under source.
 */
package com.ixnemex.shihua.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.shihua.R;

/**
 * T is bounded by CollectionActivity so that bind and unbind can write its package-private fields
 * directly, which works because both classes share a package.
 */
public class CollectionActivity$$ViewBinder<T extends CollectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every id. Each listener is attached right after its cast, while view
    // still holds that id's view, so the find, cast, setOnClickListener order decides which view
    // gets which listener.
    View view;
    // findRequiredView throws if the id is not found under source, and puts the description string
    // into the error message so the missing field and method can be named.
    view = finder.findRequiredView(source, R.id.tv_collect_back, "field 'tvCollectBack' and method 'onViewClicked'");
    // castView casts to whatever type the target field declares and throws if the view is not of
    // that type. Here tv_collect_back becomes an ImageView, because that is the field's type
    // despite the tv_ prefix.
    target.tvCollectBack = finder.castView(view, R.id.tv_collect_back, "field 'tvCollectBack'");
    // ButterKnife's DebouncingOnClickListener ignores further clicks on any such listener until
    // the first click has been handled on the main thread, so a fast double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view. onViewClicked switches on its id, so all six listeners can share
        // one handler.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_collect_all, "field 'tvCollectAll' and method 'onViewClicked'");
    target.tvCollectAll = finder.castView(view, R.id.tv_collect_all, "field 'tvCollectAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Ids without a click binding only get the find-and-cast pair, and no listener is set.
    view = finder.findRequiredView(source, R.id.tv_collect_title, "field 'tvCollectTitle'");
    target.tvCollectTitle = finder.castView(view, R.id.tv_collect_title, "field 'tvCollectTitle'");
    view = finder.findRequiredView(source, R.id.tv_collect_sure, "field 'tvCollectSure' and method 'onViewClicked'");
    target.tvCollectSure = finder.castView(view, R.id.tv_collect_sure, "field 'tvCollectSure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_collection_knowledge, "field 'tvCollectionKnowledge'");
    target.tvCollectionKnowledge = finder.castView(view, R.id.tv_collection_knowledge, "field 'tvCollectionKnowledge'");
    view = finder.findRequiredView(source, R.id.iv_collection_knowledge_line, "field 'ivCollectionKnowledgeLine'");
    target.ivCollectionKnowledgeLine = finder.castView(view, R.id.iv_collection_knowledge_line, "field 'ivCollectionKnowledgeLine'");
    // The tab clicks go to the ll_ containers, not to the tv_ labels inside them, so a tap
    // anywhere in a tab's row switches tabs.
    view = finder.findRequiredView(source, R.id.ll_collection_knowledge, "field 'llCollectionKnowledge' and method 'onViewClicked'");
    target.llCollectionKnowledge = finder.castView(view, R.id.ll_collection_knowledge, "field 'llCollectionKnowledge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_collection_tie, "field 'tvCollectionTie'");
    target.tvCollectionTie = finder.castView(view, R.id.tv_collection_tie, "field 'tvCollectionTie'");
    view = finder.findRequiredView(source, R.id.iv_collection_tie_line, "field 'ivCollectionTieLine'");
    target.ivCollectionTieLine = finder.castView(view, R.id.iv_collection_tie_line, "field 'ivCollectionTieLine'");
    view = finder.findRequiredView(source, R.id.ll_collection_tie, "field 'llCollectionTie' and method 'onViewClicked'");
    target.llCollectionTie = finder.castView(view, R.id.ll_collection_tie, "field 'llCollectionTie'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining ids, down to the progress panel, are field-only, apart from tv_collection_del,
    // which is the sixth view with a listener.
    view = finder.findRequiredView(source, R.id.ll_type, "field 'llType'");
    target.llType = finder.castView(view, R.id.ll_type, "field 'llType'");
    view = finder.findRequiredView(source, R.id.iv_collection_knowledge, "field 'ivCollectionKnowledge'");
    target.ivCollectionKnowledge = finder.castView(view, R.id.iv_collection_knowledge, "field 'ivCollectionKnowledge'");
    view = finder.findRequiredView(source, R.id.rlv_collection_knowledge, "field 'rlvCollectionKnowledge'");
    target.rlvCollectionKnowledge = finder.castView(view, R.id.rlv_collection_knowledge, "field 'rlvCollectionKnowledge'");
    view = finder.findRequiredView(source, R.id.cf_collection_knowledge, "field 'cfCollectionKnowledge'");
    target.cfCollectionKnowledge = finder.castView(view, R.id.cf_collection_knowledge, "field 'cfCollectionKnowledge'");
    view = finder.findRequiredView(source, R.id.srl_collection_knowledge, "field 'srlCollectionKnowledge'");
    target.srlCollectionKnowledge = finder.castView(view, R.id.srl_collection_knowledge, "field 'srlCollectionKnowledge'");
    view = finder.findRequiredView(source, R.id.iv_collection_tie, "field 'ivCollectionTie'");
    target.ivCollectionTie = finder.castView(view, R.id.iv_collection_tie, "field 'ivCollectionTie'");
    view = finder.findRequiredView(source, R.id.rlv_collection_tie, "field 'rlvCollectionTie'");
    target.rlvCollectionTie = finder.castView(view, R.id.rlv_collection_tie, "field 'rlvCollectionTie'");
    view = finder.findRequiredView(source, R.id.cf_collection_tie, "field 'cfCollectionTie'");
    target.cfCollectionTie = finder.castView(view, R.id.cf_collection_tie, "field 'cfCollectionTie'");
    view = finder.findRequiredView(source, R.id.srl_collection_tie, "field 'srlCollectionTie'");
    target.srlCollectionTie = finder.castView(view, R.id.srl_collection_tie, "field 'srlCollectionTie'");
    view = finder.findRequiredView(source, R.id.tv_no_content_des, "field 'tvNoContentDes'");
    target.tvNoContentDes = finder.castView(view, R.id.tv_no_content_des, "field 'tvNoContentDes'");
    view = finder.findRequiredView(source, R.id.ll_no_content, "field 'llNoContent'");
    target.llNoContent = finder.castView(view, R.id.ll_no_content, "field 'llNoContent'");
    view = finder.findRequiredView(source, R.id.tv_collection_del, "field 'tvCollectionDel' and method 'onViewClicked'");
    target.tvCollectionDel = finder.castView(view, R.id.tv_collection_del, "field 'tvCollectionDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_community_progress_img, "field 'ivCommunityProgressImg'");
    target.ivCommunityProgressImg = finder.castView(view, R.id.iv_community_progress_img, "field 'ivCommunityProgressImg'");
    view = finder.findRequiredView(source, R.id.iv_community_progress_video, "field 'ivCommunityProgressVideo'");
    target.ivCommunityProgressVideo = finder.castView(view, R.id.iv_community_progress_video, "field 'ivCommunityProgressVideo'");
    view = finder.findRequiredView(source, R.id.rl_video, "field 'rlVideo'");
    target.rlVideo = finder.castView(view, R.id.rl_video, "field 'rlVideo'");
    view = finder.findRequiredView(source, R.id.pb_community_progress, "field 'pbCommunityProgress'");
    target.pbCommunityProgress = finder.castView(view, R.id.pb_community_progress, "field 'pbCommunityProgress'");
    view = finder.findRequiredView(source, R.id.tv_community_progress, "field 'tvCommunityProgress'");
    target.tvCommunityProgress = finder.castView(view, R.id.tv_community_progress, "field 'tvCommunityProgress'");
    view = finder.findRequiredView(source, R.id.ll_community_progress, "field 'llCommunityProgress'");
    target.llCommunityProgress = finder.castView(view, R.id.ll_community_progress, "field 'llCommunityProgress'");
  }

  /**
   * unbind clears the same 28 fields that bind set, but it does not remove the click listeners
   * from the views.
   */
  @Override
  public void unbind(T target) {
    target.tvCollectBack = null;
    target.tvCollectAll = null;
    target.tvCollectTitle = null;
    target.tvCollectSure = null;
    target.tvCollectionKnowledge = null;
    target.ivCollectionKnowledgeLine = null;
    target.llCollectionKnowledge = null;
    target.tvCollectionTie = null;
    target.ivCollectionTieLine = null;
    target.llCollectionTie = null;
    target.llType = null;
    target.ivCollectionKnowledge = null;
    target.rlvCollectionKnowledge = null;
    target.cfCollectionKnowledge = null;
    target.srlCollectionKnowledge = null;
    target.ivCollectionTie = null;
    target.rlvCollectionTie = null;
    target.cfCollectionTie = null;
    target.srlCollectionTie = null;
    target.tvNoContentDes = null;
    target.llNoContent = null;
    target.tvCollectionDel = null;
    target.ivCommunityProgressImg = null;
    target.ivCommunityProgressVideo = null;
    target.rlVideo = null;
    target.pbCommunityProgress = null;
    target.tvCommunityProgress = null;
    target.llCommunityProgress = null;
  }
}

/*
 * Looks up every view a MomentsActivity keeps in its fields, casts each one to its field's type
 * and stores it. It also attaches click listeners to seventeen of those views. Each listener
 * forwards to the activity's single onClick(View), so the activity must tell the clicked views
 * apart by the view it receives. bind must run before any of these fields are read, and unbind
 * clears them again; between the two, the activity holds direct references to the views. Lookups
 * go through ButterKnife's Finder, so this code works with whatever kind of source object the
 * finder can search.
 */
package com.ixnemex.shihua.mine.moment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.shihua.R;

/**
 * The bound on T lets this binder serve MomentsActivity or any subclass. It writes straight into
 * the target's fields, so those fields must be visible from this package and cannot be private.
 */
public class MomentsActivity$$ViewBinder<T extends MomentsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Resolves views in a fixed sequence against source. findRequiredView throws
   * IllegalStateException when an id is absent, so a layout missing any one of these ids stops
   * binding at that point. Fields assigned before it stay set, and all later ones stay as they
   * were. The quoted descriptions only feed those error messages and play no part in the lookup.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Views without a listener are found and cast in one expression. castView reports a mismatch
    // between the view's class and the field's declared type as an IllegalStateException that
    // names the field, rather than as a bare ClassCastException.
    target.ivMomentParallax = finder.castView(finder.findRequiredView(source, R.id.iv_moment_parallax, "field 'ivMomentParallax'"), R.id.iv_moment_parallax, "field 'ivMomentParallax'");
    // One local is reused for every clickable view, so each such view is looked up once and the
    // same instance receives both the field assignment and the listener.
    View view;
    // The description names both the field and onClick, so a missing-id error shows which two
    // bindings depend on this id.
    view = finder.findRequiredView(source, R.id.iv_moment_back, "field 'ivMomentBack' and method 'onClick'");
    // The cast result goes into the field, while the listener below is set on the uncast View,
    // since setOnClickListener needs nothing more specific.
    target.ivMomentBack = finder.castView(view, R.id.iv_moment_back, "field 'ivMomentBack'");
    // DebouncingOnClickListener ignores clicks until its re-enable step, posted to the view, has
    // run. Its enabled flag is shared by all instances, so a fast second tap on this view or on
    // any other bound view in that window is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        // v is the clicked view itself, the same object just stored in ivMomentBack, so onClick
        // can match it by id or by identity.
        target.onClick(v);
      }
    });
    target.tvMomentTitle = finder.castView(finder.findRequiredView(source, R.id.tv_moment_title, "field 'tvMomentTitle'"), R.id.tv_moment_title, "field 'tvMomentTitle'");
    // Same three steps as for ivMomentBack: one lookup, a cast into the field, and a listener that
    // forwards to the shared onClick.
    view = finder.findRequiredView(source, R.id.tv_moment_admin, "field 'tvMomentAdmin' and method 'onClick'");
    target.tvMomentAdmin = finder.castView(view, R.id.tv_moment_admin, "field 'tvMomentAdmin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_moment_data, "field 'tvMomentData' and method 'onClick'");
    target.tvMomentData = finder.castView(view, R.id.tv_moment_data, "field 'tvMomentData'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_moment_head, "field 'ivMomentHead' and method 'onClick'");
    target.ivMomentHead = finder.castView(view, R.id.iv_moment_head, "field 'ivMomentHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    // Clickable and plain views are interleaved in layout order. Moving a line only changes which
    // fields are already set when a later id turns out to be missing.
    target.ivMomentSex = finder.castView(finder.findRequiredView(source, R.id.iv_moment_sex, "field 'ivMomentSex'"), R.id.iv_moment_sex, "field 'ivMomentSex'");
    view = finder.findRequiredView(source, R.id.tv_moment_follow, "field 'tvMomentFollow' and method 'onClick'");
    target.tvMomentFollow = finder.castView(view, R.id.tv_moment_follow, "field 'tvMomentFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_moment_privately, "field 'rlMomentPrivately' and method 'onClick'");
    target.rlMomentPrivately = finder.castView(view, R.id.rl_moment_privately, "field 'rlMomentPrivately'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    // tvMomentEdit forwards to the same onClick as the follow and private-message views above, so
    // adding a new action here means adding a new branch in onClick as well.
    view = finder.findRequiredView(source, R.id.tv_moment_edit, "field 'tvMomentEdit' and method 'onClick'");
    target.tvMomentEdit = finder.castView(view, R.id.tv_moment_edit, "field 'tvMomentEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    target.tvMomentName = finder.castView(finder.findRequiredView(source, R.id.tv_moment_name, "field 'tvMomentName'"), R.id.tv_moment_name, "field 'tvMomentName'");
    target.ivMomentLevel = finder.castView(finder.findRequiredView(source, R.id.iv_moment_level, "field 'ivMomentLevel'"), R.id.iv_moment_level, "field 'ivMomentLevel'");
    target.tvMomentArea = finder.castView(finder.findRequiredView(source, R.id.tv_moment_area, "field 'tvMomentArea'"), R.id.tv_moment_area, "field 'tvMomentArea'");
    // Stored without castView because findRequiredView already returns a View. This assignment
    // compiles only while the field's type accepts a plain View.
    target.viewAddressLine = finder.findRequiredView(source, R.id.view_address_line, "field 'viewAddressLine'");
    target.tvMomentDes = finder.castView(finder.findRequiredView(source, R.id.tv_moment_des, "field 'tvMomentDes'"), R.id.tv_moment_des, "field 'tvMomentDes'");
    // This view and the next two counters each get their own listener, yet all three land in the
    // one onClick. Telling them apart happens there, not here.
    view = finder.findRequiredView(source, R.id.tv_moment_praise_num, "field 'tvMomentPraiseNum' and method 'onClick'");
    target.tvMomentPraiseNum = finder.castView(view, R.id.tv_moment_praise_num, "field 'tvMomentPraiseNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_moment_follow_num, "field 'tvMomentFollowNum' and method 'onClick'");
    target.tvMomentFollowNum = finder.castView(view, R.id.tv_moment_follow_num, "field 'tvMomentFollowNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_moment_fans_num, "field 'tvMomentFansNum' and method 'onClick'");
    target.tvMomentFansNum = finder.castView(view, R.id.tv_moment_fans_num, "field 'tvMomentFansNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    // rlAllinfo is bound only for the activity's own use and gets no listener, unlike the counters
    // just above it.
    target.rlAllinfo = finder.castView(finder.findRequiredView(source, R.id.rl_allinfo, "field 'rlAllinfo'"), R.id.rl_allinfo, "field 'rlAllinfo'");
    target.tvMomentFlower = finder.castView(finder.findRequiredView(source, R.id.tv_moment_flower, "field 'tvMomentFlower'"), R.id.tv_moment_flower, "field 'tvMomentFlower'");
    target.ivMomentFlowerLine = finder.castView(finder.findRequiredView(source, R.id.iv_moment_flower_line, "field 'ivMomentFlowerLine'"), R.id.iv_moment_flower_line, "field 'ivMomentFlowerLine'");
    // The listener goes on the container, not on the label or line found just before it. The view
    // that onClick receives for this group is therefore the container.
    view = finder.findRequiredView(source, R.id.ll_moment_flower, "field 'llMomentFlower' and method 'onClick'");
    target.llMomentFlower = finder.castView(view, R.id.ll_moment_flower, "field 'llMomentFlower'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    target.tvMomentCommunity = finder.castView(finder.findRequiredView(source, R.id.tv_moment_community, "field 'tvMomentCommunity'"), R.id.tv_moment_community, "field 'tvMomentCommunity'");
    target.ivMomentCommunityLine = finder.castView(finder.findRequiredView(source, R.id.iv_moment_community_line, "field 'ivMomentCommunityLine'"), R.id.iv_moment_community_line, "field 'ivMomentCommunityLine'");
    view = finder.findRequiredView(source, R.id.ll_moment_community, "field 'llMomentCommunity' and method 'onClick'");
    target.llMomentCommunity = finder.castView(view, R.id.ll_moment_community, "field 'llMomentCommunity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    target.tvMomentComment = finder.castView(finder.findRequiredView(source, R.id.tv_moment_comment, "field 'tvMomentComment'"), R.id.tv_moment_comment, "field 'tvMomentComment'");
    target.ivMomentCommentLine = finder.castView(finder.findRequiredView(source, R.id.iv_moment_comment_line, "field 'ivMomentCommentLine'"), R.id.iv_moment_comment_line, "field 'ivMomentCommentLine'");
    view = finder.findRequiredView(source, R.id.ll_moment_comment, "field 'llMomentComment' and method 'onClick'");
    target.llMomentComment = finder.castView(view, R.id.ll_moment_comment, "field 'llMomentComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    // Both list fields are only cast here. castView infers its target type from the field, so
    // changing a field's class in the activity changes the cast without any edit in this binder.
    target.rlvMomentList = finder.castView(finder.findRequiredView(source, R.id.rlv_moment_list, "field 'rlvMomentList'"), R.id.rlv_moment_list, "field 'rlvMomentList'");
    target.rlvMomentCommentList = finder.castView(finder.findRequiredView(source, R.id.rlv_moment_comment_list, "field 'rlvMomentCommentList'"), R.id.rlv_moment_comment_list, "field 'rlvMomentCommentList'");
    target.sc = finder.castView(finder.findRequiredView(source, R.id.sc, "field 'sc'"), R.id.sc, "field 'sc'");
    target.ivCommunityProgressImg = finder.castView(finder.findRequiredView(source, R.id.iv_community_progress_img, "field 'ivCommunityProgressImg'"), R.id.iv_community_progress_img, "field 'ivCommunityProgressImg'");
    target.ivCommunityProgressVideo = finder.castView(finder.findRequiredView(source, R.id.iv_community_progress_video, "field 'ivCommunityProgressVideo'"), R.id.iv_community_progress_video, "field 'ivCommunityProgressVideo'");
    target.rlVideo = finder.castView(finder.findRequiredView(source, R.id.rl_video, "field 'rlVideo'"), R.id.rl_video, "field 'rlVideo'");
    target.pbCommunityProgress = finder.castView(finder.findRequiredView(source, R.id.pb_community_progress, "field 'pbCommunityProgress'"), R.id.pb_community_progress, "field 'pbCommunityProgress'");
    target.tvCommunityProgress = finder.castView(finder.findRequiredView(source, R.id.tv_community_progress, "field 'tvCommunityProgress'"), R.id.tv_community_progress, "field 'tvCommunityProgress'");
    target.llCommunityProgress = finder.castView(finder.findRequiredView(source, R.id.ll_community_progress, "field 'llCommunityProgress'"), R.id.ll_community_progress, "field 'llCommunityProgress'");
    // The lookup id and the field name are spelled differently. Only the id has to match the
    // layout, and only the field name has to match the activity.
    target.srlMoment = finder.castView(finder.findRequiredView(source, R.id.srl_monment, "field 'srlMoment'"), R.id.srl_monment, "field 'srlMoment'");
    target.rlActionbar = finder.castView(finder.findRequiredView(source, R.id.rl_actionbar, "field 'rlActionbar'"), R.id.rl_actionbar, "field 'rlActionbar'");
    target.cfMomentList = finder.castView(finder.findRequiredView(source, R.id.cf_moment_list, "field 'cfMomentList'"), R.id.cf_moment_list, "field 'cfMomentList'");
    target.llNoContent = finder.castView(finder.findRequiredView(source, R.id.ll_no_content, "field 'llNoContent'"), R.id.ll_no_content, "field 'llNoContent'");
    target.tvNoDes = finder.castView(finder.findRequiredView(source, R.id.tv_no_des, "field 'tvNoDes'"), R.id.tv_no_des, "field 'tvNoDes'");
    // Within the group of views bound around it, tvNoSend is the only one given a listener.
    view = finder.findRequiredView(source, R.id.tv_no_send, "field 'tvNoSend' and method 'onClick'");
    target.tvNoSend = finder.castView(view, R.id.tv_no_send, "field 'tvNoSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    // Like viewAddressLine and viewHe, this field takes the found View as is, with no cast.
    target.viewLine = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.ivMomentAdminN = finder.castView(finder.findRequiredView(source, R.id.iv_moment_admin_n, "field 'ivMomentAdminN'"), R.id.iv_moment_admin_n, "field 'ivMomentAdminN'");
    target.tvMomentAdminN = finder.castView(finder.findRequiredView(source, R.id.tv_moment_admin_n, "field 'tvMomentAdminN'"), R.id.tv_moment_admin_n, "field 'tvMomentAdminN'");
    target.llMomentAdmin = finder.castView(finder.findRequiredView(source, R.id.ll_moment_admin, "field 'llMomentAdmin'"), R.id.ll_moment_admin, "field 'llMomentAdmin'");
    target.viewHe = finder.findRequiredView(source, R.id.view_he, "field 'viewHe'");
    target.rlInfo = finder.castView(finder.findRequiredView(source, R.id.rl_info, "field 'rlInfo'"), R.id.rl_info, "field 'rlInfo'");
    // This group repeats the flower, community and comment trio with separate ids and fields. Its
    // containers forward to the same onClick, so onClick has to distinguish them from the first
    // trio by id.
    target.tvMomentFlower02 = finder.castView(finder.findRequiredView(source, R.id.tv_moment_flower02, "field 'tvMomentFlower02'"), R.id.tv_moment_flower02, "field 'tvMomentFlower02'");
    target.ivMomentFlowerLine02 = finder.castView(finder.findRequiredView(source, R.id.iv_moment_flower_line02, "field 'ivMomentFlowerLine02'"), R.id.iv_moment_flower_line02, "field 'ivMomentFlowerLine02'");
    view = finder.findRequiredView(source, R.id.ll_moment_flower02, "field 'llMomentFlower02' and method 'onClick'");
    target.llMomentFlower02 = finder.castView(view, R.id.ll_moment_flower02, "field 'llMomentFlower02'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    target.tvMomentCommunity02 = finder.castView(finder.findRequiredView(source, R.id.tv_moment_community02, "field 'tvMomentCommunity02'"), R.id.tv_moment_community02, "field 'tvMomentCommunity02'");
    target.ivMomentCommunityLine02 = finder.castView(finder.findRequiredView(source, R.id.iv_moment_community_line02, "field 'ivMomentCommunityLine02'"), R.id.iv_moment_community_line02, "field 'ivMomentCommunityLine02'");
    view = finder.findRequiredView(source, R.id.ll_moment_community02, "field 'llMomentCommunity02' and method 'onClick'");
    target.llMomentCommunity02 = finder.castView(view, R.id.ll_moment_community02, "field 'llMomentCommunity02'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    target.tvMomentComment02 = finder.castView(finder.findRequiredView(source, R.id.tv_moment_comment02, "field 'tvMomentComment02'"), R.id.tv_moment_comment02, "field 'tvMomentComment02'");
    target.ivMomentCommentLine02 = finder.castView(finder.findRequiredView(source, R.id.iv_moment_comment_line02, "field 'ivMomentCommentLine02'"), R.id.iv_moment_comment_line02, "field 'ivMomentCommentLine02'");
    view = finder.findRequiredView(source, R.id.ll_moment_comment02, "field 'llMomentComment02' and method 'onClick'");
    target.llMomentComment02 = finder.castView(view, R.id.ll_moment_comment02, "field 'llMomentComment02'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    // Last lookup: only once it succeeds has every field in this method been assigned.
    target.llMoment02 = finder.castView(finder.findRequiredView(source, R.id.ll_moment02, "field 'llMoment02'"), R.id.ll_moment02, "field 'llMoment02'");
  }

  /**
   * Sets each of the fifty-nine fields assigned in bind back to null, in the same order, so the
   * activity stops holding the views. It does not remove the listeners set in bind, so a click
   * delivered later still reaches onClick, and onClick must not rely on these fields being set by
   * then.
   */
  @Override
  public void unbind(T target) {
    // Only the target's fields are touched, never a view, so unbind also completes after a bind
    // that stopped early; fields that were never set are simply nulled again.
    target.ivMomentParallax = null;
    target.ivMomentBack = null;
    target.tvMomentTitle = null;
    target.tvMomentAdmin = null;
    target.tvMomentData = null;
    target.ivMomentHead = null;
    target.ivMomentSex = null;
    target.tvMomentFollow = null;
    target.rlMomentPrivately = null;
    target.tvMomentEdit = null;
    target.tvMomentName = null;
    target.ivMomentLevel = null;
    target.tvMomentArea = null;
    target.viewAddressLine = null;
    target.tvMomentDes = null;
    target.tvMomentPraiseNum = null;
    target.tvMomentFollowNum = null;
    target.tvMomentFansNum = null;
    target.rlAllinfo = null;
    target.tvMomentFlower = null;
    target.ivMomentFlowerLine = null;
    target.llMomentFlower = null;
    target.tvMomentCommunity = null;
    target.ivMomentCommunityLine = null;
    target.llMomentCommunity = null;
    target.tvMomentComment = null;
    target.ivMomentCommentLine = null;
    target.llMomentComment = null;
    target.rlvMomentList = null;
    target.rlvMomentCommentList = null;
    // Cleared like the rest. No field is skipped, whatever its type.
    target.sc = null;
    target.ivCommunityProgressImg = null;
    target.ivCommunityProgressVideo = null;
    target.rlVideo = null;
    target.pbCommunityProgress = null;
    target.tvCommunityProgress = null;
    target.llCommunityProgress = null;
    target.srlMoment = null;
    target.rlActionbar = null;
    target.cfMomentList = null;
    target.llNoContent = null;
    target.tvNoDes = null;
    target.tvNoSend = null;
    target.viewLine = null;
    target.ivMomentAdminN = null;
    target.tvMomentAdminN = null;
    target.llMomentAdmin = null;
    target.viewHe = null;
    target.rlInfo = null;
    target.tvMomentFlower02 = null;
    target.ivMomentFlowerLine02 = null;
    target.llMomentFlower02 = null;
    target.tvMomentCommunity02 = null;
    target.ivMomentCommunityLine02 = null;
    target.llMomentCommunity02 = null;
    target.tvMomentComment02 = null;
    target.ivMomentCommentLine02 = null;
    target.llMomentComment02 = null;
    // Any field added to bind needs a matching line here, or the activity keeps a reference to
    // that view after unbind.
    target.llMoment02 = null;
  }
}

/*
 * Looks up each view of the praise screen by id, casts it to the declared field type and stores it
 * on a PraiseActivity. Clicks on the two tab containers are routed to that activity's
 * onViewClicked. bind fills all fourteen fields in one pass over the source, and unbind sets the
 * same fourteen fields back to null. bind must run before the activity touches any of these
 * fields, because nothing else assigns them.
 */
package com.ixnemex.shihua.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.shihua.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * T is bounded by PraiseActivity, so a subclass of the activity can use this binder with the same
 * field names.
 */
public class PraiseActivity$$ViewBinder<T extends PraiseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused for every lookup; after each findRequiredView it holds the raw
    // view until the view is cast into its field.
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every one of
    // these ids must exist in the inflated layout; castView then converts the view to the field's
    // type.
    view = finder.findRequiredView(source, R.id.iv_praise_praise_line, "field 'ivPraisePraiseLine'");
    target.ivPraisePraiseLine = finder.castView(view, R.id.iv_praise_praise_line, "field 'ivPraisePraiseLine'");
    view = finder.findRequiredView(source, R.id.ll_praise_praise, "field 'llPraisePraise' and method 'onViewClicked'");
    target.llPraisePraise = finder.castView(view, R.id.ll_praise_praise, "field 'llPraisePraise'");
    // The listener goes on the same view just stored in llPraisePraise. DebouncingOnClickListener
    // drops further clicks that arrive in quick succession, and doClick passes on the clicked view
    // so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_praise_like_line, "field 'ivPraiseLikeLine'");
    target.ivPraiseLikeLine = finder.castView(view, R.id.iv_praise_like_line, "field 'ivPraiseLikeLine'");
    view = finder.findRequiredView(source, R.id.ll_praise_like, "field 'llPraiseLike' and method 'onViewClicked'");
    target.llPraiseLike = finder.castView(view, R.id.ll_praise_like, "field 'llPraiseLike'");
    // Same routing as the first tab: both containers share onViewClicked, which tells them apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_praise, "field 'ivPraise'");
    target.ivPraise = finder.castView(view, R.id.iv_praise, "field 'ivPraise'");
    view = finder.findRequiredView(source, R.id.rv_praise, "field 'rvPraise'");
    target.rvPraise = finder.castView(view, R.id.rv_praise, "field 'rvPraise'");
    view = finder.findRequiredView(source, R.id.cf_praise, "field 'cfPraise'");
    target.cfPraise = finder.castView(view, R.id.cf_praise, "field 'cfPraise'");
    view = finder.findRequiredView(source, R.id.srl_praise, "field 'srlPraise'");
    target.srlPraise = finder.castView(view, R.id.srl_praise, "field 'srlPraise'");
    // The views from here on make up the upload progress panel that PraiseActivity.rxBusCall
    // shows, updates and hides.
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

  @Override
  public void unbind(T target) {
    // Nulling each bound field drops the activity's references to the views; the click listeners
    // set in bind stay on the views themselves.
    target.ivPraisePraiseLine = null;
    target.llPraisePraise = null;
    target.ivPraiseLikeLine = null;
    target.llPraiseLike = null;
    target.ivPraise = null;
    target.rvPraise = null;
    target.cfPraise = null;
    target.srlPraise = null;
    target.ivCommunityProgressImg = null;
    target.ivCommunityProgressVideo = null;
    target.rlVideo = null;
    target.pbCommunityProgress = null;
    target.tvCommunityProgress = null;
    target.llCommunityProgress = null;
  }
}

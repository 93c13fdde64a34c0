/*
 * Connects each widget in the rank screen's layout to the matching view field of a RankActivity,
 * and later drops those links. bind takes a finder and a source to search, looks up every view ID,
 * casts it to the field's type and assigns it to the target. unbind sets the same fields back to
 * null. The fields are usable only after ButterKnife.bind has run bind on the activity.
 */
package com.ixnemex.shihua.mine.integral;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnemex.shihua.R;

public class RankActivity$$ViewBinder<T extends com.ixnemex.shihua.mine.integral.RankActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each ID is first found as a plain View and only then
    // cast, so a type mismatch is reported against the field it belongs to.
    View view;
    // findRequiredView fails instead of returning null when the ID is not in the layout. The
    // quoted field text names the missing field in that error.
    view = (View) finder.findRequiredView(source, R.id.civ_rank_avatar, "field 'civRankAvatar'");
    target.civRankAvatar = (ImageView) finder.castView(view, R.id.civ_rank_avatar, "field 'civRankAvatar'");
    view = (View) finder.findRequiredView(source, R.id.tv_rank_nickname, "field 'tvRankNickname'");
    target.tvRankNickname = (TextView) finder.castView(view, R.id.tv_rank_nickname, "field 'tvRankNickname'");
    view = (View) finder.findRequiredView(source, R.id.iv_rank_level, "field 'ivRankLevel'");
    target.ivRankLevel = (ImageView) finder.castView(view, R.id.iv_rank_level, "field 'ivRankLevel'");
    view = (View) finder.findRequiredView(source, R.id.tv_rank_des, "field 'tvRankDes'");
    target.tvRankDes = (TextView) finder.castView(view, R.id.tv_rank_des, "field 'tvRankDes'");
    view = (View) finder.findRequiredView(source, R.id.tv_rank_integral, "field 'tvRankIntegral'");
    target.tvRankIntegral = (TextView) finder.castView(view, R.id.tv_rank_integral, "field 'tvRankIntegral'");
    view = (View) finder.findRequiredView(source, R.id.tv_rank_low, "field 'tvRankLow'");
    target.tvRankLow = (TextView) finder.castView(view, R.id.tv_rank_low, "field 'tvRankLow'");
    view = (View) finder.findRequiredView(source, R.id.pb_rank_integral, "field 'pbRankIntegral'");
    target.pbRankIntegral = (ProgressBar) finder.castView(view, R.id.pb_rank_integral, "field 'pbRankIntegral'");
    view = (View) finder.findRequiredView(source, R.id.tv_rank_high, "field 'tvRankHigh'");
    target.tvRankHigh = (TextView) finder.castView(view, R.id.tv_rank_high, "field 'tvRankHigh'");
    view = (View) finder.findRequiredView(source, R.id.tv_rank_integral_des, "field 'tvRankIntegralDes'");
    target.tvRankIntegralDes = (TextView) finder.castView(view, R.id.tv_rank_integral_des, "field 'tvRankIntegralDes'");
    // The list is bound like the other views. Its layout manager and adapter are set later by the
    // activity in initWeight.
    view = (View) finder.findRequiredView(source, R.id.rlv_rank, "field 'rlvRank'");
    target.rlvRank = (RecyclerView) finder.castView(view, R.id.rlv_rank, "field 'rlvRank'");
    view = (View) finder.findRequiredView(source, R.id.tv_rank_work, "field 'tvRankWork'");
    target.tvRankWork = (TextView) finder.castView(view, R.id.tv_rank_work, "field 'tvRankWork'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field releases the activity's references to the view tree. This list must
    // cover the same fields that bind sets.
    target.civRankAvatar = null;
    target.tvRankNickname = null;
    target.ivRankLevel = null;
    target.tvRankDes = null;
    target.tvRankIntegral = null;
    target.tvRankLow = null;
    target.pbRankIntegral = null;
    target.tvRankHigh = null;
    target.tvRankIntegralDes = null;
    target.rlvRank = null;
    target.tvRankWork = null;
  }
}

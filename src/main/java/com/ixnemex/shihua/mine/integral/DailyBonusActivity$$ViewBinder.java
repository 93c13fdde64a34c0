/*
 * Connects the daily bonus screen's views to the activity's fields. bind looks up each view ID in
 * the given source, checks that the view is present and of the field's type, and stores it on the
 * target. unbind clears the same twenty-one fields. The target's fields must be non-private and
 * declared with exactly these types for the assignments to compile. ButterKnife.bind on the
 * activity drives bind, so the fields are only usable after that call and are all null again after
 * unbind.
 */
package com.ixnemex.shihua.mine.integral;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnemex.shihua.R;

public class DailyBonusActivity$$ViewBinder<T extends com.ixnemex.shihua.mine.integral.DailyBonusActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field uses the same two steps. findRequiredView fails, naming the quoted field
   * description, if the ID is absent from source. castView then fails with the same description if
   * the view is not the field's type. A layout missing any of these IDs therefore stops binding at
   * the first absent one.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; it only holds the view until the cast assigns it to its field.
    View view;
    // Seven integral and day pairs follow, numbered one to seven, matching the seven list entries
    // the activity writes into them by index.
    view = finder.findRequiredView(source, R.id.tv_daily_bonus_integral1, "field 'tvDailyBonusIntegral1'");
    target.tvDailyBonusIntegral1 = (TextView) finder.castView(view, R.id.tv_daily_bonus_integral1, "field 'tvDailyBonusIntegral1'");
    view = finder.findRequiredView(source, R.id.tv_daily_bonus_day1, "field 'tvDailyBonusDay1'");
    target.tvDailyBonusDay1 = (TextView) finder.castView(view, R.id.tv_daily_bonus_day1, "field 'tvDailyBonusDay1'");
    // The only ImageView among the numbered rows; the activity switches its image between a tick
    // and a dot depending on today's sign-in state.
    view = finder.findRequiredView(source, R.id.iv_daily_bonus_integral, "field 'ivDailyBonusIntegral'");
    target.ivDailyBonusIntegral = (ImageView) finder.castView(view, R.id.iv_daily_bonus_integral, "field 'ivDailyBonusIntegral'");
    view = finder.findRequiredView(source, R.id.tv_daily_bonus_integral2, "field 'tvDailyBonusIntegral2'");
    target.tvDailyBonusIntegral2 = (TextView) finder.castView(view, R.id.tv_daily_bonus_integral2, "field 'tvDailyBonusIntegral2'");
    view = finder.findRequiredView(source, R.id.tv_daily_bonus_day2, "field 'tvDailyBonusDay2'");
    target.tvDailyBonusDay2 = (TextView) finder.castView(view, R.id.tv_daily_bonus_day2, "field 'tvDailyBonusDay2'");
    view = finder.findRequiredView(source, R.id.tv_daily_bonus_integral3, "field 'tvDailyBonusIntegral3'");
    target.tvDailyBonusIntegral3 = (TextView) finder.castView(view, R.id.tv_daily_bonus_integral3, "field 'tvDailyBonusIntegral3'");
    view = finder.findRequiredView(source, R.id.tv_daily_bonus_day3, "field 'tvDailyBonusDay3'");
    target.tvDailyBonusDay3 = (TextView) finder.castView(view, R.id.tv_daily_bonus_day3, "field 'tvDailyBonusDay3'");
    view = finder.findRequiredView(source, R.id.tv_daily_bonus_integral4, "field 'tvDailyBonusIntegral4'");
    target.tvDailyBonusIntegral4 = (TextView) finder.castView(view, R.id.tv_daily_bonus_integral4, "field 'tvDailyBonusIntegral4'");
    view = finder.findRequiredView(source, R.id.tv_daily_bonus_day4, "field 'tvDailyBonusDay4'");
    target.tvDailyBonusDay4 = (TextView) finder.castView(view, R.id.tv_daily_bonus_day4, "field 'tvDailyBonusDay4'");
    view = finder.findRequiredView(source, R.id.tv_daily_bonus_integral5, "field 'tvDailyBonusIntegral5'");
    target.tvDailyBonusIntegral5 = (TextView) finder.castView(view, R.id.tv_daily_bonus_integral5, "field 'tvDailyBonusIntegral5'");
    view = finder.findRequiredView(source, R.id.tv_daily_bonus_day5, "field 'tvDailyBonusDay5'");
    target.tvDailyBonusDay5 = (TextView) finder.castView(view, R.id.tv_daily_bonus_day5, "field 'tvDailyBonusDay5'");
    view = finder.findRequiredView(source, R.id.tv_daily_bonus_integral6, "field 'tvDailyBonusIntegral6'");
    target.tvDailyBonusIntegral6 = (TextView) finder.castView(view, R.id.tv_daily_bonus_integral6, "field 'tvDailyBonusIntegral6'");
    view = finder.findRequiredView(source, R.id.tv_daily_bonus_day6, "field 'tvDailyBonusDay6'");
    target.tvDailyBonusDay6 = (TextView) finder.castView(view, R.id.tv_daily_bonus_day6, "field 'tvDailyBonusDay6'");
    view = finder.findRequiredView(source, R.id.tv_daily_bonus_integral7, "field 'tvDailyBonusIntegral7'");
    target.tvDailyBonusIntegral7 = (TextView) finder.castView(view, R.id.tv_daily_bonus_integral7, "field 'tvDailyBonusIntegral7'");
    view = finder.findRequiredView(source, R.id.tv_daily_bonus_day7, "field 'tvDailyBonusDay7'");
    target.tvDailyBonusDay7 = (TextView) finder.castView(view, R.id.tv_daily_bonus_day7, "field 'tvDailyBonusDay7'");
    view = finder.findRequiredView(source, R.id.tv_daily_bonus_triangle, "field 'tvDailyBonusTriangle'");
    target.tvDailyBonusTriangle = (TextView) finder.castView(view, R.id.tv_daily_bonus_triangle, "field 'tvDailyBonusTriangle'");
    view = finder.findRequiredView(source, R.id.tv_daily_bonus_day, "field 'tvDailyBonusDay'");
    target.tvDailyBonusDay = (TextView) finder.castView(view, R.id.tv_daily_bonus_day, "field 'tvDailyBonusDay'");
    view = finder.findRequiredView(source, R.id.tv_daily_bonus_integral, "field 'tvDailyBonusIntegral'");
    target.tvDailyBonusIntegral = (TextView) finder.castView(view, R.id.tv_daily_bonus_integral, "field 'tvDailyBonusIntegral'");
    // The sign button and both toolbar controls get the activity as click listener in initWeight,
    // so they must bind successfully before that runs.
    view = finder.findRequiredView(source, R.id.tv_daily_bonus_sign, "field 'tvDailyBonusSign'");
    target.tvDailyBonusSign = (TextView) finder.castView(view, R.id.tv_daily_bonus_sign, "field 'tvDailyBonusSign'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_share, "field 'tvShare'");
    // Cast to ImageView to match the field's declared type, so the layout's tv_share element must
    // be an ImageView or a subclass for castView to succeed.
    target.tvShare = (ImageView) finder.castView(view, R.id.tv_share, "field 'tvShare'");
  }

  /**
   * Nulls every field bind set, in the same order, so the target stops holding the views after
   * unbinding and any later read of these fields sees null.
   */
  @Override
  public void unbind(T target) {
    target.tvDailyBonusIntegral1 = null;
    target.tvDailyBonusDay1 = null;
    target.ivDailyBonusIntegral = null;
    target.tvDailyBonusIntegral2 = null;
    target.tvDailyBonusDay2 = null;
    target.tvDailyBonusIntegral3 = null;
    target.tvDailyBonusDay3 = null;
    target.tvDailyBonusIntegral4 = null;
    target.tvDailyBonusDay4 = null;
    target.tvDailyBonusIntegral5 = null;
    target.tvDailyBonusDay5 = null;
    target.tvDailyBonusIntegral6 = null;
    target.tvDailyBonusDay6 = null;
    target.tvDailyBonusIntegral7 = null;
    target.tvDailyBonusDay7 = null;
    target.tvDailyBonusTriangle = null;
    target.tvDailyBonusDay = null;
    target.tvDailyBonusIntegral = null;
    target.tvDailyBonusSign = null;
    target.ivBack = null;
    target.tvShare = null;
  }
}

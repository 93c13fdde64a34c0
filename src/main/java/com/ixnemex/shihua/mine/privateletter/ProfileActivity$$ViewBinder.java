/*
 * Wires the profile screen's twelve view fields to their layout views and sends clicks on seven of
 * them to one handler, ProfileActivity.onViewClicked, which tells them apart by view id. bind must
 * run after the target's layout is in place, because every lookup is required. unbind clears the
 * same twelve fields so the activity no longer holds its views.
 */
package com.ixnemex.shihua.mine.privateletter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.shihua.R;

public class ProfileActivity$$ViewBinder<T extends ProfileActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for each view that also gets a click listener, because the listener is
    // attached to the found view after its field is set.
    View view;
    // findRequiredView fails with an error built from the description text when the id is missing
    // from the layout. A layout that drops one of these ids therefore breaks bind at once instead
    // of leaving a null field.
    view = finder.findRequiredView(source, R.id.iv_profile_back, "field 'ivProfileBack' and method 'onViewClicked'");
    // castView casts to the field's declared type. The description string names the field in the
    // error if the view has another type.
    target.ivProfileBack = finder.castView(view, R.id.iv_profile_back, "field 'ivProfileBack'");
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click binding are looked up and cast in one expression, since the View itself
    // is not needed afterwards.
    target.civProfileAvatar = finder.castView(finder.findRequiredView(source, R.id.civ_profile_avatar, "field 'civProfileAvatar'"), R.id.civ_profile_avatar, "field 'civProfileAvatar'");
    target.tvProfileRemark = finder.castView(finder.findRequiredView(source, R.id.tv_profile_remark, "field 'tvProfileRemark'"), R.id.tv_profile_remark, "field 'tvProfileRemark'");
    target.tvProfileHuhuano = finder.castView(finder.findRequiredView(source, R.id.tv_profile_huhuano, "field 'tvProfileHuhuano'"), R.id.tv_profile_huhuano, "field 'tvProfileHuhuano'");
    target.tvProfileUsername = finder.castView(finder.findRequiredView(source, R.id.tv_profile_username, "field 'tvProfileUsername'"), R.id.tv_profile_username, "field 'tvProfileUsername'");
    view = finder.findRequiredView(source, R.id.ll_profile, "field 'llProfile' and method 'onViewClicked'");
    target.llProfile = finder.castView(view, R.id.ll_profile, "field 'llProfile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvProfileConfigRemark = finder.castView(finder.findRequiredView(source, R.id.tv_profile_config_remark, "field 'tvProfileConfigRemark'"), R.id.tv_profile_config_remark, "field 'tvProfileConfigRemark'");
    view = finder.findRequiredView(source, R.id.ll_profile_remark, "field 'llProfileRemark' and method 'onViewClicked'");
    target.llProfileRemark = finder.castView(view, R.id.ll_profile_remark, "field 'llProfileRemark'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_profile_top, "field 'ivProfileTop' and method 'onViewClicked'");
    target.ivProfileTop = finder.castView(view, R.id.iv_profile_top, "field 'ivProfileTop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_profile_shield, "field 'ivProfileShield' and method 'onViewClicked'");
    target.ivProfileShield = finder.castView(view, R.id.iv_profile_shield, "field 'ivProfileShield'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_profile_clean, "field 'tvProfileClean' and method 'onViewClicked'");
    target.tvProfileClean = finder.castView(view, R.id.tv_profile_clean, "field 'tvProfileClean'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_profile_complain, "field 'llProfileComplain' and method 'onViewClicked'");
    target.llProfileComplain = finder.castView(view, R.id.ll_profile_complain, "field 'llProfileComplain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls each field set in bind. After this the activity's bound fields must not be used until
   * bind runs again.
   */
  @Override
  public void unbind(T target) {
    target.ivProfileBack = null;
    target.civProfileAvatar = null;
    target.tvProfileRemark = null;
    target.tvProfileHuhuano = null;
    target.tvProfileUsername = null;
    target.llProfile = null;
    target.tvProfileConfigRemark = null;
    target.llProfileRemark = null;
    target.ivProfileTop = null;
    target.ivProfileShield = null;
    target.tvProfileClean = null;
    target.llProfileComplain = null;
  }
}

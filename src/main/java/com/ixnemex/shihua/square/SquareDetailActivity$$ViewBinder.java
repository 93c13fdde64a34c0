/*
 * Wires the views of SquareDetailActivity's layout into its fields and routes clicks on five of
 * them to its single onClick method. bind looks up each view by its resource id in the given
 * source, casts it to the field's type and stores it on the target. unbind clears those same
 * twelve fields afterwards. The target keeps all click handling, so this class only decides which
 * views get a listener, and bind must run before any code reads the fields.
 */
package com.ixnemex.shihua.square;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.airbnb.lottie.LottieAnimationView;
import com.ixnemex.shihua.R;

public class SquareDetailActivity$$ViewBinder<T extends SquareDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be attached before the next
    // lookup overwrites it.
    View view;
    // findRequiredView fails when the id is not in the source's view tree, and the quoted text
    // names the field in that failure message. castView converts the view to the field's declared
    // type, such as ImageView here.
    view = finder.findRequiredView(source, R.id.iv_square_detail_bg, "field 'ivSquareDetailBg'");
    target.ivSquareDetailBg = finder.castView(view, R.id.iv_square_detail_bg, "field 'ivSquareDetailBg'");
    // The description names both the field and onClick because this one view is needed for a field
    // and for a click binding.
    view = finder.findRequiredView(source, R.id.iv_square_detail_back, "field 'ivSquareDetailBack' and method 'onClick'");
    target.ivSquareDetailBack = finder.castView(view, R.id.iv_square_detail_back, "field 'ivSquareDetailBack'");
    // The debouncing listener drops a tap that arrives while an earlier one is still being
    // handled, then forwards the clicked view so onClick can switch on its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_square_detail_address, "field 'tvSquareDetailAddress'");
    target.tvSquareDetailAddress = finder.castView(view, R.id.tv_square_detail_address, "field 'tvSquareDetailAddress'");
    view = finder.findRequiredView(source, R.id.iv_square_detail_avatar, "field 'ivSquareDetailAvatar'");
    target.ivSquareDetailAvatar = finder.castView(view, R.id.iv_square_detail_avatar, "field 'ivSquareDetailAvatar'");
    view = finder.findRequiredView(source, R.id.tv_square_detail_username, "field 'tvSquareDetailUsername'");
    target.tvSquareDetailUsername = finder.castView(view, R.id.tv_square_detail_username, "field 'tvSquareDetailUsername'");
    view = finder.findRequiredView(source, R.id.tv_square_detail_time, "field 'tvSquareDetailTime'");
    target.tvSquareDetailTime = finder.castView(view, R.id.tv_square_detail_time, "field 'tvSquareDetailTime'");
    view = finder.findRequiredView(source, R.id.tv_square_detail_name, "field 'tvSquareDetailName'");
    target.tvSquareDetailName = finder.castView(view, R.id.tv_square_detail_name, "field 'tvSquareDetailName'");
    // Same pattern as the back button: the bound field and its click listener come from one
    // lookup.
    view = finder.findRequiredView(source, R.id.tv_square_detail_look, "field 'tvSquareDetailLook' and method 'onClick'");
    target.tvSquareDetailLook = finder.castView(view, R.id.tv_square_detail_look, "field 'tvSquareDetailLook'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The praise view is a LottieAnimationView, and castView returns it already typed for the
    // field, so no explicit cast is written here.
    view = finder.findRequiredView(source, R.id.iv_square_detail_praise, "field 'ivSquareDetailPraise' and method 'onClick'");
    target.ivSquareDetailPraise = finder.castView(view, R.id.iv_square_detail_praise, "field 'ivSquareDetailPraise'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The counter text gets no listener here, so taps on it reach no handler from this binder.
    view = finder.findRequiredView(source, R.id.tv_square_detail_praise_num, "field 'tvSquareDetailPraiseNum'");
    target.tvSquareDetailPraiseNum = finder.castView(view, R.id.tv_square_detail_praise_num, "field 'tvSquareDetailPraiseNum'");
    view = finder.findRequiredView(source, R.id.tv_square_detail_pic, "field 'tvSquareDetailPic' and method 'onClick'");
    target.tvSquareDetailPic = finder.castView(view, R.id.tv_square_detail_pic, "field 'tvSquareDetailPic'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_square_detail_share, "field 'tvSquareDetailShare' and method 'onClick'");
    target.tvSquareDetailShare = finder.castView(view, R.id.tv_square_detail_share, "field 'tvSquareDetailShare'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.ivSquareDetailBg = null;
    target.ivSquareDetailBack = null;
    target.tvSquareDetailAddress = null;
    target.ivSquareDetailAvatar = null;
    target.tvSquareDetailUsername = null;
    target.tvSquareDetailTime = null;
    target.tvSquareDetailName = null;
    target.tvSquareDetailLook = null;
    target.ivSquareDetailPraise = null;
    target.tvSquareDetailPraiseNum = null;
    target.tvSquareDetailPic = null;
    target.tvSquareDetailShare = null;
  }
}

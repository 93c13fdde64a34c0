/*
 * Connects SearchFriendAddActivity's annotated fields to views in its layout. Clicks on the cancel
 * text and on the recommend row are wired to the activity's onViewClicked. unbind clears the same
 * five fields so the activity stops holding them.
 */
package com.ixnemex.shihua.mine.privateletter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.shihua.R;

public class SearchFriendAddActivity$$ViewBinder<T extends SearchFriendAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the ID is absent from the
    // layout, so each of the five IDs must exist there.
    view = finder.findRequiredView(source, R.id.et_search_friend_num, "field 'etSearchFriendNum'");
    target.etSearchFriendNum = finder.castView(view, R.id.et_search_friend_num, "field 'etSearchFriendNum'");
    view = finder.findRequiredView(source, R.id.tv_search_friend_cancle, "field 'tvSearchFriendCancle' and method 'onViewClicked'");
    target.tvSearchFriendCancle = finder.castView(view, R.id.tv_search_friend_cancle, "field 'tvSearchFriendCancle'");
    // Both clickable views share one handler, and onViewClicked tells them apart by view ID. The
    // debouncing wrapper drops quick repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = finder.castView(view, R.id.tv, "field 'tv'");
    view = finder.findRequiredView(source, R.id.tv_search_friend_recommend_num, "field 'tvSearchFriendRecommendNum'");
    target.tvSearchFriendRecommendNum = finder.castView(view, R.id.tv_search_friend_recommend_num, "field 'tvSearchFriendRecommendNum'");
    view = finder.findRequiredView(source, R.id.ll_search_friend_recommend, "field 'llSearchFriendRecommend' and method 'onViewClicked'");
    target.llSearchFriendRecommend = finder.castView(view, R.id.ll_search_friend_recommend, "field 'llSearchFriendRecommend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners stay attached to the views
    // themselves.
    target.etSearchFriendNum = null;
    target.tvSearchFriendCancle = null;
    target.tv = null;
    target.tvSearchFriendRecommendNum = null;
    target.llSearchFriendRecommend = null;
  }
}

/*
 * Wires SearchActivity's layout views into its fields and sends clicks on four of them to its
 * onViewClicked method. bind finds each id under source through the finder, casts the view to the
 * field's type and assigns it. For the four clickable views it also installs a
 * DebouncingOnClickListener. unbind clears the same ten fields, so the fields hold views only
 * between a bind and the next unbind.
 */
package com.ixnemex.shihua.search;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hc.base.wedgit.EnhanceMatchTabLayout;
import com.ixnemex.shihua.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One view variable is reused for each clickable lookup, so the same found view both fills the
    // field and receives the listener.
    View view;
    // The description names both the field and the method and goes into the error message if the
    // layout lacks this id.
    view = finder.findRequiredView(source, R.id.iv_search_keyword_back, "field 'ivSearchKeywordBack' and method 'onViewClicked'");
    target.ivSearchKeywordBack = finder.castView(view, R.id.iv_search_keyword_back, "field 'ivSearchKeywordBack'");
    // The debouncing listener drops a click that comes too soon after the previous one, then
    // passes the view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a listener are found and cast in one expression, because nothing needs the
    // view afterwards.
    target.etSearchKeyword = finder.castView(finder.<View>findRequiredView(source, R.id.et_search_keyword, "field 'etSearchKeyword'"), R.id.et_search_keyword, "field 'etSearchKeyword'");
    view = finder.findRequiredView(source, R.id.iv_search_keyword_close, "field 'ivSearchKeywordClose' and method 'onViewClicked'");
    target.ivSearchKeywordClose = finder.castView(view, R.id.iv_search_keyword_close, "field 'ivSearchKeywordClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlvSearchKeyword = finder.castView(finder.<View>findRequiredView(source, R.id.rlv_search_keyword, "field 'rlvSearchKeyword'"), R.id.rlv_search_keyword, "field 'rlvSearchKeyword'");
    view = finder.findRequiredView(source, R.id.tv_search_list_keyword, "field 'tvSearchListKeyword' and method 'onViewClicked'");
    target.tvSearchListKeyword = finder.castView(view, R.id.tv_search_list_keyword, "field 'tvSearchListKeyword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tlSearchList = finder.castView(finder.<View>findRequiredView(source, R.id.tl_search_list, "field 'tlSearchList'"), R.id.tl_search_list, "field 'tlSearchList'");
    target.vpSearch = finder.castView(finder.<View>findRequiredView(source, R.id.vp_search, "field 'vpSearch'"), R.id.vp_search, "field 'vpSearch'");
    view = finder.findRequiredView(source, R.id.iv_search_list_back, "field 'ivSearchListBack' and method 'onViewClicked'");
    target.ivSearchListBack = finder.castView(view, R.id.iv_search_list_back, "field 'ivSearchListBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llSearchList = finder.castView(finder.<View>findRequiredView(source, R.id.ll_search_list, "field 'llSearchList'"), R.id.ll_search_list, "field 'llSearchList'");
    target.llSearchKeyword = finder.castView(finder.<View>findRequiredView(source, R.id.ll_search_keyword, "field 'llSearchKeyword'"), R.id.ll_search_keyword, "field 'llSearchKeyword'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay set on the views themselves.
    target.ivSearchKeywordBack = null;
    target.etSearchKeyword = null;
    target.ivSearchKeywordClose = null;
    target.rlvSearchKeyword = null;
    target.tvSearchListKeyword = null;
    target.tlSearchList = null;
    target.vpSearch = null;
    target.ivSearchListBack = null;
    target.llSearchList = null;
    target.llSearchKeyword = null;
  }
}

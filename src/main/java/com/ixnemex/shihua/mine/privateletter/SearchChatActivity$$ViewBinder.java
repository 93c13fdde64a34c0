/*
 * Binds SearchChatActivity's seven views for ButterKnife. Each id must exist in the source and is
 * cast into the matching field. Only the cancel text gets a debounced click listener, which calls
 * the no-argument onViewClicked, and unbind nulls the same seven fields.
 */
package com.ixnemex.shihua.mine.privateletter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.shihua.R;

public class SearchChatActivity$$ViewBinder<T extends SearchChatActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search_chat, "field 'etSearchChat'");
    target.etSearchChat = finder.castView(view, R.id.et_search_chat, "field 'etSearchChat'");
    // The listener ignores the clicked view because the activity's handler takes no argument.
    view = finder.findRequiredView(source, R.id.tv_search_chat_cancle, "field 'tvSearchChatCancle' and method 'onViewClicked'");
    target.tvSearchChatCancle = finder.castView(view, R.id.tv_search_chat_cancle, "field 'tvSearchChatCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // castView casts to the field's declared type, ImageView here, and reports the quoted
    // description if the view is of another type.
    view = finder.findRequiredView(source, R.id.tv_search_chat_loading, "field 'tvSearchChatLoading'");
    target.tvSearchChatLoading = finder.castView(view, R.id.tv_search_chat_loading, "field 'tvSearchChatLoading'");
    view = finder.findRequiredView(source, R.id.lv_search_chat_list, "field 'lvSearchChatList'");
    target.lvSearchChatList = finder.castView(view, R.id.lv_search_chat_list, "field 'lvSearchChatList'");
    view = finder.findRequiredView(source, R.id.tv_search_chat_no, "field 'tvSearchChatNo'");
    target.tvSearchChatNo = finder.castView(view, R.id.tv_search_chat_no, "field 'tvSearchChatNo'");
    // Both layouts bound here, llSearch and llLl, get touch listeners in the activity that hide
    // the keyboard.
    view = finder.findRequiredView(source, R.id.ll_search, "field 'llSearch'");
    target.llSearch = finder.castView(view, R.id.ll_search, "field 'llSearch'");
    view = finder.findRequiredView(source, R.id.ll_ll, "field 'llLl'");
    target.llLl = finder.castView(view, R.id.ll_ll, "field 'llLl'");
  }

  @Override
  public void unbind(T target) {
    // Nulls each field that bind set, so the target holds no view references after unbinding.
    target.etSearchChat = null;
    target.tvSearchChatCancle = null;
    target.tvSearchChatLoading = null;
    target.lvSearchChatList = null;
    target.tvSearchChatNo = null;
    target.llSearch = null;
    target.llLl = null;
  }
}

/*
 * Connects StartChatActivity's four annotated fields to views in its layout. Clicks on the back
 * icon and on the search row are routed to onViewClicked, and unbind clears the fields again.
 */
package com.ixnemex.shihua.mine.privateletter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.shihua.R;

public class StartChatActivity$$ViewBinder<T extends StartChatActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an error naming the quoted field if the ID is absent, so the layout
    // must contain all four.
    view = finder.findRequiredView(source, R.id.iv_start_chat_back, "field 'ivStartChatBack' and method 'onViewClicked'");
    target.ivStartChatBack = finder.castView(view, R.id.iv_start_chat_back, "field 'ivStartChatBack'");
    // The same debounced forwarder is attached to both clickable views; onViewClicked picks the
    // action from the view ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_start_chat_search, "field 'llStartChatSearch' and method 'onViewClicked'");
    target.llStartChatSearch = finder.castView(view, R.id.ll_start_chat_search, "field 'llStartChatSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list and the index layout get no listener here; StartChatActivity configures them after
    // its friend list loads.
    view = finder.findRequiredView(source, R.id.rlv_start_chat_list, "field 'rlvStartChatList'");
    target.rlvStartChatList = finder.castView(view, R.id.rlv_start_chat_list, "field 'rlvStartChatList'");
    view = finder.findRequiredView(source, R.id.il_start_chat_index, "field 'ilStartChatIndex'");
    target.ilStartChatIndex = finder.castView(view, R.id.il_start_chat_index, "field 'ilStartChatIndex'");
  }

  @Override
  public void unbind(T target) {
    target.ivStartChatBack = null;
    target.llStartChatSearch = null;
    target.rlvStartChatList = null;
    target.ilStartChatIndex = null;
  }
}

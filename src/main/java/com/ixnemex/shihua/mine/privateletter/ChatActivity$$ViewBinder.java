/*
 * Binds the chat screen's header views into ChatActivity and sends taps on the back icon, the
 * settings text and the top overlay image to one click handler; the title text only gets its field
 * set. unbind clears all four fields.
 */
package com.ixnemex.shihua.mine.privateletter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.shihua.R;

public class ChatActivity$$ViewBinder<T extends com.ixnemex.shihua.mine.privateletter.ChatActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.iv_chat_back, "field 'ivChatBack' and method 'onViewClicked'");
    target.ivChatBack = finder.castView(view, R.id.iv_chat_back, "field 'ivChatBack'");
    // The debouncing listener drops a repeat tap made before the previous one is processed, which
    // keeps a quick double tap from opening the profile screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_chat_config, "field 'tvChatConfig' and method 'onViewClicked'");
    target.tvChatConfig = finder.castView(view, R.id.tv_chat_config, "field 'tvChatConfig'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvChatTitle = finder.castView(finder.findRequiredView(source, R.id.tv_chat_title, "field 'tvChatTitle'"), R.id.tv_chat_title, "field 'tvChatTitle'");
    view = finder.findRequiredView(source, R.id.view_top, "field 'viewTop' and method 'onViewClicked'");
    target.viewTop = finder.castView(view, R.id.view_top, "field 'viewTop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the four fields bind set, so the activity keeps no view references after
    // unbinding.
    target.ivChatBack = null;
    target.tvChatConfig = null;
    target.tvChatTitle = null;
    target.viewTop = null;
  }
}

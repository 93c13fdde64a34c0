/*
 * Connects the views of ShareAppActivity's layout to its fields and its click handler, and
 * releases them again. bind looks up each id in source, casts the view to the field's type and
 * stores it on the target. For every view except the invite-code input, it also attaches a
 * DebouncingOnClickListener that forwards to onViewClicked. unbind nulls the same eight fields so
 * the activity no longer holds its views.
 */
package com.ixnemex.shihua.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.shihua.R;

public class ShareAppActivity$$ViewBinder<T extends ShareAppActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field and method if the id is absent,
    // so each of these ids has to exist in the layout. viewBk is a plain View, so it skips
    // castView.
    view = (View) finder.findRequiredView(source, R.id.view_bk, "field 'viewBk' and method 'onViewClicked'");
    target.viewBk = (View) view;
    // The debouncing listener ignores a further click that arrives before it has re-enabled
    // itself, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The invite-code input is bound without a listener; its send action is wired up inside the
    // activity instead.
    target.etInviteCode = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_invite_code, "field 'etInviteCode'"), R.id.et_invite_code, "field 'etInviteCode'");
    view = (View) finder.findRequiredView(source, R.id.tv_invite_code_mine, "field 'tvInviteCodeMine' and method 'onViewClicked'");
    target.tvInviteCodeMine = (TextView) finder.castView(view, R.id.tv_invite_code_mine, "field 'tvInviteCodeMine'");
    // Every listener calls the same onViewClicked, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_invite_wechat_friends, "field 'ivInviteWechatFriends' and method 'onViewClicked'");
    target.ivInviteWechatFriends = (ImageView) finder.castView(view, R.id.iv_invite_wechat_friends, "field 'ivInviteWechatFriends'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_invite_wechat, "field 'ivInviteWechat' and method 'onViewClicked'");
    target.ivInviteWechat = (ImageView) finder.castView(view, R.id.iv_invite_wechat, "field 'ivInviteWechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_invite_qq, "field 'ivInviteQq' and method 'onViewClicked'");
    target.ivInviteQq = (ImageView) finder.castView(view, R.id.iv_invite_qq, "field 'ivInviteQq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_invite_msg, "field 'ivInviteMsg' and method 'onViewClicked'");
    target.ivInviteMsg = (ImageView) finder.castView(view, R.id.iv_invite_msg, "field 'ivInviteMsg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_invite_cancle, "field 'tvInviteCancle' and method 'onViewClicked'");
    target.tvInviteCancle = (TextView) finder.castView(view, R.id.tv_invite_cancle, "field 'tvInviteCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.viewBk = null;
    target.etInviteCode = null;
    target.tvInviteCodeMine = null;
    target.ivInviteWechatFriends = null;
    target.ivInviteWechat = null;
    target.ivInviteQq = null;
    target.ivInviteMsg = null;
    target.tvInviteCancle = null;
  }
}

/*
 * Butter Knife view binder for MainActivity. bind looks up each required view by resource id in
 * source through the finder, casts it to its field's type, and stores it on the target. Clickable
 * views get debounced listeners that all forward to target.onViewClicked, so that method must tell
 * clicks apart by the view it receives. unbind later clears the stored fields, so it must follow
 * bind.
 */
package com.ixnemex.shihua;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hc.base.util.NoScollViewPager;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each view is assigned to it, cast, and, where needed,
    // given a listener before the next lookup overwrites it.
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted description goes
    // into that error message. A layout missing vp therefore stops binding here rather than
    // leaving the field null.
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = (NoScollViewPager) finder.castView(view, R.id.vp, "field 'vp'");
    // The description names both the field and the click method, so a missing view reports both
    // bindings that depend on it.
    view = finder.findRequiredView(source, R.id.rb_knowledge, "field 'rbKnowledge' and method 'onViewClicked'");
    target.rbKnowledge = (RadioButton) finder.castView(view, R.id.rb_knowledge, "field 'rbKnowledge'");
    // The anonymous listener captures the final target and passes the clicked view through, so one
    // handler serves every clickable view below. The debouncing base class drops a repeat click
    // that arrives before the earlier one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_community, "field 'rbCommunity' and method 'onViewClicked'");
    target.rbCommunity = (RadioButton) finder.castView(view, R.id.rb_community, "field 'rbCommunity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_flower, "field 'rbFlower' and method 'onViewClicked'");
    target.rbFlower = (RadioButton) finder.castView(view, R.id.rb_flower, "field 'rbFlower'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_mine, "field 'rbMine' and method 'onViewClicked'");
    target.rbMine = (RadioButton) finder.castView(view, R.id.rb_mine, "field 'rbMine'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The radio group and the four buttons are bound as fields only. No click listener is attached
    // here, so any reaction to them must be wired elsewhere.
    view = finder.findRequiredView(source, R.id.rg, "field 'rg'");
    target.rg = (RadioGroup) finder.castView(view, R.id.rg, "field 'rg'");
    view = finder.findRequiredView(source, R.id.bt0, "field 'bt0'");
    target.bt0 = (Button) finder.castView(view, R.id.bt0, "field 'bt0'");
    view = finder.findRequiredView(source, R.id.bt1, "field 'bt1'");
    target.bt1 = (Button) finder.castView(view, R.id.bt1, "field 'bt1'");
    view = finder.findRequiredView(source, R.id.bt2, "field 'bt2'");
    target.bt2 = (Button) finder.castView(view, R.id.bt2, "field 'bt2'");
    view = finder.findRequiredView(source, R.id.bt3, "field 'bt3'");
    target.bt3 = (Button) finder.castView(view, R.id.bt3, "field 'bt3'");
    view = finder.findRequiredView(source, R.id.iv_fm_community_publish, "field 'ivFmCommunityPublish' and method 'onViewClicked'");
    target.ivFmCommunityPublish = (ImageView) finder.castView(view, R.id.iv_fm_community_publish, "field 'ivFmCommunityPublish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_fm_community_text, "field 'llFmCommunityText' and method 'onViewClicked'");
    target.llFmCommunityText = (LinearLayout) finder.castView(view, R.id.ll_fm_community_text, "field 'llFmCommunityText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_fm_community_video, "field 'llFmCommunityVideo' and method 'onViewClicked'");
    target.llFmCommunityVideo = (LinearLayout) finder.castView(view, R.id.ll_fm_community_video, "field 'llFmCommunityVideo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both publish image views route to the same handler, so onViewClicked has to branch on the id
    // of p0 to tell them apart.
    view = finder.findRequiredView(source, R.id.iv_fm_community_publish_show, "field 'ivFmCommunityPublishShow' and method 'onViewClicked'");
    target.ivFmCommunityPublishShow = (ImageView) finder.castView(view, R.id.iv_fm_community_publish_show, "field 'ivFmCommunityPublishShow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_bk, "field 'rlBk' and method 'onViewClicked'");
    target.rlBk = (RelativeLayout) finder.castView(view, R.id.rl_bk, "field 'rlBk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view is bound only for its click, with no field stored, which is why unbind has no
    // matching line for it.
    view = finder.findRequiredView(source, R.id.iv_take_photo, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * unbind nulls all fifteen fields set in bind. It leaves the click listeners on the views, so
   * those still hold the target until the views themselves are released.
   */
  @Override
  public void unbind(T target) {
    target.vp = null;
    target.rbKnowledge = null;
    target.rbCommunity = null;
    target.rbFlower = null;
    target.rbMine = null;
    target.rg = null;
    target.bt0 = null;
    target.bt1 = null;
    target.bt2 = null;
    target.bt3 = null;
    target.ivFmCommunityPublish = null;
    target.llFmCommunityText = null;
    target.llFmCommunityVideo = null;
    target.ivFmCommunityPublishShow = null;
    target.rlBk = null;
  }
}

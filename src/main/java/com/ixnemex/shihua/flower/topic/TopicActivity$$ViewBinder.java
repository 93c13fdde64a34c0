/*
 * Looks up every view that TopicActivity needs in the given source and stores it in the activity's
 * matching fields. bind fetches each id, casts it to the field's type and assigns it. For four of
 * the views it also attaches a click listener that forwards to the activity's single onViewClicked
 * handler. unbind later releases the same fields.
 */
package com.ixnemex.shihua.flower.topic;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.shihua.R;

public class TopicActivity$$ViewBinder<T extends com.ixnemex.shihua.flower.topic.TopicActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup. Every cast and every listener attachment reads the view
    // fetched just before it, so each findRequiredView must stay directly ahead of the lines that
    // use its result.
    View view;
    // findRequiredView throws if the layout has no view with this id. The quoted text names the
    // field in that error message. castView then casts the view to the declared type of the field
    // it is assigned to.
    view = finder.findRequiredView(source, R.id.iv_topic_img, "field 'ivTopicImg'");
    target.ivTopicImg = finder.castView(view, R.id.iv_topic_img, "field 'ivTopicImg'");
    view = finder.findRequiredView(source, R.id.tv_topic_title, "field 'tvTopicTitle'");
    target.tvTopicTitle = finder.castView(view, R.id.tv_topic_title, "field 'tvTopicTitle'");
    view = finder.findRequiredView(source, R.id.tv_topic_partake, "field 'tvTopicPartake'");
    target.tvTopicPartake = finder.castView(view, R.id.tv_topic_partake, "field 'tvTopicPartake'");
    view = finder.findRequiredView(source, R.id.tv_topic_read, "field 'tvTopicRead'");
    target.tvTopicRead = finder.castView(view, R.id.tv_topic_read, "field 'tvTopicRead'");
    // The description mentions both the field and onViewClicked because this view is used as a
    // field and as a click source. An error for a missing id therefore points at both uses.
    view = finder.findRequiredView(source, R.id.iv_topic_back, "field 'ivTopicBack' and method 'onViewClicked'");
    target.ivTopicBack = finder.castView(view, R.id.iv_topic_back, "field 'ivTopicBack'");
    // Butter Knife's DebouncingOnClickListener ignores clicks that arrive in quick succession. The
    // back, edit and two sort-tab views all call the same onViewClicked, and that method tells
    // them apart by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_topic_edit, "field 'tvTopicEdit' and method 'onViewClicked'");
    target.tvTopicEdit = finder.castView(view, R.id.tv_topic_edit, "field 'tvTopicEdit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.collapsing, "field 'collapsing'");
    target.collapsing = finder.castView(view, R.id.collapsing, "field 'collapsing'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
    view = finder.findRequiredView(source, R.id.rlv_topic, "field 'rlvTopic'");
    target.rlvTopic = finder.castView(view, R.id.rlv_topic, "field 'rlvTopic'");
    view = finder.findRequiredView(source, R.id.cf_topic_footer, "field 'cfTopicFooter'");
    target.cfTopicFooter = finder.castView(view, R.id.cf_topic_footer, "field 'cfTopicFooter'");
    view = finder.findRequiredView(source, R.id.srl_topic, "field 'srlTopic'");
    target.srlTopic = finder.castView(view, R.id.srl_topic, "field 'srlTopic'");
    view = finder.findRequiredView(source, R.id.tv_topic_flower_addnum, "field 'tvTopicFlowerAddnum'");
    target.tvTopicFlowerAddnum = finder.castView(view, R.id.tv_topic_flower_addnum, "field 'tvTopicFlowerAddnum'");
    view = finder.findRequiredView(source, R.id.tv_topic_flower, "field 'tvTopicFlower' and method 'onViewClicked'");
    target.tvTopicFlower = finder.castView(view, R.id.tv_topic_flower, "field 'tvTopicFlower'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_topic_likability, "field 'tvTopicLikability' and method 'onViewClicked'");
    target.tvTopicLikability = finder.castView(view, R.id.tv_topic_likability, "field 'tvTopicLikability'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_topic, "field 'ivTopic'");
    target.ivTopic = finder.castView(view, R.id.iv_topic, "field 'ivTopic'");
    view = finder.findRequiredView(source, R.id.tv_flower_progress, "field 'tvFlowerProgress'");
    target.tvFlowerProgress = finder.castView(view, R.id.tv_flower_progress, "field 'tvFlowerProgress'");
    view = finder.findRequiredView(source, R.id.pb_flower_progress, "field 'pbFlowerProgress'");
    target.pbFlowerProgress = finder.castView(view, R.id.pb_flower_progress, "field 'pbFlowerProgress'");
    view = finder.findRequiredView(source, R.id.ll_flower_progress, "field 'llFlowerProgress'");
    target.llFlowerProgress = finder.castView(view, R.id.ll_flower_progress, "field 'llFlowerProgress'");
    view = finder.findRequiredView(source, R.id.tv_topic_des, "field 'tvTopicDes'");
    target.tvTopicDes = finder.castView(view, R.id.tv_topic_des, "field 'tvTopicDes'");
    view = finder.findRequiredView(source, R.id.iv_flower_progress_img, "field 'ivFlowerProgressImg'");
    target.ivFlowerProgressImg = finder.castView(view, R.id.iv_flower_progress_img, "field 'ivFlowerProgressImg'");
    view = finder.findRequiredView(source, R.id.iv_flower_progress_video, "field 'ivFlowerProgressVideo'");
    target.ivFlowerProgressVideo = finder.castView(view, R.id.iv_flower_progress_video, "field 'ivFlowerProgressVideo'");
    view = finder.findRequiredView(source, R.id.rl, "field 'rl'");
    target.rl = finder.castView(view, R.id.rl, "field 'rl'");
  }

  /**
   * Clears every field that bind set, so the activity stops holding these views after unbinding.
   * The click listeners stay on the views themselves. Code that runs later, such as a late network
   * callback, must expect these fields to be null.
   */
  @Override
  public void unbind(T target) {
    target.ivTopicImg = null;
    target.tvTopicTitle = null;
    target.tvTopicPartake = null;
    target.tvTopicRead = null;
    target.ivTopicBack = null;
    target.tvTitle = null;
    target.tvTopicEdit = null;
    target.toolbar = null;
    target.collapsing = null;
    target.appbar = null;
    target.rlvTopic = null;
    target.cfTopicFooter = null;
    target.srlTopic = null;
    target.tvTopicFlowerAddnum = null;
    target.tvTopicFlower = null;
    target.tvTopicLikability = null;
    target.ivTopic = null;
    target.tvFlowerProgress = null;
    target.pbFlowerProgress = null;
    target.llFlowerProgress = null;
    target.tvTopicDes = null;
    target.ivFlowerProgressImg = null;
    target.ivFlowerProgressVideo = null;
    target.rl = null;
  }
}

/*
 * Copies views from an inflated layout into the matching fields of FlowerTopicListActivity and
 * clears them again. bind looks up each of nine view ids in source, casts each view to its field's
 * declared type and stores it on the target. unbind sets the same nine fields back to null. The id
 * list here has to stay in step with the @Bind annotations in the activity.
 */
package com.ixnemex.shihua.flower.topic;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnemex.shihua.R;

/**
 * The bound T lets one binder serve FlowerTopicListActivity or a subclass, since only the
 * inherited package-visible fields are written.
 */
public class FlowerTopicListActivity$$ViewBinder<T extends FlowerTopicListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, because each value is only needed until the cast
        // assigns it.
        View view;
        // findRequiredView fails with the quoted field description when the id is absent from
        // source, so a layout lacking any of these ids cannot be bound.
        view = finder.findRequiredView(source, R.id.iv_flower_topic_list, "field 'ivFlowerTopicList'");
        // castView converts to the field's type and reports the same description if the view is of
        // another class.
        target.ivFlowerTopicList = finder.castView(view, R.id.iv_flower_topic_list, "field 'ivFlowerTopicList'");
        view = finder.findRequiredView(source, R.id.rlv_flower_topic_list, "field 'rlvFlowerTopicList'");
        target.rlvFlowerTopicList = finder.castView(view, R.id.rlv_flower_topic_list, "field 'rlvFlowerTopicList'");
        view = finder.findRequiredView(source, R.id.srl_flower_topic_list, "field 'srlFlowerTopicList'");
        target.srlFlowerTopicList = finder.castView(view, R.id.srl_flower_topic_list, "field 'srlFlowerTopicList'");
        view = finder.findRequiredView(source, R.id.iv_flower_progress_img, "field 'ivFlowerProgressImg'");
        target.ivFlowerProgressImg = finder.castView(view, R.id.iv_flower_progress_img, "field 'ivFlowerProgressImg'");
        view = finder.findRequiredView(source, R.id.iv_flower_progress_video, "field 'ivFlowerProgressVideo'");
        target.ivFlowerProgressVideo = finder.castView(view, R.id.iv_flower_progress_video, "field 'ivFlowerProgressVideo'");
        view = finder.findRequiredView(source, R.id.pb_flower_progress, "field 'pbFlowerProgress'");
        target.pbFlowerProgress = finder.castView(view, R.id.pb_flower_progress, "field 'pbFlowerProgress'");
        view = finder.findRequiredView(source, R.id.tv_flower_progress, "field 'tvFlowerProgress'");
        target.tvFlowerProgress = finder.castView(view, R.id.tv_flower_progress, "field 'tvFlowerProgress'");
        view = finder.findRequiredView(source, R.id.ll_flower_progress, "field 'llFlowerProgress'");
        target.llFlowerProgress = finder.castView(view, R.id.ll_flower_progress, "field 'llFlowerProgress'");
        view = finder.findRequiredView(source, R.id.rl, "field 'rl'");
        target.rl = finder.castView(view, R.id.rl, "field 'rl'");
    }

    @Override
    public void unbind(T target) {
        // Nulling each field releases the activity's hold on its views, so code that reads them
        // after this sees null.
        target.ivFlowerTopicList = null;
        target.rlvFlowerTopicList = null;
        target.srlFlowerTopicList = null;
        target.ivFlowerProgressImg = null;
        target.ivFlowerProgressVideo = null;
        target.pbFlowerProgress = null;
        target.tvFlowerProgress = null;
        target.llFlowerProgress = null;
        target.rl = null;
    }
}

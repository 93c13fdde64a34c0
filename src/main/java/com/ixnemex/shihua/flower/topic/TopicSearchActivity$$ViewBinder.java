/*
 * Copies the search screen's cancel text, keyword box and result list from the inflated layout
 * into TopicSearchActivity's fields, and clears them again on unbind. Each id is required, and a
 * missing id or a view of the wrong class fails with the quoted field name.
 */
package com.ixnemex.shihua.flower.topic;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnemex.shihua.R;

public class TopicSearchActivity$$ViewBinder<T extends TopicSearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_topic_search_cancle, "field 'tvTopicSearchCancle'");
        target.tvTopicSearchCancle = finder.castView(view, R.id.tv_topic_search_cancle, "field 'tvTopicSearchCancle'");
        view = finder.findRequiredView(source, R.id.et_topic_search, "field 'etTopicSearch'");
        target.etTopicSearch = finder.castView(view, R.id.et_topic_search, "field 'etTopicSearch'");
        view = finder.findRequiredView(source, R.id.lv_topic_list, "field 'lvTopicList'");
        target.lvTopicList = finder.castView(view, R.id.lv_topic_list, "field 'lvTopicList'");
    }

    @Override
    public void unbind(T target) {
        // After unbind all three fields are null.
        target.tvTopicSearchCancle = null;
        target.etTopicSearch = null;
        target.lvTopicList = null;
    }
}

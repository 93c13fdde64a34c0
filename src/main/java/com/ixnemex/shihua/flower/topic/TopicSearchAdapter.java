/*
 * Fills each row of the topic search list with the topic's name in tv_topic_name, using the layout
 * passed to the constructor.
 */
package com.ixnemex.shihua.flower.topic;

import android.content.Context;

import com.hc.base.adapter.LBaseAdapter;
import com.ixnemex.shihua.R;

public class TopicSearchAdapter extends LBaseAdapter<TopicEntity> {

    public TopicSearchAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void onBindData(ViewHolder holder, TopicEntity data, int pos) {
        holder.onBindTextView(R.id.tv_topic_name, data.getName());

    }
}

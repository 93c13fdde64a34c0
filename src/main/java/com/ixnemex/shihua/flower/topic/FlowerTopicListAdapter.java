/*
 * Binds each topic entity to a row of the full topic list and gives the row's join button a
 * handler. Each row loads the topic image and fills in the name, count and description texts. The
 * join button opens FlowerSendActivity for that topic when both Global checks allow it.
 */
package com.ixnemex.shihua.flower.topic;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.flower.flowersend.FlowerSendActivity;
import com.ixnemex.shihua.utils.Global;
import com.ixnemex.shihua.wedgit.CustomRoundAngleImageView;

/**
 * 花说——全部话题列表
 */

public class FlowerTopicListAdapter extends RBaseAdapter<TopicEntity> {
    public FlowerTopicListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void bindDatas(final RecyclerView.ViewHolder holder, final TopicEntity data, int position, int type) {
        // Only MyViewHolder rows are filled, and other holders pass through unchanged.
        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            CustomRoundAngleImageView ivFlowerTopicImg = (CustomRoundAngleImageView) myViewHolder.getView(R.id.iv_flower_topic_img);
            TextView tvFlowerTopicJoin = (TextView) myViewHolder.getView(R.id.tv_flower_topic_join);
            //参与按钮点击事件
            tvFlowerTopicJoin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both checks must return true; because of &&, the second check is skipped
                    // when the first fails.
                    if (Global.onCloseUser(context) && Global.onNotSpeak(context)) {
                        Intent intent = new Intent(context, FlowerSendActivity.class);
                        intent.putExtra("data", data.getId());
                        intent.putExtra("data2", data.getName());
                        // data3 is always 3 for launches from this list.
                        intent.putExtra("data3", 3);
                        context.startActivity(intent);
                    }
                }
            });
            // topic_logo serves as both the placeholder and the error image, so a missing or
            // failing imgurl still shows the logo.
            Glide.with(context).load(data.getImgurl()).placeholder(R.mipmap.topic_logo).error(R.mipmap.topic_logo).centerCrop().into(ivFlowerTopicImg);
            // The count line joins two numbers: newcount 2 and count 15 give "新增2条内容  共15内容".
            myViewHolder.bindTextView(R.id.tv_flower_topic_name, data.getName())
                    .bindTextView(R.id.tv_flower_topic_num, "新增" + data.getNewcount() + "条内容  共" + data.getCount() + "内容")
                    .bindTextView(R.id.tv_flower_topic_des, data.getContent());
        }
    }
}

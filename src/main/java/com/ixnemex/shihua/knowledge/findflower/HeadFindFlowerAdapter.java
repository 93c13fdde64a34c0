/*
 * Binds each hot-plant entry to one cell of the header's grid. Glide loads the plant picture
 * center-cropped with a placeholder, and the name goes into the text view. Tapping a cell opens
 * PlantIndexActivity with the plant id under "data" and the name under "data2".
 */
package com.ixnemex.shihua.knowledge.findflower;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.shihua.R;

/**
 * 找花 Adapter
 */

public class HeadFindFlowerAdapter extends RBaseAdapter<FindFlowerIndexEntity.HotBean> {


    public HeadFindFlowerAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, final FindFlowerIndexEntity.HotBean data, int position, int itemViewType) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        ImageView imageView = (ImageView) myViewHolder.getView(R.id.iv_item_head_find_flower_index);
        Glide.with(context).load(data.getPlantpic()).placeholder(R.mipmap.placeholder).dontAnimate().centerCrop().into(imageView);
        myViewHolder.bindTextView(R.id.tv_item_head_find_flower_index, data.getPname());
        // A new listener is set on every bind, so a recycled cell always opens the entry it
        // currently shows.
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PlantIndexActivity.class);
                intent.putExtra("data", data.getPid());
                intent.putExtra("data2", data.getPname());
                context.startActivity(intent);
            }
        });
    }
}

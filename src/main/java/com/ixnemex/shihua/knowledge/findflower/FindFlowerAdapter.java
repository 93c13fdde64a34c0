/*
 * Binds each plant item's picture and name into a grid or list row. Tapping the row opens
 * PlantIndexActivity with the plant's pid under "data" and its name under "data2". Glide loads the
 * picture with a placeholder, center-cropped, and without its fade-in animation.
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

public class FindFlowerAdapter extends RBaseAdapter<FindFlowerIndexEntity.ListBean.ItemsBean> {
    public FindFlowerAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, final FindFlowerIndexEntity.ListBean.ItemsBean data, int position, int viewType) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // 植物图片
        ImageView iv = myViewHolder.getWeakReferenceView(R.id.iv_item_find_flower_index);
        // Using dontAnimate means a recycled row swaps straight from the placeholder to the
        // picture, with no crossfade.
        Glide.with(context).load(data.getPlantpic()).placeholder(R.mipmap.placeholder).dontAnimate().centerCrop().into(iv);
        // 植物名称
        myViewHolder.bindTextView(R.id.tv_item_find_flower_index, data.getPname());

        // The item is declared final, so each click listener captures the exact item bound to that
        // row.
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 植物主页
                Intent intent = new Intent(context, PlantIndexActivity.class);
                intent.putExtra("data",data.getPid());
                intent.putExtra("data2",data.getPname());
                context.startActivity(intent);
            }
        });
    }
}

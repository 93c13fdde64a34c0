/*
 * Binds knowledge list entries into RecyclerView rows for the knowledge front page, and releases
 * their images when rows are recycled. Row text comes from the entry's title, category name, click
 * count and daodu. The picture is the first litpic entry, loaded by Glide with center crop and
 * rounded corners. Nothing is bound for the head row here, because the owning fragment fills the
 * head views itself.
 */
package com.ixnemex.shihua.knowledge;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.knowledge.entity.KnowledgeListEntity;
import com.ixnemex.shihua.utils.GlideRoundTransform;

public class FirstPageAdpter extends RBaseAdapter<KnowledgeListEntity> {
    public FirstPageAdpter(Context mContext, int layoutId) {
        super(mContext, layoutId);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, final KnowledgeListEntity item, int position, int type) {
        if (holder instanceof HeadViewHolder) {

        } else if (holder instanceof MyViewHolder) {// 页面的listview
            MyViewHolder viewHolder = (MyViewHolder) holder;
            // 给listview_item赋值
            viewHolder.bindTextView(R.id.tv_first_page_item_title, item.getTitle())
                    .bindTextView(R.id.tv_first_page_item_type, item.getCat_name())
                    .bindTextView(R.id.tv_first_page_item_num, item.getClicksum() + " 浏览")
                    .bindTextView(R.id.tv_first_page_item_des, item.getDaodu());
            ImageView rivFirstPageItemPic = (ImageView) viewHolder.getWeakReferenceView(R.id.riv_first_page_item_pic);
            // Only the first picture of litpic is loaded, and no load is started when litpic is
            // null or empty.
            if (item.getLitpic() != null && !item.getLitpic().isEmpty()) {
                // Center crop runs before the round transform with radius 5, so the corners are
                // rounded on the already cropped bitmap.
                Glide.with(context).load(item.getLitpic().get(0)).transform(new CenterCrop(context), new GlideRoundTransform(context,5)).dontAnimate().into(rivFirstPageItemPic);
            }
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Only item rows are cleared; head holders and anything else return early.
        if(holder==null||!(holder instanceof RBaseAdapter.MyViewHolder)){
            return;
        }
        try {
            final ImageView imageView = (ImageView) ((RBaseAdapter.MyViewHolder) holder).getView(R.id.riv_first_page_item_pic);
            if(imageView!=null){
                // Clearing cancels a pending Glide load, so a late result cannot land in this view
                // after it is reused for another entry.
                Glide.clear(imageView);
            }
        }catch (Exception e){
            // A failed lookup is only printed, and recycling carries on.
            System.out.println("知识首页清除图片异常");
        }


    }

}

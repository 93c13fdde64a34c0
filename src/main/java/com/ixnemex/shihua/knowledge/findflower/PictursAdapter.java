/*
 * Fills each grid item's image view with the URL string bound to it, loaded through Glide. A
 * placeholder shows until the image arrives. The picture is center-cropped and then given rounded
 * corners, with no fade-in.
 */
package com.ixnemex.shihua.knowledge.findflower;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.utils.GlideRoundTransform;

public class PictursAdapter extends RBaseAdapter<String> {

    public PictursAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, String item, int position, int viewType) {
        // Only MyViewHolder holders are filled, and any other holder type is left unchanged.
        if (holder instanceof MyViewHolder) {
            ImageView ivPictur = ((MyViewHolder) holder).getView(R.id.riv_item_pictures);
            Glide.with(context).load(item).placeholder(R.mipmap.placeholder).transform(new CenterCrop(context),new GlideRoundTransform(context,5)).dontAnimate().into(ivPictur);
        }
    }

}

/*
 * Fills each grid cell with a DarenEntity's image and name, loading the image through Glide with
 * the context the base adapter holds.
 */
package com.ixnemex.shihua.mine.editprofile;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.utils.GlideRoundTransform;
import com.ixnemex.shihua.wedgit.SquareImageView;

public class DarenListAdapter extends RBaseAdapter<DarenEntity> {

    public DarenListAdapter(Context context, int resId) {
        super(context, resId);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, DarenEntity item, int position, int type) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder myHolder = (MyViewHolder) holder;
            // The cast requires iv_item_daren_name in the row layout to be a SquareImageView.
            SquareImageView squareImageView = (SquareImageView) myHolder.getView(R.id.iv_item_daren_name);
            // The image is center-cropped, then given to GlideRoundTransform with 5, and
            // dontAnimate skips the fade.
            Glide.with(context).load(item.getImg()).dontAnimate().transform(new CenterCrop(context), new GlideRoundTransform(context, 5)).into(squareImageView);
            myHolder.bindTextView(R.id.tv_item_daren_name, item.getName());
        }
    }
}

/*
 * Loads each image URL of one comment into its row. bindDatas finds the image view in the item
 * layout and hands the URL to Glide, which crops the image to fill the view and shows a
 * placeholder while loading and on error.
 */
package com.ixnemex.shihua.community.communitydetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.shihua.R;

public class CommunityDetailCommentImgAdapter extends RBaseAdapter<String> {
    public CommunityDetailCommentImgAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, String item, int position, int type) {
        // Holders of any other class are left untouched.
        if (holder instanceof MyViewHolder) {
            ImageView iv_community_detail_comment_img = ((MyViewHolder) holder).getView(R.id.iv_community_detail_comment_img);
            Glide.with(context).load(item)
                    .placeholder(R.mipmap.placeholder)
                    .error(R.mipmap.placeholder)
                    .dontAnimate()
                    .centerCrop()
                    .into(iv_community_detail_comment_img);
        }
    }
}

/*
 * Fills each cell of the garden grid with the plant's image, its name and the number of days it
 * has been raised.
 */
package com.ixnemex.shihua.mine.garden;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.wedgit.CustomRoundAngleImageView;

public class GardenListAdapter extends RBaseAdapter<GardenListEntity.ListBean> {

    public GardenListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, GardenListEntity.ListBean item, int position, int type) {
        // Holders of any other type are left untouched.
        if (holder instanceof MyViewHolder) {
            MyViewHolder vh = (MyViewHolder) holder;
            CustomRoundAngleImageView ivImg = (CustomRoundAngleImageView) vh.getView(R.id.iv_item_garden_img);
            TextView tvName = (TextView) vh.getView(R.id.tv_item_garden_name);
            TextView tvDay = (TextView) vh.getView(R.id.tv_item_garden_day);
            // A placeholder shows while the image loads. dontAnimate skips the fade-in, and
            // centerCrop fills the rounded view.
            Glide.with(context).load(item.getImageurl()).dontAnimate().placeholder(R.mipmap.placeholder).centerCrop().into(ivImg);
            // For example, a day value of 12 is shown as 已养育12天.
            tvDay.setText("已养育" + item.getDay() + "天");
            tvName.setText(item.getName());
        }
    }
}

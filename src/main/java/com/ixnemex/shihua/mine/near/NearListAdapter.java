/*
 * Binds each NearEntity to a nearby-user row with avatar, name, distance, level badge and a follow
 * button styled by follow state. A tap on the button calls the FollowListener with the row's
 * position. The owner then updates that entity and redraws the row, which runs bindDatas again
 * with the new state.
 */
package com.ixnemex.shihua.mine.near;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.utils.GlideRoundTransform;

public class NearListAdapter extends RBaseAdapter<NearEntity> {

    /**
     * Set through setOnfollowListener; while it is null, taps on the follow button do nothing.
     */
    public FollowListener followListener;

    public NearListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, final NearEntity bean, final int position, int type) {
        // Only rows held in a MyViewHolder are filled; any other holder is left as it is.
        if (holder instanceof MyViewHolder) {
            MyViewHolder holder1 = (MyViewHolder) holder;
            ImageView ivItemNearMine = (ImageView) holder1.getView(R.id.iv_item_near_list_avatar);
            TextView tvItemNearMineName = (TextView) holder1.getView(R.id.tv_item_near_list_name);
            ImageView tvItemNearMineLevel = (ImageView) holder1.getView(R.id.tv_item_near_list_level);
            TextView tvItemNearMineDis = (TextView) holder1.getView(R.id.tv_item_near_list_dis);
            TextView tvItemNearMineGz = (TextView) holder1.getView(R.id.tv_item_near_list_gz);
            // The avatar is center-cropped and then passed through GlideRoundTransform;
            // dontAnimate shows it without a fade.
            Glide.with(context).load(bean.getAvatar()).dontAnimate().transform(new CenterCrop(context), new GlideRoundTransform(context, true)).into(ivItemNearMine);
            tvItemNearMineName.setText(bean.getUsername());
            // The distance is printed as returned with "km" appended, so a value of 1.5 shows as
            // "1.5km".
            tvItemNearMineDis.setText(bean.getDistance() + "km");
            // Levels 1 to 18 each map to the badge of the same number, lv1 to lv18.
            if (bean.getLevelindex() == 1) {
                tvItemNearMineLevel.setImageResource(R.mipmap.lv1);
            } else if (bean.getLevelindex() == 2) {
                tvItemNearMineLevel.setImageResource(R.mipmap.lv2);
            } else if (bean.getLevelindex() == 3) {
                tvItemNearMineLevel.setImageResource(R.mipmap.lv3);
            } else if (bean.getLevelindex() == 4) {
                tvItemNearMineLevel.setImageResource(R.mipmap.lv4);
            } else if (bean.getLevelindex() == 5) {
                tvItemNearMineLevel.setImageResource(R.mipmap.lv5);
            } else if (bean.getLevelindex() == 6) {
                tvItemNearMineLevel.setImageResource(R.mipmap.lv6);
            } else if (bean.getLevelindex() == 7) {
                tvItemNearMineLevel.setImageResource(R.mipmap.lv7);
            } else if (bean.getLevelindex() == 8) {
                tvItemNearMineLevel.setImageResource(R.mipmap.lv8);
            } else if (bean.getLevelindex() == 9) {
                tvItemNearMineLevel.setImageResource(R.mipmap.lv9);
            } else if (bean.getLevelindex() == 10) {
                tvItemNearMineLevel.setImageResource(R.mipmap.lv10);
            } else if (bean.getLevelindex() == 11) {
                tvItemNearMineLevel.setImageResource(R.mipmap.lv11);
            } else if (bean.getLevelindex() == 12) {
                tvItemNearMineLevel.setImageResource(R.mipmap.lv12);
            } else if (bean.getLevelindex() == 13) {
                tvItemNearMineLevel.setImageResource(R.mipmap.lv13);
            } else if (bean.getLevelindex() == 14) {
                tvItemNearMineLevel.setImageResource(R.mipmap.lv14);
            } else if (bean.getLevelindex() == 15) {
                tvItemNearMineLevel.setImageResource(R.mipmap.lv15);
            } else if (bean.getLevelindex() == 16) {
                tvItemNearMineLevel.setImageResource(R.mipmap.lv16);
            } else if (bean.getLevelindex() == 17) {
                tvItemNearMineLevel.setImageResource(R.mipmap.lv17);
            } else if (bean.getLevelindex() == 18) {
                tvItemNearMineLevel.setImageResource(R.mipmap.lv18);
            } else {
                // Any other level, such as 0 or 19, clears the badge; without this a recycled row
                // would keep an earlier user's badge.
                tvItemNearMineLevel.setImageResource(0);
            }

            // States "1" and "3" draw the grey button, "3" with 12sp text; "2" and any other state
            // draw the green one. Each branch sets text, size, colour and background, so a
            // recycled row never keeps the previous row's style.
            if ("1".equals(bean.getState())) {
                tvItemNearMineGz.setText("已关注");
                tvItemNearMineGz.setTextSize(14);
                tvItemNearMineGz.setTextColor(context.getResources().getColor(R.color.c99_46));
                tvItemNearMineGz.setBackgroundResource(R.drawable.bg_oval_f5_30);
            } else if ("2".equals(bean.getState())) {
                tvItemNearMineGz.setText("关注");
                tvItemNearMineGz.setTextSize(14);
                tvItemNearMineGz.setTextColor(context.getResources().getColor(R.color.word_white));
                tvItemNearMineGz.setBackgroundResource(R.drawable.bg_oval_green_30);
            } else if ("3".equals(bean.getState())) {
                tvItemNearMineGz.setText("互相关注");
                tvItemNearMineGz.setTextSize(12);
                tvItemNearMineGz.setTextColor(context.getResources().getColor(R.color.c99_46));
                tvItemNearMineGz.setBackgroundResource(R.drawable.bg_oval_f5_30);
            } else {
                tvItemNearMineGz.setText("关注");
                tvItemNearMineGz.setTextSize(13);
                tvItemNearMineGz.setTextColor(context.getResources().getColor(R.color.white));
                tvItemNearMineGz.setBackgroundResource(R.drawable.bg_oval_green_30);
            }
            // position is captured at bind time, so the callback reports the index the row had
            // when it was last bound.
            tvItemNearMineGz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (followListener != null) {
                        followListener.onFollow(position);
                    }
                }
            });

        }
    }

    public void setOnfollowListener(FollowListener followListener) {
        this.followListener = followListener;
    }

    /**
     * NearListActivity implements this and sends the follow request for the given position.
     */
    public interface FollowListener {
        void onFollow(int pos);
    }
}

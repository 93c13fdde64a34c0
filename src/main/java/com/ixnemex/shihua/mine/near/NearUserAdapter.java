/*
 * Binds NearEntity rows for NearActivity's nearby-user list, and turns one row position into a
 * "more" link that opens NearListActivity. The type argument decides which position that is: the
 * row at position type minus one hides the user layout and shows only tv_more. Every other row
 * shows avatar, name, distance and level badge. Each branch sets the visibility of both views, so
 * a recycled row switches cleanly between the two forms.
 */
package com.ixnemex.shihua.mine.near;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.shihua.MyApplication;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.utils.GlideRoundTransform;

public class NearUserAdapter extends RBaseAdapter<NearEntity> {
    /**
     * Used only to register that activity with MyApplication when the more link is tapped.
     */
    private NearActivity nearActivity;


    public NearUserAdapter(NearActivity nearActivity, Context context, int layoutId) {
        super(context, layoutId);
        this.nearActivity=nearActivity;
    }


    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, NearEntity bean, final int position, int type) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder holder1 = (MyViewHolder) holder;
            RelativeLayout rlItem = (RelativeLayout) holder1.getView(R.id.rl_item);
            ImageView ivItemNearMine = (ImageView) holder1.getView(R.id.iv_item_near_avatar);
            TextView tvItemNearMineName = (TextView) holder1.getView(R.id.tv_item_near_name);
            ImageView tvItemNearMineLevel = (ImageView) holder1.getView(R.id.iv_item_near_level);
            TextView tvItemNearMineDis = (TextView) holder1.getView(R.id.tv_item_near_dis);
            TextView tvMore = (TextView) holder1.getView(R.id.tv_more);

            // For example, with type 6, position 5 becomes the more link and positions 0 to 4 show
            // users.
            if(position==type-1){
                rlItem.setVisibility(View.GONE);
                tvMore.setVisibility(View.VISIBLE);
                tvMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // NearActivity is registered under the key "NearActivity", and
                        // NearListActivity is then started from the adapter's context.
                        MyApplication.addDestoryActivity(nearActivity,"NearActivity");
                        Intent intent=new Intent(context,NearListActivity.class);
                        context.startActivity(intent);
                    }
                });
            }else {
                rlItem.setVisibility(View.VISIBLE);
                tvMore.setVisibility(View.GONE);

                // Same avatar treatment as NearListAdapter: center-cropped, then rounded, with no
                // fade.
                Glide.with(context).load(bean.getAvatar()).dontAnimate().transform(new CenterCrop(context), new GlideRoundTransform(context, true)).into(ivItemNearMine);
                tvItemNearMineName.setText(bean.getUsername());
                // The distance follows a fixed Chinese prefix and ends in "km".
                tvItemNearMineDis.setText("距您" + bean.getDistance() + "km");

                // Levels 1 to 18 pick the matching lv badge, and any other level clears it with
                // resource 0, so a recycled row never keeps an earlier user's badge.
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
                    tvItemNearMineLevel.setImageResource(0);
                }

            }

        }
    }

}

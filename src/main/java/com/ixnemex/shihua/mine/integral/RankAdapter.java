/*
 * Fills each row of the level list with a level's text and its icon. RankActivity creates the
 * adapter with the row layout and supplies the rows through setDatas once the rank request
 * returns. bindDatas is then called for each row with that row's LevelBean.
 */
package com.ixnemex.shihua.mine.integral;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.shihua.R;

public class RankAdapter extends RBaseAdapter<RankEntity.LevelBean> {

    public RankAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, RankEntity.LevelBean levelBean, int type, final int position) {
        // Only holders of the base adapter's MyViewHolder type are filled. Any other holder is
        // left untouched.
        if (holder instanceof RBaseAdapter.MyViewHolder) {
            RBaseAdapter.MyViewHolder h = (RBaseAdapter.MyViewHolder) holder;
            // Both views are looked up by ID from the row holder on every bind.
            ImageView ivRank = (ImageView) h.getView(R.id.iv_item_rank);
            TextView tvRank = (TextView) h.getView(R.id.tv_item_rank);
            tvRank.setText(levelBean.getTxt());
            // The level is used exactly as given, with no offset, unlike the activity, which adds
            // 1 to its intent extra. A value of 3 selects lv3, and values outside 1 to 18 set no
            // icon here.
            if (levelBean.getLevel() == 1) {
                ivRank.setImageResource(R.mipmap.lv1);
            } else if (levelBean.getLevel() == 2) {
                ivRank.setImageResource(R.mipmap.lv2);
            } else if (levelBean.getLevel() == 3) {
                ivRank.setImageResource(R.mipmap.lv3);
            } else if (levelBean.getLevel() == 4) {
                ivRank.setImageResource(R.mipmap.lv4);
            } else if (levelBean.getLevel() == 5) {
                ivRank.setImageResource(R.mipmap.lv5);
            } else if (levelBean.getLevel() == 6) {
                ivRank.setImageResource(R.mipmap.lv6);
            } else if (levelBean.getLevel() == 7) {
                ivRank.setImageResource(R.mipmap.lv7);
            } else if (levelBean.getLevel() == 8) {
                ivRank.setImageResource(R.mipmap.lv8);
            } else if (levelBean.getLevel() == 9) {
                ivRank.setImageResource(R.mipmap.lv9);
            } else if (levelBean.getLevel() == 10) {
                ivRank.setImageResource(R.mipmap.lv10);
            } else if (levelBean.getLevel() == 11) {
                ivRank.setImageResource(R.mipmap.lv11);
            } else if (levelBean.getLevel() == 12) {
                ivRank.setImageResource(R.mipmap.lv12);
            } else if (levelBean.getLevel() == 13) {
                ivRank.setImageResource(R.mipmap.lv13);
            } else if (levelBean.getLevel() == 14) {
                ivRank.setImageResource(R.mipmap.lv14);
            } else if (levelBean.getLevel() == 15) {
                ivRank.setImageResource(R.mipmap.lv15);
            } else if (levelBean.getLevel() == 16) {
                ivRank.setImageResource(R.mipmap.lv16);
            } else if (levelBean.getLevel() == 17) {
                ivRank.setImageResource(R.mipmap.lv17);
            } else if (levelBean.getLevel() == 18) {
                ivRank.setImageResource(R.mipmap.lv18);
            }
        }
    }
}

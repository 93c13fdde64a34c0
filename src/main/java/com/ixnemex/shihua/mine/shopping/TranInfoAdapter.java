/*
 * Binds each tracking step from a TranInfoEntity list into an item_tran_info row drawn as a
 * vertical timeline: a dot with line segments above and below it, the step text and its time. The
 * row's position decides its look. The first row gets a green dot and highlighted text with no
 * line above, the last row has no line below, and rows in between show both lines in gray.
 */
package com.ixnemex.shihua.mine.shopping;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.shihua.R;

public class TranInfoAdapter extends RBaseAdapter<TranInfoEntity.ListsBean> {

    public TranInfoAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, TranInfoEntity.ListsBean bean, int position, int dataSize) {
        // Holders of any other type are left untouched.
        if (holder instanceof MyViewHolder) {
            MyViewHolder h = (MyViewHolder) holder;
            View lineTop = h.getView(R.id.v_item_tran_line_top);
            View lineBottom = h.getView(R.id.v_item_tran_line_bottom);
            ImageView iv = (ImageView) h.getView(R.id.iv_item_tran_dot);
            TextView tvState = (TextView) h.getView(R.id.tv_item_tran_state);
            TextView tvTime = (TextView) h.getView(R.id.tv_item_tran_time);
            // First is checked before last, so a one-item list (position 0, dataSize 1) is drawn
            // as the head, with its bottom line still visible even though no row follows.
            if (position == 0) {
                lineTop.setVisibility(View.GONE);
                lineBottom.setVisibility(View.VISIBLE);
                iv.setImageDrawable(context.getResources().getDrawable(R.drawable.bg_oval_green_50));
                tvState.setTextColor(context.getResources().getColor(R.color.system_color));
            } else if (position == dataSize - 1) {
                lineTop.setVisibility(View.VISIBLE);
                lineBottom.setVisibility(View.GONE);
                tvState.setTextColor(context.getResources().getColor(R.color.c66_70));
                iv.setImageDrawable(context.getResources().getDrawable(R.drawable.bg_oval_gray_30));
            } else {
                lineTop.setVisibility(View.VISIBLE);
                lineBottom.setVisibility(View.VISIBLE);
                tvState.setTextColor(context.getResources().getColor(R.color.c66_70));
                iv.setImageDrawable(context.getResources().getDrawable(R.drawable.bg_oval_gray_30));
            }
            tvState.setText(bean.getContent());
            tvTime.setText(bean.getTime());
        }
    }
}

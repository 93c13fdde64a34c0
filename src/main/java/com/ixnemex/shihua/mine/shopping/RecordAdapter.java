/*
 * Fills one record row with its image, name, getJifen value and Ozt text, drawing the number
 * larger than the two-character suffix 积分.
 */
package com.ixnemex.shihua.mine.shopping;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hc.base.adapter.RBaseAdapter;
import com.lzy.imagepicker.util.Utils;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.wedgit.CustomRoundAngleImageView;

public class RecordAdapter extends RBaseAdapter<RecordEntity> {

    public RecordAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, RecordEntity data, int position, int isScrolling) {
        if (holder instanceof RBaseAdapter.MyViewHolder) {
            RBaseAdapter.MyViewHolder pinnedView = (RBaseAdapter.MyViewHolder) holder;

            CustomRoundAngleImageView ivOrdersPic = (CustomRoundAngleImageView) pinnedView.getView(R.id.iv_item_orders_pic);
            TextView tvProductName = (TextView) pinnedView.getView(R.id.tv_item_product_name);
            TextView tvProductJf = (TextView) pinnedView.getView(R.id.tv_item_product_jf);
            TextView tvProductState = (TextView) pinnedView.getView(R.id.tv_item_product_state);

            // Glide loads the record's image with animation off and a placeholder shown until it
            // arrives.
            Glide.with(context).load(data.getImgurl()).dontAnimate().placeholder(R.mipmap.placeholder).into(ivOrdersPic);

            tvProductName.setText(data.getProname());

            // Both strings hold the same text, so jf.length() - 2 is where the suffix starts:
            // jifen 120 gives 120积分 of length 5, sizing characters 0 to 3 at 14dp and 3 to 5 at
            // 12dp; a null jifen shows as null积分.
            SpannableString spannableString = new SpannableString(data.getJifen() + "积分");
            String jf = data.getJifen() + "积分";
            // dp2px converts to pixels because the single-argument form of AbsoluteSizeSpan takes
            // its size in pixels.
            spannableString.setSpan(new AbsoluteSizeSpan(Utils.dp2px(context,14)),
                    0, jf.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(Utils.dp2px(context,12)),
                    jf.length() - 2, jf.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvProductJf.setText(spannableString);

            tvProductState.setText(data.getOzt());
        }
    }
}

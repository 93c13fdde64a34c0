/*
 * Binds each String item as the load source of the row's image view, using Glide to decode it as a
 * bitmap with a placeholder and draw it through a TransformationUtils target.
 */
package com.ixnemex.shihua.mine.shopping;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.utils.TransformationUtils;

public class ProductDetailAdapter extends RBaseAdapter<String> {
    public ProductDetailAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, String data, int position, int isScrolling) {
        // Holders of any other type are left unbound.
        if (holder instanceof RBaseAdapter.MyViewHolder) {
            ImageView iv_item_product_detail = (ImageView) ((RBaseAdapter.MyViewHolder) holder).getView(R.id.iv_item_product_detail);
            Glide.with(context).load(data).asBitmap().placeholder(R.drawable.placeholder)
                    .into(new TransformationUtils(iv_item_product_detail,true));
        }
    }
}

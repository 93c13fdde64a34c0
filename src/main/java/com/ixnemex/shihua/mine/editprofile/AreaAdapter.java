/*
 * Lists AreaItemEntity rows in a RecyclerView, using the row layout id passed to the constructor.
 */
package com.ixnemex.shihua.mine.editprofile;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.shihua.R;

public class AreaAdapter extends RBaseAdapter<AreaItemEntity> {

    public AreaAdapter(Context context, int resId) {
        super(context, resId);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, AreaItemEntity item, int position, int type) {
        // Only MyViewHolder rows get the item's name in tv_area; other holder types stay unfilled.
        if(holder instanceof MyViewHolder){
            ((MyViewHolder) holder).bindTextView(R.id.tv_area,item.getName());
        }
    }
}

/*
 * Binds area rows for PopAddress, showing sname when type is 0, mingcheng when it is 1 and quname
 * for any other value; PopAddress calls setType before setDatas so new rows bind with the field
 * for the level being shown.
 */
package com.ixnemex.shihua.mine.shopping;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.shihua.R;

public class ShopAreaAdapter extends RBaseAdapter<ShopAreaEntity> {
    /**
     * type starts at 0, so rows show sname until setType changes it.
     */
    private int type;

    public ShopAreaAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, ShopAreaEntity data, int position, int isScrolling) {
        if (holder instanceof RBaseAdapter.MyViewHolder) {
            if (type == 0) {
                ((RBaseAdapter.MyViewHolder) holder).bindTextView(R.id.tv_item_pop_area, data.getSname());
            }else if (type == 1) {
                ((RBaseAdapter.MyViewHolder) holder).bindTextView(R.id.tv_item_pop_area, data.getMingcheng());
            }else {
                ((RBaseAdapter.MyViewHolder) holder).bindTextView(R.id.tv_item_pop_area, data.getQuname());
            }

        }
    }
}

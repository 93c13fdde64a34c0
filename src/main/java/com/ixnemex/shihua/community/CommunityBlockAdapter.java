/*
 * Lists blocks by name and highlights the one selected through setSelectBlock. A name is drawn in
 * the system color when its fid equals the stored block id, and in gray otherwise. While no block
 * has been set, every name is gray.
 */
package com.ixnemex.shihua.community;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.shihua.R;

public class CommunityBlockAdapter extends RBaseAdapter<CommunityTabEntity> {

    private String blockId;

    public CommunityBlockAdapter(Context context, int layoutRes) {
        super(context, layoutRes);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, CommunityTabEntity data, int position, int typePosition) {
        if (holder instanceof RBaseAdapter.MyViewHolder) {
            RBaseAdapter.MyViewHolder vh = (RBaseAdapter.MyViewHolder) holder;
            TextView tvBlockName = (TextView) vh.getView(R.id.tv_item_block);
            tvBlockName.setText(data.getName());
            // Calling equals on the row's fid means a null blockId simply matches nothing, but a
            // row whose fid is null would fail here.
            if(data.getFid().equals(blockId)){
                tvBlockName.setTextColor(context.getResources().getColor(R.color.system_color));
            }else {
                tvBlockName.setTextColor(context.getResources().getColor(R.color.gray_99));
            }
        }
    }

    /**
     * Only stores the id; rows already on screen keep their colors until the caller asks the
     * adapter to redraw.
     */
    public void setSelectBlock(String blockId){

        this.blockId = blockId;
    }
}

/*
 * Binds each HistoryEntity into an item_history row: the group's date text above a nested vertical
 * list of that day's entries, drawn by a HistoryItemAdapter.
 */
package com.ixnemex.shihua.mine;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.shihua.R;

public class HistoryAdapter extends RBaseAdapter<HistoryEntity> {


    public HistoryAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, HistoryEntity item, int position, int type) {
        // Holders of any other type are left unbound.
        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            RecyclerView rlv_item_history_item = (RecyclerView) myViewHolder.getView(R.id.rlv_item_history_item);
            TextView tv_item_history_time = (TextView) myViewHolder.getView(R.id.tv_item_history_time);
            tv_item_history_time.setText(item.getDate());
            // A fresh layout manager and adapter are made on every bind, so a recycled row drops
            // the nested list of the group it showed before.
            rlv_item_history_item.setLayoutManager(new LinearLayoutManager(context));
            HistoryItemAdapter adapter = new HistoryItemAdapter(context, item.getItems());
            rlv_item_history_item.setAdapter(adapter);
            rlv_item_history_item.setFocusableInTouchMode(false);
        }
    }
}

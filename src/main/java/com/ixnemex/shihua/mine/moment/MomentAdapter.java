/*
 * Binds one date group of the moments timeline per row: an optional year header, optional month
 * and day labels, and a nested list of the group's entries. A MomentItemAdapter draws those
 * entries and receives this adapter's type.
 */
package com.ixnemex.shihua.mine.moment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.shihua.R;

public class MomentAdapter extends RBaseAdapter<MomentsTimeEntity> {
    /**
     * Passed down to each nested adapter; setting it does not rebind rows, so it must be set
     * before they bind.
     */
    private int type = 0;

    public MomentAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, MomentsTimeEntity data, int position, int viewType) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder vHolder = (MyViewHolder) holder;
            TextView tvYear = (TextView) vHolder.getView(R.id.tv_item_moment_year);
            TextView tvMonth = (TextView) vHolder.getView(R.id.tv_item_moment_month);
            TextView tvDay = (TextView) vHolder.getView(R.id.tv_item_moment_day);
            RecyclerView rlvMomentItem = (RecyclerView) vHolder.getView(R.id.rlv_item_moment_list);
            if (data.isShowY()) {
                tvYear.setVisibility(View.VISIBLE);
                tvYear.setText(data.getY() + "年");
            } else {
                // The year is GONE when hidden, while month and day below turn INVISIBLE and keep
                // their space in the layout.
                tvYear.setVisibility(View.GONE);
            }
            if (data.isShowMD()) {
                tvDay.setVisibility(View.VISIBLE);
                tvMonth.setVisibility(View.VISIBLE);
                tvDay.setText(data.getD());
                tvMonth.setText(data.getM() + "月");
            } else {
                tvDay.setVisibility(View.INVISIBLE);
                tvMonth.setVisibility(View.INVISIBLE);
            }
            // A new nested adapter and layout manager are built on every bind, so a recycled row
            // never shows another group's entries.
            MomentItemAdapter mAdapter = new MomentItemAdapter(context, R.layout.item_item_moments);
            rlvMomentItem.setLayoutManager(new LinearLayoutManager(context));
            mAdapter.setDatas(data.getList());
            mAdapter.setType(type);
            rlvMomentItem.setAdapter(mAdapter);
        }
    }
}

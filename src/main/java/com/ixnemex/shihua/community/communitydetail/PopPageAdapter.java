/*
 * Draws each page label as "第N页" and colors the row whose label equals the selected page with
 * system_color, and every other row with gray_33. Example: page 2 colors the row "2", while the
 * default 0 matches none of the labels "1" to "n" that CommunityPagePop supplies. setSelectPage
 * does not redraw anything itself, so the color applies the next time rows are bound.
 */
package com.ixnemex.shihua.community.communitydetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.shihua.R;

/**
 * 社区详情页面翻页用到的数据
 */
public class PopPageAdapter extends RBaseAdapter<String> {
    private int page;

    public void setSelectPage(int page) {
        this.page = page;
    }

    public PopPageAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, String page, final int position, int viewType) {
        if (holder instanceof MyViewHolder) {
            TextView tvBankName = (TextView) ((MyViewHolder) holder).getView(R.id.tv_item_pop_page);
            tvBankName.setText("第" + page + "页");
            if (page.equals(String.valueOf(this.page))) {
                tvBankName.setTextColor(context.getResources().getColor(R.color.system_color));
            } else {
                tvBankName.setTextColor(context.getResources().getColor(R.color.gray_33));
            }
        }
    }
}

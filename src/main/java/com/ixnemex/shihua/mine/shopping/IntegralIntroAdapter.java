/*
 * Fills each explanation row's title and content text views from the entry's getTitle and
 * getContent values. Holders that are not MyViewHolder are left untouched.
 */
package com.ixnemex.shihua.mine.shopping;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.shihua.R;

public class IntegralIntroAdapter extends RBaseAdapter<IntegralIntroEntity> {

    public IntegralIntroAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, final IntegralIntroEntity integralIntroEntity, final int position, int type) {
        // The instanceof check skips any holder of another type rather than failing on the cast.
        if (holder instanceof MyViewHolder) {
            MyViewHolder viewHolder = (MyViewHolder) holder;
            TextView title = (TextView) viewHolder.getView(R.id.tv_item_integral_intro_title);
            TextView content = (TextView) viewHolder.getView(R.id.tv_item_integral_intro_con);
            title.setText(integralIntroEntity.getTitle());
            content.setText(integralIntroEntity.getContent());
        }
    }

}

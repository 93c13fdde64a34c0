/*
 * Binds each integral detail entry into a timeline row. The year and month-day headings follow the
 * showY and showMD flags that the activity computes over the whole list. The dot turns green only
 * for a "今天" entry at the top, and the integral amount is colored by the entry's minus value.
 */
package com.ixnemex.shihua.mine.integral;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.shihua.R;

public class IntegralDetailsAdapter extends RBaseAdapter<IntegralDetailsEntity> {

    public IntegralDetailsAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder viewholder, final IntegralDetailsEntity item, final int position, int posses) {
        // Only MyViewHolder rows are filled in; any other holder type is left untouched.
        if (viewholder instanceof MyViewHolder) {
            MyViewHolder viewHolder = (MyViewHolder) viewholder;
            ImageView iv_integral_detail_dot = (ImageView) viewHolder.getView(R.id.iv_integral_detail_dot);       //圆点
            TextView tv_integral_detail_integration = (TextView) viewHolder.getView(R.id.tv_integral_detail_integration); //积分
            TextView tv_integral_detail_year = (TextView) viewHolder.getView(R.id.tv_integral_detail_year);         //年
            TextView tv_integral_detail_day = (TextView) viewHolder.getView(R.id.tv_integral_detail_day);           //月、日
            TextView tv_integral_detail_task = (TextView) viewHolder.getView(R.id.tv_integral_detail_task);         //任务

            if (item.isShowY()) {
                tv_integral_detail_year.setVisibility(View.VISIBLE);
                tv_integral_detail_year.setText(item.getY() + "年");
            } else {
                // The year uses GONE, so a hidden year takes no space in the row, unlike the
                // month-day text below it.
                tv_integral_detail_year.setVisibility(View.GONE);
            }
            // Both conditions are needed, md equal to "今天" and adapter position 0, so any later
            // row from the same day still gets the gray dot.
            if ("今天".equals(item.getMd()) && position == 0) {
                iv_integral_detail_dot.setImageResource(R.drawable.dot_integral_green);
            } else {
                iv_integral_detail_dot.setImageResource(R.drawable.dot_integral_gray);
            }
            if (item.isShowMD()) {
                tv_integral_detail_day.setVisibility(View.VISIBLE);
                tv_integral_detail_day.setText(item.getMd());
            } else {
                // INVISIBLE keeps the month-day text's space, so rows without a date stay aligned
                // with rows that show one.
                tv_integral_detail_day.setVisibility(View.INVISIBLE);
            }
            // A minus value of exactly 1 colors the amount red; any other value uses the app's
            // system_color.
            if (item.getMinus() == 1) {
                tv_integral_detail_integration.setTextColor(Color.RED);
            } else {
                tv_integral_detail_integration.setTextColor(context.getResources().getColor(R.color.system_color));
            }
            tv_integral_detail_integration.setText(item.getJifen() + "积分");
            tv_integral_detail_task.setText(item.getName());
        }
    }
}

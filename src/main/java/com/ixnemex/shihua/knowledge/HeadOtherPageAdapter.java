/*
 * Feeds a list of category entries into an AdapterView, each row showing a text label and an
 * image. Rows reuse convertView through a Holder stored as the view's tag. The image is hidden at
 * every fourth position and at the last one. The label is styled as selected when the entry's
 * isselected is "1".
 */
package com.ixnemex.shihua.knowledge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnemex.shihua.R;
import com.ixnemex.shihua.knowledge.entity.HeadOtherPageEntity;

import java.util.List;

public class HeadOtherPageAdapter extends BaseAdapter{
    private LayoutInflater inflater;
    private List<HeadOtherPageEntity> items;
    private Context context;

    public HeadOtherPageAdapter(Context context, List<HeadOtherPageEntity> items) {
        this.context=context;
        this.items=items;
        this.inflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply its position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        HeadOtherPageEntity headPageEntity = items.get(position);
        // A new row is inflated once and its children are cached in a Holder tag; a recycled row
        // gets them back from that tag.
        if (convertView==null){
            convertView = inflater.inflate(R.layout.head_other_page_view, null);
            holder = new Holder();
            holder.tvOtherPageView=convertView.findViewById(R.id.tv_other_page_view);
            holder.ivOtherPageView=convertView.findViewById(R.id.iv_other_page_view);
            convertView.setTag(holder);
        }else {
            holder= (Holder) convertView.getTag();
        }
        //每4个中的最后一个和最后一项隐藏图片
        if (position%4==3||position==items.size()-1){
            // INVISIBLE keeps the image's space in the layout, so row widths stay the same.
            holder.ivOtherPageView.setVisibility(View.INVISIBLE);
        }else {
            holder.ivOtherPageView.setVisibility(View.VISIBLE);
        }
        // Comparing against the constant first makes a null isselected count as not selected.
        if ("1".equals(headPageEntity.getIsselected())){
            holder.tvOtherPageView.setBackgroundResource(R.drawable.corner_sys_color_bk);
            holder.tvOtherPageView.setTextColor(context.getResources().getColor(R.color.word_white));
        }else{
            holder.tvOtherPageView.setBackgroundResource(R.color.item_bk);
            holder.tvOtherPageView.setTextColor(context.getResources().getColor(R.color.gray_99));
        }
        holder.tvOtherPageView.setText(items.get(position).getCat_name());
        return convertView;
    }

    class Holder {
        private TextView tvOtherPageView;
        private ImageView ivOtherPageView;
    }
}

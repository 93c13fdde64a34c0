/*
 * Renders each label item as a chip in a flow layout, in one of three forms chosen from the item's
 * custom and show flags. Taps are reported through a single listener along with a type code. Type
 * 0 is a tap on the label name, type 1 is the edit text beside a shown custom label, and type 2 is
 * the placeholder for adding a custom label.
 */
package com.ixnemex.shihua.mine.garden;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixnemex.shihua.R;
import com.ixnemex.shihua.wedgit.flowlayout.FlowLayout;
import com.ixnemex.shihua.wedgit.flowlayout.TagAdapter;

import java.util.List;

public class GardenLablesAdapter extends TagAdapter<GardenLableItemEntity> {

    private Context context;
    private ItemClickListener listener;

    public GardenLablesAdapter(Context context, List<GardenLableItemEntity> items) {
        super(items);
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, final int position, GardenLableItemEntity item) {
        // A fresh view is inflated on every call, and no view is reused.
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_garden_lable, parent, false);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_item_garden_lable);
        TextView tvConfig = (TextView) convertView.findViewById(R.id.tv_item_garden_lable_config);
        // Selection only restyles the name text, and the style is applied even when the name is
        // hidden further down.
        if (item.isSelected()) {
            tvName.setTextColor(context.getResources().getColor(R.color.word_white));
            tvName.setBackgroundResource(R.drawable.bg_oval_green_30);
        } else {
            tvName.setTextColor(context.getResources().getColor(R.color.c33_70));
            tvName.setBackgroundResource(R.drawable.bg_oval_f5_30);
        }
        // The three branches exclude one another and together cover every combination of the two
        // flags, so each chip takes exactly one form.
        if (item.isCustom() && item.isShowLable()) {
            tvName.setVisibility(View.VISIBLE);
            tvName.setText(item.getName());
            tvConfig.setVisibility(View.VISIBLE);
            tvConfig.setText("修改");
            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so it may be set after the chips are
                    // built. If no listener is set, taps do nothing.
                    if (listener != null)
                        listener.onItemClickListener(position, 0);
                }
            });
            tvConfig.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onItemClickListener(position, 1);
                }
            });
        }
        if (!item.isCustom()) {
            tvName.setVisibility(View.VISIBLE);
            tvName.setText(item.getName());
            tvConfig.setVisibility(View.GONE);
            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onItemClickListener(position, 0);
                }
            });
        }
        // For a custom item whose label is not shown, only the placeholder text is visible, and
        // tapping it reports type 2.
        if (item.isCustom() && !item.isShowLable()) {
            tvName.setVisibility(View.GONE);
            tvConfig.setVisibility(View.VISIBLE);
            tvConfig.setText("自定义标签");
            tvConfig.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onItemClickListener(position, 2);
                }
            });
        }
        return convertView;
    }

    public void setItemClickListener(ItemClickListener l) {
        this.listener = l;
    }

    public interface ItemClickListener {
        void onItemClickListener(int position, int type);
    }
}

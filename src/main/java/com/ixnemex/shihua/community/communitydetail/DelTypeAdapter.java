package com.ixnemex.shihua.community.communitydetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.ixnemex.shihua.R;

import java.util.List;

/**
 * Single-choice list of DelTypeEntity rows drawn as radio buttons, where the entities' checked
 * flags, not the buttons, hold the selection. A click sets the flag on its own row only and
 * rebinds every row. Binding a checked row records its position in index, which getSelectedItem
 * and getSelectedItemName read.
 */
public class DelTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<DelTypeEntity> items;
    /**
     * Updated only while binding, so it points at the last checked row that was bound. If no row
     * is checked it keeps its old value, 0 at first, and the first item counts as selected. Both
     * getters need a non-empty list.
     */
    private int index = 0;
    private Context context;

    public DelTypeAdapter(Context context, List<DelTypeEntity> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_del_type, parent, false);
        return new DelTypeHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof DelTypeHolder) {
            DelTypeHolder DelTypeHolder = (DelTypeHolder) holder;
            DelTypeHolder.rbItemType.setText(items.get(position).getName());
            if (items.get(position).isChecked()) {
                DelTypeHolder.rbItemType.setChecked(true);
                index = position;
            } else {
                DelTypeHolder.rbItemType.setChecked(false);
            }
            DelTypeHolder.rbItemType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured when this row was bound. Example: with three
                    // items, tapping row 2 leaves the flags false, false, true, and
                    // notifyDataSetChanged then rebinds so the radio buttons and index follow.
                    for (int i = 0; i < items.size(); i++) {
                        if (i == position) {
                            items.get(i).setChecked(true);
                        } else {
                            items.get(i).setChecked(false);
                        }
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public int getSelectedItem() {
        return items.get(index).getId();
    }

    public String getSelectedItemName() {
        return items.get(index).getName();
    }

    private class DelTypeHolder extends RecyclerView.ViewHolder {
        RadioButton rbItemType;

        public DelTypeHolder(View itemView) {
            super(itemView);
            rbItemType = (RadioButton) itemView.findViewById(R.id.rb_item_type);
        }
    }
}

/*
 * Lists mute durations as radio buttons and reports the key of the chosen one. The checked flag on
 * each SpeakTimeItemEntity decides the selection: a tap rewrites all flags and rebinds, and
 * binding records the checked row in index.
 */
package com.ixnemex.shihua.mine.moment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.ixnemex.shihua.R;

import java.util.List;

public class SpeakTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SpeakTimeItemEntity> items;
    /**
     * Updated only while binding a checked row; it stays 0 until then.
     */
    private int index = 0;
    private Context context;

    public SpeakTimeAdapter(Context context, List<SpeakTimeItemEntity> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_del_type, parent, false);
        SpeakTypeHolder holder = new SpeakTypeHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof SpeakTypeHolder) {
            SpeakTypeHolder speakHolder = (SpeakTypeHolder) holder;
            speakHolder.rbItemType.setText(this.items.get(position).getValue());
            if (items.get(position).isChecked()) {
                speakHolder.rbItemType.setChecked(true);
                index = position;
            } else {
                speakHolder.rbItemType.setChecked(false);
            }
            // Uses the position captured at bind time; the tap clears every other flag so exactly
            // one stays checked, then notifyDataSetChanged rebinds all rows, which also moves
            // index.
            speakHolder.rbItemType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
        return this.items.size();
    }

    /**
     * Returns the entity's key, not its position; with an empty list, items.get(0) throws
     * IndexOutOfBoundsException.
     */
    public int getSelectedItem() {
        return items.get(index).getKey();
    }

    private class SpeakTypeHolder extends RecyclerView.ViewHolder {
        RadioButton rbItemType;

        public SpeakTypeHolder(View itemView) {
            super(itemView);
            rbItemType = (RadioButton) itemView.findViewById(R.id.rb_item_type);
        }
    }
}

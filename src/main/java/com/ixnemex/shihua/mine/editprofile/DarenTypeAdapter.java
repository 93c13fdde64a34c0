/*
 * Shows a list of strings as checkable grid items and records which positions are checked in a
 * position-to-boolean map that the activity reads back. initCheckBox has to run after the data is
 * set and before any item is bound or tapped, because both binding and clicks read the map; it
 * also sets the limit max. Tapping an item toggles its entry through setSelectItem and rebinds it,
 * while ticking the CheckBox itself writes the new state directly.
 */
package com.ixnemex.shihua.mine.editprofile;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.hc.base.adapter.RBaseAdapter;
import com.hc.base.util.ToastUtil;
import com.ixnemex.shihua.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DarenTypeAdapter extends RBaseAdapter<String> {
    /**
     * Keys run from 0 to n-1 as created by initCheckBox. Each call builds a new map instead of
     * clearing the old one, so callers of getCheckStatus must fetch it again afterwards.
     */
    private Map<Integer, Boolean> checkStatus;// 用于记录每个条目CheckBox状态
    /**
     * The most items that may be checked at once. Zero or less means no limit, so the -1 passed
     * for the fields list turns the check off.
     */
    private int max = -1;

    public DarenTypeAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public void initCheckBox(int n, int m) {
        checkStatus = new HashMap<>();
        for (int i = 0; i < n; i++) {
            checkStatus.put(i, false);
        }
        max = m;
    }

    /**
     * Flips the stored value, then notifyItemChanged runs bindDatas again so the CheckBox shows
     * the new state.
     */
    public void setSelectItem(int position) {
        if (checkStatus.get(position)) {
            checkStatus.put(position, false);
        } else {
            checkStatus.put(position, true);
        }
        notifyItemChanged(position);
    }

    @Override
    protected void bindDatas(final RecyclerView.ViewHolder hooder, String o, final int position, int type) {
        if (hooder instanceof MyViewHolder) {
            final MyViewHolder holder = (MyViewHolder) hooder;
            CheckBox cb_item_daren_type = (CheckBox) holder.getView(R.id.cb_item_daren_type);
            holder.bindTextView(R.id.tv_item_daren_type, o);
            // The old listener is removed before setChecked. On a recycled holder it still holds
            // its previous position, and setChecked would otherwise write this row's state into
            // that other position.
            cb_item_daren_type.setOnCheckedChangeListener(null);
            cb_item_daren_type.setChecked(checkStatus.get(position));
            cb_item_daren_type.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {// 每次在点击了CheckBox的时候更新点击的条目的状态
                    checkStatus.put(position, isChecked);
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With max 3 and positions 0, 2 and 4 checked, n is 3. Tapping one of those
                    // three unchecks it, while tapping any other item is refused with a toast.
                    if (max > 0) {
                        Set<Integer> set = checkStatus.keySet();
                        int n = 0;
                        for (int i : set) {
                            if (checkStatus.get(i)) {
                                n++;
                            }
                        }
                        // 已选中的条目总能取消选择
                        if (n < max || checkStatus.get(position)) {
                            setSelectItem(position);
                        } else {
                            ToastUtil.showMessage(context, "擅长品种最多选3项");
                        }
                    } else {
                        setSelectItem(position);
                    }
                }
            });
        }
    }

    public Map<Integer, Boolean> getCheckStatus() {
        return checkStatus;
    }
}

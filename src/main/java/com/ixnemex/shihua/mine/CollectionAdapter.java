/*
 * Binds favorited items into a RecyclerView list and, in edit mode, lets the user tick rows for
 * batch selection. Checked state lives in checkStatus, keyed by adapter position rather than held
 * on the views, so each bind restores a recycled row from it. initCheckBox must fill that map for
 * every position before rows are bound, because bindDatas and setSelectItem unbox the stored
 * Boolean and a missing key throws. Outside edit mode, a tap opens the knowledge detail screen for
 * that item.
 */
package com.ixnemex.shihua.mine;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.knowledge.knowledgedetail.KnowledgeDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionAdapter extends RBaseAdapter<CollectionEntity> {
    private boolean isEdit = false;
    /**
     * Maps position to checked flag and is shared with callers through getCheckStatus; after the
     * list size changes, stale positions stay until initCheckBox clears them.
     */
    private Map<Integer, Boolean> checkStatus=new HashMap<>();

    public CollectionAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public Map<Integer, Boolean> getCheckStatus() {
        return checkStatus;
    }

    /**
     * Rows are not refreshed here, so checkbox visibility changes only when rows are next bound.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public void initCheckBox(int maxSize) {
        checkStatus.clear();
        for (int i = 0; i < maxSize; i++) {
            checkStatus.put(i, false);
        }
    }

    /**
     * 全选
     *
     * @param maxSize
     * @param isCheck
     */
    public void selectAllItem(int maxSize, boolean isCheck) {
        // Only positions below maxSize are overwritten, and afterwards every row is rebound to
        // show the new state.
        if (isCheck) {
            for (int i = 0; i < maxSize; i++) {
                checkStatus.put(i, true);
            }
        } else {
            for (int i = 0; i < maxSize; i++) {
                checkStatus.put(i, false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 切换条目选中状态
     *
     * @param position 位置
     */
    public void setSelectItem(int position) {
        // The tapped position must already have an entry, or unboxing the null result throws.
        if (checkStatus.get(position)) {
            checkStatus.put(position, false);
        } else {
            checkStatus.put(position, true);
        }
        notifyItemChanged(position);
    }


    public List<Integer> getSelectItems() {
        List<Integer> integerList = new ArrayList<>();
        // Positions come out in the HashMap's iteration order, which the map does not promise to
        // be sorted.
        for (int i : checkStatus.keySet()) {
            if (checkStatus.get(i)) {
                integerList.add(i);
            }
        }
        return integerList;
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, final CollectionEntity entity, final int isPosition, int type) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder vh = (MyViewHolder) holder;
            final CheckBox checkBox=(CheckBox)vh.getView(R.id.cb_item_collection);
            vh.bindTextView(R.id.tv_item_collection_des, entity.getTitle())
                    .bindTextView(R.id.tv_item_collection_type, entity.getCat_name());
            if (isEdit) {
                checkBox.setVisibility(View.VISIBLE);
            } else {
                checkBox.setVisibility(View.GONE);
            }
            // Clearing the old listener first keeps setChecked on a recycled view from firing the
            // previous row's listener and writing into another position's entry.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(checkStatus.get(isPosition));
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    checkStatus.put(isPosition, b);
                }
            });
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isEdit){
                        setSelectItem(isPosition);
                    }else {
                        // A cont_type of 2 is sent as true in the data2 extra and any other value
                        // as false, while artiid goes in data.
                        boolean type=entity.getCont_type()==2;
                        Intent intent=new Intent(context, KnowledgeDetailActivity.class);
                        intent.putExtra("data",entity.getArtiid());
                        intent.putExtra("data2",type);
                        context.startActivity(intent);
                    }
                }
            });
        }
    }
}

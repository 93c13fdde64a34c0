/*
 * Binds favorited posts into a RecyclerView list, showing each post's subject and forum. In edit
 * mode a checkbox appears on each row so the user can mark posts. Ticks are kept in checkStatus, a
 * position-to-flag map, instead of on the views, so a recycled row is restored from it on each
 * bind. Call initCheckBox with the item count before rows are bound, because bindDatas and
 * setSelectItem unbox the stored Boolean and an absent key throws. A normal tap opens the
 * community detail screen for the post.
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
import com.ixnemex.shihua.community.communitydetail.CommunityDetailActivity;
import com.ixnemex.shihua.utils.Global;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionTieAdapter extends RBaseAdapter<CollectionTieEntity> {
    private boolean isEdit = false;
    /**
     * Shared with callers through getCheckStatus; positions from an earlier, longer list stay here
     * until initCheckBox clears the map.
     */
    private Map<Integer, Boolean> checkStatus=new HashMap<>();

    public CollectionTieAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public Map<Integer, Boolean> getCheckStatus() {
        return checkStatus;
    }

    /**
     * No rows are redrawn here, so the checkbox visibility follows the new mode only after the
     * next bind.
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
        // Entries at or beyond maxSize are left unchanged, and then all rows are rebound to show
        // the new ticks.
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
        // Throws if the position was never given an entry, since the null result is unboxed.
        if (checkStatus.get(position)) {
            checkStatus.put(position, false);
        } else {
            checkStatus.put(position, true);
        }
        notifyItemChanged(position);
    }


    public List<Integer> getSelectItems() {
        List<Integer> integerList = new ArrayList<>();
        // The result follows HashMap iteration order, which is not guaranteed to be ascending.
        for (int i : checkStatus.keySet()) {
            if (checkStatus.get(i)) {
                integerList.add(i);
            }
        }
        return integerList;
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, final CollectionTieEntity entity, final int isPosition, int type) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder vh = (MyViewHolder) holder;
            final CheckBox checkBox=(CheckBox)vh.getView(R.id.cb_item_collection);
            vh.bindTextView(R.id.tv_item_collection_des, entity.getSubject())
                    .bindTextView(R.id.tv_item_collection_type, entity.getForum());
            if (isEdit) {
                checkBox.setVisibility(View.VISIBLE);
            } else {
                checkBox.setVisibility(View.GONE);
            }
            // The listener is detached before setChecked, so restoring a recycled view does not
            // call the previous row's listener and overwrite another position's flag.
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
                        // The shared static COMMUNITY_SEND_TYPE is set to 1 before launch, so
                        // whatever reads that field next sees 1. The post's tid travels in the
                        // data extra.
                        Global.COMMUNITY_SEND_TYPE=1;
                        Intent intent=new Intent(context, CommunityDetailActivity.class);
                        intent.putExtra("data",entity.getTid());
                        context.startActivity(intent);
                    }
                }
            });
        }
    }
}

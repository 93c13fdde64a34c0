/*
 * Shows a multi-select list of labels whose state lives in two lists: isCheck holds one flag per
 * entry of datas at the same index, and lableids holds the keys of the selected labels in the
 * order they were chosen. setData selects the first label; addData appends labels that are not
 * selected. Each tap flips one flag, redraws, updates lableids, and reports the tapped position
 * together with lableids to the listener.
 */
package com.ixnemex.shihua.community.communitysend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnemex.shihua.R;
import com.ixnemex.shihua.community.CommunityTabEntity;

import java.util.ArrayList;
import java.util.List;

public class LableAdapter extends BaseAdapter {

    private Context context;
    private List<CommunityTabEntity.FlagBean> datas;
    /**
     * Must stay the same length as datas; setData and addData both keep it in step.
     */
    private List<Boolean> isCheck = new ArrayList<>();
    private OnSelectedListenser onSelectedListenser;
    private int lastPosition = 0;
    private List<Integer> lableids;

    public LableAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
        lableids = new ArrayList<>();
    }

    public void setData(List<CommunityTabEntity.FlagBean> datas) {
        // The caller's list is kept, not copied, so a later addData appends into that same list.
        this.datas = datas;
        lableids.clear();
        isCheck.clear();
        for (int i = 0; i < datas.size(); i++) {
            // The first label starts selected and its key is the only entry in lableids; an empty
            // list leaves nothing selected.
            if (i == 0) {
                isCheck.add(true);
                lableids.add(datas.get(0).getKey());
            } else {
                isCheck.add(false);
            }
        }
        notifyDataSetChanged();
    }

    public void addData(List<CommunityTabEntity.FlagBean> list) {
        datas.addAll(list);
        for (int i = 0; i < list.size(); i++) {
            // New labels start unselected, and lableids is left unchanged.
            isCheck.add(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas != null ? datas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return datas != null ? datas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_community_lable, null);
            viewHolder = new ViewHolder();
            viewHolder.tvItemCommunityLable = convertView.findViewById(R.id.tv_item_community_lable);
            convertView.setTag(viewHolder);
        } else {
            // A reused row keeps its TextView through the tag, so findViewById runs only when a
            // row is first inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final CommunityTabEntity.FlagBean flagBean = datas.get(position);
        if (flagBean != null) {
            viewHolder.tvItemCommunityLable.setText(flagBean.getName());
            if (isCheck.get(position)) {
                viewHolder.tvItemCommunityLable.setTextColor(context.getResources().getColor(R.color.word_white));
                viewHolder.tvItemCommunityLable.setBackgroundResource(R.drawable.bg_oval_green_50);
            } else {
                viewHolder.tvItemCommunityLable.setTextColor(context.getResources().getColor(R.color.c99_46));
                viewHolder.tvItemCommunityLable.setBackgroundResource(R.drawable.bg_oval_99_50_border);
            }
            viewHolder.tvItemCommunityLable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // b is the state before the tap; it decides below whether the key is removed
                    // or added.
                    boolean b = isCheck.get(position);
                    isCheck.set(position, !b);
                    notifyDataSetChanged();
                    if (b) {
                        // Removes the first match found from the end of the list, and stops there.
                        for (int i = lableids.size() - 1; i >= 0; i--) {
                            if (lableids.get(i) == flagBean.getKey()) {
                                lableids.remove(i);
                                break;
                            }
                        }
                    } else {
                        // The key is added only if it is absent, so lableids never holds a
                        // duplicate. Example: with [5], tapping key 7 gives [5, 7]; tapping key 5
                        // again then gives [7].
                        boolean isHave = false;
                        for (int i = 0; i < lableids.size(); i++) {
                            if (lableids.get(i) == flagBean.getKey()) {
                                isHave = true;
                                break;
                            }
                        }
                        if (!isHave) {
                            lableids.add(flagBean.getKey());
                        }
                    }
                    if (onSelectedListenser != null) {
                        // The listener gets the adapter's own lableids list, so later taps change
                        // the list it was given.
                        onSelectedListenser.onSelected(position, lableids);
                    }

                }
            });
        }
        return convertView;
    }

    public void setOnSelectedListenser(OnSelectedListenser onSelectedListenser) {
        this.onSelectedListenser = onSelectedListenser;
    }

    interface OnSelectedListenser {
        void onSelected(int pos, List<Integer> lableids);
    }

    class ViewHolder {
        TextView tvItemCommunityLable;
    }
}

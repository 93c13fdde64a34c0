/*
 * Full-screen popup for choosing one item from a radio list, either a delete reason (type 0) or a
 * tag (any other type), and passing its id and name to a PopDelClickListener. setDatas refills the
 * list that DelTypeAdapter also holds, and the submit text reports the adapter's selection. The
 * close icon reports only for type 1. Both buttons dismiss the popup after any callback.
 */
package com.ixnemex.shihua.community.communitydetail;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnemex.shihua.R;

import java.util.ArrayList;
import java.util.List;

public class PopDelType extends PopupWindow implements View.OnClickListener {
    private final RecyclerView rlvDel;
    private final TextView tvDelSubmit;
    private final ImageView ivDelClose;
    private List<DelTypeEntity> items;
    private PopDelClickListener listener;
    private Context context;
    private final DelTypeAdapter adapterd;
    private final TextView tvDelType;
    /**
     * Only the value 0 changes the labels, while the close icon's reporting checks for exactly 1.
     */
    private int type;//0删除原因 1 标签

    public PopDelType(final Context context, final int type) {
        super(context);
        this.context = context;
        this.type = type;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_deltype_layout, null);
        rlvDel = (RecyclerView) view.findViewById(R.id.rlv_del);
        tvDelSubmit = (TextView) view.findViewById(R.id.tv_del_submit);
        ivDelClose = (ImageView) view.findViewById(R.id.iv_del_close);
        tvDelType = (TextView) view.findViewById(R.id.tv_del_type);

        ivDelClose.setOnClickListener(this);
        tvDelSubmit.setOnClickListener(this);

        // This same list object is given to the adapter below, so setDatas changes it in place
        // rather than replacing it.
        items = new ArrayList<>();
        if (type == 0) {
            tvDelSubmit.setText("提交");
            tvDelType.setText("请选择删除原因");
        }else {
            tvDelSubmit.setText("确定");
            tvDelType.setText("请选择标签");
        }
        rlvDel.setLayoutManager(new LinearLayoutManager(context));
        adapterd = new DelTypeAdapter(context, items);
        rlvDel.setAdapter(adapterd);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0x30000000));
        // setOutsideTouchable is not called here, and the dismiss calls in this class come from
        // the close icon and the submit text.
        setTouchable(true);
    }

    /**
     * Replaces the contents while keeping the list shared with the adapter, then redraws. The
     * entities' checked flags arrive as given, so a row may come in preselected.
     */
    public void setDatas(List<DelTypeEntity> dLevel2List) {
        items.clear();
        items.addAll(dLevel2List);
        adapterd.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_del_close:
                // For tags, closing still reports a choice: the first checked item, or the first
                // item if none is checked. With an empty list it reports nothing. For delete reasons,
                // closing reports nothing.
                if (type == 1){
                    if (listener != null) {
                        boolean isChecked = false;
                        for (int x = 0; x < items.size(); x++) {
                            if (items.get(x).isChecked()){
                                isChecked = true;
                                listener.setOnPopDelItemClick(v, items.get(x).getId(), items.get(x).getName());
                                break;
                            }
                        }
                        if(!isChecked && !items.isEmpty()){
                            listener.setOnPopDelItemClick(v, items.get(0).getId(), items.get(0).getName());
                        }
                    }
                }
                break;
            case R.id.tv_del_submit:
                if (listener != null) {
                    // Reports whatever the adapter's index points to, which is the first row when
                    // nothing has been checked. The adapter lookup needs at least one item.
                    listener.setOnPopDelItemClick(v, adapterd.getSelectedItem(), adapterd.getSelectedItemName());
                }
                break;
        }
        // Runs for both buttons after the listener call, so the listener runs while the popup is
        // still showing.
        dismiss();
    }

    public void setPopDelClickListener(PopDelClickListener listener) {
        this.listener = listener;
    }

    public interface PopDelClickListener {
        void setOnPopDelItemClick(View v, int itemId, String name);
    }
}

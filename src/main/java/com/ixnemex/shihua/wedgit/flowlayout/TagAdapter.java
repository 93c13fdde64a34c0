package com.ixnemex.shihua.wedgit.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Items for a TagFlowLayout; notifyDataChanged redraws the tags from the (same) list.
 */
public abstract class TagAdapter<T> {

    private List<T> datas;
    private Runnable onDataChanged;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void notifyDataChanged() {
        if (onDataChanged != null) {
            onDataChanged.run();
        }
    }

    void setOnDataChanged(Runnable onDataChanged) {
        this.onDataChanged = onDataChanged;
    }
}

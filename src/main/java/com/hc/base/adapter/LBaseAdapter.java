/*
 * Backs a ListView with a list of items and one row layout. getView inflates the layout only when
 * there is no row to recycle, keeps a ViewHolder in the row's tag, and passes each row with its
 * item and position to the subclass's onBindData. setDatas swaps in a new list and triggers a
 * redraw.
 */
package com.hc.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter over one item layout; subclasses fill each row in onBindData.
 */
public abstract class LBaseAdapter<T> extends BaseAdapter {

    public Context context;
    private int resid;
    /**
     * Starts empty, so getCount is 0 before setDatas. setDatas keeps the caller's list itself, so
     * later edits to that list show only after notifyDataSetChanged.
     */
    private List<T> datas = new ArrayList<>();

    public LBaseAdapter(Context context, int resid) {
        this.context = context;
        this.resid = resid;
    }

    public void setDatas(List<T> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to reuse: inflate one without attaching it (the
        // ListView adds it) and tag it with its holder. A recycled row brings its holder back from
        // the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(resid, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        onBindData(holder, datas.get(position), position);
        return convertView;
    }

    public abstract void onBindData(ViewHolder holder, T data, int pos);

    public class ViewHolder {
        public View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /**
         * Looks the view up on every call and returns the holder so calls can be chained; the id
         * must name a TextView inside the row.
         */
        public ViewHolder onBindTextView(int id, String text) {
            ((TextView) itemView.findViewById(id)).setText(text);
            return this;
        }
    }
}

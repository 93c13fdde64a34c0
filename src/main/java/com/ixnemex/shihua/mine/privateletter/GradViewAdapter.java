/*
 * Supplies the complaint type names to a GridView and highlights at most one selected cell.
 * setData replaces the list and setBack records the selected position; both call
 * notifyDataSetChanged so the grid redraws. getView inflates a fresh cell on every call and
 * ignores convertView. A selected cell is styled green with white text, and every other cell gray
 * with black text.
 */
package com.ixnemex.shihua.mine.privateletter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnemex.shihua.R;

import java.util.ArrayList;
import java.util.List;

public class GradViewAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty, so getCount returns 0 until setData is called.
     */
    private List<String> datas = new ArrayList<>();
    /**
     * The selected position, or -1 when nothing is selected.
     */
    private int pos = -1;

    public GradViewAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<String> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void setBack(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        View view = View.inflate(context, R.layout.item_complain_gridview, null);
        TextView textView = (TextView) view.findViewById(R.id.ts_item_text);
        LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll);
        textView.setText(datas.get(i));
        // With no selection, every cell gets the gray style; with a selection, only the matching
        // index turns green.
        if (pos != -1) {
            if (pos == i) {
                textView.setTextColor(context.getResources().getColor(R.color.word_white));
                ll.setBackground(context.getResources().getDrawable(R.drawable.complain_green));
            }else {
                textView.setTextColor(context.getResources().getColor(R.color.black));
                ll.setBackground(context.getResources().getDrawable(R.drawable.complain_gray));
            }
        }else {
            textView.setTextColor(context.getResources().getColor(R.color.black));
            ll.setBackground(context.getResources().getDrawable(R.drawable.complain_gray));
        }
        return view;
    }
}

/*
 * Shows a full-screen popup offering three text items (man, woman, cancel) over a dimmed backdrop,
 * and hands each item tap to a single callback. The popup dismisses itself only when the backdrop
 * is tapped. After an item tap it stays open until the callback or the caller dismisses it.
 */
package com.ixnemex.shihua.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnemex.shihua.R;

public class PopSex extends PopupWindow implements View.OnClickListener {

    private TextView tvPopSexCancle;
    private TextView tvPopSexMan;
    private TextView tvPopSexWoman;
    private View view;

    private PopSexClickListener listener;

    public PopSex(Context context) {
        super(context);
        view = LayoutInflater.from(context).inflate(R.layout.pop_sex, null);
        tvPopSexMan = (TextView) view.findViewById(R.id.tv_pop_sex_man);
        tvPopSexWoman = (TextView) view.findViewById(R.id.tv_pop_sex_woman);
        tvPopSexCancle = (TextView) view.findViewById(R.id.tv_pop_sex_cancle);
        // Catches taps on the root outside the items, which consume their own clicks.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvPopSexMan.setOnClickListener(this);
        tvPopSexWoman.setOnClickListener(this);
        tvPopSexCancle.setOnClickListener(this);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0x30000000));
        setOutsideTouchable(true);
        setTouchable(true);

    }

    public void setPopSexClickListener(PopSexClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // With no callback registered, item taps do nothing, including cancel, and the popup stays
        // open.
        if (listener != null) {
            listener.setOnPopSexItemClick(view);
        }
    }

    public interface PopSexClickListener {
        void setOnPopSexItemClick(View v);
    }
}

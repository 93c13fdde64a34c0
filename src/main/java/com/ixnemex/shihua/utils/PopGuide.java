/*
 * Builds one of three full-screen guide overlays, chosen by an index, on a darkened backdrop, and
 * dismisses itself when tapped anywhere.
 */
package com.ixnemex.shihua.utils;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ixnemex.shihua.MyApplication;
import com.ixnemex.shihua.R;

public class PopGuide extends PopupWindow {

    public PopGuide(int type) {
        LayoutInflater inflater = LayoutInflater.from(MyApplication.getAppContext());

        View v = null;
        switch (type) {
            case 0:
                v = inflater.inflate(R.layout.guide_pop_head01, null);
                break;
            case 1:
                v = inflater.inflate(R.layout.guide_pop_head02, null);
                break;
            case 2:
                v = inflater.inflate(R.layout.guide_pop_head03, null);
                break;
        }

        // For any type other than 0, 1 or 2, v stays null, and the popup gets no content, size or
        // touch settings.
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            setContentView(v);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // Alpha is 0xbf here against 0x30 in the other popups, so this backdrop is much
            // darker.
            setBackgroundDrawable(new ColorDrawable(0xbf000000));
            setOutsideTouchable(true);
            setTouchable(true);
        }
    }
}

package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Part of the small working replacement for SmartRefreshLayout 1.x, which no registry serves:
 * the plain text footer shown below the content while it is pulled up. It may be a child of
 * SmartRefreshLayout in the layout; otherwise the layout makes one. The layout sets the text for
 * each state.
 */
public class ClassicsFooter extends TextView {

    // How long "加载完成" stays before the footer closes, in ms.
    private int finishDuration = 500;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.GRAY);
        setTextSize(14);
        setText("上拉加载更多");
    }

    public void setFinishDuration(int delay) {
        finishDuration = delay;
    }

    public int getFinishDuration() {
        return finishDuration;
    }
}

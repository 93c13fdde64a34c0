/*
 * Adds a 24dp-wide IndexBar pinned to the right edge and centred vertically. On each measure it
 * sets the bar's height to heightRatio times the height this layout is offered, then lets
 * FrameLayout measure and place it.
 */
package com.ixnemex.shihua.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

/**
 * Holds an IndexBar along its right edge, vertically centred, taking a share of its height.
 */
public class IndexLayout extends FrameLayout {

    private IndexBar indexBar;
    private float heightRatio = 1f;

    public IndexLayout(Context context) {
        this(context, null);
    }

    public IndexLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        indexBar = new IndexBar(context);
        int width = (int) (24 * context.getResources().getDisplayMetrics().density);
        addView(indexBar, new LayoutParams(width, LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public IndexBar getIndexBar() {
        return indexBar;
    }

    /**
     * Share (0..1) of this layout's height the index bar takes.
     */
    public void setIndexBarHeightRatio(float ratio) {
        this.heightRatio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LayoutParams lp = (LayoutParams) indexBar.getLayoutParams();
        // Uses the spec's size whatever its mode, so a ratio of 0.6 with 1000px offered gives a
        // 600px bar. The height has to be set before super.onMeasure for the frame to measure the
        // bar at it.
        lp.height = (int) (MeasureSpec.getSize(heightMeasureSpec) * heightRatio);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

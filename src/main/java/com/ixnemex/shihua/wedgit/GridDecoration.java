package com.ixnemex.shihua.wedgit;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Section headers for a grid of spanCount columns: the first row of each section leaves room
 * for its header; every item gets space on its left and right, the last row also below.
 */
public abstract class GridDecoration extends NormalDecoration {

    private int count;
    private int spanCount;
    private int space;

    public GridDecoration(int count, int spanCount, int space) {
        this.count = count;
        this.spanCount = spanCount;
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        if (pos == RecyclerView.NO_POSITION) {
            return;
        }
        // Index of the item inside its section: the first spanCount items form its first row.
        int first = pos;
        while (!isFirstInGroup(first)) {
            first--;
        }
        if (pos - first < spanCount) {
            outRect.top = headerHeight;
        }
        outRect.left = space;
        outRect.right = space;
        if (pos > count - spanCount) {
            outRect.bottom = space;
        }
    }
}

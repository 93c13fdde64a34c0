/*
 * LinearSmoothScroller that lines up the target item's start edge with the list's start edge, on
 * both the vertical and horizontal axes. The constructor is package-private, so only code in this
 * package can create one.
 */
package com.ixnemex.shihua.utils;

import android.content.Context;
import android.support.v7.widget.LinearSmoothScroller;

public class TopSmoothScroller extends LinearSmoothScroller {

    TopSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }
}

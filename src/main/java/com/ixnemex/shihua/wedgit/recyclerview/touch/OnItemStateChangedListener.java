/*
 * Declares a callback that receives a ViewHolder and an action state: idle 0, swipe 1 or drag 2.
 */
package com.ixnemex.shihua.wedgit.recyclerview.touch;

import android.support.v7.widget.RecyclerView;

/**
 * Interactive status.
 */
public interface OnItemStateChangedListener {
    int ACTION_STATE_IDLE = 0;
    int ACTION_STATE_SWIPE = 1;
    int ACTION_STATE_DRAG = 2;

    void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState);
}

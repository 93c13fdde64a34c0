package com.ixnemex.shihua.wedgit.recyclerview.touch;

import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView.Adapter, at the same time, the item supports dragged or swiped
 */
public interface OnItemMovementListener {

    /**
     * The directions are separate bits and combine with |. For example, UP | DOWN is 3 and LEFT |
     * RIGHT is 12. INVALID (0) allows no direction.
     */
    int INVALID = 0;
    int UP = 1;
    int DOWN = 1 << 1;
    int LEFT = 1 << 2;
    int RIGHT = 1 << 3;

    /**
     * Called when setting an item drag.
     *
     * @param viewHolder Items need to drag the ViewHolder.
     * @return Integer that can drag direction.
     */
    int onDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

    /**
     * Call when setting item swipe.
     *
     * @param viewHolder Items need to the ViewHolder.
     * @return Integer that can swipe direction.
     */
    int onSwipeFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);
}

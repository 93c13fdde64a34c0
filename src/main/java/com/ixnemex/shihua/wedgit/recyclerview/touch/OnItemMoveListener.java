package com.ixnemex.shihua.wedgit.recyclerview.touch;

import android.support.v7.widget.RecyclerView;

/**
 * Drag and swipe callbacks for the adapter. The implementer changes the backing data and then
 * notifies the adapter itself. Moves arrive once per shifted position while dragging, so a long
 * drag produces many calls.
 */
public interface OnItemMoveListener {

    /**
     * Called when an item has been dragged far enough to trigger a move. This is called every time
     * an item is shifted, and <strong>not</strong> at the end of a "drop" event.<br/>
     * <br/>
     * Implementations should call {@link RecyclerView.Adapter#notifyItemMoved(int, int)} after
     * adjusting the underlying data to reflect this move.
     *
     * @param srcHolder  The RecyclerView ViewHolder be dragged.
     * @param targetHolder The ViewHolder representing the item currently occupying the space being
     *                   dragged over.
     * @return True if the item was moved to the new position
     * @see #onItemDismiss(RecyclerView.ViewHolder)
     */
    boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder);

    /**
     * Called when an item has been dismissed by a swipe.<br/>
     * <br/>
     * Implementations should call {@link RecyclerView.Adapter#notifyItemRemoved(int)} after
     * adjusting the underlying data to reflect this removal.
     *
     * @param holder The ViewHolder representing the item being dismiss.
     * @see #onItemMove(RecyclerView.ViewHolder, RecyclerView.ViewHolder)
     */
    void onItemDismiss(RecyclerView.ViewHolder holder);
}

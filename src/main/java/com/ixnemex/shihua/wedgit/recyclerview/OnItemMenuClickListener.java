package com.ixnemex.shihua.wedgit.recyclerview;

/**
 * A row's menu button was tapped.
 */
public interface OnItemMenuClickListener {

    void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition);
}

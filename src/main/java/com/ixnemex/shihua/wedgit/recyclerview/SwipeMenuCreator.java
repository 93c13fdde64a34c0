package com.ixnemex.shihua.wedgit.recyclerview;

/**
 * Fills the left and right menus of rows of a view type.
 */
public interface SwipeMenuCreator {

    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType);
}

package com.ixnemex.shihua.wedgit.recyclerview;

/**
 * Which menu button was tapped, and a way to close the menu.
 */
public class SwipeMenuBridge {

    public static final int RIGHT_DIRECTION = -1;

    private final SwipeRecyclerView recyclerView;
    private final int direction;
    private final int position;

    SwipeMenuBridge(SwipeRecyclerView recyclerView, int direction, int position) {
        this.recyclerView = recyclerView;
        this.direction = direction;
        this.position = position;
    }

    public int getDirection() {
        return direction;
    }

    /**
     * Index of the tapped button in its menu.
     */
    public int getPosition() {
        return position;
    }

    public void closeMenu() {
        recyclerView.smoothCloseMenu();
    }
}

package com.ixnemex.shihua.wedgit.recyclerview;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons on one side of a row.
 */
public class SwipeMenu {

    private final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return items;
    }

    /**
     * Sum of the buttons' widths.
     */
    int getWidth() {
        int w = 0;
        for (SwipeMenuItem item : items) {
            w += item.getWidth();
        }
        return w;
    }
}

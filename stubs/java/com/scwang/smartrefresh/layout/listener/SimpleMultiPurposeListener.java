package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * Part of the small working replacement for SmartRefreshLayout 1.x, which no registry serves:
 * follows the header while the finger pulls it down and when the finger lets it go. Subclasses
 * override what they need.
 */
public class SimpleMultiPurposeListener {

    /**
     * Called on each finger move of a pull down. offset is the distance the content has moved in
     * px, percent is offset / headerHeight, extendHeight the distance allowed past the header.
     */
    public void onHeaderPulling(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {
    }

    /** Called once when the finger lets go of a pull down, before the header moves back. */
    public void onHeaderReleasing(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {
    }
}

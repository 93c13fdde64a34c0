/*
 * Reuses the parent's tab building but switches its TabLayout to fixed mode with fill gravity
 * after the parent constructor runs, so the tabs split the width evenly. addTab(title) always
 * hides the dot.
 */
package com.hc.base.wedgit;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * Fixed-width tabs that share the screen width, without the new-dot.
 */
public class EnhanceMatchTabLayout extends EnhanceCommunityTabLayout {

    public EnhanceMatchTabLayout(Context context) {
        this(context, null);
    }

    public EnhanceMatchTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        getTabLayout().setTabMode(TabLayout.MODE_FIXED);
        getTabLayout().setTabGravity(TabLayout.GRAVITY_FILL);
    }

    public void addTab(String title) {
        addTab(title, false);
    }
}

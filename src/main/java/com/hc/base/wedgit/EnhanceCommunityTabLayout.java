/*
 * Wraps a TabLayout it creates itself. addTab gives each tab a custom view: a title whose colour
 * follows the selected state, plus an optional dot. setupWithViewPager links tabs and pager both
 * ways without letting the pager's adapter create tabs, so the caller adds one tab per page, in
 * page order.
 */
package com.hc.base.wedgit;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hc.base.R;
import com.hc.base.util.SizeUtils;

/**
 * A scrollable TabLayout whose tabs are built here: the title, green when selected, and a red
 * dot after it when the tab is marked new.
 */
public class EnhanceCommunityTabLayout extends FrameLayout {

    private TabLayout tabLayout;
    /**
     * Kept so that a later setupWithViewPager can remove these listeners before adding new ones.
     */
    private TabLayout.OnTabSelectedListener tabListener;
    private ViewPager.OnPageChangeListener pageListener;

    public EnhanceCommunityTabLayout(Context context) {
        this(context, null);
    }

    public EnhanceCommunityTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabLayout = new TabLayout(context);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(context, R.color.system_color));
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    //isNew为true时标题后显示红点
    public void addTab(String title, boolean isNew) {
        Context context = getContext();
        LinearLayout tabView = new LinearLayout(context);
        tabView.setGravity(Gravity.CENTER);
        TextView textView = new TextView(context);
        // android.R.id.text1 is the id TabLayout looks for in a custom view, so the title passed
        // to setText lands in this TextView.
        textView.setId(android.R.id.text1);
        textView.setTextSize(15);
        // The selected state comes first because a ColorStateList uses the first entry that
        // matches. The empty set matches any state and gives gray otherwise.
        textView.setTextColor(new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{ContextCompat.getColor(context, R.color.system_color), ContextCompat.getColor(context, R.color.gray_66)}));
        tabView.addView(textView);
        View dot = new View(context);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(ContextCompat.getColor(context, R.color.praise_red));
        dot.setBackground(drawable);
        // A 6dp dot, for example 12px at density 2, pinned to the top of the row with a 2dp gap
        // after the title.
        int size = SizeUtils.dp2px(context, 6);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.gravity = Gravity.TOP;
        params.leftMargin = SizeUtils.dp2px(context, 2);
        // GONE rather than INVISIBLE, so no space is kept for the dot and the title stays centred.
        dot.setVisibility(isNew ? View.VISIBLE : View.GONE);
        tabView.addView(dot, params);
        tabLayout.addTab(tabLayout.newTab().setText(title).setCustomView(tabView));
    }

    //页面与标签双向联动，重复调用时替换之前的监听
    public void setupWithViewPager(final ViewPager viewPager) {
        if (tabListener != null) {
            tabLayout.removeOnTabSelectedListener(tabListener);
        }
        if (pageListener != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        // The tab listener moves the pager to the chosen tab, and the page listener selects the
        // tab of the current page.
        tabListener = new TabLayout.ViewPagerOnTabSelectedListener(viewPager);
        pageListener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout);
        tabLayout.addOnTabSelectedListener(tabListener);
        viewPager.addOnPageChangeListener(pageListener);
        // Syncs with the page already shown; getTabAt returns null when there are fewer tabs than
        // that index.
        TabLayout.Tab tab = tabLayout.getTabAt(viewPager.getCurrentItem());
        if (tab != null) {
            tab.select();
        }
    }
}

/*
 * Makes the neighbouring pages show at both sides of the current page. Each measure pass turns
 * minPageOffset, a fraction of the measured width, into equal left and right padding, and
 * clip-to-padding is off so the neighbours draw in that padding.
 */
package com.ixnemex.shihua.wedgit.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager whose neighbouring pages peek in at both sides: each side shows minPageOffset of the
 * pager's width.
 */
public class MyViewPager extends ViewPager {

    private float minPageOffset;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMinPageOffset(float minPageOffset) {
        this.minPageOffset = minPageOffset;
        // Clipping to padding is turned off so that pages draw in the side padding, and
        // requestLayout makes onMeasure work out the padding again for the new fraction.
        setClipToPadding(false);
        requestLayout();
    }

    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For a 1080 px width and an offset of 0.1, each side is 108 px and the current page gets
        // 864 px; while the offset is still 0, no padding is added.
        int side = (int) (MeasureSpec.getSize(widthMeasureSpec) * minPageOffset);
        if (getPaddingLeft() != side || getPaddingRight() != side) {
            setPadding(side, getPaddingTop(), side, getPaddingBottom());
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

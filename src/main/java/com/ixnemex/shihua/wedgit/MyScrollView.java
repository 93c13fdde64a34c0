/*
 * Forwards each scroll change to a single listener, passing this view with the new and old offsets
 * after ScrollView has handled the change.
 */
package com.ixnemex.shihua.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scroll position to a listener.
 */
public class MyScrollView extends ScrollView {

    private OnScrollViewListenner mOnScrollViewListenner;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmOnScrollViewListenner(OnScrollViewListenner listener) {
        this.mOnScrollViewListenner = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener, scroll changes go only to ScrollView; setting a new listener replaces
        // the old one.
        if (mOnScrollViewListenner != null) {
            mOnScrollViewListenner.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public interface OnScrollViewListenner {
        void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}

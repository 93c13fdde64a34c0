/*
 * Stacks its children top to bottom, each sized exactly like the layout, and moves between them by
 * changing scrollY in whole page heights. Touches go to the page until a drag passes the slop
 * toward an existing page that cannot scroll further that way; the layout then intercepts and
 * follows the finger. On release, fling speed or a one-third-page offset picks the target, and
 * snapToScreen animates there through the Scroller and computeScroll. currentPage is the state all
 * of these read and write.
 */
package com.ixnemex.shihua.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Vertical pager: each child is one full-size page. When the page on screen cannot scroll any
 * further, dragging on moves to the page above or below; the page settles on release and the
 * listener hears of the new page.
 */
public class VScrollScreenLayout extends ViewGroup {

    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private int touchSlop;
    private int minFling;
    private float downY;
    private float lastY;
    private int currentPage;
    private OnScrollPageChangedListener listener;

    public VScrollScreenLayout(Context context) {
        this(context, null);
    }

    public VScrollScreenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        // A release counts as a fling only above four times the platform's minimum fling velocity;
        // slower releases fall back to the one-third offset rule.
        minFling = config.getScaledMinimumFlingVelocity() * 4;
    }

    public void setOnScrollPageChangedListener(OnScrollPageChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Resets the page state with the children, so pages added later start at page 0 with no
     * leftover scroll or animation.
     */
    @Override
    public void removeAllViews() {
        super.removeAllViews();
        currentPage = 0;
        scroller.forceFinished(true);
        scrollTo(0, 0);
    }

    /**
     * Each child is measured to exactly this layout's size, so every page fills the whole view.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(w, h);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int h = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            // Child i spans i*h to (i+1)*h; with h = 900 the third child covers 1800 to 2700.
            getChildAt(i).layout(0, i * h, r - l, (i + 1) * h);
        }
        // The scroll is realigned to currentPage only when no settle is running, so a layout pass
        // does not cut an animation short.
        if (scroller.isFinished()) {
            scrollTo(0, currentPage * h);
        }
    }

    /**
     * Scrolls to the page (0-based) without calling the listener.
     */
    public void snapToScreen(int page) {
        // Clamps to existing pages; with no children the upper bound is -1, and max gives 0.
        page = Math.max(0, Math.min(page, getChildCount() - 1));
        currentPage = page;
        int dy = page * getHeight() - getScrollY();
        // The animation lasts one millisecond per pixel, capped at 600: 350px takes 350ms, 900px
        // takes 600ms.
        scroller.startScroll(0, getScrollY(), 0, dy, Math.min(Math.abs(dy), 600));
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                // A down during a running settle is taken here, so the finger catches the moving
                // page instead of reaching a child.
                return !scroller.isFinished();
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop) {
                    View page = getChildAt(currentPage);
                    boolean next = dy < 0 && currentPage < getChildCount() - 1;
                    boolean prev = dy > 0 && currentPage > 0;
                    // The drag is taken only when the current page is already at its end in that
                    // direction, so a scrollable page scrolls itself first.
                    if ((next && (page == null || !page.canScrollVertically(1)))
                            || (prev && (page == null || !page.canScrollVertically(-1)))) {
                        // Restarting from here keeps the page from jumping by the slop distance on
                        // the first move handled by onTouchEvent.
                        lastY = ev.getY();
                        return true;
                    }
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Scroll stays between the top of the first page and the top of the last; three
                // pages of 900px allow 0 to 1800.
                int max = Math.max(0, (getChildCount() - 1) * getHeight());
                int to = (int) (getScrollY() + lastY - event.getY());
                scrollTo(0, Math.max(0, Math.min(max, to)));
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float vy = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                int page = currentPage;
                // How far the view is dragged past the current page: with height 900, page 1 and
                // scrollY 1250 it is 350, above 300, so the target becomes page 2.
                int offset = getScrollY() - currentPage * getHeight();
                if (vy < -minFling || offset > getHeight() / 3) {
                    page++;
                } else if (vy > minFling || offset < -getHeight() / 3) {
                    page--;
                }
                int old = currentPage;
                snapToScreen(page);
                // The listener hears only a real change, with the clamped page; a snap back to the
                // same page is not reported.
                if (currentPage != old && listener != null) {
                    listener.onScroll(getContext(), currentPage);
                }
                return true;
        }
        return true;
    }

    public interface OnScrollPageChangedListener {
        void onScroll(Context context, int page);
    }
}

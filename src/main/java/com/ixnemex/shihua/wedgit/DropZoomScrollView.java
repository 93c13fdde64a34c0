/*
 * Stretches the first child of the scroll content by changing its layout height while the finger
 * drags down with the view scrolled to the top. On release it animates that child back to its
 * resting height. zoomHeight holds the resting height and startY the point where the stretch
 * began; the move branch and the release branch share both.
 */
package com.ixnemex.shihua.wedgit;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * ScrollView whose header (the first view inside its content) grows while the user pulls down
 * at the top, and springs back on release.
 */
public class DropZoomScrollView extends ScrollView {

    private View zoomView;
    private int zoomHeight;
    private float startY = -1;

    public DropZoomScrollView(Context context) {
        super(context);
    }

    public DropZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOverScrollMode(OVER_SCROLL_NEVER);
        if (getChildCount() > 0 && getChildAt(0) instanceof ViewGroup) {
            ViewGroup content = (ViewGroup) getChildAt(0);
            if (content.getChildCount() > 0) {
                zoomView = content.getChildAt(0);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (zoomView == null) {
            return super.onTouchEvent(ev);
        }
        // The resting height is taken lazily because the header has no height until it is laid
        // out. Once it is positive it is never updated, so later size changes of the header are
        // not picked up.
        if (zoomHeight <= 0) {
            zoomHeight = zoomView.getHeight();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (getScrollY() == 0) {
                    if (startY < 0) {
                        startY = ev.getY();
                    }
                    // The header grows by half the finger distance, so a 100px drag below startY
                    // adds 50px. When the drag moves back above startY there is no growth, and the
                    // event goes to normal scrolling.
                    float pull = (ev.getY() - startY) * 0.5f;
                    if (pull > 0) {
                        setZoomHeight((int) (zoomHeight + pull));
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // This reset makes the next pull start from its own first move event instead of an
                // old anchor.
                startY = -1;
                if (zoomView.getHeight() > zoomHeight) {
                    ValueAnimator back = ValueAnimator.ofInt(zoomView.getHeight(), zoomHeight).setDuration(200);
                    back.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            setZoomHeight((Integer) animation.getAnimatedValue());
                        }
                    });
                    back.start();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void setZoomHeight(int height) {
        ViewGroup.LayoutParams lp = zoomView.getLayoutParams();
        lp.height = height;
        zoomView.setLayoutParams(lp);
    }
}

/*
 * Fits a box with the video's aspect ratio into the size it is offered. Until both sizeW and sizeH
 * have been set above zero, it measures as a plain VideoView.
 */
package com.ixnemex.shihua.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * VideoView that, once given the video's size, measures to the video's proportions inside the
 * space it has.
 */
public class PlayView extends VideoView {

    private int sizeW;
    private int sizeH;

    public PlayView(Context context) {
        super(context);
    }

    public PlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSizeW(int sizeW) {
        this.sizeW = sizeW;
    }

    public void setSizeH(int sizeH) {
        this.sizeH = sizeH;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (sizeW <= 0 || sizeH <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Width is the limit when no height is offered or the video is relatively wider; otherwise
        // height is. For example, 1080x1920 offered with a 1920x1080 video gives 1080x607. The
        // products use long so that large sizes cannot overflow int.
        if (height == 0 || (long) sizeW * height > (long) width * sizeH) {
            height = (int) ((long) width * sizeH / sizeW);
        } else {
            width = (int) ((long) height * sizeW / sizeH);
        }
        setMeasuredDimension(width, height);
    }
}

/*
 * Measures the view square by handing the superclass the width constraint for both axes.
 */
package com.ixnemex.shihua.wedgit;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Rounded ImageView as tall as it is wide.
 */
public class SquareCustomRoundAngleImageView extends CustomRoundAngleImageView {

    public SquareCustomRoundAngleImageView(Context context) {
        super(context);
    }

    public SquareCustomRoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both axes get widthMeasureSpec, so an EXACTLY 300px width spec also becomes a 300px
        // height spec.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}

/*
 * Gives the standard player the width constraint for its height as well, so it measures square.
 */
package com.ixnemex.shihua.wedgit;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * Video player as tall as it is wide (flower posts).
 */
public class SquareJCVideoPlayerStandard extends JzvdStd {

    public SquareJCVideoPlayerStandard(Context context) {
        super(context);
    }

    public SquareJCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // heightMeasureSpec is ignored; an EXACTLY 300px width spec is passed as the height spec
        // too, so the player is asked for 300px of height.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}

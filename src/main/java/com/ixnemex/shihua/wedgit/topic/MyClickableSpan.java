/*
 * Draws topic links as green text with no underline; clicking one does nothing, since onClick is
 * empty.
 */
package com.ixnemex.shihua.wedgit.topic;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 话题点击
 */
public class MyClickableSpan extends ClickableSpan {
    /**
     * 点击事件需要重写的地方
     */
    @Override
    public void onClick(View widget) {

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The superclass applies the paint's link color and an underline first, so the two lines
        // below must follow it to override both.
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#55c658"));
        /**去掉下划线*/
        ds.setUnderlineText(false);
    }
}

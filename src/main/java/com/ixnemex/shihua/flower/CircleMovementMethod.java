/*
 * Follows one touch at a time. ACTION_DOWN finds the ClickableSpan under the finger and marks it
 * with a temporary background span. ACTION_UP clicks that span only if it is still under the
 * finger, and clear undoes the highlight, the selection and the widget tint on UP or CANCEL.
 * pressedSpan, bgSpan and passToTv carry state between these events, so sharing one instance
 * between TextViews would mix their touches.
 */
package com.ixnemex.shihua.flower;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Movement method for text holding tappable names (ClickableSpan). A pressed name gets the
 * clickableSpanBgColor behind it and its span is clicked on release; a press elsewhere tints the
 * whole TextView with textViewBgColor and is left to the TextView's own click (isPassToTv()).
 */
public class CircleMovementMethod extends BaseMovementMethod {
    private final int textViewBgColor;
    private final int clickableSpanBgColor;
    private ClickableSpan pressedSpan;
    private BackgroundColorSpan bgSpan;
    /**
     * Starts true, so isPassToTv lets the TextView's click act before any touch has been seen.
     */
    private boolean passToTv = true;

    public CircleMovementMethod(int textViewBgColor, int clickableSpanBgColor) {
        this.textViewBgColor = textViewBgColor;
        this.clickableSpanBgColor = clickableSpanBgColor;
    }

    /**
     * True when the last touch was not on a name, so the TextView's click should act.
     */
    public boolean isPassToTv() {
        return passToTv;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            pressedSpan = findSpan(widget, buffer, event);
            passToTv = pressedSpan == null;
            if (pressedSpan != null) {
                bgSpan = new BackgroundColorSpan(clickableSpanBgColor);
                // The highlight covers exactly the span's start and end; bgSpan keeps the
                // reference so that clear can later remove this one span.
                buffer.setSpan(bgSpan, buffer.getSpanStart(pressedSpan), buffer.getSpanEnd(pressedSpan),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                Selection.setSelection(buffer, buffer.getSpanStart(pressedSpan), buffer.getSpanEnd(pressedSpan));
            } else {
                widget.setBackgroundColor(textViewBgColor);
            }
        } else if (action == MotionEvent.ACTION_UP) {
            // Releasing off the pressed name, or onto another name, clicks nothing; clear still
            // runs, so the highlight never stays.
            if (pressedSpan != null && pressedSpan == findSpan(widget, buffer, event)) {
                pressedSpan.onClick(widget);
            }
            clear(widget, buffer);
        } else if (action == MotionEvent.ACTION_CANCEL) {
            clear(widget, buffer);
        }
        // After UP or CANCEL, clear has already nulled pressedSpan, so the result is false there;
        // on DOWN and on moves it is true only while a name is held.
        return pressedSpan != null;
    }

    private void clear(TextView widget, Spannable buffer) {
        if (bgSpan != null) {
            buffer.removeSpan(bgSpan);
            bgSpan = null;
        }
        pressedSpan = null;
        Selection.removeSelection(buffer);
        // Fully transparent, which also removes the textViewBgColor tint set by a press outside
        // any name.
        widget.setBackgroundColor(0x00000000);
    }

    private ClickableSpan findSpan(TextView widget, Spannable buffer, MotionEvent event) {
        Layout layout = widget.getLayout();
        if (layout == null) {
            return null;
        }
        // Turns the touch into layout coordinates; for example, a touch at x 50 with 10 px of
        // total left padding and no scroll gives x 40.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = buffer.getSpans(off, off, ClickableSpan.class);
        // When several spans cover the offset, the first one returned wins.
        return spans.length > 0 ? spans[0] : null;
    }
}

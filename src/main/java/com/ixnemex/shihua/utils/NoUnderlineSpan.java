package com.ixnemex.shihua.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.widget.TextView;

/**
 * A link in the given colour without underline.
 */
public class NoUnderlineSpan extends URLSpan {

    private int color;

    public NoUnderlineSpan(String url, int color) {
        super(url);
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }

    /**
     * Replaces every link in the view's text with one drawn in colorRes and not underlined.
     */
    public static void setSpan(TextView textView, int colorRes) {
        Spannable s = new SpannableString(textView.getText());
        int color = textView.getResources().getColor(colorRes);
        for (URLSpan span : s.getSpans(0, s.length(), URLSpan.class)) {
            int start = s.getSpanStart(span);
            int end = s.getSpanEnd(span);
            s.removeSpan(span);
            s.setSpan(new NoUnderlineSpan(span.getURL(), color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(s);
    }
}

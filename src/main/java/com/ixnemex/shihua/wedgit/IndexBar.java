/*
 * Draws a list of index strings in equal-height rows down the view, and maps a touch's vertical
 * position to a row, highlighting that row and telling the listener when it changes. touched is
 * shared by drawing and touch handling. It returns to -1, meaning no highlight, on any action
 * other than down or move, and the listener is not told of that release.
 */
package com.ixnemex.shihua.wedgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical bar of index letters; touching or sliding over it reports the letter under the
 * finger.
 */
public class IndexBar extends View {

    private List<String> indexs = new ArrayList<>();
    private IndexChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int touched = -1;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setIndexsList(List<String> indexs) {
        // A null list is stored as empty, which turns off both drawing and touch handling.
        this.indexs = indexs == null ? new ArrayList<String>() : indexs;
        invalidate();
    }

    public void setIndexChangeListener(IndexChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (indexs.isEmpty()) {
            return;
        }
        float cell = (float) getHeight() / indexs.size();
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < indexs.size(); i++) {
            paint.setColor(i == touched ? Color.parseColor("#55C658") : Color.parseColor("#666666"));
            // Centres the text vertically in its cell. fm.top is negative and fm.bottom is
            // positive, so (cell - bottom - top) / 2 puts the middle of the glyph box at the
            // middle of the cell.
            float baseline = cell * i + (cell - fm.bottom - fm.top) / 2;
            canvas.drawText(indexs.get(i), getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexs.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Maps y to a row: with a height of 520 and 26 entries, y = 130 gives 6.5,
                // truncated to row 6. A touch above or below the bar is clamped to the first or
                // last row.
                int i = (int) (event.getY() / getHeight() * indexs.size());
                i = Math.max(0, Math.min(indexs.size() - 1, i));
                // The listener hears each row once when the finger enters it, not on every move
                // within it.
                if (i != touched) {
                    touched = i;
                    invalidate();
                    if (listener != null) {
                        listener.indexChanged(indexs.get(i));
                    }
                }
                return true;
            default:
                touched = -1;
                invalidate();
                return true;
        }
    }

    public interface IndexChangeListener {
        void indexChanged(String indexName);
    }
}

/*
 * Groups adapter items into sections by the name getHeaderName returns, and draws a header above
 * the first item of each section. isFirstInGroup decides where a section starts. getItemOffsets
 * reserves headerHeight above those items, and onDrawOver paints into that gap either a grey bar
 * with the name or a view supplied by OnDecorationHeadDraw. Supplied views are cached per adapter
 * position with the name they were built for, and are rebuilt when that name changes or a new
 * provider is set.
 */
package com.ixnemex.shihua.wedgit;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

/**
 * Section headers for a list: a header is drawn above each item whose header name differs from
 * the item before it. The header is a text bar, or the view OnDecorationHeadDraw gives.
 */
public abstract class NormalDecoration extends RecyclerView.ItemDecoration {

    protected int headerHeight;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bgPaint = new Paint();
    private OnDecorationHeadDraw headDraw;
    private final SparseArray<View> headViews = new SparseArray<>();
    private final SparseArray<String> headNames = new SparseArray<>();

    public NormalDecoration() {
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Sizes come from the system display metrics: a 30dp header and 14dp text, which are 90px
        // and 42px at density 3.
        headerHeight = (int) (30 * density);
        textPaint.setTextSize(14 * density);
        textPaint.setColor(Color.parseColor("#666666"));
        bgPaint.setColor(Color.parseColor("#F5F5F5"));
    }

    /**
     * Header name of the item at this adapter position.
     */
    public abstract String getHeaderName(int pos);

    public void setHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;
    }

    public void setTextSize(int textSize) {
        textPaint.setTextSize(textSize);
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    public void setOnDecorationHeadDraw(OnDecorationHeadDraw headDraw) {
        this.headDraw = headDraw;
        // Cached views came from the old provider, so both caches are dropped together to keep
        // views and names paired.
        headViews.clear();
        headNames.clear();
    }

    /**
     * True when the item at pos starts a new section.
     */
    protected boolean isFirstInGroup(int pos) {
        if (pos == 0) {
            return true;
        }
        String name = getHeaderName(pos);
        // A null name never starts a section except at position 0, so items with no name join the
        // section above them.
        return name != null && !name.equals(getHeaderName(pos - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        if (pos != RecyclerView.NO_POSITION && isFirstInGroup(pos)) {
            outRect.top = headerHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);
            if (pos == RecyclerView.NO_POSITION || !isFirstInGroup(pos)) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The header sits in the gap just above the child's top margin, so it moves with the
            // item as the list scrolls.
            int bottom = child.getTop() - lp.topMargin;
            int top = bottom - headerHeight;
            if (headDraw != null) {
                View header = headViews.get(pos);
                String headName = getHeaderName(pos);
                // The header is rebuilt when no view is cached for this position or the position's
                // name has changed. The new view is measured and laid out at the full padded width
                // and at headerHeight, so draw works even though the view has no parent.
                if (header == null || !TextUtils.equals(headName, headNames.get(pos))) {
                    header = headDraw.getHeaderView(pos);
                    header.measure(View.MeasureSpec.makeMeasureSpec(right - left, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(headerHeight, View.MeasureSpec.EXACTLY));
                    header.layout(0, 0, right - left, headerHeight);
                    headViews.put(pos, header);
                    headNames.put(pos, headName);
                }
                c.save();
                c.translate(left, top);
                header.draw(c);
                c.restore();
            } else {
                c.drawRect(left, top, right, bottom, bgPaint);
                String name = getHeaderName(pos);
                if (name != null) {
                    Paint.FontMetrics fm = textPaint.getFontMetrics();
                    float baseline = top + (headerHeight - fm.bottom - fm.top) / 2;
                    // The text is inset from the left edge by half the header height.
                    c.drawText(name, left + headerHeight / 2f, baseline, textPaint);
                }
            }
        }
    }

    public interface OnDecorationHeadDraw {
        View getHeaderView(int pos);
    }
}

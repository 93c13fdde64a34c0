package com.ixnemex.shihua.wedgit.badgeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Red badge over a view: bindTarget wraps the target in a frame and lays the badge over it.
 * setBadgeNumber shows the number (99+ above 99), a dot for a negative number, and hides the
 * badge at 0.
 */
public class BadgeView extends TextView {

    private float density;
    private int gravity = Gravity.END | Gravity.TOP;
    private int offsetX;
    private int offsetY;
    private int padding;

    public BadgeView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        setTextColor(Color.WHITE);
        setTextSize(10);
        setGravity(Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#E84E40"));
        bg.setCornerRadius(100 * density);
        setBackground(bg);
        setBadgePadding(4, true);
        setVisibility(GONE);
    }

    /**
     * Puts the badge over target: target is replaced in its parent by a frame holding target and
     * the badge, with target's layout params.
     */
    public BadgeView bindTarget(View target) {
        ViewParent parent = target.getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            int index = group.indexOfChild(target);
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            group.removeView(target);
            FrameLayout frame = new FrameLayout(getContext());
            frame.setId(View.generateViewId());
            frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            frame.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            group.addView(frame, index, lp);
            updatePosition();
        }
        return this;
    }

    public BadgeView setShowShadow(boolean showShadow) {
        setElevation(showShadow ? 2 * density : 0);
        return this;
    }

    public BadgeView setBadgeGravity(int gravity) {
        this.gravity = gravity;
        updatePosition();
        return this;
    }

    /**
     * Moves the badge offsetX in from its side and offsetY in from its top or bottom edge.
     */
    public BadgeView setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        this.offsetX = (int) (isDpValue ? offsetX * density : offsetX);
        this.offsetY = (int) (isDpValue ? offsetY * density : offsetY);
        updatePosition();
        return this;
    }

    public BadgeView setBadgePadding(float padding, boolean isDpValue) {
        this.padding = (int) (isDpValue ? padding * density : padding);
        setPadding(this.padding * 3 / 2, this.padding / 2, this.padding * 3 / 2, this.padding / 2);
        return this;
    }

    public BadgeView setBadgeNumber(int number) {
        if (number == 0) {
            setVisibility(GONE);
            return this;
        }
        if (number < 0) {
            setText("");
            int dot = (int) (8 * density);
            setMinWidth(dot);
            // An empty line still has the text's height, so the height is fixed to make a round dot.
            setHeight(dot);
            setMinimumWidth(dot);
            setMinimumHeight(dot);
            setPadding(0, 0, 0, 0);
        } else {
            setText(number > 99 ? "99+" : String.valueOf(number));
            setMaxHeight(Integer.MAX_VALUE);
            setPadding(padding * 3 / 2, padding / 2, padding * 3 / 2, padding / 2);
            int min = (int) (16 * density);
            setMinWidth(min);
            setMinimumWidth(min);
        }
        setVisibility(VISIBLE);
        return this;
    }

    private void updatePosition() {
        if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
            lp.gravity = gravity;
            lp.leftMargin = offsetX;
            lp.rightMargin = offsetX;
            lp.topMargin = offsetY;
            lp.bottomMargin = offsetY;
            setLayoutParams(lp);
        }
    }
}

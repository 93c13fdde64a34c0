/*
 * Reads sizes from the display metrics of the given context's resources.
 */
package com.hc.base.util;

import android.content.Context;

/**
 * dp to px and the screen width.
 */
public class SizeUtils {

    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating, which rounds to the nearest pixel: 3dp at density 1.5 gives
        // 4.5 + 0.5 = 5px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

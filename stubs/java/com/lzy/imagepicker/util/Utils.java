package com.lzy.imagepicker.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Part of the small working replacement for ImagePicker (com.lzy), which no registry serves: unit
 * conversion.
 */
public class Utils {

    /** dp to px on this device's screen. */
    public static int dp2px(Context context, float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal,
                context.getResources().getDisplayMetrics());
    }
}

/*
 * Holds one shared Handler bound to the main Looper, so posted work runs on the UI thread.
 */
package com.ixnemex.shihua.utils.night;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler 工具类
 *
 */

public final class HandlerUtils {

    private HandlerUtils() {
    }

    public static final Handler handler = new Handler(Looper.getMainLooper());
}

package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.os.Build;

/**
 * Part of the small working replacement for SwipeBackLayout, which no registry serves: lets the
 * screen below show through while an activity is swiped away.
 */
public class Utils {

    /**
     * Makes the activity translucent (Android 11+). It only takes effect when the activity's theme
     * has android:windowIsTranslucent; otherwise the area uncovered by the swipe stays dark.
     */
    public static void convertActivityToTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= 30) {
            activity.setTranslucent(true);
        }
    }
}

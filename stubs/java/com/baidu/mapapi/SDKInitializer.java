/** Stand-in for the Baidu map SDK, which no registry serves: initialisation, which the stand-in map needs nothing from. */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}

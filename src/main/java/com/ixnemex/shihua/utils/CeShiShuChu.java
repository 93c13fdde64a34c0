package com.ixnemex.shihua.utils;

import android.util.Log;

/**
 * 测试输出：debug log of a value while developing.
 */
public class CeShiShuChu {

    public static void dayin(String s) {
        Log.d("CeShiShuChu", String.valueOf(s));
    }
}

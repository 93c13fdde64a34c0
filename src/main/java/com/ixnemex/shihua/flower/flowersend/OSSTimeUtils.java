/*
 * Builds upload object keys from the current month, day and epoch seconds plus a random six-digit
 * number. Four path builders differ only in their prefix folder and in the .jpg or .mp4 extension.
 */
package com.ixnemex.shihua.flower.flowersend;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OSSTimeUtils {
    public static String getNianYue() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMM");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        return str;
    }

    public static String getRi() {
        SimpleDateFormat formatter = new SimpleDateFormat("dd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        return str;
    }

    public static String getShiJianCuo() {
        // Seconds since the epoch, not milliseconds.
        long timestamp = System.currentTimeMillis() / 1000;
        return timestamp + "";
    }

    public static String getLiuWei() {
        // The random factor falls between 1 and 10, so the result has six digits, from 100000 to
        // 999999; for example, 0.5 gives (4.5 + 1) × 100000 = 550000 and "550000.jpg".
        int mathInt = (int) ((Math.random() * 9 + 1) * 100000);
        return mathInt + ".jpg";
    }

    public static String getLiuWeiShiPin() {
        int mathInt = (int) ((Math.random() * 9 + 1) * 100000);
        return mathInt + ".mp4";
    }
    public static String getOSSPath() {
        // The key has the form prefix/yyyyMM/dd/<seconds>_<six digits>.jpg; the random part keeps
        // two uploads made in the same second from sharing a key.
        return "data/attachment/ffg/" + OSSTimeUtils.getNianYue() + "/" + OSSTimeUtils.getRi() + "/" + OSSTimeUtils.getShiJianCuo() + "_" + OSSTimeUtils.getLiuWei();
    }
    public static String getOSSShiPinPath() {
        return "data/attachment/ffgvideo/" + OSSTimeUtils.getNianYue() + "/" + OSSTimeUtils.getRi() + "/" + OSSTimeUtils.getShiJianCuo() + "_" + OSSTimeUtils.getLiuWeiShiPin();
    }
    public static String getCommunityOSSPath() {
        return "data/attachment/forum/" + OSSTimeUtils.getNianYue() + "/" + OSSTimeUtils.getRi() + "/" + OSSTimeUtils.getShiJianCuo() + "_" + OSSTimeUtils.getLiuWei();
    }
    public static String getCommunityOSSShiPinPath() {
        return "data/attachment/forumvideo/" + OSSTimeUtils.getNianYue() + "/" + OSSTimeUtils.getRi() + "/" + OSSTimeUtils.getShiJianCuo() + "_" + OSSTimeUtils.getLiuWeiShiPin();
    }
}

package com.ixnemex.shihua.utils;

import android.content.Context;

import com.hc.base.util.SPHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 引导提示
 */
public class GuideTools {

    /**
     * True at most once a day: whether to ask the user to turn notifications on.
     */
    public static boolean startNotification(Context context) {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        if (today.equals(SPHelper.getString(context, "notification_guide_day"))) {
            return false;
        }
        SPHelper.saveString(context, "notification_guide_day", today);
        return true;
    }
}

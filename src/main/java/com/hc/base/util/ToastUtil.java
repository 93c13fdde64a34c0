package com.hc.base.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Short toasts. showMessageBottom is the points-earned notice (the task name and the points);
 * the five-argument showMessage is the sign-in notice.
 */
public class ToastUtil {

    public static void showMessage(Context context, String msg) {
        if (context == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    //签到提示：名称、消息和进度 current/total
    public static void showMessage(Context context, String current, String total, String name, String message) {
        showMessage(context, name + " " + message + "（" + current + "/" + total + "）");
    }

    //获得积分提示，如“发帖 +5积分”
    public static void showMessageBottom(Context context, String name, String jifen) {
        if (context == null) {
            return;
        }
        Toast toast = Toast.makeText(context.getApplicationContext(), name + " +" + jifen + "积分", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, SizeUtils.dp2px(context, 80));
        toast.show();
    }
}

/*
 * Static helpers around LoadingDialog: the two factories build a dialog with the default message
 * or a given one, and startLoading/stopLoading show or dismiss it while ignoring null and repeated
 * calls.
 */
package com.hc.base.util;

import android.app.Activity;
import android.content.Context;

import com.hc.base.wedgit.LoadingDialog;

/**
 * Creates, shows and closes the loading dialog; start and stop may be called repeatedly.
 */
public class LoadingUtil {

    public static LoadingDialog creatLoadingDialog(Context context) {
        return new LoadingDialog(context, "加载中...");
    }

    public static LoadingDialog creatDialog(Context context, String msg) {
        return new LoadingDialog(context, msg);
    }

    public static void startLoading(LoadingDialog dialog) {
        if (dialog == null || dialog.isShowing()) {
            return;
        }
        Context context = dialog.getOwnerContext();
        // Does not show the dialog over an Activity that is already finishing, since its window is
        // going away.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog.show();
    }

    public static void stopLoading(LoadingDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

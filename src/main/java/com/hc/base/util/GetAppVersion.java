/*
 * Reads the versionName of this app's own package from the PackageManager, printing the trace and
 * returning "" if the package is not found.
 */
package com.hc.base.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed version name, "" if it cannot be read.
 */
public class GetAppVersion {

    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}

/*
 * Keeps upgrade state in SPHelper key-value storage: the found version's description, URL and
 * name, the active DownloadManager task id, and the version name or code the user chose to ignore.
 * AppUpgradeManager saves version info when a newer version is found, reads the task id around
 * each download and removes it on completion, and reads the ignored name before showing the popup
 * during background checks.
 */
package com.ixnemex.shihua.update;

import android.content.Context;

import com.hc.base.util.SPHelper;

public final class AppUpgradePersistentHelper {

    private static final String VERSION_FEATURE = "feature";
    private static final String VERSION_URL = "url";
    private static final String VERSION_NAME = "version_name";
    private static final String DOWNLOAD_TASK_ID = "download_task_id";
    private static final String IGNORE_VERSION_CODE = "ignore_version_code";
    private static final String IGNORE_VERSION_NAME = "ignore_version_name";

    /**
     * A null entity is skipped; the stored description is the joined release-note text that
     * AppUpgradeManager sets.
     */
    public static void saveVersionInfo(Context context,
                                       VersionInfoEntity versionEntity) {
        if (versionEntity == null) {
            return;
        }
        SPHelper.saveString(context, VERSION_FEATURE, versionEntity.getDes());
        SPHelper.saveString(context, VERSION_URL, versionEntity.getDownurl());
        SPHelper.saveString(context, VERSION_NAME, versionEntity.getVersion());

    }

    /**
     * Builds a new entity from the three stored strings on every call.
     */
    public static VersionInfoEntity getVersionInfo(Context context) {
        String versionName = SPHelper.getString(context, VERSION_NAME);
        String feature = SPHelper.getString(context, VERSION_FEATURE);
        String url = SPHelper.getString(context, VERSION_URL);
        VersionInfoEntity versionEntity = new VersionInfoEntity(versionName,
                feature, url);
        return versionEntity;
    }

    public static void saveDownloadTaskId(Context context, long downloadId) {
        SPHelper.saveLong(context, DOWNLOAD_TASK_ID, downloadId);
    }

    public static long getDownloadTaskId(Context context) {
        // When no id is stored, -12306 is returned; AppUpgradeManager passes this value to
        // DownloadManager queries and compares it with broadcast ids.
        return SPHelper.getLong(context, DOWNLOAD_TASK_ID, -12306);
    }

    public static void removeDownloadTaskId(Context context) {
        // Cleared after a download finishes, so a later downloadApk does not find the finished
        // task in its status check.
        SPHelper.remove(context, DOWNLOAD_TASK_ID);
    }

    public static void saveIgnoreUpgradeVersionCode(Context context,
                                                    int ignoreVersionCode) {
        SPHelper.saveInt(context, IGNORE_VERSION_CODE,
                ignoreVersionCode);
    }

    public static void saveIgnoreUpgradeVersionName(Context context,
                                                    String ignoreVersionName) {
        SPHelper.saveString(context, IGNORE_VERSION_NAME,
                ignoreVersionName);
    }

    public static int getIgnoreUpgradeVersionCode(Context context) {
        return SPHelper.getInt(context, IGNORE_VERSION_CODE);
    }

    public static String getIgnoreUpgradeVersionName(Context context) {
        return SPHelper.getString(context, IGNORE_VERSION_NAME);
    }

    public static boolean hasIgnoreUpgradeVersionName() {
        // Unlike the other methods, this one takes no context and relies on SPHelper's own.
        return SPHelper.contains(IGNORE_VERSION_NAME);
    }

    public static void removeIgnoreUpgradeVersionName(Context context,
                                                      int ignoreVersionCode) {
        SPHelper.remove(context, IGNORE_VERSION_NAME);
    }

    public static boolean hasIgnoreUpgradeVersionCode() {
        return SPHelper.contains(IGNORE_VERSION_CODE);
    }

    public static void removeIgnoreUpgradeVersionCode(Context context,
                                                      int ignoreVersionCode) {
        SPHelper.remove(context, IGNORE_VERSION_CODE);
    }
}

/*
 * Runs the in-app upgrade flow as a process-wide singleton. It asks the server for the latest
 * version, compares it with the installed versionName, and shows a popup when the server's version
 * is newer. Choosing update queues the APK with the system DownloadManager and stores the task id
 * through AppUpgradePersistentHelper, so the receivers and progress queries can find it later. A
 * content observer starts a one-second polling task that reads byte counts and posts them to a
 * main-thread Handler, which updates a notification; on success the completion receiver posts an
 * install message. init must run first because it stores the context almost every method uses and
 * registers both receivers, while unInit undoes this and stops polling.
 */
package com.ixnemex.shihua.update;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.utils.NetworkUtil;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AppUpgradeManager implements AppUpgrade, VersionInfoDialogListener {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile AppUpgradeManager sAppUpgradeManager;

    /**
     * Set by every init call and read by nearly every method; it is nulled by unInit, so calls
     * after that need a new init.
     */
    private Context appContext;
    /**
     * Assigned only when the server reports a strictly newer version; the popup, download request,
     * ignore action and progress title all read it.
     */
    private VersionInfoEntity latestVersion;
    private String uriDownload;
    /**
     * Expected APK location in the public Downloads folder, rebuilt at the start of each version
     * check before the request is sent.
     */
    private String downloadApkPath;
    /**
     * Obtained lazily in downloadApk; while it is null the completion receiver ignores broadcasts.
     */
    private DownloadManager downloader;

    private boolean isInit = false;
    /**
     * True for silent checks; it suppresses toasts and the loading dialog, and it lets
     * foundLatestVersion skip an ignored version.
     */
    private boolean isCheckLatestVersionBackground = false;

    private DownloadReceiver downloaderReceiver;
    private NotificationClickReceiver notificationClickReceiver;
    private DownloadChangeObserver downloadObserver;
    /**
     * Created by the DownloadChangeObserver constructor and shut down and cleared by
     * stopProgressPolling.
     */
    private ScheduledExecutorService scheduledExecutorService;
    private LoadingDialog loadingDialog;

    private UpdatePopWindow updatePopWindow;

    // 进度条Handler
    private final int WHAT_ID_INSTALL_APK = 1;
    private final int WHAT_ID_DOWNLOAD_INFO = 2;

    /**
     * Bound to the main looper, so install and notification work run on the main thread whether
     * the message comes from a receiver or from the polling thread.
     */
    private Handler downLoadHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_ID_INSTALL_APK) {
                uriDownload = (String) msg.obj;
                installAPKFile();
            } else if (msg.what == WHAT_ID_DOWNLOAD_INFO) {
                // arg1 is bytes so far and arg2 is the total; getBytesAndStatus leaves both at -1
                // when no row is found, and this check also prevents division by zero. For
                // example, 2,500,000 of 10,000,000 bytes gives 0.25 * 100 = 25 percent.
                if (msg.arg1 >= 0 && msg.arg2 > 0) {
                    int progress = (int) ((float) msg.arg1 / msg.arg2 * 100);
                    String title = "最新版本:" + latestVersion.getVersion();
                    DownloadNotificationHelper.sendDefaultNotice(appContext, title, progress);
                }
            }
        }
    };

    /**
     * Runs on the scheduled executor's thread once per second while polling is active.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }

    };

    /**
     * Both receivers are built once here, so unInit unregisters the same instances that init
     * registered.
     */
    private AppUpgradeManager() {
        downloaderReceiver = new DownloadReceiver();
        notificationClickReceiver = new NotificationClickReceiver();
    }

    public static AppUpgradeManager getInstance() {
        if (sAppUpgradeManager == null) {
            synchronized (AppUpgradeManager.class) {
                if (sAppUpgradeManager == null) {
                    sAppUpgradeManager = new AppUpgradeManager();
                }
            }
        }
        return sAppUpgradeManager;
    }

    @Override
    public void init(Context context) {
        // The context is replaced even when already initialised, so later calls use the most
        // recent one; receivers go on the application context so they outlive any single activity.
        this.appContext = context;
        if (isInit) {
            return;
        }
        isInit = true;
        // Completion and notification-click broadcasts from DownloadManager reach the two inner
        // receivers.
        context.getApplicationContext().registerReceiver(downloaderReceiver,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        context.getApplicationContext().registerReceiver(notificationClickReceiver,
                new IntentFilter(DownloadManager.ACTION_NOTIFICATION_CLICKED));
    }

    @Override
    public void unInit() {
        if (!isInit) {
            return;
        }
        if (downloaderReceiver != null) {
            appContext.getApplicationContext().unregisterReceiver(downloaderReceiver);
        }
        if (notificationClickReceiver != null) {
            appContext.getApplicationContext().unregisterReceiver(notificationClickReceiver);
        }
        stopProgressPolling();

        isInit = false;
        // Must follow the unregister calls above, because they still need the context.
        appContext = null;
        downloadObserver = null;
    }

    @Override
    public void checkLatestVersion(Context context) {
        isCheckLatestVersionBackground = false;
        // The dialog is built on the caller's context, usually an activity, while everything else
        // uses appContext.
        loadingDialog = LoadingUtil.creatDialog(context, "检测中...");
        LoadingUtil.startLoading(loadingDialog);
        startCheckVersion();
    }

    @Override
    public void checkLatestVersionBackground() {
        isCheckLatestVersionBackground = true;
        startCheckVersion();
    }

    /**
     * Foreground and background checks share this path; only the toast and dialog handling depend
     * on the mode flag.
     */
    private void startCheckVersion() {
        if (!NetworkUtil.isNetworkAvailable(appContext)) {
            if (!isCheckLatestVersionBackground)
                ToastUtil.showMessage(appContext, "无网络连接");
            return;
        }
        // downloadApkPath is fixed before the request so that currentIsLatest and downloadApk work
        // on the same file name.
        String downloadName = UpgradeHelper.downloadTempName();
        String downloadPath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        if (!downloadPath.endsWith(File.separator)) {
            downloadPath += File.separator;
        }
        downloadApkPath = downloadPath + downloadName;

        // The request body is JSON built from the user id, the client type and a fixed app id.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("uid", UserUtil.getUserID());
        paramsMap.put("client", "android");
        paramsMap.put("appid", 4);
        String strEntity = new Gson().toJson(paramsMap);

        ServiceFactory.getInstance().setObservable(
                ServiceFactory.getApiFuncation().getVersionInfo(strEntity)).subscribe(
                new ProgressSubscriber<VersionInfoEntity>(appContext) {
                    @Override
                    public void onNext(VersionInfoEntity versionInfoEntity) {
                        super.onNext(versionInfoEntity);
                        // A background check never created a dialog, so only a foreground check
                        // stops one.
                        if (!isCheckLatestVersionBackground)
                            LoadingUtil.stopLoading(loadingDialog);
                        if (versionInfoEntity != null) {
                            // Joins the release-note lines with newlines and no trailing newline;
                            // for example, ["a","b"] becomes "a\nb", and an empty list gives "".
                            List<String> list = versionInfoEntity.getMsg();
                            StringBuilder sb = new StringBuilder();
                            for (int i = 0; i < list.size(); i++) {
                                if (i == list.size() - 1) {
                                    sb.append(list.get(i));
                                } else {
                                    sb.append(list.get(i) + "\n");
                                }
                            }
                            versionInfoEntity.setDes(sb.toString());
                            // A newer version is saved, remembered and offered; otherwise the
                            // same-version file cleanup runs.
                            if (comparedWithCurrentPackage(versionInfoEntity)) {
                                AppUpgradePersistentHelper.saveVersionInfo(appContext,
                                        versionInfoEntity);
                                latestVersion = versionInfoEntity;
                                foundLatestVersion();
                            } else {
                                currentIsLatest();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (!isCheckLatestVersionBackground)
                            LoadingUtil.stopLoading(loadingDialog);
                    }
                });
    }

    private boolean comparedWithCurrentPackage(VersionInfoEntity netVersionInfo) {
        if (netVersionInfo == null) {
            return false;
        }
        try {
            String version = appContext.getPackageManager().getPackageInfo(
                    appContext.getPackageName(), 0).versionName;
            String serverVersion = netVersionInfo.getVersion();
            // Identical strings return before any parsing.
            if (version.equals(serverVersion)) {
                return false;
            }
            String[] localVersion = version.split("\\.");
            String[] remoteVersion = serverVersion.split("\\.");
            //两边版本号位数可能不同，只按较短的位数逐位比较，防止越界
            int remoteVersionLength = remoteVersion.length;
            int localVersionLength = localVersion.length;
            // Only the shared number of parts is compared, so neither array is indexed past its
            // end.
            int len = localVersionLength > remoteVersionLength ? remoteVersionLength : localVersionLength;  //取其中较小的长度
            for (int i = 0; i < len; i++) {
                int localVersionPartOfString = Integer.parseInt(localVersion[i]);
                int remoteVersionPartOfString = Integer.parseInt(remoteVersion[i]);
                if (remoteVersionPartOfString > localVersionPartOfString) {
                    return true;
                } else if (remoteVersionPartOfString < localVersionPartOfString) {
                    return false;
                } else {      //前面各位都相同时，位数更长的版本更新，比如服务器版本：1.0.2本地版本：1.0.2.1
                    if (localVersionLength > remoteVersionLength && (i == (remoteVersionLength - 1))) {
                        return false;
                    }
                    if (localVersionLength < remoteVersionLength && (i == (localVersionLength - 1))) {
                        return true;
                    }
                }

            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Does nothing before init or before a newer version is found.
     */
    @Override
    public void foundLatestVersion() {
        if (!isInit) {
            return;
        }
        if (latestVersion == null) {
            return;
        }
        String version = latestVersion.getVersion();
        String ignoreVersion = AppUpgradePersistentHelper.getIgnoreUpgradeVersionName(appContext);
        // Only background checks respect the version the user chose to ignore; a manual check
        // still shows the popup for it.
        if (ignoreVersion.equals(version) && isCheckLatestVersionBackground) {
            return;
        }
        // This manager is passed as the listener, so the popup's buttons call doUpdate, doIgnore
        // and doRemindMeLater.
        updatePopWindow = new UpdatePopWindow(appContext, R.style.dialog, latestVersion, this);
        updatePopWindow.show();
    }

    private void currentIsLatest() {
        if (!isCheckLatestVersionBackground)
            ToastUtil.showMessage(appContext, "已是最新版本");
        //已是最新版本，将下载下来的相同文件删除
        File deleteFile = new File(downloadApkPath);
        if (deleteFile.exists()) {
            deleteFile.delete();
        }
    }

    private void networkError() {
        if (!isCheckLatestVersionBackground)
            ToastUtil.showMessage(appContext, "无法连接服务器");
    }

    /**
     * Watches the downloads provider URI without descendants, and only when an observer exists.
     */
    private void registerContentObserver() {
        if (downloadObserver != null) {
            appContext.getContentResolver().registerContentObserver(
                    Uri.parse("content://downloads/my_downloads"), false, downloadObserver);
        }
    }

    private void unregisterContentObserver() {
        if (downloadObserver != null) {
            appContext.getContentResolver().unregisterContentObserver(downloadObserver);
        }
    }

    /**
     * In order, this method checks the network, installs an existing file that already has the
     * target version, skips the request if the saved task is still active, deletes any stale file,
     * starts observing, and then enqueues the download and saves its id.
     */
    private void downloadApk() {
        if (!NetworkUtil.isNetworkAvailable(appContext)) {
            if (!isCheckLatestVersionBackground)
                ToastUtil.showMessage(appContext, "无网络连接");
            return;
        }
        File apkFile = new File(downloadApkPath);
        if (apkFile.exists()) {
            //已下载的文件若就是最新版本的apk，则直接安装
            PackageInfo info = appContext.getPackageManager()
                    .getPackageArchiveInfo(downloadApkPath,
                            PackageManager.GET_ACTIVITIES);
            if (info != null) {
                String version = info.versionName;
                // A file already downloaded for the same versionName is installed at once instead
                // of being fetched again.
                if (latestVersion.getVersion().equals(version)) {
                    downLoadHandler.obtainMessage(WHAT_ID_INSTALL_APK,
                            downloadApkPath).sendToTarget();
                    return;
                }
            }
        }
        if (downloader == null) {
            downloader = (DownloadManager) appContext.getSystemService(Context.DOWNLOAD_SERVICE);
        }
        DownloadManager.Query query = new DownloadManager.Query();
        // Looks up the task id saved by the last enqueue; when none is stored, the helper's
        // default id is queried instead.
        query.setFilterById(AppUpgradePersistentHelper.getDownloadTaskId(appContext));
        Cursor cursor = downloader.query(query);
        if (cursor != null && cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
            int status = cursor.getInt(columnIndex);
            // A paused, pending or running task means a download is already in progress, so no
            // duplicate is queued.
            if (DownloadManager.STATUS_PAUSED == status
                    || DownloadManager.STATUS_PENDING == status
                    || DownloadManager.STATUS_RUNNING == status) {
                cursor.close();
                return;
            }
        }
        if (cursor != null)
            cursor.close();
        // A file with a different or unreadable version is removed before the new download.
        apkFile = new File(downloadApkPath);
        if (apkFile.exists()) {
            apkFile.delete();
        }
        // Created when missing; its constructor also creates the polling executor.
        if (downloadObserver == null)
            downloadObserver = new DownloadChangeObserver();
        registerContentObserver();

        DownloadManager.Request request = new DownloadManager.Request(
                Uri.parse(latestVersion.getDownurl()));
        request.setTitle("最新版本:" + latestVersion.getVersion());
        request.setDescription(latestVersion.getDes());
        request.setVisibleInDownloadsUi(true);
        request.setAllowedOverRoaming(false);

        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                | DownloadManager.Request.NETWORK_MOBILE);
        request.setMimeType("application/vnd.android.package-archive");
        // The system notification is hidden; progress appears instead through
        // DownloadNotificationHelper, driven by the handler.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        request.allowScanningByMediaScanner();
        // The destination is set only when external storage is mounted; otherwise DownloadManager
        // chooses the location.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String downloadName = UpgradeHelper.downloadTempName(); //更新器临时目录下载文件
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, downloadName);
        }
        long id = downloader.enqueue(request);
        // The id is persisted so the receivers and progress queries can match this task.
        AppUpgradePersistentHelper.saveDownloadTaskId(appContext, id);
    }

    @Override
    public void doUpdate(Context ctx) {
        if (NetworkUtil.isYiDong(ctx)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
            builder.setTitle("提示")
                    .setMessage("您当前处于数据网络，继续下载？")
                    .setPositiveButton("下载",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    downloadApk();
                                }
                            }).setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            downloadApk();
        }
    }

    @Override
    public void doIgnore() {
        AppUpgradePersistentHelper.saveIgnoreUpgradeVersionName(appContext,
                latestVersion.getVersion());

    }

    @Override
    public void doRemindMeLater() {

    }

    /**
     * Acts only on the completion broadcast whose id matches the stored task. On success it
     * refreshes the progress once more and posts the local URI for installation; on failure it
     * shows a toast. In every matched case it clears the stored id, and then it stops polling.
     */
    class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // check downloaded status
            if (downloader == null) {
                return;
            }
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            long taskId = AppUpgradePersistentHelper.getDownloadTaskId(context);
            if (downloadId != taskId) {
                return;
            }
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(taskId);
            Cursor cursor = downloader.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                int status = cursor.getInt(columnIndex);
                if (DownloadManager.STATUS_SUCCESSFUL == status) {
                    updateProgress();
                    int fileUriIdx = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
                    String localPath = cursor.getString(fileUriIdx);
                    // COLUMN_LOCAL_URI holds a URI string; installAPKFile turns it into a file
                    // path with Uri.parse(...).getPath().
                    downLoadHandler.obtainMessage(WHAT_ID_INSTALL_APK,
                            localPath).sendToTarget();
                } else {
                    ToastUtil.showMessage(appContext, "下载失败");
                }
                AppUpgradePersistentHelper.removeDownloadTaskId(context);
            }
            if (cursor != null)
                cursor.close();
            stopProgressPolling();
        }
    }

    /**
     * Opens the system downloads page when a clicked notification includes this task's id, or when
     * the broadcast carries no ids.
     */
    public class NotificationClickReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            long[] idList = intent
                    .getLongArrayExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS);
            long taskId = AppUpgradePersistentHelper.getDownloadTaskId(context);
            if (idList != null && idList.length > 0) {
                for (int i = 0; i < idList.length; i++) {
                    if (idList[i] == taskId) {
                        openDownloadsPage(appContext);
                        break;
                    }
                }
            } else {
                openDownloadsPage(appContext);
            }
        }

        private void openDownloadsPage(Context context) {
            Intent pageView = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
            // The new-task flag is needed because the activity is started from a non-activity
            // context.
            pageView.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(pageView);
        }
    }

    /**
     * The path may be a plain path from downloadApk or a file URI from the receiver;
     * Uri.parse(...).getPath() yields the file path for both. The file must exist and carry the
     * same package name and signer set as the installed app before the installer is launched.
     */
    private void installAPKFile() {
        if (TextUtils.isEmpty(uriDownload)) {

            ToastUtil.showMessage(appContext, "App安装文件不存在");
            return;
        }
        File apkFile = new File(Uri.parse(uriDownload).getPath());
        if (!apkFile.exists()) {
            ToastUtil.showMessage(appContext, "App安装文件不存在");
            return;
        }
        // An archive that fails the signature check is deleted so that downloadApk will not reuse
        // it.
        if (!isSignedLikeCurrentPackage(apkFile)) {
            apkFile.delete();
            ToastUtil.showMessage(appContext, "安装包校验失败");
            return;
        }
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.intent.action.VIEW");
        Uri data;
        // From Android N onward, file URIs cannot be shared with other apps, so the file goes
        // through the app's FileProvider authority with a read grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            data = FileProvider.getUriForFile(appContext, "com.ixnemex.shihua.provider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            data = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        // If no activity handles the install intent, nothing happens.
        try {
            appContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {

        }
    }

    /**
     * Returns true only when the archive parses, names this package, and has exactly the same set
     * of signatures as the installed package; comparing sets ignores order.
     */
    private boolean isSignedLikeCurrentPackage(File apkFile) {
        try {
            PackageManager pm = appContext.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(),
                    PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !appContext.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(appContext.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            Set<Signature> archiveSigs = new HashSet<>(Arrays.asList(archive.signatures));
            Set<Signature> installedSigs = new HashSet<>(Arrays.asList(installed.signatures));
            return archiveSigs.equals(installedSigs);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Its callbacks are delivered through downLoadHandler, and each change schedules
     * progressRunnable every second on the executor created in the constructor.
     */
    private class DownloadChangeObserver extends ContentObserver {

        DownloadChangeObserver() {
            super(downLoadHandler);
            scheduledExecutorService = Executors
                    .newSingleThreadScheduledExecutor();
        }

        @Override
        public void onChange(boolean selfChange) {
            if (scheduledExecutorService == null) {
                return;
            }
            scheduledExecutorService.scheduleAtFixedRate(progressRunnable, 0,
                    1, TimeUnit.SECONDS);
        }
    }

    /**
     * shutdownNow cancels every scheduled progress task, and both fields are cleared so the next
     * downloadApk builds a fresh observer and executor.
     */
    private void stopProgressPolling() {
        unregisterContentObserver();
        downloadObserver = null;
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
            scheduledExecutorService = null;
        }
    }

    /**
     * Called on the polling thread or from the receiver; it hands the byte counts to the handler
     * so the notification is updated on the main thread.
     */
    private void updateProgress() {
        long downloadId = AppUpgradePersistentHelper.getDownloadTaskId(appContext);
        int[] bytesAndStatus = getBytesAndStatus(downloadId);
        downLoadHandler.sendMessage(downLoadHandler.obtainMessage(
                WHAT_ID_DOWNLOAD_INFO, bytesAndStatus[0], bytesAndStatus[1]));
    }

    // 通过downloadId查询下载的相关进度
    private int[] getBytesAndStatus(long downloadId) {
        // The first two slots default to -1 so the handler's guard skips them when the task has no
        // row.
        int[] bytesAndStatus = new int[]{-1, -1, 0};
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(
                downloadId);
        Cursor c = null;
        try {
            // downloader is set by downloadApk before an observer exists, and the receiver returns
            // early while it is null, so it is non-null here.
            c = downloader.query(query);
            if (c != null && c.moveToFirst()) {
                bytesAndStatus[0] = c.getInt(c
                        .getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                bytesAndStatus[1] = c.getInt(c
                        .getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return bytesAndStatus;
    }
}

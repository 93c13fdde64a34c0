package com.ixnemex.shihua.update;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.ixnemex.shihua.R;

/**
 * The download progress notification of the app update (the system one is hidden).
 */
public class DownloadNotificationHelper {

    private static final int NOTICE_ID = 1001;
    private static final String CHANNEL_ID = "upgrade";

    public static void sendDefaultNotice(Context context, String title, int percent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "应用更新", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(percent < 100 ? "已下载" + percent + "%" : "下载完成")
                .setProgress(100, percent, false)
                .setOngoing(percent < 100)
                .setAutoCancel(true);
        manager.notify(NOTICE_ID, builder.build());
    }
}

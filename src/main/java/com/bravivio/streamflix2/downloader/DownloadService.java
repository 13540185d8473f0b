/*
 * A started service that keeps one ongoing notification showing the active download.
 * DownloadManager starts it each time an item begins. onStartCommand makes it foreground with an
 * indeterminate "Preparing" notification. As a registered listener, it then redraws the same
 * notification from whichever item is DOWNLOADING on each change. When no item is DOWNLOADING, it
 * removes the notification, leaves the foreground state and stops itself. onDestroy unregisters it
 * from the manager.
 */
package com.bravivio.streamflix2.downloader;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.bravivio.streamflix2.activities.ActivityDownloads;

public class DownloadService extends Service implements DownloadManager.DownloadListener {

    private static final String CHANNEL_ID = "streamflix_download_channel";
    /**
     * The same ID is used for startForeground and for later notify calls, so each update replaces
     * the foreground notification instead of adding one.
     */
    private static final int PROGRESS_NOTIFICATION_ID = 1001;

    private NotificationManager notificationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Register listener to track download changes
        DownloadManager.getInstance(this).addListener(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start. Creating a channel that already exists only updates its name and
        // description.
        createNotificationChannel();
        // Show a foreground notification right away
        startForeground(PROGRESS_NOTIFICATION_ID, createInitialNotification());
        // Lets the system restart the service after killing it. The intent is never read, so a
        // null one on restart is not a problem.
        return START_STICKY;
    }

    private void createNotificationChannel() {
        // Channels exist only on Android 8 and later. Older versions ignore the channel ID given
        // to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    CHANNEL_ID,
                    "Streamflix",
                    NotificationManager.IMPORTANCE_LOW
            );
            channel.setDescription("Shows download progress");
            notificationManager.createNotificationChannel(channel);
        }
    }


    private NotificationCompat.Builder getBaseBuilder() {
        Intent intent = new Intent(this, ActivityDownloads.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every notification.
        // FLAG_IMMUTABLE is required when targeting Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_LOW);
    }
    private String formatSize(long bytes) {
        // Whole megabytes, e.g. 5,242,880 bytes shows "5 MB". An unknown size of -1 also shows "0
        // MB".
        if (bytes <= 0) return "0 MB";
        double mb = bytes / (1024.0 * 1024.0);
        return String.format("%.0f MB", mb);
    }

    /**
     * Below 1,048,576 bytes per second, whole KB/s is shown, e.g. 524,288 becomes "512 KB/s". At
     * or above it, one decimal of MB/s is shown, e.g. 1,572,864 becomes "1.5 MB/s".
     */
    private String formatSpeed(long speed) {
        if (speed <= 0) return "";
        if (speed >= 1024 * 1024) {
            return String.format("%.1f MB/s", speed / (1024.0 * 1024.0));
        } else {
            return String.format("%.0f KB/s", speed / 1024.0);
        }
    }


    private Notification createInitialNotification() {
        return getBaseBuilder()
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle("Streamflix")
                .setContentText("Preparing download...")
                .setProgress(0, 0, true)
                .setOngoing(true)
                .build();
    }

    private Notification createProgressNotification(DownloadItem item) {
        String downloadedSize = formatSize(item.getDownloadedSize());
        String totalSize = formatSize(item.getTotalSize());
        // The bullet separator is added only for a positive speed; setSpeed(0) on completion or
        // failure drops the speed part.
        String speedText = item.getSpeed() > 0 ? " • " + formatSpeed(item.getSpeed()) : "";

        String content = downloadedSize + " / " + totalSize +
                " (" + item.getProgress() + "%)" + speedText;

        return getBaseBuilder()
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle("Downloading: " + item.getTitle())
                .setContentText(content)
                .setProgress(100, item.getProgress(), false)
                .setOngoing(true)
                .build();
    }


    @Override
    public void onItemChanged(DownloadItem updatedItem) {
        // Check if any item is DOWNLOADING
        DownloadItem active = null;
        // The argument is ignored and the list is rescanned. Because the manager posts these calls
        // after startNextDownload has already marked the next queued item, the service stays up
        // between items when one is queued.
        for (DownloadItem item : DownloadManager.getInstance(this).getDownloadList()) {
            if (item.getStatus() == DownloadItem.Status.DOWNLOADING) {
                active = item;
                break;
            }
        }

        if (active != null) {
            notificationManager.notify(PROGRESS_NOTIFICATION_ID, createProgressNotification(active));
        } else {
            // Reached only when no item is DOWNLOADING. The next startDownload calls startService
            // again and creates a fresh service.
            notificationManager.cancel(PROGRESS_NOTIFICATION_ID);
            stopForeground(true);
            stopSelf();
        }
    }


    @Override
    public void onDestroy() {
        // Unregistering keeps the singleton manager from calling a destroyed service.
        DownloadManager.getInstance(this).removeListener(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only started, never bound.
        return null;
    }
}

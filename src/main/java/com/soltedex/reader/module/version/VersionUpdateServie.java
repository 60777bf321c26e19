/*
 * Downloads a new APK described by a NewVersionEntry, shows the progress in a custom notification
 * and then starts installation. onStartCommand pulls the entry from the intent, and downloadApp
 * builds the URL and target path and hands them to SyncUtil.download. The download callbacks drive
 * the notification fields: onStart creates the notification, onLoading updates its bar, and
 * onSuccess replaces it with a tap-to-install one. All of them post under NOTIFY_ID, so each post
 * replaces the last.
 */
package com.soltedex.reader.module.version;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.base.util.L;
import com.soltedex.reader.R;
import com.soltedex.reader.common.Constants;
import com.soltedex.reader.common.Urls;
import com.soltedex.reader.common.util.AppUtil;
import com.soltedex.reader.module.common.NewVersionEntry;
import com.soltedex.reader.net.SyncUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.Serializable;
import java.text.NumberFormat;

/**
 * 下载新版本安装包，在通知栏显示进度并安装
 * 
 */
public class VersionUpdateServie extends Service {

    private final SyncUtil mSyncUtil = SyncUtil.getInstance();

    /**
     * Set by createNotification; onLoading relies on onStart having run first, otherwise
     * contentView and notificationManager are still null.
     */
    private NotificationCompat.Builder mBuilder;

    private RemoteViews contentView;

    private NotificationManager notificationManager;
    private Notification notification;

    /* 用来标识当前notification的ID */
    private static final int NOTIFY_ID = 1000;

    /**
     * 创建一个通知，并显示在手机通知栏
     */
    private void createNotification() {
        // cancelAll removes every notification the app has posted; if it throws, the error is
        // logged and the new notification is still shown.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        try {
            /* 清除以前的所有的notify */
            notificationManager.cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }

        mBuilder = new NotificationCompat.Builder(this);

        notification = mBuilder.setContentTitle(getString(R.string.app_name)).setSmallIcon(R.mipmap.ic_launcher)
                .setWhen(System.currentTimeMillis()).build();
        // Assigning rather than OR-ing replaces any builder flags, leaving the progress
        // notification ongoing while the download runs.
        notification.flags = Notification.FLAG_ONGOING_EVENT;

        contentView = new RemoteViews(getPackageName(), R.layout.download_notification_layout);

        contentView.setTextViewText(R.id.dowmload_progress, "已下载 0%");
        contentView.setProgressBar(R.id.progressbar, 100, 0, false);
        notification.contentView = contentView;

        notificationManager.notify(NOTIFY_ID, notification);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A download starts only when the extra under NewVersionEntry is a NewVersionEntry; a null
        // intent or another type does nothing and leaves the service running.
        if (intent != null) {
            Serializable obj = intent.getSerializableExtra("NewVersionEntry");
            if (obj != null) {
                if (obj instanceof NewVersionEntry) {
                    NewVersionEntry entry = (NewVersionEntry) obj;
                    downloadApp(entry);
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void downloadApp(NewVersionEntry entry) {
        // Example: versionName 2.1 gives the query ?from=2.1 and the file 2.1.apk; entry.data must
        // be non-null or this throws.
        final String url = Urls.UPDATE_APP_VERSION + "?from=" + entry.data.versionName;
        final String fileName = entry.data.versionName + ".apk";
        // Rejects a versionName containing a path separator: for a/b the name is a/b.apk but
        // getName() returns b.apk, so the service stops without downloading.
        if (!new File(fileName).getName().equals(fileName)) {
            L.i("下载失败" + fileName);
            stopSelf();
            return;
        }
        final String path = Constants.APP_FOLDER_BASE + fileName;
        mSyncUtil.download(url, path, true, new RequestCallBack<File>() {

            NumberFormat nf = NumberFormat.getPercentInstance();

            @Override
            public void onStart() {
                L.i("开始下载");
                createNotification();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                // A non-positive total means an unknown length; returning avoids a division by
                // zero and leaves the bar unchanged.
                if (total <= 0) {
                    return;
                }
                L.i(nf.format((float) current / total));
                // Example: 512 of 2048 bytes gives 0.25, times 100 is 25, shown as 25%.
                int progress =(int) (100 *((float)current/(float) total));
                contentView.setTextViewText(R.id.dowmload_progress, "已下载 " + progress + "%");
                contentView.setProgressBar(R.id.progressbar, 100, progress, false);
                // RemoteViews changes only reach the screen when the notification is posted again
                // under NOTIFY_ID.
                notification.contentView = contentView;
                notificationManager.notify(NOTIFY_ID, notification);
            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                // The rest of this callback still runs after stopSelf.
                stopSelf();
                /* 创建一个意图，点击notification之后用来安装apk */
                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                // FLAG_ACTIVITY_NEW_TASK is needed because the install activity is started from a
                // service context.
                installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // 设置要安装的apk路径
                installIntent.setDataAndType(Uri.parse("file://" + responseInfo.result.toString()),
                        "application/vnd.android.package-archive");

                /* 创建一个PendingIntent来开启这个意图，直接用来设置notification的contentIntent */
                PendingIntent pendingIntent = PendingIntent.getActivity(VersionUpdateServie.this, 0, installIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                // Reuses mBuilder, so earlier settings carry over while the text, install intent
                // and number are added.
                notification = mBuilder.setContentTitle("\u4e0d\u53ef\u80fd\u7684\u4e16\u754c\u5c0f\u8bf4").setContentText("下载完成！").setContentIntent(pendingIntent).setSmallIcon(R.mipmap.ic_launcher)
                        .setWhen(System.currentTimeMillis()).setNumber(1).build();

                // Assigning FLAG_AUTO_CANCEL drops the ongoing flag, so this notification
                // disappears once tapped.
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                notificationManager.notify(NOTIFY_ID, notification);
                // 安装新版本
                installNewVersionApp(responseInfo.result.getAbsoluteFile());
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                L.i("下载失败" + msg);
                stopSelf();
            }

        });
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // Returning null means the service can only be started, never bound.
        return null;
    }

    /**
     * 安装新版本
     * 
     * @param file
     */
    private void installNewVersionApp(File file) {
        // Installation is also started right away, besides the tap-to-install notification.
        AppUtil.installApp(this, file);
    }
}

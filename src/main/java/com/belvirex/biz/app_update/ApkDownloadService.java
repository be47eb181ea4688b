/*
 * Downloads an app update APK inside an IntentService and reports progress through one reused
 * notification and local "DOWNLOAD_UPDATE" broadcasts. When the download completes, it checks the
 * file's MD5 and opens the system package installer. onCreate puts the service in the foreground,
 * then onHandleIntent reads the "updateInfo" extra and runs downLoadFile, whose download callbacks
 * drive sendNotification. The mBuilder and mNotificationManager fields are created per download
 * and shared by every callback, and the STATE_END notification hands off to startInstallNew on its
 * own thread. The static VersionUpdateConstants.isVersionUpdate flag is cleared on completion,
 * failure, file-name rejection and destroy.
 */
package com.belvirex.biz.app_update;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.ailabs.tg.utils.StringUtils;
import com.belvirex.basic.app.BasicApplication;
import com.belvirex.biz.R;
import com.belvirex.biz.about_us.VersionUpdateConstants;
import com.belvirex.common.CommonManager;
import com.belvirex.common.config.PathConfig;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.downloader.FileDownloadTool;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.sdk.logger.LogUtils;

import java.io.File;

public class ApkDownloadService extends IntentService {

    private static final String TAG = "ApkDownloadService";
    /**
     * State codes passed to sendNotification. START and ING set the progress bar, END and FAIL
     * clear the update flag, and END alone triggers installation.
     */
    private static final int STATE_START = 1;
    private static final int STATE_ING = 2;
    private static final int STATE_END = 3;
    private static final int STATE_FAIL = 4;
    /**
     * Last percentage from onProgress, drawn against a bar maximum of 100. It is reset to 0 when a
     * download starts and again after completion.
     */
    private int mCurrentProgress;
    private int mCurrentLength;
    private long mTotal;

    private NotificationManager mNotificationManager;
    private Notification.Builder mBuilder;
    private static final int NOTIFICATION_ID = 101;
    private static final String CHANNEL_ID = "download_channel_id";
    private static final String CHANNEL_NAME = "download_channel_name";

    private AppUpdateResponse mAppUpdateResponse;
    /**
     * True from the moment installation starts until the install thread finishes. While it is
     * true, onDestroy leaves the notification for that thread to clear.
     */
    private boolean tryInstall = false;
    /**
     * Set by onError and reset by the next progress callback. While true, sendNotification adds
     * the retry action and onDestroy keeps the failure notification visible.
     */
    private boolean isError = false;
    /**
     * A builder accumulates actions, so this flag stops the retry button from being added twice to
     * the same builder. downLoadFile resets it when it creates a new builder.
     */
    private boolean haveAddRetryAction = false;


    public ApkDownloadService() {
        super("ApkDownloadService");
    }


    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onHandleIntent(Intent intent) {
        // The "updateInfo" key must match the one the retry intent uses. A missing extra ends the
        // work without starting a download.
        mAppUpdateResponse = (AppUpdateResponse) intent.getSerializableExtra("updateInfo");

        if (mAppUpdateResponse != null) {
            downLoadFile(mAppUpdateResponse);
        }
    }

    /**
     * 通知栏更新
     *
     * @param contentTitle 标题
     * @param contentText  内容
     * @param tickerText   滚动文字
     * @param state        状态
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void sendNotification(String contentTitle, String contentText, String tickerText, int state, AppUpdateResponse response) {
        if (Build.VERSION.SDK_INT >= 26) {
            // Registering an id that onCreate already registered does not create a second channel,
            // so repeating this on every update adds nothing new.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT);
            mNotificationManager.createNotificationChannel(channel);
            mBuilder.setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(contentTitle)
                    .setContentText(contentText)
                    .setChannelId(CHANNEL_ID)
                    .setTicker(tickerText);

        } else {
            mBuilder.setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(contentTitle)
                    .setContentText(contentText)
                    .setTicker(tickerText);

        }

        // The retry PendingIntent restarts this service with the same response. From Android 12 an
        // explicit mutability flag such as FLAG_IMMUTABLE is required.
        if (isError && !haveAddRetryAction) {
            haveAddRetryAction = true;
            Intent retryIntent = new Intent(this, ApkDownloadService.class);
            retryIntent.putExtra("updateInfo", mAppUpdateResponse);
            retryIntent.putExtra("updateType", 1);
            PendingIntent pendingIntent = PendingIntent.getService(this, 0, retryIntent, PendingIntent.FLAG_IMMUTABLE);
            mBuilder.addAction(R.mipmap.ic_launcher, getString(R.string.retry), pendingIntent);
        }

        // END leaves the bar where the last progress update put it, because the builder is reused
        // across calls.
        if (state == STATE_START) {
            mBuilder.setProgress(100, 0, false);
        } else if (state == STATE_ING) {
            mBuilder.setProgress(100, mCurrentProgress, false);
        } else if (state == STATE_END) {
            VersionUpdateConstants.isVersionUpdate = false;
        } else if (state == STATE_FAIL) {
            VersionUpdateConstants.isVersionUpdate = false;
        }
        Notification notification = mBuilder.build();
        mNotificationManager.notify(NOTIFICATION_ID, notification);

        // Installation starts only after the completion notification is posted. startInstallNew
        // returns at once because its work runs on a new thread.
        if (state == STATE_END) {
            startInstallNew(response);
            VersionUpdateConstants.isVersionUpdate = false;
            mCurrentProgress = 0;
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.O)
    private void downLoadFile(AppUpdateResponse updateInfo) {
        // Each run starts with a fresh builder and a reset retry flag, so actions from an earlier
        // failed run are not carried over.
        this.haveAddRetryAction = false;
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new Notification.Builder(this);
        if (!isInApkDir(updateInfo.getVersion_upgrade_to())) {
            LogUtils.e(TAG, "apk file name is outside the apk folder");
            VersionUpdateConstants.isVersionUpdate = false;
            return;
        }
        try {
            mCurrentProgress = 0;
            // clearNotification also calls stopForeground. That removes the onCreate placeholder,
            // which shares NOTIFICATION_ID, before the progress notification takes the same id.
            clearNotification();
            sendNotification(getString(R.string.download), getString(R.string.start_download), getString(R.string.start_download), STATE_START, updateInfo);
            // Passes the URL, target directory, file name and the device's processor count.
            // Chaining awaitFinish makes onHandleIntent wait on the download, and because
            // IntentService stops itself once onHandleIntent returns, the service lives as long as
            // that wait.
            FileDownloadTool.downloadApk(updateInfo.getUrl(), PathConfig.PATH_APK, updateInfo.getVersion_upgrade_to(), Runtime.getRuntime().availableProcessors(), new FileDownloadTool.Listener() {
                @Override
                public void onComplete(File file) {
                    clearNotification();
                    sendNotification(getString(R.string.download_completed), getString(R.string.download_100), getString(R.string.download_completed), STATE_END, updateInfo);
                }

                @Override
                public void onError(String msg) {
                    clearNotification();
                    // isError is set before sendNotification so this failure notification carries
                    // the retry action.
                    isError = true;
                    ToastUtil.showToast(getString(R.string.network_unavailable));
                    sendNotification(getString(R.string.network_error_str), getString(R.string.network_unavailable), "", STATE_FAIL, updateInfo);
                }

                @Override
                public void onPaused() {
                    LogUtils.i("暂停下载安装包");
                }

                @Override
                public void onProgress(int progress) {
                    // A progress callback after a retry clears the error, which lets onDestroy
                    // remove the notification normally.
                    isError = false;
                    mCurrentProgress = progress;
                    sendNotification(getString(R.string.downloading), getString(R.string.download_progress) + progress + "%", getString(R.string.start_download), STATE_ING, updateInfo);
                    // AppUpdateDialog listens for this action and reads the "progress" extra.
                    LocalBroadcastManager.getInstance(ApkDownloadService.this).sendBroadcast(new Intent("DOWNLOAD_UPDATE").putExtra("progress",progress));
                }

                @Override
                public void onStart(@NonNull File file) {
                    LogUtils.i("开始下载安装包");
                }
            }).awaitFinish();
        } catch (Exception e) {
            // Exceptions from setting up or waiting on the download are only printed; this path
            // posts no failure notification.
            e.printStackTrace();
        }
    }

    /**
     * A null name passes. Otherwise both paths are canonicalized, resolving ".." and links, and
     * the target must start with the base plus a separator. For example, with base /data/apk,
     * "../x.apk" becomes /data/x.apk and fails, and a sibling such as /data/apkx also fails
     * because of the added separator. Any error while resolving counts as outside.
     */
    private boolean isInApkDir(String fileName) {
        if (fileName == null) {
            return true;
        }
        try {
            String base = new File(PathConfig.PATH_APK, ".").getCanonicalPath();
            String target = new File(PathConfig.PATH_APK, fileName).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (Exception e) {
            return false;
        }
    }

    private void clearNotification() {
        if (null != mNotificationManager) {
            mNotificationManager.cancel(NOTIFICATION_ID);
        }
        // stopForeground(true) also removes the foreground notification, which uses the same id.
        stopForeground(true);
    }

    /**
     * A minimal placeholder used only to enter the foreground in onCreate. It creates the channel
     * with low importance, and later registrations of the same id keep that setting.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private Notification getNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // 必须先创建 Channel（只在第一次执行有效）
        NotificationChannel channel = new NotificationChannel(
                CHANNEL_ID,
                CHANNEL_NAME,
                NotificationManager.IMPORTANCE_LOW
        );

        notificationManager.createNotificationChannel(channel);

        // 再创建 Notification，并绑定到相同的 channel
        Notification.Builder builder = new Notification.Builder(ApkDownloadService.this)
                .setChannelId(CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(getString(R.string.app_name));

        return builder.build();
    }


    @SuppressLint("WrongConstant")
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onCreate() {
        super.onCreate();
        // From Android 14, startForeground must be given a foreground service type. Below Android
        // O the service never enters the foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Android 14+ 必须指定类型
            startForeground(NOTIFICATION_ID, getNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(NOTIFICATION_ID, getNotification());
        }
    }


    /**
     * Runs after onHandleIntent returns. The notification is kept while it shows a failure with
     * retry, or while the install thread still needs it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        VersionUpdateConstants.isVersionUpdate = false;
        if (!isError && !tryInstall) {
            clearNotification();
        }
        haveAddRetryAction = false;
    }

    /**
     * tryInstall is set before the thread starts, so onDestroy, which can run as soon as
     * onHandleIntent returns, sees an install in progress.
     */
    private void startInstallNew(AppUpdateResponse updateInfo) {
        tryInstall = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtils.i(TAG, "watch application is in foreground thread start");
                // Sends 100 so a listening dialog clears its shown flag even if the last progress
                // callback reported less.
                LocalBroadcastManager.getInstance(ApkDownloadService.this).sendBroadcast(new Intent("DOWNLOAD_UPDATE").putExtra("progress",100));
                // The file is rebuilt from the same directory and name that the download used.
                File file = new File(PathConfig.PATH_APK, mAppUpdateResponse.getVersion_upgrade_to());
                String fileMd5 = CommonUtil.getMD5(file);
                Log.d(TAG, "apk file MD5 = " + fileMd5);
                String updateInfoMd5 = "";
                if (updateInfo != null) {
                    updateInfoMd5 = updateInfo.getMd5();
                }
                // An empty expected MD5 counts as a mismatch. The installer opens only when the
                // response supplies a hash that equals the file's, ignoring case.
                if (StringUtils.isEmpty(updateInfoMd5) || !updateInfoMd5.equalsIgnoreCase(fileMd5)) {
                    // Toast 需要在主线程显示
                    new Handler(Looper.getMainLooper()).post(() ->
                            Toast.makeText(BasicApplication.getAppContext(), R.string.download_apk_md5_error, Toast.LENGTH_SHORT).show());
                    LogUtils.e(TAG, "download apk md5 error !!!!!!!!!!");
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // From Android N a file Uri cannot be handed to another app. Instead a
                        // content Uri comes from a FileProvider whose authority is the app id plus
                        // this suffix, and the installer is granted read permission.
                        String aut = CommonManager.sAppId + ".qiaoanfileprovider";
                        uri = FileProvider.getUriForFile(ApkDownloadService.this, aut, file);
                        //添加这一句表示对目标应用临时授权该Uri所代表的文件+FLAG_GRANT_READ_URI_PERMISSION
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        uri = Uri.fromFile(file);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }

                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    // FLAG_ACTIVITY_NEW_TASK is set in both branches because the activity is
                    // started from a service context.
                    startActivity(intent);
                }
                // Both the mismatch path and the install path clear the notification, then release
                // tryInstall.
                clearNotification();
                tryInstall = false;
                LogUtils.i(TAG, "watch application is in foreground thread end");
            }
        }).start();
    }


}

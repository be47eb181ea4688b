/*
 * Downloads a video through the system DownloadManager into the public Downloads folder and reacts
 * to the manager's broadcasts. downloadMp4 queues a request and remembers its id. Once
 * registerReceiver has run, the receiver matches completion broadcasts against that id, shows a
 * toast on success and notifies the listener. It also opens the system downloads screen when the
 * notification is tapped. registerReceiver and unregisterReceiver must be called as a pair.
 */
package com.belvirex.qiaoanzhilian.ui.activity.play.cloud;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;

import java.io.File;

/**
 * 文件下载帮助类。下载成功后在 app list 内生成 notification.
 */
public class FileDownloader {


    /**
     * onDestroy 的时候，调用 unregisterReceiver()
     */
    private Context context;
    /**
     * Only the most recent request is tracked. Starting a second download replaces this id, so the
     * first download's completion broadcast is then ignored.
     */
    private long downloadId;//记录当前下载ID
    private DownloadListener downloadListener;

    public FileDownloader(Context context){
        this.context = context;
    }

    // 使用 DownloadManager 做下载
    public void downloadMp4(String url, String title) {

        //指定下载路径和下载文件名 固定到Downloads中
        String segment = Uri.parse(url).getLastPathSegment();
        // A URL with no path gives a null segment, which is handled like a segment without a dot.
        int dot = segment == null ? -1 : segment.lastIndexOf('.');
        String fileName = System.currentTimeMillis() + (dot < 0 ? "" : segment.substring(dot));
        // The name is the current millis plus everything from the last '.' of the URL's last path
        // segment. For example, ".../clip.mp4" at 12345 gives "12345.mp4". Without a '.' there is no suffix.
        Uri localFile = Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName));//文件总路径名称

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title); //显示在notification栏的标题
        // The notification stays visible while the download runs and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setMimeType("video/mp4");
        request.setDestinationUri(localFile);// 生成的下载文件路径名
        DownloadManager downloadManager = (DownloadManager) context.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns at once with an id. The file is written in the background, and
        // completion is reported only as a broadcast.
        downloadId = downloadManager.enqueue(request);  //加下载任务进下载队列
        isDownload = true;
    }

    // 注册 BroadcastReceiver
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    public void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);//下载完成的广播
        intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);//DOWNLOAD_NOTIFICATION_CLICKED 下载notification栏点击广播
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, intentFilter);
        }
    }


    /**
     * True from enqueue until the completion broadcast for the tracked id arrives, whether the
     * download succeeded or failed.
     */
    public  boolean isDownload;
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //判断是否下载完成的广播
            if (TextUtils.equals(intent.getAction(), DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                //获取下载的文件id
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // Completion broadcasts for other downloads carry other ids and are ignored.
                if (downloadId == FileDownloader.this.downloadId) {
                    isDownload = false;
                    if (isSuccessful(downloadId)) {
                        ToastUtil.showShort(R.string.download_completed);
                    }
                    // Called on both success and failure; only the toast depends on the status.
                    if(downloadListener != null){
                        downloadListener.downloadFinished();
                    }
                }
            } else if (TextUtils.equals(intent.getAction(), DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
                //下载中
                Intent viewIntent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
                // Starting an activity from a receiver's context needs a new task.
                viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(viewIntent);
            }
        }
    };

    /**
     * Looks up the download's row and returns true only for STATUS_SUCCESSFUL. A missing row or
     * any other status gives false, and the cursor is closed on every path.
     */
    private boolean isSuccessful(long id) {
        DownloadManager downloadManager = (DownloadManager) context.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(id));
        if (cursor == null) {
            return false;
        }
        try {
            return cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
        } finally {
            cursor.close();
        }
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public interface DownloadListener {
        void downloadFinished();
    }

    public void unregisterReceiver(){
        // Must follow a registerReceiver call, because Android throws IllegalArgumentException for
        // a receiver that is not registered.
        context.unregisterReceiver(receiver);
    }
}

/*
 * Downloads an M3U8 stream into one output file, whose path joins the shared static directory and
 * file name, and keeps segment files in a separate temp folder. startDownload deletes any old
 * output, configures the single M3U8DownloadTask2 that each manager creates, and relays that
 * task's listener events to a VideoDownloadManagerCallback. A progress report is forwarded only
 * when the downloaded length has grown since the last forwarded report. That length is kept in
 * lastLength, which each start resets.
 */
package com.belvirex.qiaoanzhilian.ui.activity.gun_ball;

import android.content.Context;
import android.os.Build;

import com.hdl.m3u8.utils.NetSpeedUtils;
import com.belvirex.basic.app.BasicApplication;
import com.belvirex.common.config.PathConfig;
import com.belvirex.common.util.MyFileUtil;
import com.belvirex.qiaoanzhilian.ui.activity.download_helper.DownloadTask;
import com.belvirex.sdk.logger.LogUtils;

import java.io.File;

public class VideoGunBallDownloadManager {
    /**
     * Static and mutable, so a change here affects every instance. startDownload joins it to
     * mFileName with no separator, so it must end with one.
     */
    public static String mDownloadDir = PathConfig.PATH_RECORD; // 本地文件下载路径
    public static String mFileName = "out.ts";
    /**
     * Every manager's task uses this same id, which also prefixes the speed log line.
     */
    private final String TASK_ID = "1001";
    private final M3U8DownloadTask2 mDownloadTask;
    private long lastLength;

    public VideoGunBallDownloadManager() {
        mDownloadTask = new M3U8DownloadTask2(TASK_ID);
        lastLength = 0;
    }

    /**
     * On Android 10 and later this uses the app-specific external "record" directory, and
     * otherwise a folder under PATH_RECORD. Both paths end with a separator.
     */
    public static String getTsTempPath(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return context.getExternalFilesDir("record") + File.separator + "m3u8" + File.separator;
        }
        return PathConfig.PATH_RECORD + "m3u8" + File.separator;
    }

    public void startDownload(DownloadTask downloadTask,
                              final VideoDownloadManagerCallback callback) {
        String path = mDownloadDir + mFileName;
        // Removes any file left at the same output path by an earlier run.
        MyFileUtil.deleteFile(path);
        // Reset so the first report of this run is measured against zero, not against the previous
        // run's final length.
        lastLength = 0;
        mDownloadTask.setSaveFilePath(path);
        mDownloadTask.setTempDir(getTsTempPath(BasicApplication.getAppContext()));
        mDownloadTask.download(downloadTask, new OnDownloadListener2() {

            @Override
            public void onError(Throwable errorMsg) {
                // The callback learns only that the download failed; the error text goes only to
                // the log.
                LogUtils.e("TAG", errorMsg.getMessage());
                callback.onFail();
            }

            @Override
            public void onProgress(long itemFileSize, long curLength, int totalTs, int curTs) {
                // Reports that do not increase the length are dropped. For example, with
                // lastLength 1000 and curLength 4000, the 3000 difference is logged as the speed
                // and the report is forwarded. A following report of 4000 forwards nothing.
                if (curLength - lastLength > 0) {
                    String speed = NetSpeedUtils.getInstance().displayFileSize(curLength - lastLength) + "/s";
                    LogUtils.e(mDownloadTask.getTaskId() + "下载速度 speed = " + speed);
                    LogUtils.d("正在下载" + curLength);
                    callback.onProgress(itemFileSize, curLength, totalTs, curTs);
                    lastLength = curLength;
                }
            }

            @Override
            public void onStart() {
                LogUtils.d("开始下载");
            }

            @Override
            public void onSuccess() {
                callback.onSuccess();
                LogUtils.d("下载完成");
            }
        });
    }

    /**
     * Receives the relayed events. Progress arrives only when the downloaded length grew.
     */
    public interface VideoDownloadManagerCallback {
        void onFail();

        void onProgress(long itemFileSize, long curLength, int totalTs, int curTs);

        void onSuccess();
    }

}

/*
 * Downloads one M3U8 playlist on a new thread per download call and hands every result to the
 * listener through a main-looper Handler. setTempDir and setSaveFilePath are read on that thread
 * and must be set before download is called. Segment files are written into the temp dir, merged
 * in index order, then deleted whether or not the run succeeded.
 */
package com.belvirex.qiaoanzhilian.ui.activity.gun_ball;

import android.os.Handler;
import android.os.Looper;

import com.belvirex.qiaoanzhilian.ui.activity.download_helper.DownloadTask;
import com.hdl.m3u8.bean.M3U8;
import com.hdl.m3u8.bean.M3U8Ts;
import com.hdl.m3u8.utils.MUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads a cloud video's M3U8 playlist: fetches the playlist at the task's url, saves its
 * segments one by one in the temp dir, joins them in order into the save file and deletes the
 * segments. Runs on its own thread; the listener hears on the main thread.
 */
public class M3U8DownloadTask2 {
    private final String taskId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String saveFilePath;
    private String tempDir;

    public M3U8DownloadTask2(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    public void setTempDir(String tempDir) {
        this.tempDir = tempDir;
    }

    public void download(DownloadTask downloadTask, OnDownloadListener2 listener) {
        String url = downloadTask.getUrl();
        // Returns at once. The url is read here on the caller's thread, and the thread name
        // carries the task id.
        new Thread(() -> run(url, listener), "m3u8-download-" + taskId).start();
    }

    private void run(String url, OnDownloadListener2 listener) {
        // All callbacks go through the same main Handler, so onStart is delivered before any
        // onProgress, onSuccess or onError.
        mainHandler.post(listener::onStart);
        List<File> segments = new ArrayList<>();
        try {
            // A missing url is turned into an IOException so it reaches onError like any network
            // failure.
            if (url == null) {
                throw new IOException("no playlist url");
            }
            M3U8 m3u8 = MUtils.parseIndex(url);
            File dir = new File(tempDir);
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + tempDir);
            }
            int total = m3u8.getTsList().size();
            long length = 0;
            for (int i = 0; i < total; i++) {
                M3U8Ts ts = m3u8.getTsList().get(i);
                // The index prefix keeps names unique and in order even when two segments share a
                // name, for example "0_a.ts" and "1_a.ts".
                File file = new File(dir, i + "_" + ts.getFileName());
                long size = save(ts.getFile(), file);
                segments.add(file);
                length += size;
                // Copied into finals so each posted lambda keeps this step's values. For segments
                // of 100, 200 and 300 bytes the calls are onProgress(100,100,3,1), then
                // (200,300,3,2), then (300,600,3,3).
                final long curLength = length;
                final int done = i + 1;
                mainHandler.post(() -> listener.onProgress(size, curLength, total, done));
            }
            // segments is in download order, so the merged file keeps the playlist order.
            MUtils.merge(segments, saveFilePath);
            mainHandler.post(listener::onSuccess);
        } catch (IOException e) {
            // Only IOException reaches onError. Any other exception ends the thread without a
            // final callback.
            mainHandler.post(() -> listener.onError(e));
        } finally {
            // Runs after success and after an error alike. The result of delete is not checked.
            for (File file : segments) {
                file.delete();
            }
        }
    }

    private static long save(String url, File file) throws IOException {
        long size = 0;
        byte[] buffer = new byte[64 * 1024];
        // try-with-resources closes both streams even when a read or write throws.
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            // read returns -1 at end of stream, which ends the loop. size counts only the bytes
            // written.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                size += n;
            }
        }
        return size;
    }
}

/*
 * Downloads the TS segments listed in an M3U8 playlist into a shared temp folder, decrypts those
 * whose file name carries the "_enc" suffix with a key built from the device credentials and part
 * of the name, merges them into one TS file, remuxes that into MP4 with ffmpeg and sets the MP4
 * path on an IjkVideoView on the UI thread. One shared instance holds the current file names,
 * output paths and a playback counter, so only one playback is converted at a time. The one- to
 * four-channel entry points clear the folder and load channels one after another, each starting
 * from the previous channel's success callback. A reload skips downloading and replays the
 * existing temp0 to temp3 MP4 files. A separate check reports whether a playlist's first segment
 * is encrypted.
 */
package com.belvirex.qiaoanzhilian.ui.activity.m3u8;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hdl.m3u8.M3U8InfoManger;
import com.hdl.m3u8.bean.M3U8;
import com.hdl.m3u8.bean.M3U8Ts;
import com.hdl.m3u8.bean.OnM3U8InfoListener;
import com.hdl.m3u8.utils.MUtils;
import com.belvirex.common.config.PathConfig;
import com.belvirex.common.util.MyFileUtil;
import com.belvirex.encrypt.help.DecryptHelp;
import com.belvirex.qiaoanzhilian.ui.activity.play.cloud.FFmpegCallBackImpl;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_video.ijk.IjkVideoView;
import com.yyl.ffmpeg.FFmpegUtils;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 云存录像装换类
 */
@Deprecated
public class M3U8Utils {

    private final String TAG = M3U8Utils.class.getSimpleName();

    /**
     * Created eagerly and returned by getInstance, so every caller shares the same paths, counter
     * and play listener.
     */
    private static final M3U8Utils mInstance = new M3U8Utils();

    /*ts文件保存路径*/
    public final String tempDir = PathConfig.PATH_RECORD + "m3u8temp";
    /**
     * Reassigned in createM3U8File from tempFileName before any conversion reads them, so these
     * starting values are never used for a merge or remux.
     */
    private String mp4Path = tempDir + File.separator + "temp.mp4";
    private String tempFileName = "";
    private String tempSaveFile = tempDir + File.separator + tempFileName + ".ts";

    /*加密文件后缀名*/
    public final String encryptionSuffix = "_enc";

    /**
     * Counts new playbacks (a reload replays the last one's files and is not counted). A conversion
     * of an earlier playback merges, converts and reports nothing, since the later one has cleared
     * the folder and taken over the shared paths.
     */
    private volatile int playCount;

    private M3U8Utils() {
    }

    public static M3U8Utils getInstance() {
        return mInstance;
    }


    /**
     * 根据第一个ts文件名判断视频是否加密
     *
     * @param m3u8Url
     * @param videoIsEncryptListener
     */
    public void isUseEncrypt(String m3u8Url, VideoIsEncryptListener videoIsEncryptListener) {
        // Works asynchronously and calls the listener at most once. It is not called when the
        // playlist is null, its segment list is null, or the fetch fails. An empty list gives a
        // null name and reports false.
        M3U8InfoManger.getInstance().getM3U8Info(m3u8Url, new OnM3U8InfoListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(M3U8 m3U8) {
                LogUtils.i(TAG, "m3U8 = " + new Gson().toJson(m3U8));
                if (m3U8 == null) {
                    return;
                }
                // Only the first segment is checked. For a first segment named "a_enc.ts" the
                // listener gets true, and for "a.ts" it gets false.
                String name = null;
                if (m3U8.getTsList() != null) {
                    name = m3U8.getTsList().isEmpty() ? null : m3U8.getTsList().get(0).getFileName();
                } else {
                    return;
                }
                try {
                    if (!TextUtils.isEmpty(name) && name.contains(encryptionSuffix)) {
                        if (videoIsEncryptListener != null) {
                            videoIsEncryptListener.isEncrypt(true);
                        }
                    } else {
                        if (videoIsEncryptListener != null) {
                            videoIsEncryptListener.isEncrypt(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable errorMsg) {
                // A fetch error is only logged, so the caller gets no answer.
                LogUtils.e(TAG, "onError() " + errorMsg.getMessage());
            }
        });
    }

    /**
     * The direct MP4 check comes first, then reload, then the empty-URL check. A reload therefore
     * ignores the URL and replays temp0.mp4 from the last single-channel conversion.
     */
    public void createM3U8FileOne(String m3u8Url1, IjkVideoView ijkVideoViewSquare1, boolean isReLoad, NewDeviceInfo deviceInfo,
                                  Activity activity) {
        LogUtils.i(TAG, "m3u8Url1 = " + m3u8Url1 + " ,isReLoad = " + isReLoad);
        /*创建m3u8解码后MP4文件*/
        if (m3u8Url1.contains(".mp4")) {
            // A direct MP4 URL still counts as a new playback, so a conversion still pending from
            // an earlier playback will not replace this video.
            playCount++;

            activity.runOnUiThread(() -> {
                ijkVideoViewSquare1.setVideoPath(m3u8Url1);
            });
            return;
        }
        // A reload does not increase playCount, so a conversion still running from the previous
        // playback may still finish and report.
        if (isReLoad) {/*单通道重连*/
            String path1 = tempDir + File.separator + "temp0.mp4";
            activity.runOnUiThread(() -> {
                ijkVideoViewSquare1.setVideoPath(path1);
            });
            return;
        }

        if (TextUtils.isEmpty(m3u8Url1)) {
            return;
        }
        // Counted only after the URL is known to be non-empty, so a rejected call leaves any
        // pending conversion valid.
        playCount++;
        File file = new File(tempDir);
        if (file.exists()) {
            /*先清空文件夹*/
            LogUtils.i(TAG, "先清空文件夹");
            // Clears segments and MP4s left by earlier playbacks so the new merge lists only this
            // playback's files.
            MyFileUtil.cleanDirectory(file);
        }
        // The file name must be set before createM3U8File, which builds both output paths from it.
        tempFileName = "temp0";
        createM3U8File(m3u8Url1, ijkVideoViewSquare1, deviceInfo, activity, null);
    }

    /**
     * 播放两路视频
     */
    public void createM3U8FileTwo(String m3u8Url1, IjkVideoView ijkVideoViewSquare1, String m3u8Url2, IjkVideoView ijkVideoViewSquare2, boolean isReLoad, NewDeviceInfo deviceInfo, Activity activity) {
        LogUtils.i(TAG, "m3u8Url1 = " + m3u8Url1 + " ,m3u8Url2 = " + m3u8Url2 + " ,isReLoad = " + isReLoad);
        /*创建m3u8解码后MP4文件*/
        if (isReLoad) {/*多通道重连*/
            String path1 = tempDir + File.separator + "temp0.mp4";
            String path2 = tempDir + File.separator + "temp1.mp4";
            activity.runOnUiThread(() -> {
                ijkVideoViewSquare1.setVideoPath(path1);
                ijkVideoViewSquare2.setVideoPath(path2);
            });
            return;
        }
        // Every URL must be non-empty, or the call does nothing and the counter stays unchanged.
        if (TextUtils.isEmpty(m3u8Url1) || TextUtils.isEmpty(m3u8Url2)) {
            return;
        }
        playCount++;
        File file = new File(tempDir);
        if (file.exists()) {
            /*先清空文件夹*/
            LogUtils.i(TAG, "先清空文件夹");

            MyFileUtil.cleanDirectory(file);
        }
        tempFileName = "temp0";
        // The second channel starts only from the first channel's getVideoSuccess. If the first
        // channel's merge or ffmpeg step fails, the second channel is never loaded.
        createM3U8File(m3u8Url1, ijkVideoViewSquare1, deviceInfo, activity, () -> {
            tempFileName = "temp1";
            createM3U8File(m3u8Url2, ijkVideoViewSquare2, deviceInfo, activity, null);
        });
    }

    /**
     * 播放三路视频
     */
    public void createM3U8FileThree(String m3u8Url1, IjkVideoView ijkVideoViewSquare1, String m3u8Url2, IjkVideoView ijkVideoViewSquare2, String m3u8Url3, IjkVideoView ijkVideoViewSquare3, boolean isReLoad, NewDeviceInfo deviceInfo, Activity activity) {
        /*创建m3u8解码后MP4文件*/
        if (isReLoad) {/*多通道重连*/
            // These names match the temp0, temp1 and temp2 names the chained conversions give the
            // three channels.
            String path1 = tempDir + File.separator + "temp0.mp4";
            String path2 = tempDir + File.separator + "temp1.mp4";
            String path3 = tempDir + File.separator + "temp2.mp4";
            activity.runOnUiThread(() -> {
                ijkVideoViewSquare1.setVideoPath(path1);
                ijkVideoViewSquare2.setVideoPath(path2);
                ijkVideoViewSquare3.setVideoPath(path3);
            });
            return;
        }
        if (TextUtils.isEmpty(m3u8Url1) || TextUtils.isEmpty(m3u8Url2) || TextUtils.isEmpty(m3u8Url3)) {
            return;
        }
        playCount++;
        File file = new File(tempDir);
        if (file.exists()) {
            /*先清空文件夹*/
            LogUtils.i(TAG, "先清空文件夹");

            MyFileUtil.cleanDirectory(file);
        }
        tempFileName = "temp0";
        // Three channels nest the same way. Each callback sets the next name and then starts the
        // next channel, so temp0, temp1 and temp2 are produced strictly in order.
        createM3U8File(m3u8Url1, ijkVideoViewSquare1, deviceInfo, activity, () -> {
            tempFileName = "temp1";
            createM3U8File(m3u8Url2, ijkVideoViewSquare2, deviceInfo, activity, () -> {
                tempFileName = "temp2";
                createM3U8File(m3u8Url3, ijkVideoViewSquare3, deviceInfo, activity, null);
            });
        });
    }

    /**
     * 播放四路视频
     */
    public void createM3U8FileFour(String m3u8Url1,
                                   IjkVideoView ijkVideoViewSquare1,
                                   String m3u8Url2,
                                   IjkVideoView ijkVideoViewSquare2,
                                   String m3u8Url3,
                                   IjkVideoView ijkVideoViewSquare3,
                                   String m3u8Url4,
                                   IjkVideoView ijkVideoViewSquare4,
                                   boolean isReLoad, NewDeviceInfo deviceInfo,
                                   Activity activity) {
        // Replays the four MP4 files of the last four-channel conversion without fetching or
        // counting a new playback.
        if (isReLoad) {/*多通道重连*/
            String path1 = tempDir + File.separator + "temp0.mp4";
            String path2 = tempDir + File.separator + "temp1.mp4";
            String path3 = tempDir + File.separator + "temp2.mp4";
            String path4 = tempDir + File.separator + "temp3.mp4";
            activity.runOnUiThread(() -> {
                ijkVideoViewSquare1.setVideoPath(path1);
                ijkVideoViewSquare2.setVideoPath(path2);
                ijkVideoViewSquare3.setVideoPath(path3);
                ijkVideoViewSquare4.setVideoPath(path4);
            });
            return;
        }
        if (TextUtils.isEmpty(m3u8Url1) || TextUtils.isEmpty(m3u8Url2) || TextUtils.isEmpty(m3u8Url3) || TextUtils.isEmpty(m3u8Url4)) {
            return;
        }
        playCount++;
        File file = new File(tempDir);
        if (file.exists()) {
            /*先清空文件夹*/
            LogUtils.i(TAG, "先清空文件夹");
            MyFileUtil.cleanDirectory(file);
        }
        tempFileName = "temp0";
        // Four channels are chained like the two- and three-channel cases. A failure at any step
        // stops the channels after it.
        createM3U8File(m3u8Url1, ijkVideoViewSquare1, deviceInfo, activity, () -> {
            tempFileName = "temp1";
            createM3U8File(m3u8Url2, ijkVideoViewSquare2, deviceInfo, activity, () -> {
                tempFileName = "temp2";
                createM3U8File(m3u8Url3, ijkVideoViewSquare3, deviceInfo, activity, () -> {
                    tempFileName = "temp3";
                    createM3U8File(m3u8Url4, ijkVideoViewSquare4, deviceInfo, activity, null);
                });
            });
        });
    }

    private void createM3U8File(String m3u8Url, IjkVideoView ijkVideoViewSquare, NewDeviceInfo device, Activity activity, LoadVideoListener loadVideoListener) {
        // Both paths come from tempFileName at call time, so callers must set tempFileName first.
        // Because m3u8ToMp4 reads these fields later on another thread, each next channel starts
        // only from the previous one's getVideoSuccess, so the fields change only after that
        // conversion has finished. A new request changes them too; the conversion of the earlier
        // one then stops at m3u8ToMp4, which compares the playCount taken here.
        int play = playCount;
        // With tempFileName "temp1" this gives tempDir/temp1.mp4 and tempDir/temp1.ts.
        mp4Path = tempDir + File.separator + tempFileName + ".mp4";
        tempSaveFile = tempDir + File.separator + tempFileName + ".ts";
        LogUtils.i(TAG, "m3u8Url = " + m3u8Url);

        M3U8InfoManger.getInstance().getM3U8Info(m3u8Url, new OnM3U8InfoListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(M3U8 m3U8) {
                LogUtils.i(TAG, "m3U8 = " + new Gson().toJson(m3U8));
                // Downloading, decrypting and merging run on a new thread, away from the callback
                // thread of the playlist fetch.
                new Thread(() -> {
                    List<File> tsFileList = new ArrayList<>();
                    // A null playlist ends the work without a conversion or any listener call.
                    if (m3U8 != null) {
                        for (M3U8Ts TsBean : m3U8.getTsList()) {
                            String fileName = TsBean.getFileName();
                            // Each segment is saved in tempDir under its playlist file name.
                            // Segments are listed in playlist order, which the merge keeps.
                            String tsPath = tempDir + File.separator + fileName;
                            try {
                                // A name that resolves outside tempDir, such as "../x.ts", is
                                // skipped and never written.
                                if (!isInsideTempDir(tsPath)) {
                                    LogUtils.e(TAG, "ts文件名无效, 文件名 = " + fileName);
                                    continue;
                                }
                                // The segment is added to the list only after decryption, and
                                // decryptTsFile works on the same path, so the merge sees the
                                // decrypted bytes.
                                File tsFile = DecryptHelp.createTsFile(tsPath, new URL(TsBean.getFile()).openStream());
                                if (fileName.contains(encryptionSuffix)) {
                                    LogUtils.i(TAG, "需要的解密ts, 文件名 = " + fileName);
                                    // Takes the 10 characters after the last '-'. For
                                    // "cam-1234567890_enc.ts" start is 4 and time is "1234567890".
                                    // Fewer than 10 characters after the '-' throws, which the
                                    // catch below absorbs, leaving the segment out of the list.
                                    int start = fileName.lastIndexOf('-') + 1;
                                    int end = start + 10;
                                    String time = fileName.substring(start, end);
                                    // The device info must be non-null for encrypted segments. A
                                    // null device throws here, and the catch drops that segment.
                                    String key = DecryptHelp.getDecryptedKey(device.getUId(), device.getDevicePasswd(), time);
                                    DecryptHelp.decryptTsFile(tsFile.getAbsolutePath(), key);
                                }
                                // Reached only when download and any decryption succeed, so a
                                // failing segment is left out and the merged video lacks that
                                // part.
                                tsFileList.add(tsFile);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Passes the counter value taken before the fetch, so a conversion from an
                        // outdated playback can be dropped here.
                        m3u8ToMp4(play, tsFileList, ijkVideoViewSquare, activity, loadVideoListener);
                    }
                }).start();
            }

            @Override
            public void onError(Throwable errorMsg) {
                LogUtils.e(TAG, "onError() " + errorMsg.getMessage());
            }
        });
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the prefix test. With tempDir
     * /a/m3u8temp, "/a/m3u8temp/x.ts" passes. "/a/m3u8temp2/x.ts" fails because the separator is
     * part of the prefix. The folder itself also fails. An IOException here is caught by the
     * caller, which skips the segment.
     */
    private boolean isInsideTempDir(String path) throws IOException {
        String base = new File(tempDir).getCanonicalPath();
        String target = new File(path).getCanonicalPath();
        return target.startsWith(base + File.separator);
    }

    /**
     * TS文件转MP4文件
     */
    private void m3u8ToMp4(int play, List<File> tsFileList, IjkVideoView ijkVideoViewSquare, Activity activity,
                           LoadVideoListener loadVideoListener) {
        // A newer playback has already cleared the folder and changed the shared paths, so this
        // one stops silently.
        if (play != playCount) return;
        try {
            LogUtils.i(TAG, "tempSaveFile = " + tempSaveFile);
            // If merging fails, the play listener is told of the failure, as in onFailure.
            MUtils.merge(tsFileList, tempSaveFile);
            String path = tempSaveFile;
            // The audio and video streams are copied into an MP4 container without re-encoding.
            // The command is a single string that is not quoted, so the paths it joins must not
            // hold spaces.
            String cmd = "ffmpeg -i " + path + " -acodec copy -vcodec copy -f mp4 " + mp4Path;
            FFmpegUtils.getInstance().execffmpeg(cmd, new FFmpegCallBackImpl() {
                @Override
                public void onSuccess() {
                    activity.runOnUiThread(() -> {
                        // Checked again on the UI thread, because a new playback may start while
                        // ffmpeg runs and would also reassign mp4Path.
                        if (play != playCount) return;
                        File mp4File = new File(mp4Path);
                        LogUtils.i(TAG, "ts转mp4成功，name = " + mp4Path);
                        ijkVideoViewSquare.setVideoPath(mp4Path);
                        if (loadVideoListener != null) {
                            // For multi-channel playback this starts the next channel, which
                            // reassigns tempFileName and both paths. mp4Path has already been read
                            // above.
                            loadVideoListener.getVideoSuccess();
                        }
                        if (mPlayVideoListener != null) {
                            // Called once for each channel that succeeds, so a four-channel
                            // playback can report success up to four times.
                            mPlayVideoListener.playVideoSuccess();
                        }
                    });
                }

                @Override
                public void onFailure(int result) {
                    /*ts转换mp4失败*/
                    LogUtils.e(TAG, "ts转mp4失败, onFailure: result = " + result);
                    // A failure skips loadVideoListener, so later channels are not started. It is
                    // reported only for the current playback.
                    if (mPlayVideoListener != null && play == playCount) {
                        mPlayVideoListener.playVideoFail();
                    }
                }
            });
        } catch (IOException e) {
            /*TS文件合成失败*/
            LogUtils.e(TAG, "文件或文件夹不存在");
            // A merge failure is treated like an ffmpeg failure. No video path is set, and the
            // chain stops here.
            if (mPlayVideoListener != null && play == playCount) {
                mPlayVideoListener.playVideoFail();
            }
        }

    }

    public interface VideoIsEncryptListener {
        void isEncrypt(Boolean isEncrypt);
    }

    /**
     * Used within this class to chain channels. A null listener marks the last channel.
     */
    public interface LoadVideoListener {
        void getVideoSuccess();

    }

    /**
     * One listener is shared by every playback and channel, and each call to the setter replaces
     * it.
     */
    private PlayVideoListener mPlayVideoListener;

    public void setPlayVideoListener(PlayVideoListener playVideoListener) {
        mPlayVideoListener = playVideoListener;
    }

    public interface PlayVideoListener {

        void playVideoSuccess();

        void playVideoFail();

    }
}

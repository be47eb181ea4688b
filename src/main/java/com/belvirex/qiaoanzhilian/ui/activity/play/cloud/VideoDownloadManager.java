package com.belvirex.qiaoanzhilian.ui.activity.play.cloud;

import com.belvirex.common.config.PathConfig;

/**
 * Where a cloud clip's stream is downloaded to before it is converted to .mp4: the record
 * directory's out.ts, shared by every download.
 */
public class VideoDownloadManager {
    public static String mDownloadDir = PathConfig.PATH_RECORD; // 本地文件下载路径
    public static String mFileName = "out.ts";
}

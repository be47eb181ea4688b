package com.belvirex.qiaoanzhilian.ui.activity.m3u8

import com.yyl.ffmpeg.FFmpegCallBack

/**
 * The end of one TS-to-MP4 remux of M3U84FlutterUtils: the MP4's path on success, null on failure,
 * so that a failed view still counts as finished.
 */
internal fun createMp4FileCallback(result: (String?) -> Unit, mp4Path: String): FFmpegCallBack =
    object : FFmpegCallBack {
        override fun onSuccess() {
            result(mp4Path)
        }

        override fun onFailure(code: Int) {
            result(null)
        }
    }

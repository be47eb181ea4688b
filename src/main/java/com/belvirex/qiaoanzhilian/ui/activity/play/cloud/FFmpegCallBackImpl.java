package com.belvirex.qiaoanzhilian.ui.activity.play.cloud;

import com.yyl.ffmpeg.FFmpegCallBack;

/**
 * The screens' FFmpeg callback: each conversion says what it does when the command succeeds and
 * when it fails (with the wrapper's error code).
 */
public abstract class FFmpegCallBackImpl implements FFmpegCallBack {
}

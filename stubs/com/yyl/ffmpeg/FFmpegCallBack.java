/*
 * Stand-in for the callback of the com.yyl.ffmpeg FFmpeg wrapper (an unidentified native FFmpeg
 * AAR that no registry serves): how a command's end is reported.
 */
package com.yyl.ffmpeg;

public interface FFmpegCallBack {
    void onSuccess();

    /** code: why the command failed (FFmpegUtils.ERROR_*). */
    void onFailure(int code);
}

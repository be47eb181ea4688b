package com.raldatro.lib_video.ijk;

/** Told when IjkVideoView starts and pauses playback (the players time the watched spans by it). */
public interface IMediaPlayListener {
    void onStart();

    void onPause();
}

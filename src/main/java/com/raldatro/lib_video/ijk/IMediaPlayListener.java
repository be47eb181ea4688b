package com.raldatro.lib_video.ijk;

/** Told when the video view starts or pauses playing. */
public interface IMediaPlayListener {
    void onStart();

    void onPause();
}

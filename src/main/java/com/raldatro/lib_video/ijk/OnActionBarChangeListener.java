package com.raldatro.lib_video.ijk;

/** Told when the media controller's bar is shown or hidden. */
public interface OnActionBarChangeListener {
    void onShow();

    void onHide();
}

package com.raldatro.lib_video.ijk;

/** Told when the player's control bar shows or hides. */
public interface OnActionBarChangeListener {
    void onShow();

    default void onHide() {
    }
}

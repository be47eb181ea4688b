package com.belvirex.basic.arch.ext;

/**
 * Chooses the platform wrapper (P2P or Ali) a device's setting calls go through.
 */
public abstract class BasePlatformAdapter {

    /** Creates the wrapper of the device's platform. */
    public abstract BaseWrapper initWrapper();

    /** The screen's lifecycle, handed on by the screen's interactor (nothing by default). */
    public void onCreate() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void release() {
    }
}

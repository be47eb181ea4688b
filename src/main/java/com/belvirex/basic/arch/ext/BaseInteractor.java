package com.belvirex.basic.arch.ext;

/**
 * Base of the interactors (screen logic) of the NewBaseActivity screens: lifecycle calls the screen forwards,
 * doing nothing unless overridden.
 */
public abstract class BaseInteractor {

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void release() {
    }

    /** The adapter that picks the platform wrapper the screen's device calls go through; null when the screen has none. */
    public BasePlatformAdapter initAdapter() {
        return null;
    }
}

package com.belvirex.common.callback;

/**
 * An activity that wants to know when the app comes back to the foreground (a hot start).
 */
public interface AppHotStartListener {
    void onAppHotStart();
}

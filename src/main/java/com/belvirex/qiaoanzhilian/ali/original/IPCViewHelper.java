package com.belvirex.qiaoanzhilian.ali.original;

import android.app.Application;

/**
 * Plain stand-in for the outside statistics service of the video-cloud camera views: its set-up
 * (init, run once when the app starts) keeps the application and the views' version the
 * statistics are tagged with. No statistics service is reached from here, so nothing is reported.
 */
public class IPCViewHelper {

    private static final IPCViewHelper INSTANCE = new IPCViewHelper();

    private Application application;
    private String version;

    public static IPCViewHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application application, String version) {
        this.application = application;
        this.version = version;
    }
}

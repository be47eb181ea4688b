package com.belvirex.basic.app;

import android.app.Application;

import com.belvirex.androidmysdk.init.LiveServiceFactory;

/**
 * The app's door to the device SDK's live service (one shared instance).
 */
public class PlayHelp {

    private static final PlayHelp INSTANCE = new PlayHelp();

    public static PlayHelp getInstance() {
        return INSTANCE;
    }

    private PlayHelp() {
    }

    /** Starts the device SDK (TUTK with its private and licence keys, then RTC). */
    public void initSDK(Application application, String privateKey, String licenseKey) {
        LiveServiceFactory.getLiveService().init(application, privateKey, licenseKey, null);
    }

    /** The device SDK's logs: on or off, whether the live (RTC) log is kept too, and their folder. */
    public void setLogEnable(boolean enable, boolean logEnableLive, String folderPath) {
        LiveServiceFactory.getLiveService().setLogEnable(enable, logEnableLive, folderPath);
    }
}

package com.belvirex.myads.listener;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.splashad.api.ATSplashExListener;

/**
 * A TopOn (Taku) splash listener that ignores the deep-link and download-confirm events; the splash
 * screen handles the load, show, click, dismiss and reward events.
 */
public abstract class TAKUATSplashExListener implements ATSplashExListener {
    @Override
    public void onDeeplinkCallback(ATAdInfo adInfo, boolean isSuccess) {
    }

    @Override
    public void onDownloadConfirm(Context context, ATAdInfo adInfo, ATNetworkConfirmInfo confirmInfo) {
    }
}

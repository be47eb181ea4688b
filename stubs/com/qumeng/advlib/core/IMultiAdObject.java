package com.qumeng.advlib.core;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

/** Stand-in for the QuMeng ad SDK (not served): a delivered ad; the stand-in never delivers one. */
public interface IMultiAdObject {
    double getECPM();
    boolean isValid();
    void bindView(ViewGroup container, ADEventListener listener);
    void setADStateListener(ADStateListener listener);
    void showInteractionAd(Activity activity, AdRequestParam.ADInteractionListener listener);
    void showSplashView(ViewGroup container, SplashEventListener listener);
    void winNotice(int price);
    void lossNotice(int winPrice, String reason, String winBidder);

    interface ADEventListener {
        void onADExposed();
        void onAdClick();
        void onAdFailed(String msg);
    }

    interface ADStateListener {
        void onADStateChanged(int state, Bundle data);
    }

    interface SplashEventListener {
        void onObShow();
        void onObClicked();
        void onObSkip();
        void onObTimeOver();
    }
}

package com.qumeng.advlib.core;

import android.view.ViewGroup;

/** Stand-in for the QuMeng ad SDK (not served): a delivered ad; the stand-in never delivers one. */
public interface IMultiAdObject {
    int getECPM();

    boolean isValid();

    void bindView(ViewGroup container, ADEventListener listener);

    interface ADEventListener {
        void onADExposed();

        void onAdClick();

        void onAdFailed(String msg);
    }
}

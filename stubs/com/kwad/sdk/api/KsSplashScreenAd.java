package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import com.kwad.sdk.api.model.AdExposureFailedReason;

/** Stand-in for the Kuaishou ad SDK (KsAdSDK) (not served): a splash ad; the stand-in never delivers one. */
public interface KsSplashScreenAd {
    View getView(Context context, SplashScreenAdInteractionListener listener);
    int getECPM();
    void setBidEcpm(long ecpm, long highestLossEcpm);
    void reportAdExposureFailed(int status, AdExposureFailedReason reason);

    interface SplashScreenAdInteractionListener {
        void onAdClicked();
        void onAdShowError(int code, String extra);
        void onAdShowEnd();
        void onAdShowStart();
        void onSkippedAd();
        void onDownloadTipsDialogShow();
        void onDownloadTipsDialogDismiss();
        void onDownloadTipsDialogCancel();
    }
}

package com.kwad.sdk.api;

import android.app.Activity;
import com.kwad.sdk.api.model.AdExposureFailedReason;

/** Stand-in for the Kuaishou ad SDK (KsAdSDK) (not served): an interstitial ad; the stand-in never delivers one. */
public interface KsInterstitialAd {
    void showInterstitialAd(Activity activity, KsVideoPlayConfig config);
    int getECPM();
    void setAdInteractionListener(AdInteractionListener listener);
    void setBidEcpm(long ecpm, long highestLossEcpm);
    void reportAdExposureFailed(int status, AdExposureFailedReason reason);

    interface AdInteractionListener {
        void onAdClicked();
        void onAdShow();
        void onAdClosed();
        void onPageDismiss();
        void onVideoPlayError(int code, int extra);
        void onVideoPlayEnd();
        void onVideoPlayStart();
        void onSkippedAd();
    }
}

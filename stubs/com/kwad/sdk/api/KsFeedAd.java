/*
 * KsAdSDK's no-fill manager never calls onFeedAdLoad, so the app never receives a feed ad here.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import com.kwad.sdk.api.model.AdExposureFailedReason;

/** Stand-in for the Kuaishou ad SDK (KsAdSDK) (not served): a feed ad; the stand-in never delivers one. */
public interface KsFeedAd {
    void setVideoPlayConfig(KsAdVideoPlayConfig config);
    void render(AdRenderListener listener);
    View getFeedView(Context context);
    int getECPM();
    void setAdInteractionListener(AdInteractionListener listener);
    void setBidEcpm(long ecpm, long highestLossEcpm);
    void reportAdExposureFailed(int status, AdExposureFailedReason reason);

    interface AdRenderListener {
        void onAdRenderSuccess(View view);
        void onAdRenderFailed(int code, String msg);
    }

    interface AdInteractionListener {
        void onAdClicked();
        void onAdShow();
        void onDislikeClicked();
        void onDownloadTipsDialogShow();
        void onDownloadTipsDialogDismiss();
    }
}

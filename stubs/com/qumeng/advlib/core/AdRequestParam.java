/*
 * Keeps only the load listener; slot id, type and extras the SDK's builder sends are dropped.
 */
package com.qumeng.advlib.core;

import android.os.Bundle;

/** Stand-in for the QuMeng ad SDK (not served): an ad request: slot, type, extras and the load listener. */
public class AdRequestParam {
    private ADLoadListener adLoadListener;

    public ADLoadListener getAdLoadListener() { return adLoadListener; }

    public static class Builder {
        private final AdRequestParam param = new AdRequestParam();

        public Builder adslotID(String id) { return this; }
        public Builder adType(int type) { return this; }
        public Builder extraBundle(Bundle bundle) { return this; }
        public Builder adLoadListener(ADLoadListener listener) { param.adLoadListener = listener; return this; }
        public AdRequestParam build() { return param; }
    }

    public interface ADLoadListener {
        void onADLoaded(IMultiAdObject adObject);
        void onAdFailed(String errorMsg);
    }

    public interface ADInteractionListener {
        void onADExposed();
        void onAdClick();
        void onAdClose(Bundle bundle);
        void onAdFailed(String errorMsg);
    }
}

/*
 * loadAD fetches nothing, unlike the real SDK: it posts onNoAD with a fixed error to the main
 * thread, and show does nothing.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import com.qq.e.comm.util.NoFill;
import com.qq.e.comm.pi.IBidding;

/** Stand-in for the Tencent GDT / YLH ad SDK (not served): an interstitial ad; loading answers onNoAD (no fill). */
public class UnifiedInterstitialAD implements IBidding {
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        if (listener != null) NoFill.post(listener::onNoAD);
    }

    public void setNegativeFeedbackListener(NegativeFeedbackListener listener) {}
    public void show() {}
    public int getECPM() { return 0; }
    public String getECPMLevel() { return null; }
    public java.util.Map<String, Object> getExtraInfo() { return null; }
    public int getVideoDuration() { return 0; }

    public interface NegativeFeedbackListener {
        void onComplainSuccess();
    }

    @Override public void sendWinNotification(java.util.Map<String, Object> info) {}

    @Override public void sendLossNotification(java.util.Map<String, Object> info) {}
}

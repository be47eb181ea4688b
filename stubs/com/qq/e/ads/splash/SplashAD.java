/*
 * fetchAdOnly posts onNoAD to the main thread instead of fetching, and isValid is always false
 * here.
 */
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;
import com.qq.e.comm.util.NoFill;
import com.qq.e.comm.pi.IBidding;

/** Stand-in for the Tencent GDT / YLH ad SDK (not served): a splash ad; fetching answers onNoAD (no fill). */
public class SplashAD implements IBidding {
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    public void fetchAdOnly() {
        if (listener != null) NoFill.post(listener::onNoAD);
    }

    public void showAd(ViewGroup container) {}
    public boolean isValid() { return false; }
    public int getECPM() { return 0; }
    public String getECPMLevel() { return ""; }
    public java.util.Map<String, Object> getExtraInfo() { return null; }

    @Override public void sendWinNotification(java.util.Map<String, Object> info) {}

    @Override public void sendLossNotification(java.util.Map<String, Object> info) {}
}

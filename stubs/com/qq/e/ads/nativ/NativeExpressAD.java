/*
 * loadAD ignores count and params and, unlike the real SDK, fetches nothing: it posts onNoAD to
 * the main thread.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.NoFill;
import java.util.List;

/** Stand-in for the Tencent GDT / YLH ad SDK (not served): loads express feed ads; every load answers onNoAD (no fill). */
public class NativeExpressAD {
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
        this.listener = listener;
    }

    public void loadAD(int count, LoadAdParams params) {
        if (listener != null) NoFill.post(listener::onNoAD);
    }

    public interface NativeExpressADListener {
        void onNoAD(AdError error);
        void onADLoaded(List<NativeExpressADView> list);
        void onRenderFail(NativeExpressADView view);
        void onRenderSuccess(NativeExpressADView view);
        void onADExposure(NativeExpressADView view);
        void onADClicked(NativeExpressADView view);
        void onADClosed(NativeExpressADView view);
        void onADLeftApplication(NativeExpressADView view);
    }
}

package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;
import com.qq.e.comm.pi.IBidding;

/** Stand-in for the Tencent GDT / YLH ad SDK (not served): the view of an express feed ad; the stand-in never delivers one. */
public class NativeExpressADView extends FrameLayout implements IBidding {
    public NativeExpressADView(Context context) { super(context); }

    public void render() {}

    public int getECPM() { return 0; }

    @Override public void sendWinNotification(java.util.Map<String, Object> info) {}

    @Override public void sendLossNotification(java.util.Map<String, Object> info) {}
}

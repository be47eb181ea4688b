package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the Tencent GDT / YLH ad SDK (not served): the view of an express feed ad; the stand-in never delivers one. */
public class NativeExpressADView extends FrameLayout {
    public NativeExpressADView(Context context) { super(context); }

    public void render() {}

    public int getECPM() { return 0; }
}

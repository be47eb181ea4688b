package com.baidu.mobads.sdk.api;

import android.view.View;

/** Stand-in for the Baidu Mobads SDK (not served): a loaded express ad; the stand-in never delivers one, so it has no view and no price. */
public class ExpressResponse {
    public void render() {}
    public View getExpressAdView() { return null; }
    public String getECPMLevel() { return ""; }
}

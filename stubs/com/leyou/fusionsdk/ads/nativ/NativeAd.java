package com.leyou.fusionsdk.ads.nativ;

/** Stand-in for the Leyou FusionSDK ad SDK (not served): a native ad; the stand-in never delivers one. */
public class NativeAd {
    public void resume() {}
    public void destroy() {}
}

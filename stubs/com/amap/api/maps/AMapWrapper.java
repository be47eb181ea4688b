// Plain stand-in for the newer AMap SDK class (com.amap.api:3dmap >= 9, not served): a map renderer, not rebuilt;
// the map is never ready, so the callback is not called.
package com.amap.api.maps;

import android.content.Context;

public class AMapWrapper {
    public interface OnMapReadyListener {
        void onMapReady(AMap map);
    }

    private final Context context;
    private final IAMapWebView webView;

    public AMapWrapper(Context context, IAMapWebView webView) {
        this.context = context;
        this.webView = webView;
    }

    public void onCreate() {}

    public void getMapAsyn(OnMapReadyListener listener) {}
}

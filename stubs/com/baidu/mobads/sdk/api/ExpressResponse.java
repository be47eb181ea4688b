package com.baidu.mobads.sdk.api;

import android.view.View;
import java.util.LinkedHashMap;

/** Stand-in for the Baidu Mobads SDK (not served): a loaded express ad; the stand-in never delivers one, so it has no view and no price. */
public class ExpressResponse {
    public void render() {}
    public View getExpressAdView() { return null; }
    public String getECPMLevel() { return null; }
    public void setInteractionListener(ExpressInteractionListener listener) {}
    public void biddingSuccess(LinkedHashMap<String, Object> info, BiddingListener listener) {}
    public void biddingFail(LinkedHashMap<String, Object> info, BiddingListener listener) {}

    public interface ExpressInteractionListener {
        void onAdExposed();
        void onAdRenderSuccess(View view, float width, float height);
        void onAdRenderFail(View view, String msg, int code);
        void onAdClick();
        void onAdUnionClick();
    }
}

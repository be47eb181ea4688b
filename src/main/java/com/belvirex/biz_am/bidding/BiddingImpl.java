package com.belvirex.biz_am.bidding;

import android.app.Application;
import android.content.Context;

import com.belvirex.ads.network.MYAdsReportImpl;
import com.belvirex.myads.callbacklistener.MYAdsBiddingListener;

/**
 * The ad request parameters and tracking of the splash and hot-start ad screens: those of
 * com.belvirex.ads.utils.BiddingImpl for the screen's application, plus the third-party monitoring
 * calls. The screens' delivery, apply and request answers come through their own listener.
 */
public class BiddingImpl extends com.belvirex.ads.utils.BiddingImpl {

    public BiddingImpl(Context context, MYAdsBiddingListener listener) {
        super((Application) context.getApplicationContext());
    }

    /** Calls a third-party monitoring url (win notice, impression, click); the answer is only logged. */
    public void getiFLYTEK(String url) {
        MYAdsReportImpl report = MYAdsReportImpl.Companion.get(application);
        if (report != null) {
            report.getiFLYTEK(url);
        }
    }
}

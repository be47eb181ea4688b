package com.belvirex.biz_am.launcher;

import android.content.Context;

import com.belvirex.sdk.logger.LogUtils;

/**
 * The ad display checks of the variant with the Leyou fusion ads (supportFusionAd): the same server
 * queries and hot-start handling as AdDisplayUtil, with the fusion SDK started before its ads load.
 */
public class EscanuAdDisplayUtil extends AdDisplayUtil {

    public EscanuAdDisplayUtil(Context context) {
        super(context);
    }

    /**
     * Starts the fusion SDK before the home ads load. The Leyou fusion SDK of this build is a stand-in
     * (stubs/com/leyou) that needs no start-up: each load answers with no ad.
     */
    public static void initFusionSdk() {
        LogUtils.d("EscanuAdDisplayUtil", "fusion ads: no start-up needed, loads answer no ad");
    }

    /**
     * Whether ads may show, as queryAdIsDisplay(String, listener); the last argument (false from the
     * device list) changes nothing in the query.
     */
    public void queryAdIsDisplay(String adClientSdkVersion, QueryAdIsDisplayListener listener, boolean fromStart) {
        queryAdIsDisplay(adClientSdkVersion, listener);
    }
}

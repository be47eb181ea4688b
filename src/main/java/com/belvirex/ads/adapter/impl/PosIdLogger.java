/*
 * Appends an ad's position id to the caller's builder, then logs everything the builder now holds
 * under the given tag.
 */
package com.belvirex.ads.adapter.impl;

import com.belvirex.ads.bean.MYAdsLoadedBean;
import com.belvirex.ads.utils.MyAdsLogUtil;

public final class PosIdLogger {

    public static void logPosId(MYAdsLoadedBean adInfo, StringBuilder sb, String logTag) {
        sb.append(adInfo.getPosId());
        MyAdsLogUtil.d(logTag, sb.toString());
    }

}

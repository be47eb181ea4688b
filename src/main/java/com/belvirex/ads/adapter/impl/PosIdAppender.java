/*
 * Appends an ad's position id and then the separator to the caller's builder, and returns that
 * same builder so calls can be chained.
 */
package com.belvirex.ads.adapter.impl;

import com.belvirex.ads.bean.MYAdsLoadedBean;

public final class PosIdAppender {

    public static StringBuilder appendPosId(MYAdsLoadedBean adInfo, StringBuilder sb, String separator) {
        sb.append(adInfo.getPosId())
                .append(separator);
        return sb;
    }

}

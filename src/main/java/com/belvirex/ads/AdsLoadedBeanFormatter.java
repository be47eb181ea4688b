/*
 * Appends the bean's source id and then the suffix to the caller's builder, returning that same
 * builder so calls can chain.
 */
package com.belvirex.ads;

import com.belvirex.ads.bean.MYAdsLoadedBean;

public final class AdsLoadedBeanFormatter {

    public static StringBuilder appendSourceId(MYAdsLoadedBean bean, StringBuilder sb, String suffix) {
        sb.append(bean.getSourceId());
        sb.append(suffix);
        return sb;
    }
}

/*
 * Joins prefix and message into one debug log line under the tag, which comes last in the argument
 * order.
 */
package com.belvirex.ads;

import com.belvirex.ads.utils.MyAdsLogUtil;

public final class AdsLogHelper {

    public static void log(String prefix, String message, String tag) {
        MyAdsLogUtil.d(tag, prefix + message);
    }
}

/*
 * Appends a Boolean to the caller's builder, where null prints as "null", then logs all of the
 * builder's text under the given tag.
 */
package com.belvirex.ads.adapter.impl;

import com.belvirex.ads.utils.MyAdsLogUtil;

public final class BooleanLogHelper {
    /**
     * 将布尔值追加到StringBuilder并记录日志
     */
    public static void appendAndLog(StringBuilder sb, Boolean value, String logTag) {
        sb.append(value);
        MyAdsLogUtil.d(logTag, sb.toString());
    }
}

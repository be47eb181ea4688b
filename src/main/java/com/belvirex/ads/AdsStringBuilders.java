/*
 * Returns a fresh builder already holding the prefix, ready for further appends.
 */
package com.belvirex.ads;

public final class AdsStringBuilders {

    public static StringBuilder newStringBuilder(String prefix) {
        return new StringBuilder().append(prefix);
    }
}

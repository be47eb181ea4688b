/*
 * The result of an intercom request, passed as one boolean.
 */
package com.belvirex.androidmysdk.live.listener;

public interface MYIntercomListener {
    void onResult(boolean b);
}

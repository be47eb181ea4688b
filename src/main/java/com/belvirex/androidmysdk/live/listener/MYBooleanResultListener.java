/*
 * A single yes-or-no result handed back by a request.
 */
package com.belvirex.androidmysdk.live.listener;

public interface MYBooleanResultListener {
    void onSuccess(boolean result);
}

package com.baidu.mobads.sdk.api;

import java.util.HashMap;

/** Stand-in for the Baidu Mobads SDK (not served): the bidding result callback. */
public interface BiddingListener {
    void onBiddingResult(boolean isSuccess, String msg, HashMap<?, ?> data);
}

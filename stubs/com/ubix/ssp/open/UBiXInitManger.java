package com.ubix.ssp.open;

import android.content.Context;

/** Stand-in for the UBiX ad SDK (not served): it loads no ad; launching does nothing. */
public class UBiXInitManger {
    private static final UBiXInitManger INSTANCE = new UBiXInitManger();

    public static UBiXInitManger getInstance(Context context) { return INSTANCE; }

    public void launchSDK(String appId) {}
}

package com.ad.tradplus;

import android.content.Context;

/** Stand-in for the TradPlus ad SDK (not served): privacy answers the app hands in; by default no OAID. */
public class TradPlusCustomController {
    public String getOAID(Context context) { return null; }
}

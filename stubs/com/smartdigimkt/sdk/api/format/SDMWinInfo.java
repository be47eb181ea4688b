package com.smartdigimkt.sdk.api.format;

import com.smartdigimkt.sdk.api.SDMAdConst;

/** Stand-in for the SmartDigiMkt (SDM) ad SDK, used as TAKU (not served): the won price told to the network. */
public class SDMWinInfo {
    public SDMWinInfo(double price, SDMAdConst.CURRENCY currency) {}
}

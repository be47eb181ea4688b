package com.smartdigimkt.sdk.api.format;

import com.smartdigimkt.sdk.api.SDMAdConst;

/** Stand-in for the SmartDigiMkt (SDM) ad SDK, used as TAKU (not served): the price of a delivered ad. */
public class SDMAdEcpmInfo {
    public Double getEcpm(SDMAdConst.CURRENCY currency) { return null; }
}

package com.smartdigimkt.sdk.api.format;

import com.smartdigimkt.sdk.api.SDMAdConst;

/** Stand-in for the SmartDigiMkt (SDM) ad SDK, used as TAKU (not served): why an ad lost, told to the network. */
public class SDMLossInfo {
    public enum LOSS_REASON { LOSS_TO_HIGHER_BID }

    public SDMLossInfo(LOSS_REASON reason, double winPrice, SDMAdConst.CURRENCY currency) {}
}

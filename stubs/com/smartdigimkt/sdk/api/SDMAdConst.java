package com.smartdigimkt.sdk.api;

/** Stand-in for the SmartDigiMkt (SDM) ad SDK, used as TAKU (not served): the currencies a price can be read in. */
public class SDMAdConst {
    public enum CURRENCY { RMB_CENT }
}

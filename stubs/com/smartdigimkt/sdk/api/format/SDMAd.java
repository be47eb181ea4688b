package com.smartdigimkt.sdk.api.format;

/** Stand-in for the SmartDigiMkt (SDM) ad SDK, used as TAKU (not served): the data of a delivered ad; the stand-in never delivers one. */
public class SDMAd {
    public SDMAdEcpmInfo getEcpmInfo() { return null; }
}

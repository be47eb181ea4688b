package com.anythink.core.api;

/** Stand-in for the TopOn / AnyThink (Taku) ad SDK (not served): the error a load ends with; the stand-in gives the no-fill one. */
public class AdError {
    /** What every load of the stand-in ends with: no ad to fill the slot. */
    public static final String NO_FILL_CODE = "4001";

    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    static AdError noFill() { return new AdError(NO_FILL_CODE, "no ad: the ad network is not part of this build"); }

    public String getCode() { return code; }
    public String getDesc() { return desc; }
    public String getPlatformCode() { return ""; }
    public String getPlatformMSG() { return ""; }
    public String getFullErrorInfo() { return "code:" + code + ", desc:" + desc; }
}

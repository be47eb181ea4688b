package com.tutk.IOTC;

/**
 * Stand-in for the TUTK SDK's region enum (the native SDK is not served): the P2P server region a
 * device is registered in. value is the number handed to the SDK; toRegion maps it back, null
 * when no region has that value.
 */
public enum TUTKRegion {
    /** No region: the device is looked up in all. */
    REGION_ALL(0),
    REGION_CN(1),
    REGION_EU(2),
    REGION_US(3),
    REGION_ASIA(4);

    public final int value;

    TUTKRegion(int value) {
        this.value = value;
    }

    public static TUTKRegion toRegion(int value) {
        for (TUTKRegion region : values()) {
            if (region.value == value) {
                return region;
            }
        }
        return null;
    }
}

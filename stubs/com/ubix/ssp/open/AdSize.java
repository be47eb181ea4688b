package com.ubix.ssp.open;

/** Stand-in for the UBiX ad SDK (not served): the size of an ad view. */
public class AdSize {
    public AdSize(int width, int height) {}
}

package com.qq.e.ads.nativ;

/** Stand-in for the Tencent GDT / YLH ad SDK (not served): the size of an express feed ad. */
public class ADSize {
    public ADSize(int width, int height) {}
}

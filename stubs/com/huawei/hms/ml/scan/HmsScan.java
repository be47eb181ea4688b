// Stand-in for Huawei HMS Scan Kit (not served): only the members this app calls, written from its callers; decoding is handed to ZXing.
package com.huawei.hms.ml.scan;

/** One decoded code. */
public class HmsScan {
    public static final int ALL_SCAN_TYPE = 0;
    private final String originalValue;

    public HmsScan(String originalValue) { this.originalValue = originalValue; }

    public String getOriginalValue() { return originalValue; }
}

// Stand-in for Huawei HMS Scan Kit (not served): only the members this app calls, written from its callers; decoding is handed to ZXing.
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {
    public final boolean photoMode;

    private HmsScanAnalyzerOptions(boolean photoMode) { this.photoMode = photoMode; }

    public static class Creator {
        private boolean photoMode;

        public Creator setPhotoMode(boolean photoMode) { this.photoMode = photoMode; return this; }

        public HmsScanAnalyzerOptions create() { return new HmsScanAnalyzerOptions(photoMode); }
    }
}

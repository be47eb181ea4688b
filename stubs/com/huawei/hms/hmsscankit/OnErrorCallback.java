// Stand-in for Huawei HMS Scan Kit (not served): only the members this app calls, written from its callers; decoding is handed to ZXing.
package com.huawei.hms.hmsscankit;

public interface OnErrorCallback {
    void onError(int errorCode);
}

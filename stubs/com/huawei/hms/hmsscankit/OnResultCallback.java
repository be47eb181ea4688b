// Stand-in for Huawei HMS Scan Kit (not served): only the members this app calls, written from its callers; decoding is handed to ZXing.
package com.huawei.hms.hmsscankit;

import com.huawei.hms.ml.scan.HmsScan;

public interface OnResultCallback {
    void onResult(HmsScan[] result);
}

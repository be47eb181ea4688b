// Stand-in for Huawei HMS Scan Kit (not served): only the members this app calls, written from its callers; decoding is handed to ZXing.
package com.huawei.hms.hmsscankit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.widget.FrameLayout;

import com.huawei.hms.ml.scan.HmsScan;

/**
 * The camera scanning view. The camera is a device this stand-in does not drive: frames handed
 * to onFrame (by whoever has a camera) are decoded and reported while scanning is on.
 */
public class RemoteView extends FrameLayout {
    private OnResultCallback resultCallback;
    private OnErrorCallback errorCallback;
    private boolean light;
    private boolean scanning = true;
    private boolean resumed;

    private RemoteView(Context context) { super(context); }

    public void setOnResultCallback(OnResultCallback callback) { resultCallback = callback; }

    public void setOnErrorCallback(OnErrorCallback callback) { errorCallback = callback; }

    /** Lifecycle: created with the host's saved state; started/stopped/destroyed with the host. */
    public void onCreate(android.os.Bundle savedInstanceState) { }

    public void onStart() { }

    public void onStop() { resumed = false; }

    public void onDestroy() { resumed = false; scanning = false; }

    public void onResume() { resumed = true; }

    public void onPause() { resumed = false; }

    public void resumeContinuouslyScan() { scanning = true; }

    public void pauseContinuouslyScan() { scanning = false; }

    public boolean getLightStatus() { return light; }

    public void switchLight() { light = !light; }

    /** Decodes one camera frame and reports a found code. */
    public void onFrame(Bitmap frame) {
        if (!resumed || !scanning || resultCallback == null) return;
        HmsScan[] found = ScanUtil.decodeWithBitmap(getContext(), frame, null);
        if (found.length > 0) resultCallback.onResult(found);
    }

    public static class Builder {
        private Context context;

        public Builder setContext(Context context) { this.context = context; return this; }

        public Builder setBoundingBox(Rect rect) { return this; }

        public Builder setFormat(int format, int... more) { return this; }

        public RemoteView build() { return new RemoteView(context); }
    }
}

// Plain stand-in for Android_CN_OAID (JitPack only, not served): a device-ID service; no identifier is read.
package com.github.gzuliyujiang.oaid;

import android.app.Application;

public final class DeviceIdentifier {
    private DeviceIdentifier() {}

    public static void register(Application application) {}
}

package com.aliyun.alink.linksdk.tmp.device.panel;

import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;

/**
 * Plain stand-in for the Aliyun LinkSDK panel device (a device commanded through the cloud; not served, not
 * rebuilt): every service call answers through the caller's callback as failed, "service not available".
 */
public class PanelDevice {
    public static final String NOT_AVAILABLE = "Aliyun device service not available";
    private final String iotId;

    public PanelDevice(String iotId) {
        this.iotId = iotId;
    }

    public void invokeService(String params, IPanelCallback callback) {
        if (callback != null) {
            callback.onComplete(false, NOT_AVAILABLE);
        }
    }
}

package com.aliyun.alink.linksdk.tmp.device.panel.listener;

/** Stand-in for the Aliyun LinkSDK panel callback (not served): success flag and the reply data. */
public interface IPanelCallback {
    void onComplete(boolean success, Object data);
}

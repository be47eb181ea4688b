package com.aliyun.alink.linksdk.channel.mobile.api;

/** Stand-in for the Aliyun mobile channel's downstream listener (not served). */
public interface IMobileDownstreamListener {
    void onCommand(String method, String data);

    boolean shouldHandle(String method);
}

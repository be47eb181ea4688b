package com.aliyun.alink.linksdk.channel.mobile.api;

/**
 * Plain stand-in for the Aliyun mobile channel (the cloud's push link to the phone; not served): it keeps the
 * downstream listener, but with no cloud connection no message ever arrives.
 */
public class MobileChannel {
    private static final MobileChannel INSTANCE = new MobileChannel();
    private IMobileDownstreamListener listener;

    public static MobileChannel getInstance() {
        return INSTANCE;
    }

    public void registerDownstreamListener(boolean sticky, IMobileDownstreamListener listener) {
        this.listener = listener;
    }
}

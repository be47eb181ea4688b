package com.aliyun.iotx.linkvisual.media.player.bean;

/** Stand-in for the Aliyun LinkVisual media SDK (not served): how the stream is connected. */
public enum LVStreamConnectType {
    LV_STREAM_CONNECT_TYPE_NONE
}

package com.aliyun.iotx.linkvisual.media.player.bean;

/** Stand-in for the Aliyun LinkVisual media SDK (not served): stream kind. */
public enum LVStreamType {
    LV_STREAM_TYPE_MAJOR
}

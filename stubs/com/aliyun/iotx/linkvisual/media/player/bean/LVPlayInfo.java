package com.aliyun.iotx.linkvisual.media.player.bean;

/** Stand-in for the Aliyun LinkVisual media SDK (not served): the current stream's figures. */
public class LVPlayInfo {
    public int bitRate;
}

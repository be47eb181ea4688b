package com.aliyun.iotx.linkvisual.media.player.bean;

/** Stand-in for the Aliyun LinkVisual media SDK (not served): video rotation. */
public enum LVVideoRotationMode {
    LV_VIDEO_ROTATE_0_CLOCKWISE
}

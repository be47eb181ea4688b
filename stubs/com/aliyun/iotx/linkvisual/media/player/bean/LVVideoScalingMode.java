package com.aliyun.iotx.linkvisual.media.player.bean;

/** Stand-in for the Aliyun LinkVisual media SDK (not served): video scaling. */
public enum LVVideoScalingMode {
    LV_VIDEO_SCALING_MODE_FILL
}
